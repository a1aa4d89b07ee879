/*
 * Shows one image full screen with a description and date, all taken from the extras "imagePath",
 * "desc" and "date". ImageRequest loads the path into the PhotoView, and its callback sets the
 * bitmap on success or a default head drawable on failure. Tapping the image or the background
 * closes the screen.
 */
package com.branefen.ddhapp.ui.shine;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.widget.photo.PhotoView;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * 图片大图浏览
 */
@SuppressLint("NewApi")
public class ImageDetailActivity extends BaseActivity implements View.OnClickListener {
	private PhotoView showImg;
	private TextView desText, dateText, progressText;
	private DisplayImageOptions options;
	
	
	private ImageLoadingListener animateFirstListener = new AnimateFirstDisplayListener();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.shine_show_imgage);
		
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.loading)
		.showImageForEmptyUri(R.drawable.ic_default_head)
		.showImageOnFail(R.drawable.ic_default_head)
		.cacheInMemory(true)
		.cacheOnDisk(true) 
		.considerExifParams(true)
		.displayer(new RoundedBitmapDisplayer(20))
		.build();
		
	}
	
	@Override
	public void setUpViews() {
		ProgressBar bar = (ProgressBar)findViewById(R.id.loading);
		progressText = (TextView)findViewById(R.id.show_progress);
		showImg = (PhotoView) findViewById(R.id.show_img);
		desText = (TextView) findViewById(R.id.show_des);
        dateText = (TextView) findViewById(R.id.show_date);
        findViewById(R.id.show_bg).setOnClickListener(this);
		
		
		// The extras bundle must be present, since it is dereferenced directly.
		Bundle bundle = getIntent().getExtras();
		String path = bundle.getString("imagePath");
		String des = bundle.getString("desc");
		String date = bundle.getString("date");
		dateText.setText(date);
		desText.setText(des);
	
        ImageRequest imageRequest = new ImageRequest();
        // Progress is ignored. Completion and failure both cast the container to ImageView, so the
        // target passed in must be an ImageView.
        imageRequest.getImgage(this, showImg, path, new ImageRequestCallBack()
		{
			@Override
			public void onLoadProgress(long progress, long total) {
			}
			
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap,
					BitmapDisplayConfig config, BitmapLoadFrom from) {
		         ImageView img= (ImageView)container;
		         img.setImageBitmap(bitmap);  
		         
			}

			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				 ImageView img = (ImageView)container;
				 img.setImageDrawable(getResources().getDrawable(R.drawable.ic_default_head));
			}
		});
		
		
		// Tapping the image itself closes the screen, the same as tapping the background.
		showImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
	
	}
	
	/**
	 * Fades an image in only on its first display within the process.
	 */
	private static class AnimateFirstDisplayListener extends SimpleImageLoadingListener {
		/**
		 * Static and synchronized, so it is shared by every instance and thread; it gains one
		 * entry per distinct URI and is never cleared here.
		 */
		static final List<String> displayedImages = Collections.synchronizedList(new LinkedList<String>());

		@Override
		public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
			if (loadedImage != null) {
				ImageView imageView = (ImageView) view;
				// Example: the first completion of URI u runs a 500 ms fade and records u, while
				// later completions of u show without animation; a null bitmap skips both steps.
				boolean firstDisplay = !displayedImages.contains(imageUri);
				if (firstDisplay) {
					FadeInBitmapDisplayer.animate(imageView, 500);
					displayedImages.add(imageUri);
				}
			}
		}
	}


	@Override
	public void onClick(View v) {
		// Only the background id is handled, and it closes the screen.
		switch (v.getId()) {
		case R.id.show_bg:
			finish();
			break;
		}
	}

}
