/*
 * Covers the dictionary tab and the shopping cart screen. The list and search pages must load with
 * exact URLs, the cart's edit button toggles its update mode, and a login that finishes inside the
 * cart is stored and marked as coming from it.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.drarorel.activity.ActDict;
import com.drarorel.activity.ActSearchDict;
import com.drarorel.activity.ActShopCart;
import com.drarorel.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;

public class DictTest extends AppHost {

	@Test
	public void dictionaryTabLoadsListSearchesOpensCartAndHandsOutsideLinksOn() {
		// Index 2 is the dictionary tab, from the order in which ActMain adds its tabs.
		ActDict dict = (ActDict) tab(startMain(), 2);
		WebView webView = (WebView) dict.findViewById(R.id.webview);
		assertEquals(Constant.WEBURL + "/dictTypeList.aspx?ProType=android&CateType=2" + Constant.ENCRYPT, loaded(webView));

		((EditText) dict.findViewById(R.id.edit_word)).setText("汉语");
		dict.findViewById(R.id.searchbtnDict).performClick();
		ActSearchDict search = next(ActSearchDict.class);
		// The whole URL is compared as one string, so any change to parameter order or to how the
		// word is encoded fails here.
		assertEquals(Constant.WEBURL + "/dictTypeDetail.aspx?CateType=searchDict&ProType=android&pages=1&Dsearchword=5rGJ6K+t"
				+ Constant.ENCRYPT, loaded((WebView) search.findViewById(R.id.webview_dictsearch)));

		dict.findViewById(R.id.shopcart).performClick();
		// Only the started intent's target is checked here; the cart screen itself is covered by
		// the next test.
		assertEquals(ActShopCart.class.getName(), nextIntent().getComponent().getClassName());

		SearchTest.followLinks(webView);
	}

	@Test
	public void cartSwitchesUpdatePagesAndStoresLoginFromTheSite() {
		ActShopCart cart = Robolectric.buildActivity(ActShopCart.class).setup().get();
		WebView webView = (WebView) cart.findViewById(R.id.webviewShopCart);
		assertEquals(Constant.WEBURL + "/Trolley_blank.aspx?IsUpdate=0" + Constant.ENCRYPT, loaded(webView));
		Button edit = (Button) cart.findViewById(R.id.edit_shopcart);
		edit.performClick();
		// getUrl() is read right after the click, so the switch to IsUpdate=1 must happen on the
		// main thread without waiting.
		assertEquals(Constant.WEBURL + "/Trolley_blank.aspx?IsUpdate=1" + Constant.ENCRYPT, webView.getUrl());
		// The button text changes to the done label only after the update page finishes loading.
		pageFinished(webView, Constant.WEBURL + "/WapTrolleyUpdate.aspx");
		assertEquals("完成", edit.getText().toString());
		edit.performClick();
		assertEquals(Constant.WEBURL + "/Trolley_blank.aspx?IsUpdate=0" + Constant.ENCRYPT, webView.getUrl());

		pageFinished(webView, Constant.WEBURL + "/UserLogin_blank.aspx?username=li&uid=9");
		SharedPreferences login = cart.getSharedPreferences("logininfo", Context.MODE_PRIVATE);
		assertTrue(login.getBoolean("islogin", false));
		assertEquals("li", login.getString("username", ""));
		assertEquals("9", login.getString("uid", ""));
		// Besides the login keys, isLoginFromTrolly must be true, and the cart then starts itself
		// again.
		assertTrue(login.getBoolean("isLoginFromTrolly", false));
		next(ActShopCart.class);
	}
}
