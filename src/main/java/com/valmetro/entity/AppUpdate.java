package com.valmetro.entity;

import java.io.Serializable;

/**
 * APK更新信息: the newest release. versionCode is compared with the installed version code.
 */
public class AppUpdate implements Serializable {
	private static final long serialVersionUID = 1L;
	private String versionCode;
	private String versionName;
	private String url;//下载地址

	public String getVersionCode() {
		return versionCode;
	}
	public void setVersionCode(String versionCode) {
		this.versionCode = versionCode;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
