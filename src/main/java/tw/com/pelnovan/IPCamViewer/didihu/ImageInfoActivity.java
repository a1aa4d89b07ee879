/*
 * Full-screen zoomable view of one image, loaded from the "url" extra with the main activity's
 * shared image loader options; tapping the image closes it.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;

import com.nostra13.universalimageloader.core.ImageLoader;

import tw.com.pelnovan.IPCamViewer.R;
import tw.com.pelnovan.IPCamViewer.didihu.wight.TouchImageView;

public class ImageInfoActivity extends Activity {

	private TouchImageView showImage;
	private String url;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_info_view);
		setUpViews();
		setOnClickLinsene();
	}
	
	private void setUpViews(){
		url = getIntent().getStringExtra("url");
		showImage = (TouchImageView) findViewById(R.id.show_img);
		ImageLoader.getInstance().displayImage(url, showImage,MainCarRecordFragmentActivity.options);
	}
	
	private void setOnClickLinsene(){
		
		// A single tap on the image returns to the previous screen.
		showImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
}
