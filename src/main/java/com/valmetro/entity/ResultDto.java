/*
 * Gathers the parts of one result: a list with totalCount and totalPage for paging, a returncode
 * string, and single references to several entity types. Fields are public with plain accessors,
 * so direct field access and the getters are interchangeable. Nothing here checks that totalPage
 * agrees with totalCount or with the list size. The class does not implement Serializable.
 */
package com.valmetro.entity;

import java.util.List;

public class ResultDto {
	public List<NewListData> newListDatas;
	/**
	 * Integer rather than int, so an absent value stays null, and int n = getTotalCount() throws
	 * NullPointerException in that case.
	 */
	public Integer totalCount;
	public Integer totalPage;
	/**
	 * Stored as text, so under String equality "0" and "00" are different values.
	 */
	public String returncode;
	/**
	 * Holds one Person despite the plural name, and byIdDatas likewise holds one ByIdData, not a
	 * list.
	 */
	public Person   persons;
	public ByIdData byIdDatas;
	public PackageLess packageLess;//课程套餐
	public CourseLess courseLess;
	public ClientMessage clientMessage;
	public CollectCourse collectCourse;
	public TaskInformation taskInformation;
	public SpecialSubject specialSubject;
	
	
	
		public SpecialSubject getSpecialSubject() {
		return specialSubject;
	}
	public void setSpecialSubject(SpecialSubject specialSubject) {
		this.specialSubject = specialSubject;
	}
		public TaskInformation getTaskInformation() {
		return taskInformation;
	}
	public void setTaskInformation(TaskInformation taskInformation) {
		this.taskInformation = taskInformation;
	}
	public TeacherData teacherData;
	public SuitableCrowd suitableCrowd;
	
	public TeacherData getTeacherData() {
		return teacherData;
	}
	public void setTeacherData(TeacherData teacherData) {
		this.teacherData = teacherData;
	}
	public SuitableCrowd getSuitableCrowd() {
		return suitableCrowd;
	}
	public void setSuitableCrowd(SuitableCrowd suitableCrowd) {
		this.suitableCrowd = suitableCrowd;
	}
	public CourseLess getCourseLess() {
		return courseLess;
	}
	public void setCourseLess(CourseLess courseLess) {
		this.courseLess = courseLess;
	}
	public PackageLess getPackageLess() {
		return packageLess;
	}
	public void setPackageLess(PackageLess packageLess) {
		this.packageLess = packageLess;
	}
	public ClientMessage getClientMessage() {
		return clientMessage;
	}
	public void setClientMessage(ClientMessage clientMessage) {
		this.clientMessage = clientMessage;
	}
	public CollectCourse getCollectCourse() {
		return collectCourse;
	}
	public void setCollectCourse(CollectCourse collectCourse) {
		this.collectCourse = collectCourse;
	}
	public List<NewListData> getNewListDatas() {
		return newListDatas;
	}
	public void setNewListDatas(List<NewListData> newListDatas) {
		this.newListDatas = newListDatas;
	}
	public Integer getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}
	public Integer getTotalPage() {
		return totalPage;
	}
	public void setTotalPage(Integer totalPage) {
		this.totalPage = totalPage;
	}
	public String getReturncode() {
		return returncode;
	}
	public void setReturncode(String returncode) {
		this.returncode = returncode;
	}
	public Person getPersons() {
		return persons;
	}
	public void setPersons(Person persons) {
		this.persons = persons;
	}
	public ByIdData getByIdDatas() {
		return byIdDatas;
	}
	public void setByIdDatas(ByIdData byIdDatas) {
		this.byIdDatas = byIdDatas;
	}
}
