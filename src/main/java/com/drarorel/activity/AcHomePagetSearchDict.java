/*
 * Shows dictionary search results in a WebView for a keyword passed in the launching intent.
 * onCreate binds the views and the spinner handler in setupView. It then calls search, which
 * Base64-encodes the keyword into the query URL and loads it through loadurl. loadurl posts a show
 * message to the handler before each load. The WebViewClient sends every link back through loadurl
 * and sets the header image from the page name when a page finishes, and the WebChromeClient posts
 * the hide message at full progress. Constant.tabhost and the activity list in SysApplication are
 * shared with the rest of the app.
 */
package com.drarorel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.utils.Common;
import com.drarorel.utils.CommonFunction;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

/**
 * 辞典——首页搜索结果
 * 
 */

public class AcHomePagetSearchDict extends BaseActivity {
	ImageView btnback;
	WebView webview;
	/**
	 * Base query for the search page; search appends the encoded keyword as Dsearchword, and pages
	 * stays fixed at 1.
	 */
	String searchurl = Constant.WEBURL
			+ "/dictTypeDetail.aspx?CateType=searchDict&ProType=android&pages=1";
	String keyword;
	ProgressDialog pd;
	ImageView  toptitle ;
	/**
	 * Takes what 0 to show the spinner and what 1 to hide it; it is assigned in setupView, so it
	 * stays null until that runs.
	 */
	Handler handler;
	@SuppressWarnings("deprecation")
	private void setupView() {
		toptitle = (ImageView)findViewById(R.id.title_dictsearch);
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据加载中，请稍后!");
		btnback = (ImageView) findViewById(R.id.backdict);
		btnback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Selects tab index 2 of the shared tab host before closing this screen.
				Constant.tabhost.setCurrentTab(2);
				finish();
			}
		});

		webview = (WebView) findViewById(R.id.webview_dictsearch);
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 优先使用缓存
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				// Messages with any other what value are ignored.
				if(!Thread.currentThread().isInterrupted()){
					switch (msg.what) {
					case 0:
						pd.show();
						break;
					case 1:
						pd.hide();
						break;
					}
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView, because Android rejects window features requested
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去掉Activity上面的标题
		setContentView(R.layout.layoutdictsearch);
		SysApplication.getinstance().addActivity(this);
		Bundle bundle = getIntent().getExtras();
		// The launching intent must carry extras holding a keyword string.
		keyword = bundle.getString("keyword");
		// setupView has to run first because search uses webview, toptitle and handler.
		setupView();
		search(keyword);
	}

	/**
	 * search
	 * 
	 * @param mKey
	 */
	private void search(String mKey) {
		// An empty keyword loads nothing and installs no clients, which leaves the WebView blank.
		if (!"".equals(mKey)) {
			mKey = CommonFunction.getBASE64(mKey);
			String url = searchurl + "&Dsearchword=" + mKey;
			loadurl(webview, url + Constant.ENCRYPT);
			webview.setWebViewClient(new WebViewClient() {

				// Returning true stops the WebView from following links on its own. A link that
				// Common.openOutside declines is reloaded through loadurl with Constant.ENCRYPT
				// appended, so each page gets the suffix and the spinner.
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					if (!Common.openOutside(AcHomePagetSearchDict.this, url)) {
						loadurl(view, url + Constant.ENCRYPT);
					}
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					// The title is chosen from the WebView's current URL, not from the callback
					// argument. The first page name found wins, and an unmatched page keeps the
					// previous image.
					String str = view.getUrl();
					if (str != null) {
						if (str.indexOf("dictTypeDetail.aspx") > 0) {
							toptitle.setImageDrawable(getResources().getDrawable(R.drawable.dict_type));
						} else if (str.indexOf("detailDict.aspx") > 0) {
							toptitle.setImageDrawable(getResources().getDrawable(R.drawable.dict_detail));
						} else if (str.indexOf("introduce.aspx") > 0) {
							toptitle.setImageDrawable(getResources().getDrawable(R.drawable.introduce));
						} else if (str.indexOf("dictCatalogList") > 0) {
							toptitle.setImageDrawable(getResources().getDrawable(R.drawable.catelog));
						} else if (str.indexOf("detailDictID.aspx") > 0) {
							toptitle.setImageDrawable(getResources().getDrawable(R.drawable.title_home_detail));
						} else if (str.indexOf("indexMao.aspx") > 0) {
							toptitle.setImageDrawable(getResources().getDrawable(R.drawable.title_home_list));
						}
						// Reaching the Check_blank page opens the cart screen and closes this one.
						if (str.indexOf("Check_blank.aspx") > 0) {
							Intent intent = new Intent();
							intent.setClass(AcHomePagetSearchDict.this,
									ActShopCart.class);
							startActivity(intent);
							finish();
						}
					}
				}
			});

			webview.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					super.onProgressChanged(view, newProgress);
					// Only full progress hides the spinner; partial updates leave it showing.
					if (newProgress == 100) {
						handler.sendEmptyMessage(1);
					}
				}
			});
			Common.interactWebAndJS(webview,handler,this);
		}
	}

	public void loadurl(final WebView view, final String url) {

		// Every in-app load goes through here, on the UI thread, and queues the show-spinner
		// message before the load, so a fast page's hide message comes after it.
		runOnUiThread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
				view.loadUrl(url);
			}
		});

	}

	@Override
	public void onBackPressed() {
		// Back steps through WebView history first and leaves for the search screen only when no
		// history is left.
		if (webview != null && webview.canGoBack()) {
			webview.goBack();
		} else {
			if (pd != null)
				pd.dismiss();
			Intent intent = new Intent(this,ActSearchView.class);
			startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the spinner dialog along with the activity.
		pd.dismiss();
	}
}
