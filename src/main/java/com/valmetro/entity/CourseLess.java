/*
 * Holds string values for one priced item, together with category IDs and names, media fields and
 * counters. It implements Serializable with a fixed version ID. All fields are private and
 * reachable only through paired getters and setters, which store and return values unchanged.
 * Money, time and count values are strings, so arithmetic or formatting needs parsing by the
 * caller, and a getter returns null for any value never set.
 */
package com.valmetro.entity;

import java.io.Serializable;

public class CourseLess implements Serializable{
	private static final long serialVersionUID = 1L;
	    /**
	     * The package fields and the v-prefixed fields sit in one object; nothing here keeps them
	     * consistent with each other.
	     */
	    private String packageid;
		private String packagename;
		private String packagemoney;
		private String lcataid;
		private String lcataname;
		/**
		 * lcataid and mcataid hold IDs and lcataname and mcataname hold names beside them; the
		 * class never checks that an ID and its name belong together.
		 */
		private String mcataid;
		private String mcataname;
		/**
		 * Text, not a number, so callers must parse it before comparing or summing.
		 */
		private String frequency;
		private String shares;//分享数
		private String collections;//收藏数

		private String vid;
		private String  vdelivertime;
		private String  valttime;
		/**
		 * Stored as given; the class neither checks it nor builds a path or address from it.
		 */
		private String  mp4;
		private String  vname;
		private String  vcontext;
		/**
		 * Kept as text, so a value such as "9.90" keeps its exact digits instead of passing
		 * through a floating-point type.
		 */
		private String  vmoney;
		private String vfirstimg;
		private String teaname;//老师名
	
		
		public String getTeaname() {
			return teaname;
		}
		public void setTeaname(String teaname) {
			this.teaname = teaname;
		}
		public String getVname() {
			return vname;
		}
		public void setVname(String vname) {
			this.vname = vname;
		}
		public String getVcontext() {
			return vcontext;
		}
		public void setVcontext(String vcontext) {
			this.vcontext = vcontext;
		}
		public String getVmoney() {
			return vmoney;
		}
		public void setVmoney(String vmoney) {
			this.vmoney = vmoney;
		}
		public String getVfirstimg() {
			return vfirstimg;
		}
		public void setVfirstimg(String vfirstimg) {
			this.vfirstimg = vfirstimg;
		}
		public String getValttime() {
			return valttime;
		}
		public void setValttime(String valttime) {
			this.valttime = valttime;
		}
		public String getMp4() {
			return mp4;
		}
		public void setMp4(String mp4) {
			this.mp4 = mp4;
		}
		public String getVid() {
			return vid;
		}
		public void setVid(String vid) {
			this.vid = vid;
		}
		public String getVdelivertime() {
			return vdelivertime;
		}
		public void setVdelivertime(String vdelivertime) {
			this.vdelivertime = vdelivertime;
		}
		public String getMcataid() {
			return mcataid;
		}
		public void setMcataid(String mcataid) {
			this.mcataid = mcataid;
		}
		public String getMcataname() {
			return mcataname;
		}
		public void setMcataname(String mcataname) {
			this.mcataname = mcataname;
		}
		public String getFrequency() {
			return frequency;
		}
		public void setFrequency(String frequency) {
			this.frequency = frequency;
		}
		public String getPackageid() {
			return packageid;
		}
		public void setPackageid(String packageid) {
			this.packageid = packageid;
		}
		public String getPackagename() {
			return packagename;
		}
		public void setPackagename(String packagename) {
			this.packagename = packagename;
		}
		public String getPackagemoney() {
			return packagemoney;
		}
		public void setPackagemoney(String packagemoney) {
			this.packagemoney = packagemoney;
		}
		public String getLcataid() {
			return lcataid;
		}
		public void setLcataid(String lcataid) {
			this.lcataid = lcataid;
		}
		public String getLcataname() {
			return lcataname;
		}
		public void setLcataname(String lcataname) {
			this.lcataname = lcataname;
		}
		public String getShares() {
			return shares;
		}
		public void setShares(String shares) {
			this.shares = shares;
		}
		public String getCollections() {
			return collections;
		}
		public void setCollections(String collections) {
			this.collections = collections;
		}
	
				
}
