/*
 * Lists theme pictures, sizing each row's image from the screen width and loading it through
 * ImageRequest with a callback. The constructor computes one row height. refreshData replaces the
 * backing list on page 0 and appends later pages to it. getView recycles rows through ViewHolder
 * and shows the marker view only on the first row. The context must be an Activity, because its
 * window manager is read for the screen metrics.
 */
package com.branefen.ddhapp.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.ShineThemeEntityItem;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

/**
 * 发现主题图片
 */
public class FindThemeAdapter extends BaseAdapter {

    private Context context;

    private List<ShineThemeEntityItem> dataList;

    /**
     * Row image height in pixels, fixed once at construction from the screen width.
     */
    private int imageHeight;

    public FindThemeAdapter(Context context) {
        this.context = context;


        /** 获取屏幕宽度 */
        DisplayMetrics dm = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        // Integer division keeps the height to whole sixteenths. A 1080-pixel-wide screen gives
        // 1080 / 16 = 67, so imageHeight = 67 * 9 = 603, just under the exact nine-sixteenths of
        // 607.5.
        int w = screenWidth / 16;
        imageHeight = w * 9;
    }

    /**
     * 刷新数据
     */
    public void refreshData(List<ShineThemeEntityItem> list, int page) {
        // 初始化
        if(0 == page) {
            // Page 0 stores the caller's list itself, so pages appended later by addAll go into
            // that same list object. A non-zero page must follow a page-0 call, since dataList is
            // null until then.
            this.dataList = list;
        }
        else {
            // 合并数据
            this.dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.find_theme_item_adapter, parent, false);
            holder = new ViewHolder();
            holder.marker = convertView.findViewById(R.id.find_theme_v);
            holder.img = (ImageView) convertView.findViewById(R.id.find_theme_img);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Rows are recycled, so the marker is set both ways on every bind; otherwise a reused
        // first-row view would carry its visible marker to other rows.
        if(position == 0) {
            holder.marker.setVisibility(View.VISIBLE);
        }
        else {
            holder.marker.setVisibility(View.GONE);
        }


        ShineThemeEntityItem item = dataList.get(position);

        ViewGroup.LayoutParams para = holder.img.getLayoutParams();
        // Each image is drawn 20 pixels shorter than imageHeight; with the 1080-pixel example that
        // is 603 - 20 = 583.
        para.height = imageHeight -20;
        holder.img.setLayoutParams(para);

        ImageRequest imageRequesthead = new ImageRequest();
        // Both the success and the failure callback write to the container view they are handed,
        // so a failed load shows the loadfail drawable in place of an earlier picture.
        imageRequesthead.getImgage(context, holder.img, item.getPictureUrl(), new ImageRequestCallBack() {
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap,
                                        BitmapDisplayConfig config, BitmapLoadFrom from) {
                ImageView img = (ImageView) container;
                img.setImageBitmap(bitmap);
            }

            @Override
            public void onLoadProgress(long current, long total) {

            }

            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable) {
                ImageView img = (ImageView)container;
                img.setImageDrawable(context.getResources().getDrawable(R.drawable.loadfail));
            }

        });

        return convertView;
    }

    /**
     * Keeps a row's image and marker views in the row's tag, so findViewById runs only when a row
     * is first inflated.
     */
    static class ViewHolder {
        ImageView img;
        View marker;
    }
}
