/*
 * Carries one record of string fields and implements Serializable, so it can go through Java
 * serialization. Every field is a public String with a matching getter and setter, so reading the
 * field or calling the accessor gives the same result. Nothing here validates, converts or derives
 * a value. Numeric-looking values such as pageNum or catasort stay text, so any parsing, sorting
 * or paging arithmetic has to happen in the caller.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class CataData implements Serializable{
	/**
	 * A fixed version ID keeps already-serialized objects readable after compatible edits. Without
	 * it, the JVM derives one from the class shape, and any member change would make it reject old
	 * data.
	 */
	private static final long serialVersionUID = 1L;
	public String cataid;
	public String hostid;
	public String userid;
	public String templateid;
	/**
	 * Only a string; nothing in this class looks up, links to or checks another CataData by this
	 * value.
	 */
	public String parentid;
	public String catatype;
	public String catasort;
	public String cataname;
	public String cataurl;
	public String isdel;
	public String ext;
	public String extype;
	public String ptime;
	public String pageNum;
	public String getPageNum() {
		return pageNum;
	}
	public void setPageNum(String pageNum) {
		this.pageNum = pageNum;
	}
	/**
	 * Returns the articles field declared just below; the value is stored, not computed from other
	 * fields.
	 */
	public String getArticles() {
		return articles;
	}
	public void setArticles(String articles) {
		this.articles = articles;
	}
	public String articles;
	public String lmodify;
	public String catatree;
	public String cataename;
	public String getCataename() {
		return cataename;
	}
	public void setCataename(String cataename) {
		this.cataename = cataename;
	}
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getTemplateid() {
		return templateid;
	}
	public void setTemplateid(String templateid) {
		this.templateid = templateid;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getCatatype() {
		return catatype;
	}
	public void setCatatype(String catatype) {
		this.catatype = catatype;
	}
	public String getCataname() {
		return cataname;
	}
	public void setCataname(String cataname) {
		this.cataname = cataname;
	}
	public String getExt() {
		return ext;
	}
	public void setExt(String ext) {
		this.ext = ext;
	}
	public String getHostid() {
		return hostid;
	}
	public void setHostid(String hostid) {
		this.hostid = hostid;
	}
	public String getCataurl() {
		return cataurl;
	}
	public void setCataurl(String cataurl) {
		this.cataurl = cataurl;
	}
	public String getExtype() {
		return extype;
	}
	public void setExtype(String extype) {
		this.extype = extype;
	}
	public String getLmodify() {
		return lmodify;
	}
	public void setLmodify(String lmodify) {
		this.lmodify = lmodify;
	}
	public String getIsdel() {
		return isdel;
	}
	public void setIsdel(String isdel) {
		this.isdel = isdel;
	}
	public String getCatasort() {
		return catasort;
	}
	public void setCatasort(String catasort) {
		this.catasort = catasort;
	}
	public String getPtime() {
		return ptime;
	}
	public void setPtime(String ptime) {
		this.ptime = ptime;
	}
	public String getCatatree() {
		return catatree;
	}
	public void setCatatree(String catatree) {
		this.catatree = catatree;
	}
	public String getCataid() {
		return cataid;
	}
	public void setCataid(String cataid) {
		this.cataid = cataid;
	}
}
