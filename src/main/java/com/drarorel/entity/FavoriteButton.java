/*
 * Holds one home-screen category button: a display name, an image resource id and a select id; id
 * can be set but is not read through this class.
 */
package com.drarorel.entity;

/**
 * 首页分类辞典按钮
 */
public class FavoriteButton {

	private int id;
	private String name;
	private int selectId;
	private int imgid;

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getSelectId() {
		return selectId;
	}

	public void setSelectId(int selectId) {
		this.selectId = selectId;
	}

	public int getImgid() {
		return imgid;
	}

	public void setImgid(int imgid) {
		this.imgid = imgid;
	}
}
