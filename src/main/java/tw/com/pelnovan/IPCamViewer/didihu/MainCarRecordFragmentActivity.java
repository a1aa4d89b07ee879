/*
 * Hosts the dash-cam screens: a camera-files tab, a phone-files tab, a back button and a settings
 * button. onCreate sets Commont.mIp, builds the header and shows the camera tab. Each tab tap
 * creates a new fragment that replaces the one in R.id.car_record_fragment. getAppDir and options
 * are static, so the file fragments use them without a reference to this activity.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.TextView;

import com.branefen.ddhapp.common.Common;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;

import tw.com.pelnovan.IPCamViewer.FileBrowser.FileBrowserFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.LocalFileBrowserFragment;
import tw.com.pelnovan.IPCamViewer.R;

/**
 * Dash-cam over Wi-Fi: a tab with the files on the camera, a tab with the files downloaded to the
 * phone, and the camera settings.
 */
public class MainCarRecordFragmentActivity extends Activity implements OnClickListener {

	/**
	 * Rows show camera_bg while an image loads and if loading fails. Loaded images are cached in
	 * memory and on disk.
	 */
	public static DisplayImageOptions options = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.camera_bg).showImageOnFail(R.drawable.camera_bg)
			.cacheInMemory(true).cacheOnDisk(true).build();

	private TextView tabCamera, tabPhone;

	/** Where downloaded camera files are kept. */
	public static File getAppDir() {
		// mkdirs runs on every call, so callers can list or write here without checking. Its
		// result is ignored, so the directory may still be missing.
		File dir = new File(Environment.getExternalStorageDirectory(), "ddhapp/camera");
		dir.mkdirs();
		return dir;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The camera is reached at the configured address, given without its scheme.
		Commont.mIp = Common.CAMERA_ADDRESS.replaceFirst("^https?://", "");
		// requestWindowFeature has to run before setContentView, which is why the title is dropped
		// before this line.
		setContentView(R.layout.didihu_main_car_record);
		findViewById(R.id.back_layout).setOnClickListener(this);
		findViewById(R.id.camera_setting).setOnClickListener(this);
		tabCamera = (TextView) findViewById(R.id.tab_camera);
		tabPhone = (TextView) findViewById(R.id.tab_phone);
		tabCamera.setOnClickListener(this);
		tabPhone.setOnClickListener(this);
		// The camera tab is the starting tab.
		showTab(true);
	}

	private void showTab(boolean camera) {
		tabCamera.setSelected(camera);
		tabPhone.setSelected(!camera);
		// A tab tap always makes a new fragment, even for the tab already shown. A
		// LocalFileBrowserFragment re-lists its files on every display.
		Fragment fragment = camera ? new FileBrowserFragment() : new LocalFileBrowserFragment();
		getFragmentManager().beginTransaction().replace(R.id.car_record_fragment, fragment).commit();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_layout) {
			finish();
		} else if (id == R.id.camera_setting) {
			startActivity(new Intent(this, SettingFragmentAcitivity.class));
		} else if (id == R.id.tab_camera) {
			showTab(true);
		} else if (id == R.id.tab_phone) {
			showTab(false);
		}
	}
}
