package com.amap.mapapi.extra.qii;

import android.content.Context;

import com.amap.mapapi.extra.core.CoreUtil;
import com.amap.mapapi.extra.core.MapAbcException;

public class QIISearch {
	/**poi的搜索接口*/
	public static final String SRCTYPE_POI = "POI";
	/**公交线路搜索的接口*/
	public static final String SRCTYPE_BUSLINE = "BUSLINE";
	/**公交搜索的接口*/
	public static final String SRCTYPE_BUS = "BUS";
	/**
	 * Every search reads the SDK key, proxy and md5 from this context.
	 */
	private Context context;

	/**
	 * QIISearch构造函数
	 * @param context 上下文，必填
	 */
	public QIISearch(Context context) {
		this.context = context;
	}

	/**
	 * Qii智能查询功能接口
	 * 
	 * @param keyword 搜索关键字，必填
	 * @param srctype 搜索的类型，如周边搜索(QIISearch.SRCTYPE_POI)，选填
	 * @param city 搜索城市，选填
	 * @param type 行业属性，选填
	 * @param batch 批次，每页包含number数量的poi信息。选填
	 * @param number 每页的数量，默认10，选填
	 * @return 返回QIIResult对象
	 * @throws MapAbcException
	 */
	public QIIResult searchQII(String keyword, String srctype, String city,
			String type, int batch, int number) throws MapAbcException {
		// Key, proxy and md5 are read again on each call, not cached.
		String key = CoreUtil.getMapSDKKey(context);
		QIIParam param = new QIIParam(key, keyword, city, srctype, type, batch, number);
		QIIResultHandler handler = new QIIResultHandler(param,
				context, CoreUtil.getProxy(context), keyword,
				CoreUtil.loadMd5(context), null);
		// The handler result is cast to QIIResult; any other type would throw ClassCastException
		// here.
		return (QIIResult) handler.GetData();
	}

	/**
	 * Qii智能查询功能接口
	 * @param keyword 搜索关键字，必填
	 * @return 返回QIIResult对象
	 * @throws MapAbcException
	 */
	public QIIResult searchQII(String keyword) throws MapAbcException {
		// Defaults: no srctype, city or type; batch 0 and 10 results per page.
		return this.searchQII(keyword, null, null, null, 0, 10);
	}
}
