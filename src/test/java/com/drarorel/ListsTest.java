/*
 * Checks the history and notebook list screens. Rows come from the database, a tap opens a search
 * or a detail page, edit mode deletes checked rows after a dialog, and a second edit tap offers to
 * clear everything. Notebook rows are written through the JavaScript bridge that a search page
 * registers; check() and save() handle list setup and the reflective bridge calls.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.drarorel.activity.ActHistory;
import com.drarorel.activity.ActMain;
import com.drarorel.activity.ActNotebook;
import com.drarorel.activity.ActNotebookDetail;
import com.drarorel.activity.ActSearch;
import com.drarorel.db.DBManager;
import com.drarorel.entity.WordInfo;

import java.lang.reflect.Method;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppHost {

	@Test
	public void historySearchesATappedWordDeletesCheckedOnesAndClearsAll() {
		DBManager db = new DBManager(RuntimeEnvironment.getApplication());
		// The screen is created while history is empty and words are inserted afterwards; pause
		// and resume must then reload the list and show it along with the edit button.
		ActivityController<ActHistory> empty = Robolectric.buildActivity(ActHistory.class).setup();
		for (String name : new String[] { "甲", "乙", "丙" }) {
			WordInfo word = new WordInfo();
			word.setWordName(name);
			db.insertWord(word);
		}
		ActHistory history = empty.pause().resume().get();
		ListView list = (ListView) history.findViewById(R.id.list_goods);
		assertEquals(View.VISIBLE, list.getVisibility());
		assertEquals(View.VISIBLE, history.findViewById(R.id.editbtn).getVisibility());
		shadowOf(list).populateItems();
		// The first row is 丙, the last word inserted, so history lists the newest first.
		shadowOf(list).performItemClick(0);
		Intent search = nextIntent();
		assertEquals(ActSearch.class.getName(), search.getComponent().getClassName());
		assertEquals("丙", search.getStringExtra("keyword"));

		history.findViewById(R.id.editbtn).performClick();
		// Deleting with nothing checked only shows a prompt dialog.
		history.findViewById(R.id.delbtn).performClick();
		assertEquals("请先选择要删除的记录。\n", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Row 1 is 乙. After confirming, only that word is gone and two rows remain; getCount with
		// an empty clause counts every row.
		check(list, 1);
		history.findViewById(R.id.delbtn).performClick();
		confirm();
		assertEquals(0, db.getCount("where name='乙'"));
		assertEquals(2, db.getCount(""));

		// After deleting, the screen starts itself again. On the new screen a second tap on the
		// edit button, with nothing checked, offers to clear all, and confirming empties the
		// table.
		history = next(ActHistory.class);
		history.findViewById(R.id.editbtn).performClick();
		history.findViewById(R.id.editbtn).performClick();
		confirm();
		assertEquals(0, db.getCount(""));
	}

	@Test
	public void pageSavesToNotebookWhichListsShowsSharesDeletesAndClears() throws Exception {
		ActSearch search = SearchTest.search("汉语", 0, null, null);
		// The search page's WebView carries the notebook bridge, and save() calls it the way the
		// page would.
		Object bridge = shadowOf((WebView) search.findViewById(R.id.webview)).getJavascriptInterface("notebook");
		save(bridge, "汉语", "汉民族的语言", "<p>汉语：汉民族的语言。</p>", "新华汉语词典", "12");
		assertEquals("已加入记录本", ShadowToast.getTextOfLatestToast());
		// Saving the same entry again is refused with the already-in-notebook toast, which Common
		// shows only for a positive insertNotebook result.
		save(bridge, "汉语", "汉民族的语言", "<p>汉语：汉民族的语言。</p>", "新华汉语词典", "12");
		assertEquals("记录本中已有该词条", ShadowToast.getTextOfLatestToast());
		save(bridge, "辞海", "", "<p>辞海</p>", "大学历史词典", "5");

		ActMain main = startMain();
		ActNotebook notebook = (ActNotebook) tab(main, 1);
		ListView list = (ListView) notebook.findViewById(R.id.list_goodsnotebook);
		shadowOf(list).populateItems();
		// Two rows appear with the newer entry first, so the first save sits at row 1.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getChildAt(1);
		assertEquals("汉语", ((TextView) row.findViewById(R.id.titleItem)).getText().toString());
		// The content line joins the summary, "...", the count and 字: 汉民族的语言 and 12 give
		// 汉民族的语言...12字.
		assertEquals("汉民族的语言...12字", ((TextView) row.findViewById(R.id.contentItem)).getText().toString());
		assertEquals("来源：新华汉语词典", ((TextView) row.findViewById(R.id.dictnameItem)).getText().toString());
		// Rebinding row 1's view for row 0, whose summary is empty, must clear the content text
		// rather than keep the previous row's line.
		View recycled = list.getAdapter().getView(0, row, list);
		assertEquals("", ((TextView) recycled.findViewById(R.id.contentItem)).getText().toString());

		shadowOf(list).performItemClick(1);
		ActNotebookDetail detail = next(ActNotebookDetail.class);
		WebView page = (WebView) detail.findViewById(R.id.webviewdetail);
		// The detail page is loaded as data built from getHtmlTemplate, so it holds the entry HTML
		// and the share link.
		String html = shadowOf(page).getLastLoadDataWithBaseURL().data;
		assertTrue(html.contains("<p>汉语：汉民族的语言。</p>") && html.contains("分享"));
		SearchTest.followLinks(page);
		Object share = shadowOf(page).getJavascriptInterface("share");
		// The page's share link calls clickOnAndroid(0); invoking it must start a chooser that
		// wraps an ACTION_SEND intent.
		Method click = share.getClass().getMethod("clickOnAndroid", int.class);
		click.setAccessible(true);
		click.invoke(share, 0);
		idle();
		Intent chooser = nextIntent();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

		notebook.findViewById(R.id.editbtn).performClick();
		// Deleting row 0, the newer entry, leaves one row.
		check(list, 0);
		notebook.findViewById(R.id.delbtn).performClick();
		confirm();
		assertEquals(1, list.getAdapter().getCount());
		// Two edit taps and a confirmation clear the notebook; the list is hidden and the
		// empty-state text is shown.
		notebook.findViewById(R.id.editbtn).performClick();
		notebook.findViewById(R.id.editbtn).performClick();
		confirm();
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(View.VISIBLE, notebook.findViewById(R.id.text1).getVisibility());
	}

	static void check(ListView list, int row) {
		// Rows exist only after populateItems(), so the CheckBox of the given row can then be
		// found.
		shadowOf(list).populateItems();
		((CheckBox) list.getChildAt(row).findViewById(R.id.checkItem)).setChecked(true);
	}

	static void save(Object bridge, String... fields) throws Exception {
		Method add = bridge.getClass().getMethod("addNotebook", String.class, String.class, String.class, String.class,
				String.class);
		// The bridge from interactWebAndJS is an anonymous class, so even its public method needs
		// setAccessible before reflection can invoke it.
		add.setAccessible(true);
		add.invoke(bridge, (Object[]) fields);
		// idle() runs the toast Runnable that addNotebook posts to the handler, so the toast can
		// be read right after.
		idle();
	}
}
