/*
 * Handles JPush's notification-received broadcast by building a PushMessageItem from the
 * notification title and alert text, then parsing the JSON extra into a PushMessageJson. Only OBD
 * messages go further: they get the parsed package, the message id and the notification id, and
 * are handed to MineMsgManager to be stored. EDOG and types 1 to 6 are matched but do nothing, and
 * for them the item built so far is dropped.
 */
package com.branefen.ddhapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.PushMessageItem;
import com.branefen.ddhapp.entity.PushMessageJson;
import com.branefen.ddhapp.ui.mine.MineMsgManager;
import com.branefen.didicarbady.ui.zxj.newfunction.LookDistanceCarActivity;
import com.google.gson.Gson;

public class JPushMsgReceiver extends BroadcastReceiver
{
	public static Intent intents = new Intent();
	private String tag = "JPushMsgReceiver";
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) 
		{
			// 当接收到一条通知的时候，不是这里处理点击事件
			Bundle bundle = intent.getExtras();
			
			
			PushMessageItem msgItem = new PushMessageItem();
			String title = bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE);
			Logger.i(tag, "title1 " + title);
			msgItem.setTitle(title);
			

			String content = bundle.getString(JPushInterface.EXTRA_ALERT);
			Logger.i(tag, "content " + content);
			msgItem.setContent(content);
			
			String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
			Logger.i(tag, "message " + message);
			// An extra that Tools.isEmpty rejects, or the literal "{}", means there is no JSON to
			// parse, so nothing is stored.
			if (!Tools.isEmpty(message) && !"{}".equals(message)) 
			{
				Gson gson = new Gson();
				// 由Json格式转成bean
				PushMessageJson messagePkg = gson.fromJson(message, PushMessageJson.class);
				if (messagePkg != null)
				{
					// OBD消息
					if (!Tools.isEmpty(messagePkg.getPushType()) && "obd".equals(messagePkg.getPushType().toLowerCase())
							|| "7".equals(messagePkg.getType()))
					{
						msgItem.setMessagePkg(messagePkg);
						final String msgId = bundle.getString(JPushInterface.EXTRA_MSG_ID);
			            Logger.i(tag, "msgId " + msgId);
			            msgItem.setMessageId(msgId);
			            final long notifiyId = bundle.getLong(JPushInterface.EXTRA_NOTIFICATION_ID);
			            msgItem.setNotifiyId(notifiyId);
			            MineMsgManager.getInstance(context).addNewMessage(msgItem);
					}
					// EDOG服务及其他类型在收到时不做处理
					else if ((!Tools.isEmpty(messagePkg.getPushType()) && "edog".equals(messagePkg.getPushType().toLowerCase()))
							|| "8".equals(messagePkg.getType()))
					{
					}
					else if("1".equals(messagePkg.getType()) || "2".equals(messagePkg.getType()) || "3".equals(messagePkg.getType()) ||
							"4".equals(messagePkg.getType()) || "5".equals(messagePkg.getType()) || 
							"6".equals(messagePkg.getType()))
					{
						
					}
				}
			}
		}
	}

	
	/**
	 * Starts LookDistanceCarActivity with FLAG_ACTIVITY_NEW_TASK, which a receiver's non-activity
	 * context needs.
	 */
	private void getNewsPhoto(Context context){
		Intent intent = new Intent(context, LookDistanceCarActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
