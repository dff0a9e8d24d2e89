/*
 * Plain holder for one notebook entry, filled field by field from the web page's addNotebook call
 * and read back for the notebook list and its detail page.
 */
package com.drarorel.entity;

/**
 * 记录本条目
 */
public class NoteBook {

	private int id;
	private String word;
	private String summary;
	private String content;
	private String dictname;
	/**
	 * Kept as text because it arrives as a string from the page; the list shows it after the
	 * summary, e.g. a summary followed by "...12字".
	 */
	private String numberCount;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWord() {
		return word;
	}

	public void setWord(String word) {
		this.word = word;
	}

	public String getSummary() {
		return summary;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getDictname() {
		return dictname;
	}

	public void setDictname(String dictname) {
		this.dictname = dictname;
	}

	public String getNumberCount() {
		return numberCount;
	}

	public void setNumberCount(String numberCount) {
		this.numberCount = numberCount;
	}
}
