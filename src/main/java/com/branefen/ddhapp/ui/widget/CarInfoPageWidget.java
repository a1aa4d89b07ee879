/*
 * Builds the car-check page view for a CarbabyFragment and fills it with a check result. The
 * constructor inflates the layout, looks up its views and routes both start buttons' clicks to the
 * fragment. showCarInfoDefault shows placeholder text. setCheckCarScoreData shows the truncated
 * score, moves the scale and sets a graded, coloured description from the app config.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.entity.CarCofigItem;
import com.branefen.ddhapp.entity.CheckClassData;
import com.branefen.ddhapp.entity.ConfigMsgEntity;
import com.branefen.ddhapp.ui.carbaby.CarbabyFragment;

/**
 * 车况检测页界面
 *
 */
public class CarInfoPageWidget extends BasePageWidget{
	
	private final String TAG = "CarInfoPageWidget";

    /**分数文本框**/
    private TextView scoreView = null;
    /**检测标志**/
    private View bgCircle = null;
    /**分数刻度**/
    private AnnularScaleView scaleView =null;
    /**车状态描述**/
    private TextView scoreDesView = null;

    /**ui布局**/
    private final View mView;
    /**存放指针**/
    private RelativeLayout car_check_layout = null;
    private Context mContext;
    //父节点
    private CarbabyFragment mParent;
    private Button mBtnCheckScore;
    private TextView printSroce;
    private Button mBtnCheckScores;
   
    /**
     * 构造函数
     */
    public CarInfoPageWidget(CarbabyFragment parent) {
    	mParent = parent;
    	// The fragment must be attached to an activity here, since that context inflates the
    	// layout and later reads resources and config.
    	mContext = parent.getActivity();
		mView = LayoutInflater.from(mContext).inflate(R.layout.carbaby_car_check, null);
		setUpView();
	}
    /**
     * wiget初始化
     */
    public void setUpView() {
    	printSroce = (TextView) mView.findViewById(R.id.tv_point_score);
    	car_check_layout = (RelativeLayout) mView.findViewById(R.id.car_check_layout);
    	mBtnCheckScore = (Button) mView.findViewById(R.id.btn_start_check);
    	// Both buttons share the fragment as listener, which tells them apart by view id.
    	mBtnCheckScore.setOnClickListener(mParent);
    	
    	scoreView = (TextView) mView.findViewById(R.id.tv_check_score);
    	
    	scoreDesView = (TextView) mView.findViewById(R.id.tv_check_des);
    	//指针相应组件
		bgCircle = mView.findViewById(R.id.bg_circle);
 		
    	scaleView = (AnnularScaleView) mView.findViewById(R.id.scaleView);
    	
    	mBtnCheckScores = (Button) mView.findViewById(R.id.btn_start_checks);
    	mBtnCheckScores.setOnClickListener(mParent);
	}
    
    /**
     * 默认展示 
     * */
	public void showCarInfoDefault(){
		car_check_layout.setVisibility(android.view.View.VISIBLE);
		scoreView.setText(R.string.car_bady_default_tip_txt);//默认不显示任何分数
    	scoreDesView.setText(R.string.car_bady_default_tip_txt);//默认不显示提示信息
	} 
    
    /**
     * 展示车况检测返回数据
     */
    public void setCheckCarScoreData(CheckClassData data,String vehicleCode){
    	// The score is parsed as a float and truncated toward zero, so "87.9" gives 87; a
    	// non-numeric string throws NumberFormatException.
    	int score = (int)Float.parseFloat(data.getVehicleScore());
    	car_check_layout.setVisibility(View.VISIBLE);
    	scoreView.setText(String.valueOf(score));
    	// getDimension already returns pixels, so the size is applied in COMPLEX_UNIT_PX without
    	// scaling again.
    	scoreView.setTextSize(TypedValue.COMPLEX_UNIT_PX, mContext.getResources().getDimension(R.dimen.text_size_drive_score_item));
    	printSroce.setVisibility(View.VISIBLE);
        //更新指针位置
        scaleView.update(score);
		//更新车状况描述文字
        setLevelData(data);
	}
    /**
     * 设置UI可见
     */
    public void setUIVisible(){
    	car_check_layout.setVisibility(View.VISIBLE);
    }
   public void setData() {
	   
	}
    /**
     * 设置级别说明
     */
    private void setLevelData(CheckClassData data) {
    	// Without a config, the description and its colour keep whatever they showed before.
    	ConfigMsgEntity config = Config.getConfigFile(mContext);
    	int score = (int)Float.parseFloat(data.getVehicleScore());
		if (config != null) {
			String FAG = "";
			// Grades by band: below 25 is D, 25–49 is C, 50–74 is B and 75 or more is A, so a
			// score of 60 gives B.
			if (score<25) {
				FAG = "D";
			}else if (score<50) {
				FAG = "C";
			}else if (score<75) {
				FAG = "B";
			}else {
				FAG = "A";
			}
			CarCofigItem configItem = config.getCarConditionItemByCode(FAG);
			// Only the text before the first occurrence of the separator literal is shown; a memo
			// without it is shown whole.
			String[] sr = configItem.getMemo().split("\u951b\ufffd");
			// Colours follow the same bands as the grades, from red for D to green for A.
			if (score<25) {
				scoreDesView.setTextColor(Color.rgb(239, 88, 77));
			} else if (score<50) {
				scoreDesView.setTextColor(Color.rgb(246, 140, 39));
			} else if (score<75) {
				scoreDesView.setTextColor(Color.rgb(255, 240, 0));
			} else {
				scoreDesView.setTextColor(Color.rgb(71, 255, 21));
			}
			scoreDesView.setText(sr[0]);	
		}
		mContext.getResources();
	}
    @Override
    public View getView() {
		return mView;
	}
}
