package com.branefen.ddhapp.ui.navigation;

/**
 * One POI row of the destination list: name, address and map coordinates as text.
 */
public class MarkerEntenry {
	private String title;
	private String content;
	private String latitude;
	private String longitude;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}
}
