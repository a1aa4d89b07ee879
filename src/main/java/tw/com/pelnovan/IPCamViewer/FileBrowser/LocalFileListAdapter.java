/*
 * An adapter that turns a list of FileNode entries into rows built from one layout, with two row
 * kinds chosen by file format. "mov" rows show the file name, a crash icon and a time. That time
 * comes from Commont's stored name-and-time list when it has the file, or else from the node
 * itself. "jpeg" rows hide all text and load a 256x256 thumbnail in a background task. Each row's
 * ViewTag keeps its pending task, and thumbnailTaskList keeps every started task so a refresh can
 * cancel them together.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.videolan.libvlc.LibVlcException;
import org.videolan.vlc.Util;
import org.videolan.vlc.VLCApplication;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.R;
import tw.com.pelnovan.IPCamViewer.didihu.Commont;
import tw.com.pelnovan.IPCamViewer.didihu.MainCarRecordFragmentActivity;

public class LocalFileListAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private ArrayList<FileNode> mFileList;
	/**
	 * Tasks join this list in onPreExecute and leave it in onPostExecute, getView or
	 * notifyDataSetChanged. All of these run on the UI thread, so the list is never touched from
	 * the worker thread.
	 */
	private List<ExtractThumbnail> thumbnailTaskList = new LinkedList<ExtractThumbnail>();

	public LocalFileListAdapter(LayoutInflater inflater,
			ArrayList<FileNode> aFileList) {
		mInflater = inflater;
		mFileList = aFileList;
	}

	@Override
	public int getCount() {
		// A null list shows an empty view instead of throwing.
		return (mFileList == null) ? 0 : mFileList.size();
	}

	@Override
	public Object getItem(int i) {
		return (mFileList == null) ? null : mFileList.get(i);
	}

	@Override
	public long getItemId(int i) {
		// The id is only the position, so ids are not stable when the list changes.
		return i;
	}

	// Cancels pending thumbnail tasks before the list is refreshed.
	@Override
	public void notifyDataSetChanged() {
		// cancel(false) does not interrupt a decode already running. A cancelled AsyncTask gets
		// onCancelled instead of onPostExecute, so it never removes itself; that is why the list
		// is cleared here.
		for (ExtractThumbnail thumbnail : thumbnailTaskList)
			thumbnail.cancel(false);
		thumbnailTaskList.clear();
		super.notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewTag viewTag = null;
		// getItemViewType only ever returns 0 or 1, so the default branches below are never taken.
		int rawDataType = getItemViewType(position);
		if (convertView == null) {
			// create a new view
			switch (rawDataType) {
			case 0:
				// Both row kinds inflate the same layout and build the same ViewTag; they differ
				// only in how they are bound further down.
				convertView = mInflater.inflate(R.layout.filelist_row, null);
				viewTag = new ViewTag(
						(ImageView) convertView
								.findViewById(R.id.fileListThumbnail),
						(TextView) convertView.findViewById(R.id.fileListName),
						(TextView) convertView.findViewById(R.id.fileListTime),
						(TextView) convertView
								.findViewById(R.id.fileListSize),
						mFileList.get(position), (CheckedTextView) convertView
								.findViewById(R.id.fileListCheckBox),(ImageView) convertView.findViewById(R.id.carema_car),
								(ImageView)convertView.findViewById(R.id.car_carsh_icon));
				convertView.setTag(viewTag);
				break;
			case 1:
				convertView = mInflater.inflate(R.layout.filelist_row, null);
				viewTag = new ViewTag(
						(ImageView) convertView
								.findViewById(R.id.fileListThumbnail),
						(TextView) convertView.findViewById(R.id.fileListName),
						(TextView) convertView.findViewById(R.id.fileListTime),
						(TextView) convertView
								.findViewById(R.id.fileListSize),
						mFileList.get(position), (CheckedTextView) convertView
								.findViewById(R.id.fileListCheckBox),(ImageView) convertView.findViewById(R.id.carema_car),
								(ImageView)convertView.findViewById(R.id.car_carsh_icon));
				convertView.setTag(viewTag);
				break;
			default:
				break;

			}
		} else {
			switch (rawDataType) {
			case 0:
				// A recycled view still carries the ViewTag it was given when it was inflated.
				viewTag = (ViewTag) convertView.getTag();
				break;
			case 1:
				viewTag = (ViewTag) convertView.getTag();
				break;
			default:
				break;
			}
		}

		switch (rawDataType) {
		case 0:
			viewTag.mFileNode = mFileList.get(position);
			// Keeps the text after the last slash and then drops the last four characters. For
			// example, "dir/SOS_0012.mov" gives crashName "SOS_0012.mov" and the label "SOS_0012",
			// so a name needs at least four characters after the slash.
			String crashName = viewTag.mFileNode.mName.substring(viewTag.mFileNode.mName
					.lastIndexOf("/") + 1);
			String cr= crashName.substring(0, crashName.length()-4);
			viewTag.mFilename.setText(cr);
			// Only names that begin with "SOS" show the crash icon.
			if(crashName!=null&&crashName.length()>3&&"SOS".equals(crashName.subSequence(0, 3))){
				viewTag.mCrashIcon.setVisibility(View.VISIBLE);
			}else{
				viewTag.mCrashIcon.setVisibility(View.GONE);
			}
			// For this row kind the time text goes into the mSize view, and mTime is hidden below.
			if(Commont.isFileTimeFlag(Commont.getFileNameAndTimeList(VLCApplication.getAppContext()), crashName)){
				viewTag.mSize.setText(setTime(Commont.getFileTime(Commont.getFileNameAndTimeList(VLCApplication.getAppContext()), crashName)));
			}else{
				viewTag.mSize.setText(setTime(viewTag.mFileNode.mTime));
			}
			
			// A recycled row may still show an older thumbnail, so the placeholder is restored
			// first, and its pending thumbnail task is cancelled. Every visibility is also set again below.
			viewTag.mThumbnail.setImageResource(R.drawable.camera_bg);
			if (viewTag.mThumbnailTask != null) {
				viewTag.mThumbnailTask.cancel(false);
				thumbnailTaskList.remove(viewTag.mThumbnailTask);
			}
			// Video rows start no thumbnail task, so they keep the placeholder image.
			viewTag.mCar.setVisibility(View.VISIBLE);
			viewTag.mFilename.setVisibility(View.VISIBLE);
			viewTag.mTime.setVisibility(View.GONE);
			viewTag.mCheckBox.setVisibility(View.GONE);
			viewTag.mSize.setVisibility(View.VISIBLE);
			
			viewTag.mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			break;
		case 1:
			final FileNode fileNode = mFileList.get(position);
			viewTag.mFileNode = fileNode;
			String crashName1 = fileNode.mName
					.substring(fileNode.mName.lastIndexOf("/") + 1);
			String cr1= crashName1.substring(0, crashName1.length()-4);
			viewTag.mFilename.setText(cr1);
			viewTag.mTime.setText(fileNode.mTime);
			viewTag.setSize(fileNode.mSize);
			viewTag.mCheckBox.setChecked(fileNode.mSelected);
			File aFile = MainCarRecordFragmentActivity.getAppDir();
			String absFilePath = aFile.getPath() + File.separator
					+ fileNode.mName;
			// Load thumbnails in background.
			viewTag.mCrashIcon.setVisibility(View.GONE);
			viewTag.mCar.setVisibility(View.GONE);
			viewTag.mFilename.setVisibility(View.GONE);
			viewTag.mTime.setVisibility(View.GONE);
			viewTag.mCheckBox.setVisibility(View.GONE);
			viewTag.mSize.setVisibility(View.GONE);
			viewTag.mThumbnail.setImageResource(R.drawable.camera_bg);
			viewTag.mThumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
			if (viewTag.mThumbnailTask != null) {
				viewTag.mThumbnailTask.cancel(false);
				thumbnailTaskList.remove(viewTag.mThumbnailTask);
			}
			// Each bind starts a new task. SERIAL_EXECUTOR decodes thumbnails one at a time, in
			// the order they were asked for.
			viewTag.mThumbnailTask = new ExtractThumbnail();
			viewTag.mThumbnailTask
					.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, viewTag);
			break;
		default:
			break;
		}

		return convertView;
	}

	@Override
	public int getItemViewType(int position) {
		FileNode file = mFileList.get(position);
		int result = 0;
		// Any format other than "jpeg" is treated as a video row.
		if ("mov".equals(file.mFormat.toString())) {
			result = 0;
		} else if ("jpeg".equals(file.mFormat.toString())) {
			result = 1;
		}
		return result;
	}

	private class ExtractThumbnail extends AsyncTask<ViewTag, Integer, Bitmap> {
		/**
		 * Set in doInBackground and read in onPostExecute, which AsyncTask runs only after
		 * doInBackground returns.
		 */
		ViewTag mViewTag;

		@Override
		protected void onPreExecute() {
			thumbnailTaskList.add(this);
			super.onPreExecute();
		}

		protected Bitmap doInBackground(ViewTag... params) {
			mViewTag = params[0];
			Bitmap thumbnail = null;
			BitmapFactory.Options options = new BitmapFactory.Options();
			int THUMBNAIL_SIZE_H = 256;
			int THUMBNAIL_SIZE_W = 256;

			// The first decode only reads the image size.
			options.inJustDecodeBounds = true;
			options.inDither=false;     //Disable Dithering mode 
			options.inScaled=false;     
			BitmapFactory.decodeFile(mViewTag.mFileNode.mName, options);
			int imageHeight = options.outHeight;
			int imageWidth = options.outWidth;
			int scale = 0;
			options.inJustDecodeBounds = false;
			// scale goes up while both sides divided by it stay above 256, then steps back once.
			// For 1920x1080: scale 5 gives a height of 216, so the loop stops and scale becomes 4,
			// which decodes to about 480x270. An image with either side at 256 or less ends with
			// scale 0, which BitmapFactory treats as no subsampling.
			do {
				scale++;
			} while ((imageHeight / scale) > THUMBNAIL_SIZE_H
					&& (imageWidth / scale) > THUMBNAIL_SIZE_W);
			scale--;
			options.inSampleSize = scale;
			options.inPreferredConfig = Bitmap.Config.ARGB_8888;
			float scaleWidth = ((float) THUMBNAIL_SIZE_H) / imageHeight;
			float scaleHeight = ((float) THUMBNAIL_SIZE_W) / imageWidth;
			float maxScale = Math.max(scaleWidth, scaleHeight);
			Bitmap origImage = BitmapFactory.decodeFile(mViewTag.mFileNode.mName, options);
			// A null result means the file could not be decoded as an image, for example a video.
			if (origImage == null){
				// Fall back to LibVLC when the file can't be decoded as an image.
				try {
					byte[] thb = Util.getLibVlcInstance().getThumbnail("file://"+mViewTag.mFileNode.mName, THUMBNAIL_SIZE_W, THUMBNAIL_SIZE_H);
					if (thb != null) {
						// The LibVLC pixel bytes are copied into a 256x256 ARGB bitmap. If a
						// LibVlcException is thrown, it is only logged and the row keeps its
						// placeholder.
						thumbnail = Bitmap.createBitmap(THUMBNAIL_SIZE_W, THUMBNAIL_SIZE_H, Bitmap.Config.ARGB_8888);
						thumbnail.copyPixelsFromBuffer(ByteBuffer.wrap(thb));
						thumbnail = Util.cropBorders(thumbnail, THUMBNAIL_SIZE_W, THUMBNAIL_SIZE_H);
					}
				} catch (LibVlcException e) {
					e.printStackTrace();
				}
			}else{
				// Center-crops the subsampled image to 256x256; the larger bitmap is recycled
				// because only the thumbnail is kept.
				thumbnail =	ThumbnailUtils.extractThumbnail(origImage,  THUMBNAIL_SIZE_W, THUMBNAIL_SIZE_H);
				origImage.recycle();
			}
			return thumbnail;
		}

		@Override
		protected void onPostExecute(Bitmap thumb) {
			// A null thumbnail leaves the placeholder in place. A row rebound before this runs has
			// already cancelled this task, so onPostExecute does not run for it.
			if (thumb != null)
				mViewTag.mThumbnail.setImageBitmap(thumb);
			thumbnailTaskList.remove(this);
			mViewTag.mThumbnailTask = null;
			super.onPostExecute(thumb);
		}
	}
	
	/**
	 * Returns the part after the only space in the string, so "abc 12:30" gives "12:30". Null, a
	 * string with no space, or one with several spaces gives "".
	 */
	private String setTime(String time){
		if(time==null){
			time="";
		}else{
			String[] times=time.split(" ");
			if(times.length==2){
				time=times[1];
			}else{
				time="";
			}
		}
		return time;
	}
}
