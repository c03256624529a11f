/*
 * Plain holder for six strings of one submitted message, with paired accessors that store values
 * unchanged. It does not implement Serializable, so Java serialization rejects it, whether it is
 * written alone or as a field of a serialized object.
 */
package com.valmetro.entity;

public class OnlineMessage {
private String onlineLabel;//留言标签
private String onlineName;
private String onlinePhone;
private String onlineEmail;
private String onlineContent;
/**
 * A string rather than a flag; the class attaches no meaning to it and gives it no default, so it
 * stays null until set.
 */
private String processed;
public String getProcessed() {
	return processed;
}
public void setProcessed(String processed) {
	this.processed = processed;
}
public String getOnlineName() {
	return onlineName;
}

public void setOnlineName(String onlineName) {
	this.onlineName = onlineName;
}

public String getOnlinePhone() {
	return onlinePhone;
}

public void setOnlinePhone(String onlinePhone) {
	this.onlinePhone = onlinePhone;
}

public String getOnlineEmail() {
	return onlineEmail;
}

public void setOnlineEmail(String onlineEmail) {
	this.onlineEmail = onlineEmail;
}

public String getOnlineContent() {
	return onlineContent;
}

public void setOnlineContent(String onlineContent) {
	this.onlineContent = onlineContent;
}

public String getOnlineLabel() {
	return onlineLabel;
}

public void setOnlineLabel(String onlineLabel) {
	this.onlineLabel = onlineLabel;
}

}
