/*
 * Runs a dictionary search in a WebView and records search words in a local history table.
 * onCreate reads the "keyword" extra and calls Search, which fills a URL template chosen by the
 * "type", "TellApart" and "FtypeDictword" extras with the Base64-encoded word and loads it with
 * Constant.ENCRYPT appended. The search button reruns Search with the trimmed edit-box text. A
 * Handler on the UI thread shows a progress dialog before each load and hides it at full progress,
 * while the page-finished callback saves the word and updates the title image. A gesture detector
 * turns long horizontal swipes on the activity into moves to another search screen or the feedback
 * screen.
 */
package com.drarorel.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.db.DBManager;
import com.drarorel.entity.WordInfo;
import com.drarorel.utils.Common;
import com.drarorel.utils.CommonFunction;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.List;

public class ActSearch extends BaseActivity{
	private WebView webView;
	private EditText editText;
	private Button searchbtn;
	private ImageView clear;
	private ImageView home_top;
	ProgressDialog pd;
	private LinearLayout searchLayout;
	private FrameLayout headLayout;
	private ImageView topImg;
	private String keyword;	
	private WindowManager wm;												
	private float x;
	private float y;
	WindowManager.LayoutParams wmParams;
	/**
	 * Base list search; Search appends "&searchword=" and the encoded word.
	 */
	private String searchUrl = Constant.WEBURL + "/indexMao.aspx?&Ftype=0&isFree=-1&ProType=android&pages=1";
	/**
	 * Search replaces each brace placeholder with the encoded word or the matching extra.
	 */
	private String searchUrl_Within = Constant.WEBURL + "/searchFtypedict.aspx?searchword={searchword}&TellApart={TellApart}&FtypeDictword={FtypeDictword}&CatelogOrList=list&IsNoCatelog=yes&proType=android&isfree=-1&pages=1";
	private String xueshuUrl = Constant.WEBURL + "/xueShuDict.aspx?Ftype=shiyi&ShiyiShowCount=Three&ProType=android";
	private GestureDetector detector;

	private float mTouchStartX;
	private float mTouchStartY;
	/**
	 * Holds the URL of the last page that finished loading.
	 */
	private String currentUrl="";
	Handler handler;
	private final DBManager dm = new DBManager(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);	
	    requestWindowFeature(Window.FEATURE_NO_TITLE); 	 
		setContentView(R.layout.layoutsearch);
		SysApplication.getinstance().addActivity(this);
		Bundle bundle = this.getIntent().getExtras();
        try
        {
        	// With no extras the exception is caught and keyword stays null, so the Search call
        	// below loads nothing.
        	keyword = bundle.getString("keyword");        	
        }
        catch(Exception e)
        {        	
        }
		// setupView must run first, because Search uses the WebView and handler it creates.
		setupView();
		Search(keyword);
		
	}
	private void setupView()
	{
		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
		pd.setMessage("数据载入中，请稍候！");
		topImg = (ImageView)findViewById(R.id.topImg);
		headLayout = (FrameLayout)findViewById(R.id.headLayoutSearch);
		searchLayout = (LinearLayout)findViewById(R.id.searchLayout);
		searchLayout.setVisibility(View.GONE);
		editText = (EditText)findViewById(R.id.edit_word);
		editText.setText(keyword);
		clear = (ImageView)findViewById(R.id.clear);
		clear.setOnClickListener(clear_listener);
		home_top = (ImageView)findViewById(R.id.home_top);
		home_top.setOnClickListener(new View.OnClickListener() 
		{	
			@Override
			public void onClick(View v) 
			{
				Constant.tabhost.setCurrentTab(0);
				ActSearch.this.finish();
			}
		});
		searchbtn = (Button)findViewById(R.id.searchbtn);
		searchbtn.setOnClickListener(searchbtn_listener);
		webView = (WebView)findViewById(R.id.webview);		
		
		 handler = new Handler() {   
            public void handleMessage(Message msg) {   
                 // 0 shows the progress dialog, 1 hides it
                 if (!Thread.currentThread().isInterrupted()) {   
                       switch (msg.what) {   
                       case 0:   
                           pd.show();   
                            break;   
                       case 1:   
                           pd.hide(); 
                             break;   
            
                       default:   
                            break;   
                       }   
                 }   
                 super.handleMessage(msg);   
            }   
       };  
       
        // Fed from onTouchEvent, which the activity only receives for touches that no child view
        // consumes.
        detector = new GestureDetector(this, new GestureListener());
		
	}		
	public class GestureListener implements GestureDetector.OnGestureListener

	{

	       

	    @Override

	    public boolean onDown(MotionEvent e) {
	    	System.out.println("onDown====");
	        return false;

	    }

	   

	    @Override

	    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,

	            float velocityY) {
	    	// Only start and end x are compared: a swipe from x=400 to x=250 gives 150 > 120 and
	    	// opens a new search screen sliding left; 250 to 400 gives -150 < -120 and opens
	    	// feedback; anything within 120 either way does nothing.
	    	if (e1.getX() - e2.getX() > 120 ) {  
                Intent intent = new Intent();        		
        		intent.setClass(ActSearch.this, ActSearch.class);   
        		startActivity(intent);   
    			overridePendingTransition(R.anim.push_left_in,R.anim.push_left_out);
            } else if (e1.getX() - e2.getX() < -120 ) {  
            	Intent intent = new Intent();  	        		
        		intent.setClass(ActSearch.this, ActFeedBack.class);   
        		startActivity(intent);   
    			overridePendingTransition(R.anim.push_right_in,R.anim.push_right_out);
            }
	        // Every fling is reported as handled, even one too short to act on.
	        return true;

	    }

	   

	    @Override

	    public void onLongPress(MotionEvent e) {    	
	    	
	    }

	   

	    @Override

	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,

	            float distanceY) {
	    	System.out.println("onScroll=========");
	        return false;

	    }

	   

	   @Override

	    public void onShowPress(MotionEvent e) {
		   System.out.println("onShowPress=========");
	   }

	   

	   @Override

	    public boolean onSingleTapUp(MotionEvent e) {
		   System.out.println("onSingleTapUp=========");
	       return false;
	   }
	}
	private View.OnClickListener searchbtn_listener = new View.OnClickListener(){		
			
		public void  onClick(View v){
			
			// Null text counts as empty, and surrounding spaces are trimmed, so "  " brings up the
			// alert rather than a search.
			String word = "";
			if(editText!=null)
			{
				if(editText.getText()==null)
					word = "";
				else
					word = editText.getText().toString().trim();
				if(!"".equals(word))
				{					
					Search(word);
				}
				else
				{
					AlertDialog alert = buildDialog("搜索内容不能为空，请重新输入\n"); 

					alert.show();
				}
			}
			
		}		
	};	
	/**
	 * A missing or empty name skips everything, so nothing is loaded.
	 */
	private void Search(final String name)
	{
		if(name != null && !"".equals(name))
		{			
			// Single quotes are doubled to form a SQL string literal, so a word such as O'Neil
			// becomes 'O''Neil'; any existing history row is removed up front, so the word returns
			// to history only from onPageFinished.
			List<WordInfo> wordlist = dm.findAllWordList("where name='" + name.replace("'", "''") + "'");
			if(wordlist!=null&&wordlist.size()>0)
			{
				dm.deleteWord("where name='" + name.replace("'", "''") + "'");
			}		
			// The word enters the URL Base64-encoded rather than raw.
			String tStr = CommonFunction.getBASE64(name);
			String url1 = "";
	
			Bundle bundle = this.getIntent().getExtras();
			try
			{
				String TellApart = bundle.getString("TellApart");
				String FtypeDictword = bundle.getString("FtypeDictword");
				// getInt gives 0 when "type" is absent, which selects the base list search.
				int type = bundle.getInt("type");
				
				if(type==2)
				{
					// For type 2 the dictionary code "rc0005" uses the base list search; any other
					// code searches inside that dictionary.
					if(FtypeDictword.equals("rc0005"))
					{
						url1 = searchUrl + "&searchword=" + tStr;
					}
					else
					{
						url1 = searchUrl_Within.replace("{searchword}",tStr);
						url1 = url1.replace("{TellApart}", TellApart);
						url1 = url1.replace("{FtypeDictword}", FtypeDictword);
					}			
				}
				else if(type==1)
				{	
					url1 = xueshuUrl + "&searchword=" + tStr;
				}
				else if(type==0)
				{					
					url1 = searchUrl + "&searchword=" + tStr;
				}
				else if(type==3)
				{
					url1 = searchUrl_Within.replace("{searchword}",tStr);
					url1 = url1.replace("{TellApart}", TellApart);
					url1 = url1.replace("{FtypeDictword}", FtypeDictword);
				}
			}	
			catch(Exception e)
			{
				
			}
			
			webView.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);		
			webView.getSettings().setDefaultTextEncodingName("utf-8");
			webView.getSettings().setJavaScriptEnabled(true);
			webView.getSettings().setSupportZoom(true);
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

			// The settings above are applied before the first load is requested.
			loadurl(webView, url1 + Constant.ENCRYPT);
			// Each Search call installs fresh clients, so the callbacks below capture this call's
			// name.
			webView.setWebViewClient(new WebViewClient()
			{			     

				// Followed links get the same ENCRYPT suffix and progress dialog as the first
				// load.
				public boolean shouldOverrideUrlLoading(WebView view, String url){
					// Other hosts open outside, away from the page's Java interface.
					if (!Common.openOutside(ActSearch.this, url))
						loadurl(webView, appendToken(url));	  
					return true; 
				}
				public void  onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);				
					currentUrl = webView.getUrl();

					// Every finished page whose URL lacks "ErrorCode=0" saves the word again,
					// including pages reached by later links; deleting first before inserting
					// leaves at most one row from these calls.
					if(currentUrl.indexOf("ErrorCode=0")==-1)
					{
						WordInfo w= new WordInfo();
						w.setWordName(name);
						dm.deleteWord("where name='" + name.replace("'", "''") + "'");
						dm.insertWord(w);						
					}
					// searchftypedict.aspx is matched case-insensitively; a URL matching no
					// fragment keeps the current title image.
					if(currentUrl.indexOf("/indexMao.aspx")>0||currentUrl.toLowerCase().indexOf("searchftypedict.aspx")>0)
					{
						topImg.setImageResource(R.drawable.title_home_list);
					}
					else if(currentUrl.indexOf("/detailDictID.aspx")>0)
					{
						topImg.setImageResource(R.drawable.title_home_detail);
					}
					else if(currentUrl.indexOf("/xueShuHotDict.aspx")>0||currentUrl.indexOf("/xueShuDict.aspx")>0)
					{
						topImg.setImageResource(R.drawable.img_dicts_title_7);
					}
					else if (currentUrl.indexOf("introduce.aspx")>0) {
						Resources res = getResources();
						topImg.setImageDrawable(res.getDrawable(R.drawable.introduce));
					}
					else if (currentUrl.indexOf("dictCatalogList")>0) {
						Resources res = getResources();
						topImg.setImageDrawable(res.getDrawable(R.drawable.catelog));
					}
					else if (currentUrl.indexOf("detailDict.aspx")>0) {
						Resources res = getResources();
						topImg.setImageDrawable(res.getDrawable(R.drawable.dict_detail));
					}
					
					// The cart check follows the title update, so the title is already set when
					// this screen finishes.
					if(currentUrl.indexOf("Check_blank.aspx")>0)
					{
						Intent intent = new Intent();
						intent.setClass(ActSearch.this, ActShopCart.class);
						startActivity(intent);
						ActSearch.this.finish();
					}						        	

				}						        
			});	

			webView.setWebChromeClient(new WebChromeClient() 
			{
				public void onProgressChanged(WebView view, int progress)
				{

					if(progress == 100)
					{
						// Sends 1 so the handler hides the dialog once loading completes.
						handler.sendEmptyMessage(1);	
					}
					super.onProgressChanged(view, progress);

				}		
			});	
			Common.interactWebAndJS(webView, handler, this);	
		}			

	}
	/**
	 * A null listener on the confirm button still dismisses the dialog when tapped.
	 */
	private AlertDialog buildDialog(String info) {    	 
        AlertDialog.Builder builder = new AlertDialog.Builder(this);   
        builder.setMessage(info).setPositiveButton("确定",
				null);
        return builder.create(); 
    }
	/**
	 * Appends Constant.ENCRYPT only to URLs under Constant.WEBURL + "/"; for example WEBURL +
	 * "/detailDict.aspx?id=5" gains the suffix, while other hosts and null pass through unchanged.
	 */
	private static String appendToken(String url)
	{
		if (url != null && url.startsWith(Constant.WEBURL + "/"))
		{
			return url + Constant.ENCRYPT;
		}
		return url;
	}
	public void loadurl(final WebView view,final String url)
	{
		// runOnUiThread runs the block at once when already on the UI thread and posts it
		// otherwise, so loadurl can be called from any thread.
		runOnUiThread(new Runnable(){ 
			public void run(){   
				// The dialog is requested before the load, so a fast page's hide message follows it.
				handler.sendEmptyMessage(0);
				view.loadUrl(url);
			}});
	}			
				
	private View.OnClickListener clear_listener = new View.OnClickListener(){
		@Override
		public void  onClick(View v)
		{
			if(editText!=null)
				editText.setText("");
		}
			
	};		
	@Override
	public boolean onTouchEvent(MotionEvent event) 
	{
		detector.onTouchEvent(event); //让GestureDetector响应触碰事件
		return super.onTouchEvent(event);    //收到消息后接着告诉另一个响应者让其处理
	}		
	@Override
	public void onBackPressed()
	{
        // Back steps through page history first; only from the first page does it dismiss the
        // dialog and finish.
        if (webView!=null&&webView.canGoBack()) 
        {
        	 webView.goBack();
        } else
        {
        	if(pd!=null)
				pd.dismiss();
        	finish();
        }
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// pd is created in setupView during onCreate; dismissing it keeps its window from staying
		// attached after the activity is gone.
		pd.dismiss();
	}
	@Override
	protected void onStop() {
		super.onStop();
		System.out.println("searchActivity onStop ===");
	}
	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("searchActivity onStop ===");
		StatService.onPause(this);	
	}
	@Override
	public void onResume() {
		System.out.println("searchActivity onResume ===");
		super.onResume();
		// Reports the screen to the statistics service, paired with the call in onPause.
		StatService.onResume(this);		
	}
	
}
