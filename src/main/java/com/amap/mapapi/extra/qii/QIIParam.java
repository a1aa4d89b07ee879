/*
 * Builds the parameter set for one search request. The constructor URL-encodes the keyword and
 * keeps the other text as given, while the getters for keyword, city, srctype and type pass their
 * values through CoreUtil.emptyOrString. sid, encode and resType are fixed constants.
 */
package com.amap.mapapi.extra.qii;

import com.amap.mapapi.extra.core.CoreUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * QII查询请求参数
 */
class QIIParam {
	private final String sid = "1036";
	private String key = "";
	private String keyword;
	private String city = "";
	private String srctype = "";
	private String type = "";
	private int batch = 0;
	private int number = 10;
	private final String encode = "UTF-8";
	private final String resType = "JSON";

	/**
	 * Leaves keyword null and the other fields at their declared defaults.
	 */
	public QIIParam() {
	}

	public QIIParam(String key, String keyword, String city,
			String srctype, String type, int batch, int number) {
		this.key = key;
		try {
			// Encodes once, at construction, so getKeyword returns the encoded form. For example,
			// "a b" becomes "a+b". A null keyword makes URLEncoder throw NullPointerException,
			// which this catch does not handle.
			this.keyword = URLEncoder.encode(keyword,encode);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		this.city = city;
		this.srctype = srctype;
		this.type = type;
		// A negative batch or number is ignored and the default is kept, while zero is accepted.
		// For example, number -5 leaves number at 10.
		if (batch >= 0) {
			this.batch = batch;
		}
		if (number >= 0) {
			this.number = number;
		}
	}
	
	public String getKeyword() {
		return CoreUtil.emptyOrString(keyword);
	}

	@Override
	public String toString() {
		return "QIIParam [sid=" + sid + ", key=" + key + ", keyword="
				+ keyword + ", city=" + city + ", srctype=" + srctype
				+ ", type=" + type + ", batch=" + batch + ", number=" + number
				+ ", encode=" + encode + ", resType=" + resType + "]";
	}

	public String getSid() {
		return sid;
	}

	public String getKey() {
		return key;
	}

	public String getCity() {
		return CoreUtil.emptyOrString(city);
	}

	public String getSrctype() {
		return CoreUtil.emptyOrString(srctype);
	}

	public String getType() {
		return CoreUtil.emptyOrString(type);
	}

	public int getBatch() {
		return batch;
	}

	public int getNumber() {
		return number;
	}

	public String getEncode() {
		return encode;
	}

	public String getResType() {
		return resType;
	}

}
