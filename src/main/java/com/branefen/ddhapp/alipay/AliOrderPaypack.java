/*
 * Builds the text pieces of a payment request. getOrderInfo joins the fields of a
 * ShopAlipayEntityItem into quoted key=value pairs separated by "&", and getSignType gives the
 * sign_type pair. getOutTradeNo makes a 15-character trade number from the clock and a random int.
 * One shared instance is reached through getInstance.
 */
package com.branefen.ddhapp.alipay;

import com.branefen.ddhapp.entity.ShopAlipayEntityItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;

public class AliOrderPaypack {

	// 单例获取本类对象
	private AliOrderPaypack() {
	}

	public static final AliOrderPaypack getInstance() {
		return SingletonHolder.INSTANCE;
	}

	/**
	 * The holder class is loaded only on the first getInstance call, so the one instance is
	 * created lazily, under the JVM's class-initialization locking.
	 */
	private static class SingletonHolder {
		private static final AliOrderPaypack INSTANCE = new AliOrderPaypack();
	}

	// 获取订单信息
	public String getOrderInfo(ShopAlipayEntityItem shopAlipayEntityItem) {
		// Keys are appended in alphabetical order, each value wrapped in double quotes; a body of
		// x adds &body="x". A getter returning null adds the text null.
		String order = "_input_charset=\"utf-8\"";
		order += "&body=" + "\"" + shopAlipayEntityItem.getBody() + "\"";
		order += "&notify_url=" + "\"" + shopAlipayEntityItem.getNotify_url() + "\"";
		order += "&out_trade_no=" + "\"" + shopAlipayEntityItem.getOut_trade_no() + "\"";
		order += "&partner=" + "\"" + shopAlipayEntityItem.getPartner() + "\"";
		order += "&payment_type=" + "\"" + shopAlipayEntityItem.getPayment_type() + "\"";
		order += "&seller_id=" + "\"" + shopAlipayEntityItem.getSeller_id() + "\"";

		order += "&service=" + "\"" + shopAlipayEntityItem.getService() + "\"";

		order += "&subject=" + "\"" + shopAlipayEntityItem.getSubject() + "\"";

		order += "&total_fee=" + "\"" + shopAlipayEntityItem.getTotal_fee() + "\"";

		return order;
	}

	// 获取签名类型

	public String getSignType() {

		// Gives sign_type="RSA" as a separate pair, apart from the order string.
		String getSignType = "sign_type=" + "\"" + "RSA" + "\"";

		return getSignType;
	}

	// 这个生成自己的 订单号
	public String getOutTradeNo() {
		// Ten digits of month, day, hour, minute and second; at 03-15 14:25:30 the text is
		// 0315142530.
		SimpleDateFormat format = new SimpleDateFormat("MMddHHmmss", Locale.getDefault());
		Date date = new Date();
		String key = format.format(date);
		Random r = new Random();
		// The random int is appended as decimal text and may start with a minus sign; 0315142530
		// plus 123456789 gives 0315142530123456789.
		key = key + r.nextInt();
		// Keeps the first 15 characters, so the example above becomes 031514253012345.
		key = key.substring(0, 15);

		return key;
	}

}
