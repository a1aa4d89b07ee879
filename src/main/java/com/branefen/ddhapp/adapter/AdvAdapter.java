/*
 * Backs a ViewPager with one page per advertisement, each page an inflated image view whose
 * picture is fetched by URL when the page is created. update swaps the list and tells the pager to
 * refresh; pages are built in instantiateItem and taken out again in destroyItem.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.AdvItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.List;

/**
 * @describe 类描述：主页广告轮播Adapter
 */
public class AdvAdapter extends PagerAdapter {

    private Context context;
    private List<AdvItemEntity> advLists;
    private List<ImageView> imageList;

    public AdvAdapter(Context context, List<AdvItemEntity> advLists) {
        this.context = context;
        this.advLists = advLists;
    }

    public void update(List<AdvItemEntity> advLists) {
        this.advLists = advLists;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list gives zero pages.
        if (advLists == null) {
            return 0;
        } else {
            return advLists.size();
        }
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ViewPager pViewPager = ((ViewPager) container);
        pViewPager.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ViewPager pViewPager = ((ViewPager) container);
        // Inflated with attachToRoot false and then added by hand, so the view sits in the pager
        // exactly once before it is returned.
        View view = LayoutInflater.from(context).inflate(
                R.layout.server_ad_img, container, false);
        ImageView adImg = (ImageView) view.findViewById(R.id.ad_img);
        pViewPager.addView(view);
        ImageRequest imageRequest = new ImageRequest();
        // The image loads asynchronously; on success the bitmap goes into the container passed
        // back, and a failure leaves the image view as the layout inflated it.
        imageRequest.getImgage(context, adImg, advLists.get(position).getUrl(),
                new ImageRequestCallBack() {
                    @Override
                    public void onLoadFailed(View container, String uri,
                                             Drawable drawable) {
                    }

                    @Override
                    public void onLoadCompleted(View container, String uri,
                                                Bitmap bitmap,
                                                BitmapDisplayConfig config,
                                                BitmapLoadFrom from) {
                        ImageView img = (ImageView) container;
                        img.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadProgress(long current, long total) {

                    }
                });
        return view;
    }

}
