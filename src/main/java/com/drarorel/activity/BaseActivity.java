/*
 * Gives its subclasses one shared options menu. onCreateOptionsMenu adds six items under the MENU_
 * ids, and onOptionsItemSelected dispatches on the same ids. Those ids open the history, feedback
 * or about screens, show the installed version name, send a plain-text share, or confirm exit. A
 * confirmed exit requests the logout page, clears the logininfo preferences and closes the app
 * through SysApplication.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import com.baidu.mobstat.StatService;
import com.drarorel.utils.Constant;
import com.drarorel.utils.SysApplication;

public class BaseActivity extends Activity {

	/**
	 * Consecutive ids starting at Menu.FIRST. Both menu callbacks must use these same constants,
	 * or a tapped item matches no case and only the superclass sees it.
	 */
	static final int MENU_HISTORY = Menu.FIRST;
	static final int MENU_VERSION = Menu.FIRST + 1;
	static final int MENU_SHARE = Menu.FIRST + 2;
	static final int MENU_FEEDBACK = Menu.FIRST + 3;
	static final int MENU_ABOUT = Menu.FIRST + 4;
	static final int MENU_EXIT = Menu.FIRST + 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	// 创建选项菜单
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, MENU_HISTORY, 0, "历史记录");
		menu.add(0, MENU_VERSION, 0, "版本信息");
		menu.add(0, MENU_SHARE, 0, "分享");
		menu.add(0, MENU_FEEDBACK, 0, "意见反馈");
		menu.add(0, MENU_ABOUT, 0, "关于我们");
		menu.add(0, MENU_EXIT, 0, "退出");
		return super.onCreateOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		// Shared by the three cases that only start an activity; share and exit build their own
		// objects.
		Intent in = new Intent();
		switch (item.getItemId()) {
		case MENU_HISTORY:
			in.setClass(BaseActivity.this, ActHistory.class);
			startActivity(in);
			break;
		case MENU_VERSION:
			try {
				AlertDialog.Builder dialog = new AlertDialog.Builder(this);
				// If the package lookup fails, the exception is only printed and no dialog is
				// shown.
				String version  = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
				dialog.setTitle("版本更新提示").setMessage("系统当前版本为:"+version+",感谢您的使用！")
				.create().show();
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			break;
		case MENU_SHARE:
			Intent intent = new Intent(Intent.ACTION_SEND);// 创建Intent对象
			intent.setType("text/plain");// 设置发送文本格式
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, "我最近在使用示例网络的辞书大典客户端，它包括近6000部权威工具书、2300万精准词条，可随时随地解惑释疑，一键安装，更有10余部常用辞典可免费使用哟~快快来下载吧：wap.dictapp.example");
			startActivity(Intent.createChooser(intent, "请选择分享方式"));
			StatService.onEvent(BaseActivity.this, "用户分享", "share");
			break;
		case MENU_FEEDBACK:
			in.setClass(BaseActivity.this, ActFeedBack.class);
			startActivity(in);
			break;
		case MENU_ABOUT:
			in.setClass(BaseActivity.this, ActAboutUs.class);
			startActivity(in);
			break;
		case MENU_EXIT:
			AlertDialog.Builder loginAlertDialog = new AlertDialog.Builder(this);
			loginAlertDialog.setTitle("提示").setMessage("确定退出系统吗？")
					.setNegativeButton("取消",new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog,
								int which) {
						}
					})
					.setPositiveButton("确定",new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
				                    // Order on confirm: start the logout request in a WebView
				                    // built on the application context, wipe the saved login data
				                    // with a synchronous commit, then close the app.
				                    SharedPreferences logininfo = getSharedPreferences("logininfo", MODE_PRIVATE);
									//注销
									WebView wView = new WebView(getApplicationContext());
									wView.loadUrl(Constant.WEBURL+"/UserLogout.aspx"+Constant.AntENCRYPT);
									// 清除登录信息并退出
									SharedPreferences.Editor editor =  logininfo.edit();
									editor.clear().commit();
									SysApplication.getinstance().exit();
								}
							}).show();
			break; 
		}
		// Whether or not a case handled the item, the return value comes from the superclass.
		return super.onOptionsItemSelected(item);
	}

}
