/*
 * Collects receiver name, phone, province and city, area, street and postal code, validates them,
 * and sends either an add or an update request depending on the "info" extra read in pareseValue.
 * pareseValue runs in onCreate and must have set item and isUpdateAddr before initValue, called
 * from setUpViews, prefills the form from item. Province and city come back from
 * MineUserCityActivity through onActivityResult and are kept in provinceName and cityName, which
 * are the values the request sends.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineUserAddrListEntity;
import com.branefen.ddhapp.entity.MineUserAddrListEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;

/**
 * Form for adding a new address or editing an existing one. A successful save broadcasts
 * "com.branefen.addr", which the address list listens for.
 */
public class MineUserAddressActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {
	private ImageView back;
	private EditText name;// 姓名
	private EditText phone;// 电话
	private View toAddAddr;// 选择城市
	private TextView city;// 市
	private EditText area;// 区
	private EditText address;// 街道
	private EditText postCode;// 邮政编码
	private Button addSubmit;// 保存
	private ImageView swit;// 设为默认地址

	private MineUserAddrListEntityItem item;//修改的时候需要 
	/**
	 * True in edit mode; at submit it chooses updateUserAddr over getMineAddUserAddr.
	 */
	private boolean isUpdateAddr = false;
	/**
	 * Province and city names sent to the server, kept apart from the joined text shown in city.
	 */
	private String provinceName;
	private String cityName;
	/**
	 * Default flag as the string "0" or "1", sent unchanged with the request.
	 */
	private String isdefalut = "0";
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		pareseValue();
		this.setContentView(R.layout.activity_mine_user_address);
	}

	@Override
	public void setUpViews() {
		back = (ImageView) findViewById(R.id.new_back);
		back.setOnClickListener(this);
		name = (EditText) findViewById(R.id.user_name_edit);
		phone = (EditText) findViewById(R.id.user_phone_edit);
		toAddAddr = findViewById(R.id.user_to_addr);
		toAddAddr.setOnClickListener(this);
		city = (TextView) findViewById(R.id.user_city_select);
		area = (EditText) findViewById(R.id.user_area_edit);

		address = (EditText) findViewById(R.id.user_addrss_edit);
		postCode = (EditText) findViewById(R.id.user_postcode_edit);
		swit = (ImageView) findViewById(R.id.user_default_addr_img);
		addSubmit = (Button) findViewById(R.id.user_add_addr_btn);
		addSubmit.setOnClickListener(this);
		swit.setOnClickListener(this);
		initValue();
	}
	public void pareseValue(){
		// The launching intent must carry extras with an "info" string; only "yes" means edit, and
		// then "item" holds the serialized address.
		String tag = getIntent().getExtras().getString("info");
	    isUpdateAddr = false;
		if(tag.equals("yes")){
			isUpdateAddr = true;
			item = ((MineUserAddrListEntityItem) getIntent().getSerializableExtra("item"));
		}else{
			isUpdateAddr = false;
			item = null;
		}
	}
	public void initValue(){
		// In add mode nothing is prefilled and isdefalut stays "0".
		if(item!=null){
			name.setText(item.getReceiveName());
			phone.setText(item.getPhoneNumber());		
			provinceName = item.getProvince();
			cityName =  item.getCity();
			// Shown joined, so province A and city B read "AB", while the parts stay separate for
			// the request.
			city.setText(item.getProvince() + item.getCity());
			area.setText(item.getArea());
			address.setText(item.getAddress());
			postCode.setText(item.getPostCode());
			// getIsDefault is parsed as an integer, so only a value of 1 turns the switch on.
			if (Integer.valueOf(item.getIsDefault()) == 1) {
				isdefalut = "1";
				swit.setImageResource(R.drawable.btn_open);
			} else {
				isdefalut = "0";
				swit.setImageResource(R.drawable.btn_close);
			}
		}
	}
	/**
	 * *
	 * <p>
	 * Description: 校验输入并提交地址（新增或修改）
	 * <p>
	 */
	private void requestUserAddrList() {
		// Fields are checked in screen order and the first empty one stops submission with its own
		// toast.
		String u_name = name.getText().toString();
		if (Tools.isEmpty(u_name)){
			doToast("\u7487\u75af\u7ded\u934f\u30e5\ue758\u935a\ufffd!");
			return;
		}			
		String u_phone = phone.getText().toString();
		if (Tools.isEmpty(u_phone)){
			doToast("\u7487\u75af\u7ded\u934f\u30e8\u4ec8\u7eef\u7ed8\u67df\u5bee\ufffd!");
			return;
		}		
		// This check reads the displayed text, not provinceName and cityName.
		String u_city = city.getText().toString();
		if (Tools.isEmpty(u_city)){
			doToast("\u7487\u70fd\ufffd\u590b\u5ae8\u9369\u5ea1\u7af6!");
			return;
		}			
		String u_Area = area.getText().toString();
		if (Tools.isEmpty(u_Area)){
			doToast("\u7487\u75af\u7ded\u934f\u30e5\u5c2f\u9358\ufffd!");
			return;
		}				
		String u_address = address.getText().toString();
		if (Tools.isEmpty(u_address)){
			doToast("\u7487\u75af\u7ded\u934f\u30e5\u6e74\u9367\ufffd!");
			return;
		}		
		String u_post = postCode.getText().toString();
		if (Tools.isEmpty(u_post)){
			doToast("\u7487\u75af\u7ded\u934f\u30e9\u5056\u7f02\ufffd!");
			return;
		}else if((u_post.length()!=6)){
			doToast("\u95ad\ue1be\u7d2a\u8e47\u5474\u300f6\u6d63\ufffd!");
			return;
		}	
		showLoadingDialog("\u93bb\u612a\u6c26\u6d93\ufffd...");	
		HttpRequest httpRequest = new HttpRequest();	
		// Both requests expect a MineUserAddrListEntity; the update also sends the id of the item
		// being edited.
		if(!isUpdateAddr){
			httpRequest.request(this, Params.getMineAddUserAddr(u_name, u_phone, provinceName, cityName, u_Area, address.getText().toString(),
					u_post, isdefalut.toString()), MineUserAddrListEntity.class, this);	
		}else{
			httpRequest.request(this, Params.updateUserAddr(String.valueOf(item.getId()),u_name, u_phone, provinceName, cityName, u_Area, address.getText().toString(),
					u_post, isdefalut.toString()), MineUserAddrListEntity.class, this);	
		}
		
	}

	@Override
	public void onSucess(EntityObject entityObject, String url) {
		closeLoadingDialog();
		// Only a MineUserAddrListEntity with error code 0 counts as saved; anything else keeps the
		// form open.
		if (entityObject != null && 0 == entityObject.getErrorCode()
				&& entityObject instanceof MineUserAddrListEntity) {		
				Intent intent = new Intent();
				// MineUserAddrListActivity reloads its list when it receives this action, so the
				// string must match its ACTION constant.
				intent.setAction("com.branefen.addr");
				sendBroadcast(intent);			
				doToast("\u93bb\u612a\u6c26\u93b4\u612c\u59db!");
				finish();
		} else {
			doToast("\u7eef\u8364\u7cba\u8e47\u6b19\u7d1d\u7487\u70fd\u5678\u7487\ufffd!");
		}
	}

	@Override
	public void onFailure(int errorCode, String url) {
		closeLoadingDialog();
		doToast("\u7f03\u6220\u7cb6\u5bee\u509a\u7236\u951b\u5c83\ue1ec\u95b2\u5d88\u762f\u951b\ufffd");
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.new_back:
			finish();
			break;
		case R.id.user_add_addr_btn:		
			requestUserAddrList();
			break;
		case R.id.user_to_addr:
			Intent intentcity = new Intent(MineUserAddressActivity.this, MineUserCityActivity.class);
			// Request code 100 opens the city picker; onActivityResult does not check it.
			startActivityForResult(intentcity, 100);
			break;
		case R.id.user_default_addr_img:
			  // Edit and add mode toggle the same way: "1" becomes "0" with the closed image,
			  // anything else becomes "1" with the open image.
			  if(item!=null){
				  if (isdefalut.equals("1")) {
						isdefalut = "0";
						swit.setImageResource(R.drawable.btn_close);
					} else {
						isdefalut = "1";
						swit.setImageResource(R.drawable.btn_open);	
					}
			  }else{
				  if(isdefalut.equals("1")){
					  isdefalut = "0";
					  swit.setImageResource(R.drawable.btn_close);
				  }else{
					  isdefalut = "1";
					  swit.setImageResource(R.drawable.btn_open);	
				  }
			  }	
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only resultCode is examined; RESULT_OK needs a non-null data intent whose extras hold
		// "provincename" and "cityname".
		switch (resultCode) {
		case RESULT_OK:
			Bundle b = data.getExtras();
			if (b != null) {	
				provinceName = b.getString("provincename");
				cityName = b.getString("cityname");
				city.setText(provinceName + cityName);
			}
			break;
		default:
			break;
		}
	}
}
