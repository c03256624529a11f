package com.valmetro.entity;

import java.io.Serializable;

/**
 * 中心消息 sent to a user (recipients). newslist is the read state, e.g. "已阅读".
 */
public class ClientMessage implements Serializable {
	private static final long serialVersionUID = 1L;
	private String recipients;
	private String newslist;//阅读状态
	private String times;
	private String content;

	public String getRecipients() {
		return recipients;
	}
	public void setRecipients(String recipients) {
		this.recipients = recipients;
	}
	public String getNewslist() {
		return newslist;
	}
	public void setNewslist(String newslist) {
		this.newslist = newslist;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
}
