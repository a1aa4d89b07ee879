/*
 * Shows a pager of shine posts, each with its text, send time and counters, and lets the user like
 * one, mark it boring, report it or save its image. The posts come in the launching intent, and
 * each page change refreshes the labels and buttons from the item at that index. A tap updates the
 * item locally, redraws the controls and sends a request, and the one callback pair turns the
 * reply into a toast, using a report flag to pick the wording. When an image asks to be saved, an
 * overlay menu opens and the bitmap is written as a PNG under DCIM/Camera. Back returns the
 * possibly edited list and a change flag to the caller.
 */
package com.branefen.ddhapp.ui.shine;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.action.user.UserManager;
import com.branefen.ddhapp.adapter.ShineListImageAdapter;
import com.branefen.ddhapp.animations.AnimaitonManager;
import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.ShineDataEntity;
import com.branefen.ddhapp.entity.ShineItemEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseFragmentActivity;
import com.branefen.ddhapp.ui.widget.HackyViewPager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.List;

/**
 * Activity that is also the click listener for the vote, report and save controls, the HTTP result
 * callback, and the receiver of save-photo requests.
 */
public class ImagePagerFragment extends BaseFragmentActivity implements View.OnClickListener, RequestResultCallBack, ShineSavePhotoInterface {

	public static final String EXTRA_IMAGE_URLS = "image_urls";
	public static final String EXTRA_IMAGE_INDEX = "image_index";
	public static final int INDEX = 2;
	private static final String STATE_POSITION = "STATE_POSITION";
	private HackyViewPager mPager;
	/**
	 * Index of the page on screen; operatorShine uses it to put the edited item back in the list.
	 */
	private int pagerPosition;
	private TextView contx, assit, Stemp, info, time;
	private View listLayout, topView,assistLayout, stampLayout, informLayout;
	private ImageView imgST, imgA, imgInfo;
	/**
	 * Item for the current page, set by setUI and read by every action.
	 */
	private ShineItemEntity shines;
	/**
	 * Both names refer to the same list object, assigned in onCreate.
	 */
	private List<ShineItemEntity> shinePosttemp, shinePosts;
	/**
	 * Read from the intent's "type" extra and later used as the result code when the screen
	 * closes.
	 */
	private int type;
	private ShineDataEntity shine;
	/**
	 * Stays 0 until operatorShine runs, then 1; returned to the caller as "change".
	 */
	private int change;
	/**
	 * Report reasons in the order the select listener maps them: index 0, 1 and 2 send report
	 * types 1, 2 and 3.
	 */
	private String[] choices;
	/**
	 * Set just before a report request so that the next success or failure shows the report
	 * messages; those handlers reset it.
	 */
	private boolean informFlag = false;
	/**
	 * True while the save menu is open, so Back closes the menu instead of leaving the screen.
	 */
	private boolean onBack;
	/**
	 * Bitmap and URL captured by changeHeadIcon and consumed later by saveBitmap; the bitmap is
	 * cleared only after a successful write.
	 */
	private Bitmap pendingBitmap;
	private String imgUrl;
	/**
	 * Handles a choice in the report list: it raises informFlag and sends the chosen reason as
	 * type 1, 2 or 3 for the current card.
	 */
	DialogInterface.OnClickListener select = new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface arg0, int arg1) {
			informFlag = true;
			switch (arg1) {
			case 0:
				doCommandInform(String.valueOf(shines.getCardId()), 1);
				break;
			case 1:
				doCommandInform(String.valueOf(shines.getCardId()), 2);
				break;
			case 2:
				doCommandInform(String.valueOf(shines.getCardId()), 3);
				break;

			default:
				break;
			}

		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.fr_image_pager);
		choices = new String[] { getResources().getString(R.string.popupwindow_btn_salacity_txt),
				getResources().getString(R.string.popupwindow_btn_mood_txt),
				getResources().getString(R.string.popupwindow_btn_private_txt) };
		listLayout = (LinearLayout) findViewById(R.id.shine_list_lay);
		// Alpha 50 out of 255 makes the info strip's background mostly transparent.
		listLayout.getBackground().setAlpha(50);
		contx = (TextView) findViewById(R.id.shine_list_indicator);
		time = (TextView) findViewById(R.id.shine_list_time);
		assistLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		stampLayout = (LinearLayout) findViewById(R.id.linearLayout2);
		informLayout = (LinearLayout) findViewById(R.id.linearLayout3);
		assistLayout.setOnClickListener(this);
		stampLayout.setOnClickListener(this);
		informLayout.setOnClickListener(this);
		imgA = (ImageView) findViewById(R.id.shine_img_a);
		imgST = (ImageView) findViewById(R.id.shine_img_st);
		imgInfo = (ImageView) findViewById(R.id.shine_img_info);
		assit = (TextView) findViewById(R.id.shine_list_a);
		Stemp = (TextView) findViewById(R.id.shine_list_st);

		mPager = (HackyViewPager) findViewById(R.id.hackpager);
		pagerPosition = getIntent().getIntExtra(EXTRA_IMAGE_INDEX, 0);
		type = getIntent().getIntExtra("type", 0);
		Logger.e("tag", "type = " + type);
		// The extra stored under EXTRA_IMAGE_URLS holds a ShineDataEntity, and its results are the
		// pages.
		shine = (ShineDataEntity) getIntent().getExtras().getSerializable(EXTRA_IMAGE_URLS);
		shinePosts = shine.getResults();
		shinePosttemp = shinePosts;
		for (int i = 0; i < shinePosts.size(); i++) {
			System.out.println("    " + shinePosts.get(i).getCardId());
		}
		mPager.setOffscreenPageLimit(0);

		mPager.setAdapter(new ShineListImageAdapter(this, shinePosts));
		mPager.setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dimen_dp_padding));
		// The page listener is only added below, so this jump does not fire onPageSelected; setUI
		// is therefore called directly for the starting page.
		mPager.setCurrentItem(pagerPosition);

		setUI(pagerPosition);
		mPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// The save menu belongs to the previous image, so it is hidden before the labels
				// switch to the new page.
				closeChoiceView();
				pagerPosition = position;
				setUI(position);
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
			}
		});

	}

	/**
	 * Loads the item at index id (which must be within the list) into shines, fills in its text
	 * and time, and styles the controls from its comment status.
	 */
	private void setUI(int id) {

		shines = shinePosttemp.get(id);

		contx.setText(shines.getContent());
		time.setText(shines.getSendCardTime());
		Logger.e("tag", "=====" + shines.getCurCommentStatus());
		int statusid = shines.getCurCommentStatus();
		setUIshow(statusid);

	}

	/**
	 * Sets the counters, then the vote controls by status: -1 or any unlisted value enables both
	 * votes with normal icons, 0 or 1 disables both and highlights the chosen one, and 5 leaves
	 * the vote controls unchanged. The report icon is always set last from hasInform, overriding
	 * the icon set in the switch.
	 */
	private void setUIshow(int statusid) {
		assit.setText("" + shines.getInterestNum());
		Stemp.setText("" + shines.getBoringNum());

		switch (statusid) {
		case -1: // 显示正常
			assistLayout.setEnabled(true);
			stampLayout.setEnabled(true);

			Stemp.setTextColor(getResources().getColor(R.color.color_bai));
			assit.setTextColor(getResources().getColor(R.color.color_bai));
			imgA.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_assist_normal));
			imgST.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_stamp_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_inform_normal));

			break;
		case 0: // 显示赞
			assistLayout.setEnabled(false);
			stampLayout.setEnabled(false);

			assit.setTextColor(getResources().getColor(R.color.shine_assit));
			Stemp.setTextColor(getResources().getColor(R.color.color_bai));

			imgA.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_assist_pressed));
			imgST.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_stamp_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_inform_normal));
			break;
		case 1: // 显示无聊
			assistLayout.setEnabled(false);
			stampLayout.setEnabled(false);

			Stemp.setTextColor(getResources().getColor(R.color.shine_stamp));
			assit.setTextColor(getResources().getColor(R.color.color_bai));

			imgST.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_stamp_pressed));
			imgA.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_assist_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_inform_normal));

			break;
		// Used after a report change: only the counters and the report icon are refreshed.
		case 5:
			break;

		default:
			assistLayout.setEnabled(true);
			stampLayout.setEnabled(true);

			Stemp.setTextColor(getResources().getColor(R.color.color_bai));
			assit.setTextColor(getResources().getColor(R.color.color_bai));
			imgA.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_assist_normal));
			imgST.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_stamp_normal));
			imgInfo.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_inform_normal));
			break;
		}
		if (shines.hasInform == true) {
			imgInfo.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_inform_pressed));
		} else {
			imgInfo.setImageDrawable(getResources().getDrawable(
					R.drawable.ic_inform_normal));
		}

	}

	/**
	 * Left empty; the views are set up in onCreate.
	 */
	@Override
	public void setUpViews() {

	}

	/**
	 * Sends a vote for the card (0 like, 1 boring, as passed by operatorShine) with the logged-in
	 * user's session id; the reply is parsed as EntityObject and comes back to onSucess or
	 * onFailure here.
	 */
	private void doCommand(String cardId, int type) {
		HttpRequest http = new HttpRequest();
		http.request(ImagePagerFragment.this, Params.getCommandParam(cardId,
				type, UserManager.getInstance()
						.getUserData(this).getSessionId()), EntityObject.class,
				this);
	}

	/**
	 * Same request path as doCommand, but with the report parameters, and type is the reason code
	 * from the select listener.
	 */
	private void doCommandInform(String cardId, int type) {
		HttpRequest http = new HttpRequest();
		http.request(ImagePagerFragment.this, Params.getCommandInformParam(
				cardId, type, UserManager.getInstance().getUserData(this)
						.getSessionId()), EntityObject.class, this);
	}

	@Override
	public void onSucess(EntityObject result, String json) {

		if (result.getErrorCode() == 0) {
			if (informFlag) {
				doToast(getString(R.string.toast_report_card_success));
				informFlag = false;
			} else {
				doToast(getString(R.string.toast_do_comment_success));
			}
		} else {
			if (informFlag) {
				doToast(getString(R.string.toast_report_card_failed));
				informFlag = false;
			} else {
				doToast(getString(R.string.toast_do_comment_failed));
			}
		}
	}

	@Override
	public void onFailure(int errorCode, String errorMsg) {
		// For votes the server's own message is shown; for reports a fixed failure message is
		// shown and the flag is cleared.
		if (informFlag) {
			doToast(getString(R.string.toast_report_card_failed));
			informFlag = false;
		} else {
			doToast(errorMsg);
		}
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.linearLayout1:
			if (shines.getCurCommentStatus() == 0) {
				doToast("\u5bb8\u8336\u7990\u951b\ufffd");
			} else {
				operatorShine(0);
			}
			break;
		case R.id.linearLayout2:
			if (shines.getCurCommentStatus() == 1) {
				doToast("\u5bb8\u8336\u4fef\u951b\ufffd");
			} else {
				operatorShine(1);
			}
			break;
		case R.id.linearLayout3:
			// A human review status of 1 only shows a notice, and an item already reported is
			// ignored, so the report dialog opens at most once per item until it is cancelled.
			if (shines.getHumanReviewStatus() == 1) {
				doToast(getResources().getString(R.string.shine_inform_tx));
			} else {
				if (shines.hasInform == false) {
					operatorShine(3);
				}
			}
			break;
		case R.id.from_camera:
			// The loading dialog is shown first, and the save is then posted to the Handler, so it
			// runs on a later pass of this thread's message loop.
			showLoadingDialog("\u59dd\uff45\u6e6a\u6dc7\u6fc6\u74e8...");
			closeChoiceView();
			mHandler.post(new Runnable() {

				@Override
				public void run() {

					saveBitmap(imgUrl);

				}
			});
			break;
		case R.id.cancel:
			closeChoiceView();
			break;
		default:
			break;
		}
	}

	/**
	 * Applies an action to the current item, sets change to 1, and for votes updates the status
	 * and counter before the request is sent. Because shines is the element at pagerPosition, the
	 * remove/add pair puts the same object back at the same index.
	 */
	private void operatorShine(int id) {
		change = 1;
		switch (id) {
		case 0: // 赞
			shines.setCurCommentStatus(0);
			shines.setInterestNum(shines.getInterestNum() + 1);
			setUIshow(0);
			doCommand(shines.getCardId(), 0);

			shinePosttemp.remove(pagerPosition);
			shinePosttemp.add(pagerPosition, shines);

			break;
		case 1:
			shines.setCurCommentStatus(1);
			shines.setBoringNum(shines.getBoringNum() + 1);
			setUIshow(1);
			shinePosttemp.remove(pagerPosition);
			shinePosttemp.add(pagerPosition, shines);
			doCommand(shines.getCardId(), 1);
			break;
		case 3: // 举报
			// Marked as reported before a reason is chosen; the positive button below undoes this.
			shines.hasInform = true;
			setUIshow(5);
			shinePosttemp.remove(pagerPosition);
			shinePosttemp.add(pagerPosition, shines);
			AlertDialog dialog = new AlertDialog.Builder(this).setItems(
					choices, select).setPositiveButton("\u934f\u62bd\u68f4",
					new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface arg0, int arg1) {
							// The positive button reports BUTTON_POSITIVE (-1) here. It clears
							// hasInform, re-enables the report control, and redraws only the
							// report icon through status 5.
							switch (arg1) {
							case DialogInterface.BUTTON_POSITIVE:
								informLayout.setEnabled(true);
								shines.hasInform = false;
								setUIshow(5);
								shinePosttemp.remove(pagerPosition);
								shinePosttemp.add(pagerPosition, shines);
								break;
							default:
								break;
							}
						}
					}).create();
			// The dialog cannot be dismissed without a choice, so it closes only with a reason or
			// the positive button.
			dialog.setCancelable(false);
			
			dialog.show();
			
			
			break;
		default:
			break;
		}

	}

	/**
	 * Empties shinePosts one element at a time through its iterator. Because the temp list is the
	 * same object, it empties as well.
	 */
	private void parsePackage() {
		Iterator<ShineItemEntity> iterator = shinePosts.iterator();
		while (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			System.out.println("\u93b8\u5909\u7b05\u6d5c\u54f9ack\u95bf\ufffd onKeyDown()");
			// When the save menu is open, Back only hides it. Otherwise the current list and the
			// change flag are packed into a new entity, returned with type as the result code, and
			// the activity finishes.
			if (onBack) {
				closeChoiceView();
			} else {
				ShineDataEntity shine = new ShineDataEntity();
				shine.setResults(shinePosttemp);
				Intent intent = new Intent();
				Bundle b = new Bundle();
				b.putSerializable("data", shine);
				b.putInt("change", change);
				intent.putExtras(b);
				setResult(type, intent);
				finish();
				
			}
			return false;
		} else {
			return super.onKeyDown(keyCode, event);
		}

	}
	@Override
	public void savePhoto(String url, Bitmap bitmap) {

		onBack = true;
		changeHeadIcon(url, bitmap);

	}

	/**
	 * 显示保存图片的选择菜单
	 */
	private void changeHeadIcon(String url, Bitmap bt) {
		imgUrl = url;
		pendingBitmap = bt;
		if (topView == null) {
			topView = LayoutInflater.from(this).inflate(
					R.layout.mine_headicon_choice, null);
			((ViewGroup) getWindow().getDecorView()).addView(topView);
			((Button) topView.findViewById(R.id.from_camera)).setText("\u6dc7\u6fc6\u74e8\u9352\u7248\u589c\u93c8\ufffd");
			((Button) topView.findViewById(R.id.from_camera))
					.setOnClickListener(this);
			topView.findViewById(R.id.from_gallery)
					.setVisibility(View.GONE);
			topView.findViewById(R.id.cancel)
					.setOnClickListener(ImagePagerFragment.this);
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

	/**
	 * Also resets onBack so the Back key finishes the activity again.
	 */
	private void closeChoiceView() {
		onBack=false;
		if (topView != null) {
			topView.setVisibility(View.GONE);
		}
	}
	

	/**
	 * With no pending bitmap it only logs. Otherwise the target is DCIM/Camera under external
	 * storage, named from the URL. An existing file is not overwritten, and a toast is shown
	 * instead.
	 */
	public void saveBitmap(String sourcePath) {

		if (pendingBitmap == null) {
			Logger.e("TAG", "   null ");
		} else {
			Logger.e("TAG", "\u6dc7\u6fc6\u74e8\u9365\u5267\u5896");
			// Save photo
			File f = new File(
					Environment
							.getExternalStorageDirectory().getAbsolutePath()
							+ "/DCIM/Camera/",
					Tools.getFileNameFromUrl(sourcePath));
			Logger.e("tag", sourcePath);
			if (f.exists()) {
				closeLoadingDialog();
				doToast("\u9365\u5267\u5896\u5bb8\u832c\u7ca1\u6dc7\u6fc6\u74e8\u951b\ufffd");

			} else {
				try {

					// Creates DCIM/Camera if it is missing; without it the FileOutputStream would
					// throw FileNotFoundException.
					f.getParentFile().mkdirs();
					FileOutputStream out = new FileOutputStream(f);
					// PNG is lossless, so the quality argument of 100 has no effect on the output.
					pendingBitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
					out.flush();
					out.close();
					doToast("\u6dc7\u6fc6\u74e8\u9365\u5267\u5896\u93b4\u612c\u59db\u951b\ufffd");

				} catch (FileNotFoundException e) {
					e.printStackTrace();
					closeLoadingDialog();
					doToast("Save failed");
					// On failure the bitmap is kept, so the same image can be saved again.
					return;
				} catch (IOException e) {
					e.printStackTrace();
					closeLoadingDialog();
					doToast("Save failed");
					return;
				}
			
				
				pendingBitmap = null;
				closeLoadingDialog();
	
			}

		}

	}

	/**
	 * Copies the file at sourcePath into Common.SDCARD_CACHE_IMG_PATH, named from the URL, with
	 * one channel transfer after creating the directory if needed. Any error is printed and not
	 * thrown.
	 */
	public void copyToOtherPath(String sourcePath, String toPath, String FileName, String FileN) {

		// 创建缓存目录
		FileChannel inC = null;
		FileChannel outC = null;
		try {

			File toFile = new File(Common.SDCARD_CACHE_IMG_PATH);
			if (!toFile.exists()) {
				toFile.mkdirs();
			}
			inC = new FileInputStream(sourcePath)
					.getChannel();

			outC = new FileOutputStream(
					new File(Common.SDCARD_CACHE_IMG_PATH, Tools.getFileNameFromUrl(sourcePath))).getChannel();
			outC.transferFrom(inC, 0, inC.size());
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// The two channels are closed in separate try blocks, so a failure closing one still
			// lets the other close.
			try {
				if (inC != null) {
					inC.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				if (outC != null) {
					outC.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Created during construction on the thread that builds the activity, so posted saves run on
	 * that thread's looper.
	 */
	private Handler mHandler = new Handler();

	
}
