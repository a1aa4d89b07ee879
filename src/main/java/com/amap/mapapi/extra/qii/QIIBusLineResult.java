/*
 * Holds one bus line record that outside callers can only read: public getters expose it, and the
 * protected setters can be reached only from this package or from subclasses. The flag setters
 * take ints and store booleans, with zero meaning false and any other value meaning true. setXys
 * takes coordinate text and stores the LatLonPoint list that CoreUtil builds from it, so getXys
 * returns points, not text. The station and point lists are stored and handed out as the same
 * references, so a change made through a returned list is visible to every later reader.
 */
package com.amap.mapapi.extra.qii;

import com.amap.mapapi.extra.core.CoreUtil;
import com.amap.mapapi.extra.core.LatLonPoint;

import java.util.List;

/**
 * <p>Title: QIIBusLineResult.java</p>
 * <p>Description: 查询公交线路数据结果</p>
 */
public class QIIBusLineResult {
	/**
	 * The fields air, auto, commutation_ticket, double_deck, express_way, ic_card, loop and status
	 * have no boolean setter. Each one is written only by an int setter that maps 0 to false and
	 * any other value to true, and each is false until that setter runs.
	 */
	private boolean air;
	private boolean auto;
	/**
	 * basic_price and total_price are kept as text, so nothing here parses or rounds them. A
	 * caller that needs arithmetic must parse them itself and handle null or malformed values.
	 */
	private String basic_price;
	private boolean commutation_ticket;
	private String company;
	private String description;
	private boolean double_deck;
	private String end_time;
	private boolean express_way;
	private String front_name;
	private String front_spell;
	private boolean ic_card;
	/**
	 * interval1 through interval8 are eight independent slots with no ordering or relation checked
	 * between them. A slot that was never set stays null.
	 */
	private String interval1;
	private String interval2;
	private String interval3;
	private String interval4;
	private String interval5;
	private String interval6;
	private String interval7;
	private String interval8;
	private String key_name;
	/**
	 * Defaults to 0.0f when setLength is never called, which cannot be told apart from a real zero
	 * length. speed behaves the same way with int 0.
	 */
	private float length;
	private String line_id;
	private boolean loop;
	private String name;
	private String service_period;
	private int speed;
	private String start_time;
	/**
	 * Stays null until setStationdes runs. The list passed in is kept as is, not copied.
	 */
	private List<StationDes> stationdes;
	private boolean status;
	private String terminal_name;
	private String terminal_spell;
	/**
	 * A second set of eight independent text slots, separate from interval1 to interval8. Nothing
	 * in this class links time_intervalN to intervalN.
	 */
	private String time_interval1;
	private String time_interval2;
	private String time_interval3;
	private String time_interval4;
	private String time_interval5;
	private String time_interval6;
	private String time_interval7;
	private String time_interval8;
	private String total_price;
	/**
	 * A plain int with no range check. It defaults to 0 when setType is never called.
	 */
	private int type;
	/**
	 * Filled only through setXys, which parses text into points, so no setter here accepts a
	 * ready-made list.
	 */
	private List<LatLonPoint> xys;
	/**
	 * 返回一个公交线路收费信息字符串
	 */
	public String getBasic_price() {
		return basic_price;
	}
	/**
	 * 返回公交公司 搜索结果
	 */
	public String getCompany() {
		return company;
	}
	/**
	 * 返回线路的描述信息
	 */
	public String getDescription() {
		return description;
	}
	/**
	 * 返回收班时间
	 */
	public String getEnd_time() {
		return end_time;
	}
	/**
	 * 返回公交线路名称
	 */
	public String getFront_name() {
		return front_name;
	}
	/**
	 * 返回公交线路的拼音信息
	 */
	public String getFront_spell() {
		return front_spell;
	}
	/**
	 * Returns the stored text unchanged, or null if setInterval1 was never called. The other
	 * interval and time_interval getters behave the same way.
	 */
	public String getInterval1() {
		return interval1;
	}
	public String getInterval2() {
		return interval2;
	}
	public String getInterval3() {
		return interval3;
	}
	public String getInterval4() {
		return interval4;
	}
	public String getInterval5() {
		return interval5;
	}
	public String getInterval6() {
		return interval6;
	}
	public String getInterval7() {
		return interval7;
	}
	public String getInterval8() {
		return interval8;
	}
	/**
	 * 返回线路名称
	 */
	public String getKey_name() {
		return key_name;
	}
	/**
	 * 返回线路的长度
	 */
	public float getLength() {
		return length;
	}
	/**
	 * 返回公交线路ID信息
	 */
	public String getLine_id() {
		return line_id;
	}
	/**
	 * 返回线路名称
	 */
	public String getName() {
		return name;
	}
	/**
	 * 返回公交线路的运行时间
	 */
	public String getService_period() {
		return service_period;
	}
	/**
	 * 返回公交线路速度信息
	 */
	public int getSpeed() {
		return speed;
	}
	/**
	 * 返回公交线路发车时间
	 */
	public String getStart_time() {
		return start_time;
	}
	/**
	 * 沿路站点数组
	 */
	public List<StationDes> getStationdes() {
		// Returns the stored list itself, so edits to it change this result.
		return stationdes;
	}
	/**
	 * 返回公交数据结果是否正常的状态
	 */
	public boolean getStatus() {
		// Reports the boolean derived from the int given to setStatus. For example, setStatus(2)
		// makes this true and setStatus(0) makes it false.
		return status;
	}
	/**
	 * 返回公交线路终点站点名称
	 */
	public String getTerminal_name() {
		return terminal_name;
	}
	/**
	 * 返回公交线路终点站点简拼
	 */
	public String getTerminal_spell() {
		return terminal_spell;
	}
	public String getTime_interval1() {
		return time_interval1;
	}
	public String getTime_interval2() {
		return time_interval2;
	}
	public String getTime_interval3() {
		return time_interval3;
	}
	public String getTime_interval4() {
		return time_interval4;
	}
	public String getTime_interval5() {
		return time_interval5;
	}
	public String getTime_interval6() {
		return time_interval6;
	}
	public String getTime_interval7() {
		return time_interval7;
	}
	public String getTime_interval8() {
		return time_interval8;
	}
	/**
	 * 返回公交线路总价
	 */
	public String getTotal_price() {
		return total_price;
	}
	/**
	 * 返回公交数据结果查询类型
	 */
	public int getType() {
		return type;
	}
	/**
	 * 返回路线的坐标集合
	 */
	public List<LatLonPoint> getXys() {
		// Returns the list built when setXys ran, or null if setXys was never called.
		return xys;
	}
	/**
	 * 是否支持空调车运行
	 */
	public boolean isAir() {
		return air;
	}
	/**
	 * 是否支持自助卖票
	 */
	public boolean isAuto() {
		return auto;
	}
	/**
	 * 是否支持通勤票
	 */
	public boolean isCommutation_ticket() {
		return commutation_ticket;
	}
	/**
	 * 是否支持双层巴士来运行
	 */
	public boolean isDouble_deck() {
		return double_deck;
	}
	/**
	 * 是否经过快速路
	 */
	public boolean isExpress_way() {
		return express_way;
	}
	/**
	 * 是否支持ic卡
	 */
	public boolean isIc_card() {
		return ic_card;
	}
	/**
	 * 是否支持回型路线
	 */
	public boolean isLoop() {
		return loop;
	}
	protected void setAir(int air) {
		// Only zero is false, so negative values count as set. For example, setAir(-1) makes
		// isAir() true.
		this.air = air!=0;
	}
	protected void setAuto(int auto) {
		this.auto = auto!=0;
	}
	protected void setBasic_price(String basic_price) {
		this.basic_price = basic_price;
	}
	protected void setCommutation_ticket(int commutation_ticket) {
		this.commutation_ticket = commutation_ticket!=0;
	}
	protected void setCompany(String company) {
		this.company = company;
	}
	protected void setDescription(String description) {
		this.description = description;
	}
	protected void setDouble_deck(int double_deck) {
		this.double_deck = double_deck!=0;
	}
	protected void setEnd_time(String end_time) {
		this.end_time = end_time;
	}
	protected void setExpress_way(int express_way) {
		this.express_way = express_way!=0;
	}
	protected void setFront_name(String front_name) {
		this.front_name = front_name;
	}
	protected void setFront_spell(String front_spell) {
		this.front_spell = front_spell;
	}
	protected void setIc_card(int ic_card) {
		this.ic_card = ic_card!=0;
	}
	protected void setInterval1(String interval1) {
		this.interval1 = interval1;
	}
	protected void setInterval2(String interval2) {
		this.interval2 = interval2;
	}
	protected void setInterval3(String interval3) {
		this.interval3 = interval3;
	}
	protected void setInterval4(String interval4) {
		this.interval4 = interval4;
	}
	protected void setInterval5(String interval5) {
		this.interval5 = interval5;
	}
	protected void setInterval6(String interval6) {
		this.interval6 = interval6;
	}
	protected void setInterval7(String interval7) {
		this.interval7 = interval7;
	}
	protected void setInterval8(String interval8) {
		this.interval8 = interval8;
	}
	protected void setKey_name(String key_name) {
		this.key_name = key_name;
	}
	protected void setLength(float length) {
		this.length = length;
	}
	protected void setLine_id(String line_id) {
		this.line_id = line_id;
	}
	protected void setLoop(int loop) {
		this.loop = loop!=0;
	}
	protected void setName(String name) {
		this.name = name;
	}
	protected void setService_period(String service_period) {
		this.service_period = service_period;
	}
	protected void setSpeed(int speed) {
		this.speed = speed;
	}
	protected void setStart_time(String start_time) {
		this.start_time = start_time;
	}
	/**
	 * Keeps the caller's list reference without copying it or checking it for null.
	 */
	protected void setStationdes(List<StationDes> stationdes) {
		this.stationdes = stationdes;
	}
	protected void setStatus(int status) {
		// Maps the int to a boolean the same way as the other flags. For example, 1 gives true and
		// 0 gives false.
		this.status = status!=0;
	}
	protected void setTerminal_name(String terminal_name) {
		this.terminal_name = terminal_name;
	}
	protected void setTerminal_spell(String terminal_spell) {
		this.terminal_spell = terminal_spell;
	}
	protected void setTime_interval1(String time_interval1) {
		this.time_interval1 = time_interval1;
	}
	protected void setTime_interval2(String time_interval2) {
		this.time_interval2 = time_interval2;
	}
	protected void setTime_interval3(String time_interval3) {
		this.time_interval3 = time_interval3;
	}
	protected void setTime_interval4(String time_interval4) {
		this.time_interval4 = time_interval4;
	}
	protected void setTime_interval5(String time_interval5) {
		this.time_interval5 = time_interval5;
	}
	protected void setTime_interval6(String time_interval6) {
		this.time_interval6 = time_interval6;
	}
	protected void setTime_interval7(String time_interval7) {
		this.time_interval7 = time_interval7;
	}
	protected void setTime_interval8(String time_interval8) {
		this.time_interval8 = time_interval8;
	}
	protected void setTotal_price(String total_price) {
		this.total_price = total_price;
	}
	protected void setType(int type) {
		this.type = type;
	}
	protected void setXys(String xys) {
		// The coordinate text itself is not kept; only the list CoreUtil builds from it is stored.
		// Parsing therefore happens once, at set time, and toString shows the parsed points rather
		// than the text.
		this.xys = CoreUtil.createXysPonints(xys);
	}
	@Override
	public String toString() {
		// Prints every field, with the station and point lists rendered through their own
		// toString, so the output grows with the length of the line. Unset object fields appear as
		// null, and unset flags appear as false.
		return "QIIBusLineResult [air=" + air + ", auto=" + auto
				+ ", basic_price=" + basic_price + ", commutation_ticket="
				+ commutation_ticket + ", company=" + company
				+ ", description=" + description + ", double_deck="
				+ double_deck + ", end_time=" + end_time + ", express_way="
				+ express_way + ", front_name=" + front_name
				+ ", front_spell=" + front_spell + ", ic_card=" + ic_card
				+ ", interval1=" + interval1 + ", interval2=" + interval2
				+ ", interval3=" + interval3 + ", interval4=" + interval4
				+ ", interval5=" + interval5 + ", interval6=" + interval6
				+ ", interval7=" + interval7 + ", interval8=" + interval8
				+ ", key_name=" + key_name + ", length=" + length
				+ ", line_id=" + line_id + ", loop=" + loop + ", name=" + name
				+ ", service_period=" + service_period + ", speed=" + speed
				+ ", start_time=" + start_time + ", stationdes=" + stationdes
				+ ", status=" + status + ", terminal_name=" + terminal_name
				+ ", terminal_spell=" + terminal_spell + ", time_interval1="
				+ time_interval1 + ", time_interval2=" + time_interval2
				+ ", time_interval3=" + time_interval3 + ", time_interval4="
				+ time_interval4 + ", time_interval5=" + time_interval5
				+ ", time_interval6=" + time_interval6 + ", time_interval7="
				+ time_interval7 + ", time_interval8=" + time_interval8
				+ ", total_price=" + total_price + ", type=" + type + ", xys="
				+ xys + "]";
	}
	
	
}
