/*
 * Feeds an ExpandableListView with service entries grouped by type. Each group row shows a type
 * name and an optional city, and each child row shows an app's name, description and a logo loaded
 * from a URL. All rows read straight from the ServiceTypeDataEntity held in mdata, which update
 * swaps before telling the list to redraw. Group and child rows share one ViewHolder class, stored
 * as the row's tag so recycled rows skip the findViewById lookups.
 */
package com.branefen.ddhapp.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.entity.ServiceTypeDataEntity;
import com.branefen.ddhapp.entity.ServiceTypeItemEntity;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class AddServiceAdapter extends BaseExpandableListAdapter {

    private Context context;
    private ServiceTypeDataEntity mdata;

    public AddServiceAdapter(Context context, ServiceTypeDataEntity data) {
        this.context = context;
        mdata = data;
    }

    /**
     * Replaces the whole data set; after notifyDataSetChanged the list asks again for counts and
     * views.
     */
    public void update(ServiceTypeDataEntity data) {
        this.mdata = data;
        notifyDataSetChanged();
    }

    @Override
    public int getGroupCount() {
        // A null entity or a null results list yields an empty list instead of an exception.
        if (mdata == null || mdata.getResults() == null) {
            return 0;
        }
        return mdata.getResults().size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // mdata is not checked here; the list asks for child counts only for group positions below
        // getGroupCount, which is zero when mdata is null.
        ServiceTypeItemEntity groupItem = (ServiceTypeItemEntity) mdata.getResults().get(groupPosition);
        if (groupItem == null || groupItem.getList() == null) {
            return 0;
        }
        return groupItem.getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mdata.getResults().get(groupPosition);
    }

    @Override
    public ServiceItemEntity getChild(int groupPosition, int childPosition) {
        return (ServiceItemEntity) ((ServiceTypeItemEntity) mdata.getResults().get(groupPosition)).getList()
                .get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and child ids repeat across groups, so they identify nothing
        // once the data changes; hasStableIds reports false to match.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A row is inflated only when no recycled view is passed in; each subview's tag also
        // points back to the holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.all_service_title, parent, false);
            holder.tv_typeName = (TextView) convertView
                    .findViewById(R.id.tv_all_service_title_name);
            holder.tv_cityName = (TextView) convertView
                    .findViewById(R.id.tv_all_service_title_city);
            holder.tv_cityName.setTag(holder);
            holder.tv_typeName.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Even an empty listener makes the group row view clickable, so the row view handles the
        // tap itself.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        ServiceTypeItemEntity itemEntity = (ServiceTypeItemEntity) mdata.getResults().get(groupPosition);
        holder.groupEntity = itemEntity;
        holder.tv_typeName.setText(itemEntity.getTypeName());
        // The city shows only when it is non-null and not blank after trimming; otherwise it is
        // hidden, which also clears a city left visible by a recycled row. The untrimmed text is
        // what gets displayed.
        if (itemEntity.getCity() != null && !Tools.isEmpty(itemEntity.getCity().trim())) {
            holder.tv_cityName.setVisibility(View.VISIBLE);
            holder.tv_cityName.setText(itemEntity.getCity());
        } else {
            holder.tv_cityName.setVisibility(View.GONE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.all_service_optional, parent, false);
            holder.iv_icon = (CircleImageView) convertView.findViewById(R.id.iv_service_icon);
            holder.tv_appTitle = (TextView) convertView.findViewById(R.id.tv_all_service_name);
            holder.tv_appdesc = (TextView) convertView.findViewById(R.id.tv_all_service_desc);
            holder.iv_icon.setTag(holder);
            holder.tv_appTitle.setTag(holder);
            holder.tv_appdesc.setTag(holder);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ServiceItemEntity itemEntity = (ServiceItemEntity) ((ServiceTypeItemEntity) mdata.getResults()
                .get(groupPosition)).getList().get(childPosition);
        holder.childEntity = itemEntity;
        // A new image request starts on every bind; on success the callback draws into the view it
        // is handed and runs the scale-out animation from AnimaitonManager with the argument 50.
        // Failures and progress are ignored, so a failed load leaves whatever image the reused
        // view already held.
        ImageRequest imageRequest = new ImageRequest();
        imageRequest.getImgage(context, holder.iv_icon, itemEntity.getAppLogoUrl(),
                new ImageRequestCallBack() {
                    @Override
                    public void onLoadFailed(View container, String uri, Drawable drawable) {

                    }

                    @Override
                    public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
                        ImageView img = (ImageView) container;
                        img.setImageBitmap(bitmap);
                        img.startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation(50));
                    }

                    @Override
                    public void onLoadProgress(long current, long total) {

                    }
                });
        holder.tv_appTitle.setText(itemEntity.getAppName());
        holder.tv_appdesc.setText(itemEntity.getAppDesc());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Returning true lets taps on service rows reach the list's child click handling.
        return true;
    }

    /**
     * Group rows fill only the type, city and groupEntity fields; child rows fill only the icon,
     * title, description and childEntity fields.
     */
    class ViewHolder {
        CircleImageView iv_icon;
        TextView tv_appTitle;
        TextView tv_appdesc;

        TextView tv_typeName;
        TextView tv_cityName;
        ServiceTypeItemEntity groupEntity;
        ServiceItemEntity childEntity;
    }

}
