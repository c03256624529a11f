package com.valmetro.entity;

import java.io.Serializable;

/**
 * 单个课程查询: the lesson asked for by its vid.
 */
public class ByIdData implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String vname;
	private String mp4;

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getVname() {
		return vname;
	}
	public void setVname(String vname) {
		this.vname = vname;
	}
	public String getMp4() {
		return mp4;
	}
	public void setMp4(String mp4) {
		this.mp4 = mp4;
	}
}
