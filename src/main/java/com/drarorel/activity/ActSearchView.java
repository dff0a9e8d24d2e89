/*
 * Search entry screen: the user types a term and picks either a word search, which opens
 * ActSearch, or a dictionary search, which opens AcHomePagetSearchDict. Either way the term
 * travels as the "keyword" extra and this screen finishes. onResume reloads up to 50 recent terms
 * from DBManager on each return and lists them, and tapping one copies it into the input box
 * without searching. The header home icon and the back key both select the tab at index 0 and
 * close the screen.
 */
package com.drarorel.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mobstat.StatService;
import com.drarorel.R;
import com.drarorel.db.DBManager;
import com.drarorel.entity.WordInfo;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

import java.util.ArrayList;
import java.util.List;

public class ActSearchView extends BaseActivity {

	// 数据库访问相关类
	private DBManager db = new DBManager(this);
	// 布局文件相关控件
	private LinearLayout mlLayoutHistory;
	private ImageView mImageViewClose, mImageViewHeadHome,
			mImageViewHeadTitle;
	private Button mButtonSearchDict, mButtonSearchWord,
			mButtonHisTitle;
	private EditText mEditTextSearch;
	private ListView mListViewHistory;
	private TextView mTextViewIntroduce;

	/**
	 * Both stay empty in this class and are passed unchanged to the dictionary search screen.
	 */
	private String CateType = "";
	private String Dsearchword = "";

	/** 绑定页面资源 */
	private void setupView() {
		// 历史记录区域，点击输入框后显示
		mlLayoutHistory = (LinearLayout) findViewById(R.id.hisLayoutSearchView);
		// 提示无历史记录，就显示文字介绍
		mTextViewIntroduce = (TextView) findViewById(R.id.introduce);
		// 显示历史数据ListView控件
		mListViewHistory = (ListView) findViewById(R.id.ListView);
		// 去除垂直滚动条
		mListViewHistory.setVerticalScrollBarEnabled(false);
		// 滚动条覆盖在内容之上
		mListViewHistory.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		mButtonHisTitle = (Button) findViewById(R.id.hisTitle);

		mButtonSearchWord = (Button) findViewById(R.id.searchbtn);
		mButtonSearchDict = (Button) findViewById(R.id.searchbtndict);

		mImageViewHeadHome = (ImageView) findViewById(R.id.hometopsearchview);
		mImageViewHeadTitle = (ImageView) findViewById(R.id.topHome);
		mEditTextSearch = (EditText) findViewById(R.id.edit_searchView);

		// 点击搜索按钮触发事件
		mButtonSearchWord.setOnClickListener(searchword);
		mButtonSearchDict.setOnClickListener(searchdict);
		// 点击输入框搜索内容，显示历史数据
		mEditTextSearch.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The history area is revealed only by tapping the input box.
				mlLayoutHistory.setVisibility(View.VISIBLE);
			}

		});
		// 关闭搜索图标部分
		mImageViewClose = (ImageView) findViewById(R.id.clear);
		mImageViewClose.setOnClickListener(new View.OnClickListener() {
			// 点击关闭图片，清空文字

			@Override
			public void onClick(View v) {
				if (mEditTextSearch != null) {
					mEditTextSearch.setText("");
				}
			}
		});
		// 标题栏首页图标
		mImageViewHeadHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 点击标题栏显示首页
				Constant.tabhost.setCurrentTab(0);
				finish();
			}
		});
	}

	/** 点击搜索按钮触发事件 */
	private View.OnClickListener searchword = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StatService.onEvent(ActSearchView.this, "搜索词条",
					"search_word");
			// An empty box shows a toast and stays on this screen; any other text, even spaces
			// alone, starts the search.
			if (mEditTextSearch != null) {
				// 获取搜索内容
				String searchname = mEditTextSearch.getText() == null ? ""
						: mEditTextSearch.getText().toString();
				// 检查是否为空
				if (!"".equals(searchname)) {
					// 进入搜索页面
					searchW(searchname);

				} else {
					// 提示不能为空，然后重新输入
					Toast.makeText(getApplicationContext(), "搜索内容不能为空，请重新输入",
							3000).show();
				}
			}

		}
	};
	/** 点击搜索按钮触发事件 */
	private View.OnClickListener searchdict = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			StatService.onEvent(ActSearchView.this, "搜索辞典",
					"search_dict");
			// Same empty check as the word search; only the target screen differs.
			if (mEditTextSearch != null) {
				// 获取搜索内容
				String searchname = mEditTextSearch.getText() == null ? ""
						: mEditTextSearch.getText().toString();
				// 检查是否为空
				if (!"".equals(searchname)) {
					// 进入搜索页面
					searchD(searchname);

				} else {
					// 提示不能为空，然后重新输入
					Toast.makeText(getApplicationContext(), "搜索内容不能为空，请重新输入",
							3000).show();
				}
			}

		}
	};

	private void searchW(String name) {
		Bundle bundle = new Bundle();
		bundle.putString("keyword", name);
		Intent intent = new Intent();
		intent.setClass(ActSearchView.this, ActSearch.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// Finishing here removes this screen from the back stack.
		finish();
	}

	/**
	 * Unlike searchW, this adds CateType and Dsearchword, both empty here, alongside keyword.
	 */
	private void searchD(String name) {
		Bundle bundle = new Bundle();
		bundle.putString("keyword", name);
		bundle.putString("CateType", CateType);
		bundle.putString("Dsearchword", Dsearchword);
		Intent intent = new Intent();
		intent.setClass(ActSearchView.this, AcHomePagetSearchDict.class);
		intent.putExtras(bundle);
		startActivity(intent);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 过滤掉所有的标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 布局文件
		setContentView(R.layout.layoutsearchview);
		SysApplication.getinstance().addActivity(this);
		// 绑定控件名字
		setupView();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
		StatService.onResume(this);
		// 创建list列表存放查询内容
		List<String> data = new ArrayList<String>();
		// 读取最近的查询记录，最多50条
		List<WordInfo> list = db.findLastWordList("", 50);
		// 查询记录存在
		if (list != null && list.size() > 0) {
			// 历史标题
			mButtonHisTitle.setText("历史记录");
			// 提示文字隐藏
			mTextViewIntroduce.setVisibility(View.GONE);
			// 读查询记录，提取查询字段。list是历史记录内容，data是提取的内容
			for (int i = 0; i < list.size(); i++) {
				// Only each record's name is shown; the adapter rows are these strings, in the
				// order DBManager returned them.
				data.add(list.get(i).getWordName());
			}
			mListViewHistory.setAdapter(new ArrayAdapter(this,
					R.layout.layouthome_item, data));
			mListViewHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The row view is cast to TextView, so the layouthome_item row must be a
					// TextView for ArrayAdapter to fill it.
					String name = ((TextView) view).getText().toString();
					// 点击历史记录填入输入框
					mEditTextSearch.setText(name);
				}
			});
		} else {
			// 使用介绍显示
			mButtonHisTitle.setText("使用介绍");

		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		StatService.onPause(this);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed already finishes the screen; the switch to tab index 0 follows it.
		super.onBackPressed();
		// 点击返回键的事件响应
		Constant.tabhost.setCurrentTab(0);
		finish();
	}

}
