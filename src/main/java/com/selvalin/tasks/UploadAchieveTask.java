/*
 * Submits achievement ids for a user and game to the server, with no progress dialog.
 * doInBackground returns "true" only when resultcode is "0", and null in every other case,
 * including exceptions. onPostExecute saves the ids locally through PreferenceUtil when the upload
 * did not succeed. On success it clears the user's stored achievements.
 */
package com.selvalin.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.selvalin.config.Urls;
import com.selvalin.utils.common.HttpConnect;
import com.selvalin.utils.common.PreferenceUtil;
import com.selvalin.utils.ui.DialogUtil;

import org.json.JSONObject;

public class UploadAchieveTask extends AsyncTask<String, Integer, String> {

	private Context mContext;
	private String mAchieveIds;
	private int mGameId;
	private int mUserId;
	public UploadAchieveTask(Context context, int gameId, int userId,
			String achieveId) {
		mContext = context;
		mAchieveIds = achieveId;
		mGameId = gameId;
		mUserId = userId;
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		try {
			String resultString = HttpConnect
					.getHttpString(Urls.getAchive(mContext, mUserId,
							mGameId, mAchieveIds));
			JSONObject json = new JSONObject(resultString);
			JSONObject resultJson = json.getJSONObject("result");
			// A nonzero code leaves result null, the same as a network failure.
			if (resultJson.optString("resultcode").equals("0")) {
				result = "true";
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	protected void onPostExecute(String result) {
		super.onPostExecute(result);
		// Both a rejected upload and a failed request keep the ids, so they can be submitted
		// later.
		if (TextUtils.isEmpty(result)) {
			PreferenceUtil.saveAchieveId(mContext, mUserId, mAchieveIds);
		} else if (result.equals("true")) {
			DialogUtil.toast(mContext, "成就提交成功");
			PreferenceUtil.clearAchieve(mContext, mUserId);
		}
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
	}
}
