/*
 * Collects a traffic-violation query (city, plate prefix plus the rest of the plate, engine number
 * and vehicle number), sends it through HttpRequest and opens TrafficPeccancyInfoActivity with the
 * result. When the "info" extra is "2", the form is prefilled from the passed
 * TrafficQueryEntityItem, and a successful result goes back to the caller through setResult.
 * Otherwise the server is first asked for a stored query; if one comes back, it is forwarded to
 * the info screen and this activity finishes. A separate city-list request fills `list`; the entry
 * matching the current city sets the engine and vehicle rules that setLength turns into hints and
 * length limits and that request() checks before sending.
 */
package com.branefen.ddhapp.ui.carservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnKeyListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.TrafficPeccancyCityEntity;
import com.branefen.ddhapp.entity.TrafficPeccancyCityEntityItem;
import com.branefen.ddhapp.entity.TrafficPeccancyEntity;
import com.branefen.ddhapp.entity.TrafficPeccancyEntityItemCity;
import com.branefen.ddhapp.entity.TrafficQueryEntity;
import com.branefen.ddhapp.entity.TrafficQueryEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

import java.util.List;

/**
 * 查询违章首页
 */
public class TrafficPeccancyActivity extends BaseActivity implements OnClickListener, RequestResultCallBack {
	private ImageView back;
	private RelativeLayout city_lay;
	private TextView traffic_City;
	private Button traffic_plate_numtx;
	private EditText traffic_plate_num;
	/**
	 * engine and clazz are flags where 1 makes the engine or vehicle number required; engineNO and
	 * vehicleNO are the digit counts for those fields. All four are copied from the matching city
	 * entry in `list`.
	 */
	private int engineNO, vehicleNO, clazz, engine;
	/**
	 * The city name used for the initial label and for the city lookup in parseCity and
	 * firstQuery; setUpViews may replace it with the located city.
	 */
	private String city = "-";
	private EditText traffic_engine_num;
	private EditText traffic_vehicle_num;
	private ImageView carPlate;
	private ImageView carVehicle;
	private Button submit;
	/**
	 * When tagFrom is set, this holds the query passed in by the caller. request() replaces it
	 * with the submitted conditions, and onSucess sends it along as "resultquery".
	 */
	private TrafficQueryEntityItem toQueryEntityItem;
	private boolean tagFrom = false;
	private LinearLayout indexLay;
	private boolean showPop = false;
	private PopupWindow popupWindow;
	private View topView;
	private TextView btt;
	private Button bt;
	private GridView grid;
	/**
	 * One grid cell per entry in the plate-prefix picker; the tapped entry becomes the prefix
	 * button's text.
	 */
	private String[] privince;
	private List<TrafficPeccancyCityEntityItem> list;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The launching intent must carry an "info" extra, since its value is read without a
		// check. The value "2" marks a reopen that carries an earlier query under "result".
		if (getIntent().getExtras().getString("info").equals("2")) {
			tagFrom = true;
			toQueryEntityItem = (TrafficQueryEntityItem) getIntent().getSerializableExtra("result");
		}
		setContentView(R.layout.activity_traffic_peccancy);
		privince = getResources().getStringArray(R.array.car_bady_car_area);
		// InitView also starts the city-list request, so it runs alongside the first-query request
		// or the prefill below.
		InitView();
		
		 // A fresh open asks the server for a saved query. A reopen fills the form from the passed
		 // item and shows it at once.
		 if (!tagFrom) {
			 requestTrafficFirstQuery();
		 }else{
			 initFirstQueryData(toQueryEntityItem);
		 }
		 
	}
	@Override
	protected void onResume() {
		uploadEvent("event_Illegal");
		super.onResume();
	}
	private void InitView() {

		back = (ImageView) findViewById(R.id.new_back);
		back.setOnClickListener(this);
		indexLay = (LinearLayout) findViewById(R.id.trafficpeccancy_lay);
		city_lay = (RelativeLayout) findViewById(R.id.city_lay);
		city_lay.setOnClickListener(this);
		traffic_City = (TextView) findViewById(R.id.traffic_City);
		traffic_City.setText(city);
		traffic_plate_numtx = (Button) findViewById(R.id.traffic_plate_numtx);
		traffic_plate_numtx.setOnClickListener(this);
		traffic_plate_num = (EditText) findViewById(R.id.traffic_plate_num);
		traffic_engine_num = (EditText) findViewById(R.id.traffic_engine_num);
		traffic_vehicle_num = (EditText) findViewById(R.id.traffic_vehicle_num);
		carPlate = (ImageView) findViewById(R.id.car_plate_img);
		carVehicle = (ImageView) findViewById(R.id.car_vehicle_img);
		carPlate.setOnClickListener(this);
		carVehicle.setOnClickListener(this);
		submit = (Button) findViewById(R.id.traffic_start_search);
		submit.setOnClickListener(this);
		
		// Its callback, cityCallBack, fills `list` and applies the city rules, so hints and limits
		// can change after the form is already visible.
		requestTrafficDatas();
	}
	
	// 初始化查找违章首次查询的数据
	private void initFirstQueryData(TrafficQueryEntityItem entity) {
		traffic_City.setText(entity.getCity());
		// The first character of the stored plate goes on the prefix button and the rest goes into
		// the text field. For example, a plate "P12345" splits into "P" and "12345", so
		// getCarNumber must be non-empty.
		traffic_plate_numtx.setText(entity.getCarNumber().substring(0, 1));
		traffic_plate_num.setText(entity.getCarNumber().substring(1));
		traffic_engine_num.setText(entity.getEngineno());
		traffic_vehicle_num.setText(entity.getClazzno());
		indexLay.setVisibility(View.VISIBLE);
	}
	
	@Override
	public void setUpViews() {
		// Uses the last known location. A city name that ends with the suffix character is cut at
		// that character's last occurrence and stored in `city`; any other name leaves `city`
		// unchanged.
		AMapLocation location = AppLocationManager.getInstance().getLocation();
		if (location != null) {
			if (!Tools.isEmpty(location.getCity())) {
				String t_city = location.getCity();
				if (t_city.endsWith("\u5e02")) {
					city = t_city.substring(0, t_city.lastIndexOf("\u5e02"));
				}
			}
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.new_back:
			finish();
			break;
		case R.id.city_lay:
			// Passes the current label so the picker can show it. onActivityResult handles the
			// reply by result code only, not by the request code 0.
			Intent intent = new Intent();
			intent.putExtra("city", traffic_City.getText().toString());
			intent.setClass(this, TrafficPeccancyCityActivity.class);
			startActivityForResult(intent, 0);
			break;
		case R.id.traffic_plate_numtx:
			HideKeyboard(traffic_plate_numtx);
			changeHeadIcon();
			break;
		case R.id.car_plate_img:
			tipPhot(1);
			break;
		case R.id.car_vehicle_img:
			tipPhot(2);
			break;
		case R.id.traffic_start_search:
			request();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK with extras updates the label from "cityname" and reloads the engine and
		// vehicle rules for that name.
		switch (resultCode) {
		case Activity.RESULT_OK:
			Bundle b = data.getExtras();
			if (b != null) {
				String cityname = b.getString("cityname");
				traffic_City.setText(cityname);
				parseCityResult(cityname);
			}
			break;
		default:
			break;
		}
	}

	private void request() {
		// Checks run in order and stop at the first failure: the city label must be non-empty,
		// then the plate text must be non-empty and at least 6 characters long, not counting the
		// prefix.
		String cityName = traffic_City.getText().toString();
		if (Tools.isEmpty(cityName)) {
			doToast("");
			return;
		}
		String plateNO = traffic_plate_num.getText().toString();
		if (Tools.isEmpty(plateNO)) {
			doToast("");
			return;
		}
		if (plateNO.length() < 6) {
			doToast("");
			return;
		}
		// The prefix is joined only after the length check. For example, "12345" fails even though
		// prefix plus text would be 6 characters.
		plateNO = traffic_plate_numtx.getText().toString() + plateNO;
		String engineNOs = traffic_engine_num.getText().toString();
		// When the engine number is required, an empty field is rejected, and so is one shorter
		// than engineNO. For example, with engineNO 6 the input "1234" is rejected. When engine is
		// not 1, the field is sent as typed, even if empty.
		if (engine == 1) {
			if (engineNO != 0 || engineNOs.length() > 0) {
			} else {
				doToast("");
				return;
			}
			if (Tools.isEmpty(engineNOs) || (engineNOs.length() < engineNO)) {
				doToast("\u7487\u75af\u7ded\u934f\u30e5\u6097" + engineNO + "");
				return;
			}
		}

		String vehicleNOs = traffic_vehicle_num.getText().toString();
		// Applies the same rule to the vehicle number, using clazz and vehicleNO.
		if (clazz == 1) {
			if (vehicleNO != 0 || vehicleNOs.length() > 0) {
			} else {
				doToast("");
				return;
			}
			if (Tools.isEmpty(vehicleNOs) || (vehicleNOs.length() < vehicleNO)) {
				doToast("\u7487\u75af\u7ded\u934f\u30e5\u6097" + vehicleNO + "");
				return;
			}
		}

		Logger.e("", "plateNO = " + plateNO.length() + "engineNO = " + engineNO + " vehicle = " + vehicleNO);
		Logger
				.e("", "plateNO = " + plateNO.length() + "engineNOs = " + engineNOs.length() + " vehicleNOs = " + vehicleNOs.length());

		// 保存查询条件
		toQueryEntityItem = new TrafficQueryEntityItem();
		toQueryEntityItem.setCity(cityName);
		// Spaces are removed from the plate before it is stored and sent. The query is saved
		// before the request so that onSucess can attach it.
		toQueryEntityItem.setCarNumber(plateNO.replaceAll(" ", ""));
		toQueryEntityItem.setEngineno(engineNOs);
		toQueryEntityItem.setClazzno(vehicleNOs);
		requestTrafficData(plateNO.replaceAll(" ", ""), cityName, engineNOs, vehicleNOs);

	}

	/**
	 * 请求违章数据
	 * 
	 * @param plateNo
	 *            车牌号码
	 */
	public void requestTrafficData(String plateNo, String city, String engineno, String vehicleno) {
		// The reply goes to this activity's own onSucess and onFailure.
		showLoadingDialog("");
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getTraffiParam(plateNo, city, engineno, vehicleno, ""),
				TrafficPeccancyEntity.class, this);
	}
	
	// 查找违章首次查询
	private void requestTrafficFirstQuery() {
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		// Replies go to the firstQuery callback, not to this activity.
		http.request(this, Params.getTrafficParamFirstQuery(), TrafficQueryEntity.class,
				firstQuery);
	}
	
	public void requestTrafficDatas() {
		HttpRequest http = new HttpRequest();
		// No loading dialog is shown, and a failed request leaves the rules at their defaults of
		// zero.
		http.request(this, Params.getTrafficParamCity(), TrafficPeccancyCityEntity.class,
				cityCallBack);
	}

	/**
	 * Looks up the `city` field across every group in `list`. The shared tag flag breaks both
	 * loops at the first match; with no match, the rules keep their previous values.
	 */
	private void parseCity() {
		tag = false;
		if (list != null || list.size() > 0) {

		} else {
			return;
		}

		for (int i = 0; i < list.size(); i++) {
			TrafficPeccancyCityEntityItem item = list.get(i);
			List<TrafficPeccancyEntityItemCity> itemsub = item.getCity();
			for (int j = 0; j < itemsub.size(); j++) {
				TrafficPeccancyEntityItemCity itemcity = itemsub.get(j);
				if (itemcity.getCityName().equals(city)) {
					engineNO = itemcity.getEnginenum();
					vehicleNO = itemcity.getClazznum();
					clazz = itemcity.getClazz();
					engine = itemcity.getEngine();
					setLength();
					tag = true;
					break;
				}
			}
			if (tag) {
				break;
			}
		}
	}

	/**
	 * Works like parseCity but matches the given name. It returns without changing the rules while
	 * `list` is still null or empty, for example when a city is picked before the list has loaded.
	 */
	private void parseCityResult(String name) {
		tag = false;
	  if (list != null && list.size() > 0) {

		} else {
			return;
		}
		for (int i = 0; i < list.size(); i++) {
			TrafficPeccancyCityEntityItem item = list.get(i);
			List<TrafficPeccancyEntityItemCity> itemsub = item.getCity();
			for (int j = 0; j < itemsub.size(); j++) {
				TrafficPeccancyEntityItemCity itemcity = itemsub.get(j);
				if (itemcity.getCityName().equals(name)) {
					engineNO = itemcity.getEnginenum();
					vehicleNO = itemcity.getClazznum();
					clazz = itemcity.getClazz();
					engine = itemcity.getEngine();
					setLength();
					tag = true;
					break;
				}
			}
			if (tag) {
				break;
			}
		}
	}

	private void setLength() {
		// A required engine number with a positive count limits input to engineNO characters and
		// shows that count in the hint. Combined with the minimum check in request(), an engineNO
		// of 6 means exactly 6 characters. setFilters replaces any earlier filters on the field.
		if (engine == 1) {
			if (engineNO > 0) {
				traffic_engine_num.setFilters(new InputFilter[] { new LengthFilter(engineNO) });
				traffic_engine_num.setHint(String.format(getResources().getString(R.string.enginecard), engineNO));
			} else {
				traffic_engine_num.setHint(getResources().getString(R.string.engineNumber));
			}
		} else {
			traffic_engine_num.setHint(getResources().getString(R.string.engineNumbers));
		}

		// Applies the same rules to the vehicle field, using clazz and vehicleNO.
		if (clazz == 1) {
			if (vehicleNO > 0) {
				traffic_vehicle_num.setFilters(new InputFilter[] { new LengthFilter(vehicleNO) });
				traffic_vehicle_num.setHint(String.format(getResources().getString(R.string.vehiclecard), vehicleNO));
			} else {
				traffic_vehicle_num.setHint(getResources().getString(R.string.vehicleNO));
			}
		} else {
			traffic_vehicle_num.setHint(getResources().getString(R.string.vehicleNOs));
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();

		// Only a TrafficPeccancyEntity with error code 0 counts as success. "carplate" joins the
		// prefix with the typed text as entered, spaces included.
		if (result != null && result.getErrorCode() == 0 && (result instanceof TrafficPeccancyEntity)) {
			TrafficPeccancyEntity entity = (TrafficPeccancyEntity) result;
			Intent intent = new Intent();
			Bundle mBundle = new Bundle();
			mBundle.putString("first", "no");
			mBundle.putSerializable("result", entity);
			mBundle.putSerializable("resultquery", toQueryEntityItem);
			mBundle.putString("carplate", traffic_plate_numtx.getText().toString() + traffic_plate_num.getText().toString());
			intent.putExtras(mBundle);
			intent.setClass(this, TrafficPeccancyInfoActivity.class);
			// A fresh open launches the info screen. A reopen hands the same intent back as result
			// data to the activity that started this one. In both cases this activity then
			// finishes.
			if (!tagFrom) {
				startActivity(intent);
			} else {
				setResult(Activity.RESULT_OK, intent);
			}
			finish();
		} else {
			doToast("");
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast("");
	}

	private void selectPlateCode() {

	}
	
	/**
	 * The first call inflates the prefix picker, adds it to the window's decor view and wires its
	 * views. Because the picker now sits in this window, the activity's findViewById can locate
	 * them. Later calls only make the existing overlay visible again.
	 */
	private void changeHeadIcon() {
        if (topView == null) {
            topView = LayoutInflater.from(TrafficPeccancyActivity.this).inflate(R.layout.trafficpeccancypop, null); // 动态加载布局
            ((ViewGroup) getWindow().getDecorView()).addView(topView);
            btt = (TextView) findViewById(R.id.button33);
            // Both controls only hide the overlay, leaving the prefix unchanged.
            btt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    topView.setVisibility(View.GONE);
                }
            });
            bt = (Button) findViewById(R.id.button1);
            bt.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    topView.setVisibility(View.GONE);
                }
            });
            grid = (GridView) findViewById(R.id.gridView1);
            // ColorDrawable(0) is fully transparent, so a tapped cell shows no highlight.
            grid.setSelector(new ColorDrawable(0));
            grid.setAdapter(new TrafficPeccancyAdapter());
            grid.setOnItemClickListener(new OnItemClickListener() {
                
                @Override
                public void onItemClick(AdapterView<?> arg0, View v, int p, long arg3) {
                	// The cell position indexes privince directly, matching the adapter's order.
                	traffic_plate_numtx.setText(privince[p]);
                	if (topView != null) {
						topView.setVisibility(View.GONE);
					}
                    
                }
            });
        } else {
            topView.setVisibility(View.VISIBLE);
        }
    }
	
	/**
	 * Clears the reference after dismissing, so the next tipPhot builds a fresh popup.
	 */
	private void closePop()  
	{  
	    if (popupWindow != null && popupWindow.isShowing())  
	    {  
	        popupWindow.dismiss();  
	        popupWindow = null;  
	    }  
	}
	
	/**
	 * 全屏弹出示例图片，点击或按返回键关闭
	 * 
	 * @param i
	 */
	private void tipPhot(int i) {
		showPop = true;
		ImageView img = new ImageView(this);
		img.setImageResource(R.drawable.trafficvehiclecard);

		// The popup fills the screen and is focusable, so the image can receive the back key
		// handled below. Both image buttons show the same sample drawable.
		popupWindow = new PopupWindow(img, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, true);
		img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				closePop();
			}
		});
		img.setOnKeyListener(new OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {

				// Closes the popup on the back key's down event. Returning false leaves the event
				// unconsumed.
				if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
					closePop();
				}
				return false;
			}
		});
		// The back button serves only as the anchor that supplies the window token.
		popupWindow.showAtLocation(back, Gravity.CENTER_VERTICAL, 0, 0); // 后面参数是x和y坐标
	}
	  /**
	   * Hides the soft keyboard for v's window, but only when the input method manager reports
	   * itself active.
	   */
	  public static void HideKeyboard(View v)
	    {
	        InputMethodManager imm = ( InputMethodManager ) v.getContext( ).getSystemService( Context.INPUT_METHOD_SERVICE );
	        if ( imm.isActive( ) ) {
	        	imm.hideSoftInputFromWindow(v.getApplicationWindowToken( ) , 0);
	        }
	    }
	  
	  /**
	   * Stores the city groups in `list`. It then applies the rules for the passed query's city on
	   * a reopen, or for the `city` field otherwise.
	   */
	  RequestResultCallBack cityCallBack = new RequestResultCallBack() {
			
			@Override
			public void onSucess(EntityObject result, String json) {
				if (result != null && result.getErrorCode() == 0) {
					TrafficPeccancyCityEntity entity = (TrafficPeccancyCityEntity) result;
					list = entity.getResults();
					if (list != null && list.size() > 0) {
						if (tagFrom) {
							parseCityResult(toQueryEntityItem.getCity());
						} else {
							parseCity();
						}
					}
				}
			}
			
			@Override
			public void onFailure(int errorCode, String errorMsg) {
				
			}
		};
		
		/**
		 * Shared by parseCity and parseCityResult to stop the outer loop once the inner loop finds
		 * a match.
		 */
		private boolean tag  = false;
		/**
		 * When the server returns a saved query, its empty city is filled from `city`, the info
		 * screen opens with "first" set to "yes", and this activity finishes. An error code or a
		 * missing item reveals the form instead. onFailure only shows a toast and closes the
		 * dialog, and does not reveal the form.
		 */
		RequestResultCallBack firstQuery = new RequestResultCallBack() {

			@Override
			public void onSucess(EntityObject result, String json) {
				closeLoadingDialog();
				if (result != null && result.getErrorCode() == 0 && (result instanceof TrafficQueryEntity)) {
					TrafficQueryEntity entity = (TrafficQueryEntity) result;
					TrafficQueryEntityItem item = entity.getResults();
					if (item != null) {
						if (Tools.isEmpty(item.getCity())) {
							item.setCity(city);
						}
						Intent intent = new Intent();
						Bundle mBundle = new Bundle();
						
						mBundle.putString("first", "yes");
						mBundle.putSerializable("result", item);
						intent.putExtras(mBundle);
						intent.setClass(TrafficPeccancyActivity.this, TrafficPeccancyInfoActivity.class);
						startActivity(intent);
						finish();
					} else {
						indexLay.setVisibility(View.VISIBLE);
					}
				} else {
					indexLay.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onFailure(int errorCode, String errorMsg) {
				doToast("");
				closeLoadingDialog();
			}

		};
		/**
		 * Supplies one grid cell per privince entry. getItem and getItemId both return the
		 * position.
		 */
		class TrafficPeccancyAdapter extends BaseAdapter{

	        @Override
	        public int getCount() {
	            return privince.length;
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
	            ViewHolder holder;
	            // A new cell is inflated only when there is no view to reuse; the holder caches
	            // its TextView so reused cells skip findViewById.
	            if(view == null){
	                view = LayoutInflater.from(TrafficPeccancyActivity.this).inflate(
	                        R.layout.trafficpeccancygriditem, parent, false);
	                holder = new ViewHolder();
	                holder.sContent = (TextView) view.findViewById(R.id.textView1);
	                
	                view.setTag(holder);
	            }else{
	                holder = (ViewHolder) view.getTag(); 
	            }
	                // The text is set on every call, so recycled cells show the entry for their
	                // new position.
	                holder.sContent.setText(privince[position].toString());
	            return view;
	        }
	        class ViewHolder{
	            TextView sContent;
	        }
	        
	        
	        
	    }
}
