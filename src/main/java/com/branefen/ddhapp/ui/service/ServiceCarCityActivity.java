/*
 * Lets the user pick a city from three grids: a fixed hot-city list, a row of letters, and the
 * cities filed under the tapped letter. Picking a hot city or a listed city puts it in the
 * launching intent as "city", sets RESULT_OK and finishes; tapping a letter only refills the third
 * grid.
 */
package com.branefen.ddhapp.ui.service;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.utils.City;
import com.branefen.ddhapp.entity.CityListEntity;
import com.branefen.ddhapp.ui.BaseActivity;

import java.util.List;

public class ServiceCarCityActivity extends BaseActivity {
	// Activity跳转数据对象
	private Intent intent;
	// 地址选择相关
	private GridView grid_hot_city, grid_select_city, grid_show_city;
	private String[] hotCityList;
	private String[] selectCity;
	// 一级城市列表
	private ArrayAdapter<Object> aryAdapter1, aryAdapter2;
	// 二级城市列表
	private ArrayAdapter<Object> aryAdapter3;
	private String[] mCityNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_car_city);
	}
	@Override
	public void setUpViews() {
		// The launching intent is reused to carry the chosen city back.
		intent = getIntent();
		// 热点城市
		grid_hot_city = (GridView) findViewById(R.id.grid_hot_city);
		// ColorDrawable(0) is fully transparent, so tapped cells show no selector highlight.
		grid_hot_city.setSelector(new ColorDrawable(0));
		// 城市首字母列表
        grid_select_city = (GridView)findViewById(R.id.grid_select_city);
        grid_select_city.setSelector(new ColorDrawable(0));
        // 按首字母显示的城市列表
		grid_show_city = (GridView) findViewById(R.id.grid_show_city);
		grid_show_city.setSelector(new ColorDrawable(0));
		
		hotCityList = getResources().getStringArray(R.array.hot_city);
		selectCity = getResources().getStringArray(R.array.car_bady_car_letter);
		aryAdapter1 = new ArrayAdapter<Object>(this,
				R.layout.hotcity_item_grid, hotCityList);
		aryAdapter2 = new ArrayAdapter<Object>(this,
                R.layout.hotcity_item_grid, selectCity);
		grid_hot_city.setAdapter(aryAdapter1);
		grid_hot_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.putExtra("city", hotCityList[position]);
				setResult(RESULT_OK, intent);
				finish();

			}

		});
		grid_select_city.setAdapter(aryAdapter2);
		grid_select_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
            	// mCityNames is kept so the third grid's click handler can index the same array by
            	// position.
            	mCityNames = getCityByLetter(selectCity[position].toString());
            	aryAdapter3 = new ArrayAdapter<Object>(ServiceCarCityActivity.this,
    					R.layout.hotcity_item_grid, mCityNames);
            	grid_show_city.setAdapter(aryAdapter3);

            }

        });
		grid_show_city.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				intent.putExtra("city", mCityNames[position]);
				setResult(RESULT_OK, intent);
				finish();

			}

		});
	}

	/**
	 * 根据城市首字母,获取城市列表
	 */
	private String[] getCityByLetter(String letter) {
		// Copies the city names into an array in list order; a letter with no cities gives an
		// empty array and an empty grid.
		List<CityListEntity> list = City.getInstance().getCityByLetter(letter);
		String[] mlist = new String[list.size()];
		for (int i = 0; i < list.size(); i++) {
			CityListEntity city = list.get(i);
			mlist[i] = city.getCity();
		}
		return mlist;
	}
}
