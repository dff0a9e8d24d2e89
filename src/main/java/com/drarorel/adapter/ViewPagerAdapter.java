/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the list's view
 * to the pager and returns that same view as the page key, so isViewFromObject can compare by
 * identity.
 */
package com.drarorel.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.ArrayList;

/**
 * 首页分类辞典和我的辞典的翻页适配器，每一页是一个已经生成好的View
 */
public class ViewPagerAdapter extends PagerAdapter {

	private ArrayList<View> views;

	public ViewPagerAdapter(Context context, ArrayList<View> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(View container, int position) {
		((ViewPager) container).addView(views.get(position), 0);
		return views.get(position);
	}

	/**
	 * Only detaches the view; the list keeps it, so the page can be added again when the user
	 * swipes back.
	 */
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}
}
