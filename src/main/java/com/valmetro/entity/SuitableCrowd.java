/*
 * Serializable holder of an int id and two strings, one of them named packageid like the package
 * key fields elsewhere. The id reads 0 until it is set.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class SuitableCrowd implements Serializable{
	private static final long   serialVersionUID = 1L;
	private int id;
	private String packageid;
	private String associatedname;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public String getAssociatedname() {
		return associatedname;
	}
	public void setAssociatedname(String associatedname) {
		this.associatedname = associatedname;
	}
	public String getPackageid() {
		return packageid;
	}
	public void setPackageid(String packageid) {
		this.packageid = packageid;
	}
	
}
