/*
 * Holds one nearby place record as a read-only record for outside callers: protected setters fill
 * it, and public getters return each value unchanged. Every field except x and y is text, so
 * codes, distances and contact details get no parsing or validation here. All fields start null
 * and stay null until their setter runs, so callers must check for null before use.
 */
package com.amap.mapapi.extra.qii;

/**
 * <p>Title: QIIPOIResult.java</p>
 * <p>Description: 查询周边POI数据结果</p>
 */
public class QIIPOIResult {
	private String adcode;
	private String address;
	private String citycode;
	/**
	 * Kept as text rather than a number. Sorting places by this value as strings would put "100"
	 * before "20".
	 */
	private String drivedistance;
	private String eaddress;
	private String email;
	private String ename;
	private String fax;
	private String gridcode;
	private String imageid;
	private String match;
	private String name;
	private String pguid;
	private String srctype;
	private String tel;
	private String type;
	private String typecode;
	private String url;
	/**
	 * x and y are boxed Float values, so they can be null when unset. Unboxing a null one into a
	 * float throws NullPointerException.
	 */
	private Float x;
	private Float y;
	public String getAdcode() {
		return adcode;
	}
	public String getAddress() {
		return address;
	}
	public String getCitycode() {
		return citycode;
	}
	public String getDrivedistance() {
		return drivedistance;
	}
	public String getEaddress() {
		return eaddress;
	}
	public String getEmail() {
		return email;
	}
	public String getEname() {
		return ename;
	}
	public String getFax() {
		return fax;
	}
	public String getGridcode() {
		return gridcode;
	}
	public String getImageid() {
		return imageid;
	}
	public String getMatch() {
		return match;
	}
	public String getName() {
		return name;
	}
	public String getPguid() {
		return pguid;
	}
	public String getSrctype() {
		return srctype;
	}
	public String getTel() {
		return tel;
	}
	public String getType() {
		return type;
	}
	public String getTypecode() {
		return typecode;
	}
	public String getUrl() {
		return url;
	}
	public Float getX() {
		return x;
	}
	public Float getY() {
		return y;
	}
	protected void setAdcode(String adcode) {
		this.adcode = adcode;
	}
	protected void setAddress(String address) {
		this.address = address;
	}
	protected void setCitycode(String citycode) {
		this.citycode = citycode;
	}
	protected void setDrivedistance(String drivedistance) {
		this.drivedistance = drivedistance;
	}
	protected void setEaddress(String eaddress) {
		this.eaddress = eaddress;
	}
	protected void setEmail(String email) {
		this.email = email;
	}
	protected void setEname(String ename) {
		this.ename = ename;
	}
	protected void setFax(String fax) {
		this.fax = fax;
	}
	protected void setGridcode(String gridcode) {
		this.gridcode = gridcode;
	}
	protected void setImageid(String imageid) {
		this.imageid = imageid;
	}
	protected void setMatch(String match) {
		this.match = match;
	}
	protected void setName(String name) {
		this.name = name;
	}
	protected void setPguid(String pguid) {
		this.pguid = pguid;
	}
	protected void setSrctype(String srctype) {
		this.srctype = srctype;
	}
	protected void setTel(String tel) {
		this.tel = tel;
	}
	protected void setType(String type) {
		this.type = type;
	}
	protected void setTypecode(String typecode) {
		this.typecode = typecode;
	}
	protected void setUrl(String url) {
		this.url = url;
	}
	/**
	 * Stores the boxed value as given, null included, with no range check.
	 */
	protected void setX(Float x) {
		this.x = x;
	}
	protected void setY(Float y) {
		this.y = y;
	}
	/**
	 * Prints all twenty fields in declaration order, and unset fields appear as null.
	 */
	@Override
	public String toString() {
		return "QIIPOIResult [adcode=" + adcode + ", address=" + address
				+ ", citycode=" + citycode + ", drivedistance=" + drivedistance
				+ ", eaddress=" + eaddress + ", email=" + email + ", ename="
				+ ename + ", fax=" + fax + ", gridcode=" + gridcode
				+ ", imageid=" + imageid + ", match=" + match + ", name="
				+ name + ", pguid=" + pguid + ", srctype=" + srctype + ", tel="
				+ tel + ", type=" + type + ", typecode=" + typecode + ", url="
				+ url + ", x=" + x + ", y=" + y + "]";
	}
	
}
