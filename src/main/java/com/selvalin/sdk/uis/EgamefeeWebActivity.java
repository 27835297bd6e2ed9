/*
 * A WebView screen that hosts the AiDou payment page. onCreate wires up the header views and
 * configures a JavaScript-enabled WebView that exposes JsCallService as "jsCall". It then loads
 * aidouindex.html with the user id, game id and the intent's "toolkey". Links to the AiDou host
 * stay inside the WebView; other links are handed to external apps. The handler maps message codes
 * to progress changes, page loads, script calls, toasts and payState updates. onDestroy reports a
 * cancel to the SMS listener unless payState has left "false". When case 3 sets temp to "1",
 * onResume asks the user whether the recharge worked.
 */
package com.selvalin.sdk.uis;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import cn.game189.sms.SMS;

import com.selvalin.beans.UserInfo;
import com.selvalin.config.JsCallService;
import com.selvalin.config.Urls;
import com.selvalin.sdk.control.SelvaLin;
import com.selvalin.utils.common.L;
import com.selvalin.utils.common.PreferenceUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EgamefeeWebActivity extends Activity implements  View.OnClickListener{
	
	
	
	
	
	
	

	private View 	mBack	;
	private View 	mClose;
	private View 	mReloadBtn;
	private View 	mProgress;
	View 	mReload;
	View	mTipImage;
	private TextView mTitleView;
	
	public static final int INPUT_POPUP_REQUEST_CODE = 100;
	public static final int IMAGE_CAPTURE_REQUEST_CODE = 101;
	public static final int CATEGORY_OPENABLE_REQUEST_CODE = 102;
	public static final int MORE_REQUEST_CODE = 103;
	
	
	/**
	 * This base address builds the start URL and is the reference origin that isAiDouUrl compares
	 * against.
	 */
	private String  mAiDouIndex=Urls.WEB_URL + "aidouindex.html";
	public  WebView mWebView;
	public  UserInfo  user;
	public  String toolkey;

	
	/**
	 * Values are appended as they are. For example, userId "7", gameId "3" and toolId "k" give
	 * aidouindex.html?USERID=7&GAMEID=3&TOOLID=k, and a null toolkey appears as the text "null".
	 */
	private  String getAiDouIndexHtmlUrl(String userId, String gameId, String toolId) {
		String url =mAiDouIndex+ "?USERID=" + userId + "&GAMEID=" + gameId + "&TOOLID=" + toolId;
		L.d(url);
		return url;
	}
	
	/**
	 * This is an origin check: the target must have a scheme and host matching the base
	 * case-insensitively, and an equal port. getPort returns -1 when no port is written, so
	 * "host:80" and plain "host" count as different.
	 */
	private boolean isAiDouUrl(String url) {
		if (url == null) {
			return false;
		}
		Uri base = Uri.parse(mAiDouIndex);
		Uri target = Uri.parse(url);
		return target.getScheme() != null && target.getHost() != null
				&& base.getScheme().equalsIgnoreCase(target.getScheme())
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort();
	}
	
	final void hideProgress(){
		 // Both progress helpers check the current visibility first, so repeated calls do nothing.
		 // showProgress acts only from GONE, so an INVISIBLE bar stays hidden.
		 if(mProgress.getVisibility()==View.VISIBLE){
			 Log.d("progress", " 隐藏");
			 mProgress.setVisibility(View.GONE);

		 }
		
	}
	
	final void setTitle(){
		// This needs user to be loaded; onCreate reads it before any page loads. Handler case 15
		// calls it.
		mTitleView.setText(user.getNickname()+" ,欢迎来到爱游戏社区");
	}
	final void showProgress(){

		 if(mProgress.getVisibility()==View.GONE){
			 mProgress.setVisibility(View.VISIBLE);

		 }
		
	}

	/**
	 * Walks back through the WebView history first and closes the screen only when no history is
	 * left. The hardware back key uses it too.
	 */
	public void back() {
		if (mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			finish();
		}

	}
	
	public String getUserId_2() {
		return user.getUserID() + "";
	}
	
	public void reload() {
		mWebView.reload();
	}
	
	
	/**
	 * mTitleView is also registered with this listener but matches no branch, so taps on it do
	 * nothing here.
	 */
	@Override
	public void onClick(View v) {
		if (mBack == v) {
			back();
		} else if (mClose == v) {
			finish();
		}else if(mReloadBtn ==v){
			showProgress();
			reload();
		}else if(mTipImage==v){
			mTipImage.setVisibility(View.GONE);
		}
		
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		
		setContentView(this.getResources().getIdentifier("selvalin_web", "layout", this.getPackageName()));		
		//返回
		mBack = findViewById(this.getResources().getIdentifier("top_back", "id", this.getPackageName()));
		mBack.setVisibility(View.VISIBLE);
		mBack.setOnClickListener(this);
		//关闭
		mClose = findViewById(this.getResources().getIdentifier("top_close", "id", this.getPackageName()));
		mClose.setVisibility(View.VISIBLE);
		mClose.setOnClickListener(this);
		//再次刷新按钮
		mReload=findViewById(	this.getResources().getIdentifier("reload", "id", this.getPackageName()));	
		mReloadBtn =findViewById(	this.getResources().getIdentifier("reload_btn", "id", this.getPackageName()));	
		mReloadBtn.setOnClickListener(this);
		//进度条
		mProgress=findViewById(	this.getResources().getIdentifier("progress", "id", this.getPackageName()));	
		//tipbg
		mTipImage=findViewById(this.getResources().getIdentifier("tip_bg", "id", this.getPackageName()));
		mTipImage.setOnClickListener(this);
		

		
		
		mTitleView = (TextView) findViewById(this.getResources().getIdentifier("title_text", "id", this.getPackageName()));
		// user must be set before getUserId_2 builds the start URL further down.
		user=PreferenceUtil.getUserInfo(this);
		mTitleView.setText("欢迎使用爱豆支付");
		// LinkMovementMethod makes any link spans in the title text clickable.
		mTitleView.setMovementMethod(LinkMovementMethod.getInstance());

		


		mTitleView.setOnClickListener(this);
		mTitleView.setVisibility(View.VISIBLE);
		showProgress();
		//初始化WebView
	
		
		mWebView = (WebView) findViewById(this.getResources().getIdentifier("web_view","id",this.getPackageName()));
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		//添加js支持接口
		JsCallService jsCallService=new JsCallService(this);
		// Page scripts reach JsCallService through the global name "jsCall".
		mWebView.addJavascriptInterface(jsCallService,"jsCall");
		//添加设置
		WebSettings setting = mWebView.getSettings();
		setting.setSavePassword(false);
		setting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		setting.setBuiltInZoomControls(false);
		// LOAD_NO_CACHE together with clearCache(true) makes every load fetch from the network.
		setting.setCacheMode(WebSettings.LOAD_NO_CACHE);
		setting.setJavaScriptEnabled(true);
		//清除缓存
		mWebView.clearCache(true);
	
		
		mWebView.setWebViewClient(new WebViewClient(){
			// onReceivedError sets this flag, and the next onPageFinished consumes it. It is reset
			// there, so a later successful load shows the page again.
			boolean isError = false;
			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				System.out.println("onPageFinished url = " + url);
				// On an error, the reload panel replaces the WebView; mReloadBtn then shows
				// progress and reloads.
				if(isError){
					hideProgress();
					mReload.setVisibility(View.VISIBLE);					
					mWebView.setVisibility(View.GONE);

					isError = false;
				}else{
					hideProgress();
					// The tip overlay appears when PreferenceUtil reports a first web visit;
					// tapping it hides it in onClick.
					if(PreferenceUtil.isFristWeb(EgamefeeWebActivity.this.getApplicationContext())){
						mTipImage.setVisibility(View.VISIBLE);
						
					}
					// After a successful reload following an error, the panel is swapped back for
					// the WebView.
					if(mReload.getVisibility()==View.VISIBLE){
						mReload.setVisibility(View.GONE);						
						mWebView.setVisibility(View.VISIBLE);
					}
					
					
				}
				
			}

			@Override
			public void onReceivedError(WebView view, int errorCode,
					String description, String failingUrl) {
				System.out.println("onReceivedError "+errorCode+" url = "+failingUrl);
				System.out.println("onReceivedError "+errorCode+" des = "+description);
				isError = true;
				
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				System.out.println("shouldOverrideUrlLoading url="+url);
				// Returning true stops the WebView from loading the URL itself. AiDou-origin URLs
				// are loaded explicitly; others go to ACTION_VIEW. If no app can open one, the
				// exception is only printed.
				if (isAiDouUrl(url)) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;  
				
			}
			
			
		});
		
		mWebView.setWebChromeClient(new WebChromeClient(){
			
			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				System.out.println("onJsAlert message = "+message);
				return super.onJsAlert(view, url, message, result);
			}
		});
		
		//加载主界面
		toolkey=getIntent().getStringExtra("toolkey");
		// payState is reset on each creation. Handler case 5 changes it, and onDestroy reads it.
		payState = "false";
		mWebView.loadUrl(getAiDouIndexHtmlUrl(getUserId_2() ,SelvaLin.getGameId()+""  , toolkey));




		
		
	}
	
	@Override
	protected void onDestroy() {
		Log.d("goback11", "goback");
		// A payState still at "false" counts as an unfinished payment, so the SMS listener gets
		// smsCancel with error code 0 and this toolkey.
		if(payState.equals("false")){
			SelvaLin.smslistener.smsCancel(SMS.a,0,toolkey);
		}
		super.onDestroy();
	}
	 @Override  
	  public boolean onKeyDown(int keyCode, KeyEvent event) {  
	        // The back key is consumed and routed through back(), so it steps through page history
	        // before closing.
	        if(keyCode == KeyEvent.KEYCODE_BACK){  
	        	back();
	            return true;  
	      }  
	        return super.onKeyDown(keyCode, event);  
	    }  
	 
	 
	    /**
	     * Because payState is static, one value is shared by every instance of this activity.
	     */
	    public static String  payState="false";
		public Handler handler = new Handler() {


			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {						
				case 1:
					hideProgress();
					break;
				case 2:
					showProgress();
					break;
				case 3:
					// temp comes from the message bundle before the URL opens externally. A value
					// of "1" makes onResume show the result dialog when the user returns.
					String url=msg.getData().getString("url");
					temp=msg.getData().getString("temp");
					Log.d("temp==",temp);
					Uri uri = Uri.parse(url);  
					Intent intent = new Intent(Intent.ACTION_VIEW, uri);
					startActivity(intent);
					break;
				case 4:
					// The screen closes first, then SelvaLin.telRecharge runs.
					finish(); 
					SelvaLin.telRecharge();
					break;
				case 10:
					showProgress();
					// msg.obj is treated as a page path relative to Urls.WEB_URL. Progress stays
					// visible until onPageFinished hides it.
					mWebView.loadUrl(Urls.WEB_URL+msg.obj);
					break;
				case 12:
					// msg.obj is run as script in the current page through a javascript: URL.
					mWebView.loadUrl("javascript:"+msg.obj);
					break;
				case 15:
					setTitle();
					break;
				case 22:
					// msg.obj must be JSON holding an object "result". A missing "result" or bad
					// JSON is caught and printed; a missing "resultmsg" toasts an empty string.
					try {
						
						String result=msg.obj.toString();
						JSONObject  json=new JSONObject(result);
						JSONObject  resultJson=json.getJSONObject("result");
						String message = resultJson.optString("resultmsg","");
						Toast.makeText(EgamefeeWebActivity.this, message, Toast.LENGTH_SHORT).show();
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
					break;
				case 5:
					// Any value other than "false", such as "true", stops onDestroy from reporting
					// a cancel.
					payState=msg.obj.toString();
					Log.d("payState", payState+"");
					break;
				default:
					break;
				}
				
			}
			
		};
		
		/**
		 * "0" means no recharge check is pending; handler case 3 may set it to "1".
		 */
		String temp="0";
		

		@Override
		protected void onResume() {
			Log.d("onResume", "temp:"+temp);	
			// Both dialog choices reset temp to "0", so the dialog does not come back on the next
			// resume. Choice 0 calls the page's fresh(); choice 1 opens a help page externally.
			if(temp.equals("1")){
				String[] choice={"充值成功","遇到问题"};
				AlertDialog.Builder dialog =new AlertDialog.Builder(this);
				dialog.setItems(choice, new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if(which==0){
							temp="0";
							mWebView.loadUrl("javascript: fresh()");							
						}else {
							temp="0";
							Uri uri = Uri.parse("http://help.example/c/tohelp?pageNum=1&pageSize=4");  
							Intent intent = new Intent(Intent.ACTION_VIEW, uri);
							startActivity(intent);
							
						}
					}
				});
				
				dialog.show();
			}
						
			super.onResume();
		}
		
		
}
