package com.valmetro.entity;

import java.io.Serializable;

/**
 * 收藏的课程 of a user (phone).
 */
public class CollectCourse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;//套餐id
	private String phone;
	private String price;
	private String teacher;
	private String times;
	private String title;
	private String imageString;//套餐图片

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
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
	public String getImageString() {
		return imageString;
	}
	public void setImageString(String imageString) {
		this.imageString = imageString;
	}
}
