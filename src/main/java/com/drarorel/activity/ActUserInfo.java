/*
 * Shows the member's order pages from the site in a WebView and offers a logout button. Loads go
 * through loadUrl, which sends message 0 to show a shared spinner, and a WebChromeClient sends
 * message 1 at full progress to hide it. After each page, the URL decides the title image and
 * whether the logout button or the back icon shows, and a Check_blank page hands control to
 * ActShopCart. Logout requests the logout page, clears the "logininfo" preferences and deletes
 * type=1 rows through DBManager before opening ActMain. postData sends username, uid and a device
 * id as a UTF-8 form and keeps the body of a 200 reply in strResult.
 */
package com.drarorel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.db.DBManager;
import com.drarorel.utils.Common;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

/**
 * 会员个人信息
 *
 */
public class ActUserInfo extends BaseActivity{
	ImageView mImageView,mImageViewBack;
	ProgressDialog mDialog;
	ProgressDialog dialog;
	WebView mWebView;
	/**
	 * Starting page; the MyOrder marker in its URL controls button visibility and what the back
	 * key does.
	 */
	String infourl=Constant.WEBURL+"/MyOrder.aspx";
    Button mButtonExit;
    String logoutUrl=Constant.WEBURL+"/UserLogout.aspx";
    SharedPreferences prefernce;
    String strResult = "";
    String uid="",username="";
    String destUrl=Constant.WEBURL+"/DeviceValidate.aspx";
    Handler mHandler,mHandlerData;
    DBManager db;
	/**
	 * db must already be set, as onCreate ensures, because the logout click uses it.
	 */
	private void setupView(){
		mWebView=(WebView) findViewById(R.id.webviewuserinfo);
		mImageView=(ImageView) findViewById(R.id.userTitle);
		mImageViewBack=(ImageView) findViewById(R.id.backdict_userinfo);
		mDialog=new ProgressDialog(this);
		mDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mDialog.setMessage("数据载入中，请稍后");
	    mButtonExit=(Button) findViewById(R.id.exit);
	    mButtonExit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The logout request, clearing of preferences and deletion run back to back, and
				// the activity is not finished, so it stays below ActMain.
				mWebView.loadUrl(logoutUrl+Constant.AntENCRYPT);
				SharedPreferences userinfo =getSharedPreferences("logininfo", MODE_PRIVATE);
				userinfo.edit().clear().commit();
				db.deleteMyDict("where type=1");					
				Intent intent=new Intent();
				intent.setClass(ActUserInfo.this, ActMain.class);
				startActivity(intent);
			}
		});
	    mImageViewBack.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 // Selects tab index 0 here, not index 2 as the cart does.
				 Constant.tabhost.setCurrentTab(0);
				 ActUserInfo.this.finish();						
			}
		});
	    // Created on the main thread: message 0 shows the spinner and 1 hides it; hide keeps the
	    // dialog so later loads can show it again, and any other value is ignored.
	    mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						mDialog.show();
						break;
					case 1:
						mDialog.hide();
						break;
					default:
						break;
					}
					
				}
			}
		};
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// setupView runs on the UI thread, so runOnUiThread runs at once here and the spinner is
		// requested before the first page starts.
		loadUrl(mWebView,infourl+Constant.AntENCRYPT);

	
		mWebView.setWebViewClient(new WebViewClient(){
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!Common.openOutside(ActUserInfo.this, url)) // 站外链接在外部打开
					loadUrl(view, url);//就是这个函数改变了屏幕跳转
				// Returning true in every case stops the WebView from loading the URL itself,
				// whether or not Common.openOutside took it.
				return true;
			}
			public void onPageFinished(WebView view, String url) {
			    super.onPageFinished(view, url);
			    String currenturl=view.getUrl();
			    if(currenturl==null){
			    	mImageView.setImageDrawable(getResources().getDrawable(R.drawable.usertitle));
			    }else{
			    	// A URL that matches none of these markers falls back to the user title image.
			    	if (currenturl.indexOf("detailDictID") > 0) {
						mImageView.setImageDrawable(getResources().getDrawable(R.drawable.title_home_detail));
					} else if (currenturl.indexOf("introduce.aspx") > 0) {
						mImageView.setImageDrawable(getResources().getDrawable(R.drawable.introduce));
					} else if (currenturl.indexOf("dictCatalogList.aspx") > 0) {
						mImageView.setImageDrawable(getResources().getDrawable(R.drawable.catelog));
					} else if (currenturl.indexOf("detailDict.aspx") > 0) {
						mImageView.setImageDrawable(getResources().getDrawable(R.drawable.dict_detail));
					} else if (currenturl.indexOf("indexMao.aspx") > 0) {
						mImageView.setImageDrawable(getResources().getDrawable(R.drawable.title_home_list));
					} else {
						mImageView.setImageDrawable(getResources().getDrawable(R.drawable.usertitle));
					}
					// The order page shows logout in place of the back icon, and onBackPressed
					// finishes from that page.
					if((currenturl.indexOf("MyOrder"))>0){
						mButtonExit.setVisibility(View.VISIBLE);
						mImageViewBack.setVisibility(View.GONE);
					}else{
						mButtonExit.setVisibility(View.GONE);
						mImageViewBack.setVisibility(View.VISIBLE);
					}			
					if((currenturl.indexOf("Check_blank.aspx"))>0){
					    Intent intent = new Intent();
					    intent.setClass(ActUserInfo.this, ActShopCart.class);
					    startActivity(intent);
					    finish();
					}
			    }
			}
		});
		// hide the loading dialog once the page is fully loaded
	    mWebView.setWebChromeClient(new WebChromeClient(){ 
		       public void onProgressChanged(WebView view, int progress) { 
		    	   // Only full progress hides the spinner; partial values leave it showing.
		    	   if (progress == 100) { 
						mHandler.sendEmptyMessage(1);
					}
		    	   super.onProgressChanged(view, progress);
		       }
		   });
	    Common.interactWebAndJS(mWebView, mHandler, this);
	}
	/**
	 * Message 0 is sent before the load so the spinner is requested first, and both calls run on
	 * the UI thread as WebView requires.
	 */
	private void loadUrl(final WebView webview, final  String url){
		runOnUiThread(new Runnable() {
			public void run() {
				mHandler.sendEmptyMessage(0);
			    webview.loadUrl(url);
			}
		});
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutuserinfo);	
		SysApplication.getinstance().addActivity(this);
		db=new DBManager(this);
		setupView();
	}
	protected void onResume() {
        super.onResume();
        StatService.onResume(this);
	}
	protected void onPause(){
		super.onPause(); 
		StatService.onPause(this);
	    if(mDialog!=null){
		         mDialog.dismiss();
		     }
	 }
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {			
			Log.i("info", "userinfo==============="+mWebView.getUrl());
			// This test uses >= 0, so MyOrder anywhere in the URL finishes the activity instead of
			// stepping back.
			if(mWebView.getUrl().indexOf("MyOrder")>=0){
				  finish();
			}else{
			      mWebView.goBack();
			}
			return;
		}else{
			      if(mDialog!=null){
				         mDialog.dismiss();
				  }
			      finish();
		}
	}
	/**
	 * Reads uid and username from preferences on each call, with "" as the default, and sends the
	 * request on the calling thread. A non-200 reply shows a toast with the status line, and any
	 * exception only prints a line, which leaves strResult unchanged.
	 */
	private void postData(String url) {
		prefernce=getSharedPreferences("logininfo", MODE_PRIVATE);
		uid=prefernce.getString("uid", "");
		username=prefernce.getString("username", "");
		// 实例化HttpPost对象
		HttpEntityEnclosingRequestBase httpRequest = new HttpPost(
					url);
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		params.add(new BasicNameValuePair("username", username));
		params.add(new BasicNameValuePair("uid", uid));
		params.add(new BasicNameValuePair("deviceid", Constant.getPhoneId(ActUserInfo.this)));
		try {
			//设置编码格式
			httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
			HttpResponse httpResponse = new DefaultHttpClient()
						.execute(httpRequest);
			if (httpResponse.getStatusLine().getStatusCode() == 200) {
				strResult = EntityUtils.toString(httpResponse.getEntity());
			} else {
				//响应错误
				Toast.makeText(
						this,
						"响应错误" + httpResponse.getStatusLine().toString(),
						Toast.LENGTH_SHORT).show();
			}

			} catch (Exception e) {
					System.out.println("error occurs");
			}
		 }
}
