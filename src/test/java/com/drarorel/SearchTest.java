/*
 * Exercises ActSearch's WebView: the URL it loads for each search type, what a finished page
 * records, and how links are routed. search builds the activity from an intent carrying keyword,
 * type, TellApart and FtypeDictword. url strips the Constant.ENCRYPT suffix that every loaded URL
 * must end with. search and url are package-level so MenuTest can reuse them.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.drarorel.activity.ActSearch;
import com.drarorel.activity.ActShopCart;
import com.drarorel.db.DBManager;
import com.drarorel.utils.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends AppHost {

	@Test
	public void finishedPageRecordsTheWordOnceAndCheckPageOpensTheCart() {
		ActSearch search = search("汉语", 0, null, null);
		WebView webView = (WebView) search.findViewById(R.id.webview);
		String url = loaded(webView);
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		// The same page finishes twice, yet getCount must still find only one row for the word.
		pageFinished(webView, url);
		pageFinished(webView, url);
		assertEquals(1, db.getCount("where name='汉语'"));

		WebView failed = (WebView) search("辞海", 0, null, null).findViewById(R.id.webview);
		// A finished URL with ErrorCode=0 appended counts as a failed load and stores nothing.
		pageFinished(failed, loaded(failed) + "&ErrorCode=0");
		assertEquals(0, db.getCount("where name='辞海'"));

		followLinks(webView);
		// Finishing on Check_blank.aspx must start ActShopCart and finish the search screen.
		pageFinished(webView, Constant.WEBURL + "/Check_blank.aspx");
		next(ActShopCart.class);
		assertTrue(search.isFinishing());
	}

	@Test
	public void searchUrlFollowsTheType() {
		// The keyword appears in every URL in the encoded form shown. within is HomeTest.SEARCH
		// filled with that form, the TellApart value and the FtypeDictword value.
		String within = Constant.WEBURL + String.format(HomeTest.SEARCH, "5rGJ6K+t", "catelog", "rc0003");
		String main = Constant.WEBURL + "/indexMao.aspx?&Ftype=0&isFree=-1&ProType=android&pages=1&searchword=5rGJ6K+t";
		// Trace by type: 0 gives indexMao, and 1 gives xueShuDict even with an empty dictword.
		// Type 2 falls back to the indexMao URL for rc0005 but uses within for rc0003. Type 3 uses
		// within with dict and a gjsId.
		assertEquals(main, url(search("汉语", 0, null, null)));
		assertEquals(Constant.WEBURL + "/xueShuDict.aspx?Ftype=shiyi&ShiyiShowCount=Three&ProType=android&searchword=5rGJ6K+t",
				url(search("汉语", 1, "catelog", "")));
		assertEquals(main, url(search("汉语", 2, "catelog", "rc0005")));
		assertEquals(within, url(search("汉语", 2, "catelog", "rc0003")));
		assertEquals(within.replace("catelog", "dict").replace("rc0003", "R200712033"),
				url(search("汉语", 3, "dict", "R200712033")));
	}

	@Test
	public void searchWithoutKeywordLoadsNothing() {
		// With no extras there is no keyword, and even after idle runs pending work no URL has
		// been loaded.
		ActSearch search = Robolectric.buildActivity(ActSearch.class, new Intent()).setup().get();
		idle();
		assertNull(shadowOf((WebView) search.findViewById(R.id.webview)).getLastLoadedUrl());
	}

	/** A site link loads in the page with the token; another host's opens outside, away from the page's bridge. */
	static void followLinks(WebView webView) {
		WebViewClient client = shadowOf(webView).getWebViewClient();
		client.shouldOverrideUrlLoading(webView, Constant.WEBURL + "/introduce.aspx?gjsId=R200712033");
		assertEquals(Constant.WEBURL + "/introduce.aspx?gjsId=R200712033" + Constant.ENCRYPT, loaded(webView));
		client.shouldOverrideUrlLoading(webView, "http://example.org/page");
		// getUrl still holding the site page shows that the outside link was not loaded in the
		// WebView.
		assertEquals(Constant.WEBURL + "/introduce.aspx?gjsId=R200712033" + Constant.ENCRYPT, webView.getUrl());
		Intent outside = nextIntent();
		assertEquals(Intent.ACTION_VIEW, outside.getAction());
		assertEquals(Uri.parse("http://example.org/page"), outside.getData());
	}

	static ActSearch search(String keyword, int type, String tellApart, String dictword) {
		Intent intent = new Intent().putExtra("keyword", keyword).putExtra("type", type)
				.putExtra("TellApart", tellApart).putExtra("FtypeDictword", dictword);
		// setup() takes the activity through create, start and resume, so its WebView has already
		// been asked to load a page when it is returned.
		return Robolectric.buildActivity(ActSearch.class, intent).setup().get();
	}

	static String url(ActSearch search) {
		String url = loaded((WebView) search.findViewById(R.id.webview));
		// Every search URL must end with the token; cutting off its length leaves the bare URL
		// that the tests compare.
		assertTrue(url.endsWith(Constant.ENCRYPT));
		return url.substring(0, url.length() - Constant.ENCRYPT.length());
	}
}
