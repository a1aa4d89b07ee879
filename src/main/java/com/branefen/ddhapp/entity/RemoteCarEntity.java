/*
 * Wraps the photo list reply: results holds one ResultEntity per photo.
 */
package com.branefen.ddhapp.entity;

import java.util.List;

/** Reply to glsx.ddcb.mobile.getPhotographList: the photos the car took, newest first. */
public class RemoteCarEntity extends EntityObject {

	private List<ResultEntity> results;

	/**
	 * Returns the stored field itself, not a copy, and gives null until results is set.
	 */
	public List<ResultEntity> getResult() {
		return results;
	}

	public static class ResultEntity {

		private String pictureUrl;
		private String imgTime;
		private String location;
		/**
		 * latitude and longitude are strings and must be parsed before they can be used as
		 * numbers.
		 */
		private String latitude;
		private String longitude;

		public String getPictureUrl() {
			return pictureUrl;
		}

		public String getImgTime() {
			return imgTime;
		}

		public String getLocation() {
			return location;
		}

		public String getLatitude() {
			return latitude;
		}

		public String getLongitude() {
			return longitude;
		}
	}
}
