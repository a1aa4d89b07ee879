package com.amap.mapapi.extra.roadbuffer;

import android.content.Context;

import com.amap.mapapi.extra.core.CoreUtil;
import com.amap.mapapi.extra.core.LatLonPoint;
import com.amap.mapapi.extra.core.MapAbcException;

import java.util.List;

/**
 * 道路缓冲查询类用于道路上的坐标点和距离道路上的距离来创建该道路的缓冲。
 * <p>
 * 根据传递的道路上的点以及缓冲距离，此类生成缓冲区作为点的集合。
 * 客户端代码可以在地图上使用这些点用来构造多边形。
 * <p>
 * 关于结果的进一步信息见 {@link #loadRoadBufferPoints()}
 * 
 */
public class RoadBufferSearch {
	/* 应用程序上下文 */
	private Context context;

	/* 认证密匙 */
	private String key;

	/* 请求参数 */
	private RoadBufferParams params;

	/**
	 * 构造函数
	 * <p>
	 * 点的集合通过输入信息作为查询参数来定义道路的形状来作为缓冲基础
	 * </p>
	 * 
	 * @param context
	 *            用户上下文
	 * @param xys
	 *            定义道路形状的点的集合
	 * @param buffers
	 *            缓冲距离
	 */
	public RoadBufferSearch(Context context, List<List<LatLonPoint>> xys,
			int buffers) {
		this.context = context;
		// The key is read from the context once. The same key goes into the params and into every
		// request.
		key = CoreUtil.getMapSDKKey(context);
		params = new RoadBufferParams(key, xys, buffers);
	}

	/**
	 * <p>
	 * 该方法通过缓冲距离向客户端返回包含格式为{@link LatLonPoint}对的点的集合的{@link RoadBufferResult}对象
	 * </p>
	 * 
	 * <b>该方法</b>按如下方式使用
	 * 
	 * <pre>
	 * RoadBufferSearch search = new RoadBufferSearch(ctx, xys, buffers);
	 * RoadBufferResult result = search.loadRoadBufferPoints();
	 * List&lt;List&lt;LatLonPoint&gt;&gt; coors = result.getCoors();
	 * coors.forEach(bu -&gt;{
	 * 	System.out.println(bu);
	 * });
	 * </pre>
	 * 
	 * @return 道路缓冲区结果点对象
	 * @throws MapAbcException
	 *             in case of network or server error
	 */
	public RoadBufferResult loadRoadBufferPoints() throws MapAbcException {
		// Each call builds a new handler from the current params, so setter changes apply to the
		// next call.
		return (RoadBufferResult) new RoadBufferHandler(params, context,
				CoreUtil.getProxy(context), key, CoreUtil.loadMd5(context), null)
				.GetData();
	}

	/**
	 * <p>
	 * 设置查询参数的坐标点 用以定义道路缓冲的形状
	 * </p>
	 * 
	 * @param xys
	 *            用于定义道路缓冲形状的点集合。
	 */
	public void setXYs(List<List<LatLonPoint>> xys) {
		// Replaces the point list in the shared params. It takes effect on the next
		// loadRoadBufferPoints.
		params.setXys(xys);
	}

	/**
	 * <p>
	 * 设置查询参数中距道路的距离
	 * </p>
	 * 
	 * @param buffers
	 *            缓冲距离
	 */
	public void setBuffers(int buffers) {
		params.setBuffers(buffers);
	}
}
