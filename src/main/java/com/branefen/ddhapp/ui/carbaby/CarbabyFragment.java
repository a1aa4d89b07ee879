/*
 * Drives the car-health check screen. On start it redraws the last saved check result and loads
 * the check-item list, either from Config or from the server. Pressing start first asks the server
 * whether the car is running; if it is, the fragment fetches and saves a new result, then replays
 * a scan animation. In that animation a background thread walks every check item and posts SCANED,
 * UPAPATER and SCAN_FINISH messages to the handler, which moves the progress bar, reveals the
 * fault list group by group and finally shows the score. The report button sends the faults to the
 * server, or a clear request when there are no serious problems.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.CheckAdapter;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.Utils;
import com.branefen.ddhapp.entity.CarCheckObj;
import com.branefen.ddhapp.entity.CarStatusEntity;
import com.branefen.ddhapp.entity.CheckCarEntity;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.widget.AnnularScaleView;
import com.branefen.ddhapp.ui.widget.CostAnalyzeDialog;
import com.lidroid.xutils.http.RequestParams;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 车宝页面
 * 
 *
 */
public class CarbabyFragment extends BaseFragment implements View.OnClickListener, RequestResultCallBack,ExpandableListView.OnChildClickListener {

	public static final String TAG = "CarBadyFragment";
	/**
	 * Request codes for the check and settings activities started with startActivityForResult.
	 */
	private final int CARBABY_CAR_CHECK = 0x00001000;
	private final int CARBABY_CAR_BIND = 0x00001002;
	
	/**
	 * Message.what codes posted by the scan thread: SCANED once per item, UPAPATER after each
	 * group with arg1 set to the group index, and SCAN_FINISH once at the end.
	 */
	private final static int SCANED = 0, SCAN_FINISH = 1,UPAPATER = 2,SCANEDED = 3;
	private View mainView;
	private Button btnStart;
	private TextView scoreValue, tvCheckScores, tvCheckDec;
	
	private ImageButton ibTbao;
	private ProgressBar pBar;
	private AnnularScaleView mAnnularScaleView;
	private CheckCarEntity mCheckCarEntity;
	/**
	 * Five slots of fault lists in the order B, U, P, C, other, built by addCarData; a category
	 * with no faults is stored as null.
	 */
	private List<List<CheckCarEntity.ErroCar>> mCarData;
	private ExpandableListView exList;
	private CarCheckObj carObj;
	private CarCheckObj.MapsObj mapsObj;
	/**
	 * Check-item names in five groups in the order B, C, L, P, U, taken from mapsObj by addList
	 * and walked by the scan thread.
	 */
	private List<List<String>> mList;
	private CheckAdapter mAdapter;
	public boolean mFalg = true;
	private SimpleDateFormat df;
	private Date date1;
	private boolean isFinishing = false;
	/**
	 * Label and number handed to the adapter when group i is revealed; ArrNum[i] is always i + 1.
	 */
	private String[] strNum = { "", "", "", "", "" };
	private int[] ArrNum = { 1, 2, 3, 4, 5 };
	/**
	 * Sum of the type A and type B counts of the current result; check_clear picks the report or
	 * the clear method by whether it is above zero.
	 */
	private int mSeriousProblemCount;
	/**
	 * Index of the next progress-bar step, reset to zero by setData.
	 */
	int progress = 0;
	/**
	 * Total item count across all groups, used as the progress bar's maximum.
	 */
	int countSize = 0;
	/**
	 * numList and List hold the labels and fault groups revealed so far in the current scan;
	 * anCarCheck empties both before it starts.
	 */
	private ArrayList<String> numList= new ArrayList<String>();
	private List<List<CheckCarEntity.ErroCar>> List = new ArrayList<List<CheckCarEntity.ErroCar>>();
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.tab_carbaby2, container, false);
		return mainView;
	}

	@SuppressLint("SimpleDateFormat")
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Dates are kept to the day, so the saved check date parses to midnight of that day.
		df = new SimpleDateFormat("yyyy-MM-dd");
		// Must run first, because getCheckCar and addList write into the views it looks up.
		setUpViews();
		getCheckCar(); //获取首页消息
		checkPro();//检测配置文件
	}

	private void setUpViews() {

		btnStart = (Button) mainView.findViewById(R.id.btn_start_checking);
		btnStart.setOnClickListener(this);

		mAnnularScaleView = (AnnularScaleView) mainView
				.findViewById(R.id.annular_View);
		scoreValue = (TextView) mainView.findViewById(R.id.tv_scroces);
		tvCheckScores = (TextView) mainView.findViewById(R.id.tv_check_scores);
		tvCheckDec = (TextView) mainView.findViewById(R.id.tv_check_dec);
		pBar = (ProgressBar) mainView.findViewById(R.id.carbaby_pb);

		((TextView) mainView.findViewById(R.id.tv_capacity_car)).setText("");

		ibTbao = (ImageButton) mainView.findViewById(R.id.ib_carcheck);
		ibTbao.setOnClickListener(this);
		mainView.findViewById(R.id.ib_share_return).setOnClickListener(this);

		exList = (ExpandableListView) mainView
				.findViewById(R.id.carbaby_check_elv);

		mAdapter = new CheckAdapter(getActivity());
		exList.setAdapter(mAdapter);
		exList.setOnChildClickListener(this);

		mainView.findViewById(R.id.introduce).setOnClickListener(this);
		mainView.findViewById(R.id.btn_start_check).setOnClickListener(this);
		mainView.findViewById(R.id.tv_car_bady_setting).setOnClickListener(this);
		// All five home entries share this fragment's click listener.
		for (int id : new int[] { R.id.tv_car_bady_location, R.id.tv_car_bady_points,
				R.id.tv_car_bady_guide, R.id.tv_car_bady_know, R.id.tv_car_bady_after }) {
			mainView.findViewById(id).setOnClickListener(this);
		}
	}
	
	/**
	 * Shared callback for both the car-status request and the check-result request; the branch is
	 * chosen by the result's type and error code.
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		if(result.getErrorCode() == 0 && result instanceof CheckCarEntity){
			//检测车健康
			if (result != null) {
				mCheckCarEntity = (CheckCarEntity) result;
				if (mCheckCarEntity != null) {
					if(mCheckCarEntity.getResult()!=null ){
						Config.saveCarCheckObj(getActivity(), mCheckCarEntity);
						// Type A and type B counts are parsed as integers and added, for example
						// "2" and "1" give 3.
						mSeriousProblemCount = Integer.parseInt(mCheckCarEntity.getResult().getTypeANo()) + Integer.parseInt(mCheckCarEntity.getResult().getTypeBNo());
						// addCarData must run before carCheck so that the handler's UPAPATER and
						// SCAN_FINISH steps find mCarData filled.
						addCarData();
						carCheck();//检测车辆				
					}
				}
			}
		}else if(result != null && result instanceof CarStatusEntity){
			CarStatusEntity mCarStatusEntity = (CarStatusEntity) result;
			
			if(result.getErrorCode() == 0){
				// When the status code is 0 and the pulled-out flag is set, only a toast is shown;
				// otherwise a new check result is requested.
				if(mCarStatusEntity.isPullOut()){
					doToast("");
				}else{//如果车子非熄火状态，连接Obd
					checkCar();
				}
			}else{
				doToast(mCarStatusEntity.getMsg());//获取数据失败
			}
		}else if(result.getErrorCode() == 3004){
			isOnlineNO();//无OBD故障码提示
		}else{
			doToast(R.string.car_bady_checked_failed);
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
		doToast(errorMsg);
	}

	@SuppressLint("NewApi")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.introduce:
			toIntroducePage(getString(R.string.introduce_check_car_title), 0, 3);
			break;
		case R.id.ib_share_return:
			getActivity().finish();
			break;
		// Starts the chain: status request, then check-result request, then the scan animation.
		case R.id.btn_start_checking: // 检测车辆
			//开始检测
			requestGetCarStatus();
			
			break;
		case R.id.ib_carcheck://故障清除
			check_clear();
			break;
		case R.id.btn_start_check: // 自检动画，然后车况
			startActivityForResult(new Intent(getActivity(), CheckCarActivity.class), CARBABY_CAR_CHECK);
			break;
		case R.id.tv_car_bady_setting: // 车宝设置
			startActivityForResult(new Intent(getActivity(), SettingActivity.class), CARBABY_CAR_BIND);
			break;
		case R.id.tv_car_bady_location: // 车宝首页的入口：位置、积分、指南、认识车宝、售后
			startActivity(new Intent(getActivity(), CarbabyLocation.class));
			break;
		case R.id.tv_car_bady_points:
			startActivity(new Intent(getActivity(), PointsActivity.class));
			break;
		case R.id.tv_car_bady_guide:
			startActivity(new Intent(getActivity(), CarbabyGuide.class));
			break;
		case R.id.tv_car_bady_know:
			startActivity(new Intent(getActivity(), KnowActivity.class));
			break;
		case R.id.tv_car_bady_after:
			startActivity(new Intent(getActivity(), AfterMarketActivity.class));
			break;
		default:
			break;
		}
	}
	
	/*
	 * 检测车辆
	 * 
	 */
	private void carCheck(){
		// Start stays disabled until setData enables it again at SCAN_FINISH, and the score is
		// blanked before the animation runs.
		btnStart.setEnabled(false);
		setVoid();
		if (!Utils.isNetworkConnected(getActivity())) {
			doToast(getActivity().getResources().getString(
					R.string.network_disconnect));
		} else {
			// The scan is skipped when Tools.isFastDoubleClick reports a quick repeat tap.
			if (!Tools.isFastDoubleClick()){
				anCarCheck();
			}
		}
	}

	private void isOnlineNO() {
		startDetailDialog("", getResources().getString(R.string.obd_checkfail));
	}

	private void setRelease() {
		mFalg = false;
		isFinishing = true;
	}

	/**
	 * Records today as the check date and clears the reported flag before requesting a new result,
	 * so showIntoTb can show the report button again for the new faults.
	 */
	private void checkCar() { // 检测车健康度
		if (!Utils.isNetworkConnected(getActivity())) {
			doToast("");
		} else {
			showLoadingDialog(null);
			// Hidden until showTb decides at SCAN_FINISH whether any faults exist.
			ibTbao.setVisibility(View.GONE);
			String dateStr = df.format(new Date());
			Config.saveCheckDate(getActivity(), dateStr);
			Config.saveShangbao(getActivity(), false);
			RequestParams params = Params.getCarCheckResultParam();
			HttpRequest request = new HttpRequest();
			request.request(getActivity(), params, CheckCarEntity.class, this);
		}
	}

	/**
	 * 显示上一次的评分
	 */
	public void getCheckCar(){
		
		// Nothing changes when no result was saved.
		mCheckCarEntity = Config.getsaveCarCheckObj(getActivity());
		
		if(null != mCheckCarEntity){
			
			mSeriousProblemCount = Integer.parseInt(mCheckCarEntity.getResult().getTypeANo()) + Integer.parseInt(mCheckCarEntity.getResult().getTypeBNo());
			
			// The score is parsed as a float and truncated, for example "87.6" becomes 87.
			int score =(int) Float.parseFloat(mCheckCarEntity.
					getResult().getVehicleScore()) ;
			//动画效果
			mAnnularScaleView.update(score);
			tvCheckScores.setText(String.valueOf(score));
			
			scoreValue.setVisibility(View.VISIBLE);
			tvCheckScores.setTextSize(70);
			//获取Config上次检测时间
			try {
				date1 = df.parse(Config.getCheckDate(getActivity()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			Date date2 = new Date();
			// 计算间隔天数
			long day = (date2.getTime()-date1.getTime())/(24*60*60*1000);
			if(day >= 10){
				tvCheckDec.setText("" );
			}else{
				tvCheckDec.setText(""+ mCheckCarEntity.getScoreTime());
			}
			
			addCarData();
			//绘制首页升保按钮
			showIntoTb();
			// A fresh adapter built from the saved faults replaces the one set in setUpViews.
			exList.setAdapter(new CheckAdapter(getActivity(),mCarData));
		}
	}
	
	/**
	 * 检测配置文件
	 */
	private void checkPro() {
		// Uses the cached item config when there is one; otherwise it requests it, and addList
		// runs from the callback once the reply arrives.
		mapsObj = Config.getCarCheck(getActivity());
		if (mapsObj == null) { // 配置文件
			RequestParams params = Params.getCarCheckProObj();
			HttpRequest request = new HttpRequest();
			request.request(getActivity(), params, CarCheckObj.class,
					requestBrandCarInfoCallBack);
		} else {
			addList();
		}
	}

	/**
	 * Collects the five groups and adds every item to countSize (it is not reset here) to set the
	 * bar maximum; with groups of 3, 2, 0, 4 and 1 items the maximum becomes 10.
	 */
	private void addList() {
		if (mapsObj != null) {
			mList = new ArrayList<List<String>>();
			mList.add(mapsObj.getB());
			mList.add(mapsObj.getC());
			mList.add(mapsObj.getL());
			mList.add(mapsObj.getP());
			mList.add(mapsObj.getU());
			if (mList != null) {
				for (int i = 0; i < mList.size(); i++) {
					for (int j = 0; j < mList.get(i).size(); j++) {
						countSize++;
					}
				}
				if (countSize > 0) {
					pBar.setMax(countSize);
				}
			}
		}
	}

	/**
	 * Runs the animation on a new thread: one SCANED message per item with a 30 ms pause, an
	 * UPAPATER message after each group carrying its index, then one SCAN_FINISH. Views are
	 * touched only by the handler, never by this thread.
	 */
	private void anCarCheck() {
		numList.clear();
		List.clear();
		new Thread() {
			@Override
			public void run() {
				// If mList is null, the loop is skipped and only SCAN_FINISH is posted.
				for (int i = 0; mList != null && i < mList.size(); i++) {
					for (int j = 0; j < mList.get(i).size(); j++) {
						try {
						setMsg(0,mList.get(i).get(j),0);
						Thread.sleep(30);
						} catch (Exception e) {
						e.printStackTrace();
						}
					}
					setMsg(UPAPATER,"",i);
				}
				setMsg(SCAN_FINISH,"",0);
			}
		}.start(); 
	}

	/**
	 * Shows the final score from mCheckCarEntity and enables start again; progress is reset so the
	 * next scan starts the bar at zero.
	 */
	private void setData() {
		progress = 0;
		if (mCheckCarEntity != null) {
			int score =(int) Float.parseFloat(mCheckCarEntity.
					getResult().getVehicleScore()) ;
			//动画效果
			mAnnularScaleView.update(score);
			tvCheckScores.setText(String.valueOf(score));
			tvCheckScores.setTextSize(70);
			scoreValue.setVisibility(View.VISIBLE);
			tvCheckDec.setText(""+ mCheckCarEntity.getScoreTime());
			btnStart.setEnabled(true);
		}
	}

	/**
	 * Created without a Looper argument, so it handles messages on the thread that constructs the
	 * fragment, where it may update views.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SCANED:
				tvCheckDec.setText(""+ (String) msg.obj);
				// Post-increment: the first item sets the bar to 0, and item n sets it to n - 1.
				pBar.setProgress(progress++);
				break;
			case SCAN_FINISH:
				setData();
				showTb();
				break;
				
			case UPAPATER:
				int i = msg.arg1;
				// When mCarData has one to five slots, group i's fault list, which may be null, is
				// appended with its label. A new adapter is then built from everything revealed so
				// far, with number ArrNum[i]. Otherwise only the label is appended.
				if(mCarData!=null&&mCarData.size()>0&&mCarData.size()<6&&strNum[i]!=null){
					numList.add(strNum[i]);
					List.add(mCarData.get(i));
					mAdapter=null;
					mAdapter = new CheckAdapter(getActivity());
					mAdapter.setData(List, numList, ArrNum[i]);
					exList.setAdapter(mAdapter);
					
				}else{
					if(strNum[i]!=null){
						mAdapter=null;
					     numList.add(strNum[i]);	
					     mAdapter = new CheckAdapter(getActivity());
					     mAdapter.setData(null, numList, ArrNum[i]);
					     exList.setAdapter(mAdapter);
					}
					
				}
				break;
			}
		}
	};

	/**
	 * Packs a what code, a text and a number into a pooled Message and posts it to the handler;
	 * the scan thread calls it.
	 */
	private void setMsg(int flag, String str, int num) {
		Message msg = Message.obtain();
		msg.what = flag;
		msg.obj = str;
		msg.arg1 = num;
		handler.sendMessage(msg);
	}

	/**
	 * Callback for the item-config request: it saves the maps object to Config so that later
	 * launches skip the request, then builds mList.
	 */
	private RequestResultCallBack requestBrandCarInfoCallBack = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			if (result.getErrorCode() == 0
					&& result instanceof CarCheckObj) {
				if (result != null) {
					carObj = (CarCheckObj) result;
					mapsObj = carObj.getMaps();
					Config.saveCarCheck(getActivity(), mapsObj);
					addList();
				}
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			closeLoadingDialog();
			doToast(errorMsg);
		}
	};

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {

		sendIntent(groupPosition, childPosition);

		// Returns false, so this listener does not consume the click.
		return false;
	}

	/**
	 * Opens the fault detail screen with the chosen fault as a Serializable extra under "Data".
	 */
	private void sendIntent(int groupPosition, int childPosition) {
		mCarData.get(groupPosition).get(childPosition);

		CheckCarEntity.ErroCar data = mCarData.get(groupPosition).get(
				childPosition);
		Intent intent = new Intent(getActivity(), FaultMsgActivity.class);
		Bundle bundle = new Bundle();
		bundle.putSerializable("Data", data);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	/**
	 * 填充故障数据前的数据初始化
	 */
	public void addCarData() {
		// Yields five slots when a result exists and an empty list otherwise; with faults only in
		// category P the slots are [null, null, P-list, null, null].
		mCarData = new ArrayList<List<CheckCarEntity.ErroCar>>();
		if (mCheckCarEntity != null) {
			for (int i = 0; i < 5; i++) {
				if (i == 0
						&& mCheckCarEntity.getResult().getCategoryBNo()
								.getList() != null
						&& mCheckCarEntity.getResult().getCategoryBNo()
								.getList().size() > 0) {
					mCarData.add(mCheckCarEntity.getResult()
							.getCategoryBNo().getList());
				} else if (1 == i
						&& mCheckCarEntity.getResult().getCategoryUNo()
								.getList() != null
						&& mCheckCarEntity.getResult().getCategoryUNo()
								.getList().size() > 0) {
					mCarData.add(mCheckCarEntity.getResult()
							.getCategoryUNo().getList());
				} else if (2 == i
						&& mCheckCarEntity.getResult().getCategoryPNo()
								.getList() != null
						&& mCheckCarEntity.getResult().getCategoryPNo()
								.getList().size() > 0) {
					mCarData.add(mCheckCarEntity.getResult()
							.getCategoryPNo().getList());
				} else if (3 == i
						&& mCheckCarEntity.getResult().getCategoryCNo()
								.getList() != null
						&& mCheckCarEntity.getResult().getCategoryCNo()
								.getList().size() > 0) {
					mCarData.add(mCheckCarEntity.getResult()
							.getCategoryCNo().getList());
				} else if (4 == i
						&& mCheckCarEntity.getResult().getCategoryOhterNo()
								.getList() != null
						&& mCheckCarEntity.getResult().getCategoryOhterNo()
								.getList().size() > 0) {
					mCarData.add(mCheckCarEntity.getResult()
							.getCategoryOhterNo().getList());
				} else {
					mCarData.add(null);
				}
			}
		}
	}

	/**
	 * 绘制空白
	 */
	public void setVoid() {
		// Blanks the score ring, shrinks the score text and sets the adapter built with the
		// argument 1 while the scan runs.
		mAnnularScaleView.update(0);
		tvCheckScores.setTextSize(30);
		tvCheckScores.setText("");
		scoreValue.setVisibility(View.GONE);
		exList.setAdapter(new CheckAdapter(getActivity(), 1));
	}

	
	protected void check_clear() {
		// Marks the faults as reported before the request is sent; showIntoTb reads this flag to
		// hide the report button on later launches.
		Config.saveShangbao(getActivity(), true);
		Map<String, String> map = new HashMap<String, String>();
		String sn = Config.getOBDDevice().getSn();
		map.put("sn", sn);
		// Serious problems send the report method; otherwise the clear method is sent.
		if(mSeriousProblemCount> 0){
			map.put("method", "glsx.show.mobile.reportfault");
		}else{
			map.put("method", "glsx.show.mobile.clearfault");
		}
		map.put("classify_id", "");
		showLoadingDialog(null);
		RequestParams params = Params.getParams(map);
		HttpRequest request = new HttpRequest();
		request.request(getActivity(), params, EntityObject.class,
				requestBrandCarInfoCallShangBao);
	}
	/**
	 * On success the report button is hidden; a null result or a non-zero code shows the failure
	 * toast.
	 */
	private RequestResultCallBack requestBrandCarInfoCallShangBao = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject result, String json) {
			closeLoadingDialog();
			if (result!=null&&result.getErrorCode() == 0) {
				doToast(R.string.report_success);
				ibTbao.setVisibility(View.GONE);
			}else{
				doToast(R.string.report_fail);
			}
		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			Logger.e(TAG, String.format("",
					errorCode, errorMsg));
			doToast(R.string.report_fail);
			closeLoadingDialog();
		}
	};
	private CostAnalyzeDialog mCostAnalyzeDialog = null;
	/**
	 * 有故障数据时显示上报按钮
	 */
	private void showTb() {
		// Shows the report button if any slot holds faults; it never hides the button, since
		// checkCar already did that.
		for(int i=0;i<mCarData.size();i++){
			if(mCarData.get(i)!=null){
				ibTbao.setVisibility(View.VISIBLE);
			}
		}
	}
	/**
	 * 首页升保按钮进入
	 */
	private void showIntoTb() {
		// If any slot holds faults, visibility follows the saved reported flag: if already
		// reported, the button is hidden; otherwise it is shown.
		for(int i=0;i<mCarData.size();i++){
			if(mCarData.get(i)!=null){
				if(Config.getShangbao(getActivity())){
					ibTbao.setVisibility(View.GONE);
				}else{
					ibTbao.setVisibility(View.VISIBLE);
				}
			}
		}
	}
	
	/**
	 * 显示一个dialog
	 */
	private void startDetailDialog(String title, String detail) {
		// Built once and reused until stopDetailDialog clears it; the key listener is attached
		// again on every show.
		if (mCostAnalyzeDialog == null) 
		{
			mCostAnalyzeDialog = CostAnalyzeDialog.createDialog(getActivity());
			mCostAnalyzeDialog.setCancelable(false);
		}
		
		mCostAnalyzeDialog.setMessage(title,detail);
		mCostAnalyzeDialog.setOnKeyListener(onKeyListener);
		mCostAnalyzeDialog.show();
	}
	
	private DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() 
	{

		@Override
		public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
			// A Back key-down dismisses and drops the dialog; returning false lets the event
			// continue.
			if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN))
			{
				stopDetailDialog();
			}
			return false;
		}
		
	};
	
	/**
	 * dialog不显示
	 */
	private void stopDetailDialog(){
		if(mCostAnalyzeDialog != null){
			mCostAnalyzeDialog.dismiss();
			mCostAnalyzeDialog = null;
		}
	}
	
	
	/**
	 * 获取车状态，车是不是点火
	 */
	private void requestGetCarStatus(){
		// Without a device serial number the tap does nothing.
		if(Config.getOBDDevice() == null
				|| Config.getOBDDevice().getSn() == null
				|| Config.getOBDDevice().getSn().equals(""))
			return;
		String sn = Config.getOBDDevice().getSn();
		HttpRequest http = new HttpRequest();
		RequestParams params = Params.getDiDiCarStatus(sn);
		// Passes this fragment as the callback, so the reply lands in the CarStatusEntity branch
		// of onSucess.
		http.request(getActivity(), params, CarStatusEntity.class, this);
	}
	

}
