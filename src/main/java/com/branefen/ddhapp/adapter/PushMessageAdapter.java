/*
 * Backs a sectioned list of push messages: each PushMessageEntity in itemList is one section whose
 * header shows its date description, and every element of its child list becomes a row with
 * message title, time and content. The list arrives through refreshData, which swaps the reference
 * and asks the view to redraw; before that call getSectionCount reports no sections.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.entity.PushMessageEntity;
import com.branefen.ddhapp.entity.PushMessageItem;

import java.util.List;

/**
 * 消息推送接口Adapter
 */
public class PushMessageAdapter extends SectionedBaseAdapter {
    private	Context context;
    /**
     * Sections in display order, held by reference, so the caller's list is what each redraw
     * reads.
     */
    private	List<PushMessageEntity> itemList;

    /**
     * 初始化当前Context
     * @param context
     */
    public PushMessageAdapter(Context context) {
        this.context=context;
    }

    /**
     * 刷新当前itemList数据
     * @param list
     */
    public void refreshData(List<PushMessageEntity> list) {
        this.itemList=list;
        notifyDataSetChanged();
    }

    @Override
    public Object getItem(int section, int position) {
        return null;
    }

    @Override
    public long getItemId(int section, int position) {
        // The id is just the position inside the section, so rows in different sections share ids.
        return position;
    }

    /**
     * 获取当前Section数量
     */
    public int getSectionCount() {
        // A null list, as before the first refreshData call, yields zero sections.
        return itemList==null?0:itemList.size();
    }

    /**
     * 获取每个Section下Items的数量
     */
    public int getCountForSection(int section) {
        // A null entity counts as an empty section; otherwise the row count is its child list
        // size, e.g. an entity with 3 children gives 3 rows.
        return itemList.get(section)==null ? 0 : itemList.get(section).getChildList().size();
    }

    /**
     * 每行内容设置值
     */
    public View getItemView(int section, int position, View convertView, ViewGroup parent) {
        HolderContentView holderC = null;
        // The row is inflated and its three text views looked up only when no recycled view is
        // given; recycled views carry their holder in the tag.
        if (convertView == null) {
            holderC = new HolderContentView();// 构建内容页
            convertView = View.inflate(context, R.layout.mine_messagebox_child_item, null);
            holderC.tv_title = (TextView) convertView.findViewById(R.id.tv_push_msg_type);
            holderC.tv_time = (TextView) convertView.findViewById(R.id.tv_push_msg_time);
            holderC.tv_content = (TextView) convertView.findViewById(R.id.tv_push_msg_content);
            convertView.setTag(holderC);
        } else {
            holderC = (HolderContentView) convertView.getTag();
        }
        // Children are cast to PushMessageItem, so every child list must hold that type.
        PushMessageItem messageItem = (PushMessageItem) itemList.get(section).getChildList().get(position);
        holderC.tv_time.setText(messageItem.getTimeDes());
        // The type text comes from the title of the item's message package.
        holderC.tv_title.setText(messageItem.getMessagePkg().getMsgTitle());
        holderC.tv_content.setText(messageItem.getContent());

        return convertView;
    }

    /**
     * 对标头进行赋值
     */
    public View getSectionHeaderView(int section,
                                     View convertView, ViewGroup parent) {
        HolderTitalView holder=null;
        if (convertView==null){
            //创建对象
            convertView = View.inflate(context,
                    R.layout.mine_messagebox_header_item, null);
            holder=new HolderTitalView();
            holder.tv_title_name=(TextView) convertView.findViewById(R.id.tv_all_service_title_name);
            convertView.setTag(holder);
        }else{
            holder = (HolderTitalView) convertView.getTag();
        }
        PushMessageEntity messageEntity=itemList.get(section);
        holder.tv_title_name.setText(messageEntity.getDateDes());
        return convertView;
    }

    /**
     * 每行内容Holder
     */
    class HolderContentView{
        TextView tv_title;
        TextView tv_time;
        TextView tv_content;
    }

    /**
     * 头内容Holder
     */
    class HolderTitalView{
        TextView  tv_title_name;
    }
}
