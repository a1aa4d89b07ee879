/*
 * Builds a road matching request from a list of positions and returns the parsed matches.
 * searchVPSRoute can first convert all the points through RGCMediator in one batch. It then walks
 * the positions again, joining each non-null point with its direction and speed into three
 * parallel strings that become VPSRouteParams for VPSRouteHandler.
 */
package com.amap.mapapi.extra.vps;

import android.content.Context;

import com.amap.mapapi.extra.coordinate.RGCMediator;
import com.amap.mapapi.extra.coordinate.RGCResult;
import com.amap.mapapi.extra.core.CoreUtil;
import com.amap.mapapi.extra.core.LatLonPoint;
import com.amap.mapapi.extra.core.MapAbcException;

import java.util.ArrayList;
import java.util.List;

public class VPSRouteSearch {

	public VPSRouteSearch(Context context, List<VPSPosition> positions, boolean needTransform) {
		this.context = context;
		this.positions = positions;
		this.needTransform = needTransform;
		key = CoreUtil.getMapSDKKey(context);
	}

	/**
	 * 按位置序列查询道路纠偏结果。
	 * 
	 * @return 道路纠偏结果列表
	 * @throws MapAbcException
	 */
	public List<VPSRouteResult> searchVPSRoute() throws MapAbcException {

		StringBuilder region = new StringBuilder();
		StringBuilder direction = new StringBuilder();
		StringBuilder speed = new StringBuilder();
		// 位置数量
		int positionCount = positions.size();
		// 坐标转换结果
		RGCResult rgcResult = null;

		if (needTransform) {
			List<LatLonPoint> latLonList = new ArrayList<LatLonPoint>();
			for (int i = 0; i < positionCount; i++) {
				VPSPosition source = getPositions().get(i);
				LatLonPoint latLon = source == null ? null : source.getPoint();
				if (latLon != null) {
					latLonList.add(latLon);
				}
			}
			RGCMediator mediator = new RGCMediator(context, latLonList);
			rgcResult = mediator.transCoordinate();
		}
		// Index into the converted list; it advances only for positions that were sent for
		// conversion, and the converted list needs at least that many entries.
		int converted = 0;
		for (int i = 0; i < positionCount; i++) {
			VPSPosition position = getPositions().get(i);
			if (position != null && position.getPoint() != null) {
				LatLonPoint latLon;
				if (needTransform) {
					// The converted list holds only the non-null points, in order.
					latLon = (LatLonPoint) rgcResult.getLatLonList().get(converted++);
				} else {
					latLon = position.getPoint();
				}
				// A separator precedes every entry but the first, which keeps the three lists
				// aligned entry by entry.
				if (region.length() > 0) {
					region.append(";");
					direction.append(",");
					speed.append(",");
				}
				// Example without conversion: positions (lat 39.9, lon 116.3, direction 90.0,
				// speed 12.5), null, (lat 39.8, lon 116.4, 180.0, 0.0) give region
				// "116.3,39.9;116.4,39.8", direction "90.0,180.0" and speed "12.5,0.0".
				region.append(latLon.getLongitude()).append(",").append(latLon.getLatitude());
				direction.append(position.getDirection());
				speed.append(position.getSpeed());
			}
		}

		VPSRouteParams params = new VPSRouteParams(region.toString(),
				direction.toString(), speed.toString());
		VPSRouteHandler handler = new VPSRouteHandler(params, context,
				CoreUtil.getProxy(context), key, CoreUtil.loadMd5(context), null);
		// The handler returns null when the reply's list is empty, so callers must handle a null
		// result.
		return (List<VPSRouteResult>) handler.GetData();
	}

	public List<VPSPosition> getPositions() {
		return positions;
	}

	public void setPositions(List<VPSPosition> positions) {
		this.positions = positions;
	}

	private List<VPSPosition> positions;
	private Context context;
	private String key;
	private boolean needTransform = false;
}
