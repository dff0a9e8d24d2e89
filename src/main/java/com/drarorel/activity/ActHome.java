/*
 * Builds the home screen of the dictionary app: a paged grid of favourite category buttons and a
 * paged list of the user's dictionaries, both read from the local DBManager. Each click opens
 * another screen with Bundle extras. On creation it shows a progress dialog and starts a worker
 * thread; when the user is logged in, the worker passes the stored dictionaries and a
 * user-specific URL to GetNewDict. It then posts a message to a main-thread Handler, which merges
 * the result into the database and rebuilds the list. When onResume finds the login-from-trolley
 * flag, a second layout, Handler and thread repeat that load. The static home and indexClassify
 * fields are shared with other screens.
 */
package com.drarorel.activity;

import android.app.ActivityGroup;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.adapter.ViewPagerAdapter;
import com.drarorel.db.DBManager;
import com.drarorel.entity.FavoriteButton;
import com.drarorel.entity.MyDict;
import com.drarorel.utils.Constant;
import com.drarorel.utils.GetNewDict;
import com.drarorel.utils.SysApplication;
import com.drarorel.utils.ViewPagerListerens;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <li>功能说明:首页</li>
 * 
 */
public class ActHome extends ActivityGroup {
	// 用于其他界面点击切换按钮
	public static ActHome home;
	/**
	 * Static, so the last viewed category page survives a rebuild of this activity;
	 * search_listener writes it and dictClassifyPager restores both the page and the white dot
	 * from it.
	 */
	public static int indexClassify = 0; // 分类辞典当前页面
	public static int indexMdict = 0; // 我的辞典当前页面

	private ImageView mImageViewHeadTitle; // 标题图片
	private EditText mEditTextSearch; // 搜索框
	private Button mButtonSearch; // 搜索按钮
	private ImageView mImageViewCloseSearch; // 清空搜索框
	private ImageView mImageViewHeadHome; // 首页
	private TextView mTextViewUserName; // 用户登录名
	private ImageView mImageViewHeadLogin; // 用户登录按钮

	private GestureDetector mDetector;
	private float mTouchStartX, mTouchStartY;
	private float x, y;
	private boolean isstart = true;
	private LinearLayout mydictlayout;
	private LinearLayout mydictlayoutFromTrolly;
	/**
	 * Created at construction with this activity as its context; every load, insert and favourite
	 * query below goes through this one instance.
	 */
	private DBManager db = new DBManager(this);
	/**
	 * Snapshot of the stored dictionaries taken in onCreate before any worker runs; both workers
	 * hand it to GetNewDict together with the user URL.
	 */
	private List<MyDict> oldlist;
	/**
	 * Written by a worker thread before it sends message 0. Only the message-0 branch of either
	 * Handler reads it.
	 */
	private List<MyDict> newlist;
	/**
	 * Backs whichever dictionary pager was built last. The text tags set on its rows are positions
	 * in this list, so it must not be replaced without rebuilding the pager.
	 */
	private List<MyDict> dictlist = new ArrayList<MyDict>();

	ViewPager pagerMydict, pagerMydictFromTrolly;
	ViewGroup viewMydict, viewMydictFromTrolly;
	ViewPagerAdapter viewpageAdapter;

	ProgressDialog dialog;
	Handler handler, handlerFromTrolly;
	private ImageView[] imageviews;// 导航图标

	private boolean isAdd = true;
	SharedPreferences loginInfo;
	private String username = "";
	private String uid = "";
	boolean islogin = false;
	boolean isLoginFromTrolly = false;

	private int type = 0;
	/**
	 * A favourite's place in this array is its button number. It indexes buttonsLink and
	 * btnLink_search_Within, which hold the same count of 12 entries.
	 */
	private int[] imgs = { R.drawable.s_0, R.drawable.s_1, R.drawable.s_2,
			R.drawable.s_3, R.drawable.s_4, R.drawable.s_5, R.drawable.s_6,
			R.drawable.s_7, R.drawable.s_8, R.drawable.s_9, R.drawable.s_10,
			R.drawable.s_11 };
	/**
	 * Indexed by button number. Entry 0 is also the base of the user URL, to which both workers
	 * append uid and username.
	 */
	private String[] buttonsLink = {
			Constant.WEBURL + "/MyDict.aspx?temp=wang",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=3&CateType=1&CateCode=rc0003&pages=1",

			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=2&CateType=1&CateCode=rc0002&pages=1",

			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=5&CateType=1&CateCode=rc0005&pages=1",

			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=8&CateType=1&CateCode=rc0008&pages=1",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=4&CateType=1&CateCode=rc0004&pages=1",
			Constant.WEBURL + "/xueShuHotDict.aspx?proType=android",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=9&CateType=1&CateCode=rc0009&pages=1",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=6&CateType=1&CateCode=rc0006&pages=1",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=7&CateType=1&CateCode=rc0007&pages=1",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=10&CateType=1&CateCode=rc0010&pages=1",
			Constant.WEBURL
					+ "/dictTypeDetail.aspx?ProType=android&CateSID=11&CateType=1&CateCode=rc0011&pages=1", };
	// 各分类按钮对应的Searchwithin值
	private String[] btnLink_search_Within = { "TrolleyOrFree", "rc0003",
			"rc0002", "rc0005", "rc0008", "rc0004", "", "rc0009", "rc0006",
			"rc0007", "rc0010", "rc0011" };
	/**
	 * pagesize is the number of category slots per page, pagesize2 the number of dictionary rows
	 * per page, and maxSize caps the category pager at 3 pages.
	 */
	private int pagesize = 4, pagesize2 = 3, maxSize = 3;

	/**
	 * Set by a click listener just before it starts the next screen; setupView and onResume clear
	 * them again.
	 */
	private String TellApart = "";
	private String FtypeDictword = "";

	/**
	 * iNowViewID is the clicked slot, 1 to 4; iNowBtnID is the button number derived from it in
	 * search_listener.
	 */
	int iNowViewID = 0;
	int iNowBtnID = 0;

	public List<MyDict> getDictlist() {
		return dictlist;
	}

	public void setDictlist(List<MyDict> dictlist) {
		this.dictlist = dictlist;
	}

	/**
	 * Returns null until the first onCreate has run.
	 */
	public static ActHome getInstance() {
		return home;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE); // 这行代码必须放在setContentView方法前
		setContentView(R.layout.layouthomepage);
		SysApplication.getinstance().addActivity(this);

		final Toast toast = Toast.makeText(ActHome.this, "查阅已购买辞典,请先登录",
				Toast.LENGTH_LONG);
		SharedPreferences shared = this.getSharedPreferences("isShowInfo",
				MODE_PRIVATE);
		boolean isshow = shared.getBoolean("isShow", false);

		// Published before anything else reads it, so other screens can reach this instance
		// through getInstance.
		home = this;
		// 检查登陆信息
		loginInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
		islogin = loginInfo.getBoolean("islogin", false);
		username = loginInfo.getString("username", "");
		uid = loginInfo.getString("uid", "");
		isLoginFromTrolly = loginInfo.getBoolean("isLoginFromTrolly", false);
		// The login hint shows at most once per "isShow" flag: the flag is written back as false
		// after showing it. A logged-in user never sees it and the flag stays set.
		if (isshow) {
			if (!islogin) {
				toast.show();
				shared.edit().putBoolean("isShow", false).commit();
			}
		} else {
			toast.cancel();
		}

		// Read before loadThread starts, so GetNewDict compares against the database as it stood
		// at launch.
		oldlist = db.getMyDictList(""); // 获取我的辞典词表，用于添加新词
		// Stays up until one of the Handlers dismisses it, after the worker reports.
		dialog = ProgressDialog.show(this, "", "数据加载中,请稍候");
		// Created on the main thread, so handleMessage runs there and may touch views. Message 0
		// means a logged-in fetch has filled newlist; message 1 means only local data is used.
		handler = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.dismiss();
				if (msg.what == 0) {
					dictlist = db.getMyDictList("");
					// Appending newlist backwards and then reversing the whole list puts new
					// entries first, in their original order, with stored ones after them in
					// reverse. Example: stored [d1,d2] and new [n1,n2] become [d1,d2,n2,n1], then
					// [n1,n2,d2,d1]. An entry stored meanwhile, by the load after a trolley login,
					// is not added twice.
					for (int i = newlist.size() - 1; i >= 0; i--) {
						if (isStored(dictlist, newlist.get(i))) {
							continue;
						}
						db.insertMydict(newlist.get(i));
						dictlist.add(newlist.get(i));
					}
					Collections.reverse(dictlist);
					myDictPager();
				} else if (msg.what == 1) {
					// Without a login only rows matching the SQL suffix " where type = 0" are
					// listed; the suffix is handed unchanged to getMyDictList.
					dictlist = db.getMyDictList(" where type = 0");
					myDictPager();
				}
			}
		};

		// Must run first: the next line and onResume use views that setupView looks up. The two
		// pagers are built here from the still empty dictlist, so they start with no pages and no
		// dots until a Handler rebuilds them.
		setupView();
		mydictlayoutFromTrolly.setVisibility(View.GONE);
		myDictPagerFromtrolly();
		myDictPager();
		dictClassifyPager();

		// Started only here. onCreate runs once per instance, so this field Thread is never
		// started twice.
		loadThread.start();

	}

	// 库中已有同名辞典时不再加入
	private boolean isStored(List<MyDict> list, MyDict dict) {
		// Matches by name only; an empty list gives false, so every new entry is then inserted.
		for (int i = 0; i < list.size(); i++) {
			if (dict.getName().equals(list.get(i).getName())) {
				return true;
			}
		}
		return false;
	}

	private void handlerThreadFromTrolly() {
		// Rebuilt on each trolley login so that handleMessage runs on the main thread. Unlike
		// handler, it hides the regular list and fills only the trolley pager.
		handlerFromTrolly = new Handler() {
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				dialog.dismiss();
				if (msg.what == 0) {
					dictlist = db.getMyDictList("");
					for (int i = newlist.size() - 1; i >= 0; i--) {
						if (isStored(dictlist, newlist.get(i))) {
							continue;
						}
						db.insertMydict(newlist.get(i));
						dictlist.add(newlist.get(i));
					}
					Collections.reverse(dictlist);
					mydictlayout.setVisibility(View.GONE);
					myDictPagerFromtrolly();
				} else if (msg.what == 1) {
					dictlist = db.getMyDictList(" where type = 0");
					mydictlayout.setVisibility(View.GONE);
					myDictPagerFromtrolly();
				}
			}
		};
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reports the resume to Baidu Mobile Statistics; onPause reports the matching pause.
		StatService.onResume(this);
		// 检查登陆信息
		loginInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
		// Read again on each resume, because logging in or out happens in other activities that
		// write these preferences.
		islogin = loginInfo.getBoolean("islogin", false);
		username = loginInfo.getString("username", "");
		uid = loginInfo.getString("uid", "");
		isLoginFromTrolly = loginInfo.getBoolean("isLoginFromTrolly", false);

		// Each login from the trolley runs loadThreadLoginFromTrolly's work on a new thread, once
		// its handler is set. The flag is cleared right after, so a later resume does not run it
		// again.
		if (isLoginFromTrolly == true) {
			mydictlayoutFromTrolly.setVisibility(View.VISIBLE);
			mydictlayout.setVisibility(View.GONE);
			// The old dialog is closed first so that only one progress window is open when the new
			// one appears.
			dialog.dismiss(); // 只保留一个加载框
			dialog = ProgressDialog.show(this, "", "我的辞典数据更新中,请稍候");
			// Must precede the thread start, because the worker sends its result to
			// handlerFromTrolly.
			handlerThreadFromTrolly();
			// The field Thread is wrapped as a Runnable, so each login runs its run() on a new
			// thread. Starting the field Thread itself a second time would throw
			// IllegalThreadStateException.
			new Thread(loadThreadLoginFromTrolly).start();
			SharedPreferences.Editor editorFromtrolly = loginInfo.edit();// 获取编辑器
			// Only the stored preference is cleared; the isLoginFromTrolly field keeps true, so
			// the worker just started takes its fetching branch and sends message 0.
			editorFromtrolly.putBoolean("isLoginFromTrolly", false).commit();
		}
		// Clears state left by the last click, so the next click sets its own values.
		TellApart = "";
		FtypeDictword = "";
		type = 0;
		mImageViewHeadLogin = (ImageView) findViewById(R.id.login);

		// The click action is replaced on every resume, so it always matches the current login
		// state: the account screen when logged in, the login screen otherwise.
		if (islogin) { // 登陆成功
			mTextViewUserName.setText(username);
			mImageViewHeadLogin.setImageDrawable(getResources().getDrawable(
					R.drawable.login_press));
			mImageViewHeadLogin.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					StatService.onEvent(ActHome.this, "查看个人账户信息",
							"userinfo");
					Intent intent = new Intent(ActHome.this, ActUserInfo.class);
					startActivity(intent);

				}
			});
		} else { // 没有登陆
			mTextViewUserName.setText("");
			mImageViewHeadLogin.setImageDrawable(getResources().getDrawable(
					R.drawable.login));

			mImageViewHeadLogin.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					StatService.onEvent(ActHome.this, "login_id", "login");
					Intent intent = new Intent(ActHome.this, ActLogin.class);
					startActivity(intent);

				}
			});
		}
	}

	/**
	 * Runs once from onCreate. It reads islogin, uid and username, which onCreate has already set
	 * from preferences.
	 */
	Thread loadThread = new Thread() {

		@Override
		public void run() {
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Example: uid "u1" and username "abc" give the MyDict.aspx link from buttonsLink[0]
			// followed by "&uid=u1&username=abc".
			if (islogin == true) {
				String url = buttonsLink[0] + "&uid=" + uid + "&username="
						+ username;
				newlist = new GetNewDict(ActHome.this).putNewDictToDB(oldlist,
						url);

				// Sent only after newlist has been assigned, so the Handler sees the fetched list.
				handler.sendEmptyMessage(0);
			} else { // 从本地调数据
				handler.sendEmptyMessage(1);
			}
		}

	};

	// 从线下回来后的登陆时的查询数据库加载中
	Thread loadThreadLoginFromTrolly = new Thread() {

		@Override
		public void run() {
			dialog.setCancelable(false);
			dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			// Reads the field, which onResume has just set to true, and not the preference that
			// onResume clears after starting this thread.
			if (isLoginFromTrolly == true) {
				String url = buttonsLink[0] + "&uid=" + uid + "&username="
						+ username;
				newlist = new GetNewDict(ActHome.this).putNewDictToDB(oldlist,
						url);

				handlerFromTrolly.sendEmptyMessage(0);
			} else { // 从本地调数据
				handlerFromTrolly.sendEmptyMessage(1);
			}
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Closes the progress window along with the activity, in case no Handler has dismissed it
		// yet.
		dialog.dismiss();
	}

	// 首页内容初始化
	private void setupView() {

		mydictlayout = (LinearLayout) findViewById(R.id.mydictlayout);
		mydictlayoutFromTrolly = (LinearLayout) findViewById(R.id.mydictlayoutFromTrolly);

		mTextViewUserName = (TextView) findViewById(R.id.userName); // 用户登录名
		mEditTextSearch = (EditText) findViewById(R.id.edit_wordHome); // 搜索框
		// The search box is used as a button: a tap opens ActSearchView with an empty Bundle
		// instead of typing here.
		mEditTextSearch.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {

				Intent intent = new Intent();
				Bundle bundle = new Bundle();

				intent.putExtras(bundle);

				intent.setClass(ActHome.this, ActSearchView.class);
				startActivity(intent);

			}
		});

		mImageViewCloseSearch = (ImageView) findViewById(R.id.clear); // 清空搜索框
		mImageViewCloseSearch.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Guarded in case the box was not found in the layout.
				if (mEditTextSearch != null) {
					mEditTextSearch.setText("");
				}
			}
		});

		mImageViewHeadTitle = (ImageView) findViewById(R.id.topHome);

		TellApart = "";
		FtypeDictword = "";
		type = 0;

	}

	// 分类辞典列表
	private void dictClassifyPager() {
		// Builds the category pager from the favourites table, ordered by selectid.
		ViewGroup viewClassify = (ViewGroup) findViewById(R.id.viewGroupClassify);
		final ViewPager pagerClassify = (ViewPager) findViewById(R.id.viewPagerClassify);

		LayoutParams params = new LayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.leftMargin = 5;
		params.rightMargin = 5;

		LayoutInflater inflater = getLayoutInflater();
		ArrayList<View> mArrayListClassify = new ArrayList<View>();

		String btnSql = " order by selectid"; // 按顺序排列
		List<FavoriteButton> buttonList = db.getButtonList(btnSql);
		// getButtonList may return null when there are no favourites, so null counts as zero.
		int total = buttonList == null ? 0 : buttonList.size(); // 没有收藏时为null

		// With no favorites, one page is used as inflated, and each of its slots is an "add"
		// button.
		if (total == 0) { // 如果收藏夹内没有项目
			final View v = inflater.inflate(R.layout.layoutinsert_img_classify,
					null);
			ImageView view = (ImageView) v.findViewById(R.id.f_img1);
			ImageView view1 = (ImageView) v.findViewById(R.id.f_img2);
			ImageView view2 = (ImageView) v.findViewById(R.id.f_img3);
			ImageView view3 = (ImageView) v.findViewById(R.id.f_img4);
			// On this single page each add button passes page index 0 to ActClassifySelect.
			setAddListener(view, 0);
			setAddListener(view1, 0);
			setAddListener(view2, 0);
			setAddListener(view3, 0);
			mArrayListClassify.add(v);
		} else { // 如果收藏夹内有项目

			// Page count is total / 4 + 1, capped at 3. Example: 4 favourites give 2 pages, the
			// second made of add buttons only; 12 or more give 3 pages, so at most 12 favourites
			// are shown.
			int page = total / pagesize + 1 > maxSize ? maxSize : total
					/ pagesize + 1; // 限制最大页数为3页
			for (int i = 0; i < page; i++) {
				final View v = inflater.inflate(
						R.layout.layoutinsert_img_classify, null);

				ImageView img1 = (ImageView) v.findViewById(R.id.f_img1);
				// Slot k on page i shows favourite pagesize * i + k; for example, slot 3 on page 1
				// shows favourite 6. Slots past the end become add buttons that carry their page
				// index.
				if (pagesize * i + 0 < total) {
					final FavoriteButton fb = buttonList.get(pagesize * i + 0);
					img1.setImageResource(fb.getImgid());
					img1.setTag(fb.getImgid()); // 点击时据此找到分类

					img1.setOnClickListener(search_listener);
				} else {
					setAddListener(img1, i);
				}

				ImageView img2 = (ImageView) v.findViewById(R.id.f_img2);
				if (pagesize * i + 1 < total) {
					final FavoriteButton fb = buttonList.get(pagesize * i + 1);
					img2.setImageResource(fb.getImgid());
					img2.setTag(fb.getImgid());
					img2.setOnClickListener(search_listener);
				} else {
					setAddListener(img2, i);
				}

				ImageView img3 = (ImageView) v.findViewById(R.id.f_img3);
				if (pagesize * i + 2 < total) {
					final FavoriteButton fb = buttonList.get(pagesize * i + 2);
					img3.setImageResource(fb.getImgid());
					img3.setTag(fb.getImgid());
					img3.setOnClickListener(search_listener);
				} else {
					setAddListener(img3, i);
				}

				ImageView img4 = (ImageView) v.findViewById(R.id.f_img4);

				if (pagesize * i + 3 < total) {
					final FavoriteButton fb = buttonList.get(pagesize * i + 3);
					img4.setImageResource(fb.getImgid());
					img4.setTag(fb.getImgid());
					img4.setOnClickListener(search_listener);
				} else {
					setAddListener(img4, i);
				}
				mArrayListClassify.add(v);
			}
		}

		// 图标

		imageviews = new ImageView[mArrayListClassify.size()];

		// 循环加入图标
		for (int i = 0; i < mArrayListClassify.size(); i++) {
			// One dot per page. A dot is white only when its page equals indexClassify; if the
			// pager now has fewer pages than that index, no dot is white.
			ImageView mImageViewClassifyPage = new ImageView(this);
			mImageViewClassifyPage.setPadding(0, 0, 0, 0);
			mImageViewClassifyPage.setLayoutParams(params);
			imageviews[i] = mImageViewClassifyPage;
			if (i == indexClassify) {
				imageviews[i].setBackgroundResource(R.drawable.guide_dot_white);
			} else {
				imageviews[i].setBackgroundResource(R.drawable.guide_dot_black);
			}

			viewClassify.addView(imageviews[i]);
		}

		pagerClassify.setAdapter(new ViewPagerAdapter(this, mArrayListClassify));
		// The listener is given the dot array, so page changes can be reflected on these dots.
		pagerClassify.setOnPageChangeListener(new ViewPagerListerens(imageviews));
		// Reopens the page that was showing when a category was last clicked.
		pagerClassify.setCurrentItem(indexClassify);
	}

	/* 我的辞典列表 */
	private void myDictPager() {
		mydictlayout = (LinearLayout) findViewById(R.id.mydictlayout);
		// Made visible here because the trolley Handler hides this layout.
		mydictlayout.setVisibility(View.VISIBLE);

		viewMydict = (ViewGroup) findViewById(R.id.viewGroupMydict);
		pagerMydict = (ViewPager) findViewById(R.id.viewPagerMydict);

		LayoutParams params = new LayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.leftMargin = 5;
		params.rightMargin = 5;

		LayoutInflater inflater = getLayoutInflater();
		ArrayList<View> mArrayListMdict = new ArrayList<View>();

		int total = dictlist.size();
		int page = total % pagesize2 > 0 ? total / pagesize2 + 1 : total
				/ pagesize2;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < total; i++) {

			View v = inflater.inflate(R.layout.layoutmydict, null);
			TextView text = (TextView) v.findViewById(R.id.text);

			// The tag is the row's position in dictlist; mydict_search_listener reads it back to
			// find the entry.
			text.setTag(i);
			text.setText(dictlist.get(i).getName());
			text.setOnClickListener(mydict_search_listener);

			layout.addView(v);

			/* 每pagesize2个添加进一页中 */
			if ((i + 1) % pagesize2 == 0) {
				// Every third row closes a page; a new page is started only when more rows follow.
				mArrayListMdict.add(layout);
				if (i != total - 1) {
					layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
				}
			} else if (i == total - 1) {
				// A last, shorter page is kept. Example: 5 entries give pages of 3 and 2; 6
				// entries give two full pages and no empty third one.
				mArrayListMdict.add(layout);
			}
		}

		// One dot per page, the first white. With no entries there are no pages and no dots.
		ImageView[] mImageViewMdictPages = new ImageView[mArrayListMdict.size()];

		// 循环加入图标
		for (int i = 0; i < mArrayListMdict.size(); i++) {
			ImageView mImageViewMdictPage = new ImageView(this);
			mImageViewMdictPage.setPadding(0, 0, 0, 0);
			mImageViewMdictPage.setLayoutParams(params);
			mImageViewMdictPages[i] = mImageViewMdictPage;
			if (i == 0) {
				mImageViewMdictPages[i]
						.setBackgroundResource(R.drawable.guide_dot_white);
			} else {
				mImageViewMdictPages[i]
						.setBackgroundResource(R.drawable.guide_dot_black);
			}

			// Dots are appended to viewMydict; nothing here removes dots added by an earlier
			// build.
			viewMydict.addView(mImageViewMdictPage);
		}

		// The same adapter field is shared with the trolley pager; the last pager built owns it.
		viewpageAdapter = new ViewPagerAdapter(this, mArrayListMdict);
		pagerMydict.setAdapter(viewpageAdapter);
		pagerMydict
				.setOnPageChangeListener(new ViewPagerListerens(mImageViewMdictPages));
	}

	// 从线下回来后的我的辞典列表
	private void myDictPagerFromtrolly() {
		// Same paging as myDictPager, but it fills the trolley views and leaves layout visibility
		// to its caller.
		viewMydictFromTrolly = (ViewGroup) findViewById(R.id.viewGroupMydictFromTrolly);
		pagerMydictFromTrolly = (ViewPager) findViewById(R.id.viewPagerMydictFromTrolly);

		LayoutParams params = new LayoutParams();
		params.width = LayoutParams.WRAP_CONTENT;
		params.height = LayoutParams.WRAP_CONTENT;
		params.leftMargin = 5;
		params.rightMargin = 5;

		LayoutInflater inflater = getLayoutInflater();
		ArrayList<View> mArrayListMdict = new ArrayList<View>();

		int total = dictlist.size();
		int page = total % pagesize2 > 0 ? total / pagesize2 + 1 : total
				/ pagesize2;

		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);

		for (int i = 0; i < total; i++) {

			View v = inflater.inflate(R.layout.layoutmydict, null);
			TextView text = (TextView) v.findViewById(R.id.text);

			text.setTag(i);
			text.setText(dictlist.get(i).getName());
			text.setOnClickListener(mydict_search_listener);

			layout.addView(v);

			/* 每pagesize2个添加进一页中 */
			if ((i + 1) % pagesize2 == 0) {
				mArrayListMdict.add(layout);
				if (i != total - 1) {
					layout = new LinearLayout(this);
					layout.setOrientation(LinearLayout.VERTICAL);
				}
			} else if (i == total - 1) {
				mArrayListMdict.add(layout);
			}
		}

		ImageView[] mImageViewMdictPages = new ImageView[mArrayListMdict.size()];

		// 循环加入图标
		for (int i = 0; i < mArrayListMdict.size(); i++) {
			ImageView mImageViewMdictPage = new ImageView(this);
			mImageViewMdictPage.setPadding(0, 0, 0, 0);
			mImageViewMdictPage.setLayoutParams(params);
			mImageViewMdictPages[i] = mImageViewMdictPage;
			if (i == 0) {
				mImageViewMdictPages[i]
						.setBackgroundResource(R.drawable.guide_dot_white);
			} else {
				mImageViewMdictPages[i]
						.setBackgroundResource(R.drawable.guide_dot_black);
			}

			viewMydictFromTrolly.addView(mImageViewMdictPage);
		}

		viewpageAdapter = new ViewPagerAdapter(this, mArrayListMdict);
		pagerMydictFromTrolly.setAdapter(viewpageAdapter);
		pagerMydictFromTrolly
				.setOnPageChangeListener(new ViewPagerListerens(mImageViewMdictPages));
	}

	/**
	 * <li>功能说明:我的辞典搜索按钮点击事件</li>
	 */
	private OnClickListener mydict_search_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			// Only the row text view carries a dictlist position as its tag.
			if (v.getId() == R.id.text) {
				type = 3;
				int iMydictLinkTag = Integer.valueOf(v.getTag().toString());
				TellApart = "dict";
				// The entry's searchwithin value and URL go to ActMyDict with type 3 and TellApart
				// "dict".
				FtypeDictword = dictlist.get(iMydictLinkTag).getSearchwithin();
				String url = dictlist.get(iMydictLinkTag).getUrl();
				Bundle bundle = new Bundle();

				bundle.putString("TellApart", TellApart);
				bundle.putInt("type", type);
				bundle.putString("FtypeDictword", FtypeDictword);
				bundle.putString("url", url);

				Intent intent = new Intent();
				intent.putExtras(bundle);

				intent.setClass(ActHome.this, ActMyDict.class);
				startActivity(intent);
			}
		}
	};

	/**
	 * <li>功能说明:无数据时显示按钮添加按钮的监听</li>
	 * 
	 * @param view
	 * @param index
	 */
	private void setAddListener(View view, final int index) {
		// Each add slot opens ActClassifySelect, passing the page index under "index".
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putInt("index", index);
				Intent intent = new Intent(ActHome.this, ActClassifySelect.class);
				intent.putExtras(bundle);
				startActivity(intent);

				// The enter and exit animations must be set right after startActivity to apply to
				// this transition.
				overridePendingTransition(R.anim.scale_translate,
						R.anim.my_alpha_action);
			}
		});
	}

	/* 分类辞典按钮点击事件 */
	private OnClickListener search_listener = new OnClickListener() {
		@Override
		public void onClick(View v) {

			// The slot within the page, 1 to 4, taken from the clicked view's id.
			if (v.getId() == R.id.f_img1) {
				iNowViewID = 1;
			}
			if (v.getId() == R.id.f_img2) {
				iNowViewID = 2;
			}
			if (v.getId() == R.id.f_img3) {
				iNowViewID = 3;
			}
			if (v.getId() == R.id.f_img4) {
				iNowViewID = 4;
			}

			// The button number is the place of the favorite's image in imgs, which picks entries
			// from buttonsLink and btnLink_search_Within, so a favorite opens its own category in
			// any slot. Page * pagesize + slot - 1 is what the favorites give in their seeded order.
			indexClassify = ((ViewPager) findViewById(R.id.viewPagerClassify)).getCurrentItem();
			iNowBtnID = indexClassify * pagesize + iNowViewID - 1;// 一个版面有4个分类条目
			// The tag holds the favourite's drawable id as an Integer, and equals compares its
			// value with each boxed imgs entry. A match replaces the position-based number; if
			// nothing matches, the position-based number stands, and at most 2 * 4 + 3 = 11 it
			// stays inside the 12-entry arrays.
			for (int i = 0; i < imgs.length; i++) {
				if (v.getTag().equals(imgs[i])) {
					iNowBtnID = i;
				}
			}

			TellApart = "catelog";
			// Example: a tag equal to R.drawable.s_4 gives button number 4, the search value
			// "rc0008", and the CateSID=8 link from buttonsLink.
			FtypeDictword = btnLink_search_Within[iNowBtnID];
			// Button number 6 is the only entry whose link is xueShuHotDict.aspx and whose search
			// value is empty; it is sent as type 1 and every other entry as type 2.
			if (iNowBtnID == 6) {
				type = 1;
			} else {
				type = 2;
			}

			// The button number is also sent as "btnid", so ActDictClassify gets both the number
			// and its link.
			String url = buttonsLink[iNowBtnID];
			Bundle bundle = new Bundle();

			bundle.putString("TellApart", TellApart);
			bundle.putInt("type", type);
			bundle.putInt("btnid", iNowBtnID);
			bundle.putString("FtypeDictword", FtypeDictword);
			bundle.putString("url", url);

			Intent intent = new Intent();
			intent.putExtras(bundle);
			intent.setClass(ActHome.this, ActDictClassify.class);
			startActivity(intent);

		}
	};

	/**
	 * <li>功能说明:长按按钮删除按钮的监听</li>
	 * 
	 * @param view
	 */
	private void setLongClickListener(View view, final int id, final int index) {
		view.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {

				new AlertDialog.Builder(ActHome.this)
						.setTitle("提示")
						.setMessage("确定删除当前辞典类别吗？")
						.setNegativeButton("取消", null)
						.setPositiveButton("确定",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										DBManager dm = new DBManager(
												ActHome.this);
										String sql = "delete from favoritebutton where _id="
												+ id;
										dm.delete(sql);
										Intent intent = new Intent();
										intent.setClass(ActHome.this,
												ActHome.class);
										Bundle bundle = new Bundle();
										bundle.putInt("index", index);
										intent.putExtras(bundle);
										startActivity(intent);
									}

								});
				return false;
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Leaving needs a confirmation; choosing cancel only closes the dialog and keeps the app
		// open.
		new AlertDialog.Builder(ActHome.this)
				.setTitle("提示")
				.setMessage("确定退出系统吗?")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						loginInfo = getSharedPreferences("logininfo", MODE_PRIVATE);
						// A throwaway WebView on the application context requests the logout page
						// with the Constant.AntENCRYPT suffix.
						WebView webview = new WebView(getApplicationContext());
						String exitURL = Constant.WEBURL + "/UserLogout.aspx"
								+ Constant.AntENCRYPT;
						webview.loadUrl(exitURL);

						SharedPreferences.Editor editor = loginInfo.edit();// 获取编辑器
						// Clears every key in "logininfo", so islogin, username, uid and the
						// trolley flag all read as their defaults on the next start.
						editor.clear().commit();

						// Exits through SysApplication, with which onCreate registered this
						// activity.
						SysApplication.getinstance().exit();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				}).show();
	}
}
