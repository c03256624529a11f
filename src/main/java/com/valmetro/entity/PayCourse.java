package com.valmetro.entity;

import java.io.Serializable;

/**
 * 购买记录: a course the user paid for. lastime is the number of days left in the purchase period.
 */
public class PayCourse implements Serializable {
	private static final long serialVersionUID = 1L;
	private String vid;//套餐id
	private String userphone;
	private String paymoney;
	private String paytitle;
	private String paylist;//支付状态
	private String paytime;
	private String teacher;
	private String lastime;//剩余天数
	private String payimg;

	public String getVid() {
		return vid;
	}
	public void setVid(String vid) {
		this.vid = vid;
	}
	public String getUserphone() {
		return userphone;
	}
	public void setUserphone(String userphone) {
		this.userphone = userphone;
	}
	public String getPaymoney() {
		return paymoney;
	}
	public void setPaymoney(String paymoney) {
		this.paymoney = paymoney;
	}
	public String getPaytitle() {
		return paytitle;
	}
	public void setPaytitle(String paytitle) {
		this.paytitle = paytitle;
	}
	public String getPaylist() {
		return paylist;
	}
	public void setPaylist(String paylist) {
		this.paylist = paylist;
	}
	public String getPaytime() {
		return paytime;
	}
	public void setPaytime(String paytime) {
		this.paytime = paytime;
	}
	public String getTeacher() {
		return teacher;
	}
	public void setTeacher(String teacher) {
		this.teacher = teacher;
	}
	public String getLastime() {
		return lastime;
	}
	public void setLastime(String lastime) {
		this.lastime = lastime;
	}
	public String getPayimg() {
		return payimg;
	}
	public void setPayimg(String payimg) {
		this.payimg = payimg;
	}
}
