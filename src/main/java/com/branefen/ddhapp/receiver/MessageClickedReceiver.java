/*
 * Handles the broadcast sent when the user taps a JPush notification: it reports the open to
 * JPush, parses the JSON extra into a PushMessageJson and starts one screen chosen by pushType and
 * type. The branches are tried in order and the first match wins; each starts its activity with
 * FLAG_ACTIVITY_NEW_TASK because a receiver's context is not an activity. Every branch but the
 * final fallback stores its intent in the static intents field. Other actions, and an empty or
 * "{}" extra, start nothing.
 */
package com.branefen.ddhapp.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.application.DiDiApplication;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.PushMessageJson;
import com.branefen.ddhapp.ui.carintelligent.CarErrorMessageBoxActivity;
import com.branefen.ddhapp.ui.carintelligent.CarcorderActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceKnowLedgeDeitalActivity;
import com.branefen.ddhapp.ui.carservice.CarServiceWebActivity;
import com.branefen.ddhapp.ui.carservice.PushWebActivity;
import com.branefen.ddhapp.ui.carservice.TrafficPeccancyActivity;
import com.branefen.ddhapp.ui.find.FindEngagementApplySuccessActivity;
import com.branefen.ddhapp.ui.mine.MineVersionMsg;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.branefen.ddhapp.ui.service.ServiceMapActivity;
import com.branefen.ddhapp.ui.shine.ShineThemeActivity;
import com.branefen.ddhapp.ui.shop.ShopActivity;
import com.branefen.didicarbady.ui.zxj.newfunction.LookDistanceCarActivity;
import com.google.gson.Gson;

/**
 * 
 * 信息点击之后响应
 * 
 */
public class MessageClickedReceiver extends BroadcastReceiver
{
    
    public static String messageOfLookCar = "sucess";
    
    /**
     * Shared static intent, replaced by each branch before it starts, so it holds the last intent
     * this receiver built; the fallback branch uses a local variable instead and leaves it
     * unchanged.
     */
    public static Intent intents = new Intent();
    
    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction()))
        {
            // 用户点击打开了通知
            Bundle bundle = intent.getExtras();
            
            // Reports the open to JPush with the message id before any parsing, so the report is
            // sent even when the extra is empty and no screen opens.
            JPushInterface.reportNotificationOpened(context, bundle.getString(JPushInterface.EXTRA_MSG_ID));
            
            String message = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // An extra that Tools.isEmpty rejects, or the literal "{}", starts no screen at all,
            // not even the launcher fallback at the end.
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
                        intents = new Intent(context, CarErrorMessageBoxActivity.class);// 车辆故障信息页面
                        // Copies all JPush extras, including the raw JSON extra, into the intent
                        // for the fault page.
                        intents.putExtras(bundle);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The int type extra is 0 when value is empty and 1 when value carries
                        // anything.
                        if (Tools.isEmpty(messagePkg.getValue()))
                        {
                            intents.putExtra("type", 0);
                        }
                        else
                        {
                            intents.putExtra("type", 1);
                        }
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getPushType()) && "edog".equals(messagePkg.getPushType().toLowerCase()) || "8".equals(messagePkg.getType()))// EDOG服务
                    {
                        intents = new Intent(context, LookDistanceCarActivity.class);// 拍照页面
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "1".equals(messagePkg.getType()))// 安卓端升级
                    {
                        intents = new Intent(context, MineVersionMsg.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "2".equals(messagePkg.getType()))// 商城
                    {
                        intents = new Intent(context, ShopActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "3".equals(messagePkg.getType()))// 沙龙话题
                    {
                        intents = new Intent(context, ShineThemeActivity.class);// 话题详情
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The topic id is passed as a String and defaults to "1" when value is
                        // empty.
                        if (!Tools.isEmpty(messagePkg.getValue()))
                        {
                            intents.putExtra("id", messagePkg.getValue());
                        }
                        else
                        {
                            intents.putExtra("id", "1");
                        }
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "4".equals(messagePkg.getType()))// 车知道推送（详情）
                    {
                        intents = new Intent(context, CarServiceKnowLedgeDeitalActivity.class);
                        // value must be a decimal integer string here, because the id extra is an
                        // int; any other value starts nothing.
                        Integer knowledgeId;
                        try
                        {
                            // Integer.valueOf also throws NumberFormatException on a null value,
                            // so a missing value returns here too; by then the static intents
                            // field already holds this intent, which is never started.
                            knowledgeId = Integer.valueOf(messagePkg.getValue());
                        }
                        catch (NumberFormatException e)
                        {
                            return;
                        }
                        intents.putExtra("id", knowledgeId);
                        // name is the String "false", not a boolean.
                        intents.putExtra("name", "false");
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "5".equals(messagePkg.getType()))// 查询车辆违章
                    {
                        intents = new Intent(context, TrafficPeccancyActivity.class);// 违章车辆查询
                        // info is the String "1".
                        intents.putExtra("info", "1");
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "6".equals(messagePkg.getType()))// 周边服务查询
                    {
                        intents = new Intent(context, ServiceMapActivity.class);// 周边服务
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "9".equals(messagePkg.getType()))// 网页
                    {
                        intents = new Intent(context, PushWebActivity.class);
                        // value goes into the url extra unchanged, with no empty check, so a
                        // missing value gives a null url.
                        intents.putExtra("url", messagePkg.getValue());
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                        
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "10".equals(messagePkg.getType()))// 认证成功
                    {
                        intents = new Intent(context, PersonInfoDetailActivity.class);
                        // Opens the current account's own profile; from is the int 0 here, whereas
                        // type 11 passes from as a String.
                        intents.putExtra("accountId", Config.getAccountId());
                        intents.putExtra("from", 0);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "11".equals(messagePkg.getType()))// 活动
                    {
                        intents = new Intent(context, FindEngagementApplySuccessActivity.class);
                        // The empty check gives an empty value activityId 0 instead of passing it
                        // to parseInt.
                        if (!Tools.isEmpty(messagePkg.getValue()))
                        {
                            // activityId is the parsed value, or 0 when value is empty; for
                            // example "42" gives 42. Any other value starts nothing.
                            try
                            {
                                intents.putExtra("activityId", Integer.parseInt(messagePkg.getValue()));
                            }
                            catch (NumberFormatException e)
                            {
                                return;
                            }
                        }
                        else
                        {
                            intents.putExtra("activityId", 0);
                        }
                        intents.putExtra("from", "MineMyAcitivityAcitivity");
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "12".equals(messagePkg.getType()))
                    {
                        // Builds the OBD page URL from Common.WCARTLAUNCH plus the session id,
                        // device serial and mobile, for example
                        // <base>/obd-v3.3/obd/index.html?session=S&appRoute=app&sn=N&tel=T; the
                        // three values are appended as they are, with no URL encoding.
                        String session = UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId();
                        String pageAddr = Common.WCARTLAUNCH + "/obd-v3.3/obd/index.html";
                        StringBuffer wcarurl = new StringBuffer();
                        wcarurl.append(pageAddr);
                        wcarurl.append("?session=");
                        wcarurl.append(session);
                        wcarurl.append("&appRoute=app");
                        wcarurl.append("&sn=");
                        wcarurl.append(Config.getOBDDeviceSN());
                        wcarurl.append("&tel=");
                        wcarurl.append(UserManager.getInstance().getMobile());
                        // 不记录会话和手机号
                        Logger.i("MessageClickedReceiver", "url = " + pageAddr);
                        // The intent is created empty and its target set with setClass; types 12
                        // and 13 pass the same title string and load false.
                        intents = new Intent();
                        intents.putExtra("url", wcarurl.toString());
                        intents.putExtra("title", "\u6939\u9e43\u2512\u93b6\u30e5\u61a1");
                        intents.putExtra("load", false);
                        intents.setClass(context, CarServiceWebActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "13".equals(messagePkg.getType()))
                    {
                        // Identical to type 12 except that the page is month.html instead of
                        // index.html.
                        String session = UserManager.getInstance().getUserData(DiDiApplication.getInstance()).getSessionId();
                        String pageAddr = Common.WCARTLAUNCH + "/obd-v3.3/obd/month.html";
                        StringBuffer wcarurl = new StringBuffer();
                        wcarurl.append(pageAddr);
                        wcarurl.append("?session=");
                        wcarurl.append(session);
                        wcarurl.append("&appRoute=app");
                        wcarurl.append("&sn=");
                        wcarurl.append(Config.getOBDDeviceSN());
                        wcarurl.append("&tel=");
                        wcarurl.append(UserManager.getInstance().getMobile());
                        // 不记录会话和手机号
                        Logger.i("MessageClickedReceiver", "url = " + pageAddr);
                        intents = new Intent();
                        intents.putExtra("url", wcarurl.toString());
                        intents.putExtra("title", "\u6939\u9e43\u2512\u93b6\u30e5\u61a1");
                        intents.putExtra("load", false);
                        intents.setClass(context, CarServiceWebActivity.class);
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "99".equals(messagePkg.getType()))// 主动拍照
                    {
                        // Types 99 and 1001 both open the same CarcorderActivity.
                        intents = new Intent(context, CarcorderActivity.class);// 拍照页面
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else if (!Tools.isEmpty(messagePkg.getType()) && "1001".equals(messagePkg.getType()))// 主动拍照
                    {
                        intents = new Intent(context, CarcorderActivity.class);// 拍照页面
                        intents.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intents);
                    }
                    else
                    {
                        // Any parsed message not matched above opens the app's launcher activity,
                        // whose launch intent from getLaunchIntentForPackage already carries
                        // FLAG_ACTIVITY_NEW_TASK. This local intents shadows the static field, so
                        // the field keeps its previous value.
                        Intent intents = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
                        context.startActivity(intents);
                    }
                }
            }
        }
    }
    
}
