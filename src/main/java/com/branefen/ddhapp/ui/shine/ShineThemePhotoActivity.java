/*
 * Shows one remote picture full screen. onCreate sets the layout. setUpViews looks up the image
 * view in that layout, so it must run after setContentView. It makes a tap on the image close the
 * activity and asks ImageRequest to load the intent's "imagePath" extra into that view.
 */
package com.branefen.ddhapp.ui.shine;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.http.ImageRequest;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.ui.BaseActivity;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

/** A theme's picture ("imagePath") shown full screen; a tap closes it. */
public class ShineThemePhotoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shine_theme_photo);
	}

	@Override
	public void setUpViews() {
		ImageView img = (ImageView) findViewById(R.id.shine_theme_photo_img);
		img.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		// The callback gets back the container passed here, so the casts to ImageView hold.
		// Progress updates are ignored and nothing is drawn until the load ends.
		new ImageRequest().getImgage(this, img, getIntent().getStringExtra("imagePath"), new ImageRequestCallBack() {
			@Override
			public void onLoadCompleted(View container, String uri, Bitmap bitmap, BitmapDisplayConfig config,
					BitmapLoadFrom from) {
				((ImageView) container).setImageBitmap(bitmap);
			}

			// On failure the loadfail drawable replaces whatever the layout showed.
			@Override
			public void onLoadFailed(View container, String uri, Drawable drawable) {
				((ImageView) container).setImageResource(R.drawable.loadfail);
			}

			@Override
			public void onLoadProgress(long current, long total) {
			}
		});
	}
}
