/*
 * Car management screen that shows the bound car's series, brand logo and device details, or a
 * fallback view when no car is bound. setUpViews captures the user's cached info into mineMsg and
 * requests the device binding. onSucess saves that reply with Config and calls intData, which
 * redraws from the saved copy. onResume also runs intData and requestBrandLogo, so cached values
 * appear before the network reply. Taps go back, open the brand list tagged with this class's
 * name, or broadcast a switch to the TAG_CARBABY tab and close.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.CarbabyODBEntity;
import com.branefen.ddhapp.entity.CarbabyODBInfo;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineCarEntity;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.MineMileageEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

/**
 * 我的车辆管理页面
 *
 */

public class MineCarType extends BaseActivity implements View.OnClickListener,ImageRequestCallBack,RequestResultCallBack {

    /**
     * 我的车标logo
     */
    private CircleImageView brandLogo;
    /**
     * 此界面的绑定
     */
    private TextView mBandCar;

    private LinearLayout mLl;
    /**
     * 爱车型号
     */
    private TextView carType;
    private ImageView returnBack;
    private TextView titleView;
	private CarbabyODBEntity odbAllMessage;
	/**
	 * Snapshot taken once in setUpViews; intData uses it for the series name, while
	 * requestBrandLogo reads UserManager afresh on every resume.
	 */
	private MineMessageAllEntity mineMsg;
	private TextView mineCar_Number;
	private TextView mineCar_SN;
	private TextView mineCar_Type;
	private TextView mineCar_mileage;
	private TextView mineCar_S_Number;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mine_car_type);
        addToActivityManager();
    }

    @Override
    public void setUpViews() {
        mineMsg = UserManager.getInstance().getUserAllMsg();
        titleView = (TextView) findViewById(R.id.titleView);
        mBandCar = (TextView) findViewById(R.id.tv_band_car);
        mLl = (LinearLayout) findViewById(R.id.car_type_view);
        returnBack = (ImageView) findViewById(R.id.returnView);
        returnBack.setOnClickListener(this);
        mBandCar.setOnClickListener(this);
        mLl.setOnClickListener(this);
        titleView.setText(R.string.mine_car_mgr_text);
        carType = (TextView) findViewById(R.id.car_type);
        brandLogo = (CircleImageView) findViewById(R.id.brand_logo);
        mineCar_Type = (TextView)findViewById(R.id.mine_car_type);
        mineCar_Number = (TextView)findViewById(R.id.mine_car_number);
        mineCar_S_Number = (TextView)findViewById(R.id.mine_car_s_number);
        mineCar_SN = (TextView)findViewById(R.id.mine_car_sn);
        mineCar_mileage = (TextView)findViewById(R.id.mine_car_mileage);
        requestOdbInfo();
    }
    
    private void requestBrandLogo(){
        ImageRequest request = new ImageRequest();
        MineMessageAllEntity mineInfo = UserManager.getInstance().getUserAllMsg();
        if(mineInfo != null && mineInfo.getUserCarInfo()!= null ){
        	 carType.setText(mineInfo.getUserCarInfo().getSeriesName());
        	 // Loads the logo URL into brandLogo; the bitmap is set in onLoadCompleted, and a
        	 // failed load leaves the view unchanged.
        	 request.getImgage(this, brandLogo, mineInfo.getUserCarInfo().getBrandLogo(), this);
        }
       
    }

	@Override
	protected void onResume() {
		super.onResume();
		requestBrandLogo();
		intData();
	}

    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.returnView:
            finish();
            break;
        case R.id.car_type_view:
            Intent inte = new Intent();
            inte.setClass(this, BrandCarActivity.class);
            //从用户中心（我的爱车）修改车辆类型进入列表
            inte.putExtra("from", MineCarType.class.getSimpleName());
            this.startActivity(inte);
            break;
        case R.id.tv_band_car:
            Intent intent = new Intent();
            // Sends the TAB_CHANGE broadcast naming TAG_CARBABY, then finishes without waiting for
            // any reply.
            intent.setAction("com.branefen.ddhapp.broadcast.TAB_CHANGE");
            intent.putExtra("TAB_NAME", "TAG_CARBABY");
            sendBroadcast(intent);
            finish();
            break;
        default:
            break;
        }
    }
    
	public void intData(){
		if (mineMsg != null && mineMsg.getUserCarInfo() != null) {
			carType.setText(mineMsg.getUserCarInfo().getSeriesName());
		}
		// Reads the copy saved by onSucess, so this works from cache on resume and again with
		// fresh data after the reply.
		CarbabyODBEntity odbMsg = Config.getODBBindMessage(this);
		if (odbMsg!=null&&odbMsg.getCarInfo()!=null) {
			findViewById(R.id.safty_view).setVisibility(View.GONE);
			findViewById(R.id.mine_car_msg).setVisibility(View.VISIBLE);
			MineCarEntity carInfo = odbMsg.getCarInfo();
			CarbabyODBInfo odbInfo = odbMsg.getOdbInfo();
			MineMileageEntity mileageInfo = odbMsg.getMileageInfo();
			// The detail panel is made visible even when one of the three parts is missing; the
			// texts are then left as they were.
			if (carInfo!=null&&odbInfo!=null&&mileageInfo!=null) {
				mineCar_Type.setText(carInfo.getBrandName()+carInfo.getSeriesName()+carInfo.getCartypeName());
				mineCar_Number.setText(carInfo.getPlateNumber());
				mineCar_S_Number.setText(carInfo.getChassiscode()); 
				mineCar_SN.setText(odbInfo.getSn());
				// Total mileage arrives as text, is parsed as a float and cast to int, which cuts
				// off the fraction toward zero: "1234.9" shows as 1234. A null or non-numeric
				// value throws here.
				int value = (int)Float.parseFloat(mileageInfo.getTotalMileage());
				String km = getString(R.string.car_bady_km_txt, String.valueOf(value));
				mineCar_mileage.setText(km);
			}
		}else {
			findViewById(R.id.safty_view).setVisibility(View.VISIBLE);
			findViewById(R.id.mine_car_msg).setVisibility(View.GONE);
		}
		
	}


	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
		// The container is the view passed to getImgage, so this assumes it is an ImageView.
		ImageView imageView = (ImageView)container;
		imageView.setImageBitmap(bitmap);
		
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
		
	}

	@Override
	public void onLoadProgress(long current, long total) {
		
	}
	private void requestOdbInfo() {
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getBindMsgParam();
		http.request(this, params, CarbabyODBEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		odbAllMessage = (CarbabyODBEntity) result;
		if (result instanceof CarbabyODBEntity) {
			if (odbAllMessage!=null) {
				// Saved before intData runs, because intData reads the binding from Config, not
				// from this field.
				Config.saveODBBindMessage(MineCarType.this, odbAllMessage);
				intData();
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// Only a message is shown; the cached binding and current views stay as they were.
		doToast("\u7487\u950b\u7730\u93c1\u7248\u5d41\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u7ecb\u5d85\u6097\u95b2\u5d88\u762f...");
	}
}
