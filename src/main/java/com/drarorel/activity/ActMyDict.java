/*
 * Shows a dictionary web page in a WebView under a native header, search bar and search-history
 * list, and hands typed searches to ActSearch. onCreate runs setupView, which loads the saved
 * dictionary list and wires the views and a Handler, and then showView, which loads the page named
 * by the "url" extra. This order is required because loadUrl posts to mHandler. When each page
 * finishes loading, the header image is chosen from substrings of the URL. The search bar appears
 * only when the URL matches one of the saved dictionary URLs. onResume refills the history list
 * and resets the screen through homeShow.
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

public class ActMyDict extends BaseActivity {
	
	/**
	 * Built with the activity as context at field creation; it supplies both the saved dictionary
	 * list and the search history.
	 */
	private DBManager db = new DBManager(this);
	private List<MyDict> dictlist;
	
	private WebView mWebView;
	private LinearLayout mlLayoutHistory;
	private FrameLayout mlLayoutHead;
	private LinearLayout mlLayoutSearch;
	
	private ListView mListViewHistory;
	private FrameLayout myFrameLayoutWebView;
	private EditText mEditTextSearch;
	private TextView mTextViewIntroduce;
	private Button mButtonSearch;
	private ImageView mImageViewCloseSearch;
	private ImageView mImageViewHeadTitle;
	private ImageView mImageViewHeadHome;
	private Button mButtonHisTitle;
	ProgressDialog mProgressDialog;
	Handler mHandler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.layoutmydictsearch);
		SysApplication.getinstance().addActivity(this);
		setupView();
		showView();
	}
	
	private void setupView() {
		// Read only once here, so dictionaries saved later are not matched until the activity is
		// created again.
		dictlist = db.getMyDictList("");
		mProgressDialog = new ProgressDialog(this);
		mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		mProgressDialog.setMessage("数据载入中，请稍候！");
		
		mTextViewIntroduce = (TextView) findViewById(R.id.introducemydict);
		mlLayoutHead = (FrameLayout) findViewById(R.id.headLayoutmydict);
		mlLayoutSearch = (LinearLayout) findViewById(R.id.searchLayoutmydict);
		
		mlLayoutHistory = (LinearLayout) findViewById(R.id.hisLayoutmydict);
		// History stays hidden until the search box is tapped.
		mlLayoutHistory.setVisibility(View.GONE);
		mListViewHistory = (ListView) findViewById(R.id.ListViewmydict);
		mListViewHistory.setVerticalScrollBarEnabled(false);
		mListViewHistory.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		
		myFrameLayoutWebView = (FrameLayout) findViewById(R.id.webviewLayoutmydict);
		mEditTextSearch = (EditText) findViewById(R.id.edit_wordmydict);
		// Tapping the box swaps the web page for the history list; homeShow swaps them back.
		mEditTextSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mlLayoutHistory.setVisibility(View.VISIBLE);
				myFrameLayoutWebView.setVisibility(View.GONE);
			}
		});
		
		mImageViewCloseSearch = (ImageView) findViewById(R.id.clearmydict);
		mImageViewCloseSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(mEditTextSearch != null) {
					mEditTextSearch.setText("");
				}
			}
		});
		
		mImageViewHeadHome = (ImageView) findViewById(R.id.hometopmydict);
		mImageViewHeadHome.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ActMyDict.this, ActMain.class);
				startActivity(intent);
				ActMyDict.this.finish();
			}
		});
		mImageViewHeadTitle = (ImageView) findViewById(R.id.topmydict);
		mButtonSearch = (Button) findViewById(R.id.searchbtnmydict);
		mButtonSearch.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The event is logged before the empty check, so empty searches are counted too.
				StatService.onEvent(ActMyDict.this, "搜索词条", "search_word");
				if(mEditTextSearch != null) {
					String currentSearchKey = "";
					if(mEditTextSearch.getText() == null) {
						currentSearchKey = "";
					} else {
						currentSearchKey = mEditTextSearch.getText().toString();
					}
					// There is no trimming, so a key made only of spaces passes and is searched.
					if(!"".equals(currentSearchKey)) {
						search(currentSearchKey);
					} else {
						Toast.makeText(getApplicationContext(), "搜索内容不能为空，请重新输入", Toast.LENGTH_LONG).show();
					}
				}
			}
		});
		
		mButtonHisTitle = (Button) findViewById(R.id.hisTitlemydict);
		
		// Created on the main thread, so handleMessage runs on the UI thread: message 0 shows the
		// progress dialog, 1 hides it, and other codes do nothing.
		mHandler = new Handler(){
			@Override  
	         public void handleMessage(Message msg) {  
	            if (!Thread.currentThread().isInterrupted()) {  
	                switch (msg.what)  
	                {  
	                case 0:
	                	mProgressDialog.show();
	                    break;  
	                case 1:
	                	mProgressDialog.hide();
	                    break;  
	                }  
	            }  
	            super.handleMessage(msg); 
	         }  

		};  
	}
	
	private void showView() {
		Bundle bundle = this.getIntent().getExtras();
		// The launching intent has to carry a "url" extra; it is kept in the url field.
		url = bundle.getString("url");
		mWebView = (WebView) findViewById(R.id.webviewmydict);
		mWebView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mWebView.getSettings().setDefaultTextEncodingName("utf-8"); 
		mWebView.getSettings().setSupportZoom(true);
		mWebView.getSettings().setJavaScriptEnabled(true);
		
		// The start page gets the same Constant.ENCRYPT suffix that getMydictUrl adds, so it can
		// match a saved dictionary URL.
		loadUrl(mWebView, url + Constant.ENCRYPT);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Links to other hosts open outside, away from the page's Java interface.
				if (!Common.openOutside(ActMyDict.this, url))
					loadUrl(view, url);
				// Returning true stops the WebView from navigating by itself, so every in-page
				// navigation goes through loadUrl and shows the progress dialog.
				return true;
			}
			
			@Override
			public void onPageFinished(WebView view, String url) {
				// The URL is read from mWebView rather than from the callback argument.
				currenturl = mWebView.getUrl();
				// The test is "> 0", so a match at index 0 does not count. After ActShopCart
				// starts, the header code below still runs for this page.
				if (currenturl.indexOf("Check_blank.aspx") > 0) {
					Intent intent = new Intent();
					intent.setClass(ActMyDict.this, ActShopCart.class);
					startActivity(intent);
					ActMyDict.this.finish();
				}
				
				// The first match wins. For example, a URL containing both "detailDictID" and
				// "detailDict.aspx" gets title_home_detail, because "detailDictID" is tested
				// first.
				if (currenturl.indexOf("detailDictID") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.title_home_detail));
				}  
				else if (isHave(getMydictUrl(dictlist),currenturl)){
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.search_in_dict));
				}
				else if (currenturl.indexOf("searchFtypeDict") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.search_in_dict));
				}
				else if (currenturl.indexOf("introduce.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.introduce));
				} else if (currenturl.indexOf("dictCatalogList.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.catelog));
				} else if (currenturl.indexOf("detailDict.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.dict_detail));
				} else if (currenturl.indexOf("indexMao.aspx") > 0) {
					mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.title_home_list));
				}
				// The search bar is visible only on pages that match a saved dictionary URL.
				if (!isHave(getMydictUrl(dictlist),currenturl)) {
					mlLayoutSearch.setVisibility(View.GONE);
				} else {
					mlLayoutSearch.setVisibility(View.VISIBLE);
				}
			}
		});
		
		mWebView.setWebChromeClient(new WebChromeClient() {
			
			@Override
			public void onProgressChanged(WebView view, int progress) {
				// The dialog shown by loadUrl is hidden only when progress reaches 100.
				if(progress == 100) {
					mHandler.sendEmptyMessage(1);
				}
				super.onProgressChanged(view, progress);
			}
			
		});
		
		// The same handler goes to Common.interactWebAndJS together with the WebView.
		Common.interactWebAndJS(mWebView, mHandler, this);
		
	}
	
	private String url = "";
	
	/**
	 * Posted through runOnUiThread so it can be called off the UI thread. It sends message 0
	 * first, and onProgressChanged sends 1 at 100%.
	 */
	public void loadUrl(final WebView view, final String url) {

		runOnUiThread(new Runnable() {
			public void run() {
				// 让弹出框显示
				mHandler.sendEmptyMessage(0);
				view.loadUrl(url);
			}
		});

	}
	
	private String currenturl = "";
	
	/**
	 * Forwards the keyword together with TellApart, FtypeDictword and type, copied as they are
	 * from the intent that opened this screen. If "type" is absent, getInt gives 0.
	 */
	private void search(String name) {
		Bundle bundlefromhome = ActMyDict.this.getIntent().getExtras();
		String TellApart = bundlefromhome.getString("TellApart");
		String FtypeDictword = bundlefromhome.getString("FtypeDictword");
		int type = bundlefromhome.getInt("type");
		
		Bundle bundle = new Bundle();
		bundle.putString("keyword", name);
		bundle.putString("TellApart", TellApart);
		bundle.putInt("type", type);
		bundle.putString("FtypeDictword",FtypeDictword);
		Intent intent = new Intent();
		intent.setClass(ActMyDict.this, ActSearch.class);
		intent.putExtras(bundle);
		startActivity(intent); 
	}
	
	/**
	 * Called at the end of each onResume, so returning from ActSearch clears the box and shows the
	 * web page again.
	 */
	private void homeShow() {
		mlLayoutSearch.setVisibility(View.VISIBLE);
		mlLayoutHistory.setVisibility(View.GONE);
		myFrameLayoutWebView.setVisibility(View.VISIBLE);
		mImageViewHeadTitle.setImageDrawable(getResources().getDrawable(R.drawable.search_in_dict));
		mEditTextSearch.setText("");
	}
	
	public static boolean isHave(String[] strArray ,String current) { 
		for (int i = 0; i < strArray.length; i++) { 
			if ( strArray[i].indexOf(current) != -1) { 
				return true; 
			} 
		} 
		return false; 
	} 
	
	/**
	 * Each entry gets Constant.ENCRYPT appended so it compares with loaded URLs that carry the
	 * same suffix.
	 */
	private String[] getMydictUrl(List<MyDict> dictlist) {
		String[] str = new String[dictlist.size()];
		for(int i = 0; i < dictlist.size(); i++) {
			str[i] = dictlist.get(i).getUrl() + Constant.ENCRYPT;
		}
		
		return str;
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		
		List<String> data = new ArrayList<String>();
		// Fetches at most the 50 most recent words.
		List<WordInfo> list = db.findLastWordList("", 50);
		if (list != null && list.size() > 0) 
		{
			// With history, the heading shows the history title and the introduction text is
			// hidden. Otherwise the heading shows the usage-introduction title.
			mButtonHisTitle.setText("历史记录");
			mTextViewIntroduce.setVisibility(View.GONE);
			for (int i = 0; i < list.size(); i++) {
				data.add(list.get(i).getWordName());
			}
			ArrayAdapter arr = new ArrayAdapter(this, R.layout.layouthome_item, data);
			mListViewHistory.setAdapter(arr);
			
			// The listener is set again on every resume. Tapping a word fills the box and searches
			// right away.
			mListViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@SuppressWarnings("unchecked")
				public void onItemClick(AdapterView<?> parent, View v, int position,
						long id) {
					TextView tv = (TextView) v;
					String name = tv.getText().toString();
					mEditTextSearch.setText(name);
					search(name);
				}
			});
		}
		else 
			mButtonHisTitle.setText("使用介绍");
		
		homeShow();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}
	
	@Override
	public void onBackPressed() {
		// Back first steps back through web history; only when there is none does it dismiss the
		// dialog and finish.
		if (mWebView != null && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			if(mProgressDialog != null) {
				mProgressDialog.dismiss();
			}
			
			finish();
		}
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mProgressDialog.dismiss();
	}
	
}
