/*
 * Shows the site's shopping-cart pages in a WebView inside a tab and updates the native title bar
 * to match whichever page has just finished loading. Every in-page link goes through loadUrl,
 * which posts a delayed load and shows a progress dialog; onPageFinished then dismisses that
 * dialog. The finished URL decides the title image, whether the edit button shows and what it
 * says, and which of the two back icons is visible. Two kinds of page restart this activity
 * instead, and one of them first stores login details from the URL query in the "logininfo"
 * preferences. The back key steps through WebView history before leaving to the tab host or the
 * main screen.
 */
package com.drarorel.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

public class ActShopCart extends BaseActivity {
	WebView mWebView;
	Button mButtonEdit;
	ImageView  mImageView,mImageViewback;
	ImageView mViewBackHome;
	ProgressDialog mDialog;
	Handler mHandler;
	/**
	 * Starting page in view mode (IsUpdate=0); Constant.ENCRYPT is appended to this URL and to
	 * both URLs the edit button loads.
	 */
	String initurl=Constant.WEBURL+"/Trolley_blank.aspx?IsUpdate=0";
	/**
	 * Must run after setContentView because it looks up views, and the handler is created first
	 * because loadUrl posts to it.
	 */
	private void setupView(){
		mHandler=new Handler();
		mImageView=(ImageView) findViewById(R.id.shopcartTitle);
		mImageViewback=(ImageView) findViewById(R.id.backdict_shopcart);
		mImageViewback.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				 // Switches the shared tab host to index 2 before finishing, so the user lands on
				 // that tab.
				 Constant.tabhost.setCurrentTab(2);
				 ActShopCart.this.finish();						
			}
		});
		mViewBackHome=(ImageView) findViewById(R.id.backhome_shopcart);
		mViewBackHome.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v){
				Intent intent=new Intent(ActShopCart.this,ActMain.class);
				ActShopCart.this.startActivity(intent);
				ActShopCart.this.finish();				
			}
		});
		mWebView=(WebView) findViewById(R.id.webviewShopCart);			
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		mWebView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
		// The load actually starts 100 ms later on the handler, so the WebViewClient installed
		// further down is already in place when the first page arrives.
		loadUrl(initurl+Constant.ENCRYPT);
		mButtonEdit=(Button) findViewById(R.id.edit_shopcart);
		mButtonEdit.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
			    // The button's text holds the mode: the label set for the plain cart page opens
			    // the IsUpdate=1 page, the other label returns to IsUpdate=0, and any other text
			    // does nothing; onPageFinished sets these labels.
			    if("修改".equals(mButtonEdit.getText().toString())){
			    	mWebView.loadUrl(Constant.WEBURL+"/Trolley_blank.aspx?IsUpdate=1"+Constant.ENCRYPT);
			    }else if("完成".equals(mButtonEdit.getText().toString())){
			    	mWebView.loadUrl(Constant.WEBURL+"/Trolley_blank.aspx?IsUpdate=0"+Constant.ENCRYPT);
			    }
			}
		});
		mWebView.setWebViewClient(new WebViewClient(){
			// Returning true keeps every link inside this WebView, and loading through loadUrl
			// gives each navigation its own progress dialog.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				loadUrl(url);//就是这个函数改变了屏幕跳转
				return true;
			}
			public void onPageFinished(WebView view, String url) {
				    super.onPageFinished(view, url);	
				    // The edit button loads pages directly without a new dialog, so this can be a
				    // second dismiss of the last dialog, which has no further effect.
				    mDialog.dismiss();
				    String currenturl=mWebView.getUrl();
				    if(currenturl==null){
				    	mImageView.setImageResource(R.drawable.carttitle);
					    mButtonEdit.setVisibility(View.VISIBLE);
				    }else{
				     	  // A check of "> 0" needs the marker after the first character, which
				     	  // holds for any full URL because it starts with a scheme.
				     	  if((currenturl.indexOf("WapTrolley.aspx"))>0){
							    mImageView.setImageResource(R.drawable.carttitle);
							    mButtonEdit.setVisibility(View.VISIBLE);
							    mButtonEdit.setText("修改");
					 	  }else if((currenturl.indexOf("WapTrolleyUpdate.aspx"))>0){
					 		     mImageView.setImageResource(R.drawable.carttitle);
					 		     mButtonEdit.setVisibility(View.VISIBLE);
					 		     mButtonEdit.setText("完成");
					 	  }else{
					 		     mButtonEdit.setVisibility(View.GONE);
					 	  }
						  // This chain runs independently of the one above and can replace its
						  // title image; the first match wins, so a URL containing
						  // UserLogin_blank.aspx gets the login title from the UserLogin test.
						  if((currenturl.indexOf("WapTrolley_Pay.aspx"))>0){
							    mImageView.setImageResource(R.drawable.money);
						  }else if((currenturl.indexOf("RecvMerchant.do"))>0){
							    mImageView.setImageResource(R.drawable.phonebank);							    
						  }else if((currenturl.indexOf("WapMoneyInstruction"))>0){
							    mImageView.setImageResource(R.drawable.wapmoneyins);
						 }else if((currenturl.indexOf("WapCNKICard"))>0){
							    mImageView.setImageResource(R.drawable.cnkicard);
						 }else if((currenturl.indexOf("spid=SZX_wap1"))>0){
							    mImageView.setImageResource(R.drawable.yidong);
						 }else if((currenturl.indexOf("spid=SZX_wap2"))>0){
							    mImageView.setImageResource(R.drawable.liantong);
						 }else if((currenturl.indexOf("spid=SZX_wap3"))>0){
							    mImageView.setImageResource(R.drawable.dianxin);
						 }else if((currenturl.indexOf("WapYiDongDuanXin"))>0){
							    mImageView.setImageResource(R.drawable.moveinfo);
						 }else if((currenturl.indexOf("WapTrolleyOk"))>0){
							    mImageView.setImageResource(R.drawable.payok);
							    // Records a purchase event with the Baidu statistics service each
							    // time the order-complete page finishes.
							    StatService.onEvent(ActShopCart.this,"购买辞典成功","shopping"); 
						}else if((currenturl.indexOf("wapcashier_login"))>0){
							    mImageView.setImageResource(R.drawable.zhifubao);
						}else if((currenturl.indexOf("UserLogin"))>0){
					 			mImageView.setImageResource(R.drawable.logintitle);
						}else if((currenturl.indexOf("MyDict.aspx?uid"))>0){
							    mImageView.setImageResource(R.drawable.img_dicts_title_1);
						}else if((currenturl.indexOf("error"))>0){
							    mImageView.setImageResource(R.drawable.carttitle);
						}else if((currenturl.indexOf("dictTypeDetail.aspx"))>0){
							    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.dict_type));
						}else if((currenturl.indexOf("detailDict.aspx"))>0){
							    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.dict_detail));
						}else if((currenturl.indexOf("introduce.aspx"))>0){
							    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.introduce));
						}else if((currenturl.indexOf("dictCatalogList"))>0){
							    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.catelog));
						}else if((currenturl.indexOf("detailDictID.aspx"))>0){
							    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.title_home_detail));
						}else if((currenturl.indexOf("indexMao.aspx"))>0){
							    mImageView.setImageDrawable(getResources().getDrawable(R.drawable.title_home_list));
						}else if((currenturl.indexOf("Check_blank.aspx"))>0){
								    Intent intent=new Intent();
								    intent.setClass(ActShopCart.this, ActShopCart.class);
								    startActivity(intent);
								    finish(); 
						}
						  
						 // Login details are read only from a page on the same host as
						 // Constant.WEBURL, as checked by isSiteUrl.
						 if(currenturl.indexOf("UserLogin_blank.aspx")>0&&isSiteUrl(currenturl)){
			    		    	    // query is "username=...&uid=..."
			    		    	    String parameter=currenturl.substring(currenturl.indexOf("?"));
			    		    	    parameter=parameter.replace("?", "");
			    		    	    String[] pairs=parameter.split("&");
			    		    	    // The query must hold username then uid: for
			    		    	    // "?username=abc&uid=42", pairs is ["username=abc","uid=42"],
			    		    	    // substring(9) leaves "abc" and substring(4) leaves "42".
			    		    	    String username=pairs[0];
			    		    	    String uid=pairs[1].substring(4);
			    		    	    username=username.substring(9);
			    		    	    SharedPreferences prefernce=getSharedPreferences("logininfo", Context.MODE_PRIVATE);
								    prefernce.edit().putBoolean("islogin", true).commit();
								    prefernce.edit().putString("username", username).commit();
								    prefernce.edit().putString("uid", uid).commit();
								    // The flags islogin and isLoginFromTrolly are set alongside
								    // the names before the activity restarts onto the cart.
								    prefernce.edit().putBoolean("isLoginFromTrolly", true).commit();
								    Intent intent=new Intent();
								    intent.setClass(ActShopCart.this, ActShopCart.class);
								    startActivity(intent);
								    finish();
			    		}
						  // On the MyDict page the home icon replaces the back arrow, which
						  // matches onBackPressed sending that page to ActMain.
						  if((currenturl.indexOf("MyDict.aspx?uid"))>0){
							  mImageViewback.setVisibility(View.GONE);
							  mViewBackHome.setVisibility(View.VISIBLE);
						  }else{
							  mImageViewback.setVisibility(View.VISIBLE);
							  mViewBackHome.setVisibility(View.GONE);
						  }
				      }
			}
		});
	}

	/**
	 * Hosts are compared ignoring case; a URL without a host, such as a relative one, yields null
	 * and returns false.
	 */
	private boolean isSiteUrl(String url){
		String host=Uri.parse(url).getHost();
		String siteHost=Uri.parse(Constant.WEBURL).getHost();
		return host!=null&&host.equalsIgnoreCase(siteHost);
	}

	/**
	 * The load is posted 100 ms later on the main thread; the previous dialog is dismissed before
	 * a new cancelable, indeterminate one is shown, so only one stays on screen.
	 */
	private void loadUrl(final  String url){
		Runnable r=new Runnable() {
			public void run() {
				mWebView.loadUrl(url);
				if(mDialog!=null) mDialog.dismiss(); // 前一个加载框
				mDialog=ProgressDialog.show(ActShopCart.this, null, "页面加载中，请稍后...", true, true);
			}
		};
		mHandler.postDelayed(r, 100);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutshopcart);	
		SysApplication.getinstance().addActivity(this);
		setupView();
	}
	protected void onResume() {
        super.onResume();
        StatService.onResume(this);
	}
	protected void onPause(){
		super.onPause(); 
		StatService.onPause(this);
	    // Dismissing on pause keeps the dialog from outliving the visible window.
	    if(mDialog!=null&&mDialog.isShowing()){
		         mDialog.dismiss();
		     }
	 }
	/**
	 * With history, back steps the WebView except on the MyDict page, which opens ActMain; without
	 * history, it dismisses the dialog, selects tab 2 and finishes.
	 */
	public void onBackPressed() {
		if (mWebView != null && mWebView.canGoBack()) {			
			String url=mWebView.getUrl();
			if(url.indexOf("MyDict.aspx?uid")<0){
			     mWebView.goBack();
			}else{
				Intent intent=new Intent();
				intent.setClass(this, ActMain.class);
				startActivity(intent);
				finish();
			}
			return;
		}else{	
			     if(mDialog!=null){
				         mDialog.dismiss();
				 }
			     Constant.tabhost.setCurrentTab(2);
			     finish();
		}
	}
	protected void onDestroy() {
		super.onDestroy();
	}
	
}
