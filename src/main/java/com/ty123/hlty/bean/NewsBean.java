/*
 * Carries one article between the parsers and the screens. BeantUtils fills it,
 * NewsListViewAdapter shows its title, id and thumb, and NewsDetailActivity shows its title and
 * content.
 */
package com.ty123.hlty.bean;

public class NewsBean {

	private String id;
	private String catid;
	private String title;
	/**
	 * An empty thumb tells NewsListViewAdapter to keep the placeholder image.
	 */
	private String thumb;
	private String description;
	private String inputtime;
	/**
	 * Only genDetilData sets this; list items leave it null.
	 */
	private String content;
	/**
	 * Defaults to false. NewsDetailActivity disables the favourite button when it is true.
	 */
	private boolean isfavor;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getCatid() {
		return catid;
	}

	public void setCatid(String catid) {
		this.catid = catid;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getInputtime() {
		return inputtime;
	}

	public void setInputtime(String inputtime) {
		this.inputtime = inputtime;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public boolean isIsfavor() {
		return isfavor;
	}

	public void setIsfavor(boolean isfavor) {
		this.isfavor = isfavor;
	}

}
