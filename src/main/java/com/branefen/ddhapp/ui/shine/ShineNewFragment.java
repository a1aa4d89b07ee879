/*
 * Hosts the post feed screen: a two-page pager holding the newest and hot post lists, switched by
 * two radio buttons, plus a theme banner and the entry point for creating a post. On resume it
 * requests the current theme when Config.getThemeTime allows it, and shows the first theme's sub
 * name in the banner. The add button opens an overlay on the window to choose camera or gallery.
 * The chosen image goes to the system crop activity, which writes to the CROP file, and the crop
 * result opens ShineAddPostActivity with that path. onActivityResult also takes result codes 1001
 * and 1002 from the pages' detail screens to update one page, and 2002 to reopen the choice
 * overlay.
 */
package com.branefen.ddhapp.ui.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.ViewPagerAdapter;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineThemeEntity;
import com.branefen.ddhapp.entity.ShineThemeEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragment;
import com.branefen.ddhapp.ui.mine.MineShineActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ShineNewFragment extends BaseFragment implements View.OnClickListener,ViewPager.OnPageChangeListener{
	private View mainView;
	private ShineNewPage newpage;
	private ShineHotPage hotpage;
	private ViewPager viewPager;
	private RadioButton mShineNew;
	private RadioButton mShineHot;
	private List<View> viewList;
	private View topView;
	private ImageView back;
	private ImageView add;
	private RelativeLayout shineThemeLay;
	private ImageView shineThemeCance;
	private ImageView toTheme;
	private TextView shineThemeTitle;
	/**
	 * Latest theme response. It is passed to ShineThemeActivity when the banner is tapped, and
	 * stays null until a theme request succeeds with error code 0.
	 */
	private ShineThemeEntity entity;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mainView = inflater.inflate(R.layout.shine_new_fragment, container, false);
		return mainView;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		init();
	}

	private void init() {
		back=(ImageView) mainView.findViewById(R.id.to_my_post);
		add=(ImageView) mainView.findViewById(R.id.add_post);
		shineThemeLay = (RelativeLayout) mainView.findViewById(R.id.shine_theme_lay);
		
		// Drawable alpha runs 0 to 255, so 200 leaves the banner background about 78% opaque.
		shineThemeLay.getBackground().setAlpha(200);
		shineThemeCance = (ImageView) mainView.findViewById(R.id.shine_theme_cance);
		shineThemeTitle = (TextView) mainView.findViewById(R.id.shine_theme_title);
		shineThemeCance.setOnClickListener(this);

		viewPager=(ViewPager) mainView.findViewById(R.id.shine_viewpager);
		viewPager.setEnabled(false);
		newpage=new ShineNewPage(getActivity(),this);
		hotpage=new ShineHotPage(getActivity(),this);
		viewList=new ArrayList<View>();
		// The order of adding sets the page indexes: 0 is newest and 1 is hot. setCheckStatu and
		// onPageSelected both depend on this order.
		viewList.add(newpage.getView());
		viewList.add(hotpage.getView());
		viewPager.setAdapter(new ViewPagerAdapter(viewList));
		viewPager.setOnPageChangeListener(this);
		mShineNew=(RadioButton) mainView.findViewById(R.id.shine_new_btn);
		mShineNew.setOnClickListener(this);
		mShineHot=(RadioButton) mainView.findViewById(R.id.shine_hot_btn);
		mShineHot.setOnClickListener(this);
		// Starts on the newest tab, which also sets the initial text colors of both buttons.
		setCheckStatu(mShineNew);
		back.setOnClickListener(this);
		add.setOnClickListener(this);
		shineThemeLay.setOnClickListener(this);
		shineThemeCance.setOnClickListener(this);
	}
	
	/**
	 * Shows the banner with the item's sub name only while Config.getThemeTime returns true;
	 * otherwise it hides the banner. Its only caller is the theme callback, which passes the first
	 * result.
	 */
	private void showThemeUI(ShineThemeEntityItem item) {
		if(Config.getThemeTime(getActivity())){
			shineThemeLay.setVisibility(View.VISIBLE);
			shineThemeTitle.setText(item.getSubName());
		}else{
			shineThemeLay.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Keeps the radio check, the text colors (white for the selected button, ser_blue for the
	 * other) and the pager position in step. It is called from button taps and from
	 * onPageSelected, so a swipe and a tap end in the same state. A button that is neither field
	 * changes nothing.
	 */
	private void setCheckStatu(RadioButton button){
		if(mShineNew==button){
			mShineNew.setChecked(true);
			mShineNew.setTextColor(getResources().getColor(R.color.white));
			mShineHot.setTextColor(getResources().getColor(R.color.ser_blue));
			viewPager.setCurrentItem(0, true);
		}else if(mShineHot==button){
			mShineHot.setChecked(true);
			mShineNew.setTextColor(getResources().getColor(R.color.ser_blue));
			mShineHot.setTextColor(getResources().getColor(R.color.white));
			viewPager.setCurrentItem(1, true);
		}
	}
	
	/**
	 * A failed request or a non-zero error code leaves the banner as it was. An empty result list
	 * also leaves it unchanged, but the entity is still stored.
	 */
	RequestResultCallBack shineThemeCallback = new RequestResultCallBack() {
		
		@Override
		public void onSucess(EntityObject result, String json) {
			if(result!=null)
			if(result.getErrorCode()==0){
				entity = (ShineThemeEntity)result;
				List<ShineThemeEntityItem> list=entity.getResults();
				if(list!=null&&list.size()>0){
					showThemeUI(list.get(0));
				}
			}
		}
		
		@Override
		public void onFailure(int errorCode, String errorMsg) {
			
		}
	};
	
	public void getShineTheme() {
		HttpRequest http=new HttpRequest();
		http.request(getActivity(), Params.getShineTheme(), ShineThemeEntity.class, shineThemeCallback);
	}
	
	/**
	 * The theme request is skipped while Config.getThemeTime returns false, so the banner keeps
	 * its current visibility.
	 */
	public void onResume() {
		super.onResume();
		if(Config.getThemeTime(getActivity())){
			getShineTheme();
		}
	};

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shine_new_btn:
			setCheckStatu(mShineNew);
			break;
		case R.id.shine_hot_btn:
			setCheckStatu(mShineHot);
			break;
		case R.id.to_my_post:
			Intent intent=new Intent(getActivity(),MineShineActivity.class);
			// Request code 100 is not matched by the requestCode checks in onActivityResult. What
			// comes back from this activity is handled only through the resultCode switch.
			startActivityForResult(intent, 100);
			break;
		case R.id.add_post:
			changeHeadIcon();
			break;
		// view_bg, from_camera, from_gallery and cancel live in the overlay, and their listeners
		// are attached in changeHeadIcon.
		case R.id.view_bg:
			closeChoiceView();
			break;
		case R.id.shine_theme_cance:
			shineThemeLay.setVisibility(View.GONE);
			// Hides the banner and records the dismissal through Config.saveShineThemeTime.
			Config.saveShineThemeTime(getActivity());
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
		case R.id.shine_theme_lay:
			Intent themeIntent = new Intent();
			Bundle mBundle = new Bundle();
			// "first" is set to "no" for this entry path. The entity may be null if no theme has
			// loaded yet.
			mBundle.putString("first","no");
			mBundle.putSerializable("result", entity);
			themeIntent.putExtras(mBundle);
			themeIntent.setClass(getActivity(), ShineThemeActivity.class);
			startActivity(themeIntent);
			break;
		default:
			break;
		}
	}
 
	/**
	 * True while the camera/gallery overlay is shown. The host reads it through getOnclickAddPost.
	 */
	private boolean onBack=false;
	public boolean getOnclickAddPost() {
		return onBack;
	}
	/**
	 * Always closes the overlay and returns false, so the host still carries out its own back
	 * handling.
	 */
	public boolean onBackPressedFragment() {
		closeChoiceView();
		return false;
	}
	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		
	}

	@Override
	public void onPageSelected(int item) {
		if(item==0){
			setCheckStatu(mShineNew);
		}else{
			setCheckStatu(mShineHot);
		}
	}
	/**
	 * Inflates the overlay once and adds it to the window's decor view so it covers the whole
	 * activity; later calls reuse it. Each call replays the scale animation on the three buttons
	 * before showing the overlay.
	 */
	private void changeHeadIcon() {
		onBack = true;
		if (topView == null) {
			topView = LayoutInflater.from(getActivity()).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup) getActivity().getWindow().getDecorView()).addView(topView);
			topView.findViewById(R.id.from_camera).setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		topView.findViewById(R.id.from_camera).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}
	/**
	 * Hides the overlay rather than removing it, so the next changeHeadIcon call reuses the same
	 * view.
	 */
	private void closeChoiceView() {
		onBack = false;
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}
	
	private void fromGallery() {
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, FROM_GALLERY);
	}
	
	/**
	 * The camera writes to the fixed CARMER file. If external storage is not mounted, file stays
	 * null and no camera is started. Any exception is printed and then ignored.
	 */
	private void fromCamera() {
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String sdcardState = Environment.getExternalStorageState();
			String sdcardPathDir = Common.SDCARD_CACHE_IMG_PATH;
			File file = null;
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {// 有sd卡，确保缓存目录存在
				File fileDir = new File(sdcardPathDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				file = new File(CARMER);
			}
			if (file != null) {
				// Kept in a field because the camera result can arrive with null data.
				// onActivityResult then crops from this URI instead.
				CropUri=Uri.fromFile(file);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
				startActivityForResult(openCameraIntent, FROM_CAMERA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
/**
 * Request codes are 1 for gallery, 2 for camera and 12288 (3 * 4096) for crop. They are distinct
 * from the 100 used for MineShineActivity.
 */
private static int FROM_GALLERY = 1;
private static int FROM_CAMERA = 2;
private static String CARMER = Common.SDCARD_CACHE_IMG_PATH + "CARMERTEMP.JPEG";
private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";
private Uri CropUri;
public final int HEAD_ICON_SIZE_W =600;
public final int HEAD_ICON_SIZE_H =600;
public final int FROM_CAMERA_CROP = 3 * 4096;
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		Logger.e("tag", "--------------------"+resultCode);
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == getActivity().RESULT_OK) {
			if (requestCode == FROM_GALLERY) {
				startCropPicture(data.getData());
			} else if(requestCode == FROM_CAMERA) {
				startCropPicture(CropUri);
			} else if(requestCode == FROM_CAMERA_CROP) {
				toAddPost();
			}
		}else if(requestCode == FROM_CAMERA && resultCode == getActivity().RESULT_OK) {
			startCropPicture(CropUri);
		}else if(requestCode == FROM_CAMERA_CROP && resultCode == getActivity().RESULT_OK) {
			toAddPost();
		}
		
		switch (resultCode) {
		// 1001 matches the code the newest page passes to its adapter, and 1002 is handled the
		// same way for the hot page.
		case 1001:
			int change = data.getExtras().getInt("change");
			// A "change" of 1 makes the page replace its whole list with the returned entity's
			// results.
			if(change==1){
				ShineDataEntity shine=(ShineDataEntity) data.getExtras().getSerializable("data");
				newpage.showFromListShineData(shine);
			}
			break;
		case 1002:
			int changehot = data.getExtras().getInt("change");
			if(changehot==1){
				ShineDataEntity shinehot=(ShineDataEntity) data.getExtras().getSerializable("data");
				hotpage.showFromListShineData(shinehot);
			}
			break;
		case 2002:
			changeHeadIcon();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Hands the cropped file path to the editor with themeId "0".
	 */
	private void toAddPost() {
		Intent intent=new Intent(getActivity(),ShineAddPostActivity.class);
		intent.putExtra("path", CROP);
		intent.putExtra("themeId", "0");
		startActivity(intent);
	}

	/**
	 * A null URI is ignored. The intent asks for a square crop scaled to 700 by 700, written as
	 * JPEG to the CROP file. return-data is false, so the image reaches the caller only through
	 * that file. The intent is started from a new thread, and its result comes back as
	 * FROM_CAMERA_CROP.
	 */
	private void startCropPicture(final Uri uri){
		if(uri != null){
			new Thread(){
				@Override
				public void run(){
					Intent intent = new Intent("com.android.camera.action.CROP");
			        intent.setDataAndType(uri, "image/*");
			        intent.putExtra("crop", "true");
			        intent.putExtra("aspectX", 1);
			        intent.putExtra("aspectY", 1);
			        intent.putExtra("outputX", 700);
			        intent.putExtra("outputY", 700);
			        intent.putExtra("scale", true);
			      
			        Logger.e("", "file://"+CROP);
			        Uri cropUri = Uri.parse("file://"+CROP);
			        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			        intent.putExtra("noFaceDetection", false);
			        intent.putExtra("return-data", false);
			        startActivityForResult(intent, FROM_CAMERA_CROP);
				}
			}.start();
		}
		
	}

}
