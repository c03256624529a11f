/*
 * Serializable holder of one int id and four string fields, each stored and returned unchanged by
 * its accessors.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class SpecialSubject implements Serializable{	
	
	private static final long serialVersionUID = 1L;
	/**
	 * A primitive int defaults to 0, so an unset id cannot be told apart from a real 0. The class
	 * never relates it to the specialid string beside it.
	 */
	private int    id;
	private String specialid;
	private String specialtitle;
	private String specialimg;
	private String specialinfo;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getSpecialid() {
		return specialid;
	}
	public void setSpecialid(String specialid) {
		this.specialid = specialid;
	}
	public String getSpecialtitle() {
		return specialtitle;
	}
	public void setSpecialtitle(String specialtitle) {
		this.specialtitle = specialtitle;
	}
	public String getSpecialimg() {
		return specialimg;
	}
	public void setSpecialimg(String specialimg) {
		this.specialimg = specialimg;
	}
	public String getSpecialinfo() {
		return specialinfo;
	}
	public void setSpecialinfo(String specialinfo) {
		this.specialinfo = specialinfo;
	}
	
	

}
