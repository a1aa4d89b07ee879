/*
 * Shows the driving-score details for one trip, which is passed in the launching Intent under
 * "data": trip mileage, start and end time, and average speed, plus three advice texts fetched
 * from the server by the trip's drive grade. onCreate sets the layout, then showDrivingScoreData
 * fills the trip fields and calls requestData, which shows a loading dialog and sends the request.
 * onSucess or onFailure closes the dialog and either shows the advice or reports the error.
 * setUpViews binds the views and starts a one-shot slide of tranImg whose distance scales with
 * tranLay's width. showDrivingScoreData relies on the views already being bound when it runs.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.DateStyle;
import com.branefen.ddhapp.common.DateUtil;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.OBDDriverScoreDetailData;
import com.branefen.ddhapp.entity.OBDScoreDetailData;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.http.RequestParams;

/**
 * 驾驶评分详情页面
 */
public class DriveInfoActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	public static final String TAG = "DriveInfoActivity";
    // 返回按钮
    private ImageView mBtnReturn;
    private TextView mTvScore;
    private TextView mTvSave;
    private TextView mTvMethod;
    private LinearLayout mLLScoreBg;
    private Activity mActivity;
    private TextView mTvEndKM;
    private TextView mTvStartTime;
    private TextView mTvEndTime;
    private TextView mTvSpeed;
    private RelativeLayout tranLay;
    private int tran;
    private ImageView tranImg;
    private ImageView [] stars = new ImageView[5]; 
    
    /**
     * Multiplier applied to tranLay's width to get the slide distance; setUpViews overwrites it
     * from the screen width.
     */
    private float comm =2.6f;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = this;
        setContentView(R.layout.activity_drive_info);
        showDrivingScoreData();
    }
    
    /**
     * UNSPECIFIED specs on both axes let the view report its natural width before layout; the call
     * replaces the view's own measured size.
     */
    public static  int getWidth(View view){
		int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
		view.measure(w, h);
	    return view.getMeasuredWidth();
	}
    
    @Override
	public void setUpViews() {
		 mBtnReturn = (ImageView) findViewById(R.id.btn_return);
	     mTvScore = (TextView) findViewById(R.id.tv_drive_info_score);
	     mTvSave = (TextView) findViewById(R.id.tv_drive_info_save);
	     mTvMethod = (TextView) findViewById(R.id.tv_drive_info_method);
	     mBtnReturn.setOnClickListener(this);
	     
	     mLLScoreBg =  (LinearLayout) findViewById(R.id.ll_look_score);
	     mTvScore = (TextView) findViewById(R.id.tv_drive_info_score);
	     mTvSave = (TextView) findViewById(R.id.tv_drive_info_save);
	     mTvEndKM = (TextView) findViewById(R.id.tv_end_km);
	     mTvStartTime = (TextView) findViewById(R.id.tv_start_time);
	     mTvEndTime = (TextView) findViewById(R.id.tv_end_time);
	     mTvSpeed = (TextView) findViewById(R.id.tv_avg_speed);
	     tranImg= (ImageView) findViewById(R.id.tv_tran_img);
	     tranLay= (RelativeLayout) findViewById(R.id.tran_lay);
	     
	     
	     DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		 getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		 int width  = mDisplayMetrics.widthPixels;
		 // Example: a 720 px screen at density 1.5 uses 3.7, a 1080 px screen uses 2.6, and 480 px
		 // or less uses 2.3.
		 if(width==720&&getResources().getDisplayMetrics().density<=1.5){
			 comm=3.7f;
		 }else if(width>480){
			 comm=2.6f;
		 }else{
			 comm=2.3f;
		 }

	     // E.g. a natural width of 100 px with comm 2.6 slides the image 260 px.
	     float trans =comm*getWidth(tranLay);

	     System.out.println(tran+ "  jue   "+trans);
	     // Moves along x only, from 0 to trans, over 2000 ms and once; fillAfter keeps the image
	     // at its end position.
	     TranslateAnimation animation = new TranslateAnimation(0, trans,0, 0 );
	     animation.setDuration(2000);//设置动画持续时间
	     animation.setRepeatCount(0);//设置重复次数
	     animation.setFillAfter(true);
	     animation.setFillBefore(false);
	     
	     tranImg.setAnimation(animation);
	     // startNow begins the animation at once instead of waiting for it to be scheduled.
	     animation.startNow();
    
	}
    
    private final void showDrivingScoreData() {
		Intent intent = getIntent();
		// The launching Intent must carry extras with the trip under "data".
		OBDDriverScoreDetailData data = (OBDDriverScoreDetailData) intent.getExtras().get("data");
		mTvEndKM.setText(getString(R.string.car_bady_drive_info_end_km_txt, data.getMileage()));
		mTvStartTime.setText(DateUtil.StringToString(data.getBeginTime(), DateStyle.HH_MM));
		mTvEndTime.setText(DateUtil.StringToString(data.getEndTime(), DateStyle.HH_MM));
		mTvSpeed.setText(getString(R.string.car_bady_drive_info_speed_txt, data.getAverageSpeed()));
		// The trip's drive grade, sent as a string, selects which advice the server returns.
		int grade = data.getDriveGrade();
		requestData(grade);		
	}
    
    private final void requestData(int grade) {
    	// The loading dialog opened here is closed by both callbacks.
    	showLoadingDialog(null);
    	RequestParams params = Params.getOBDScoreDetail(grade+"");
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this, params, OBDScoreDetailData.class, this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {	
		case R.id.btn_return:
			finish();
			break;
		}
	}
	
	private final void setTextValues(OBDScoreDetailData data) {
		// Null data is ignored: saveAdvice goes to mTvScore, safeAdvice to mTvSave and driveSkill
		// to mTvMethod, each trimmed.
		if(data != null) {
			Log.v(TAG, "saveAdvice = "+data.saveAdvice.toString().trim());
			mTvScore.setText(data.saveAdvice.toString().trim());
			mTvSave.setText(data.safeAdvice.toString().trim());
			mTvMethod.setText(data.driveSkill.toString().trim());
		}
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		Logger.i(TAG, "json:" + json);
	    closeLoadingDialog();
		// A nonzero error code toasts the server's message; with code 0, a result of another type
		// changes nothing.
		if (result.getErrorCode() == 0) {
			if(result instanceof OBDScoreDetailData) {
				OBDScoreDetailData data = (OBDScoreDetailData) result;
				setTextValues(data);
			}
		} else {
			Toast.makeText(this, result.getMsg(), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		// The transport error message is passed straight to doToast.
		doToast(errorMsg);
	}
}
