/*
 * Shows the installed versionName on the update screen; nothing is fetched from the network.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.drarorel.R;
import com.drarorel.utils.SysApplication;

/** 软件更新：显示当前安装的版本 */
public class ActSoftUpdate extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutupdate);
		SysApplication.getinstance().addActivity(this);
		// If the package manager cannot find this app's own package, the message is never set and
		// the layout's default text stays.
		try {
			String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
			((TextView) findViewById(R.id.tv)).setText("系统当前版本为:" + version + ",感谢您的使用！");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	}
}
