/*
 * Serializable holder of three string fields, each stored and returned unchanged by its getter and
 * setter. SClassify has a field with the same name, l_cataid, which callers can compare to pair
 * records of the two classes.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class LClassify implements Serializable {
	private static final long serialVersionUID = 1L;
	private String l_cataid;
	private String l_cataname;
	private String l_cataf;
	
	public String getL_cataid() {
		return l_cataid;
	}
	public void setL_cataid(String l_cataid) {
		this.l_cataid = l_cataid;
	}
	public String getL_cataname() {
		return l_cataname;
	}
	public void setL_cataname(String l_cataname) {
		this.l_cataname = l_cataname;
	}
	public String getL_cataf() {
		return l_cataf;
	}
	public void setL_cataf(String l_cataf) {
		this.l_cataf = l_cataf;
	}
	
}
