/*
 * Lists car brands in a ListView, showing a letter header above the first brand of each run of
 * brands that share an initial letter. updata marks those first items by setting their flag field,
 * getView shows the header only for flagged items, and getPositionForSection finds a flagged item
 * by letter so an index bar can jump to it.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.CarBrandData;

import java.util.List;

public class BrandCarListAdapter extends BaseAdapter implements SectionIndexer{

    private Context context;
    List<CarBrandData> list;
    private String[] nickName = null;
    public static final String TAG = "CarBrandListAdapter";
    private String flag = "";//汉语拼音

    public BrandCarListAdapter(Context context, List<CarBrandData> mList){
        this.context = context;
        this.list = mList;
    }
    /**
     * Expects the list already ordered by letter: a brand is flagged when its letter differs from
     * the one before it. For letters A, A, B, C, C the flags land on positions 0, 2 and 3.
     */
    public void updata(List<CarBrandData> mList) {
        nickName = new String[mList.size()];
        flag = "";
        this.list = mList;
        for (int i = 0; i < list.size(); i++) {
            CarBrandData dat = list.get(i);
            if(flag.equals("") || !flag.equals(dat.getBraLetter())){
                System.out.println("-------------------brandCarListAdapter----------------------" + i);
                flag = dat.getBraLetter();
                dat.flag = true;
            }
        }
        notifyDataSetChanged();
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int arg0) {
        return list.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int arg0, View arg1, ViewGroup arg2) {
        HolderCarView holder = null;
        if (arg1 != null) {
            holder = (HolderCarView) arg1.getTag();
        }else{
            arg1 = View.inflate(context, R.layout.activity_brand_car_list_item, null);
            holder = new HolderCarView();
            holder.tvCatalog = (TextView)arg1.findViewById(R.id.tv_catalog);
            holder.ivAvatar = (ImageView)arg1.findViewById(R.id.iv_car_brand);
            holder.tvName = (TextView)arg1.findViewById(R.id.tv_car_brand);
            arg1.setTag(holder);
        }
        // With an empty list the row is returned without any data bound.
        if(null == list || list.size() <= 0){
            return arg1;
        }

        CarBrandData data = list.get(arg0);
        // Recycled rows need the explicit GONE, or a header shown for an earlier item would stay
        // visible.
        if(data.flag){
            holder.tvCatalog.setVisibility(View.VISIBLE);
            holder.tvCatalog.setText(data.getBraLetter());
        }else{
            holder.tvCatalog.setVisibility(View.GONE);
        }
        holder.tvName.setText(list.get(arg0).getBrand());
        return arg1;
    }
    // Placeholder: always returns "C"
    public static String converterToFirstSpell(String chines) {
        return "C";
    }
    @Override
    public Object[] getSections() {
        return null;
    }
    @Override
    public int getPositionForSection(int sectionIndex) {
        // 如果当前拼音的大写值 == 右侧导航的大写值
        int position = -1;
        // The section index is read as a character code: 66 becomes 'B', and the loop returns the
        // first flagged item whose letter is "B", or -1 when none matches.
        char sections = (char) sectionIndex;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getBraLetter().equals("" + sections) && list.get(i).flag) {
                position = i;
                break;
            }
        }
        return position;
    }
    @Override
    public int getSectionForPosition(int position) {
        // Every position maps to section 0, and getSections returns null, so the indexer supplies
        // no section labels.
        return 0;
    }
    static class HolderCarView{
        TextView tvCatalog;

        ImageView ivAvatar;

        TextView tvName;

    }
}
