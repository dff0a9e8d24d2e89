/*
 * Shows dictionary search results for a keyword taken from the launching Intent's extras, rendered
 * in a WebView from a server page. onCreate reads the keyword, setupView builds the progress
 * dialog, WebView and Handler, and search then builds the URL and attaches the page clients, so
 * setupView must run first. Every load goes through loadurl, which posts message 0 to show the
 * spinner, and the chrome client posts message 1 at full progress to hide it. Finished pages pick
 * the title image from their URL, and one page hands off to ActShopCart.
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

/** 搜索页面 */
public class ActSearchDict extends BaseActivity {

	// 标题栏返回按钮
	ImageView mImageViewBack;

	ProgressDialog pd;
	Handler handler;
	String keyword;
	WebView webview;
	/**
	 * Base query for page 1 of the search listing; search appends the encoded keyword as
	 * Dsearchword.
	 */
	String searchurl = Constant.WEBURL
			+ "/dictTypeDetail.aspx?CateType=searchDict&ProType=android&pages=1";
	ImageView toptitle;

	/** 绑定页面资源 */
	private void setupView() {

		// 标题栏返回按钮
		mImageViewBack = (ImageView) findViewById(R.id.backdict);
		mImageViewBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 切换到第三个标签页并关闭当前页面
				Constant.tabhost.setCurrentTab(2);
				// Closing returns the host tab bar to the tab at index 2, the same target
				// onBackPressed uses.
				finish();
			}
		});
		toptitle = (ImageView) findViewById(R.id.title_dictsearch);
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据加载中，请稍后!");

		webview = (WebView) findViewById(R.id.webview_dictsearch);
		// 设置解码为utf-8
		webview.getSettings().setDefaultTextEncodingName("utf-8");
		webview.getSettings().setSupportZoom(true);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		// 使用WebView的缓存数据
		webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		// Message 0 shows and 1 hides the shared dialog; both run on the thread this Handler was
		// created on, which is the UI thread because setupView runs from onCreate.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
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
		// 过滤掉所有的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 布局资源ID
		setContentView(R.layout.layoutdictsearch);
		SysApplication.getinstance().addActivity(this);
		Bundle bundle = this.getIntent().getExtras();
		keyword = bundle.getString("keyword");
		setupView();
		search(keyword);

	}

	/**
	 * An empty keyword loads nothing and attaches no clients, so the WebView stays blank.
	 */
	private void search(String name) {
		// 搜索内容不为空时才加载
		if (!"".equals(name)) {
			// 搜索词做BASE64编码
			String searchword = CommonFunction.getBASE64(name);
			String url = searchurl + "&Dsearchword=" + searchword;
			// 开始运行加载
			loadurl(webview, url + Constant.ENCRYPT);
			webview.setWebViewClient(new WebViewClient() {
				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links followed inside the page also get Constant.ENCRYPT appended; other
					// hosts open outside. Returning true stops the WebView from loading the bare
					// URL itself.
					if (!Common.openOutside(ActSearchDict.this, url))
						loadurl(view, url + Constant.ENCRYPT);
					return true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);
					String currenturl = view.getUrl();
					// indexOf > 0 needs the marker after the first character, which holds for any
					// absolute URL; the first matching branch wins, and no match keeps the current
					// title image.
					if (currenturl.indexOf("dictTypeDetail.aspx") > 0) {
						toptitle.setImageDrawable(getResources().getDrawable(
								R.drawable.dict_type));
					} else if (currenturl.indexOf("detailDict.aspx") > 0) {
						toptitle.setImageDrawable(getResources().getDrawable(
								R.drawable.dict_detail));
					} else if (currenturl.indexOf("introduce.aspx") > 0) {
						toptitle.setImageDrawable(getResources().getDrawable(
								R.drawable.introduce));
					} else if (currenturl.indexOf("dictCatalogList") > 0) {
						toptitle.setImageDrawable(getResources().getDrawable(
								R.drawable.catelog));
					} else if (currenturl.indexOf("detailDictID.aspx") > 0) {
						toptitle.setImageDrawable(getResources().getDrawable(
								R.drawable.title_home_detail));
					} else if (currenturl.indexOf("indexMao.aspx") > 0) {
						toptitle.setImageDrawable(getResources().getDrawable(
								R.drawable.title_home_list));
					}
					// This check is separate from the title chain, so this page opens ActShopCart
					// and finishes even when a title was also set.
					if (currenturl.indexOf("Check_blank.aspx") > 0) {
						Intent intent = new Intent();
						intent.setClass(ActSearchDict.this, ActShopCart.class);
						startActivity(intent);
						ActSearchDict.this.finish();
						
					}
				}
			});
			webview.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int progress) {
					super.onProgressChanged(view, progress);
					// Only the final 100 hides the spinner; a load that never reaches it leaves
					// the dialog showing.
					if (progress == 100) {
						handler.sendEmptyMessage(1);
					}
				}

			});
			// Receives the same handler that the page clients use for the spinner.
			Common.interactWebAndJS(webview, handler, this);
		}
	}

	/**
	 * Posts to the UI thread so callers off that thread can load; message 0 shows the spinner
	 * before loading starts.
	 */
	public void loadurl(final WebView view, final String url) {
		runOnUiThread(new Runnable() {
			public void run() {
				handler.sendEmptyMessage(0);
				view.loadUrl(url);
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Back walks the WebView's history first; only with no history left does it dismiss the
		// dialog, switch to tab index 2 and finish.
		if (webview != null && webview.canGoBack()) {
			// 当webview自己可以后退的时候，就后退
			webview.goBack();
		} else {
			if (pd != null) {
				pd.dismiss();
			}

			Constant.tabhost.setCurrentTab(2);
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
		pd.dismiss();
	}
}
