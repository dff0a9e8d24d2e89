/*
 * Exercises the home tab: the category and my-dictionary pagers, stored favorites that decide what
 * each category slot opens, the bought-dictionary list shown after a login from the cart, the
 * search screen with its history, and logout through the back button. Each test starts the app
 * with startMain(), which waits until home has built its dictionary pages, and reads a pager's
 * views through pages(). Login state is set by writing the logininfo preferences with logIn() and
 * fromCart().
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.activity.AcHomePagetSearchDict;
import com.drarorel.activity.ActClassifySelect;
import com.drarorel.activity.ActDictClassify;
import com.drarorel.activity.ActHome;
import com.drarorel.activity.ActMain;
import com.drarorel.activity.ActMyDict;
import com.drarorel.activity.ActSearch;
import com.drarorel.activity.ActSearchView;
import com.drarorel.db.DBManager;
import com.drarorel.entity.WordInfo;
import com.drarorel.utils.Constant;

import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends AppHost {

	/**
	 * Takes three values in order. The first is the encoded search word. The second is TellApart:
	 * catelog when searching in a category, dict when searching in one dictionary. The third is
	 * the category code or the dictionary id.
	 */
	static final String SEARCH = "/searchFtypedict.aspx?searchword=%s&TellApart=%s&FtypeDictword=%s"
			+ "&CatelogOrList=list&IsNoCatelog=yes&proType=android&isfree=-1&pages=1";

	@Test
	public void categoryOnSecondPageOpensItsPageAndSearchesThere() {
		ActHome home = (ActHome) tab(startMain(), 0);
		((ViewPager) home.findViewById(R.id.viewPagerClassify)).setCurrentItem(1);
		ViewGroup dots = (ViewGroup) home.findViewById(R.id.viewGroupClassify);
		// Selecting page 1 must repaint the dots through the page listener: dot 1 white, dot 0
		// black.
		assertEquals(R.drawable.guide_dot_white, shadowOf(dots.getChildAt(1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.guide_dot_black, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
		// On the second page, the first button opens the category page whose URL carries CateSID=8
		// and CateCode=rc0008.
		pages(home, R.id.viewPagerClassify).get(1).findViewById(R.id.f_img1).performClick();

		// The opened screen loads that URL plus Constant.ENCRYPT; searching there keeps the
		// category code in the search URL.
		ActDictClassify classify = next(ActDictClassify.class);
		assertEquals(Constant.WEBURL + "/dictTypeDetail.aspx?ProType=android&CateSID=8&CateType=1&CateCode=rc0008&pages=1"
				+ Constant.ENCRYPT, loaded((WebView) classify.findViewById(R.id.webviewdictclassify)));
		((EditText) classify.findViewById(R.id.edit_worddictclassify)).setText("李白");
		classify.findViewById(R.id.searchbtndictclassify).performClick();
		ActSearch search = next(ActSearch.class);
		assertEquals(Constant.WEBURL + String.format(SEARCH, "5p2O55m9", "catelog", "rc0008") + Constant.ENCRYPT,
				loaded((WebView) search.findViewById(R.id.webview)));
	}

	@Test
	public void categorySlotsFollowTheStoredFavorites() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		// With favorite row 1 removed, the first slot now opens the CateSID=3 page, so slots
		// follow the remaining rows rather than fixed positions.
		db.delete("delete from favoritebutton where _id=1");
		ActHome home = (ActHome) tab(startMain(), 0);
		pages(home, R.id.viewPagerClassify).get(0).findViewById(R.id.f_img1).performClick();
		// The url extra has no ENCRYPT suffix; in the first test the suffix appears only in the
		// URL that is finally loaded.
		assertEquals(Constant.WEBURL + "/dictTypeDetail.aspx?ProType=android&CateSID=3&CateType=1&CateCode=rc0003&pages=1",
				nextIntent().getStringExtra("url"));

		// With no favorites stored, slot 3 opens ActClassifySelect instead of a category page.
		db.delete("delete from favoritebutton");
		// startMain() builds a new main screen, so home is created again after the table change.
		home = (ActHome) tab(startMain(), 0);
		pages(home, R.id.viewPagerClassify).get(0).findViewById(R.id.f_img3).performClick();
		assertEquals(ActClassifySelect.class.getName(), nextIntent().getComponent().getClassName());
	}

	@Test
	public void eachLoginFromTheCartShowsTheBoughtDictionariesOnReturnHome() {
		// Both flags are set before launch, so the first pass sees a login that came from the
		// cart.
		logIn();
		fromCart();
		ActMain main = startMain();
		ActHome home = (ActHome) tab(main, 0);
		for (int login = 0; login < 2; login++) {
			// Waits until the from-cart pager has pages and every dialog it showed has closed.
			until(() -> pages(home, R.id.viewPagerMydictFromTrolly).size() > 0 && ShadowDialog.getShownDialogs().stream()
					.noneMatch(Dialog::isShowing));
			assertEquals(View.VISIBLE, home.findViewById(R.id.mydictlayoutFromTrolly).getVisibility());
			assertEquals("现代汉语大词典", dictNames(home, R.id.viewPagerMydictFromTrolly).get(0));
			// This pager shows fifteen names led by a bought one, while the database keeps exactly
			// two type 1 rows; the clause's leading space makes no difference.
			assertEquals(15, dictNames(home, R.id.viewPagerMydictFromTrolly).size());
			assertEquals(2, new DBManager(home).getMyDictList(" where type = 1").size());
			// Setting the flag again and leaving and re-entering the home tab repeats the return.
			// The second pass therefore checks that the list shows again and that no extra type 1
			// rows are added.
			fromCart();
			tab(main, 1);
			tab(main, 0);
		}
	}

	@Test
	public void myDictionaryOpensItsPageAndSearchesWithinIt() {
		ActHome home = (ActHome) tab(startMain(), 0);
		((ViewGroup) pages(home, R.id.viewPagerMydict).get(0)).getChildAt(2).performClick();

		// Tapping the child at index 2 of the first page opens a dictionary page whose URL carries
		// gjsId R200712033.
		ActMyDict mydict = next(ActMyDict.class);
		String url = Constant.WEBURL + "/dictCatalogList.aspx?ProType=android&gjsId=R200712033&isnoFree=yes";
		assertEquals(url + Constant.ENCRYPT, loaded((WebView) mydict.findViewById(R.id.webviewmydict)));
		((EditText) mydict.findViewById(R.id.edit_wordmydict)).setText("汉语");
		mydict.findViewById(R.id.searchbtnmydict).performClick();
		// Searching inside that dictionary uses TellApart=dict, with the same gjsId as
		// FtypeDictword.
		ActSearch search = next(ActSearch.class);
		assertEquals(Constant.WEBURL + String.format(SEARCH, "5rGJ6K+t", "dict", "R200712033") + Constant.ENCRYPT,
				loaded((WebView) search.findViewById(R.id.webview)));
	}

	@Test
	public void loggedInHomeShowsBoughtDictionariesFirst() {
		logIn();
		ActHome home = (ActHome) tab(startMain(), 0);
		// The list holds fifteen names, with the bought dictionaries at the front.
		List<String> names = dictNames(home, R.id.viewPagerMydict);
		assertEquals(15, names.size());
		assertEquals("现代汉语大词典", names.get(0));
		assertEquals("英汉双解词典", names.get(1));
		assertEquals("中年养生保健指南", names.get(14));
		// The header also shows the stored user name and the pressed login image.
		assertEquals("wang", ((TextView) home.findViewById(R.id.userName)).getText().toString());
		assertEquals(R.drawable.login_press,
				shadowOf(((ImageView) home.findViewById(R.id.login)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void homeSearchOpensWordAndDictionarySearchesAndShowsHistory() {
		WordInfo word = new WordInfo();
		word.setWordName("辞海");
		// A history word is stored before launch, so the search screen has one row to offer.
		new DBManager(RuntimeEnvironment.getApplication()).insertWord(word);
		ActHome home = (ActHome) tab(startMain(), 0);
		home.findViewById(R.id.edit_wordHome).performClick();

		ActSearchView view = next(ActSearchView.class);
		// An empty search must only show a toast and start nothing.
		view.findViewById(R.id.searchbtn).performClick();
		assertEquals("搜索内容不能为空，请重新输入", ShadowToast.getTextOfLatestToast());
		view.findViewById(R.id.edit_searchView).performClick();
		assertEquals(View.VISIBLE, view.findViewById(R.id.hisLayoutSearchView).getVisibility());
		ListView history = (ListView) view.findViewById(R.id.ListView);
		// populateItems() creates the list's row views, which Robolectric does not lay out on its
		// own, so the click can reach row 0.
		shadowOf(history).populateItems();
		shadowOf(history).performItemClick(0);
		EditText edit = (EditText) view.findViewById(R.id.edit_searchView);
		assertEquals("辞海", edit.getText().toString());
		// Searching the history word opens ActSearch with the indexMao URL, and the search screen
		// finishes itself.
		view.findViewById(R.id.searchbtn).performClick();
		ActSearch search = next(ActSearch.class);
		assertEquals(Constant.WEBURL + "/indexMao.aspx?&Ftype=0&isFree=-1&ProType=android&pages=1&searchword=6L6e5rW3"
				+ Constant.ENCRYPT, loaded((WebView) search.findViewById(R.id.webview)));
		assertTrue(view.isFinishing());

		home.findViewById(R.id.edit_wordHome).performClick();
		view = next(ActSearchView.class);
		((EditText) view.findViewById(R.id.edit_searchView)).setText("汉语");
		// The dictionary search button opens AcHomePagetSearchDict with the same dictTypeDetail
		// search URL that the dictionary tab uses.
		view.findViewById(R.id.searchbtndict).performClick();
		AcHomePagetSearchDict dicts = next(AcHomePagetSearchDict.class);
		assertEquals(Constant.WEBURL + "/dictTypeDetail.aspx?CateType=searchDict&ProType=android&pages=1&Dsearchword=5rGJ6K+t"
				+ Constant.ENCRYPT, loaded((WebView) dicts.findViewById(R.id.webview_dictsearch)));
	}

	@Test
	public void confirmedBackOnHomeLogsOutAndClosesAllScreens() {
		logIn();
		ActMain main = startMain();
		ActHome home = (ActHome) tab(main, 0);
		// Back on home asks for confirmation. Confirming removes the user name from logininfo and
		// finishes both home and the main screen.
		home.onBackPressed();
		confirm();
		assertFalse(home.getSharedPreferences("logininfo", Context.MODE_PRIVATE).contains("username"));
		assertTrue(home.isFinishing());
		assertTrue(main.isFinishing());
	}

	/**
	 * Only sets the flag; on its own it does not log anyone in.
	 */
	static void fromCart() {
		RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
				.putBoolean("isLoginFromTrolly", true).commit();
	}

	/**
	 * commit() writes synchronously, so screens built right after see the login.
	 */
	static void logIn() {
		RuntimeEnvironment.getApplication().getSharedPreferences("logininfo", Context.MODE_PRIVATE).edit()
				.putBoolean("islogin", true).putString("username", "wang").putString("uid", "7").commit();
	}
}
