/*
 * Shows a music-sharing web page in a WebView, adding the bound device's user id to the page
 * address, and lets that page ask for a photo from the camera or the gallery. setUpViews reads
 * device_type and calls showWebView, which configures the view, installs the page and chrome
 * clients and loads the address. When the page opens a file input, the chrome client stores its
 * callback in mUploadFile and shows a picker overlay. The overlay's buttons start the camera or
 * the gallery, and onActivityResult or a cancel passes the chosen Uri, or null, to uploadFile,
 * which answers the page once. Location requests are granted only to the service's own origin.
 */
package com.branefen.ddhapp.ui.carintelligent;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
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

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Config;
import com.branefen.ddhapp.ui.BaseActivity;

import java.io.File;

public class CarSendMusicWebView extends BaseActivity implements
		View.OnClickListener {

	private WebView mWebView;
	private ValueCallback<Uri> mUploadFile;
	private Uri photoUri;
	private WebSettings webSettings;
	private ImageView bt_back;
	private TextView tv_title;
	private Button bt_next;
	private View topView;
	/**
	 * The query ends with didiNo= so the user id can be appended. Device types other than 2 and
	 * 12134 load the page with that value empty.
	 */
	private String url = Common.WCARTLAUNCH + "/wechat-airsharing/access.do?serviceUrl=mille_acoustic_index&didiNo=";
	private int deviceType = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.car_send_music_web);
	}

	@Override
	public void setUpViews() {
		
		deviceType = getIntent().getIntExtra("device_type", 1);
		bt_back = (ImageView) findViewById(R.id.returnView);
		bt_back.setOnClickListener(this);
		
		bt_next = (Button) findViewById(R.id.btn_next_web);
		bt_next.setOnClickListener(this);
		View introduce = findViewById(R.id.introduce);
		introduce.setOnClickListener(this);
		bt_next.setVisibility(View.GONE);
		introduce.setVisibility(View.GONE);
		tv_title = (TextView) findViewById(R.id.titleView);
		mWebView = (WebView) findViewById(R.id.wb);
		tv_title.setText("");
		showWebView();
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
		// The dialog is shown before the address checks, so each early return below closes it
		// again.
		showLoadingDialog(null);
		mWebView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// mailto, tel and sms links go to the system handler, and everything else loads in
				// this WebView. Returning true tells the WebView the load has already been
				// handled.
				if (url.startsWith("mailto:") || url.startsWith("tel:")
						|| url.startsWith("sms:")) {
					Intent intent = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					startActivity(intent);
				} else {
					view.loadUrl(url);
				}

				return true;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// Every page load, including a followed link, shows the dialog again, and
				// onPageFinished closes it.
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
		webSettings.setGeolocationEnabled(true);// 设置GEOLocation允许
		 if(deviceType == 2)
		   {
			   // Without a bound navigation device user id, the page is not loaded and only a
			   // toast is shown.
			   if(Config.getCarNavDeviceSN() != null && Config.getCarNavDeviceSN().getUserId() != null)
			   {
				   // This appends to the url field itself, so each call to showWebView adds the id
				   // again.
				   url += Config.getCarNavDeviceSN().getUserId();
			   }
			   else
			   {
				   doToast("");
				   closeLoadingDialog();
				   return;
			   }
		   }else if(deviceType == 12134 )
		   {
			   if(Config.getWingMirrorDeviceSN() != null && Config.getWingMirrorDeviceSN().getUserId() != null)
			   {
				   url += Config.getWingMirrorDeviceSN().getUserId();
			   }
			   else
			   {
				   doToast("");
				   closeLoadingDialog();
				   return;
			   }
		   }		
		   
		   mWebView.loadUrl(url);
	}

	private void setWebChromeClient() {

		mWebView.setWebChromeClient(new WebChromeClient() {
			// The three overloads cover the file-chooser signatures the WebView may call, and all
			// of them lead to the one-argument form.
			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType, String capture) {

				openFileChooser(uploadFile);

			}

			public void openFileChooser(ValueCallback<Uri> uploadFile,
					String acceptType) {

				openFileChooser(uploadFile);
			}

			public void openFileChooser(ValueCallback<Uri> uploadFile) {
				// The callback is held until uploadFile answers it with a Uri or with null.
				mUploadFile = uploadFile;
				changeHeadIcon();
			}

			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {

				super.onGeolocationPermissionsShowPrompt(origin, callback);
				// Location is granted only when the origin matches the service base. The final
				// false means the grant is not remembered.
				callback.invoke(origin, isServiceOrigin(origin), false);
			}
		});
	}

	/**
	 * Compares only the host, ignoring case, and the scheme; the port and path are not checked. A
	 * null origin, or a base without a host or scheme, never matches, and the same host with a
	 * different scheme is rejected.
	 */
	private boolean isServiceOrigin(String origin) {
		if (origin == null) {
			return false;
		}
		Uri base = Uri.parse(Common.WCARTLAUNCH);
		Uri target = Uri.parse(origin);
		return base.getHost() != null
				&& base.getHost().equalsIgnoreCase(target.getHost())
				&& base.getScheme() != null
				&& base.getScheme().equalsIgnoreCase(target.getScheme());
	}
   private void changeHeadIcon() {

		// The overlay is inflated and attached to the decor view only once, then reused. Later
		// calls only replay the button animations and show it.
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(
					R.layout.mine_headicon_choice, null);
		
			((ViewGroup) getWindow().getDecorView()).addView(topView);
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
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean isQuit = false;
		// The back key steps through the web history first, and only when there is none does the
		// superclass handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
			mWebView.goBack();
		} else {
			isQuit = super.onKeyDown(keyCode, event);
		}

		return isQuit;
	}
	private void closeChoiceView() {

		if (topView != null) {
			topView.setVisibility(View.GONE);
		}

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.returnView:
			this.finish();
			break;
		case R.id.introduce:
			toIntroducePage(
					getString(R.string.introduce_start_title),
					R.drawable.introduce_start_, 4);

			break;
		case R.id.from_camera:
			closeChoiceView();
			// The cache directory is created if needed, and the photo is named by the current time
			// in milliseconds. Request code 8192 tells onActivityResult to use photoUri.
			new File(Common.SDCARD_CACHE_IMG_PATH).mkdirs();
			photoUri = Uri.fromFile(new File(Common.SDCARD_CACHE_IMG_PATH + System.currentTimeMillis() + ".JPEG"));
			startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, photoUri), 8192);
			break;
		case R.id.from_gallery:
			closeChoiceView();
			// Request code 4096 marks a gallery pick, whose Uri comes back in the result intent.
			startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), 4096);
			break;
		case R.id.cancel:
		case R.id.view_bg:
			closeChoiceView();
			// Dismissing the overlay sends null, so the page's pending file request ends with no
			// file.
			uploadFile(null);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled result gives null. A camera result gives photoUri, since the camera wrote to
		// EXTRA_OUTPUT. A gallery result gives the returned data Uri, or null when there is no
		// intent.
		uploadFile(resultCode != RESULT_OK ? null : requestCode == 8192 ? photoUri : data == null ? null : data.getData());
	}

	private void uploadFile(Uri uri) {
		// Clearing the callback after use makes a second call do nothing, so the page is answered
		// only once.
		if (mUploadFile != null) {
			mUploadFile.onReceiveValue(uri);
			mUploadFile = null;
		}
	}
	@Override
	protected void onPause() {
		
		// The page reloads on every pause, including when the camera or gallery is opened from
		// here.
		mWebView.reload();
		super.onPause();
	}
}
