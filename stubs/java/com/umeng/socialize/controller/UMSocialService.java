// Stand-in for the Umeng social share SDK: keeps the share content set on it; nothing is sent (no network).
// openShare shows no panel; postShare tells its listener the post did not go out (code 40000).
package com.umeng.socialize.controller;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.media.BaseShareContent;

import java.util.LinkedHashMap;
import java.util.Map;

public class UMSocialService {

    public static final int NOT_SHARED = 40000;

    private final SocializeEntity entity;
    private final Map<Class<?>, BaseShareContent> contents = new LinkedHashMap<Class<?>, BaseShareContent>();

    UMSocialService(String descriptor) {
        entity = new SocializeEntity(descriptor);
    }

    /** The last content set for each platform. */
    public void setShareMedia(BaseShareContent content) {
        contents.put(content.getClass(), content);
    }

    public Map<Class<?>, BaseShareContent> getShareContents() {
        return contents;
    }

    public SocializeConfig getConfig() {
        return SocializeConfig.getSocializeConfig();
    }

    public void openShare(Activity activity, boolean forceLogin) {
    }

    public void postShare(Context context, final SHARE_MEDIA platform, final SocializeListeners.SnsPostListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                listener.onComplete(platform, NOT_SHARED, entity);
            }
        });
    }
}
