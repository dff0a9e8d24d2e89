/*
 * Settings screen built around the options menu: its six items start the history, update, feedback
 * and about screens, send a share intent through a chooser, or ask for confirmation before calling
 * SysApplication.exit.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.drarorel.R;
import com.drarorel.utils.SysApplication;

/** 设置，选项菜单 */
public class ActSetting extends Activity {
	// 定义选项菜单项，和退出选项
	static final int MENU_HISTORY = Menu.FIRST;
	/**
	 * Ids run consecutively from Menu.FIRST and are matched in onOptionsItemSelected.
	 */
	static final int MENU_UPDATE = Menu.FIRST + 1;
	static final int MENU_SHARE = Menu.FIRST + 2;
	static final int MENU_FEEDBACK = Menu.FIRST + 3;
	static final int MENU_ABOUT = Menu.FIRST + 4;
	static final int MENU_EXIT = Menu.FIRST + 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 绑定页面资源
		setContentView(R.layout.layoutsetting);
		// 添加activity到list集合
		SysApplication.getinstance().addActivity(this);
	}

	/** 打开选项菜单 */
	private void setupView() {
		// Opens the same menu that onCreateOptionsMenu builds.
		super.openOptionsMenu();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		/** 设置选项菜单 */
		menu.add(0, MENU_HISTORY, 0, "历史记录");
		// All items share group 0 and order 0, so they appear in the order they are added.
		menu.add(0, MENU_UPDATE, 0, "软件更新");
		menu.add(0, MENU_SHARE, 0, "分享");
		menu.add(0, MENU_FEEDBACK, 0, "意见反馈");
		menu.add(0, MENU_ABOUT, 0, "关于我们");

		/** 添加退出按钮 */
		menu.add(0, MENU_EXIT, 0, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// 选项菜单执行动作
		Intent intent = new Intent();
		switch (item.getItemId()) {
		// 历史记录
		case MENU_HISTORY:
			intent.setClass(ActSetting.this, ActHistory.class);
			startActivity(intent);
			break;
		// 更新
		case MENU_UPDATE:
			intent.setClass(ActSetting.this, ActSoftUpdate.class);
			startActivity(intent);
			break;
		// 分享
		case MENU_SHARE:
			intent.setAction(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "终于可以了!!!");
			// The chooser wraps the send Intent so the user picks the receiving app each time.
			startActivity(Intent.createChooser(intent, "请选择分享方式"));
			break;

		// 意见反馈
		case MENU_FEEDBACK:
			intent.setClass(ActSetting.this, ActFeedBack.class);
			startActivity(intent);
			break;
		// 关于我们
		case MENU_ABOUT:
			intent.setClass(ActSetting.this, ActAboutUs.class);
			startActivity(intent);
			break;
		// 退出
		case MENU_EXIT:

			// Cancel does nothing and lets the dialog close; only confirming exits.
			new AlertDialog.Builder(ActSetting.this)
					.setMessage("确定退出系统吗？")
					// 设置内容
					.setNegativeButton("取消",// 设置取消按钮
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {

								}
							})
					.setPositiveButton("确定",// 设置确定按钮
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// 点击"确认"按钮之后的操作
									SysApplication.getinstance().exit();

								}

							}).show();

			break;

		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		// Returning true without changes keeps the menu as built and shows it on every request.
		return true;
	}
}
