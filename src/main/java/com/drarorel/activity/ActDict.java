/*
 * Dictionary home tab: a WebView shows the dictionary list page, and a search bar hands the typed
 * word to ActSearchDict. onCreate runs setupView to bind the views and the spinner handler. Then
 * showWebview configures the WebView, loads the list page through loadurl and installs clients.
 * These clients send links back through loadurl and update the header when each page finishes.
 * setSearchFootShow and homeset switch the screen between two states. On the list page the tab
 * bar, search bar and cart show; on inner pages only the back button shows. onResume calls
 * homeset, so each return to this tab reloads the list page.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.db.DBManager;
import com.drarorel.utils.Common;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

/**
 * 辞典--辞典首页
 * 实现webview的返回键功能
 * 
 */

public class ActDict extends Activity {
	private Button mButtonSearch;
	Handler handler;
	private ImageView mViewClear;
	private WebView webView;
	private EditText mEditTextSearch;
	/**
	 * Address of the list page; setSearchFootShow treats its dictTypeList.aspx? marker as the home
	 * page.
	 */
	private String searchUrl = Constant.WEBURL
			+ "/dictTypeList.aspx?ProType=android&CateType=2";
	/**
	 * onPageFinished matches entries 1 to 3 with contains to pick a title. It uses contains rather
	 * than equals because loaded URLs have Constant.ENCRYPT appended.
	 */
	private String[] URLs = { 
			Constant.WEBURL+"/dictTypeList.aspx?ProType=android&CateType=2",
			Constant.WEBURL+"/dictTypeDetail.aspx?ProType=android&CateSID=15&CateType=2&CateCode=F|G&pages=1",
			Constant.WEBURL+"/dictTypeDetail.aspx?ProType=android&CateSID=16&CateType=2&CateCode=TeSe&pages=1",
			Constant.WEBURL+"/dictTypeDetail.aspx?ProType=android&CateSID=18&CateType=2&CateCode=1&pages=1"  };
	/**
	 * Parallel to imgs: a code found in a dictTypeDetail.aspx URL selects the image at the same
	 * index. The loop runs to imgs.length, so both arrays must keep the same length (11 each).
	 */
	private String[] cateCodes = { "rc0001", "rc0002", "rc0003", "rc0004",
			"rc0005", "rc0006", "rc0007", "rc0008", "rc0009", "rc0010",
			"rc0011" };

	private int[] imgs = { R.drawable.chinese_dictionary, 
			R.drawable.chinesedict,
			R.drawable.doubledict,
			R.drawable.img_dicts_title_6,
			R.drawable.img_dicts_title_4, 
			R.drawable.img_dicts_title_9,
			R.drawable.img_dicts_title_10, 
			R.drawable.img_dicts_title_5,
			R.drawable.img_dicts_title_8, 
			R.drawable.img_dicts_title_11,
			R.drawable.img_dicts_title_12 };
	private int isShow = 0;
	private final DBManager dm = new DBManager(this);
	private String Url = Constant.WEBURL
			+ "/dictTypeDetail.aspx?CateType=searchDict&Dsearchword=5rGJ6K+t"
			+ "&ProType=android&pages=1";
	/**
	 * Neither value changes in this class; search forwards both to ActSearchDict as they are.
	 */
	private String CateType = "";
	private String Dsearchword = "";
	ImageView ivtitle;
	ProgressDialog pd;
	LinearLayout searchlayout;
	ImageView shopcart, btnback;

	private void setupView() {
		ivtitle = (ImageView) findViewById(R.id.topdict);
		shopcart = (ImageView) findViewById(R.id.shopcart);
		shopcart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(ActDict.this, "查看购物车", "shopcart");
				Intent intent = new Intent();
				intent.setClass(ActDict.this, ActShopCart.class);
				startActivity(intent);
			}

		});
		btnback = (ImageView) findViewById(R.id.backdict);
		btnback.setVisibility(View.GONE);
		btnback.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				homeset();
			}
		});
		searchlayout = (LinearLayout) findViewById(R.id.searchLayoutdict);
		// The dialog takes its context from the parent activity, so this class expects to run
		// embedded in one, such as the tab host.
		pd = new ProgressDialog(getParent());
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		pd.setMessage("数据载入中，请稍候！");
		mEditTextSearch = (EditText) findViewById(R.id.edit_word);
		mButtonSearch = (Button) findViewById(R.id.searchbtnDict);

		// Tapping the field clears whatever it holds.
		mEditTextSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEditTextSearch != null) {
					mEditTextSearch.setText("");
				}

			}
		});
		mButtonSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				StatService.onEvent(ActDict.this, "搜索辞典", "search_dict");
				if (mEditTextSearch != null) {
					String str = "";
					if (mEditTextSearch.getText() == null) {
						str = "";
					} else {
						str = mEditTextSearch.getText().toString();
					}
					// A blank field shows a toast instead of opening the results screen.
					if (!"".equals(str)) {
						search(str);
					} else {
						Toast.makeText(ActDict.this, "搜索内容不能为空，请重新输入",
								Toast.LENGTH_LONG).show();
					}
				}
			}
		});

		mViewClear = (ImageView) findViewById(R.id.clear);

		webView = (WebView) this.findViewById(R.id.webview);

		// Takes what 0 to show the spinner and what 1 to hide it. loadurl and the chrome client
		// send these messages, and the handler is also passed to Common.interactWebAndJS.
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				if(!Thread.currentThread().isInterrupted()){
					switch (msg.what) {
					case 0:
						pd.show();
						break;
					case 1:
						pd.hide();
					}}
			}
		};
	}

	/**
	 * search
	 * 
	 * @param mKey
	 */
	private void search(String mKey) {
		// Opens ActSearchDict with the keyword plus the CateType and Dsearchword extras, leaving
		// this tab as it is underneath.
		Bundle bundle = new Bundle();
		bundle.putString("keyword", mKey);
		bundle.putString("CateType", CateType);
		bundle.putString("Dsearchword", Dsearchword);
		Intent intent = new Intent();
		intent.setClass(this, ActSearchDict.class);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	@SuppressWarnings("deprecation")
	private void showWebview() {
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置处理编码
		webView.getSettings().setJavaScriptEnabled(true); // 设置WebView是否支持Javascript
		webView.getSettings().setSupportZoom(true);
		// 优先使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		loadurl(webView, searchUrl + Constant.ENCRYPT);
		webView.setWebViewClient(new WebViewClient() {

			// Always returns true, so the WebView never follows a link itself. Links that
			// Common.openOutside declines are reloaded through loadurl with Constant.ENCRYPT
			// appended.
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (!Common.openOutside(ActDict.this, url)) {
					loadurl(view, url + Constant.ENCRYPT);
				}
				return true;

			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {

				super.onPageStarted(view, url, favicon);

			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				String str = view.getUrl();
				if (str != null) {
					// This runs for every finished page, so the bars and back button match the
					// page shown.
					setSearchFootShow(str);
					// The three fixed category URLs also contain dictTypeDetail.aspx. They must be
					// tested before the generic dictTypeDetail branch below, or they would fall
					// into the code lookup.
					if (str.indexOf("dictTypeList.aspx") > 0) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.title_dict));
					} else if (str.contains(URLs[1])) {
						
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.spectial));
						
					} else if (str.contains(URLs[2])) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.characteristic_dict));
					} else if (str.contains(URLs[3])) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.free_dict));
					} else if (str.indexOf("introduce.aspx") > 0) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.introduce));
					} else if (str.indexOf("dictCatalogList.aspx") > 0) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.catelog));
					} else if (str.indexOf("detailDictID.aspx") > 0) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.title_home_detail));
					} else if (str.indexOf("detailDict.aspx") > 0) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.dict_detail));
					} else if (str.indexOf("dictTypeDetail.aspx") > 0) {
						// The loop has no break, so if a URL holds several codes the last match
						// wins; a URL with none keeps the previous image.
						for (int i = 0; i < imgs.length; i++) {
							if (str.indexOf(cateCodes[i]) > 0) {
								ivtitle.setImageDrawable(getResources().getDrawable(imgs[i]));
							}
						}
					} else if (str.indexOf("indexMao.aspx") > 0) {
						ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.title_home_list));
					}
					// Opens the cart on top without finishing this tab.
					if (str.indexOf("Check_blank.aspx") > 0) {
						Intent intent = new Intent();
						intent.setClass(ActDict.this, ActShopCart.class);
						startActivity(intent);
					}
				}
			}
		});

		webView.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				// Only full progress posts the hide message.
				if (progress == 100) {
					handler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
		});
		Common.interactWebAndJS(webView,handler,this);
	}

	/**
	 * Each in-app load goes through here, so the show message is queued before loadUrl runs.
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layoutdict);
		SysApplication.getinstance().addActivity(this);
		// setupView must come first, because showWebview uses webView, handler and the views it
		// binds.
		setupView();
		showWebview();
	}

	/**
	 * Restores the home layout and reloads the list page. It repeats the WebView settings of
	 * showWebview, so the two must be changed together.
	 */
	@SuppressWarnings("deprecation")
	private void homeset() {
		Constant.tabhost.getTabWidget().setVisibility(View.VISIBLE);
		searchlayout.setVisibility(View.VISIBLE);
		ivtitle.setImageDrawable(getResources().getDrawable(R.drawable.title_dict));
		btnback.setVisibility(View.GONE);
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.getSettings().setDefaultTextEncodingName("utf-8");// 设置处理编码
		webView.getSettings().setJavaScriptEnabled(true); // 设置WebView是否支持Javascript
		webView.getSettings().setSupportZoom(true);
		// 优先使用缓存
		webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		loadurl(webView, searchUrl + Constant.ENCRYPT);
	}

	private void setSearchFootShow(String url) {
		// Any URL without dictTypeList.aspx? counts as an inner page. For example, a
		// dictTypeDetail.aspx address gives indexOf -1, so the tab bar, search bar and cart are
		// hidden and back is shown.
		if (url.indexOf("dictTypeList.aspx?") < 0) {
			Constant.tabhost.getTabWidget().setVisibility(View.GONE);
			searchlayout.setVisibility(View.GONE);
			btnback.setVisibility(View.VISIBLE);
			shopcart.setVisibility(View.GONE);
		} else {
			Constant.tabhost.getTabWidget().setVisibility(View.VISIBLE);
			searchlayout.setVisibility(View.VISIBLE);
			btnback.setVisibility(View.GONE);
			shopcart.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onBackPressed() {
		// With no WebView history left, back switches the shared tab host to tab 0 instead of
		// finishing this activity.
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			Constant.tabhost.setCurrentTab(0);
			if (pd != null)
				pd.dismiss();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		StatService.onResume(this);
		// Runs on every resume, including right after onCreate, when showWebview has just queued
		// the same list load.
		homeset();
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
