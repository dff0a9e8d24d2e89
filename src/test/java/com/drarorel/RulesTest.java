/*
 * Checks rules in utility and database classes without driving any screen: copying Set-Cookie
 * headers into the WebView cookie store, parsing bought dictionaries from the MyDict page, the
 * rows a fresh database starts with, and insertNotebook's return codes. A new DBManager is opened
 * on the Robolectric application before each test. The responses used for the cookie test are
 * fakes from response, which serve given header pairs and never connect.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.webkit.CookieManager;

import com.drarorel.db.DBManager;
import com.drarorel.entity.FavoriteButton;
import com.drarorel.entity.MyDict;
import com.drarorel.entity.NoteBook;
import com.drarorel.utils.Constant;
import com.drarorel.utils.CookieStore;
import com.drarorel.utils.GetNewDict;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class RulesTest extends AppHost {

	private final Context app = RuntimeEnvironment.getApplication();
	private DBManager db;

	@Before
	public void openDatabase() {
		db = new DBManager(app);
	}

	@Test
	public void cookieStoreCopiesSetCookieValuesIntoTheWebViewStore() throws Exception {
		// Two Set-Cookie fields carry different values, and the assertion below needs both of them
		// in the store.
		HttpURLConnection login = response("Content-Type", "text/html", "Set-Cookie", "sid=abc", "Set-Cookie", "user=wang");
		assertTrue(CookieStore.hasCookie(login));
		assertFalse(CookieStore.hasCookie(response("Content-Type", "text/html")));
		CookieStore.setCookie(app, login);
		// Cookies are read back for the first entry of Constant.DOMAINS, and the message argument
		// prints the stored string when the check fails.
		String cookies = CookieManager.getInstance().getCookie(Constant.DOMAINS[0]);
		assertTrue(cookies, cookies.contains("sid=abc") && cookies.contains("user=wang"));
	}

	@Test
	public void newDictionariesAreParsedFromTheSitePageLeavingKnownNamesOut() {
		// known holds the stored dictionaries, and putNewDictToDB must leave their names out of
		// what it returns.
		List<MyDict> known = db.getMyDictList("");
		// User wang with uid 7 has two dictionaries that the database lacks. The first gets a
		// catalog URL built from its gjsId, that id as searchwithin, and type 1.
		List<MyDict> found = bought(known, "/MyDict.aspx?temp=wang&uid=7&username=wang");
		assertEquals(2, found.size());
		assertEquals("现代汉语大词典", found.get(0).getName());
		assertEquals(Constant.WEBURL + "/dictCatalogList.aspx?gjsId=R200801001", found.get(0).getUrl());
		assertEquals("R200801001", found.get(0).getSearchwithin());
		assertEquals(1, found.get(0).getType());
		assertEquals("英汉双解词典", found.get(1).getName());
		// A different user's page and an unknown page must both give an empty list rather than an
		// exception.
		assertTrue(bought(known, "/MyDict.aspx?temp=wang&uid=8&username=li").isEmpty());
		assertTrue(bought(known, "/NoSuchPage.aspx").isEmpty());
	}

	@Test
	public void databaseStartsWithTheCategoriesAndBuiltInDictionaries() {
		// Twelve category buttons sorted by selectid. The last, 语录, must use drawable s_11, the
		// same image StartTest expects in the twelfth slot.
		List<FavoriteButton> buttons = db.getButtonList(" order by selectid");
		assertEquals(12, buttons.size());
		assertEquals("我的辞典", buttons.get(0).getName());
		assertEquals("语录", buttons.get(11).getName());
		assertEquals(R.drawable.s_11, buttons.get(11).getImgid());
		// Type 0 rows are the thirteen built-in dictionaries. The first has a URL with
		// isnoFree=yes and repeats its gjsId as searchwithin.
		List<MyDict> dicts = db.getMyDictList(" where type = 0");
		assertEquals(13, dicts.size());
		assertEquals(Constant.WEBURL + "/dictCatalogList.aspx?ProType=android&gjsId=R200911086&isnoFree=yes",
				dicts.get(0).getUrl());
		assertEquals("R200911086", dicts.get(0).getSearchwithin());
	}

	@Test
	public void insertNotebookMatchesOnWordContentAndDictionary() {
		NoteBook note = new NoteBook();
		note.setWord("汉语");
		note.setContent("<p>汉语</p>");
		note.setDictname("新华汉语词典");
		// Return codes traced here: -1 for this note, 1 once a summary is set, -1 again after the
		// dictionary changes, and 0 once the notebook table is gone.
		assertEquals(-1, db.insertNotebook(note));
		note.setSummary("另一个摘要");
		assertEquals(1, db.insertNotebook(note));
		note.setDictname("现代汉英词典");
		assertEquals(-1, db.insertNotebook(note));
		// With the table dropped, insertNotebook reports 0 instead of throwing.
		db.delete("drop table notebook");
		assertEquals(0, db.insertNotebook(note));
	}

	private List<MyDict> bought(List<MyDict> known, String page) {
		// Builds the page URL under Constant.WEBURL and returns the dictionaries GetNewDict
		// reports as new.
		return new GetNewDict(app).putNewDictToDB(known, Constant.WEBURL + page);
	}

	/** A response whose header fields are the given name, value pairs after the status line. */
	private static HttpURLConnection response(final String... fields) throws Exception {
		// Header indexes start at 1: index n reads fields[2n-2] as the name and fields[2n-1] as
		// the value. With four strings, n=1 and n=2 give pairs, while n=0 (the status line on a
		// real connection) and n=3 return null, as HttpURLConnection does past the last field.
		return new HttpURLConnection(new URL("http://127.0.0.1/")) {
			public String getHeaderFieldKey(int n) {
				return n > 0 && n * 2 <= fields.length ? fields[n * 2 - 2] : null;
			}

			public String getHeaderField(int n) {
				return n > 0 && n * 2 <= fields.length ? fields[n * 2 - 1] : null;
			}

			// connect and disconnect do nothing, so the fake never opens a socket.
			public void connect() {
			}

			public void disconnect() {
			}

			public boolean usingProxy() {
				return false;
			}
		};
	}
}
