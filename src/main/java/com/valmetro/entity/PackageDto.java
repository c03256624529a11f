/*
 * Bundles one reference each to many entity types in a single Serializable object, so a caller can
 * fill whichever parts apply and pass them along together. Every field is public and also has a
 * plain getter and setter, so both routes reach the same reference. No field is initialised, so
 * each one stays null until set, and readers must check for null before use.
 */
package com.valmetro.entity;

import java.io.Serializable;

/**
 * Has no serialVersionUID, so the JVM computes one from the class shape. Adding or removing any
 * member changes that ID and stops older serialized copies from loading.
 */
public class PackageDto implements Serializable{
	
	public LClassify lClassify;
	public SClassify sClassify;
	/**
	 * Java serialization writes each non-null field, so a PackageDto serializes only while this
	 * field is null, because PackageLess as shown does not implement Serializable. The same holds
	 * for onlineMessage and resultDto.
	 */
	public PackageLess packageLess;//课程套餐
	public CourseLess courseLess;//视频课程
	public TaskInformation taskInformation;
	public SpecialSubject specialSubject;
	public ClientMessage clientMessage;
	public CollectCourse collectCourse;
	public UserComment userComment;//评价表
	public PayCourse payCourse;
	public AppUpdate appUpdate;
	public OnlineMessage onlineMessage;
	public CataData cataData;
	public Person person;
	public ByIdData byIdData;
	public ResultDto resultDto;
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
	/**
	 * Callers must use the names exactly as written, getlClassify and setlClassify with a
	 * lowercase l, not getLClassify.
	 */
	public LClassify getlClassify() {
		return lClassify;
	}
	public void setlClassify(LClassify lClassify) {
		this.lClassify = lClassify;
	}
	public SClassify getsClassify() {
		return sClassify;
	}
	public void setsClassify(SClassify sClassify) {
		this.sClassify = sClassify;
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
	public UserComment getUserComment() {
		return userComment;
	}
	public void setUserComment(UserComment userComment) {
		this.userComment = userComment;
	}
	public PayCourse getPayCourse() {
		return payCourse;
	}
	public void setPayCourse(PayCourse payCourse) {
		this.payCourse = payCourse;
	}
	public AppUpdate getAppUpdate() {
		return appUpdate;
	}
	public void setAppUpdate(AppUpdate appUpdate) {
		this.appUpdate = appUpdate;
	}
	public OnlineMessage getOnlineMessage() {
		return onlineMessage;
	}
	public void setOnlineMessage(OnlineMessage onlineMessage) {
		this.onlineMessage = onlineMessage;
	}
	public CataData getCataData() {
		return cataData;
	}
	public void setCataData(CataData cataData) {
		this.cataData = cataData;
	}
	public Person getPerson() {
		return person;
	}
	public void setPerson(Person person) {
		this.person = person;
	}
	public ByIdData getByIdData() {
		return byIdData;
	}
	public void setByIdData(ByIdData byIdData) {
		this.byIdData = byIdData;
	}
	public ResultDto getResultDto() {
		return resultDto;
	}
	public void setResultDto(ResultDto resultDto) {
		this.resultDto = resultDto;
	}
	
}
