/*
 * Plain holder for fourteen strings about one teacher profile, with getters and setters that store
 * and return values unchanged. Nothing checks the format of the phone, email or link values; any
 * value, including null or an empty string, is kept as given. It does not implement Serializable,
 * so Java serialization rejects any object that reaches it through a non-null field.
 */
package com.valmetro.entity;

public class TeacherData{
	    private String nameString;//老师名字
		private String telString;//电话
		private String emailString;//邮箱
		private String sexString;//性别
		private String qqString;//QQ
		/**
		 * Despite the name this is one String, and the class never splits it into items.
		 */
		private String tealist;
		private String courseType;//专业方向
		private String headString;	//头像链接	
		private String personalIntroduction;	//个人简介	
		private String address;//现任单位
		private String nowJob;//现任职位
		/**
		 * Count values stay text, for example "3", and must be parsed before comparing; planCourse
		 * and courseNum are kept separately and never reconciled here.
		 */
		private String planCourse;//已有规划课程个数
		/**
		 * Same field name as in OnlineMessage, and likewise a plain string with no default.
		 */
		private String processed;
		private String courseNum;
		
		public String getCourseNum() {
			return courseNum;
		}
		public void setCourseNum(String courseNum) {
			this.courseNum = courseNum;
		}
		public String getProcessed() {
			return processed;
		}
		public void setProcessed(String processed) {
			this.processed = processed;
		}
		public String getNameString() {
			return nameString;
		}
		public void setNameString(String nameString) {
			this.nameString = nameString;
		}
		public String getTelString() {
			return telString;
		}
		public void setTelString(String telString) {
			this.telString = telString;
		}
		public String getEmailString() {
			return emailString;
		}
		public void setEmailString(String emailString) {
			this.emailString = emailString;
		}
		public String getSexString() {
			return sexString;
		}
		public void setSexString(String sexString) {
			this.sexString = sexString;
		}
		public String getQqString() {
			return qqString;
		}
		public void setQqString(String qqString) {
			this.qqString = qqString;
		}
		public String getTealist() {
			return tealist;
		}
		public void setTealist(String tealist) {
			this.tealist = tealist;
		}
		public String getCourseType() {
			return courseType;
		}
		public void setCourseType(String courseType) {
			this.courseType = courseType;
		}
		public String getHeadString() {
			return headString;
		}
		public void setHeadString(String headString) {
			this.headString = headString;
		}
		public String getPersonalIntroduction() {
			return personalIntroduction;
		}
		public void setPersonalIntroduction(String personalIntroduction) {
			this.personalIntroduction = personalIntroduction;
		}
		public String getAddress() {
			return address;
		}
		public void setAddress(String address) {
			this.address = address;
		}
		public String getNowJob() {
			return nowJob;
		}
		public void setNowJob(String nowJob) {
			this.nowJob = nowJob;
		}
		public String getPlanCourse() {
			return planCourse;
		}
		public void setPlanCourse(String planCourse) {
			this.planCourse = planCourse;
		}
	

   

}
