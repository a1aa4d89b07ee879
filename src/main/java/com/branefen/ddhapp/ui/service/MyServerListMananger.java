/*
 * Keeps one shared, lazily created list of added services and forwards each add or remove to a
 * single registered ServerListChangeListener. Items are matched by app id.
 */
package com.branefen.ddhapp.ui.service;

import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.iface.ServerListChangeListener;

import java.util.ArrayList;
import java.util.List;

public class MyServerListMananger {

	/**
	 * Created on the first getInstance call.
	 */
	private static MyServerListMananger instance;
	private List<ServiceItemEntity> serviceDataList;
	private ServerListChangeListener mListener;

	public MyServerListMananger() {
		if (serviceDataList == null) {
			serviceDataList = new ArrayList<ServiceItemEntity>();
		}
	}

	public static MyServerListMananger getInstance() {
		if (instance == null) {
			instance = new MyServerListMananger();
		}
		return instance;
	}

	// 增加一个新Item
	public void addServiceItem(ServiceItemEntity nItem) {
		// Adds only while a listener is registered, inserting at the front; without a listener the
		// item is not stored.
		if (mListener != null) {
			serviceDataList.add(0, nItem);
			mListener.add(nItem);
		}
	}

	public void removeServiceItem(ServiceItemEntity nItem) {
		for (ServiceItemEntity item : serviceDataList) {
			// Stops right after removing the first match, so the for-each loop never continues
			// over the changed list; the listener is given the argument, not the stored item.
			if (item.getAppId().equals(nItem.getAppId())) {
				serviceDataList.remove(item);
				if (mListener != null) {
					mListener.remove(nItem);
				}
				break;
			}
		}
	}

	/**
	 * Replaces any earlier listener.
	 */
	public void addListChangeListener(ServerListChangeListener listener) {
		this.mListener = listener;
	}

	/**
	 * Returns the live list, so changes made by callers are seen here.
	 */
	public List<ServiceItemEntity> getServiceDataList() {
		return serviceDataList;
	}

	public void setServiceDataList(List<ServiceItemEntity> serviceDataList) {
		this.serviceDataList = serviceDataList;
	}

	public boolean isServerAdded(String id) {
		boolean bol = false;
		// Returns false when the list has been set to null.
		if (serviceDataList != null) {
			for (ServiceItemEntity item : serviceDataList) {
				if (item.getAppId().equals(id)) {
					bol = true;
					break;
				}
			}
		}
		return bol;
	}
}
