/*
 * Holds one ad entry from genAdBeans. AdDBManager stores union, position and key in its ad_union,
 * position and ad_key columns.
 */
package com.ty123.hlty.bean;

public class AdBean {

	private String union;
	private String position;
	private String key;

	public String getUnion() {
		return union;
	}

	public void setUnion(String union) {
		this.union = union;
	}

	public String getPosition() {
		return position;
	}

	public void setPosition(String position) {
		this.position = position;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

}
