/*
 * Holds one search-history word; notebook and fileName have no setter here, so objects built
 * through this class keep 0 and null for them.
 */
package com.drarorel.entity;

/**
 * 查询历史词条
 */
public class WordInfo {

	private int id;
	private String wordName;
	private int notebook;
	private String fileName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getWordName() {
		return wordName;
	}

	public void setWordName(String wordName) {
		this.wordName = wordName;
	}

	public int getNotebook() {
		return notebook;
	}

	public String getFileName() {
		return fileName;
	}
}
