/*
 * Drives the account screens end to end against the local site that AppHost starts. It covers web
 * login with the device check, logout from the user page, and feedback submission both when the
 * site answers and when it is down.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.drarorel.activity.ActFeedBack;
import com.drarorel.activity.ActHome;
import com.drarorel.activity.ActLogin;
import com.drarorel.activity.ActMain;
import com.drarorel.activity.ActUserInfo;
import com.drarorel.db.DBManager;
import com.drarorel.utils.Constant;

import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class AccountTest extends AppHost {

	@Test
	public void loginStoresTheUserValidatesTheDeviceAndReturnsToMain() {
		Context app = RuntimeEnvironment.getApplication();
		// This device id is what the login URL must carry, and what the site must later record for
		// the user.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860001");
		tab(startMain(), 0).findViewById(R.id.login).performClick();
		ActLogin login = next(ActLogin.class);
		WebView webView = (WebView) login.findViewById(R.id.webviewlogin);
		// loaded() waits for the load, because the activity posts it from a worker thread.
		assertEquals(Constant.WEBURL + "/UserLogin.aspx?deviceid=860001" + Constant.ENCRYPT, loaded(webView));

		ImageView title = (ImageView) login.findViewById(R.id.loginTitle);
		int[] titles = { R.drawable.password, R.drawable.answer, R.drawable.resetpassword };
		// The title image follows the password pages. Step 0 finishes FindPassword.aspx, step 1
		// FindPassword2.aspx and step 2 FindPassword3.aspx, because any step above 0 appends step
		// + 1.
		for (int step = 0; step < 3; step++) {
			pageFinished(webView, Constant.WEBURL + "/FindPassword" + (step > 0 ? step + 1 : "") + ".aspx");
			assertEquals(titles[step], shadowOf(title.getDrawable()).getCreatedFromResId());
		}

		// Finishing the blank login page is the login signal: its username and uid query values
		// must land in the logininfo preferences.
		pageFinished(webView, Constant.WEBURL + "/UserLogin_blank.aspx?username=wang&uid=7");
		SharedPreferences info = app.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
		assertTrue(info.getBoolean("islogin", false));
		assertEquals("wang", info.getString("username", ""));
		assertEquals("7", info.getString("uid", ""));
		next(ActMain.class);
		// The device check runs off the main thread, so the test polls until the site has stored
		// the id for that user.
		until(() -> "860001".equals(site.devices.get("wang")));
	}

	@Test
	public void logoutClearsLoginAndBoughtDictionaries() {
		// logIn() writes the preferences directly and skips the web login.
		HomeTest.logIn();
		ActHome home = (ActHome) tab(startMain(), 0);
		DBManager db = new DBManager(home);
		// Once home has loaded for the logged-in user, two bought dictionaries (type 1) exist;
		// logout must remove them.
		assertEquals(2, db.getMyDictList("where type = 1").size());
		home.findViewById(R.id.login).performClick();
		ActUserInfo user = next(ActUserInfo.class);
		assertEquals(Constant.WEBURL + "/MyOrder.aspx" + Constant.AntENCRYPT, loaded((WebView) user.findViewById(R.id.webviewuserinfo)));
		// Exit must clear islogin and the type 1 rows before the app returns to the main screen.
		user.findViewById(R.id.exit).performClick();
		assertFalse(user.getSharedPreferences("logininfo", Context.MODE_PRIVATE).getBoolean("islogin", false));
		assertEquals(0, db.getMyDictList("where type = 1").size());
		next(ActMain.class);
	}

	@Test
	public void feedbackReachesTheSiteAndItsReplyIsShown() {
		ActFeedBack feedback = Robolectric.buildActivity(ActFeedBack.class).setup().get();
		((EditText) feedback.findViewById(R.id.fb_edit1)).setText("希望增加例句");
		((EditText) feedback.findViewById(R.id.fb_edit2)).setText("wang@example.org");
		feedback.findViewById(R.id.fb_submit).performClick();
		// Submission runs in the background, so the test waits for a toast instead of checking
		// right after the click.
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		Map<String, String> received = site.feedback.get(0);
		assertEquals("希望增加例句", received.get("suggest"));
		assertEquals("wang@example.org", received.get("connect"));
		assertEquals("已收到您的意见：希望增加例句，联系方式：wang@example.org", ShadowToast.getTextOfLatestToast());

		// With the site stopped, the second submit fails. The toast shadow is reset first so that
		// until() waits for the new toast and not the earlier success text.
		site.stop();
		ShadowToast.reset();
		feedback.findViewById(R.id.fb_submit).performClick();
		until(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("提交失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
	}
}
