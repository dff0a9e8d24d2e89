/*
 * Keeps one process-wide list of screens: each activity adds itself in onCreate, and exit()
 * finishes every listed one and empties the list.
 */
package com.drarorel.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录所有打开的界面，退出时逐个关闭
 */
public class SysApplication {

	private static SysApplication instance;
	private List<Activity> activityList = new LinkedList<Activity>();

	private SysApplication() {
	}

	public synchronized static SysApplication getinstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	// 关闭所有界面，进程由系统回收
	public void exit() {
		// Screens are never removed before exit(), so this loop also reaches screens that already
		// finished.
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
