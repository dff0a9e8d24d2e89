/*
 * Plain holder for one dictionary entry with name, url, searchwithin text and type, each with a
 * getter and setter; id can only be set here.
 */
package com.drarorel.entity;

/**
 * 我的辞典: type 0 为内置辞典, type 1 为用户已购买的辞典
 */
public class MyDict {

	private int id;
	private String name;
	private String url;
	private String searchwithin;
	private int type;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getSearchwithin() {
		return searchwithin;
	}

	public void setSearchwithin(String searchwithin) {
		this.searchwithin = searchwithin;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
