/*
 * Shows a service web page in a WebView, building the start URL from the intent extras
 * "serverItem", "device_type" and "from" plus the user's session id, and bridges the page's
 * file-upload requests to a native camera or gallery picker. setUpViews reads the extras, builds
 * url, wires the buttons, then calls showWebView, which configures the WebView and loads url. When
 * the page asks for a file, the chrome client stores the callback in mUploadFile and shows the
 * choice overlay. The pick comes back through onActivityResult into uploadFile, which answers the
 * callback once and clears it.
 */
package com.branefen.ddhapp.ui.service;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.AppLocationManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.ServiceItemEntity;
import com.branefen.ddhapp.ui.BaseActivity;

import java.io.File;

/***
 * 服务详情
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class ServiceWebActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Read from the "serverItem" extra; supplies the app link and the title, and is passed on to
	 * ServiceDetailsActivity by toDesc.
	 */
	private ServiceItemEntity serverItem;

	private TextView tv_title;
	private ImageView bt_back;
	private Button bt_next;
	private WebView mWebView;
	private WebSettings webSettings;
	/**
	 * Read from the "from" extra with default 1; it selects the URL form, and 110 swaps the next
	 * button for the introduce entry.
	 */
	private int from = 0;
	/**
	 * Pending file-chooser callback from the page; set by openFileChooser, cleared by uploadFile
	 * after one delivery; null means no request is waiting.
	 */
	private ValueCallback<Uri> mUploadFile;
	private String url;
	/**
	 * Camera output file, set in fromCamera before launch and read back for request 8192, since
	 * the camera result intent may carry no data.
	 */
	private Uri photoUri;
	private View topView;
	private int deviceType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_service_web);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setUpViews() {
		// The extras bundle and the serverItem entry must be present, as both are dereferenced
		// directly.
		serverItem = (ServiceItemEntity) getIntent().getExtras().get(
				"serverItem");
		deviceType = getIntent().getExtras().getInt("device_type", 1);
		from = getIntent().getExtras().getInt("from", 1);
		if (from == 1) {
			// The link must already contain a query, since "&jsession=<id>&city=" is appended to
			// it; the city stays empty on this path.
			url = serverItem.getAppLink() + "&jsession="
					+ UserManager.getInstance().getUserData(this).getSessionId() + "&city=";
		} else {
			findViewById(R.id.rl_return_layout).setVisibility(View.VISIBLE);
			if (1 == deviceType) {
				url = serverItem.getAppLink() + "&jsession="
						+ UserManager.getInstance().getUserData(this).getSessionId() + "&city=";
				// Default city, kept unless a located city ends with the suffix tested below.
				String city = "\u5a23\u535e\u6e77";
				AMapLocation location = AppLocationManager.getInstance().getLocation();
				if (location != null && !Tools.isEmpty(location.getCity())) {
					String t_city = location.getCity();
					if(t_city.endsWith("\u752f\ufffd")){
						// Cutting at lastIndexOf of a suffix the string ends with removes just
						// that trailing suffix and keeps the rest of the city name.
						city = t_city.substring(0, t_city.lastIndexOf("\u752f\ufffd"));
					}
				}
				url += city;
			} else if (2 == deviceType) {
				// deviceType 2 takes didiNo from the car-nav device serial and 12134 from the
				// wing-mirror serial; these URLs carry no session or city.
				url = Common.WCARTLAUNCH + "/wechat-airsharing/access.do" +"?serviceUrl=obd_security_index"+ "&didiNo=" + Config.getCarNavDeviceSN().getUserId();
			} else if (12134 == deviceType) {
				url = Common.WCARTLAUNCH + "/wechat-airsharing/access.do" +"?serviceUrl=obd_security_index"+ "&didiNo=" + Config.getWingMirrorDeviceSN().getUserId();
			}
		}
		bt_back = (ImageView) findViewById(R.id.returnView);
		bt_back.setOnClickListener(this);

		bt_next = (Button) findViewById(R.id.btn_next_web);
		bt_next.setOnClickListener(this);

		View introduce = findViewById(R.id.introduce);
		introduce.setOnClickListener(this);

		if (from == 110) {// 隱藏下一頁按鈕，改顯示介紹入口
			bt_next.setVisibility(View.GONE);
			introduce.setVisibility(View.VISIBLE);
		} else {
			bt_next.setVisibility(View.VISIBLE);
			introduce.setVisibility(View.GONE);
		}

		tv_title = (TextView) findViewById(R.id.titleView);
		mWebView = (WebView) findViewById(R.id.wb);
		tv_title.setText(serverItem.getAppName());

		// url is already built at this point, because showWebView loads it immediately.
		showWebView();

		UpadeView();
	}

	private void showWebView() {

		webSettings = mWebView.getSettings();
		webSettings.setAllowFileAccess(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		webSettings.setBuiltInZoomControls(true);

		// Covers the first load; onPageStarted shows the dialog again on each navigation and
		// onPageFinished closes it.
		showLoadingDialog(null);

		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// mailto, geo and tel links go to the system through ACTION_VIEW. Every other URL
				// loads in this same WebView, and returning true stops the WebView from handling
				// it again.
				if (url.startsWith("mailto:") || url.startsWith("geo:")
						|| url.startsWith("tel:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri
							.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}
				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				showLoadingDialog(null);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);

				closeLoadingDialog();
			}

		});

		setWebChromeClient();

		webSettings.setDomStorageEnabled(true);
		webSettings.setBlockNetworkImage(false);
		webSettings.setBlockNetworkLoads(false);
		webSettings.setGeolocationEnabled(true);

		mWebView.loadUrl(url);

	}

	private void setWebChromeClient() {
		mWebView.setWebChromeClient(new WebChromeClient() {
			// File chooser callbacks invoked by the WebView for <input type="file">
			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType, String capture) {
				// Accept type and capture are ignored; all overloads end in the single-argument
				// form.
				this.openFileChooser(uploadFile);

			}

			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType) {
				this.openFileChooser(uploadFile);

			}

			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				// Store the callback before showing the overlay, so the later pick has a target.
				mUploadFile = uploadFile;
				changeHeadIcon();
			}

			@Override
			public boolean onShowFileChooser(WebView webView,
					final ValueCallback<Uri[]> filePathCallback,
					FileChooserParams fileChooserParams) {
				// Adapts the array callback to the single-Uri path: null (cancel) stays null, and
				// one Uri becomes a one-element array. Returning true means the app will answer
				// the callback.
				this.openFileChooser(new ValueCallback<Uri>() {
					@Override
					public void onReceiveValue(Uri value) {
						filePathCallback.onReceiveValue(value == null ? null : new Uri[] { value });
					}
				});
				return true;
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				super.onGeolocationPermissionsShowPrompt(origin, callback);
				callback.invoke(origin, true, false);//注意个函数，第二个参数就是是否同意定位权限，第三个是是否希望内核记住
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// A touch that reaches the activity answers any pending upload with null, cancelling it.
		uploadFile(null);
		return super.onTouchEvent(event);
	}

	private void UpadeView() {
	}

	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.introduce:
			toIntroducePage(this.getString(R.string.introduce_start_title),
					R.drawable.introduce_start_, 4);
			break;
		case R.id.btn_next_web:
			toDesc();
			break;
		case R.id.from_camera:
			// Hide the overlay before launching the picker, so it is not visible on return.
			closeChoiceView();
			fromCamera();
			break;
		case R.id.from_gallery:
			closeChoiceView();
			fromGallery();
			break;
		case R.id.cancel:
			closeChoiceView();
			// Null tells the page that the choice was cancelled.
			uploadFile(null);
		case R.id.view_bg:
			break;
		}
	}


	private void toDesc() {
		// Read again without a default, so a missing extra gives 0: 3 finishes, 1 opens the
		// details screen with from=2, and any other value does nothing.
		int from = getIntent().getExtras().getInt("from");
		if (from == 3) {
			finish();
		} else if (from == 1) {
			Intent intent = new Intent();
			intent.putExtra("from", 2);
			intent.putExtra("serverItem", serverItem);
			intent.setClass(this, ServiceDetailsActivity.class);
			startActivity(intent);
		}
	}

	/**
	 * 复写onKeyDown方法返回上一个网页
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first steps through the WebView history, and only leaves the activity when there is
		// none.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && mWebView.canGoBack()) {
			mWebView.goBack(); // goBack()表示返回WebView的上一页面
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void changeHeadIcon() {
		// Inflated once and added to the decor view so it covers the whole window; later calls
		// reuse it, and its clicks go to onClick.
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(
					R.layout.mine_headicon_choice, null);
			((ViewGroup) getWindow().getDecorView()).addView(topView);
			
			topView.findViewById(R.id.from_camera)
					.setOnClickListener(this);
			topView.findViewById(R.id.from_gallery)
					.setOnClickListener(this);
			topView.findViewById(R.id.cancel)
					.setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		// The scale animation replays on every showing.
		topView.findViewById(R.id.from_camera).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(
				AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}

	private void closeChoiceView() {
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) { // 选择回调
		super.onActivityResult(requestCode, resultCode, data);
		// 4096 is the gallery request, resolved to a file path; 8192 is the camera request,
		// answered with photoUri.
		if (data != null && resultCode == Activity.RESULT_OK) {
			if (requestCode == 4096) {
				this.getImagePathFromUri(data.getData());
			} else if (requestCode == 8192) {
				uploadFile(photoUri);
			}
		} else if (requestCode == 8192
				&& resultCode == Activity.RESULT_OK) {
			uploadFile(photoUri);
		} else {
			// Any cancel or other result sends null, so the page is not left waiting.
			uploadFile(null);
		}
	}

	/**
	 * Delivers at most once per request; calls with nothing pending do nothing, which keeps
	 * repeated cancels and touches harmless.
	 */
	public void uploadFile(Uri uri) {
		if (mUploadFile != null) {
			mUploadFile.onReceiveValue(uri);
			mUploadFile = null;
		}
	}

	/**
	 * @param uri
	 *            获取图片路径
	 */
	public void getImagePathFromUri(Uri uri) {
		// 数据库操作查找图片
		String[] proj = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
		String path = null;
		if (cursor != null) {
			if (cursor.moveToFirst()) {
				int column_index = cursor
						.getColumnIndex(MediaStore.Images.Media.DATA);
				if (column_index >= 0) {
					path = cursor.getString(column_index);
				}
			}
			cursor.close();
		}
		// With no cursor, no row or no column, the original Uri is passed on unchanged.
		Uri mUri = path != null ? Uri.parse("file://" + path) : uri;

		uploadFile(mUri);
	}

	private void fromGallery() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		// Accepts any image type; the result returns with request code 4096.
		startActivityForResult(intent, 4096);
	}

	private void fromCamera() {
		try {
			Intent Iintent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);

			String sdStatus = Environment.getExternalStorageState();
			File localFile = null;

			String folderPath = Common.SDCARD_CACHE_IMG_PATH;
			// Only writes when external storage is mounted; the file is named <current
			// millis>.JPEG in the cache folder, created if absent.
			if (Environment.MEDIA_MOUNTED.equals(sdStatus)) {
				// 检测sd是否可用
				File folderDir = new File(folderPath);
				if (!folderDir.exists()) {
					folderDir.mkdirs();
				}
				// 生成文件名
				localFile = new File(Common.SDCARD_CACHE_IMG_PATH
						+ System.currentTimeMillis() + ".JPEG");
			}

			if (localFile != null) {
				photoUri = Uri.fromFile(localFile);
				Iintent.putExtra(MediaStore.EXTRA_OUTPUT,
						photoUri);
				startActivityForResult(
						Iintent, 8192);
			} else {
				// With no storage, the pending callback is released with null.
				uploadFile(null);
			}

		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while launching also releases the callback with null.
			uploadFile(null);
		}
	}

}
