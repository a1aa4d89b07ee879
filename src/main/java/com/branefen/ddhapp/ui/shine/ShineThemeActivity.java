/*
 * Shows one theme. The header holds a 16:9 banner image, a grid of four sample images and an
 * upload button. Below it is a paged grid of user posts with pull-to-refresh and load-more.
 * onCreate reads the theme id and builds the views. It then starts two requests: theme details,
 * answered through this activity's own onSucess/onFailure, and the first page of posts, answered
 * through userCallback. Paging is held in shared fields: minId is the cursor, fresh picks replace
 * or append, tag allows the next load-more, and moretag marks the end of data. The upload buttons
 * open a camera/gallery overlay, and the chosen image path goes to the crop screen along with the
 * theme id.
 */
package com.branefen.ddhapp.ui.shine;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.FindShineThemeEntity;
import com.branefen.ddhapp.adapter.ShineThemeGridAdapter;
import com.branefen.ddhapp.adapter.ShineThemeUserGridAdapter;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.entity.ShineThemeEntityItem;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.cutview.CutViewActivity;
import com.branefen.ddhapp.ui.find.FindShineDetailActivity;
import com.branefen.ddhapp.ui.widget.GridViewWithHeaderAndFooter;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.lidroid.xutils.http.RequestParams;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 发现 ：炫耀上传主题
 * 
 */
public class ShineThemeActivity extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	/**
	 * Page size, sent as the count parameter of every post request.
	 */
	private final int SIZE = 10;
	private PtrClassicFrameLayout mPtrFrame;
	private GridViewWithHeaderAndFooter mThemeGdMore;
	private GridView mThemeGd;
	private ImageView mTheme;
	private TextView title, loadMoreTitle;
	private ImageView back;
	private Button btn, shineBtn;
	/**
	 * The same list instance is handed to ShineThemeGridAdapter, so filling it in pakeage and
	 * calling refresh updates the four-image grid; clicks index into it by position.
	 */
	private List<String> imgUrl = new ArrayList<String>();
	private ProgressBar loadMorePro;
	private ShineThemeEntityItem item;
	private String themeId;
	/**
	 * Paging cursor sent with each post request; "0" asks for the first page. Pull-to-refresh
	 * resets it, and showShineData sets it to the last loaded card id.
	 */
	private String minId = "0";
	/**
	 * Set to the first card id whenever a page is shown in replace mode (fresh == 0).
	 */
	private String maxId = "0";
	private List<Bitmap> bitmapList = new ArrayList<Bitmap>();
	private ShineThemeGridAdapter adapter;
	private ShineThemeUserGridAdapter userAdapter;
	/**
	 * True only after the latest page returned results. The scroll listener clears it before
	 * starting a load-more, so another idle scroll cannot send a second request while one is
	 * pending.
	 */
	private boolean tag = false;
	/**
	 * Set once the footer is hidden because a page was empty or failed; it blocks load-more until
	 * pull-to-refresh clears it.
	 */
	private boolean moretag = false;
	/**
	 * A single Intent reused by both image-click handlers; each click overwrites imagePath and
	 * retargets the class, while earlier extras stay on it.
	 */
	private Intent intent = new Intent();
	private static int FROM_GALLERY = 1;
	private static int FROM_CAMERA = 2;
	/**
	 * Fixed temp paths under the cache image directory: the camera writes its photo to CARMER, and
	 * CROP is the file passed to the add-post screen.
	 */
	private static String CARMER = Common.SDCARD_CACHE_IMG_PATH + "CARMERTEMP.JPEG";
	private static String CROP = Common.SDCARD_CACHE_IMG_PATH + "CROPTEMP.JPEG";
	private View topView;
	private Uri CropUri;
	private View headLay;
	private View viewheader;
	/**
	 * Null until the first page arrives. It is then replaced by the list from a response or from
	 * the detail screen's result.
	 */
	private List<ShineItemEntity> dataList;
	private View footer;
	/**
	 * 0 means the next page replaces dataList (first load or refresh); 1 means it is appended
	 * (load-more).
	 */
	private int fresh = 0;
	/**
	 * Opens the tapped sample image in full view; the size check skips clicks before theme details
	 * have filled imgUrl.
	 */
	AdapterView.OnItemClickListener mThemeGdClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			if (imgUrl != null && imgUrl.size() > 0) {

				intent.putExtra("imagePath", imgUrl.get(position));

				intent.putExtra("desc", "");

				intent.setClass(ShineThemeActivity.this, ImageDetailActivity.class);

				startActivity(intent);
			}

		}
	};

	AdapterView.OnItemClickListener mThemeUerClick = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {

			if (dataList != null && dataList.size() > 0) {
				ShineDataEntity shine = new ShineDataEntity();
				shine.setResults(dataList);
				Intent intent = new Intent(ShineThemeActivity.this, FindShineDetailActivity.class);
				Bundle b = new Bundle();
				b.putSerializable("DETAIL", shine);
				// Offsets the clicked grid position by 2 because the grid counts the header ahead
				// of the posts, so position 2 maps to dataList index 0.
				intent.putExtra("POSITION", position - 2);
				intent.putExtra("type", 1003);
				intent.putExtras(b);
				// The detail screen may answer with resultCode 1003 and an updated list, which
				// onActivityResult applies.
				startActivityForResult(intent, 100);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Theme id from the launching Intent; used in both requests and passed on to the crop and
		// add-post screens.
		themeId = getIntent().getStringExtra("id");

		// 清空缓存图片
		bitmapList.clear();

		setContentView(R.layout.activity_shine_theme);

		initUI();
	}

	@Override
	public void setUpViews() {

	}

	/**
	 * Recycles every cached bitmap that is not yet recycled, then asks both adapters to release
	 * theirs; it runs from onDestroy.
	 */
	public void destoryRes() {

		for (Bitmap bitmap : bitmapList) {

			if (bitmap != null && !bitmap.isRecycled()) {
				bitmap.recycle();
			}
		}

		adapter.destoryRes();

		userAdapter.destoryRes();
	}

	/**
	 * 描述：初始化界面
	 */
	private void initUI() {

		// title
		title = (TextView) findViewById(R.id.titleView);
		// Left empty until the theme details arrive and initTheme sets the sub name.
		title.setText("");

		mPtrFrame = (PtrClassicFrameLayout) findViewById(R.id.store_house_ptr_frame);
		mThemeGdMore = (GridViewWithHeaderAndFooter) findViewById(R.id.shine_theme_camera_gd);
		// A transparent selector, so tapped cells show no highlight.
		mThemeGdMore.setSelector(new ColorDrawable(0));
		// Inflated without a parent and added as the grid header below. It owns the banner, the
		// four-image grid and the upload button, so those views are found through viewheader
		// rather than the activity.
		viewheader = LayoutInflater.from(this).inflate(R.layout.shinethemeheader, null);

		back = (ImageView) findViewById(R.id.returnView);
		back.setOnClickListener(this);

		btn = (Button) findViewById(R.id.shine_camera_btns);
		btn.setOnClickListener(this);

		headLay = findViewById(R.id.find_theme_head_lay);

		mTheme = (ImageView) viewheader.findViewById(R.id.shine_theme_img);

		mTheme.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {

				if (item != null) {
					intent.putExtra("imagePath", item.getPictureUrl100());

					intent.setClass(ShineThemeActivity.this, ShineThemePhotoActivity.class);

					startActivity(intent);
				}
			}
		});

		shineBtn = (Button) viewheader.findViewById(R.id.shine_camera_btn);
		shineBtn.setOnClickListener(this);

		mThemeGd = (GridView) viewheader.findViewById(R.id.shine_theme_gd);
		mThemeGd.setSelector(new ColorDrawable(0));
		adapter = new ShineThemeGridAdapter(this, imgUrl);
		mThemeGd.setAdapter(adapter);
		mThemeGd.setOnItemClickListener(mThemeGdClick);

		mThemeGdMore.addHeaderView(viewheader);
		mThemeGdMore.setOnItemClickListener(mThemeUerClick);
		footer = LayoutInflater.from(this).inflate(R.layout.shine_theme_loadmore, null);
		loadMoreTitle = (TextView) footer.findViewById(R.id.shine_load_more_title);
		loadMorePro = (ProgressBar) footer.findViewById(R.id.shine_load_more_pro);
		mThemeGdMore.addFooterView(footer);

		// dataList is still null at this point; pages reach the adapter later through refresh.
		userAdapter = new ShineThemeUserGridAdapter(this, dataList);
		mThemeGdMore.setAdapter(userAdapter);

		mPtrFrame.setLastUpdateTimeRelateObject(this);
		mPtrFrame.setPtrHandler(new PtrHandler() {
			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// A refresh restarts paging from the first page in replace mode and clears moretag
				// so load-more works again.
				fresh = 0;
				minId = "0";
				moretag = false;
				requestData();
			}

			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

				// Refresh may start only when the grid content is scrolled to its top.
				return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
			}
		});

		mPtrFrame.setResistance(4.7f);
		mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
		mPtrFrame.setDurationToClose(200);
		mPtrFrame.setDurationToCloseHeader(1000);

		// With pull-to-refresh off, the refresh fires when the finger is released past the
		// threshold, not while pulling.
		mPtrFrame.setPullToRefresh(false);
		mPtrFrame.setKeepHeaderWhenRefresh(true);

		mThemeGdMore.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {

					System.out.println(view.getLastVisiblePosition() + "===" + view.getCount());

					// Load-more starts only when scrolling stops with the last position (the
					// footer) visible, the previous page had results, and the end has not been
					// reached.
					if (view.getLastVisiblePosition() == view.getCount() - 1 && tag && !moretag) {
						tag = false;
						fresh = 1;
						requestData();
					}
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				System.out.println(view.getLastVisiblePosition() + "==1=" + view.getCount());
				// The fixed head bar appears once the last visible position reaches 4, that is
				// after scrolling past the first rows, and hides again above that.
				if (view.getLastVisiblePosition() >= 4) {
					headLay.setVisibility(View.VISIBLE);
				} else {
					headLay.setVisibility(View.GONE);
				}
			}
		});
		// Theme details and the first post page are requested together; their responses arrive
		// through separate callbacks.
		if (item == null) {
			getShineTheme();
		} else {
			initTheme();
		}

		requestData();

	}

	/**
	 * Shows the load-more footer after a non-empty page.
	 */
	private void laodMoreUI() {
		footer.setVisibility(View.VISIBLE);
	}

	/**
	 * Despite its name, this hides the footer and marks the end of data, which stops further
	 * load-more.
	 */
	private void laodMoreUIVisible() {
		moretag = true;
		footer.setVisibility(View.GONE);
	}

	private void initTheme() {

		if (mTheme != null) {

			DisplayMetrics dm = new DisplayMetrics();

			getWindowManager().getDefaultDisplay().getMetrics(dm);

			int screenWidth = dm.widthPixels;

			ViewGroup.LayoutParams para = (ViewGroup.LayoutParams) mTheme.getLayoutParams();

			// Banner height is 9/16 of screen width, using integer division: 1080 px wide gives w
			// = 67 and h = 603.
			int w = screenWidth / 16;

			int h = w * 9;

			para.height = h;

			mTheme.setLayoutParams(para);

			title.setText(item.getSubName());

			ImageRequest imageRequest = new ImageRequest();

			// On completion the bitmap is set into the container view; a failed load leaves the
			// banner unchanged.
			imageRequest.getImgage(this, mTheme, item.getPictureUrl(), new ImageRequestCallBack() {

				@Override
				public void onLoadProgress(long current, long total) {

				}

				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {

				}

				@Override
				public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {

					ImageView img = (ImageView) container;

					img.setImageBitmap(bitmap);

				}
			});

			// Appends the four sample URLs each time this runs, then tells the grid adapter to
			// redraw from imgUrl.
			pakeage();

			adapter.refresh(imgUrl);
		}
	}

	@Override
	public void onLowMemory() {
		System.gc();
		super.onLowMemory();
	}

	private void initPostUI() {
		userAdapter.notifyDataSetChanged();
	}

	/**
	 * The response comes back to this activity's onSucess/onFailure as a FindShineThemeEntity.
	 */
	private void getShineTheme() {
		HttpRequest http = new HttpRequest();

		http.request(this, Params.getFindShineTheme(themeId), FindShineThemeEntity.class, this);
	}

	@Override
	protected void onResume() {
		uploadEvent("event_topic");
		super.onResume();
	}

	private void requestData() {

		HttpRequest http = new HttpRequest();

		// Asks for SIZE posts of this theme after the minId cursor, with the current user's
		// session id.
		RequestParams params = Params.get_Shine_theme(String.valueOf(SIZE), minId + "", themeId, UserManager.getInstance().getUserData(this).getSessionId());

		http.request(this, params, ShineDataEntity.class, userCallback);
	}

	RequestResultCallBack userCallback = new RequestResultCallBack() {

		@Override
		public void onSucess(EntityObject result, String json) {

			// The refresh indicator is closed on every outcome, success or failure.
			mPtrFrame.refreshComplete();
			if (result.getErrorCode() == 0) {

				ShineDataEntity entity = (ShineDataEntity) result;

				if (entity != null) {

					// A non-empty page is shown and re-enables load-more. An empty page hides the
					// footer and shows a toast.
					if (entity.getResults() != null && entity.getResults().size() > 0) {
						showShineData(entity);
						tag = true;
					} else {
						tag = false;
						laodMoreUIVisible();
						doToast("\u752f\u6827\u74d9\u5bb8\u832c\u7ca1\u9352\u677f\u7c33\u6d5c\ufffd...");
					}

				}

			} else {
				// A non-zero error code ends paging just like an empty page.
				laodMoreUIVisible();
				tag = false;
			}

		}

		@Override
		public void onFailure(int errorCode, String errorMsg) {
			tag = false;
			mPtrFrame.refreshComplete();
			laodMoreUIVisible();
		}
	};

	private boolean onBack = false;

	private void showShineData(ShineDataEntity shine) {
		// With fresh == 1 the page is appended; with fresh == 0 the list is replaced by the
		// response's list; a null dataList just takes the response list.
		if (dataList != null && fresh == 1) {
			// load more
			dataList.addAll(shine.getResults());
		} else if (dataList != null && fresh == 0) {
			// refresh
			dataList.clear();
			dataList = shine.getResults();
		} else {
			// init
			dataList = shine.getResults();
		}

		if (dataList != null && dataList.size() > 0) {
			// The last card id becomes the next cursor. If the last card shown has id "57", the
			// next load-more sends minId "57".
			minId = dataList.get(dataList.size() - 1).getCardId();
			if (fresh == 0) {
				maxId = dataList.get(0).getCardId();
			}
			userAdapter.refresh(dataList);
			laodMoreUI();
		} else {
			laodMoreUIVisible();
			doToast("\u752f\u6827\u74d9\u5bb8\u832c\u7ca1\u9352\u677f\u7c33\u6d5c\ufffd...");
		}
	}

	/**
	 * Adds the theme's four picture URLs, in order, to the list shared with the sample-image
	 * adapter.
	 */
	private void pakeage() {

		imgUrl.add(item.getPictureUrl1());
		imgUrl.add(item.getPictureUrl2());
		imgUrl.add(item.getPictureUrl3());
		imgUrl.add(item.getPictureUrl4());
	}

	@Override
	public void onSucess(EntityObject result, String json) {
		// Responses with a non-zero error code are ignored. A null result shows a toast, and the
		// banner and samples stay empty.
		if (result.getErrorCode() == 0) {
			Logger.e("", json);
			FindShineThemeEntity entity = (FindShineThemeEntity) result;
			item = entity.getResults();
			if (item != null) {
				initTheme();
			} else {
				Toast.makeText(this, "\u6d93\u5a5a\ue57d\u6d93\u5d85\u74e8\u9366\ufffd", Toast.LENGTH_SHORT).show();
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		mPtrFrame.refreshComplete();
	}

	/**
	 * 描述：更换头像
	 */
	private void changeHeadIcon() {

		// The choice overlay is inflated once and added on top of the window's decor view; later
		// calls reuse it. Each call replays the scale animation on its three buttons.
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup) getWindow().getDecorView()).addView(topView);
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
	 * 描述：关闭选项框
	 */
	private void closeChoiceView() {
		// Clearing onBack makes the next back key finish the activity instead of closing the
		// overlay.
		onBack = false;
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}

	/**
	 * 描述：从相册选择
	 */
	private void fromGallery() {

		// Opens the system image picker; the pick returns through onActivityResult with
		// FROM_GALLERY.
		Intent i = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, FROM_GALLERY);
	}

	/**
	 * 从相机获取
	 */
	private void fromCamera() {
		// 调用系统的拍照功能
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

			String sdcardState = Environment.getExternalStorageState();
			String sdcardPathDir = Common.SDCARD_CACHE_IMG_PATH;
			File file = null;
			// The camera is launched only when external storage is mounted, writing its photo to
			// the fixed CARMER file; otherwise nothing starts.
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				File fileDir = new File(sdcardPathDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				file = new File(CARMER);
			}
			if (null != file) {
				CropUri = Uri.fromFile(file);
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

		// A gallery pick is resolved to a file path through the DATA column and sent to crop. A
		// camera result uses the fixed CARMER path, and FROM_CAMERA_CROP opens the add-post
		// screen.
		if (null != data && resultCode == RESULT_OK) {
			if (requestCode == FROM_GALLERY) {
				Uri originalUri = data.getData();
				String[] proj = { MediaStore.Images.Media.DATA };
				Cursor cursor = this.getContentResolver().query(originalUri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();

				String path = cursor.getString(column_index);
				cursor.close();
				System.out.println(path);
				toCrop(path);
			} else if (requestCode == FROM_CAMERA) {
				toCrop(CARMER);
			} else if (requestCode == FROM_CAMERA_CROP) {
				toAddPost();
			}
		} else if (requestCode == FROM_CAMERA && resultCode == RESULT_OK) {
			toCrop(CARMER);
		} else if (requestCode == FROM_CAMERA_CROP && resultCode == RESULT_OK) {
			toAddPost();
		} else if (resultCode == 1003 && data.getExtras().getInt("change") == 1) {// 刷新数据
			ShineDataEntity shine = (ShineDataEntity) data.getExtras().getSerializable("data");
			dataList = shine.getResults();
			userAdapter.refresh(dataList);
		}
	}

	/**
	 * Hands the image path and theme id to CutViewActivity; no result is expected back here.
	 */
	private void toCrop(String url) {
		Intent intent = new Intent(this, CutViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("themeId", themeId);
		startActivity(intent);
	}

	/**
	 * Opens the post composer with the fixed CROP file and the theme id.
	 */
	private void toAddPost() {
		Intent intent = new Intent(this, ShineAddPostActivity.class);
		intent.putExtra("path", CROP);
		intent.putExtra("themeId", themeId);
		startActivity(intent);
	}

	private void startCropPicture(final Uri uri) {

		if (uri != null) {
			new Thread() {

				@Override
				public void run() {

					// Builds a system crop request: 1:1 aspect, 700x700 JPEG output written to the
					// CROP file and not returned inline; its result arrives as FROM_CAMERA_CROP.
					Intent intent = new Intent("com.android.camera.action.CROP");
					intent.setDataAndType(uri, "image/*");
					intent.putExtra("crop", "true");
					intent.putExtra("aspectX", 1);
					intent.putExtra("aspectY", 1);
					intent.putExtra("outputX", 700);
					intent.putExtra("outputY", 700);
					intent.putExtra("scale", true);
					Logger.e("", "file://" + CROP);
					Uri cropUri = Uri.parse("file://" + CROP);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
					intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
					intent.putExtra("noFaceDetection", false);
					intent.putExtra("return-data", false);
					startActivityForResult(intent, FROM_CAMERA_CROP);
				}

			}.start();

		}

	}

	public final int HEAD_ICON_SIZE_W = 600;
	public final int HEAD_ICON_SIZE_H = 600;
	/**
	 * Request code for the crop step, matched in onActivityResult.
	 */
	public final int FROM_CAMERA_CROP = 12288;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.view_bg:
			closeChoiceView();
			break;
		case R.id.shine_camera_btns:
			// Both upload buttons open the choice overlay and set onBack, so the back key first
			// closes the overlay.
			onBack = true;
			changeHeadIcon();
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
		case R.id.shine_camera_btn:
			onBack = true;
			changeHeadIcon();
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// The back key is routed to exit, which closes an open overlay or finishes the activity.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
			return false;
		}
		return super.onKeyDown(keyCode, event);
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

		// The header is detached and its references dropped before destoryRes recycles the cached
		// bitmaps.
		if (mThemeGdMore != null && viewheader != null) {
			mThemeGdMore.removeHeaderView(viewheader);
		}

		mTheme = null;
		viewheader = null;
		destoryRes();
		System.gc();

		super.onDestroy();
	}

}
