/*
 * Drives the options menus of the search screen and the settings tab through Robolectric shadows,
 * clicking items by id and checking where each one leads. Both tests run sharedItems for ids 1, 3,
 * 4 and 5. Id 2 differs between the two screens, and id 6 followed by confirm must finish both the
 * screen and ActMain. The search test logs in first so that the exit can be seen clearing islogin
 * in the logininfo preferences.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.drarorel.activity.ActAboutUs;
import com.drarorel.activity.ActFeedBack;
import com.drarorel.activity.ActHistory;
import com.drarorel.activity.ActMain;
import com.drarorel.activity.ActSearch;
import com.drarorel.activity.ActSetting;
import com.drarorel.activity.ActSoftUpdate;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class MenuTest extends AppHost {

	/**
	 * Both menus must show this exact version text, so any change to the app's wording has to be
	 * copied here.
	 */
	static final String VERSION = "系统当前版本为:1.0,感谢您的使用！";

	@Test
	public void screenMenuReachesHistoryVersionShareFeedbackAboutAndExit() {
		HomeTest.logIn();
		ActMain main = startMain();
		ActSearch screen = SearchTest.search("汉语", 0, null, null);
		sharedItems(screen);
		// On the search screen item 2 opens an alert dialog, read back as the latest dialog
		// Robolectric recorded.
		shadowOf(screen).clickMenuItem(2);
		assertEquals(VERSION, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		shadowOf(screen).clickMenuItem(6);
		// The exit item's effects are asserted only after confirm has answered its prompt.
		confirm();
		assertFalse(screen.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("islogin", false));
		assertTrue(screen.isFinishing());
		assertTrue(main.isFinishing());
	}

	@Test
	public void settingMenuReachesTheSameScreensUpdateAndExit() {
		ActMain main = startMain();
		// Tab index 3 is expected to be ActSetting, so the cast fails if the tab order changes.
		ActSetting setting = (ActSetting) tab(main, 3);
		sharedItems(setting);
		shadowOf(setting).clickMenuItem(2);
		// From settings, item 2 starts ActSoftUpdate instead of a dialog, and the same version
		// text must appear in its R.id.tv.
		assertEquals(VERSION, ((TextView) next(ActSoftUpdate.class).findViewById(R.id.tv)).getText().toString());
		shadowOf(setting).clickMenuItem(6);
		confirm();
		assertTrue(setting.isFinishing());
		assertTrue(main.isFinishing());
	}

	/** 历史记录, 分享, 意见反馈 and 关于我们, the items both menus share. */
	private static void sharedItems(Activity screen) {
		shadowOf(screen).clickMenuItem(1);
		next(ActHistory.class);
		shadowOf(screen).clickMenuItem(3);
		// Share is wrapped in a chooser, so the outer action and the ACTION_SEND intent inside
		// EXTRA_INTENT are checked separately.
		Intent chooser = nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
		shadowOf(screen).clickMenuItem(4);
		next(ActFeedBack.class);
		shadowOf(screen).clickMenuItem(5);
		next(ActAboutUs.class);
	}
}
