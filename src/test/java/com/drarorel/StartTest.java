/*
 * Starts ActMain and checks the four tab titles, then the home tab's category and dictionary
 * pagers. The twelve category images sit four to a page: image i is on page i / 4 in slot i % 4,
 * so image 5 is on page 1 in slot f_img2. The thirteen dictionary names match the thirteen type 0
 * rows counted in RulesTest.
 */
package com.drarorel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TabWidget;
import android.widget.TextView;

import com.drarorel.activity.ActHome;
import com.drarorel.activity.ActMain;

import java.util.List;

import org.junit.Test;

public class StartTest extends AppHost {

	@Test
	public void mainShowsFourTabsAndHomeItsCategoriesAndDictionaries() {
		ActMain main = startMain();
		TabWidget tabs = main.getTabWidget();
		String[] titles = { "首页", "记录本", "辞典", "更多" };
		assertEquals(4, tabs.getTabCount());
		for (int i = 0; i < 4; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildTabViewAt(i).findViewById(android.R.id.title)).getText());
		}
		// Tab 0 is expected to be ActHome, so the cast fails if the tab order changes.
		ActHome home = (ActHome) tab(main, 0);
		List<View> categoryPages = pages(home, R.id.viewPagerClassify);
		assertEquals(3, categoryPages.size());
		int[] slots = { R.id.f_img1, R.id.f_img2, R.id.f_img3, R.id.f_img4 };
		int[] art = { R.drawable.s_0, R.drawable.s_1, R.drawable.s_2, R.drawable.s_3, R.drawable.s_4, R.drawable.s_5,
				R.drawable.s_6, R.drawable.s_7, R.drawable.s_8, R.drawable.s_9, R.drawable.s_10, R.drawable.s_11 };
		for (int i = 0; i < 12; i++) {
			ImageView button = (ImageView) categoryPages.get(i / 4).findViewById(slots[i % 4]);
			assertEquals(art[i], shadowOf(button.getDrawable()).getCreatedFromResId());
		}
		List<String> names = dictNames(home, R.id.viewPagerMydict);
		assertEquals(13, names.size());
		assertEquals("中年养生保健指南", names.get(0));
		assertEquals("中国名言佳句大辞典", names.get(12));
		// Thirteen names are spread over five pages of the dictionary pager.
		assertEquals(5, pages(home, R.id.viewPagerMydict).size());
	}
}
