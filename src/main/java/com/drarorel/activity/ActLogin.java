/*
 * Hosts a web login page in a WebView, loaded with this device's id, and reacts to each finished
 * page. On register and password-recovery pages it swaps the title image. When the login success
 * page loads, it parses username and uid from the URL query and saves them with the device id in
 * "logininfo" preferences. It then posts them to a device-validation endpoint on a background
 * thread and opens ActMain. Every navigation goes through loadUrl, which loads after a 200 ms
 * delay and shows a progress dialog that onPageFinished dismisses.
 */
package com.drarorel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * 设置登录界面
 * 
 */
public class ActLogin extends BaseActivity {
	WebView mWebView;
	ProgressDialog mDialog;
	Handler mHandler;
	ImageView mViewBackHome;
	ImageView mImageViewTitle;
	String url = Constant.WEBURL + "/UserLogin.aspx?deviceid=";
	String urlSuccess = Constant.WEBURL + "UserLogin_blank.aspx"
			+ Constant.ENCRYPT;

	private void setupView() {
		// Must exist before loadUrl runs, because loadUrl posts through it.
		mHandler = new Handler();
		mViewBackHome = (ImageView) findViewById(R.id.backhome);
		mViewBackHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The home icon leaves the login flow for ActMain.
				Intent intent = new Intent(ActLogin.this, ActMain.class);
				startActivity(intent);
				finish();
			}
		});
		mImageViewTitle = (ImageView) findViewById(R.id.loginTitle);

		mWebView = (WebView) findViewById(R.id.webviewlogin);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		// 支持缩放和JS脚本。
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.requestFocus();
		mWebView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// 加载页面，网址后面带上设备ID。
		loadUrl(url + Constant.getPhoneId(this) + Constant.ENCRYPT);

		// The client is attached after the first loadUrl call, but that load runs only 200 ms
		// later, so the first page still goes through this client.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {

				// Compares the last four characters. URLs ending in "aspx", in any case, get
				// AntENCRYPT appended, and all others get ENCRYPT. Returning true stops the
				// WebView from loading the raw URL itself.
				if (url.substring(url.length() - 4, url.length())
						.equalsIgnoreCase("aspx")) {
					loadUrl(url + Constant.AntENCRYPT);
				} else
					loadUrl(url + Constant.ENCRYPT);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 当加载完毕时去掉进度条。
				super.onPageFinished(view, url);
				// 退出等待条和进度条。
				mDialog.dismiss();
				// 获取网址。
				String currentUrl = view.getUrl();
				// 切换指定网址的LOGO。
				if (currentUrl.indexOf("UserRegister.aspx") > 0) {
					mImageViewTitle.setImageResource(R.drawable.register);
					StatService.onEvent(ActLogin.this, "进入注册", "register");
				} else if (currentUrl.indexOf("UserLogin_blank.aspx") > 0) {
					// 设置事件统计， ID=login
					StatService.onEvent(ActLogin.this, "登录", "login");
					// 获取用户的uid和用户名。
					String params = currentUrl.substring(currentUrl
							.indexOf("?"));
					// For "...UserLogin_blank.aspx?username=tom&uid=42", params becomes
					// "username=tom&uid=42". Dropping 9 characters from p[0] gives "tom", and
					// dropping 4 from p[1] gives "42". This relies on username coming first in the
					// query and uid second.
					params = params.replace("?", "");
					String[] p = params.split("&");
					String username = p[0];
					String uid = p[1].substring(4);
					username = username.substring(9);
					String phoneid = Constant.getPhoneId(ActLogin.this);

					SharedPreferences prefernce = getSharedPreferences(
							"logininfo", MODE_PRIVATE);
					// Each commit writes synchronously, so the values are stored before the thread
					// below starts and postData reads them.
					prefernce.edit().putBoolean("islogin", true).commit();
					prefernce.edit().putString("username", username).commit();
					prefernce.edit().putString("uid", uid).commit();
					prefernce.edit().putString("deviceid", phoneid).commit();

					// The HTTP request runs off the main thread.
					new Thread() {
						@Override
						public void run() {
							postData();
						}
					}.start();
					// 进入
					Intent intent = new Intent();
					intent.setClass(ActLogin.this, ActMain.class);
					startActivity(intent);
				} else if (currentUrl.indexOf("FindPassword2") > 0) {
					mImageViewTitle.setImageResource(R.drawable.answer);
				} else if (currentUrl.indexOf("FindPassword3") > 0) {
					mImageViewTitle.setImageResource(R.drawable.resetpassword);
				} else if (currentUrl.indexOf("FindPassword") > 0) {
					// Checked after FindPassword2 and FindPassword3, since "FindPassword" also
					// matches both of those URLs.
					mImageViewTitle.setImageResource(R.drawable.password);
				} else {
					mImageViewTitle.setImageResource(R.drawable.logintitle);
				}
			}
		});
	}

	// 加载指定的网址。
	public void loadUrl(final String url) {
		// Each load dismisses the previous ProgressDialog and opens a new one in mDialog.
		// onPageFinished dismisses it.
		Runnable r = new Runnable() {
			@Override
			public void run() {
				if (mWebView != null) {
					// The old dialog is dismissed and replaced, so mDialog always refers to the
					// latest load's dialog.
					mWebView.loadUrl(url);
					if (mDialog != null)
						mDialog.dismiss();
					mDialog = ProgressDialog.show(ActLogin.this, null,
							"页面加载中，请稍后..", true, true);
				}
			}
		};
		// The 200 ms delay also defers the very first load until setupView has attached the
		// WebViewClient.
		mHandler.postDelayed(r, 200);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutlogin);
		SysApplication.getinstance().addActivity(this);
		// 初始化界面。
		setupView();
	}

	@Override
	protected void onResume() {
		// 设置事件统计
		super.onResume();
		// 设置统计activity的start和end
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		// 设置事件统计
		super.onPause();
		StatService.onPause(this);
		// Dismissed here so a pending dialog does not outlive the visible window.
		if (mDialog != null)
			mDialog.dismiss();
	}

	// 按下返回键时
	public void onBackPressed() {
		// 如果mWebView可以返回则返回上一页。
		if (mWebView != null && mWebView.canGoBack()) {
			// Back moves through the WebView's own history first and leaves the screen only when
			// there is none.
			mWebView.goBack();
		} else {
			// 退出等待条和进度条。
			if (mDialog != null)
				mDialog.dismiss();
			// Switches the shared tab host back to its first tab before closing.
			Constant.tabhost.setCurrentTab(0);
			finish();
		}

	}

	// 构建设备验证请求。
	private void postData() {
		SharedPreferences prefernce = getSharedPreferences("logininfo",
				MODE_PRIVATE);
		// Reads the values that onPageFinished committed just before starting this thread.
		String uid = prefernce.getString("uid", "");
		String username = prefernce.getString("username", "");
		String deviceid = prefernce.getString("deviceid", "");

		String destUrl = Constant.WEBURL + "/DeviceValidate.aspx";
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(destUrl
				+ Constant.AntENCRYPT);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("deviceid", deviceid));
		// A failure to build or send the request is only printed.
		try {
			// 建立一个请求的实体对象，并设置到HttpPost对象中。
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(params,
					"UTF-8");
			httpRequest.setEntity(entity);
			// The response is not read. Only a thrown exception is noticed, and it is just
			// printed.
			new DefaultHttpClient().execute(httpRequest);
		} catch (Exception e) {
			System.out.println("发生错误");

		}
	}
}
