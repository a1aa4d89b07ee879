/*
 * Forwards a click event id to MobclickAgent, but skips it when Common.EVENT_ENABLE is off, the
 * context is null or the id is empty.
 */
package com.branefen.ddhapp.event;

import android.content.Context;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Tools;
import com.umeng.analytics.MobclickAgent;

public class EventManager {
	
	public static void uploadClickedEvent(Context context,String EventId){
		if(Common.EVENT_ENABLE && context != null && !Tools.isEmpty(EventId)){
			MobclickAgent.onEvent(context, EventId);
		}
	}
}
