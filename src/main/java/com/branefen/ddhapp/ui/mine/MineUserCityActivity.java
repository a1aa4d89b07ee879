/*
 * Lets the user pick a province and then one of its cities, and returns the choice to the calling
 * activity. setUpViews wires the two lists and requests the province list. When that list arrives,
 * the first province becomes the default and its cities are requested. Tapping another province
 * swaps in that province's cities. Both network replies land in onSucess, which tells them apart
 * by result type and refreshes the matching adapter, while the two adapters read the list and
 * cityList fields directly. Tapping a city packs the province and city into the result intent and
 * closes the screen.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.CityEntity;
import com.branefen.ddhapp.entity.CityEntityItem;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ProvinceEntity;
import com.branefen.ddhapp.entity.ProvinceEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

import java.util.List;

public class MineUserCityActivity extends BaseActivity implements RequestResultCallBack{
	private TrafficPeccancyProvinceAdapter provinceAdapter;
	private TrafficPeccancyCityAdapter cityAdapter;
	private ListView provinceListView;
	private ListView cityListView;
	private List<ProvinceEntityItem> list;
	private List<CityEntityItem> cityList;
	/**
	 * Index of the highlighted province row. It starts at 0, so the first province is highlighted
	 * before any tap, which matches the province whose cities load by default.
	 */
	private int selectProvinceTag;
	private ImageView back;
	private FrameLayout lay;
	private LinearLayout cityLay;
	/**
	 * province holds the name with a fixed suffix appended and province1 holds the bare name. Both
	 * are returned to the caller together with provinceId.
	 */
	private String province;
	private int provinceId = 0;
	private String province1;
	/**
	 * Name of the current city, passed in by the caller. The city adapter shows a check mark on
	 * any row whose name equals it.
	 */
	private String cityName;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cityName = getIntent().getStringExtra("city");
		setContentView(R.layout.activity_mine_user_city);
	}
	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.new_back);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		lay = (FrameLayout) findViewById(R.id.traffic_city_lay);
		provinceListView = (ListView) findViewById(R.id.traffic_peccancy_province_ls);
		provinceAdapter = new TrafficPeccancyProvinceAdapter();
		provinceListView.setAdapter(provinceAdapter);
		provinceListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		cityLay = (LinearLayout) findViewById(R.id.traffic_peccancy_city_lay);
		cityListView = (ListView) findViewById(R.id.traffic_peccancy_city_ls);
		cityAdapter = new TrafficPeccancyCityAdapter();
		cityListView.setAdapter(cityAdapter);
		provinceListView.setOnItemClickListener(provinceClick);
		cityListView.setOnItemClickListener(cityClick);
		// The province request starts only after both adapters exist, since its reply notifies
		// them.
		requestGetProvince();
	}
	/**
	 * 申请全国所有省份
	 */
	public void requestGetProvince() {
		showLoadingDialog("\u947e\u5cf0\u5f47\u942a\u4f77\u5524\u6d93\ufffd...");
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getProviceList(), ProvinceEntity.class, this);
	}

	/**
	 * 申请指定省份下的城市
	 */
	public void requestGetCity(String id) {
		showLoadingDialog("\u947e\u5cf0\u5f47\u9369\u5ea1\u7af6\u6d93\ufffd...");
		// Clearing the old cities and notifying at once empties the city list while the new
		// request runs, so the previous province's rows are not shown under the newly selected
		// province.
		if (cityList != null){
			cityList.clear();
		}
		cityAdapter.notifyDataSetChanged();
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getCityList(id), CityEntity.class, this);
	}
	@Override
	public void onSucess(EntityObject result, String action) {
		closeLoadingDialog();
		// Replies with a nonzero error code, or of any other type, only close the dialog and
		// change nothing else.
		if (result != null && result.getErrorCode() == 0 && result instanceof ProvinceEntity) {
			ProvinceEntity entity = (ProvinceEntity) result;
			list = entity.getResults();
			if (list != null && list.size() > 0){
				// Defaults come from the first province only while province is still empty, so a
				// province already chosen is not overwritten.
				if(Tools.isEmpty(province)){
					province = list.get(0).getProvince()+"\u942a\ufffd";
					provinceId = list.get(0).getPid();
					province1 = list.get(0).getProvince();
				}
				lay.setVisibility(View.VISIBLE);
				// The first province's cities load without a tap.
				requestGetCity("" + list.get(0).getPid());
			}else{
				lay.setVisibility(View.INVISIBLE);
			}
			provinceAdapter.notifyDataSetChanged();
		} else if (result != null && result.getErrorCode() == 0 && result instanceof CityEntity) {
			CityEntity entitycity = (CityEntity) result;
			// A null result list leaves cityList as requestGetCity cleared it, so the city list
			// stays empty.
			if (entitycity.getResults() != null) {
				cityList = entitycity.getResults();
				cityAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast("\u9354\u72ba\u6d47\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d88\u762f!");
		// Any failure hides the whole picker frame, for province and city requests alike.
		lay.setVisibility(View.INVISIBLE);
	}
	AdapterView.OnItemClickListener provinceClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Records the index for the highlight, updates the three province fields and reloads
			// the cities; the notify redraws so the highlight moves. For example, tapping row 3
			// sets selectProvinceTag to 3 and requests cities for list.get(3).getPid().
			selectProvinceTag = position;
			province = list.get(position).getProvince() + "\u942a\ufffd";
			provinceId = list.get(position).getPid();
			province1 = list.get(position).getProvince();
			requestGetCity("" + list.get(position).getPid());
			provinceAdapter.notifyDataSetChanged();
		};
	};

	/**
	 * 城市选择监听
	 */
	AdapterView.OnItemClickListener cityClick = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// The caller reads five extras from this RESULT_OK intent: provincename with the
			// suffix, provinceId, provincename1 without it, and the tapped city's name and id.
			Intent data = new Intent();
			data.putExtra("provincename", province);
			data.putExtra("provinceId", provinceId);
			data.putExtra("provincename1", province1);
			data.putExtra("cityname", cityList.get(position).getCity());
			data.putExtra("cityId", cityList.get(position).getCid());
			setResult(RESULT_OK, data);
			finish();
		}
	};

	/**
	 * 省份适配器
	 */
	class TrafficPeccancyProvinceAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return list == null ? 0 : list.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the position itself rather than a province entry; getView reads the row data
			// from list.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MineUserCityActivity.this).inflate(R.layout.trafficpeccancycity, parent, false);
				holder = new ViewHolder();
				holder.sContent = (TextView) convertView.findViewById(R.id.textView1);
				holder.vi = convertView.findViewById(R.id.province_view);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches are needed because a recycled row keeps the previous row's marker
			// visibility and text colour.
			if (selectProvinceTag == position){
				holder.vi.setVisibility(View.VISIBLE);
				holder.sContent.setTextColor(Color.parseColor("#e22626"));
			}else{
				holder.vi.setVisibility(View.INVISIBLE);
				holder.sContent.setTextColor(getResources().getColor(R.color.ser_detail_contnt));
			}
			holder.sContent.setText("" + list.get(position).getProvince());
			return convertView;
		}

		/**
		 * Caches the two child views on the row's tag so that recycled rows skip findViewById.
		 */
		class ViewHolder {
			TextView sContent;
			View vi;
		}
	}

	/**
	 * 获取城市适配器
	 */
	class TrafficPeccancyCityAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return cityList == null ? 0 : cityList.size();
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
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolders holder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(MineUserCityActivity.this).inflate(R.layout.trafficpeccancycityitem, parent, false);
				holder = new ViewHolders();
				holder.sContent = (TextView) convertView.findViewById(R.id.traffic_city_tx);
				holder.sImg = (ImageView) convertView.findViewById(R.id.traffic_city_img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolders) convertView.getTag();
			}
			String name = cityList.get(position).getCity();
			holder.sContent.setText(name);
			// The check mark is set in both branches so a recycled row does not keep the mark of
			// the row it last showed.
			if (name.equals(cityName)){
				holder.sImg.setVisibility(View.VISIBLE);
			}else{
				holder.sImg.setVisibility(View.INVISIBLE);
			}
			return convertView;
		}

		class ViewHolders {
			TextView sContent;
			ImageView sImg;
		}
	}
}
