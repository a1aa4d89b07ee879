/*
 * Binds a list of account entries to rows built from a shared list-item layout, showing only each
 * account's avatar and nickname. The constructor keeps the context and the list, update swaps in a
 * new list and asks the list view to redraw, and getView fills one row per entry through a cached
 * ViewHolder. The avatar is fetched asynchronously through ImageRequest, whose callback sets the
 * final image. Tapping the avatar area opens the person detail screen for that entry's account id.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.PersonInfoDetailAttentionEntityItem;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.mine.personinfo.PersonInfoDetailActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.util.ArrayList;

/**
 *
 * 个人详情页关注 适配器
 *
 */
@SuppressLint("InflateParams")
public class PersonInfoDetailFansAdapter extends BaseAdapter
{
    /**
     * Used for inflating rows, for drawable lookups in the image callback and for starting the
     * detail activity.
     */
    private Context myContext;
    /**
     * May be null; getCount treats null and empty the same and reports zero rows.
     */
    private ArrayList<PersonInfoDetailAttentionEntityItem> mPersonInfoDetailAttentionEntityItem;
    LayoutInflater layoutInflater;
        
    public PersonInfoDetailFansAdapter(Context mContext,ArrayList<PersonInfoDetailAttentionEntityItem> mPersonInfoDetailAttentionEntityItem)
    {
        this.myContext = mContext;
        this.mPersonInfoDetailAttentionEntityItem = mPersonInfoDetailAttentionEntityItem;
        layoutInflater=(LayoutInflater)myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Keeps the passed list by reference, so later changes to it appear on the next redraw.
     */
    public void update(ArrayList<PersonInfoDetailAttentionEntityItem> mEntityItem)
    {
        mPersonInfoDetailAttentionEntityItem = mEntityItem;
        notifyDataSetChanged();
    }
    
    @Override
    public int getCount()
    {
        if(mPersonInfoDetailAttentionEntityItem == null || mPersonInfoDetailAttentionEntityItem.size() == 0){
    		return 0;
    	}else{
    		return this.mPersonInfoDetailAttentionEntityItem.size();
    	}
    }

    @Override
    public Object getItem(int arg0)
    {
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        final ViewHolder viewHolder;
        // A new row is inflated and its child views are looked up once and stored in the tag; a
        // recycled row reads the holder back and skips the lookups.
        if (convertView == null)
        {
            convertView = layoutInflater.inflate(R.layout.activity_find_engagement_together_item, null);
            viewHolder = new ViewHolder();
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.icon);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.time = (TextView) convertView.findViewById(R.id.date);
            viewHolder.apply = (TextView) convertView.findViewById(R.id.apply);
            viewHolder.iconLayout=(LinearLayout) convertView.findViewById(R.id.icon_layout);
            convertView.setTag(viewHolder);
        }
        else
        {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        
        final PersonInfoDetailAttentionEntityItem mFindAttentionEntityItem = mPersonInfoDetailAttentionEntityItem.get(position);
        
        // The shared layout has apply and date views this list does not use, so they are hidden on
        // every bind, recycled rows included.
        viewHolder.apply.setVisibility(View.GONE);
        viewHolder.time.setVisibility(View.GONE);
        // A null nickname is shown as an empty string, so a recycled row never keeps an earlier
        // name.
        viewHolder.name.setText(mFindAttentionEntityItem.getNickName()==null?"":mFindAttentionEntityItem.getNickName());
        
        ImageRequest imageRequest = new ImageRequest();
        // The callback sets the downloaded bitmap on success and the default head drawable on
        // failure.
        imageRequest.getImgage(myContext, viewHolder.imageView, mFindAttentionEntityItem.getUserImg(), new ImageRequestCallBack()
        {
            
            @Override
            public void onLoadProgress(long current, long total)
            {
                
            }
            
            @Override
            public void onLoadFailed(View container, String uri, Drawable drawable)
            {
                ImageView img = (ImageView) container;
                img.setImageDrawable(myContext.getResources().getDrawable(R.drawable.ic_default_head));
            }
            
            @Override
            public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from)
            {
                ImageView img = (ImageView) container;
                img.setImageBitmap(bitmap);
            }
        });
        
        // The listener is created on each bind so it captures this position's entry and replaces
        // any listener from a recycled row.
        viewHolder.iconLayout.setOnClickListener(new View.OnClickListener()
        {
            
            @Override
            public void onClick(View view)
            {
                Intent intent=new Intent(myContext, PersonInfoDetailActivity.class);
                intent.putExtra("accountId", mFindAttentionEntityItem.getAccountId()); 
                myContext.startActivity(intent);
            }
        });
        return convertView;
    }
    
    /**
     * Caches a row's child views so getView avoids repeated findViewById calls.
     */
    public static class ViewHolder
    {
        public LinearLayout iconLayout;
        public ImageView imageView;
        public TextView name;
        public TextView time;
        public TextView apply;
    }
    
}
