package com.branefen.ddhapp.iface;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/**
 * Image load callback built on xUtils bitmap types; completion and failure both carry the target
 * view and uri, so one implementer can serve many views.
 */
public interface ImageRequestCallBack
{
    /**
     * 图片加载完成
     * 
     * @param view
     * @param uri
     * @param bitmap
     * @param config
     * @param from
     */
    public void onLoadCompleted(View view, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from);

    /**
     * 图片加载失败
     * 
     * @param view
     * @param uri
     * @param drawable
     */
    public void onLoadFailed(View view, String uri, Drawable drawable);

    /**
     * 图片加载进度
     * 
     * @param current
     * @param total
     */
    public void onLoadProgress(long current, long total);
}
