/*
 * Presents a two-pane picker of provinces and their cities, loaded by one network request, and
 * returns the tapped city's name to the caller as an activity result. The currently chosen city
 * arrives in the "city" extra; setUpViews wires both lists and starts the request, and a
 * successful reply goes through parseCityItem to find that city and preselect its province. Both
 * adapters read the shared fields list, cityList, selectProvinceTag and cityName. A province tap
 * therefore changes selectProvinceTag and cityList and then notifies both adapters so the
 * highlight and the city pane redraw together.
 */
package com.branefen.ddhapp.ui.carservice;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.TrafficPeccancyCityEntity;
import com.branefen.ddhapp.entity.TrafficPeccancyCityEntityItem;
import com.branefen.ddhapp.entity.TrafficPeccancyEntityItemCity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

import java.util.List;

public class TrafficPeccancyCityActivity extends BaseActivity implements RequestResultCallBack{

    private ListView provinceListView,cityListView;
    private LinearLayout cityLay;
    private FrameLayout lay;
    private TrafficPeccancyProvinceAdapter provinceAdapter;
    /**
     * Provinces from the response, each carrying its own city list; it stays null until a request
     * succeeds, which is why both adapters' getCount check for null.
     */
    private List<TrafficPeccancyCityEntityItem> list;
    /**
     * selectProvinceTag is the index in list of the highlighted province (0 until set);
     * selectCityTag is the current city's position inside that province's cities, as found by
     * parseCityItem.
     */
    private int selectProvinceTag,selectCityTag;
    /**
     * City rows whose name equals this value show the marker image.
     */
    private String cityName;
    
    private TrafficPeccancyCityAdapter cityAdapter;
    /**
     * Cities of the selected province; the city adapter reads this field directly, so reassigning
     * it and notifying is how the right pane switches.
     */
    private List<TrafficPeccancyEntityItemCity> cityList;
    private ImageView back;

    private boolean scrollFlag = false;
    private int lastVisibleItemPosition = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set so the name is available when the lists are filled.
        cityName=getIntent().getStringExtra("city");
        setContentView(R.layout.activity_traffic_peccancy_city);
    }

    @Override
    public void setUpViews() {
        back=(ImageView) findViewById(R.id.new_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lay=(FrameLayout) findViewById(R.id.traffic_city_lay);
        provinceListView=(ListView) findViewById(R.id.traffic_peccancy_province_ls);
        provinceAdapter=new TrafficPeccancyProvinceAdapter();
        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
        cityLay=(LinearLayout) findViewById(R.id.traffic_peccancy_city_lay);
        cityListView=(ListView) findViewById(R.id.traffic_peccancy_city_ls);
        cityAdapter=new TrafficPeccancyCityAdapter();
        cityListView.setAdapter(cityAdapter);
        // The request is asynchronous; until it returns, both adapters report zero rows.
        requestTrafficData();
        
        provinceListView.setOnItemClickListener(provinceClick);
        cityListView.setOnItemClickListener(cityClick);
    }
    
    /**
     * The loading dialog shown here is closed in both onSucess and onFailure, since this activity
     * is passed as the callback.
     */
    public void requestTrafficData() {
        showLoadingDialog("\u9354\u72ba\u6d47\u6d93\ufffd...");
        HttpRequest http = new HttpRequest();
        http.request(this, Params.getTrafficParamCity(), TrafficPeccancyCityEntity.class, this);
    }

    @Override
    public void onSucess(EntityObject result, String json) {
        closeLoadingDialog();
        // A null result or a non-zero error code only closes the dialog and leaves the container's
        // visibility as it was.
        if (result!=null&&result.getErrorCode()==0) {
            TrafficPeccancyCityEntity entity=(TrafficPeccancyCityEntity) result;
            list=entity.getResults();
            if (list!=null&&list.size()>0) {
                parseCityItem();
                lay.setVisibility(View.VISIBLE);
            }else {
                lay.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onFailure(int errorCode, String errorMsg) {
        closeLoadingDialog();
        doToast("\u9354\u72ba\u6d47\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d88\u762f!");
        lay.setVisibility(View.INVISIBLE);

    }

    /**
     * Scans each province's cities, comparing each name to cityName with equals. The inner break
     * only leaves the city loop, so tag is needed to stop the province loop as well. Example: if
     * cityName is the third city of the second province, selectProvinceTag becomes 1 and
     * selectCityTag 2. With no match, or a null cityName, selectProvinceTag keeps its earlier
     * value, 0 on first load, so the first province's cities are shown.
     */
    private void parseCityItem()
    {
        boolean tag=false;
        for(int i=0;i<list.size();i++)
        {
            TrafficPeccancyCityEntityItem item=list.get(i);
            List<TrafficPeccancyEntityItemCity> itemsub=item.getCity();
            for (int j = 0; j < itemsub.size(); j++) {
                TrafficPeccancyEntityItemCity itemcity=itemsub.get(j);
                if (itemcity.getCityName().equals(cityName)) {
                    selectProvinceTag=i;
                    selectCityTag=j;
                    tag=true;
                    break;
                }
            }
            if (tag) {
                break;
            }
        }
        
        provinceAdapter.notifyDataSetChanged();
        // cityList must be assigned before the city adapter is notified, because its getCount and
        // getView read it.
        cityList=list.get(selectProvinceTag).getCity();
        cityAdapter.notifyDataSetChanged();
        // Scrolls the province list so the preselected province is in view.
        provinceListView.setSelection(selectProvinceTag);
    }
    
    /**
     * The tapped position indexes list directly; both adapters use row positions as item ids.
     */
    AdapterView.OnItemClickListener provinceClick=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            selectProvinceTag=position;
            provinceAdapter.notifyDataSetChanged();
            cityList=list.get(position).getCity();
            cityAdapter.notifyDataSetChanged();
        }
    };
    
    AdapterView.OnItemClickListener cityClick=new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position,
                long id) {
            Intent data=new Intent();
            // The reply uses the key "cityname", not the "city" key this activity was started
            // with.
            data.putExtra("cityname", cityList.get(position).getCityName());
            setResult(RESULT_OK, data);
            finish();
            
        }
    };
    
    class TrafficPeccancyCityAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // Zero rows while no province has been loaded.
            return cityList==null?0:cityList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the city entity; the click handlers look entities
            // up in cityList themselves.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolders holder=null;
            // Inflates and caches the views only for a new row; a recycled row reuses the holder
            // stored in its tag.
            if (view==null) {
                view=LayoutInflater.from(TrafficPeccancyCityActivity.this).
                        inflate(R.layout.trafficpeccancycityitem,parent,false);
                holder=new ViewHolders();
                holder.sContent=(TextView) view.findViewById(R.id.traffic_city_tx);
                holder.sImg=(ImageView) view.findViewById(R.id.traffic_city_img);
                view.setTag(holder);
            }else {
                holder=(ViewHolders) view.getTag();
            }
            String name=cityList.get(position).getCityName();
            holder.sContent.setText(name);
            // The marker is set on every bind, visible or invisible, so recycled rows never keep a
            // stale marker.
            if (name.equals(cityName)) {
                holder.sImg.setVisibility(View.VISIBLE);
            }else {
                holder.sImg.setVisibility(View.INVISIBLE);
            }
            return view;
        }
        
        class ViewHolders
        {
            TextView sContent;
            ImageView sImg;
        }
        
    }

    class TrafficPeccancyProvinceAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the response has filled list.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Logger.e("", " "+position);
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(TrafficPeccancyCityActivity.this).inflate(R.layout.trafficpeccancycity, parent,
                        false);
                holder = new ViewHolder();
                holder.sContent = (TextView) view.findViewById(R.id.textView1);
                holder.vi = view.findViewById(R.id.province_view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // The selected province gets a visible indicator view and red text; every other row is
            // reset to the resource colour, which recycled rows need.
            if (selectProvinceTag == position) {
                holder.vi.setVisibility(View.VISIBLE);
                holder.sContent.setTextColor(Color.parseColor("#e22626"));
            } else {
                holder.vi.setVisibility(View.INVISIBLE);
                holder.sContent.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
            }
            // Appending an empty string shows a null province name as the text "null".
            holder.sContent.setText(list.get(position).getProvinName() + "");
            return view;
        }

        class ViewHolder {
            TextView sContent;
            View vi;
        }

    }

}
