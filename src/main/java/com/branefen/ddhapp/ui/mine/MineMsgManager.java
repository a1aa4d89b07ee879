/*
 * Keeps push messages in memory and in storage, and notifies registered listeners when one
 * arrives. oldMessage holds every kept message, newest first, and is filled from storage by a
 * worker thread started in the constructor; newMessage holds only the ones not yet viewed.
 * addNewMessage adds to both and saves, getAllMessageList clears the unseen set and removes their
 * local notifications, and getAllMessageGroup drops messages older than seven days and groups the
 * rest by day. getInstance creates the single instance from the first context passed in.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.PushMessageEntity;
import com.branefen.ddhapp.entity.PushMessageItem;
import com.branefen.ddhapp.iface.PushMessageListener;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MineMsgManager {

	private List<PushMessageItem> newMessage = new ArrayList<PushMessageItem>();
	/**
	 * A copy-on-write list, so the constructor's loader thread, the save threads and the grouping
	 * loop can use it at the same time without a ConcurrentModificationException.
	 */
	private List<PushMessageItem> oldMessage = new CopyOnWriteArrayList<PushMessageItem>();
	private List<PushMessageListener> listenerList = new ArrayList<PushMessageListener>();
	private static MineMsgManager instance;
	/**
	 * Milliseconds in one day: 24 × 60 × 60 × 1000.
	 */
	public static final long DAY = 86400000;
	private Context mContext;

	public MineMsgManager(Context mcontext) {
		mContext = mcontext;
		new Thread() {
			public void run() {
				List<PushMessageItem> messageList = Config
						.getMessageList(mContext);
				if (messageList != null) {
					// Runs after the constructor returns, so a message added in the meantime sits
					// ahead of the stored ones.
					oldMessage.addAll(messageList);
				} else {
					oldMessage.clear();
				}
			};
		}.start();
	}

	public void registPushMessageListener(PushMessageListener listener) {
		if (listener != null && !listenerList.contains(listener)) {
			listenerList.add(listener);
		}
	}

	public void unRegistPushMessageListener(PushMessageListener listener) {
		if (listener != null && listenerList.contains(listener)) {
			listenerList.remove(listener);
		}
	}

	public static MineMsgManager getInstance(Context context) {
		if (instance == null) {
			// Later calls ignore their context and reuse the one given here.
			instance = new MineMsgManager(context);
		}
		return instance;
	}

	public void addNewMessage(PushMessageItem msgItem) {
		if (msgItem != null) {
			// Inserting at index 0 keeps both lists newest first, which the day grouping depends
			// on.
			newMessage.add(0, msgItem);
			oldMessage.add(0, msgItem);
			saveMessageList();
			// Listeners run synchronously on the caller's thread, in the order they registered.
			for (PushMessageListener listener : listenerList) {
				listener.receiveNewMessage();
			}
		}
	}

	public void saveMessageList() {
		new Thread() {
			public void run() {
				// The whole current list is written on each save; saves run on separate threads
				// and may finish in any order.
				Config.saveMessageList(mContext, oldMessage);
			};
		}.start();
	}

	public void removeMessageList() {
		oldMessage.clear();
		// Unlike saveMessageList, this write runs on the calling thread and stores null instead of
		// a list.
		Config.saveMessageList(mContext, null);
	}

	public int getNewMessageCount() {
		return newMessage.size();
	}

	public List<PushMessageItem> getAllMessageList() {
		if (newMessage.size() > 0) {
			for (PushMessageItem item : newMessage) {
				JPushInterface.removeLocalNotification(mContext,
						item.getNotifiyId());
			}
			newMessage.clear();
		}
		// Returns the live list itself, so callers see later changes to it and any changes they
		// make reach the manager.
		return oldMessage;
	}

	public void clearNewMessage() {
		newMessage.clear();
		oldMessage.clear();
		// Listeners are dropped too, so open screens stop receiving updates until they register
		// again.
		listenerList.clear();
	}

	// 将推送消息按照日期来分组
	public List<PushMessageEntity> getAllMessageGroup() {
		List<PushMessageEntity> returnList = new ArrayList<PushMessageEntity>();
		List<PushMessageItem> messageItemList = getAllMessageList();
		PushMessageEntity currentPushMessageEntity = null;
		List<PushMessageItem> deleteMessageList = new ArrayList<PushMessageItem>();
		// Today's day value; all day gaps below are measured from it.
		long currentMessageTimeMils = Tools
				.getDayMilByTime(System.currentTimeMillis());
		for (PushMessageItem pushMessageItem : messageItemList) {
			// --直接使用的是PushMessageItem里的MessagePkg
			if (pushMessageItem.getMessagePkg() == null)
				continue;
			long msgTime = Tools.getTimeByDateString(pushMessageItem
					.getMessagePkg().getGpsTime());
			// Messages more than seven days older than now are collected and removed from
			// oldMessage after the loop, which saves the shorter list.
			if (System.currentTimeMillis() - msgTime > 7 * DAY) {
				deleteMessageList.add(pushMessageItem);
				continue;
			}
			long newTime = Tools.getDayMilByTime(msgTime);
			// A new group starts for the first item, or when the day changes while the current
			// group is under three days old. With today T and items from T, T−1, T−4 and T−5,
			// groups form for T, T−1 and T−4, and the T−5 item joins the T−4 group because that
			// group is four days old.
			if (currentPushMessageEntity == null
					|| (currentPushMessageEntity.getDate() != newTime && currentMessageTimeMils
							- currentPushMessageEntity.getDate() < DAY * 3)) {
				currentPushMessageEntity = new PushMessageEntity();
				currentPushMessageEntity.setDate(newTime);
				currentPushMessageEntity
						.setChildList(new ArrayList<PushMessageItem>());
				// The description is chosen from three bands, by distance from today: under one
				// day, under two days, or older.
				if (currentMessageTimeMils - newTime < DAY) {
					currentPushMessageEntity.setDateDes("");
				} else if (currentMessageTimeMils - newTime < DAY * 2) {
					currentPushMessageEntity.setDateDes("");
				} else {
					currentPushMessageEntity.setDateDes("");
				}
				returnList.add(currentPushMessageEntity);
			}
			Logger.i("getAllMessageGroup", currentPushMessageEntity.getDate()
					+ "   " + newTime);
			// Depending on the group's description, the item shows either the full GPS time string
			// or only the part after its first space; a value like "<date> <time>" gives "<time>".
			if (!"".equals(currentPushMessageEntity.getDateDes())
					&& !"".equals(currentPushMessageEntity
							.getDateDes())) {
				pushMessageItem.setTimeDes(pushMessageItem.getMessagePkg()
						.getGpsTime());
			} else {
				pushMessageItem.setTimeDes(pushMessageItem.getMessagePkg()
						.getGpsTime().split(" ")[1]);
			}
			currentPushMessageEntity.getChildList().add(pushMessageItem);
		}
		oldMessage.removeAll(deleteMessageList);
		deleteMessageList.clear();
		saveMessageList();
		return returnList;
	}

	/**
	 * Orders items by parsed GPS time, with the later time first.
	 */
	class ComparatorUser implements Comparator<Object> {
		@Override
		public int compare(Object lhs, Object rhs) {
			PushMessageItem scanItemA = (PushMessageItem) lhs;
			PushMessageItem scanItemB = (PushMessageItem) rhs;
			long aCreateTime = Tools.getTimeByDateString(scanItemA
					.getMessagePkg().getGpsTime());
			long bCreateTime = Tools.getTimeByDateString(scanItemB
					.getMessagePkg().getGpsTime());
			// -- 时间大的表示时间比较晚
			return aCreateTime > bCreateTime ? -1 : 1;
		}
	}
}
