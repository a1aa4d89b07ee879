/*
 * Shows the signed-in user's own posts in a paged grid with pull-to-refresh, and lets the user
 * post a new picture taken with the camera or picked from the gallery. requestData sends one page
 * request per call, and the fresh flag (0 reload, 1 load more) decides the page number, what the
 * adapter is told and which refresh indicator the handler stops. While nothing has been loaded,
 * the grid is hidden and a post button is shown. That button opens an overlay chooser, and the
 * chosen image's file path is handed to CutViewActivity. onBack makes the back key close the
 * chooser before it finishes the screen.
 */
package com.branefen.ddhapp.ui.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.MineShineAdapter;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.cutview.CutViewActivity;
import com.branefen.ddhapp.ui.widget.PullToRefreshAllView;
import com.lidroid.xutils.http.RequestParams;

import java.io.File;

/**
 * 功 能: 我的晒界面 <br> 
 * 类名称: MineShineActivity <br> 
 */
public class MineShineActivity extends BaseActivity implements View.OnClickListener,
		RequestResultCallBack, PullToRefreshAllView.OnFooterRefreshListener,
		PullToRefreshAllView.OnHeaderRefreshListener, AdapterView.OnItemLongClickListener {

	/**
	 * Any broadcast with this action reloads the list from the first page. The receiver
	 * is registered in onCreate and unregistered in onDestroy().
	 */
	private static final String ACTIONBIND = "com.branefen.mineshine";
	private TextView titleView;
	private ImageView returnView;
	private RelativeLayout relay;
	private Button toShow;
	private GridView grid;
	private MineShineAdapter adapter;
	private PullToRefreshAllView mPullToRefreshAlllView;
	/**
	 * Zero-based page index of the last request; with SIZE 10, page 2 asks for the third block of
	 * ten.
	 */
	private int page = 0;
	private final int SIZE = 10;
	/**
	 * 0 means reload from the first page and 1 means append the next page. The same value is sent
	 * as the handler message code.
	 */
	private int fresh = 0;
	/**
	 * Becomes true once any page returns results and is never reset, so a later empty page does
	 * not hide the grid again.
	 */
	private boolean isPhoto = false;
	/**
	 * Request codes matched in onActivityResult.
	 */
	private static int FROM_GALLERY = 1;
	private static int FROM_CAMERA = 2;
	/**
	 * Fixed file the camera writes into; each capture overwrites the previous one.
	 */
	private static String CARMER = Common.SDCARD_CACHE_IMG_PATH + "CARMERTEMP.JPEG";
	private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";
	/**
	 * Uri of the camera output file, passed as EXTRA_OUTPUT.
	 */
	private Uri CropUri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_shine);
		init();
		requestData();

		IntentFilter filter = new IntentFilter();
		filter.addAction(ACTIONBIND);
		registerReceiver(myReceiver, filter);
	}

	@Override
	public void setUpViews() {

	}

	private void init() {

		returnView = (ImageView) findViewById(R.id.returnView);
		returnView.setOnClickListener(this);
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(R.string.mine_post);
		relay = (RelativeLayout) findViewById(R.id.shine_show);
		toShow = (Button) findViewById(R.id.shine_to_show);
		toShow.setOnClickListener(this);
		mPullToRefreshAlllView = (PullToRefreshAllView) findViewById(R.id.main_pull_refresh_view);
		grid = (GridView) findViewById(R.id.shine_gridview);
		grid.setSelector(new ColorDrawable(0)); // 设置选中的背景为透明色
		adapter = new MineShineAdapter(this, null);
		grid.setAdapter(adapter);
		mPullToRefreshAlllView.setOnHeaderRefreshListener(this);
		mPullToRefreshAlllView.setOnFooterRefreshListener(this);
	}

	private void requestData() { // 请求晒的数据
		// On a reload the page resets to 0. When loading more, the page moves forward before the
		// request is sent, and onFailure moves it back if the request fails.
		if (fresh == 0) {
			page = 0;
		} else {
			page++;
		}
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		// The request carries the page size, the page index and the current session id; the first
		// argument is sent empty.
		RequestParams params = Params.getMineShinePost("", SIZE + "", page
				+ "", UserManager.getInstance().getUserData(this).getSessionId());
		http.request(this, params, ShineDataEntity.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		closeLoadingDialog();
		// Stops the header or footer indicator that matches the request kind, whatever the
		// response holds.
		handler.sendEmptyMessage(fresh);
		if (result != null && result instanceof ShineDataEntity) {
			ShineDataEntity shine = (ShineDataEntity) result;
			if (shine.getResults() != null && shine.getResults().size() > 0) { // 是否有晒图片
				if (!isPhoto) {
					mPullToRefreshAlllView.setVisibility(View.VISIBLE);
					relay.setVisibility(View.GONE);
				}
				isPhoto = true;
				setData(shine);
			} else {
				// An empty result list is still passed to the adapter on a reload. On load more,
				// an empty page is not passed on and the list stays as it is.
				if (fresh == 0 && shine.getResults() != null) {
					setData(shine);
				}
				if (!isPhoto) {
					mPullToRefreshAlllView.setVisibility(View.GONE);
					relay.setVisibility(View.VISIBLE); // 显示晒图片按钮
				}
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// No message is shown on failure. Stepping the page back makes the next load-more ask for
		// the same page again.
		if (fresh == 1) {
			page--;
		}
		handler.sendEmptyMessage(fresh);
		closeLoadingDialog();
	}

	private void setData(ShineDataEntity entity) {
		adapter.update(entity.getResults(), fresh);
	}

	@Override
	public void onHeaderRefresh(PullToRefreshAllView view) {
		fresh = 0;
		requestData();
	}

	@Override
	public void onFooterRefresh(PullToRefreshAllView view) {
		fresh = 1;
		requestData();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View arg1, int arg2,
			long arg3) {
		System.out.println("arg2 = " + arg2 + "  arg3 = " + arg3);
		return false;
	}

	@Override
	public void onClick(View v) {
		// The camera, gallery, cancel and background clicks come from the overlay views registered
		// in changeHeadIcon.
		int id = v.getId();
		switch (id) {

		case R.id.returnView:
			exit();
			break;

		case R.id.shine_to_show:
			// onBack marks the chooser as open, so the back key closes it instead of the screen.
			onBack = true;
			changeHeadIcon();
			break;

		case R.id.view_bg:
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
		}

	}

	private View topView;

	private void changeHeadIcon() { // 选择照片方式
		// The chooser is inflated once and added to the window's decor view, so it covers the
		// whole screen. Later calls only replay the button animations and make it visible.
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(
					R.layout.mine_headicon_choice, null);
			((ViewGroup) this.getWindow().getDecorView()).addView(topView);
			topView.findViewById(R.id.from_camera).setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		topView.findViewById(R.id.from_camera).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}

	private boolean onBack = false;

	private void closeChoiceView() {
		onBack = false;
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}

	@SuppressWarnings("deprecation")
	private void fromGallery() { // 从相册中选取照片
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, FROM_GALLERY);
	}

	private void fromCamera() { // 从相机取相片
		try {
			Intent openCameraIntent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			String sdcardState = Environment.getExternalStorageState();
			String sdcardPathDir = Common.SDCARD_CACHE_IMG_PATH;
			File file = null;
			// Without mounted external storage no file is set and the camera is not started, and
			// nothing is shown to the user.
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				File fileDir = new File(sdcardPathDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				file = new File(CARMER);
			}
			if (file != null) {

				CropUri = Uri.fromFile(file);
				// With EXTRA_OUTPUT set, the photo is written to CARMER and the camera may return
				// no data intent. That is why onActivityResult also handles the camera case when
				// data is null.
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, CropUri);
				startActivityForResult(openCameraIntent, FROM_CAMERA);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		System.out.println("88888888888888888");
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == FROM_GALLERY) { // Gallery
				Uri originalUri = data.getData(); // 获得图片的uri
				// The gallery returns a content Uri, so its DATA column is queried to get a file
				// path for the crop screen.
				String[] proj = { MediaStore.Images.Media.DATA };
				// 查询多媒体数据库
				Cursor cursor = getContentResolver().query(originalUri, proj,
						null, null, null);
				if (cursor != null) {
					try {
						// 获得图片路径所在列的索引值
						int column_index = cursor
								.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						// 将光标移至开头 ，这个很重要，不小心很容易引起越界
						if (cursor.moveToFirst()) {
							// 最后根据索引值获取图片路径
							System.out.println("******************g*****************"
									+ cursor.getString(column_index));
							toCrop(cursor.getString(column_index));
						}
					} finally {
						cursor.close();
					}
				}
			} else if (requestCode == FROM_CAMERA) { // Camera
				System.out.println("***********" + CARMER);
				toCrop(CARMER);
			}
		} else {
			// Reached when data is null or the result is not OK. A successful camera capture still
			// crops the file at CARMER, while a gallery pick without data is ignored.
			if (requestCode == FROM_CAMERA
					&& RESULT_OK == resultCode) {
				toCrop(CARMER);
				System.out.println("***********" + CARMER);
			}
		}
	}

	private void toCrop(String url) {
		Intent intent = new Intent(this,CutViewActivity.class);
		intent.putExtra("url", url);
		// CutViewActivity receives a file path, not a Uri, and themeId fixed to "0".
		intent.putExtra("themeId", "0");
		startActivity(intent);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Every back press goes through exit(). It either closes the chooser, or finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			// super is not called for the back key, so the default back handling does not run and
			// exit() alone decides.
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	private void exit() {
		if (onBack) {
			closeChoiceView();
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(myReceiver);
		super.onDestroy();
	}

	/**
	 * Message codes equal the fresh values: 0 ends a header refresh and 1 ends a footer refresh.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message message) {
			switch (message.what) {
			case 0:
				mPullToRefreshAlllView.onHeaderRefreshComplete();
				break;

			case 1:
				mPullToRefreshAlllView.onFooterRefreshComplete();
				break;
			}
		};
	};

	private BroadcastReceiver myReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals(ACTIONBIND)) {
				// fresh is reset so the response is handled as a reload, including stopping the
				// header indicator.
				fresh = 0;
				requestData();
			}
		}
	};

}
