/*
 * Serializable holder of thirteen strings describing one scheduled plan, covering names, times,
 * progress values, contact data and related IDs. Every accessor stores or returns its value
 * unchanged, and no field is derived from another. Progress, day or sign-in values therefore never
 * update on their own; callers have to set each one.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class TaskInformation implements Serializable{
	private static final long serialVersionUID = 1L;
	    
	    private String taskname;//课程表名字
	    /**
	     * Start and end times are plain text; the class neither parses them nor checks that
	     * starttime comes before endtime.
	     */
	    private String starttime;
	    private String endtime;
	    private String describes;//描述
	    private String busid;//预约Id
	    /**
	     * Text, so progress such as 40 arrives as "40", and scheduleString is never recomputed
	     * from it or from the time range.
	     */
	    private String sum; //学习总进度
	    private String daysString;//学习时间
	    private String signString;//签到
	    private String enterpriseName;
	    private String scheduleString;//已进行
		private String planid;
		private String phone;//套餐电话
		/**
		 * Shares the packageid field name with CourseLess and SuitableCrowd, which lets callers
		 * match these records by comparing the strings.
		 */
		private String packageid;//套餐id
	
		public String getPlanid() {
			return planid;
		}
		public void setPlanid(String planid) {
			this.planid = planid;
		}
		public String getTaskname() {
			return taskname;
		}
		public void setTaskname(String taskname) {
			this.taskname = taskname;
		}
		public String getStarttime() {
			return starttime;
		}
		public void setStarttime(String starttime) {
			this.starttime = starttime;
		}
		public String getEndtime() {
			return endtime;
		}
		public void setEndtime(String endtime) {
			this.endtime = endtime;
		}
		public String getDescribes() {
			return describes;
		}
		public void setDescribes(String describes) {
			this.describes = describes;
		}
		public String getBusid() {
			return busid;
		}
		public void setBusid(String busid) {
			this.busid = busid;
		}
		public String getSum() {
			return sum;
		}
		public void setSum(String sum) {
			this.sum = sum;
		}
		public String getDaysString() {
			return daysString;
		}
		public void setDaysString(String daysString) {
			this.daysString = daysString;
		}
		public String getSignString() {
			return signString;
		}
		public void setSignString(String signString) {
			this.signString = signString;
		}
		public String getEnterpriseName() {
			return enterpriseName;
		}
		public void setEnterpriseName(String enterpriseName) {
			this.enterpriseName = enterpriseName;
		}
		public String getScheduleString() {
			return scheduleString;
		}
		public void setScheduleString(String scheduleString) {
			this.scheduleString = scheduleString;
		}
		public String getPhone() {
			return phone;
		}
		public void setPhone(String phone) {
			this.phone = phone;
		}
		public String getPackageid() {
			return packageid;
		}
		public void setPackageid(String packageid) {
			this.packageid = packageid;
		}


	
	
}
