/*
 * Shows one camera image from its HTTP URL and offers to enlarge, download or delete it. The
 * delete path shares its file list with FileBrowserFragment. Confirming starts a chain of
 * AsyncTasks, each deleting the head of that list through a camera command. When a deletion
 * succeeds, the task removes that entry, updates a progress dialog and starts the next task. When
 * the list is empty or the user cancels, it refreshes the browser and closes.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.net.URL;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.FileBrowser.FileBrowserFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.R;

public class ImageActivity extends Activity {

	
	private ImageView backLayout,imageView;
	private TextView titleView;
	private LinearLayout layoutDowLayout,layoutDelete;
	private String name;
	private String url;
	/**
	 * 当前选中的文件  ---- 需要删除的数据组
	 */
	private List<FileNode> sSelectedFiles = new LinkedList<FileNode>();
	
	/**
	 *  删除文件进度 --- 
	 */
	private ProgressDialog mProgDlg;
	/**
	 * List size when deletion starts; progress is this minus the entries still left.
	 */
	private int mTotalFile;
	/**
	 * Set by the dialog's Cancel button and read only between deletions, so the request already
	 * sent still completes.
	 */
	private boolean mCancelDelete;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.image_activity);
		
		setUpViews();
		setOnClickListener();
	}
	
	
	
	private void setUpViews(){
		
		// Camera-side path of the image; a null extra becomes "", and the title step below needs
		// at least four characters.
		name = getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name");
		// Assigns the fragment's own list object, so each removal during deletion also changes the
		// browser's selection.
		sSelectedFiles = FileBrowserFragment.sSelectedFiles;
		String mFileName = name.substring(name.lastIndexOf("/") + 1);
		// Title is the file name without its last four characters, for example "/DCIM/IMG001.JPG"
		// gives "IMG001".
		String mTime = mFileName.substring(0, mFileName.length() - 4);
		url = "http://" + Commont.mIp + name;
		backLayout = (ImageView) findViewById(R.id.back_layout);
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(mTime);
		
		imageView = (ImageView) findViewById(R.id.imageview);
		layoutDowLayout = (LinearLayout) findViewById(R.id.layout_download);
		layoutDelete = (LinearLayout) findViewById(R.id.layout_delete);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams para = imageView.getLayoutParams(); 
		// 16:9 height from the screen width with integer division: 1080 px gives 1080 / 16 = 67,
		// then 67 * 9 = 603.
		int w = screenWidth / 16;
		int h = w * 9;
		para.height = h;  
		imageView.setLayoutParams(para); 
		ImageLoader.getInstance().displayImage(url, imageView,MainCarRecordFragmentActivity.options);
		
	}
	
	private void setOnClickListener(){
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ImageActivity.this, ImageInfoActivity.class);
				intent.putExtra("url", url);
				startActivity(intent);
			}
		});
		
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layoutDowLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the context and camera address are passed, so the file to download is
				// chosen by FileBrowserFragment, not taken from this screen's path.
				FileBrowserFragment.downloadFile(ImageActivity.this,Commont.mIp);
			}
		});
		
		layoutDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogs(ImageActivity.this);
			}
		});
	}
	
	private void dialogs(Context context){
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
		mBuilder.setMessage("确定删除吗?");
		mBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				deleteFile(ImageActivity.this);
				dialog.dismiss();
			}
		});
		mBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		mBuilder.create().show();
	}
	
	
	
	
	public void deleteFile(Context context) {
		mTotalFile = sSelectedFiles. size();

		// With an empty selection nothing happens: no dialog is shown and no task is started.
		if (mTotalFile > 0) {
			mProgDlg = new ProgressDialog(context);
			mProgDlg.setCancelable(false);
			mProgDlg.setMax(mTotalFile);
			mProgDlg.setProgress(0);
			mProgDlg.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			mProgDlg.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {

							mCancelDelete = true;
						}
					});
			mProgDlg.setTitle("Delete file in Camera");
			mProgDlg.setMessage("Please wait ...");
			// Reset before the first task so that a cancel from an earlier run does not stop this
			// one.
			mCancelDelete = false;
			mProgDlg.show();

			/*
			 * Execute AsyncTask to delete file from Camera
			 */
			CameraDeleteFile camDeleteFile;
			camDeleteFile = new CameraDeleteFile();
			camDeleteFile.execute(new URL[0]);
		}
	}
	
	public class CameraDeleteFile extends AsyncTask<URL, Integer, String> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(URL... params) {

			/*
			 * Delete file from the first entry
			 */
			FileNode sf = sSelectedFiles.get(0);

			URL cmd;
			// The command targets the list's head; a null URL makes the task return null, which
			// onPostExecute treats as failure.
			cmd = CameraCommand.commandSetdeletesinglefileUrl(sf.mName);
			if (cmd != null)
				return CameraCommand.sendRequest(cmd);

			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			Activity act = ImageActivity.this;
			FileNode sf = sSelectedFiles.get(0);
			// A null reply or the exact reply "709", newline, "?" counts as failure: a toast is
			// shown and the list is left as it was.
			if ((result == null) || (result.equals("709" + "\n" + "?"))) {
				if (act != null) {
					Toast.makeText(act,act.getResources().getString(R.string.message_command_failed),Toast.LENGTH_SHORT).show();
				}

			} else {

				sSelectedFiles.remove(0);
				mProgDlg.setMessage("Please wait, deleteing " + sf.mName);
				// With three files, after the first success 3 - 2 = 1 is shown.
				mProgDlg.setProgress(mTotalFile - sSelectedFiles.size());

				// Each task starts the next one from the main thread, so deletions run one at a
				// time in list order.
				if ((sSelectedFiles.size() > 0) && (mCancelDelete == false)) {
					CameraDeleteFile camDeleteFile;
					camDeleteFile = new CameraDeleteFile();
					camDeleteFile.execute(new URL[0]);
				} else {
					if (mProgDlg != null) {
						mProgDlg.dismiss();
						mProgDlg = null;
					}
					// Receives the last node deleted, then closes this screen.
					FileBrowserFragment.onRefreshDate(sf);
					finish();
				}
			}
			super.onPostExecute(result);
		}

	}
	
	
}
