/*
 * Shows the signed-in user's profile from the user object returned by UserManager: the nickname
 * (or the mobile number), mobile, sex, city, portrait and car brand logo. It also lets the user
 * change the nickname, sex, city and portrait. Taps arrive in onClick, which either shows an
 * overlay added to the window's decor view (photo source or sex chooser) or starts a child
 * activity. onActivityResult then chains gallery or camera pick, crop and upload, or hands on the
 * chosen city. Server replies reach onSucess, which routes nickname and portrait replies by entity
 * class, and sex and city replies by the type field. On success it writes the new value into
 * mineMsg and refreshes the matching view.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.common.Bimp;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineHeadIconEntity;
import com.branefen.ddhapp.entity.MineInfoEntity;
import com.branefen.ddhapp.entity.MineMessageAllEntity;
import com.branefen.ddhapp.entity.MineNickNameEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class MineDetailInfo extends BaseActivity implements ImageRequestCallBack,View.OnClickListener,RequestResultCallBack{
	private ImageView  returnView;
	private TextView titleView;
	/**
	 * headIcon shows the portrait; brandLogo shows the car brand logo and opens MineCarType when
	 * tapped.
	 */
	private CircleImageView headIcon, brandLogo;
	/**
	 * Fetched in setUpViews; onSucess writes confirmed changes back into it, so it is the local
	 * record of what the server accepted.
	 */
	private MineMessageAllEntity mineMsg;
	private TextView nameView,mobileView,sexView,cityView;
	/**
	 * Photo-source overlay, inflated once by changeHeadIcon and afterwards only toggled between
	 * VISIBLE and GONE.
	 */
	private View topView;
	/**
	 * sexChoiceView is the row that opens the chooser; sexChoiceDialog is the chooser overlay,
	 * inflated lazily like topView.
	 */
	private View sexChoiceView,sexChoiceDialog;
	private Uri headIconUri;//头像图片文件的URI
	private String headIconPath;//获取或选取照片的路径
	/**
	 * A value of 2 shows female and any other value shows male. updateSex sets it before the
	 * server answers, so it can hold an unconfirmed value.
	 */
	private int currentSex=0;//用户当前性别状态
	/**
	 * cityName, provinceName, provinceId and cityId hold the pick returned by MineUserCityActivity
	 * until onSucess commits them into mineMsg.
	 */
	private String cityName;
	private String provinceName;
	private int provinceId = 0;
	private int cityId = 0;
	/**
	 * It is not reset after a reply, so a later plain EntityObject reply is routed by whichever of
	 * sex or city was requested last.
	 */
	private int type = 0; //1修改性别 2修改城市
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.minedetail_info);
	}
	
	@Override
	public void setUpViews() {
		mineMsg = UserManager.getInstance().getUserAllMsg();
		headIcon = (CircleImageView)findViewById(R.id.head_icon);
		brandLogo = (CircleImageView)findViewById(R.id.brand_logo);
		brandLogo.setOnClickListener(this);
		findViewById(R.id.head_icon_layout).setOnClickListener(this);
		nameView = (TextView)findViewById(R.id.user_name);
		mobileView = (TextView)findViewById(R.id.user_mobile);
		sexView = (TextView)findViewById(R.id.sex_view);
		titleView = (TextView)findViewById(R.id.titleView);
		sexView.setFocusable(true);
		returnView = (ImageView) findViewById(R.id.returnView);
		returnView.setOnClickListener(this);
		sexChoiceView = findViewById(R.id.mine_sex);
		sexChoiceView.setOnClickListener(this);
		cityView = (TextView)findViewById(R.id.city_view);
		findViewById(R.id.city_layout).setOnClickListener(this);
		initData();
		nameView.setFocusable(false);
	}
	
	/**
	 * Does nothing when the account info is null, not even attaching the name-row listener. When
	 * the nickname is empty, the name view falls back to the mobile number.
	 */
	private void initData() {
		MineInfoEntity userMsg = mineMsg.getUserAccountInfo();
		if(userMsg != null) {
			String name = userMsg.getNickName();
			if(Tools.isEmpty(name)) {
				nameView.setText(userMsg.getMobile());
			} else {
				nameView.setText(userMsg.getNickName());
			}
			mobileView.setText(userMsg.getMobile());
			currentSex = mineMsg.getUserDetailInfo().getSex();
			titleView.setText(R.string.my_account_info);
			if(mineMsg != null && mineMsg.getUserDetailInfo() != null && !Tools.isEmpty(mineMsg.getUserDetailInfo().getCityName())) {
				updateCity(mineMsg.getUserDetailInfo().getProvinceName(),mineMsg.getUserDetailInfo().getCityName());
			} else {
				// With no city stored, a fixed placeholder is shown in the hint colour; updateCity
				// later switches the view back to the normal text colour.
				cityView.setText("\u9358\u5a5a\ufffd\u590b\u5ae8");
				cityView.setTextColor(getResources().getColor(R.color.ui_edit_hide));
			}
			
			// Opens the name editor with request code 100 and passes the shown name.
			// onActivityResult picks up its answer by result code 1001, not by request code.
			findViewById(R.id.user_name_layout).setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent=new Intent(MineDetailInfo.this,ChangeUserNameActivity.class);
					intent.putExtra("name", nameView.getText().toString());
					startActivityForResult(intent, 100);
				}
			});
			setSexStatu();
			// Loading the portrait also triggers the brand logo load.
			getHeadIcon(mineMsg.getUserDetailInfo().getPortrait());
		}
	}
	
	private void setSexStatu() {
		if(currentSex == 2) {
			sexView.setText(R.string.sex_female);
		} else {
			sexView.setText(R.string.sex_male);
		}
	}
	
	/**
	 * The portrait loads asynchronously into headIcon, and onLoadCompleted sets the bitmap once it
	 * arrives.
	 */
	private void getHeadIcon(String url) {
    	ImageRequest request = new ImageRequest();
		request.getImgage(this, headIcon, url, this);
		requestBrandLogo();
	}

	/**
	 * Reads the user object again from UserManager and skips the load when there is no car info.
	 * onResume calls it too, so the logo refreshes after returning from MineCarType.
	 */
	private void requestBrandLogo() {
		ImageRequest request = new ImageRequest();
		MineMessageAllEntity mineInfo = UserManager.getInstance().getUserAllMsg();
		if(mineInfo != null && mineInfo.getUserCarInfo() != null) {
			request.getImgage(this, brandLogo, mineInfo.getUserCarInfo().getBrandLogo(),this);
		}
	}
	
	@Override
	public void onLoadCompleted(View v, String arg1, Bitmap bitmap,
			BitmapDisplayConfig displayConfig, BitmapLoadFrom arg4) {
		// v is whichever ImageView the request targeted, so this one callback serves both headIcon
		// and brandLogo.
		ImageView imageView = (ImageView) v;
		imageView.setImageBitmap(bitmap);
	}
	
	@Override
	public void onLoadFailed(View v, String url, Drawable drawable) {
	}
	
	@Override
	public void onLoadProgress(long current, long total) {
	}

	/**
	 * One listener serves the activity's own views and the buttons inside both overlays. The
	 * overlay is hidden before the camera or gallery is launched.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.view_bg://点击关闭弹出窗口
			closeChoiceView();
			break;
		case R.id.from_camera: 
			closeChoiceView();
			fromCamera();
			break;
		case R.id.from_gallery:
			closeChoiceView();
			fromGallery();
			break;
		case R.id.cancel:
			closeChoiceView();
			break;
		case R.id.sex_bg:
			closeSexView();
			break;
		case R.id.male:
			updateSex(1);
			closeSexView();
			break;
		case R.id.female:
			updateSex(2);
			closeSexView();
			break;
		case R.id.head_icon_layout://更换头像
			changeHeadIcon();
			break;
		case R.id.mine_sex:
			showSexView();
			break;
		case R.id.brand_logo://我的爱车
			startActivity(MineCarType.class);
			break;
		case R.id.city_layout:
			// Request code 101; the picked province and city come back through onActivityResult.
			Intent intent = new Intent(this, MineUserCityActivity.class);
			intent.putExtra("city", mineMsg.getUserDetailInfo().getCityName());
			startActivityForResult(intent, 101);
			break;
		default:
			break;
		}
	}
	
	//调用图库
	private void fromGallery() {
		// Request code 4096; onActivityResult crops the Uri returned in data.getData().
		Intent i = new Intent(Intent.ACTION_PICK,android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, 4096);
	}

	//调用相机
	private void fromCamera() {
		// Nothing is launched unless external storage reports "mounted", because file stays null.
		// The camera writes to SDCARD_HEADICON_PATH through EXTRA_OUTPUT. headIconUri is kept
		// because result 8192 crops that Uri rather than anything in the returned intent.
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String sdStatus = Environment.getExternalStorageState();
			File file = null;
			String SDPATH = Common.SDCARD_CACHE_IMG_PATH;
			if ("mounted".equals(sdStatus)) {      
				File fileDir=new File(SDPATH);
				if(!fileDir.exists()) { 
					fileDir.mkdirs();
				}
				file = new File(Common.SDCARD_HEADICON_PATH);
			}
			if(file != null) {
				headIconPath = file.getPath();
				headIconUri = Uri.fromFile(file);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, headIconUri);
				startActivityForResult(openCameraIntent, 8192);
			}
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	private void closeChoiceView() {
		if(topView != null) {
			topView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * The overlay is added on top of the window's decor view and its four listeners are registered
	 * only at the first inflate. Later calls just make it visible.
	 */
	private void changeHeadIcon() {
		if(topView == null) {
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice1,null);
			((ViewGroup)getWindow().getDecorView()).addView(topView);
			topView.findViewById(R.id.from_camera).setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		topView.setVisibility(View.VISIBLE);
	}
	
	private void showSexView() {
		if(sexChoiceDialog == null) {
			sexChoiceDialog = LayoutInflater.from(this).inflate(R.layout.mine_sex_choice_layout,null);
			((ViewGroup)getWindow().getDecorView()).addView(sexChoiceDialog);
			sexChoiceDialog.findViewById(R.id.male).setOnClickListener(this);
			sexChoiceDialog.findViewById(R.id.female).setOnClickListener(this);
			sexChoiceDialog.findViewById(R.id.sex_bg).setOnClickListener(this);
		}
		sexChoiceDialog.setVisibility(View.VISIBLE);
	}
	
	private void closeSexView() {
		if(sexChoiceDialog != null) {
			sexChoiceDialog.setVisibility(View.GONE);
		}
	}

	//修改性别
	private void updateSex(int sex) {
		type=1;
		 currentSex = sex;
		if(currentSex != mineMsg.getUserDetailInfo().getSex()) {
			showLoadingDialog(null);
			HttpRequest http = new HttpRequest() ;
			http.request(this, Params.getUpdateSexParam(UserManager.getInstance().getSessionId(), sex), EntityObject.class ,this);
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back closes an open sex chooser and skips super, so the activity stays open. An open
			// photo chooser is hidden the same way.
			if(sexChoiceDialog != null && sexChoiceDialog.getVisibility() == View.VISIBLE) {
				closeSexView();
				return false;
			} 
			if(topView != null && topView.getVisibility() == View.VISIBLE) {
				closeChoiceView();
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onSucess(EntityObject result,String json) {
		closeLoadingDialog();
		if (result instanceof MineNickNameEntity) {
			if(result.getErrorCode() == 0) {
				// The stored nickname is taken from nameView, not from the response.
				mineMsg.getUserAccountInfo().setNickName(nameView.getText().toString());
				doToast(R.string.mine_nickname_update_sucess);
			}else{
				doToast(result.getMsg());
			}
		} else if(result instanceof MineHeadIconEntity) {
			if(result.getErrorCode() == 0) {
				MineHeadIconEntity nEntity = (MineHeadIconEntity) result;
				// The new URL is stored and reloaded, and a broadcast is sent so other screens can
				// refresh their portrait.
				mineMsg.getUserDetailInfo().setPortrait(nEntity.getPortraitUrl());
				getHeadIcon(nEntity.getPortraitUrl());
				sentUpdateHeadiconBroad();
				doToast(R.string.mine_headicon_update_sucess);
			} else {
				doToast(R.string.mine_headicon_update_failed);
			}
		} else if(type == 1) {
			if(result.getErrorCode() == 0) {
				mineMsg.getUserDetailInfo().setSex(currentSex);
				setSexStatu();
				doToast(R.string.mine_sex_update_sucess);
			} else {
				doToast(R.string.mine_sex_update_failed);
			}
		} else if(type == 2) {
			if(result.getErrorCode() == 0) {
				// The ids are stored as strings by concatenation; for example provinceId 5 becomes
				// "5".
				mineMsg.getUserDetailInfo().setCityName(cityName);
				mineMsg.getUserDetailInfo().setCityId(cityId+"");
				mineMsg.getUserDetailInfo().setProvinceId(provinceId+"");
				mineMsg.getUserDetailInfo().setProvinceName(provinceName);
				updateCity(provinceName,cityName);
				doToast(R.string.mine_city_update_sucess);
			} else {
				doToast(R.string.mine_city_update_failed);
			}
		}
	}
	
	/**
	 * When cityName equals one of four fixed names, it is shown alone. Otherwise the province
	 * name, a fixed separator and the city name are joined. Either way the text gets the normal
	 * colour in place of the placeholder hint colour.
	 */
	private void updateCity(String provinceName1,String cityName) {
		if("\u9356\u693e\u542b".equals(cityName)
				|| "\u6fb6\u2542\u89e6".equals(cityName) 
				|| "\u95b2\u5d85\u7c21".equals(cityName)
				|| "\u6d93\u5a43\u6363".equals(cityName)) {
			cityView.setText(cityName);
		} else {
		
			cityView.setText(provinceName1+"\u942a\ufffd"+cityName);
		}
		cityView.setTextColor(getResources().getColor(R.color.color_cihei));
	}
	
	@Override
	public void onFailure(int failureCarType,String errMsg) {
		// Only the loading dialog is closed. The label keeps its old value because setSexStatu and
		// updateCity run only on success.
		closeLoadingDialog();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		requestBrandLogo();
	}
	
	/**
	 * Checks in order: empty after trimming, then length, then an inner space. A request is sent
	 * only when the name differs from the stored one. The reply is parsed as MineNickNameEntity,
	 * which onSucess routes by class.
	 */
	private void commitNickName() {
		String name = nameView.getText().toString().trim();
		if(Tools.isEmpty(name)) {
			doToast(R.string.mine_nickname_not_empty);
		} else if(!Tools.checkNickNameLength(name)) {
			doToast(R.string.mine_nickname_length_error);
		} else if(name.contains(" ")) {
			doToast(R.string.mine_nickname_space_error);
		}else {
			String nickName = mineMsg.getUserAccountInfo().getNickName();
			if(!name.equals(nickName)) {
				showLoadingDialog(null);
				HttpRequest http = new HttpRequest() ;
				http.request(this, Params.getCommitNickNameParam(UserManager.getInstance().getSessionId(), name), MineNickNameEntity.class ,this);
			}
		}
	}
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Handled before and apart from the request-code checks, since the name editor reports
    	// through result code 1001.
    	if(resultCode==1001){
    		nameView.setText(data.getStringExtra("name"));
    		mineMsg.getUserAccountInfo().setNickName(data.getStringExtra("name"));
    	}
		// Request codes: 4096 gallery pick leads to a crop, 8192 camera shot leads to a crop,
		// 12288 finished crop leads to an upload, and 101 city pick leads to an update request.
		if(data != null && resultCode == RESULT_OK) {
			if(requestCode == 4096) {//从图库获取图片
				startCropPicture(data.getData());
			} else if(requestCode == 8192) {//相机
				startCropPicture(headIconUri);
			} else if(requestCode == 12288) {//裁剪完成
				uploadHeadIcon();
			}else if(requestCode == 101) {//城市修改
				// Reads the extras keys "provincename1", "provinceId", "cityname" and "cityId";
				// the ids default to 0.
				Bundle b = data.getExtras();
				if (b != null) {
					provinceName = b.getString("provincename1");
					provinceId = b.getInt("provinceId", 0);
					cityName = b.getString("cityname");
					cityId = b.getInt("cityId", 0);
					requestUpdateCityName();
				}
			}
		} else if(requestCode == 8192 && resultCode == RESULT_OK) {
			startCropPicture(headIconUri);
		} else if(requestCode == 12288 && resultCode == RESULT_OK) {
			uploadHeadIcon();
		}
    }
    
	/**
	 * 图片的剪裁
	 * @param uri
	 */
	private void startCropPicture(final Uri uri) {
		// A null Uri starts no crop. The crop is square (aspect 2:2) at 320x320 and writes a JPEG
		// to SDCARD_HEADICON_PATH. With return-data false, the image arrives only as that file,
		// which uploadHeadIcon reads after result 12288.
		if(uri != null) {
			new Thread() {
				public void run() {
					Intent intent = new Intent("com.android.camera.action.CROP"); 
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 2);
					intent.putExtra("aspectY", 2);
					intent.putExtra("outputX", 320);
					intent.putExtra("outputY", 320);
					headIconPath = Common.SDCARD_HEADICON_PATH;
					Uri imgUri = Uri.parse("file://" + Common.SDCARD_HEADICON_PATH);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, imgUri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", false);
					intent.putExtra("return-data", false);
					startActivityForResult(intent, 12288);
				};
			}.start();
		}
	}
	

	//上传头像
	private void uploadHeadIcon() {
		// If the cropped file cannot be decoded, no dialog is shown and nothing is uploaded.
		final Bitmap bitmap = Bimp.getLoacalBitmap(Common.SDCARD_HEADICON_PATH);
		if(bitmap != null) {
			showLoadingDialog(getString(R.string.mine_headicon_uploading));
			new Thread() {
				public void run() {
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();  
					// PNG is lossless, so the quality argument has no effect here. The bytes are
					// fully written into baos before the UI-thread block reads them.
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							if(bitmap != null) {
								HttpRequest http = new HttpRequest() ;
								// The upload is tagged "glsx.common.portrait.update" and parsed as
								// MineHeadIconEntity, so onSucess routes it to the portrait
								// branch. The bitmap is recycled only after its bytes have been
								// copied out.
								http.uploadAsyn(MineDetailInfo.this,Params.getUploadHeadIconParam(UserManager.getInstance().getSessionId(),baos.toByteArray()),
										"glsx.common.portrait.update" , MineHeadIconEntity.class, MineDetailInfo.this);
								bitmap.recycle();
							}
						}
					});
				}
			}.start();
		}
	}
	
	/**
	 * 头像更新成功发送广播更新UI
	 */
	private void sentUpdateHeadiconBroad() {
		// The broadcast carries only the action and no extras.
		Intent intent = new Intent();
		intent.setAction("com.branefen.ddhapp.UPDATE_UI");
		sendBroadcast(intent);
	}
	private void requestUpdateCityName() {
		showLoadingDialog(null);
		// type is set before the request so the reply reaches the city branch. The picked values
		// are committed to mineMsg only on success.
		type = 2;
		HttpRequest httpRequest = new HttpRequest();
		httpRequest.request(this,
				Params.updateAccountCityDetail(provinceId,provinceName,
						cityId,cityName), EntityObject.class, this);
	}
}
