/*
 * Shows recorder photos as a list of day sections, each a date header over a grid of that day's
 * photos; tapping a photo opens CarCorderDetailActivity with it. refreshData either replaces the
 * sections or appends new ones. group splits a flat list into per-day lists, and parseData joins
 * that result onto dataList, merging a day that spans both loads. liststemp holds only the newest
 * grouped batch between those two calls.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.entity.CarCoderPhotoListItemEntity;
import com.branefen.ddhapp.ui.carintelligent.CarCorderDetailActivity;
import com.branefen.ddhapp.ui.widget.NoScrollGridView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CarCoderAdapter extends BaseAdapter {

    private List<ArrayList<CarCoderPhotoListItemEntity>> liststemp = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();

    private Context context;

    private List<ArrayList<CarCoderPhotoListItemEntity>> dataList = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    private int h;

    public CarCoderAdapter(Context context) {
        this.context = context;
    }


    /**
     * A flag of 0 replaces all sections; any other value appends a new batch. The list passed in
     * comes back empty, because group removes each entry it takes.
     */
    public void refreshData(List<CarCoderPhotoListItemEntity> list, int flag) {
        if (flag == 0) {
            dataList = group(list);
        } else {
            liststemp.clear();
            liststemp = group(list);
            parseData();
        }
        notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return dataList != null ? dataList.size() : 0;
    }

    @Override
    public Object getItem(int arg0) {
        // Returns the position itself, not that day's photo list.
        return arg0;
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View view, ViewGroup parent) {
        ViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(
                    R.layout.carorder_phot_item, parent, false);
            holder = new ViewHolder();

            holder.gv = (NoScrollGridView) view
                    .findViewById(R.id.carorder_item_gv);
            holder.img = (TextView) view.findViewById(R.id.carorder_item_tv);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        // A fully transparent selector hides the grid's pressed highlight.
        holder.gv.setSelector(new ColorDrawable(0));

        final ArrayList<CarCoderPhotoListItemEntity> item = dataList.get(arg0);

        Logger.e("tag", "****************************************" + item.size());
        // Every list built by group holds at least one photo, so reading the first one for the
        // date header stays within the list.
        holder.img.setText(item.get(0).getImgTimeSwitch());
        // A new grid adapter is made on each bind; the click listener captures this row's list, so
        // position indexes into the day being shown.
        holder.gv.setAdapter(new MyGridAdapter(item, context));
        holder.gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(context, CarCorderDetailActivity.class);
                Bundle b = new Bundle();
                b.putSerializable("result", (Serializable) item.get(position));
                intent.putExtras(b);
                context.startActivity(intent);
            }
        });
        return view;
    }

    static class ViewHolder {

        NoScrollGridView gv;
        TextView img;
    }

    /**
     * Groups the photos by the day of their timestamp; entries are removed from target as they are grouped.
     */
    public List<ArrayList<CarCoderPhotoListItemEntity>> group(
            List<CarCoderPhotoListItemEntity> target) {
        List<ArrayList<CarCoderPhotoListItemEntity>> result = new ArrayList<ArrayList<CarCoderPhotoListItemEntity>>();
        while (target.size() > 0) {

            CarCoderPhotoListItemEntity myObject = target.get(0);
            target.remove(myObject);
            // getImgTime is given to Date as epoch milliseconds and formatted as yyyy-MM-dd in the
            // device's default time zone; that string is both the grouping key and the header
            // text.
            String sd = sdf.format(new java.util.Date(myObject.getImgTime()));

            myObject.setImgTimeSwitch(sd);
            ArrayList<CarCoderPhotoListItemEntity> gc = new ArrayList<CarCoderPhotoListItemEntity>();
            gc.add(myObject);
            int j = 0;
            // j is not advanced after a removal, because the next element shifts into slot j.
            // Example: days D1, D2, D1, D3 give groups [D1, D1], [D2], [D3], in order of first
            // appearance.
            while (j < target.size()) {
                CarCoderPhotoListItemEntity _myObject = target.get(j);
                String sdd = sdf.format(new java.util.Date(_myObject
                        .getImgTime()));
                if (sd.equals(sdd)) {
                    _myObject.setImgTimeSwitch(sdd);
                    gc.add(_myObject);
                    target.remove(_myObject);
                    continue;
                }
                j++;
            }
            result.add(gc);
            // A single leftover photo becomes its own group here, which empties target and ends
            // the outer loop.
            if (target.size() == 1) {
                CarCoderPhotoListItemEntity myObjects = target.get(0);
                target.remove(myObjects);
                String sds = sdf.format(new java.util.Date(myObjects
                        .getImgTime()));
                myObjects.setImgTimeSwitch(sds);
                ArrayList<CarCoderPhotoListItemEntity> gcs = new ArrayList<CarCoderPhotoListItemEntity>();
                gcs.add(myObjects);
                result.add(gcs);
            }
        }
        return result;
    }

    /**
     * Appends the newly loaded groups, merging the first one into the last existing group when they share a day.
     */
    public void parseData() {
        ArrayList<CarCoderPhotoListItemEntity> entity = null;

        if (liststemp.isEmpty()) {
            return;
        }
        // With no sections shown yet, the whole batch is taken as it is.
        if (dataList.isEmpty()) {
            dataList.addAll(liststemp);
            return;
        }
        List<CarCoderPhotoListItemEntity> item = liststemp.get(0);
        entity = dataList.get(dataList.size() - 1);
        // Matching date strings mean the new batch continues the last shown day, so its photos
        // join that section and the remaining new groups follow it.
        if (item.get(0).getImgTimeSwitch()
                .equals(entity.get(0).getImgTimeSwitch())) {
            entity.addAll(item);
            // Removing and re-adding the same list keeps the enlarged section in the last slot.
            dataList.remove(dataList.size() - 1);
            dataList.add(entity);

            liststemp.remove(0);
            if (liststemp.size() > 0) {
                dataList.addAll(liststemp);
            }
        } else {
            dataList.addAll(liststemp);
        }
    }
}
