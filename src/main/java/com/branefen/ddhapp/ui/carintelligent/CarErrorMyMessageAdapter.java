/*
 * Adapts a list of personal message entries to rows that show the title, the content, the creation
 * time, an icon picked from the message type, and a badge. The badge appears only when the entry's
 * count is above zero. The list given to the constructor is held by reference and read by position
 * in getView. When a row is tapped, the hosting view reads it by position from its own results
 * list rather than through getItem.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarErrorMyMessageNewItemEntity;

import java.util.ArrayList;

/**
 * 我的消息Adapter
 */
public class CarErrorMyMessageAdapter extends BaseAdapter {
    private Context myContext;
    LayoutInflater layoutInflater;
    private ArrayList<CarErrorMyMessageNewItemEntity> list;

    public CarErrorMyMessageAdapter(Context mContext, ArrayList<CarErrorMyMessageNewItemEntity> _list) {
        myContext = mContext;
        list = _list;
        layoutInflater = (LayoutInflater) myContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        // A null or empty list gives 0 rows.
        if (list != null && list.size() > 0) {
            return list.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int arg0) {
        return null;
    }

    @Override
    public long getItemId(int arg0) {
        return 0;
    }

    /**
     * Icons are indexed by message type minus one: type 1 uses index 0, up to type 9 at index 8.
     */
    private int[] image = {R.drawable.car_error_my_message_1, R.drawable.car_error_my_message_2, R.drawable.car_error_my_message_3, R.drawable.car_error_my_message_4, R.drawable.car_error_my_message_5, R.drawable.car_error_my_message_6, R.drawable.car_error_my_message_7, R.drawable.car_error_my_message_8, R.drawable.car_error_my_message_9};

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new item view is inflated every time; recycled views are not reused
        if (true) {
            convertView = layoutInflater.inflate(R.layout.car_error_my_message_view_item, null);
            viewHolder = new ViewHolder();
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.detail = (TextView) convertView.findViewById(R.id.detail);
            viewHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.num = (TextView) convertView.findViewById(R.id.image_num);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        // position indexes the held list directly, so it must be below getCount.
        CarErrorMyMessageNewItemEntity mCarErrorMyMessageNewItemEntity = list.get(position);
        viewHolder.title.setText(mCarErrorMyMessageNewItemEntity.getTitle());
        viewHolder.detail.setText(mCarErrorMyMessageNewItemEntity.getContent());
        viewHolder.time.setText(mCarErrorMyMessageNewItemEntity.getCreateTime());
        // The switch maps messageType - 1 straight to an array index; for example, type 4 gives
        // case 3 and image[3]. Types outside 1..9, such as 0 or 12, hit the default and reuse the
        // first icon, so the array is never indexed out of range.
        switch (mCarErrorMyMessageNewItemEntity.getMessageType() - 1) {
            case 0:
                viewHolder.imageView.setImageResource(image[0]);
                break;
            case 1:
                viewHolder.imageView.setImageResource(image[1]);
                break;
            case 2:
                viewHolder.imageView.setImageResource(image[2]);
                break;
            case 3:
                viewHolder.imageView.setImageResource(image[3]);
                break;
            case 4:
                viewHolder.imageView.setImageResource(image[4]);
                break;
            case 5:
                viewHolder.imageView.setImageResource(image[5]);
                break;
            case 6:
                viewHolder.imageView.setImageResource(image[6]);
                break;
            case 7:
                viewHolder.imageView.setImageResource(image[7]);
                break;
            case 8:
                viewHolder.imageView.setImageResource(image[8]);
                break;

            default:
                viewHolder.imageView.setImageResource(image[0]);
                break;
        }

        // A count of 0 or less hides the badge; the hosting view sets the count to 0 when a row is
        // tapped.
        if (mCarErrorMyMessageNewItemEntity.getCount() > 0) {
            viewHolder.num.setVisibility(View.VISIBLE);
        } else {
            viewHolder.num.setVisibility(View.GONE);
        }

        return convertView;
    }

    /**
     * Holds the five views found in one inflated row and is stored as that row's tag.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView detail;
        public ImageView imageView;
        public TextView time;
        public TextView num;
    }
}
