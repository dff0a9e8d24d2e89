package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.drarorel.activity.ActHome;
import com.drarorel.activity.ActMain;
import com.drarorel.utils.Constant;

import dictsite.DictSite;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** What the host does before the first screen: the site stand-in runs and Constant.WEBURL points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHost {

	protected DictSite site;

	@Before
	public void startSite() throws Exception {
		site = new DictSite();
		Constant.WEBURL = site.url();
		ActHome.indexClassify = 0;
	}

	@After
	public void stopSite() {
		site.stop();
	}

	/** Launches the app and waits until home has loaded its dictionaries. */
	protected ActMain startMain() {
		ActMain main = Robolectric.buildActivity(ActMain.class).setup().get();
		until(() -> pages(ActHome.getInstance(), R.id.viewPagerMydict).size() > 0);
		return main;
	}

	protected static Activity tab(ActMain main, int index) {
		main.getTabHost().setCurrentTab(index);
		idle();
		return main.getLocalActivityManager().getCurrentActivity();
	}

	/** The screen the app asked to start next, built from that intent. */
	protected static <T extends Activity> T next(Class<T> screen) {
		Intent intent = nextIntent();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	protected static Intent nextIntent() {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertNotNull("no screen was started", intent);
		return intent;
	}

	/** Runs the main looper until the condition holds; the app's worker threads post there. */
	protected static void until(BooleanSupplier condition) {
		for (int i = 0; i < 400; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("condition not met");
	}

	/** Presses the positive button of the dialog shown last. */
	protected static void confirm() {
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The URL a WebView was last asked to load, once its loading thread has run. */
	protected static String loaded(WebView webView) {
		until(() -> shadowOf(webView).getLastLoadedUrl() != null);
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The page at url finishes loading in webView. */
	protected static void pageFinished(WebView webView, String url) {
		webView.loadUrl(url);
		shadowOf(webView).getWebViewClient().onPageFinished(webView, url);
		idle();
	}

	@SuppressWarnings("unchecked")
	protected static List<View> pages(Activity activity, int pagerId) {
		ViewPager pager = (ViewPager) activity.findViewById(pagerId);
		return pager.getAdapter() == null ? new ArrayList<View>()
				: (List<View>) ReflectionHelpers.getField(pager.getAdapter(), "views");
	}

	/** The my-dictionary names home shows, page by page. */
	protected static List<String> dictNames(Activity home, int pagerId) {
		List<String> names = new ArrayList<String>();
		for (View page : pages(home, pagerId)) {
			for (View row : page.getTouchables()) {
				names.add(((TextView) row).getText().toString());
			}
		}
		return names;
	}
}
