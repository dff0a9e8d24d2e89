/*
 * Builds the app's main tab screen, where each of four tabs hosts its own activity started from an
 * Intent. The TabHost and TabWidget go into static fields of Constant so that other screens can
 * switch tabs by index.
 */
package com.drarorel.activity;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import com.drarorel.R;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

/**
 * 主界面：首页、记录本、辞典、更多四个标签页，其他界面按下标切换
 */
public class ActMain extends TabActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutmainact);
		SysApplication.getinstance().addActivity(this);
		// 标签页启动前设好，子界面会用到
		Constant.tabhost = getTabHost();
		Constant.tabwidget = getTabWidget();
		// Tabs get their indices in call order: 0 home, 1 notebook, 2 dictionary, 3 more.
		addTab("首页", ActHome.class);
		addTab("记录本", ActNotebook.class);
		addTab("辞典", ActDict.class);
		addTab("更多", ActSetting.class);
	}

	private void addTab(String name, Class<?> cls) {
		Constant.tabhost.addTab(Constant.tabhost.newTabSpec(name).setIndicator(name)
				.setContent(new Intent(this, cls)));
	}
}
