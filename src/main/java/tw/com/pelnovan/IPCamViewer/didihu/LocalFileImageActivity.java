/*
 * Shows one image stored on the phone, scaled to a 16:9 box and decoded through Commont's
 * size-based downsampling. From here the file can be opened in another viewer, shared, or deleted.
 * Deletion removes every file in LocalFileBrowserFragment's selection, not just the displayed one.
 */
package tw.com.pelnovan.IPCamViewer.didihu;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.FileBrowser.LocalFileBrowserFragment;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.R;

public class LocalFileImageActivity extends Activity {
	
	private ImageView backLayout,imageView;
	private TextView titleView;
	private LinearLayout layoutShare,layoutDelete;
	private String name;
	private List<FileNode> sSelectedFiles = new LinkedList<FileNode>();
	File file;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.local_file_image_activity);
		setUpViews();
		setOnClickListener();
	}
	private void setUpViews(){
		
		name = getIntent().getStringExtra("name") == null ? "" : getIntent().getStringExtra("name");
		// Same list object as the fragment's selection; the delete dialog walks this list.
		sSelectedFiles = LocalFileBrowserFragment.mSelectedFiles;
		String mFileName = name.substring(name.lastIndexOf("/") + 1);
		// Title is the file name without its last four characters, so the extra needs at least
		// four characters.
		String mTime = mFileName.substring(0, mFileName.length() - 4);
		file = new File(name);
		backLayout = (ImageView) findViewById(R.id.back_layout);
		
		titleView = (TextView) findViewById(R.id.titleView);
		titleView.setText(mTime);
		
		imageView = (ImageView) findViewById(R.id.imageview);
		layoutShare = (LinearLayout) findViewById(R.id.layout_share);
		layoutDelete = (LinearLayout) findViewById(R.id.layout_delete);
		DisplayMetrics dm = new DisplayMetrics();   
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		ViewGroup.LayoutParams para = imageView.getLayoutParams(); 
		int w = screenWidth / 16;
		int h = w * 9;
		para.height = h;  
		imageView.setLayoutParams(para); 
		// A null result (missing file, unlisted extension, decode failure) is passed to
		// setImageBitmap, which leaves the view empty.
		Bitmap bms = Commont.decodeSampledBitmapFromResource(file.getPath());
		imageView.setImageBitmap(bms);
		
	}
	
	public void shareSingleImage(String url) {
		String imagePath = url;
		Uri imageUri = Uri.fromFile(new File(imagePath));
		Log.d("share", "uri:" + imageUri);
		Intent shareIntent = new Intent();
		shareIntent.setAction(Intent.ACTION_SEND);
		shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
		shareIntent.setType("image/*");
		startActivity(Intent.createChooser(shareIntent, "分享到"));
	}
	
	
	private void setOnClickListener(){
		imageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				
				Intent intent = new Intent(Intent.ACTION_VIEW);

				// The MIME type is always image/jpeg, whatever the file's extension.
				intent.setDataAndType(Uri.fromFile(file), "image/jpeg");

				startActivity(intent);
			}
		});
		
		backLayout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		layoutShare.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				shareSingleImage(file.getPath());
			}
		});
		
		layoutDelete.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialogs(LocalFileImageActivity.this);
			}
		});
	}
	
	private void dialogs(Context context){
		AlertDialog.Builder mBuilder = new AlertDialog.Builder(context);
		mBuilder.setMessage("确定删除吗?");
		mBuilder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Deletes each selected path; the boolean from delete is ignored, so failures are
				// silent, and the list itself is not emptied.
				for(FileNode mFile : sSelectedFiles){
					File file = new File(mFile.mName);
					file.delete();
				}
				finish();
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

}
