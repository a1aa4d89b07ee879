/*
 * Lets the user add a caption to a photo and publish it under a theme id. setUpViews reads the
 * "pix", "path" and "themeId" extras, sizes the preview, and shows the picture: it is fetched
 * through ImageRequest when pix is 3 and decoded from the path otherwise. The submit click
 * disables the button and calls uploadHeadIcon, which compresses the bitmap on a worker thread and
 * starts the upload back on the UI thread. The outcome arrives in onSucess or onFailure. A photo
 * picked in ShineSelectPhotoActivity replaces the static picPath and clears bm.
 */
package com.branefen.ddhapp.ui.shine;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Bimp;
import com.branefen.ddhapp.common.Params;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.common.utils.BitmapCache;
import com.branefen.ddhapp.common.utils.Utils;
import com.branefen.ddhapp.entity.EntityObject;
import com.branefen.ddhapp.entity.MineHeadIconEntity;
import com.branefen.ddhapp.http.HttpRequest;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.iface.RequestResultCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class ShineAddPostActivity extends BaseActivity implements ImageRequestCallBack,OnClickListener, RequestResultCallBack {
	/**
	 * Request code passed to startActivityForResult and checked again in onActivityResult.
	 */
	public static final int TO_SELECT_PHOTO = 3;
	private EditText mTxContent;
	private ImageView back;
	private ImageView head_photo;
	private ImageView updatePhoto;
	/**
	 * Static, so it is shared by every instance of this class. It holds the path given in the
	 * intent and is overwritten when a new photo comes back from the picker.
	 */
	public static String picPath = null;
	private TextView submit;
	private String mThemeId;
	private TextView text_size_p;
	/**
	 * Taken from the "pix" extra. A value of 3 selects loading through ImageRequest and skips
	 * recycling on upload; a value of 1 or less gives a square preview.
	 */
	private int pix;
	/**
	 * Set only by the ImageRequest completion callback and reset to null when a new photo is
	 * picked.
	 */
	private Bitmap bm;
	private TextView tv_time;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shine_add_post);
	}

	@Override
	public void setUpViews() {
		Intent inte=getIntent();
		// getInt returns 0 when "pix" is missing, which takes the square-preview branch and the
		// local decode.
		pix=inte.getExtras().getInt("pix");
		picPath=inte.getExtras().getString("path");
		mThemeId=inte.getExtras().getString("themeId");
		
		tv_time=(TextView)findViewById(R.id.tv_time);
		submit=(TextView)findViewById(R.id.tv_submit);
		back=(ImageView)findViewById(R.id.shine_back);
		head_photo=(ImageView)findViewById(R.id.head_photo);
		updatePhoto=(ImageView)findViewById(R.id.update_phot);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		LayoutParams para;
		para = head_photo.getLayoutParams();
		// Picture height is 9/16 of the screen width; small pictures are shown square
		if(pix<=1){
		// Integer division runs before the multiply. For a width of 1080, x is 67, so both sides
		// are 603 rather than 607.
		int x=width/16;
		int y=width/16;
		para.height =y*9;
		para.width =x*9;
		}else{
			int x=width/16;
			// Only the height is set here; the width keeps the value from the layout.
			para.height =x*9;
		}
		head_photo.setLayoutParams(para);
		if(pix==3){
			ImageRequest imageRequesthead=new ImageRequest();
			// Captures the path at request time so that the check in the callback can compare it
			// with picPath later.
			final String serverPath=picPath;
			imageRequesthead.getImgage(ShineAddPostActivity.this, head_photo,picPath, new ImageRequestCallBack() {
				@Override
				public void onLoadProgress(long current, long total) {
					
				}
				
				@Override
				public void onLoadFailed(View container, String uri, Drawable drawable) {
					ImageView img= (ImageView) container;
					img.setImageDrawable(getResources().getDrawable(R.drawable.loadfail));
				}
				
				@Override
				public void onLoadCompleted(View container, String uri, Bitmap bitmap,
						BitmapDisplayConfig config, BitmapLoadFrom from) {
					// Drops a result that arrives after picPath has changed, so a late download
					// cannot replace a photo picked in the meantime.
					if(serverPath==null || !serverPath.equals(picPath)){
						return;
					}
					ImageView img=(ImageView) container;
					bm=bitmap;
					img.setImageBitmap(bitmap);
				}
			});
		}
		else{
			// This bitmap is not stored in bm, so uploadHeadIcon decodes picPath again.
			Bitmap bms=BitmapCache.decodeSampledBitmapFromResource(picPath);
			head_photo.setImageBitmap(bms);
		}
		mTxContent=(EditText)findViewById(R.id.shine_content);
		text_size_p=(TextView)findViewById(R.id.text_size_p);
		back.setOnClickListener(this);
		updatePhoto.setOnClickListener(this);
		submit.setOnClickListener(this);
		tv_time.setText(Utils.getTimestampN());
		mTxContent.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Shows the current length against 30; the watcher only reports the count and does
				// not cut the text.
				text_size_p.setText(String.valueOf(s.toString().length())+"/30");
				
			}
		});
	}
	
	private void uploadHeadIcon() {
		Bitmap bitmap=null;
		// The loaded bitmap takes priority; otherwise picPath is read again. If neither gives a
		// bitmap, nothing is sent and submit is enabled again.
		if (bm!=null) {
			bitmap=bm;
		}else{
			bitmap=Bimp.readBitMap( picPath);
		}
		// A final copy is needed so that the anonymous thread and the runnable can use the bitmap.
		final Bitmap bitmap1=bitmap;
		if (bitmap != null) {
			showLoadingDialog("\u59dd\uff45\u6e6a\u9359\u621d\u7af7\u951b\u5c83\ue1ec\u7ecb\u5d87\u74d1...");
			new Thread() {
				public void run() {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					// JPEG compression at quality 80 runs off the UI thread; baos is fully written
					// before the runnable is posted.
					bitmap1.compress(Bitmap.CompressFormat.JPEG, 80, baos);
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							String conText="";
							String contx=mTxContent.getText().toString();
							try {
								// An empty caption is sent as a single space, otherwise the text
								// is URL-encoded as UTF-8. If encoding throws, conText stays the
								// empty string.
								if(Tools.isEmpty(contx)){
									conText=" ";
								}else{
									conText=URLEncoder.encode(mTxContent.getText().toString(),"UTF-8");
								}
								
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
							if(bitmap1!=null){
							HttpRequest	http = new HttpRequest();
								// The response is parsed as MineHeadIconEntity and delivered to
								// onSucess or onFailure on this activity.
								http.uploadAsyn(ShineAddPostActivity.this,
								Params.getShineAddPost(baos.toByteArray(),conText ,mThemeId),
								"glsx.show.mobile.publishimgcard",
								MineHeadIconEntity.class,
								ShineAddPostActivity.this);
								// The bitmap is recycled only when pix is not 3, that is, when it
								// was not handed over by the ImageRequest callback.
								if(pix!=3){
							     bitmap1.recycle();
								}

						   }
					}
					});
				}
			}.start();
		}else{
			submit.setEnabled(true);
		}
	}
	
	@Override
	public void onSucess(EntityObject result, String content) {
		closeLoadingDialog();	
		// Only error code 0 counts as published; the com.branefen.mineshine broadcast goes out before
		// this screen closes.
		if (result.getErrorCode() == 0) {
			doToast("\u5bb8\u53c9\u6abc\u9351\u54c4\u5e53\u93ba\u30e5\u5f48\u9365\u78cb\ue747!");
			Intent intent = new Intent();
		    intent.setAction("com.branefen.mineshine");
			sendBroadcast(intent);
			finish();
		} else if (result.getErrorCode() == 9) {
			submit.setEnabled(true);
			doToast(result.getMsg());
		} else {
			submit.setEnabled(true);
			doToast(result.getMsg());
		}
	}
	
	@Override
	public void onFailure(int errorCode, String message) {
		// Closes the dialog and enables submit again so the user can retry.
		closeLoadingDialog();
		submit.setEnabled(true);
		doToast("\u9359\u621d\u7af7\u6fb6\u8fab\u89e6\u951b\u5c83\ue1ec\u95b2\u5d86\u67ca\u9359\u621d\u7af7");
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();	
		switch (id) {
		case R.id.update_phot:
			Intent intent = new Intent(ShineAddPostActivity.this, ShineSelectPhotoActivity.class);
			startActivityForResult(intent, TO_SELECT_PHOTO);
			break;
		case R.id.shine_back:
			finish();
			break;
		case R.id.tv_submit:
			// Disabling submit blocks repeated taps while an upload is pending; the failure paths
			// in uploadHeadIcon, onSucess and onFailure enable it again.
			submit.setEnabled(false);
			uploadHeadIcon();
			break;
		default:
			break;
	   }
	}

	/**
	 * These activity-level image callbacks are empty; the load in setUpViews uses its own
	 * anonymous callback.
	 */
	@Override
	public void onLoadCompleted(View container, String uri, Bitmap bitmap,
			BitmapDisplayConfig config, BitmapLoadFrom from) {
	}

	@Override
	public void onLoadFailed(View container, String uri, Drawable drawable) {
	}
	
	@Override
	public void onLoadProgress(long current, long total) {
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK && requestCode == TO_SELECT_PHOTO) {
			picPath = data.getStringExtra("photo_path");
			// The newly chosen photo replaces the one loaded from the server
			this.bm = null;
			Log.i("3", "\u93c8\ufffd\u7f01\u5825\ufffd\u590b\u5ae8\u9428\u52eb\u6d58\u9417\ufffd="+picPath);
			// This local variable shadows the field. The field stays null, so uploadHeadIcon reads
			// the new picPath again.
			Bitmap bm= BitmapCache.getSmallBitmapr( picPath);
			head_photo.setImageBitmap(bm);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
}
