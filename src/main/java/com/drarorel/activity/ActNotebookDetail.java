/*
 * Shows one saved notebook entry in a WebView: init reads the entry whose id arrives as the "nbid"
 * extra, wraps its content in an HTML template and loads it, then wires the page's navigation,
 * title image and share action. A Handler built on the UI thread drives one progress dialog:
 * loadurl sends 0 before each followed link loads, and the chrome client sends 1 at full progress.
 * Links under Constant.WEBURL get Constant.ENCRYPT appended. The rendered html is kept in a field
 * so onBackPressed can show it again when history leads back to a blank page, with isback making
 * the next back press close the screen.
 */
package com.drarorel.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.db.DBManager;
import com.drarorel.entity.NoteBook;
import com.drarorel.utils.Common;
import com.drarorel.utils.CommonFunction;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

public class ActNotebookDetail extends BaseActivity{
	private ImageView backHome;
	
	
	private WebView webview;	
	String html;
	private ProgressDialog pd;
	private ImageView title;
	 private Handler handler;
	/**
	 * Built during field initialization, before onCreate runs, with this activity as its argument.
	 */
	private DBManager dm = new DBManager(this);
	/**
	 * True while back presses may walk WebView history; set false once the template is shown again
	 * so the next press closes the screen, and reset just before finishing.
	 */
	private boolean isback = true;
	protected void onCreate(Bundle savedInstanceState) 
	{
	    super.onCreate(savedInstanceState);	    
	    // Must come before setContentView, because a window feature cannot be requested after
	    // content has been added.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);  
		setContentView(R.layout.layoutnotebookdetail);
		SysApplication.getinstance().addActivity(this);
		init();		
	}
	
	private void init()
	{
		backHome = (ImageView)findViewById(R.id.hometop_notedetail);
		backHome.setOnClickListener(new View.OnClickListener(){
			public void onClick(View arg0)
			{
				// Switches the shared tab host to its first tab, then closes this screen.
				Constant.tabhost.setCurrentTab(0);
				ActNotebookDetail.this.finish();			
			}			
		});

		pd = new ProgressDialog(this);
		pd.setProgressStyle(ProgressDialog.STYLE_SPINNER);   
		pd.setMessage("数据加载中，请稍后!");
		title = (ImageView)findViewById(R.id.topdetail);
		
		// Created during onCreate, so it is bound to the main looper and its messages run on the
		// UI thread, where the dialog may be touched.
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
		
		String sql = "";		

		Bundle bundle = this.getIntent().getExtras();
        
		try
		{
			// getInt yields 0 when the key is absent; any exception in this block, such as missing
			// extras, leaves webview null, and onBackPressed tests for that before use.
			int id = bundle.getInt("nbid");
			sql = "select * from notebook where _id = " + id;		
		
			NoteBook book = dm.getNoteBook(sql);
			
			if (book != null)
			{
				// Null content becomes an empty string before templating.
				html = CommonFunction.getHtmlTemplate(book.getContent()==null?"":book.getContent());
				webview = (WebView)findViewById(R.id.webviewdetail);
				
				webview.setScrollBarStyle(WebView.SCROLLBARS_INSIDE_OVERLAY);
				webview.getSettings().setDefaultTextEncodingName("utf-8");
				webview.getSettings().setJavaScriptEnabled(true);
				webview.getSettings().setSupportZoom(true);
		  
				// The template is loaded from memory with a fixed base URL and no history URL.
				webview.loadDataWithBaseURL("x-data://base", html, "text/html", "utf-8",null);
				webview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); 
				webview.setWebViewClient(new WebViewClient()
				{					
			        // Returning true keeps the WebView from loading the original URL; site links
			        // are loaded with the token appended, and other hosts open outside, away from
			        // the page's Java interfaces.
			        public boolean shouldOverrideUrlLoading(WebView view, String url){ 	
			      
			        	    if (!Common.openOutside(ActNotebookDetail.this, url))
			        	    	loadurl(view, appendToken(url));
			  
			               return true; 
			       }
			        public void  onPageFinished(WebView view, String url) {
			        	super.onPageFinished(view, url);
			        	String url2 = webview.getUrl();
			        	// The cart screen is started and this one finished, but the title checks
			        	// below still run for the same URL.
			        	if(url2.indexOf("Check_blank.aspx")>0)
				        {
				        	Intent intent = new Intent();
							intent.setClass(ActNotebookDetail.this, ActShopCart.class);
							startActivity(intent);
							ActNotebookDetail.this.finish();
				        }						        	
			        	// The first path fragment found picks the title image; a URL matching none
			        	// of them gets the detail title.
			        	if(url2.indexOf("/indexMao.aspx")>0)
						{
				    		title.setImageResource(R.drawable.title_home_list);	
						}
						else if(url2.indexOf("/detailDictID.aspx")>0)
						{
							title.setImageResource(R.drawable.title_home_detail);
						}
						else if(url2.indexOf("/xueShuHotDict.aspx")>0||url2.indexOf("/xueShuDict.aspx")>0)
						{
				    		title.setImageResource(R.drawable.img_dicts_title_7);
						}
						else if (url2.indexOf("introduce.aspx")>0) {							
							title.setImageDrawable(ActNotebookDetail.this.getResources().getDrawable(R.drawable.introduce));
						}
						else if (url2.indexOf("dictCatalogList")>0) {
							title.setImageDrawable(ActNotebookDetail.this.getResources().getDrawable(R.drawable.catelog));
						}
						else if (url2.indexOf("detailDict.aspx")>0) {
							title.setImageDrawable(ActNotebookDetail.this.getResources().getDrawable(R.drawable.dict_detail));
						}
						else
						{
							title.setImageDrawable(getResources().getDrawable(R.drawable.title_home_detail));
						}
	             }
			        
			        public void onPageStarted(WebView view, String url, Bitmap favicon) {
			        	super.onPageStarted(view, url, favicon);
			        }
			    });	
				// exposes the share action to the page's JavaScript
				webview.addJavascriptInterface(new Object() {
					// Builds a plain-text send intent with a fixed subject and text and lets the
					// user pick a target from a chooser.
					public void clickOnAndroid(int startpage) {					
						new Handler().post(new Runnable() {
							public void run() {
								  Intent intent=new Intent(Intent.ACTION_SEND);    
			                      intent.setType("text/plain");    
			                      intent.putExtra(Intent.EXTRA_SUBJECT, "分享");    
			                      intent.putExtra(Intent.EXTRA_TEXT, "我最近在使用示例学苑的辞书大典客户端：可随时随地查汉语、翻译、搜人物、查百科…千万疑惑皆随手可解，快快来下载吧：wap.dictapp.example");   
			                      startActivity(Intent.createChooser(intent,"请选择分享方式")); 
							}
						});
					}
				}, "share");
				webview.setWebChromeClient(new WebChromeClient() 
				{
					public void onProgressChanged(WebView view, int progress)
					{
						super.onProgressChanged(view, progress);
						// Sends 1 so the handler hides the dialog once the page has fully loaded.
						if(progress == 100)
						{
							handler.sendEmptyMessage(1);
						}
					}		
				});	
				// The helper receives the same handler that the page callbacks use.
				Common.interactWebAndJS(webview, handler, this);	
			}					
		}
		catch(Exception e)
		{
			
		}				
	}
	
	/**
	 * Appends Constant.ENCRYPT only to URLs that start with Constant.WEBURL followed by a slash;
	 * for example WEBURL + "/indexMao.aspx?p=1" gains the suffix, while WEBURL alone, other hosts
	 * and null come back unchanged.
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
		// WebView calls must run on the UI thread; the show message is queued before the load
		// starts.
		runOnUiThread(new Runnable(){ 
		public void run(){   

           handler.sendEmptyMessage(0);
           view.loadUrl(url);
		}});
	}
	
	@Override
	public void onBackPressed()
	{
        if (webview!=null && webview.canGoBack()&& isback) 
        {
        	// The page back goes to is read before goBack, which completes later.
        	WebBackForwardList history = webview.copyBackForwardList();
        	// canGoBack guarantees a current index of at least 1, so the previous history entry
        	// exists.
        	String url2 = history.getItemAtIndex(history.getCurrentIndex() - 1).getUrl();
        	 webview.goBack();
        	// Going back to a blank entry would show an empty page, so the stored template is
        	// loaded again and history navigation stops until the screen closes.
        	if(url2.equals("about:blank"))
	        {
        		webview.loadDataWithBaseURL("x-data://base", html, "text/html", "utf-8",null);
				isback = false;
	        }
        } 
    	else
    	{
    		// Dismissed before finish so the dialog window does not outlive the activity.
    		if(pd!=null){
				pd.dismiss();
			}
    		isback = true;
    		finish();
    	}
	}
	@Override
	public void onResume() {    
		super.onResume();  
		// Reports the screen to the statistics service, paired with the call in onPause.
		StatService.onResume(this);	
	}  

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);	
	}
	
}
