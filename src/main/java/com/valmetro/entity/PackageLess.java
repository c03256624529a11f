/*
 * Plain holder for string values of one package, covering identity, price, description, images,
 * category IDs, teacher name and counters. Paired getters and setters store and return values
 * unchanged. It does not implement Serializable, so Java serialization of a PackageLess, or of a
 * PackageDto whose packageLess field points to one, fails with NotSerializableException.
 */
package com.valmetro.entity;

public class PackageLess {
	/**
	 * Spelled packageId here but packageid in CourseLess, SuitableCrowd and TaskInformation, so
	 * code that matches by field name has to handle both spellings.
	 */
	private String packageId;
	private String packageName;
	private String packageMoney;//套餐原价
	private String packageContext;//描述
	private String mcataid;
	private String packageimg;//套餐图片
	private String lcataid;
	private String teaname;
	/**
	 * Kept as text, so a count of 12 arrives as "12" and must be parsed before any arithmetic.
	 */
	private String nums;//课程个数
	private String playnum;
	private String shares;//分享数
	private String collections;//收藏数
	private String appimg;
	
	
	public String getPackageId() {
		return packageId;
	}
	public void setPackageId(String packageId) {
		this.packageId = packageId;
	}
	public String getPackageName() {
		return packageName;
	}
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}
	public String getPackageMoney() {
		return packageMoney;
	}
	public void setPackageMoney(String packageMoney) {
		this.packageMoney = packageMoney;
	}
	public String getPackageContext() {
		return packageContext;
	}
	public void setPackageContext(String packageContext) {
		this.packageContext = packageContext;
	}
	public String getMcataid() {
		return mcataid;
	}
	public void setMcataid(String mcataid) {
		this.mcataid = mcataid;
	}
	public String getPackageimg() {
		return packageimg;
	}
	public void setPackageimg(String packageimg) {
		this.packageimg = packageimg;
	}
	public String getLcataid() {
		return lcataid;
	}
	public void setLcataid(String lcataid) {
		this.lcataid = lcataid;
	}
	public String getTeaname() {
		return teaname;
	}
	public void setTeaname(String teaname) {
		this.teaname = teaname;
	}
	public String getNums() {
		return nums;
	}
	public void setNums(String nums) {
		this.nums = nums;
	}
	public String getPlaynum() {
		return playnum;
	}
	public void setPlaynum(String playnum) {
		this.playnum = playnum;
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
	public String getAppimg() {
		return appimg;
	}
	public void setAppimg(String appimg) {
		this.appimg = appimg;
	}

	
}
