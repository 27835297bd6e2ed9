/*
 * Downloads a drawable from a URL on a background thread and reports progress and the outcome to a
 * ProgressListener. onPreExecute shows progress, doInBackground fetches the image through
 * HttpConnect, and onPostExecute hides progress, reports success or failure, and puts the image
 * into the ImageView when one was given.
 */
package com.selvalin.tasks;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import com.selvalin.utils.common.HttpConnect;
import com.selvalin.widgets.ProgressListener;

public class GetImageTask extends AsyncTask<String, Integer, Drawable> {

	private ProgressListener mListener;
	private String mUrl;
	private ImageView mView;

	public GetImageTask(ProgressListener listener, String url, ImageView view) {
		mListener = listener;
		mUrl = url;
		mView = view;
	}

	@Override
	protected Drawable doInBackground(String... params) {
		Drawable bitmap = null;
		try {
			bitmap = HttpConnect.getHttpDrawable(mUrl);
		} catch (Exception ex) {
			Log.d("icon", "no pic!");
		}
		return bitmap;
	}

	@Override
	protected void onPostExecute(Drawable result) {
		super.onPostExecute(result);
		mListener.hideProgress();
		// A null result covers both a thrown fetch and a null drawable. Success is still reported
		// when mView is null; only the image assignment is skipped.
		if (null != result) {
			mListener.setTaskResult(true, "");
			if (null != mView) {
				mView.setImageDrawable(result);
			}
		} else
			mListener.setTaskResult(false, "网络繁忙，请稍后再试");

	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mListener.showProgress("数据加载中…");
	}

}
