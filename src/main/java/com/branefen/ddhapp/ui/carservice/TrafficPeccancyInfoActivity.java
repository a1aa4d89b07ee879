/*
 * Shows traffic-violation results for one plate: count, summed fines and points, query time, and
 * one row per violation. The launching intent's "first" extra picks the path: "yes" carries only a
 * query entity and makes showDataUI fetch results, while "no" carries ready results in "result"
 * plus the query in "resultquery". Tapping the header area opens TrafficPeccancyActivity with the
 * current query, and a RESULT_OK reply is parsed the same way and redrawn. The refresh button
 * reruns the request from queryentity, and infoCallBack stores the reply in entity and list before
 * filling the screen through initData or initDataNull.
 */
package com.branefen.ddhapp.ui.carservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.TrafficPeccancyEntity;
import com.branefen.ddhapp.entity.TrafficPeccancyEntityItem;
import com.branefen.ddhapp.entity.TrafficQueryEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

import java.util.List;

public class TrafficPeccancyInfoActivity extends BaseActivity implements View.OnClickListener{

    private ImageView back;
    private ListView mListView;
    private TextView carPlate,count,tichet,score,queryTime,nullText;
    private ImageView refresh;
    
    private RelativeLayout toQuery;
    
    /**
     * Violations currently displayed; read by the list adapter, parseData and showDataUI.
     */
    private List<TrafficPeccancyEntityItem> list;
    private TrafficPeccancyEntity entity;
    /**
     * Plate, city, engine and class numbers reused for every request and handed on to
     * TrafficPeccancyActivity.
     */
    private TrafficQueryEntityItem queryentity;
    /**
     * True means results still have to be fetched rather than read from an intent.
     */
    private boolean isFirst;
    private String carPlateName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isFirst=false;
        // Fills carPlateName, isFirst, queryentity and list, which setUpViews and showDataUI read.
        parseInfo();
        setContentView(R.layout.activity_traffic_peccancy_info);
    }

    @Override
    public void setUpViews() {
        back=(ImageView) findViewById(R.id.new_back);
        
        toQuery=(RelativeLayout) findViewById(R.id.trafficpeccancyinfo_tolay);
        toQuery.setOnClickListener(this);
        
        carPlate=(TextView) findViewById(R.id.peccancy_car_plate);
        carPlate.setText(carPlateName);
        count=(TextView) findViewById(R.id.peccancy_count_tx);
        tichet=(TextView) findViewById(R.id.peccancy_ticket_tx);
        score=(TextView) findViewById(R.id.peccancy_score_tx);
        queryTime=(TextView) findViewById(R.id.peccancy_query_time);
        refresh=(ImageView) findViewById(R.id.peccancy_refresh_img);
        mListView=(ListView) findViewById(R.id.trafficpeccancy_listview);
        nullText=(TextView) findViewById(R.id.trafficpeccancy_null);
        back.setOnClickListener(this);
        refresh.setOnClickListener(this);
        
        // Either starts a request or fills the views from data already parsed.
        showDataUI();
    }
    
    /**
     * Only "yes" and "no" are handled; any other value leaves list null and isFirst false, so
     * showDataUI ends in initDataNull.
     */
    private void parseInfo()
    {
        Intent intent=getIntent();
        if (intent!=null) {
            String tag=getIntent().getStringExtra("first");
            if (tag.equals("yes")) {
                isFirst=true;
                queryentity=(TrafficQueryEntityItem) getIntent().getSerializableExtra("result");
                carPlateName=queryentity.getCarNumber();
            }else if (tag.equals("no")) {
                isFirst=false;
                entity=(TrafficPeccancyEntity) getIntent().getSerializableExtra("result");
                queryentity=(TrafficQueryEntityItem) getIntent().getSerializableExtra("resultquery");
                list=entity.getResults();
                carPlateName=getIntent().getStringExtra("carplate");
                
            }
        }
    }
    
    /**
     * Same mapping as parseInfo() but read from a returned intent; it ends by redrawing because
     * the views already exist at that point.
     */
    private void parseInfo(Intent data)
    {
        Intent intent=data;
        if (intent!=null) {
            String tag=data.getStringExtra("first");
            if (tag.equals("yes")) {
                isFirst=true;
                queryentity=(TrafficQueryEntityItem) data.getSerializableExtra("result");
                carPlateName=queryentity.getCarNumber();
            }else if (tag.equals("no")) {
                isFirst=false;
                entity=(TrafficPeccancyEntity) data.getSerializableExtra("result");
                queryentity=(TrafficQueryEntityItem) data.getSerializableExtra("resultquery");
                list=entity.getResults();
                carPlateName=data.getStringExtra("carplate");
                
            }
        }
        showDataUI();
    }
    
    /**
     * When isFirst is true but queryentity is null, nothing is requested and the views keep their
     * current contents.
     */
    private void showDataUI()
    {
        if (isFirst) {
            if (queryentity!=null) {
                requestTrafficData(queryentity.getCarNumber(), queryentity.getCity(), queryentity.getEngineno(), queryentity.getClazzno());
            }
        }else {
            if (list!=null&&list.size()>0) {
                initData();
            }else {
                initDataNull();
            }
            
        }
    }
    
    /**
     * Shows zero totals, stamps the current time, and swaps the list for the empty-state text.
     */
    private void initDataNull()
    {
        carPlate.setText(carPlateName);
        count.setText("0");
        tichet.setText("0");
        score.setText("0");
        queryTime.setText(Utils.getTimestamp());
        mListView.setVisibility(View.GONE);
        nullText.setVisibility(View.VISIBLE);  
    }
    
    /**
     * A new adapter is set on every call, so the list always reflects the current list field.
     */
    private void initData()
    {
        carPlate.setText(carPlateName);
        // Index 0 holds the total fine and index 1 the total points.
        int score1[] =parseData();
        count.setText(String.valueOf(list.size()));
        tichet.setText(String.valueOf(score1[0]));
        score.setText(String.valueOf(score1[1]));
        queryTime.setText(Utils.getTimestamp());
        mListView.setAdapter(new TrafficPeccancyInfoAdapter());
        nullText.setVisibility(View.GONE);
        mListView.setVisibility(View.VISIBLE);
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.new_back:
            finish();
            break;
        // Passes "info" = "2" and the current query; onActivityResult only checks the result code,
        // so the request code 0 is not used again.
        case R.id.trafficpeccancyinfo_tolay:
            Intent intent=new Intent();
            Bundle mBundle = new Bundle();
            mBundle.putString("info", "2");
            mBundle.putSerializable("result", queryentity);
            intent.putExtras(mBundle);
            intent.setClass(TrafficPeccancyInfoActivity.this, TrafficPeccancyActivity.class);
            startActivityForResult(intent, 0);
            
            break;
        case R.id.peccancy_refresh_img:
            if (queryentity!=null) {
                requestTrafficData(queryentity.getCarNumber(), queryentity.getCity(), queryentity.getEngineno(), queryentity.getClazzno());
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * Spaces are stripped from the plate, so "A 12 345" is sent as "A12345". The reply goes to
     * infoCallBack rather than to this activity.
     */
    public void requestTrafficData(String plateNo,String city,String engineno,String vehicleno) {
        showLoadingDialog("\u93c1\u7248\u5d41\u9354\u72ba\u6d47\u6d93\ufffd...");
        HttpRequest http = new HttpRequest();
        http.request(this, Params.getTraffiParam(plateNo.replaceAll(" ", ""), city , engineno, vehicleno,""), TrafficPeccancyEntity.class, infoCallBack);
    }
    
    /**
     * Sums each violation's money and fen strings with Integer.parseInt. For example, two items
     * with money "100" and "200" and fen "3" and "0" give {300, 3}. A value that is not an integer
     * throws NumberFormatException, which propagates up through initData.
     */
    private int[] parseData()
    {
        int tichet1=0,score=0,result[]={0,0};
        if (list!=null&&list.size()>0) {
            for (int i = 0; i < list.size(); i++) {
                TrafficPeccancyEntityItem item=list.get(i);
                tichet1+=Integer.parseInt(item.getMoney());
                score+=Integer.parseInt(item.getFen());
            }
        }
        result[0]=tichet1;
        result[1]=score;
        return result;
    }
    
    /**
     * Builds a row's text: the area, a comma and the act, then a new line with a fixed label
     * before the money and another before the points.
     */
    private String parseContent(TrafficPeccancyEntityItem item)
    {
        StringBuffer content=new StringBuffer();
        content.append(item.getArea());
        content.append(","+item.getAct());
        content.append(". \n\u7f03\u6c2d\ue0d9: "+item.getMoney());
        content.append(" ,  \u93b5\uff45\u578e\u951b\ufffd"+item.getFen());
        return content.toString();
    }
    
    RequestResultCallBack infoCallBack=new RequestResultCallBack() {
        
        @Override
        public void onSucess(EntityObject result, String json) {
            closeLoadingDialog();
            // The instanceof test guards the cast, because the HTTP layer hands back a generic
            // EntityObject.
            if (result!=null&&result.getErrorCode()==0&&result instanceof TrafficPeccancyEntity) {
                entity=(TrafficPeccancyEntity) result;
                list=entity.getResults();
                if (list!=null&&list.size()>0) {
                    initData();
                }else {
                    initDataNull();
                }
            }else {
                // On an error code the toast is shown and the previously displayed data stays on
                // screen.
                doToast("\u7eef\u8364\u7cba\u8e47\ufffd...");
            }
            
        }
        
        @Override
        public void onFailure(int errorCode, String errorMsg) {
            closeLoadingDialog();
            doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236\u951b\u5c83\ue1ec\u95b2\u5d88\u762f!");
            
        }
    };
    
    /**
     * Any RESULT_OK reply is accepted whatever the request code; parseInfo may set isFirst back to
     * true if the reply says "first" is "yes".
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
        case RESULT_OK:
            isFirst=false;
            parseInfo(data);
            break;

        default:
            break;
        }
    }
    
    class TrafficPeccancyInfoAdapter extends BaseAdapter
    {

        @Override
        public int getCount() {
            // Zero rows when no results have been stored.
            return list==null?0:list.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position; getView reads the entity straight from list.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder=null;
            // Views are looked up only for a newly inflated row; recycled rows reuse the cached
            // holder.
            if (view==null) {
                view=LayoutInflater.from(TrafficPeccancyInfoActivity.this).inflate(R.layout.trafficpeccancyinfo, parent, false);
                holder=new ViewHolder();
                holder.sContent=(TextView) view.findViewById(R.id.trafficpeccancyinfoitem);
                holder.sTime=(TextView) view.findViewById(R.id.trafficpeccancyinfotime);
                view.setTag(holder);
            }else {
                holder=(ViewHolder) view.getTag();
            }
            TrafficPeccancyEntityItem item=list.get(position);
            holder.sContent.setText(parseContent(item));
            holder.sTime.setText(item.getDate());
            return view;
        }
        
        class ViewHolder
        {
            TextView sContent;
            TextView sTime;
        }
        
    }

}
