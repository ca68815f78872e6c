/*
 * Plain holder for a channel record: a download URL, a numeric inputtime, the adview text and a
 * version code. It has no logic, and fields left unset stay null or 0.
 */
package com.ty123.hlty.bean;

public class ChannelBean {

	private String downloadUrl;
	private long inputtime;
	private String adview;
	private int versionCode;

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public long getInputtime() {
		return inputtime;
	}

	public void setInputtime(long inputtime) {
		this.inputtime = inputtime;
	}

	public String getAdview() {
		return adview;
	}

	public void setAdview(String adview) {
		this.adview = adview;
	}

	public int getVersionCode() {
		return versionCode;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

}
