package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.os.AsyncTask;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;

/** The views of one file row, kept as the row's tag. */
public class ViewTag {

	public ImageView mThumbnail;
	public TextView mFilename;
	public TextView mTime;
	public TextView mSize;
	public CheckedTextView mCheckBox;
	public ImageView mCar;
	public ImageView mCrashIcon;
	public FileNode mFileNode;
	// Typed on its parameter: executed through a raw type, the row would reach the task as an Object[].
	public AsyncTask<ViewTag, ?, ?> mThumbnailTask;

	public ViewTag(ImageView thumbnail, TextView filename, TextView time, TextView size, FileNode fileNode,
			CheckedTextView checkBox, ImageView car, ImageView crashIcon) {
		mThumbnail = thumbnail;
		mFilename = filename;
		mTime = time;
		mSize = size;
		mFileNode = fileNode;
		mCheckBox = checkBox;
		mCar = car;
		mCrashIcon = crashIcon;
	}

	/** Shows the size in KB or MB. */
	public void setSize(long size) {
		if (size >= 1024 * 1024) {
			mSize.setText(String.format("%.1f MB", size / (1024f * 1024f)));
		} else {
			mSize.setText((size / 1024) + " KB");
		}
	}
}
