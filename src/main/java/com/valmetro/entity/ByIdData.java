package com.valmetro.entity;

import java.io.Serializable;

/**
 * 单个课程查询: the lesson asked for by its vid.
 */
public class ByIdData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
}
