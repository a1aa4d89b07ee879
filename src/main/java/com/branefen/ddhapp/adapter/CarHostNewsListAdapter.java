/*
 * Shows up to five hot news titles, each row carrying a numbered badge drawable picked by its
 * position from a fixed list of five resources. upData swaps the news list and redraws; the badge
 * list is built once in the constructor, before any count is asked for.
 */
package com.branefen.ddhapp.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarHotNewsEntityItem;

import java.util.ArrayList;
import java.util.List;

public class CarHostNewsListAdapter extends BaseAdapter {
    private Context context;
    private List<CarHotNewsEntityItem> list;
    private LayoutInflater inflater;
    private ArrayList<Integer> icons;

    public CarHostNewsListAdapter(Context context, List<CarHotNewsEntityItem> mList) {
        this.context = context;
        this.list = mList;
        inflater = LayoutInflater.from(this.context);
        getIconDisEnableData();
    }

    public void upData(List<CarHotNewsEntityItem> mList) {
        this.list = mList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Capped by the badge count, so rows past the fifth are never shown and icons.get in
        // getView stays within range.
        return list == null ? 0 : Math.min(list.size(), icons.size());
    }

    @Override
    public Object getItem(int arg0) {
        return arg0 > getCount() ? null : list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @SuppressLint("NewApi")
    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        HolderCarServiceView holder = null;
        if (arg1 == null) {
            arg1 = inflater.inflate(R.layout.carhost_news_adpateitem, null);
            holder = new HolderCarServiceView();
            holder.id = (ImageView) arg1.findViewById(R.id.cna_number);
            holder.title = (TextView) arg1.findViewById(R.id.cna_title);
            arg1.setTag(holder);
        } else {
            holder = (HolderCarServiceView) arg1.getTag();
        }
        CarHotNewsEntityItem item = list.get(arg0);
        // setBackground needs API 16; older versions fall back to setBackgroundDrawable, which
        // sets the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {// 16 Android JellyBean
            holder.id.setBackground(context.getResources().getDrawable(icons.get(arg0)));
        } else {
            holder.id.setBackgroundDrawable(context.getResources().getDrawable(icons.get(arg0)));
        }
        holder.title.setText(item.getTitle());
        return arg1;
    }

    class HolderCarServiceView {
        ImageView id;
        TextView title;
    }

    /**
     * Order matters: index 0 is the badge for the first row, on through index 4 for the fifth.
     */
    private void getIconDisEnableData() {
        icons = new ArrayList<Integer>();
        icons.add(R.drawable.ser_new1);
        icons.add(R.drawable.ser_new2);
        icons.add(R.drawable.ser_new3);
        icons.add(R.drawable.ser_new4);
        icons.add(R.drawable.ser_new5);
    }
}
