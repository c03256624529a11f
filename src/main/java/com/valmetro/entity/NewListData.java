package com.valmetro.entity;

import java.io.Serializable;

/**
 * 最新推荐 list entry (IndexFragment).
 */
public class NewListData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String title;

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
