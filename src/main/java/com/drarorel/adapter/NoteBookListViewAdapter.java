/*
 * Lists notebook entries. Each row shows the word, a summary with the word in red and a character
 * count in gray, the source dictionary and a selection checkbox. Rows reuse a ListItemView holder
 * kept in the view tag, and each bind rewrites every field. Checked rows are tracked in selected,
 * keyed by row position with the entry id as value. datachanged swaps in a new list and
 * visibility, then refreshes.
 */
package com.drarorel.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.drarorel.R;
import com.drarorel.entity.NoteBook;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NoteBookListViewAdapter extends BaseAdapter {
	private int visibility = 0;
	private Context context;
	private LayoutInflater listContainer; // 视图容器
	// 选中集合
	private Map<Integer, Integer> selected;
	private List<NoteBook> wordList;

	public NoteBookListViewAdapter(Context context, List<NoteBook> wordList,
			int visibility) {
		this.context = context;
		this.listContainer = LayoutInflater.from(context);
		// Stored without a null check, so callers must pass a non-null list here. datachanged is
		// the path that turns null into an empty list.
		this.wordList = wordList;
		this.selected = new HashMap<Integer, Integer>();
		this.visibility = visibility;
	}

	public Map<Integer, Integer> getSelected() {
		return selected;
	}

	public void setSelected(Map<Integer, Integer> selected) {
		this.selected = selected;
	}

	/**
	 * The new visibility reaches only rows inflated after this call, since getView applies it only
	 * when inflating.
	 */
	public void datachanged(List<NoteBook> wordList, int visibility) {
		if (wordList != null) {
			this.wordList = wordList;
		} else {
			this.wordList = new ArrayList<NoteBook>();
		}
		this.visibility = visibility;
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return wordList.size();
	}

	@Override
	public NoteBook getItem(int position) {
		NoteBook nb = null;
		if (wordList != null && wordList.size() > 0) {
			nb = wordList.get(position);
		}
		return nb;
	}

	@Override
	public long getItemId(int position) {
		int id = -1;
		if (wordList != null && wordList.size() > 0) {
			id = wordList.get(position).getId();
		}
		return id;
	}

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
			// 获取note_item布局文件的视图
			convertView = listContainer.inflate(R.layout.note_item, null);
			// 获取控件对象
			listItemView.title = (TextView) convertView
					.findViewById(R.id.titleItem);
			listItemView.check = (CheckBox) convertView
					.findViewById(R.id.checkItem);
			listItemView.check.setVisibility(visibility);
			listItemView.content = (TextView) convertView
					.findViewById(R.id.contentItem);
			listItemView.dictname = (TextView) convertView
					.findViewById(R.id.dictnameItem);
			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}
		String word = wordList.get(position).getWord();
		listItemView.title.setText(word);
		// A null summary or count becomes an empty string, so the joined text never contains
		// "null".
		String content = wordList.get(position).getSummary() == null ? ""
				: wordList.get(position).getSummary();
		String count = wordList.get(position).getNumberCount() == null ? ""
				: wordList.get(position).getNumberCount();
		// Example: summary "abc" and count "12" give count "...12字" and content "abc...12字". An
		// empty summary leaves content equal to count.
		count = "..." + count + "字";
		content += count;
		// Content equals count only when the summary is empty. The content view is then cleared,
		// so a recycled row shows no other note's summary.
		if (!count.equals(content)) {
			SpannableString sps = new SpannableString(content);
			// Red spans go on every occurrence of the word first, then gray spans go on the count
			// suffix.
			changeColor(sps, word, Color.RED);
			changeColor(sps, count, Color.GRAY);
			listItemView.content.setText(sps);
		} else {
			listItemView.content.setText("");
		}
		listItemView.dictname.setText("来源：" + wordList.get(position).getDictname());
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
	 * Pattern.quote makes key match literally, so a word like "a+b" or "(x)" is found as typed.
	 * Each non-overlapping match gets its own span.
	 */
	private void changeColor(SpannableString sps, String key, int keyColor) {
		// 按字面匹配关键字，避免其中的正则特殊字符
		Pattern highlight = Pattern.compile(Pattern.quote(key));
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
		public TextView content;
		public TextView dictname;
		public TextView title;
		public CheckBox check;
	}
}
