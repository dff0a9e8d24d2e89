/*
 * Shows the static about screen from its layout with no title bar, and registers it with
 * SysApplication so that a later exit() also closes it.
 */
package com.drarorel.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

import com.drarorel.R;
import com.drarorel.utils.SysApplication;

/** 关于我们 */
public class ActAboutUs extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layoutabout);
		SysApplication.getinstance().addActivity(this);
	}
}
