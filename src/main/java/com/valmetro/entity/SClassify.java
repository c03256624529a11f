/*
 * Serializable holder of four string fields with plain accessors. Besides its own s_cataid,
 * s_cataname and s_cataf, it carries l_cataid, the field name LClassify uses, which callers can
 * compare to pair the two.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class SClassify implements Serializable {
	private static final long serialVersionUID = 1L;
	private String s_cataid;
	private String s_cataname;
	private String l_cataid;
	private String s_cataf;
	
	public String getS_cataid() {
		return s_cataid;
	}
	public void setS_cataid(String s_cataid) {
		this.s_cataid = s_cataid;
	}
	public String getS_cataname() {
		return s_cataname;
	}
	public void setS_cataname(String s_cataname) {
		this.s_cataname = s_cataname;
	}
	public String getL_cataid() {
		return l_cataid;
	}
	public void setL_cataid(String l_cataid) {
		this.l_cataid = l_cataid;
	}
	public String getS_cataf() {
		return s_cataf;
	}
	public void setS_cataf(String s_cataf) {
		this.s_cataf = s_cataf;
	}
	
}
