/*
 * Shows one dictionary category in a WebView, picked by the "url" and "btnid" extras of the
 * starting intent, and keeps the native header and search bar in step with the page the WebView is
 * on. After each page finishes, its URL picks the title image, the search hint and whether the
 * search bar shows, or hands off to ActShopCart. mHandler shows the loading spinner on message 0,
 * which loadUrl sends, and hides it on message 1, which is sent when progress reaches 100.
 * onResume fills a history list from DBManager, and tapping a history word or the search button
 * opens ActSearch with the keyword plus extras copied from the starting intent.
 */
package com.drarorel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.db.DBManager;
import com.drarorel.entity.MyDict;
import com.drarorel.entity.WordInfo;
import com.drarorel.utils.Common;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.ArrayList;
import java.util.List;

public class ActDictClassify extends BaseActivity {

	// 继承了H5和JS之间的交互接口
	private WebView mWebView;
	// 整个标题栏；
	private FrameLayout mlLayoutHead;
	// 应用程序的首页图标；
	private ImageView mImageViewHeadHome;
	private ImageView mImageViewHeadTitle;
	private LinearLayout mlLayoutSearch;
	private EditText mEditTextSearch;
	private ImageView mImageViewCloseSearch;
	private Button mButtonSearch;
	// 历史记录的标题栏
	private Button mButtonHisTitle;
	private LinearLayout mlLayoutHistory;
	private ListView mListViewHistory;
	// 数据库管理对象
	private DBManager db = new DBManager(this);
	/**
	 * Hidden when the search field is tapped so the history list can take its place, and shown
	 * again by homeShow.
	 */
	private FrameLayout myFrameLayoutWebView;
	// 加载等待窗口对话框
	ProgressDialog mProgressDialog;
	// 控制加载等待窗口的显示与隐藏
	Handler mHandler;
	// 从首页点击的图标id，从不同图标进入到辞典分类，对应的提示信息和页面标题不同；
	private int iNowBtnID = 0;
	/**
	 * Hidden in onResume whenever there is at least one history word.
	 */
	private TextView mTextViewIntroduce;
	/**
	 * URL of the last finished page, read again in each onPageFinished.
	 */
	private String currenturl = "";
	/**
	 * Start address taken from the "url" extra.
	 */
	private String url = "";
	
	private List<MyDict> dictlist;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The title feature has to be requested before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutdictclassify);
		SysApplication.getinstance().addActivity(this);
		// setupView has to run first, because the WebView callbacks set up in showView use
		// mHandler and the views it looks up.
		setupView();
		showView();

	}

	/**
	 * Indexed by iNowBtnID, so it has 12 entries for btnid 0 to 11; for example btnid 2 gives the
	 * hint "在汉语词典中搜索".
	 */
	private String[] editHintText = { "在我的辞典中搜索", "在翻译词典中搜索",
			"在汉语词典中搜索", "在百科全书中搜索", "在人物传记中搜索", "在专科辞典中搜索",
			"在翻译助手中搜索", "在手册中搜索", "在图录图鉴中搜索", "在医药图谱中搜索", "在表谱中搜索",
			"在语录中搜索" };

	/**
	 * Runs in step with editHintText under the same index and gives the fallback title when no URL
	 * rule in onPageFinished matches.
	 */
	private int[] btnLink_redirect_page_title = { R.drawable.img_dicts_title_1,
			R.drawable.img_dicts_title_2, R.drawable.explain,
			R.drawable.img_dicts_title_4, R.drawable.img_dicts_title_5,
			R.drawable.img_dicts_title_6, R.drawable.img_dicts_title_7,
			R.drawable.img_dicts_title_8, R.drawable.img_dicts_title_9,
			R.drawable.img_dicts_title_10, R.drawable.img_dicts_title_11,
			R.drawable.img_dicts_title_12 };

	private void setupView() {
		// The activity needs extras; if "btnid" is absent, getInt returns 0 and the "my
		// dictionary" hint and title are used.
		Bundle b = this.getIntent().getExtras();
		url = b.getString("url");
		iNowBtnID = b.getInt("btnid");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("数据载入中，请稍候！");

		mTextViewIntroduce = (TextView) findViewById(R.id.introducedictclassify);

		mlLayoutHead = (FrameLayout) findViewById(R.id.headLayoutdictclassify);
		mlLayoutSearch = (LinearLayout) findViewById(R.id.searchLayoutdictclassify);

		mlLayoutHistory = (LinearLayout) findViewById(R.id.hisLayoutdictclassify);
		// History stays hidden until the search field is tapped.
		mlLayoutHistory.setVisibility(View.GONE);
		mListViewHistory = (ListView) findViewById(R.id.ListViewdictclassify);
		mListViewHistory.setVerticalScrollBarEnabled(false);
		mListViewHistory.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		myFrameLayoutWebView = (FrameLayout) findViewById(R.id.webviewLayoutdictclassify);
		mEditTextSearch = (EditText) findViewById(R.id.edit_worddictclassify);
		mEditTextSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mlLayoutHistory.setVisibility(View.VISIBLE);
				myFrameLayoutWebView.setVisibility(View.GONE);
			}
		});
		mImageViewCloseSearch = (ImageView) findViewById(R.id.cleardictclassify);
		mImageViewCloseSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (mEditTextSearch != null) {
					mEditTextSearch.setText("");
				}
			}
		});
		mImageViewHeadHome = (ImageView) findViewById(R.id.hometopdictclassify);
		mImageViewHeadHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(ActDictClassify.this, ActMain.class);
				startActivity(i);
				ActDictClassify.this.finish();
			}

		});
		mImageViewHeadTitle = (ImageView) findViewById(R.id.topdictclassify);
		mButtonSearch = (Button) findViewById(R.id.searchbtndictclassify);
		mButtonSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 统计“搜索词条”事件
				StatService.onEvent(ActDictClassify.this, "搜索词条", "search_word");
				if (mEditTextSearch != null) {
					String keyword = (mEditTextSearch.getText() == null) ? ""
							: mEditTextSearch.getText().toString();
					if (!"".equals(keyword)) {
						search(keyword);
					} else {
						Toast.makeText(getApplicationContext(),
								"搜索内容不能为空，请重新输入", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		mButtonHisTitle = (Button) findViewById(R.id.hisTitledictclassify);
		// Created in onCreate on the main thread, so both show and hide run on the UI thread.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				if (!Thread.currentThread().isInterrupted()) {
					switch (msg.what) {
					case 0:
						mProgressDialog.show();
						break;
					case 1:
						mProgressDialog.hide();
						break;
					default:
						break;
					}
				}
				super.handleMessage(msg);
			}
		};

	}

	private void showView() {
		mWebView = (WebView) findViewById(R.id.webviewdictclassify);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8");
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		// The first load goes through loadUrl, so the spinner shows before the page starts.
		loadUrl(mWebView, url + Constant.ENCRYPT);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// 站外链接在外部打开
				if (!Common.openOutside(ActDictClassify.this, url))
					loadUrl(view, url);
				// Returning true stops the WebView from loading the link by itself; the link is
				// loaded here only when Common.openOutside returns false.
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				// 将当前WebView加载完成后的界面上的文本提示信息更新
				mEditTextSearch.setHint(editHintText[iNowBtnID]);
				currenturl = mWebView.getUrl();
				// 如果当前加载的页面是Check_blank.aspx，则跳转到购物车页面
				if(currenturl.indexOf("Check_blank.aspx")>0){	
					Intent it = new Intent();
					it.setClass(ActDictClassify.this,
							ActShopCart.class);

					startActivity(it);
					// Finishing here means Back from the cart does not return to this page.
					finish();
					
				}
				//根据当前的url执行(也可以根据当前iNowbtnID对应的字典名字来)
				if (currenturl.indexOf("detailDictID") > 0) {
					// 进入到首页下的辞典分类中，再点击辞典分类列表中的抽屉列表，这是显示辞典详情，而详情的页面都是以某个关键字来链接的，所以程序都显示不出来点击了哪张图片，因此程序规定access=”detailDictID"就显示详情的标题栏
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(R.drawable.title_home_detail));
				} else if (currenturl.indexOf("introduce.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(R.drawable.introduce));
				} else if (currenturl.indexOf("dictCatalogList.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(R.drawable.catelog));
				} else if (currenturl.indexOf("detailDict.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(R.drawable.dict_detail));
				} else if (currenturl.indexOf("indexMao.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(R.drawable.title_home_list));
				}
				// 用户登录页面
				else if (currenturl.indexOf("UserLogin.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(R.drawable.logintitle));
				}
				else {
					// 程序能执行到这里，说明不应该是辞典详情页面了，则将标题栏加载当前的辞典分类标题
					mImageViewHeadTitle.setImageDrawable(getResources()
							.getDrawable(
									btnLink_redirect_page_title[iNowBtnID]));
				}
				// 如果这些WebView页面中存在搜索框，则搜索框模块也就存在了
				if (currenturl.indexOf("searchFtypeDict") > 0
						|| currenturl.indexOf("dictTypeDetail") > 0
						|| currenturl.indexOf("MyDict")>=0
						|| currenturl.indexOf("xueShuHotDict")>0) {
					Log.i("info", "执行了");
					mlLayoutSearch.setVisibility(View.VISIBLE);
				} else {
					mlLayoutSearch.setVisibility(View.GONE);
				}
				//登录页面中不显示搜索栏
				if(currenturl.indexOf("UserLogin")>=0){
					mlLayoutSearch.setVisibility(View.GONE);
				}
			}
		});
		mWebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// Only the final progress value hides the spinner; steps in between leave it
				// showing.
				if (newProgress == 100) {
					mHandler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		Common.interactWebAndJS(mWebView, mHandler, this);
	}

	/**
	 * Posts to the UI thread so it can be called from any thread; message 0 is sent before the
	 * load so the spinner comes first.
	 */
	public void loadUrl(final WebView view, final String url) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mHandler.sendEmptyMessage(0);
				view.loadUrl(url);
			}
		});
	}

	// 根据关键词执行搜索
	private void search(String keyword) {
		// Passes on TellApart, FtypeDictword and type unchanged from the starting intent; if they
		// are missing, the strings become null and type becomes 0.
		final Bundle bundlefromhome = this.getIntent().getExtras();
		String TellApart = bundlefromhome.getString("TellApart");
		String FtypeDictword = bundlefromhome.getString("FtypeDictword");
		int type = bundlefromhome.getInt("type");

		Bundle b = new Bundle();
		b.putString("keyword", keyword);
		b.putString("TellApart", TellApart);
		b.putInt("type", type);
		b.putString("FtypeDictword", FtypeDictword);
		Intent i = new Intent();
		i.setClass(ActDictClassify.this, ActSearch.class);
		i.putExtras(b);
		startActivity(i);
	}

	// 将显示搜索历史记录的布局框改为不显示，将辞典布列表框显示
	private void homeShow() {
		mlLayoutSearch.setVisibility(View.VISIBLE);
		mlLayoutHistory.setVisibility(View.GONE);
		myFrameLayoutWebView.setVisibility(View.VISIBLE);
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// 将历史记录中的内容加入到List中
		List<String> data = new ArrayList<String>();
		// The list, adapter and click listener are rebuilt on every resume.
		List<WordInfo> list = db.findLastWordList("", 50);
		// 当有历史记录的时候显示，否则显示使用简介
		if (list != null && list.size() > 0) {
			mButtonHisTitle.setText("历史记录");
			mTextViewIntroduce.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				data.add(list.get(i).getWordName());
			}
			mListViewHistory.setAdapter(new ArrayAdapter<String>(this,
					R.layout.layouthome_item, data));
			mListViewHistory
					.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							// The cast holds because an ArrayAdapter built on a single layout
							// resource needs that row to be a TextView.
							String keyword = ((TextView) view).getText()
									.toString();
							mEditTextSearch.setText(keyword);
							search(keyword);
						}
					});

		} else {
			mButtonHisTitle.setText("使用介绍");
		}
		// Always shows the WebView and search bar again after a resume, even if the last page had
		// hidden the bar; the next onPageFinished corrects it.
		homeShow();
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// While the WebView has history, a page whose URL contains "MyDict" closes the activity
		// and any other page steps back; with no history, the spinner is dismissed and the
		// activity finishes.
		if (mWebView != null && mWebView.canGoBack()) {
			Log.i("info", "辞典分类URL========" + mWebView.getUrl());
			if(mWebView.getUrl().indexOf("MyDict")>=0){
				this.finish();
			}else{
				mWebView.goBack();
			}
		} else {
			if (mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			this.finish();
		}
	}
	
	protected void onDestroy() {
		super.onDestroy();
		// Any exception from dismiss is only printed, so teardown goes on.
		try {
			mProgressDialog.dismiss();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}
}
