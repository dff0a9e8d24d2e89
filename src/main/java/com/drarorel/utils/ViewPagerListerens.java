/*
 * Keeps a row of page-indicator dots in step with a ViewPager. On each page selection every dot is
 * repainted, the one at the selected index white and all the others black.
 */
package com.drarorel.utils;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.drarorel.R;

/**
 * 翻页监听：当前页的导航点为白色，其余为黑色
 */
public class ViewPagerListerens implements ViewPager.OnPageChangeListener {

	private ImageView[] imageviews;

	public ViewPagerListerens(ImageView[] imageviews) {
		this.imageviews = imageviews;
	}

	@Override
	public void onPageSelected(int position) {
		for (int i = 0; i < imageviews.length; i++) {
			// A position past the end of the array leaves every dot black.
			if (i == position) {
				imageviews[i].setBackgroundResource(R.drawable.guide_dot_white);
			} else {
				imageviews[i].setBackgroundResource(R.drawable.guide_dot_black);
			}
		}
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
