package com.branefen.ddhapp.entity;

/** Reply to glsx.ddcb.mobile.positionshare: the url to share. */
public class ShareCarSpaceEntity extends EntityObject {

	private ShareUrl results;

	public ShareUrl getResult() {
		return results;
	}

	public static class ShareUrl {

		private String url;

		public String getUrl() {
			return url;
		}
	}
}
