package com.renvitro.mobileticket.entity;

import java.io.Serializable;

/**
 * One advert of a pop-up ad dialog: its picture, where a tap leads (url, read by type) and, for a
 * mini program, its app id.
 */
public class AdDialogEntity implements Serializable {
	private int id;
	private String type;
	private String url;
	private String img;
	private String relevanceId;

	public int getId() {
		return id;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getImg() {
		return img;
	}

	public String getRelevanceId() {
		return relevanceId;
	}
}
