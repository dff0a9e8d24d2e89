/*
 * Shows history words in a list, one row per WordInfo, each with a title and a selection checkbox.
 * Rows are inflated once and then recycled through a ListItemView holder kept in the view tag.
 * Each bind rewrites the title and the check state from selected. Callers read getSelected to act
 * on checked rows. dataChange swaps the list and refreshes without touching selected.
 */
package com.drarorel.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drarorel.R;
import com.drarorel.entity.WordInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HistoryListViewAdapter extends BaseAdapter {

	/**
	 * Passed straight to CheckBox.setVisibility, so it takes View.VISIBLE, INVISIBLE or GONE; the
	 * default 0 is VISIBLE.
	 */
	private int visibility = 0;
	private Context context;
	private LayoutInflater listContainer; // 视图容器
	// 选中集合
	private Map<Integer, Integer> selected;
	private List<WordInfo> wordList;

	public HistoryListViewAdapter(Context context, List<WordInfo> wordList,
			int visibility) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		if (wordList != null) {
			this.wordList = wordList;
		} else {
			this.wordList = new ArrayList<WordInfo>();
		}
		this.selected = new HashMap<Integer, Integer>();
		this.visibility = visibility;
	}

	public void dataChange(List<WordInfo> wordList) {
		if (wordList != null) {
			this.wordList = wordList;
		} else {
			this.wordList = new ArrayList<WordInfo>();
		}
		this.notifyDataSetChanged();
	}

	public Map<Integer, Integer> getSelected() {
		return selected;
	}

	public void setSelected(Map<Integer, Integer> selected) {
		this.selected = selected;
	}

	@Override
	public int getCount() {
		return wordList.size();
	}

	@Override
	public WordInfo getItem(int position) {
		WordInfo word = null;
		// Returns null for an empty list; any other position must be in range.
		if (wordList != null && wordList.size() > 0) {
			word = wordList.get(position);
		}
		return word;
	}

	@Override
	public long getItemId(int position) {
		// -1 when the list is empty.
		int id = -1;
		if (wordList != null && wordList.size() > 0) {
			id = wordList.get(position).getId();
		}
		return id;
	}

	/**
	 * True when selected holds a value under checkedID, looked up as a row-position key.
	 */
	public boolean hasChecked(int checkedID) {

		if (selected.get(checkedID) != null)
			return true;
		else
			return false;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ListItemView listItemView = null;
		final int selectID = wordList.get(position).getId();
		if (convertView == null) {
			listItemView = new ListItemView();
			// 获取history_item布局文件的视图
			convertView = listContainer.inflate(R.layout.history_item, null);
			// 获取控件对象
			listItemView.title = (TextView) convertView
					.findViewById(R.id.titleItem);
			listItemView.check = (CheckBox) convertView
					.findViewById(R.id.checkItem);
			// Visibility is set only when a row is first inflated; recycled rows keep the value
			// they got then.
			listItemView.check.setVisibility(visibility);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		String word = wordList.get(position).getWordName();
		Log.i("info", "==========History Adapter Word========" + word);
		listItemView.title.setText(word);
		// 设置多选框状态
		listItemView.check.setTag(position);
		if (selected.containsKey(position))
			listItemView.check.setChecked(true);
		else
			listItemView.check.setChecked(false);

		listItemView.check
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						if (isChecked) {
							// Checking an already selected position keeps the first id stored for
							// it.
							if (!selected.containsKey(buttonView.getTag())) {

								selected.put((Integer) buttonView.getTag(),
										selectID);
							}
						} else {
							selected.remove(buttonView.getTag());
						}
					}
				});

		return convertView;
	}




	/**
	 * Colors every match of key, read as a regular expression, across the whole text.
	 */
	private void changeColor(SpannableString sps, String key, int keyColor) {
		Pattern highlight = Pattern.compile(key);
		Matcher m = highlight.matcher(sps.toString());
		while (m.find()) {
			sps.setSpan(new ForegroundColorSpan(keyColor), m.start(), m.end(),
					Spannable.SPAN_INCLUSIVE_INCLUSIVE);
			// SPAN_INCLUSIVE_EXCLUSIVE
			// 取包含前面边界而不包含后面边界的区域
			// SPAN_EXCLUSIVE_INCLUSIVE
			// 取不包含前面边界,而包含后面边界的区域
			// SPAN_EXCLUSIVE_EXCLUSIVE
			// 取不包含前后边界,即在两个字符之间插入新字符
			// SPAN_INCLUSIVE_INCLUSIVE
			// 取包含前后边界,即在原有边界之后在追加内容.
		}
	}

	public final class ListItemView { // 自定义控件集合
		public TextView title;
		public CheckBox check;
	}
}
