/*
 * Lets the user set a nickname, a sex and an optional head icon, then sends them to the server one
 * after another before opening MainBindIndexPageActivity. Saving starts a chain that runs through
 * onSucess: the nickname request, then the sex update, then the head icon upload if a picture was
 * cropped, and finally toMain. The picture comes from the camera or the gallery and is passed to
 * the crop activity, which writes it to Common.SDCARD_HEADICON_PATH; setHeadIcon loads it from
 * that file. The fields sex, hasHeadIcon and headIconBitmap carry the user's choices from the UI
 * callbacks into that chain. Skipping or pressing back goes straight to the main page.
 */
package com.branefen.ddhapp.ui.login;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Bimp;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineHeadIconEntity;
import com.branefen.ddhapp.entity.MineNickNameEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainBindIndexPageActivity;
import com.branefen.ddhapp.ui.widget.CircleImageView;
import com.branefen.ddhapp.ui.widget.edit_text.MyEditText;
import com.branefen.ddhapp.ui.widget.edit_text.OnSwitchChangeListener;
import com.branefen.ddhapp.ui.widget.edit_text.UISwitchButton;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class RegistEditInfo extends BaseActivity implements View.OnClickListener, RequestResultCallBack {

	/**
	 * Chooser overlay for the head icon source; it is inflated once into the window's decor view,
	 * then only shown and hidden.
	 */
	private View topView;
	private CircleImageView headIcon;
	private EditText nickNameEdit;
	/**
	 * File URI the camera writes to; it is kept because the camera result arrives later and is
	 * cropped from this URI rather than from the returned intent.
	 */
	private Uri headIconUri;
	private String headIconPath;
	/**
	 * Owned by this activity: it is recycled when setHeadIcon replaces it and again in onDestroy.
	 */
	private Bitmap headIconBitmap = null;
	/**
	 * Changed only by the sex switch listener and sent by updateSex once the nickname request
	 * succeeds.
	 */
	private int sex = 1;// 1为男，2为女
	/**
	 * Set only after a crop result; it decides whether the upload runs after the sex update.
	 */
	private boolean hasHeadIcon = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.regist_edit_info);
		addToActivityManager();
	}

	@Override
	protected void onDestroy() {
		removeFromActivityManager();
		if (headIconBitmap != null && !headIconBitmap.isRecycled()) {
			headIconBitmap.recycle();
			headIconBitmap = null;
		}
		super.onDestroy();
	}

	@Override
	public void setUpViews() {
		((TextView) findViewById(R.id.titleView)).setText(R.string.regist_edit_info);
		findViewById(R.id.returnView).setOnClickListener(this);
		findViewById(R.id.jump).setOnClickListener(this);
		headIcon = (CircleImageView) findViewById(R.id.head_icon);
		headIcon.setOnClickListener(this);
		// initNewUi assigns nickNameEdit, so it has to run before the text watcher is attached
		// below.
		initNewUi();
		findViewById(R.id.btn_save).setOnClickListener(this);
		nickNameEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
				checkCanCommit();
			}

			@Override
			public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

			}

			@Override
			public void afterTextChanged(Editable arg0) {
			}
		});
		// Runs once at start so the save button is disabled while the nickname is still empty.
		checkCanCommit();
	}

	private void initNewUi() {
		MyEditText nickName = (MyEditText) findViewById(R.id.ui_nickName_edit);
		nickName.setIsPwd(false);
		nickName.setHide(R.string.nick_name);
		nickName.setBackgroundResoure(R.drawable.edit_bg_2_n, R.drawable.edit_bg_2_f2);
		nickNameEdit = nickName.getEditText();
		UISwitchButton sexButton = (UISwitchButton) findViewById(R.id.sex_switch);
		sexButton.setStatuImages(R.drawable.ui_sex_woman, R.drawable.ui_sex_man);
		sexButton.setOnSwitchChangeListener(new OnSwitchChangeListener() {

			@Override
			public void onChangeListener(boolean isShow) {
				// A true switch value maps to sex 2 and false maps to 1.
				if (isShow) {
					sex = 2;
				} else {
					sex = 1;
				}
			}
		});
		sexButton.setSwitchShow(true);
	}

	/**
	 * The save button is enabled only when the trimmed nickname is non-empty; for example, "  "
	 * trims to "" and disables it.
	 */
	private void checkCanCommit() {
		if (!Tools.isEmpty(nickNameEdit.getText().toString().trim())) {
			findViewById(R.id.btn_save).setEnabled(true);
		} else {
			findViewById(R.id.btn_save).setEnabled(false);
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.returnView:
			finish();
			break;
		case R.id.btn_save:
			saveData();
			break;
		// Each chooser action hides the overlay first so it does not stay over the next screen.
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
		case R.id.head_icon:
			changeHeadIcon();
			break;
		case R.id.jump:
			toMain();
			break;
		default:
			break;
		}
	}

	/**
	 * The picked image returns with request code 4096, and its URI is passed on to cropping.
	 */
	private void fromGallery() {
		Intent i = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(i, 4096);
	}

	/**
	 * The camera is started only when external storage is mounted; the cache directory is created
	 * if it is missing, and the photo is written to SDCARD_HEADICON_PATH through EXTRA_OUTPUT. If
	 * storage is not mounted, nothing happens. Exceptions are only printed.
	 */
	private void fromCamera() {
		try {
			Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			String sdcardState = Environment.getExternalStorageState();
			String sdcardPathDir = Common.SDCARD_CACHE_IMG_PATH;
			File file = null;
			if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
				File fileDir = new File(sdcardPathDir);
				if (!fileDir.exists()) {
					fileDir.mkdirs();
				}
				file = new File(Common.SDCARD_HEADICON_PATH);
			}
			if (file != null) {
				headIconPath = file.getPath();
				headIconUri = Uri.fromFile(file);
				openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, headIconUri);
				startActivityForResult(openCameraIntent, 8192);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Back acts like skip: the main page is opened before the default key handling runs.
	 */
	@Override
	public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			toMain();
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Finishing removes this screen, so back on the main page does not return here.
	 */
	private void toMain() {
		Intent intent = new Intent(RegistEditInfo.this, MainBindIndexPageActivity.class);
		startActivity(intent);
		finish();
	}

	/**
	 * The checks run in order: first the empty check, then the length check through
	 * Tools.checkNickNameLength. The request is sent only when both pass.
	 */
	private void saveData() {
		String nickName = nickNameEdit.getText().toString().trim();
		if (Tools.isEmpty(nickName)) {
			doToast(R.string.mine_nickname_not_empty);
		} else {
			if (!Tools.checkNickNameLength(nickName)) {
				doToast(R.string.mine_nickname_length_error);
			} else {
				updateNickName(nickName);
			}
		}
	}

	private void updateNickName(String nickName) {
		// This loading dialog stays open through the nickname, sex and upload requests until a
		// final branch of onSucess, or onFailure, closes it.
		showLoadingDialog(null);
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getCommitNickNameParam(UserManager.getInstance().getSessionId(), nickName),
				MineNickNameEntity.class, this);
	}

	/**
	 * The response type is EntityObject, so success falls into the last branch of onSucess.
	 */
	private void updateSex(int sex) {
		HttpRequest http = new HttpRequest();
		http.request(this, Params.getUpdateSexParam(UserManager.getInstance().getSessionId(), sex), EntityObject.class,
				this);
	}

	// 更改头像
	private void changeHeadIcon() {
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(R.layout.mine_headicon_choice, null);
			((ViewGroup) getWindow().getDecorView()).addView(topView);
			topView.findViewById(R.id.from_camera).setOnClickListener(this);
			topView.findViewById(R.id.from_gallery).setOnClickListener(this);
			topView.findViewById(R.id.cancel).setOnClickListener(this);
			topView.findViewById(R.id.view_bg).setOnClickListener(this);
		}
		// The scale animation replays every time the overlay is shown, not only when it is first
		// inflated.
		topView.findViewById(R.id.from_camera)
				.startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.from_gallery)
				.startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.findViewById(R.id.cancel).startAnimation(AnimaitonManager.getInstance().getScaleOutAnimation());
		topView.setVisibility(View.VISIBLE);
	}

	private void closeChoiceView() {
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the crop activity for a square 320x320 image (aspect 2:2) saved as JPEG to
	 * SDCARD_HEADICON_PATH, with return-data false so no bitmap is returned in the intent. A null
	 * URI is ignored.
	 */
	private void startCropPicture(Uri uri) {
		if (uri != null) {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 2);
			intent.putExtra("aspectY", 2);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			headIconPath = Common.SDCARD_HEADICON_PATH;
			Uri cropUri = Uri.parse("file://" + Common.SDCARD_HEADICON_PATH);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, cropUri);
			intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
			intent.putExtra("noFaceDetection", false);
			intent.putExtra("return-data", false);
			startActivityForResult(intent, 12288);
		}
	}

	/**
	 * The gallery result needs its data because the URI comes from it. The camera and crop results
	 * write to a file, so their data may be null. That is why the later branches accept RESULT_OK
	 * with null data for 8192 and 12288. Example: the camera returns RESULT_OK with null data, the
	 * branch below runs, and headIconUri is cropped.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null && resultCode == RESULT_OK) {
			if (requestCode == 4096) {
				startCropPicture(data.getData());
			} else if (requestCode == 8192) {
				startCropPicture(headIconUri);
			} else if (requestCode == 12288) {
				setHeadIcon();
				hasHeadIcon = true;
			}
		} else if (requestCode == 8192 && resultCode == RESULT_OK) {
			startCropPicture(headIconUri);
		} else if (requestCode == 12288 && resultCode == RESULT_OK) {
			setHeadIcon();
			hasHeadIcon = true;
		}
	}

	/**
	 * The new bitmap is loaded and given to the view before the old one is recycled, so the view
	 * never holds a recycled bitmap. The old bitmap is skipped if it is the same object as the new
	 * one.
	 */
	private void setHeadIcon() {
		Bitmap tempBitmap = headIconBitmap;
		headIconBitmap = Bimp.getLoacalBitmap(Common.SDCARD_HEADICON_PATH);
		headIcon.setImageBitmap(headIconBitmap);
		if (tempBitmap != null && tempBitmap != headIconBitmap && !tempBitmap.isRecycled()) {
			tempBitmap.recycle();
		}
	}

	/**
	 * PNG compression at quality 100 runs on a worker thread, and the upload is started back on
	 * the UI thread. When headIconBitmap is null nothing is sent.
	 */
	private void uploadHeadIcon() {
		if (headIconBitmap != null) {
			showLoadingDialog(getString(R.string.mine_headicon_uploading));
			new Thread() {
				public void run() {
					final ByteArrayOutputStream baos = new ByteArrayOutputStream();
					headIconBitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Checked again on the UI thread because onDestroy may have cleared
							// the field while compression ran.
							if (headIconBitmap != null) {
								HttpRequest http = new HttpRequest();
								http.uploadAsyn(
										RegistEditInfo.this,
										Params.getUploadHeadIconParam(UserManager.getInstance()
												.getSessionId(),
												baos.toByteArray()), "glsx.common.portrait.update",
										MineHeadIconEntity.class, RegistEditInfo.this);
							}
						}
					});
				};
			}.start();
		}
	}

	/**
	 * Responses are told apart by entity type: the nickname step stores the name and triggers the
	 * sex update, the icon step stores the portrait URL and leaves, and any other type is taken as
	 * the sex update.
	 */
	@Override
	public void onSucess(EntityObject result, String json) {
		if (result instanceof MineNickNameEntity) {
			String nickName = nickNameEdit.getText().toString().trim();
			UserManager.getInstance().getUserAllMsg().getUserAccountInfo().setNickName(nickName);
			updateSex(sex);
		} else if (result instanceof MineHeadIconEntity) {
			MineHeadIconEntity icon = (MineHeadIconEntity) result;
			closeLoadingDialog();
			UserManager.getInstance().getUserAllMsg().getUserDetailInfo().setPortrait(icon.getPortraitUrl());
			toMain();
		} else {
			UserManager.getInstance().getUserAllMsg().getUserDetailInfo().setSex(sex);
			if (hasHeadIcon) {
				uploadHeadIcon();
			} else {
				closeLoadingDialog();
				toMain();
			}
		}
	}

	/**
	 * Only the dialog is closed, so the user stays on this screen and can save again.
	 */
	@Override
	public void onFailure(int errorCode, String errorMsg) {
		closeLoadingDialog();
	}
}
