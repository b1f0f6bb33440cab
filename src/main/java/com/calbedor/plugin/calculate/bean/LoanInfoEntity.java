/*
 * Holds one loan offer's title, subtitle and link URL, each readable and writable, together with a
 * numeric and a string spec id that can only be set.
 */
package com.calbedor.plugin.calculate.bean;

/**
 * 车主贷信息
 */
public class LoanInfoEntity {
	private int specid;
	private String specSid;
	private String title;
	private String subtitle;
	private String linkurl;

	public void setSpecid(int specid) {
		this.specid = specid;
	}

	public void setSpecSid(String specSid) {
		this.specSid = specSid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSubtitle() {
		return subtitle;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public String getLinkurl() {
		return linkurl;
	}

	public void setLinkurl(String linkurl) {
		this.linkurl = linkurl;
	}
}
