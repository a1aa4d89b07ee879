/*
 * Holds one address match as a read-only record for outside callers: protected setters fill it,
 * and public getters return each value as stored. Apart from x and y, every field is text, so
 * scores, ranges and distances are not parsed or checked here. Each field stays null until its
 * setter runs.
 */
package com.amap.mapapi.extra.qii;

/**
 * <p>Title: QIILocationResult.java</p>
 * <p>Description: 查询地址定位结果</p>
 */
public class QIILocationResult {
	private String address;
	private String name;
	private String level;
	/**
	 * x and y are boxed Float values, so they can be null when unset. Unboxing a null one into a
	 * float throws NullPointerException.
	 */
	private Float x;
	private Float y;
	private String ename;
	/**
	 * range, score and prox are kept as text, so comparing or sorting matches by score needs the
	 * caller to parse them first. For example, "10" sorts before "9" as text.
	 */
	private String range;
	private String city;
	private String province;
	private String district;
	private String num;
	private String inum;
	private String prox;
	private String score;
	private String eprovince;
	private String ecity;
	private String edistrict;
	private String eaddress;
	/**
	 * Kept as raw text. Unlike the bus line's coordinates, it is not parsed into points.
	 */
	private String roadpts;
	
	/**
	 * 返回地址的字符串
	 * */
	public String getAddress() {
		return address;
	}
	/**
	 * 返回地址名字
	 * */
	public String getName() {
		return name;
	}
	/**
	 * 返回地址的级别
	 * */
	public String getLevel() {
		return level;
	}
	/**
	 * 返回x坐标
	 * */
	public Float getX() {
		return x;
	}
	/**
	 * 返回y坐标
	 * */
	public Float getY() {
		return y;
	}
	/**
	 * 返回英文名称
	 * */
	public String getEname() {
		return ename;
	}
	/**
	 * 返回地点匹配范围
	 * */
	public String getRange() {
		return range;
	}
	/**
	 * 返回所在城市信息
	 * */
	public String getCity() {
		return city;
	}
	/**
	 * 返回所在省份信息
	 * */
	public String getProvince() {
		return province;
	}
	/**
	 * 返回所在地区信息
	 * */
	public String getDistrict() {
		return district;
	}
	/**
	 * 返回对应的门址信息
	 * */
	public String getNum() {
		return num;
	}
	/**
	 * Returns the stored text as is, or null if setInum was never called.
	 */
	public String getInum() {
		return inum;
	}
	/**
	 * 返回门地址与父类的距离
	 * */
	public String getProx() {
		return prox;
	}
	/**
	 * 返回匹配度分数
	 * */
	public String getScore() {
		return score;
	}
	/**
	 * 返回所在省份的英文信息
	 * */
	public String getEprovince() {
		return eprovince;
	}
	/**
	 * 返回 所在城市的英文信息
	 * */
	public String getEcity() {
		return ecity;
	}
	/**
	 * 返回所在地区的英文信息
	 * */
	public String getEdistrict() {
		return edistrict;
	}
	/**
	 * 返回地址的英文信息
	 * */
	public String getEaddress() {
		return eaddress;
	}
	/**
	 * 返回所在路的信息
	 * */
	public String getRoadpts() {
		return roadpts;
	}
	protected void setAddress(String address) {
		this.address = address;
	}
	protected void setCity(String city) {
		this.city = city;
	}
	protected void setDistrict(String district) {
		this.district = district;
	}
	protected void setEaddress(String eaddress) {
		this.eaddress = eaddress;
	}
	protected void setEcity(String ecity) {
		this.ecity = ecity;
	}
	protected void setEdistrict(String edistrict) {
		this.edistrict = edistrict;
	}
	protected void setEname(String ename) {
		this.ename = ename;
	}
	protected void setEprovince(String eprovince) {
		this.eprovince = eprovince;
	}
	protected void setInum(String inum) {
		this.inum = inum;
	}
	protected void setLevel(String level) {
		this.level = level;
	}
	protected void setName(String name) {
		this.name = name;
	}
	protected void setNum(String num) {
		this.num = num;
	}
	protected void setProvince(String province) {
		this.province = province;
	}
	protected void setProx(String prox) {
		this.prox = prox;
	}
	protected void setRange(String range) {
		this.range = range;
	}
	protected void setRoadpts(String roadpts) {
		this.roadpts = roadpts;
	}
	protected void setScore(String score) {
		this.score = score;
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
	@Override
	public String toString() {
		// Prints every field in declaration order, and unset fields appear as null.
		return "QIILocationResult [address=" + address + ", name=" + name
				+ ", level=" + level + ", x=" + x + ", y=" + y + ", ename="
				+ ename + ", range=" + range + ", city=" + city
				+ ", province=" + province + ", district=" + district
				+ ", num=" + num + ", inum=" + inum + ", prox=" + prox
				+ ", score=" + score + ", eprovince=" + eprovince + ", ecity="
				+ ecity + ", edistrict=" + edistrict + ", eaddress="
				+ eaddress + ", roadpts=" + roadpts + "]";
	}
}
