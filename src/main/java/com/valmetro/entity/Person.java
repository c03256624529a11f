package com.valmetro.entity;

import java.io.Serializable;

/**
 * 用户信息 (person in PackageDto, persons in ResultDto). The password is only sent, never answered.
 */
public class Person implements Serializable {
	private static final long serialVersionUID = 1L;
	private String phone;
	private String password;
	private String o_password;//原密码
	private String referee;//推荐人
	private String belonging;//所属
	private String username;
	private String sex;
	private String email;
	private String address;
	private String company;
	private String tel;
	private String image;//头像文件名

	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	public String getO_password() {
		return o_password;
	}
	public void setO_password(String o_password) {
		this.o_password = o_password;
	}
	public String getReferee() {
		return referee;
	}
	public void setReferee(String referee) {
		this.referee = referee;
	}
	public String getBelonging() {
		return belonging;
	}
	public void setBelonging(String belonging) {
		this.belonging = belonging;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getCompany() {
		return company;
	}
	public void setCompany(String company) {
		this.company = company;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getImage() {
		return image;
	}
	public void setImage(String image) {
		this.image = image;
	}
}
