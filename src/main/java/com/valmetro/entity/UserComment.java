package com.valmetro.entity;

import java.io.Serializable;

/**
 * 用户评论 of a package (vid). name carries the user's phone, fraction the score.
 */
public class UserComment implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;
	private String name;
	private String fraction;//评分
	private String comment;
	private String times;
	private String title;
	private String teacharname;
	private String userimg;//用户头像

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getFraction() {
		return fraction;
	}
	public void setFraction(String fraction) {
		this.fraction = fraction;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getTeacharname() {
		return teacharname;
	}
	public void setTeacharname(String teacharname) {
		this.teacharname = teacharname;
	}
	public String getUserimg() {
		return userimg;
	}
	public void setUserimg(String userimg) {
		this.userimg = userimg;
	}
}
