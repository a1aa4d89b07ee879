/*
 * Lists the camera's files by fetching the file command's reply and parsing each line into a
 * FileNode, then shows them with thumbnails, sizes and check boxes. The selection is a static list
 * shared with other screens: check boxes add or remove nodes, a row tap replaces it with the
 * tapped node alone, and every reload clears it. Downloads copy a snapshot of the selection over
 * HTTP into the app folder on a background task and record each saved file's camera time. A static
 * reference to the shown fragment lets onRefreshDate reload the list from elsewhere.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.CameraCommand;
import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.R;
import tw.com.pelnovan.IPCamViewer.didihu.Commont;
import tw.com.pelnovan.IPCamViewer.didihu.ImageActivity;
import tw.com.pelnovan.IPCamViewer.didihu.MainCarRecordFragmentActivity;
import tw.com.pelnovan.IPCamViewer.didihu.SaveFileTimeItem;

/**
 * The files on the camera. Each row's check box adds the file to the selection that the Download
 * button fetches to the phone. A photo opens in ImageActivity, a video in the phone's player; the
 * tapped file becomes the selection that ImageActivity downloads or deletes.
 */
public class FileBrowserFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Shared across the app rather than owned by one fragment; this fragment keeps each node's
	 * mSelected flag in step with membership.
	 */
	public static List<FileNode> sSelectedFiles = new LinkedList<FileNode>();

	/**
	 * The fragment whose view is live, used by onRefreshDate; null when none is shown.
	 */
	private static FileBrowserFragment sCurrent;

	private final ArrayList<FileNode> mFiles = new ArrayList<FileNode>();
	private FileAdapter mAdapter;
	private TextView mEmpty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.browser, container, false);
		ListView list = (ListView) view.findViewById(R.id.file_list);
		mEmpty = (TextView) view.findViewById(R.id.file_empty);
		mAdapter = new FileAdapter(inflater);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		view.findViewById(R.id.browserDownloadButton).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!sSelectedFiles.isEmpty()) {
					downloadFile(getActivity(), Commont.mIp);
				}
			}
		});
		sCurrent = this;
		return view;
	}

	/** The list is read again each time the screen shows, e.g. after the card was formatted. */
	@Override
	public void onResume() {
		super.onResume();
		loadFiles();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Cleared only if it still points here, so a newer fragment that already registered keeps
		// its reference.
		if (sCurrent == this) {
			sCurrent = null;
		}
	}

	private void loadFiles() {
		new AsyncTask<Void, Void, String>() {
			@Override
			protected String doInBackground(Void... params) {
				return CameraCommand.sendRequest(CameraCommand.commandListFileUrl());
			}

			@Override
			protected void onPostExecute(String reply) {
				mFiles.clear();
				// The old nodes go with the list, so the selection is emptied rather than left
				// pointing at nodes no longer shown.
				sSelectedFiles.clear();
				if (CameraCommand.isOk(reply)) {
					String[] lines = reply.split("\n");
					// Starts at 2 to skip the status and message lines. "/DCIM/A.JPG;2048;12:00"
					// becomes path /DCIM/A.JPG and size 2048; lines without exactly three fields
					// are skipped.
					for (int i = 2; i < lines.length; i++) {
						String[] f = lines[i].split(";");
						if (f.length == 3) {
							mFiles.add(new FileNode(f[0], FileNode.formatOf(f[0]), Long.parseLong(f[1].trim()), f[2]));
						}
					}
				} else if (getActivity() != null) {
					// On failure the list stays empty, so the empty view shows as well as the
					// toast.
					Toast.makeText(getActivity(), R.string.message_command_failed, Toast.LENGTH_SHORT).show();
				}
				mAdapter.notifyDataSetChanged();
				mEmpty.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
			}
		}.execute();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		FileNode node = mFiles.get(position);
		// A row tap makes a single selection: earlier nodes are unflagged and the tapped node
		// becomes the only entry, which ImageActivity then acts on.
		for (FileNode selected : sSelectedFiles) {
			selected.mSelected = false;
		}
		sSelectedFiles.clear();
		node.mSelected = true;
		sSelectedFiles.add(node);
		mAdapter.notifyDataSetChanged();
		// Only JPEG opens in ImageActivity; any other format goes to an external player as a video
		// streamed from the camera URL.
		if (node.mFormat == FileNode.Format.jpeg) {
			Intent intent = new Intent(getActivity(), ImageActivity.class);
			intent.putExtra("name", node.mName);
			startActivity(intent);
		} else {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.parse("http://" + Commont.mIp + node.mName), "video/*");
			startActivity(intent);
		}
	}

	/** Reloads the camera's list after files were deleted. */
	public static void onRefreshDate(FileNode lastDeleted) {
		if (sCurrent != null) {
			sCurrent.loadFiles();
		}
	}

	/**
	 * Downloads the selected files from http://ip + path into the app's folder, and keeps each
	 * file's camera time by its name.
	 */
	public static void downloadFile(final Activity activity, final String ip) {
		// A snapshot, so check boxes toggled while the download runs do not change the loop.
		final List<FileNode> files = new ArrayList<FileNode>(sSelectedFiles);
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				int done = 0;
				ArrayList<SaveFileTimeItem> times = Commont.getFileNameAndTimeList(activity);
				for (FileNode node : files) {
					// Saved under the last path segment, so /DCIM/A.JPG becomes A.JPG; an existing
					// file of that name in the app folder is overwritten.
					String name = node.mName.substring(node.mName.lastIndexOf("/") + 1);
					try {
						InputStream in = new URL("http://" + ip + node.mName).openStream();
						FileOutputStream out = new FileOutputStream(new File(MainCarRecordFragmentActivity.getAppDir(), name));
						byte[] buf = new byte[8192];
						int n;
						while ((n = in.read(buf)) > 0) {
							out.write(buf, 0, n);
						}
						out.close();
						in.close();
						// Only files that finished copying get their camera time recorded and are
						// counted.
						Commont.isFlagSaveTime(times, name, node.mTime);
						done++;
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				// The time list is read once before the loop and written back once after all
				// files.
				Commont.saveFileNameAndTimeList(activity, times);
				return done;
			}

			@Override
			protected void onPostExecute(Integer done) {
				// Reports success only when every file arrived: 2 of 3 copied shows the failure
				// message.
				Toast.makeText(activity, done == files.size() ? activity.getString(R.string.camera_download_done)
						: activity.getString(R.string.message_command_failed), Toast.LENGTH_SHORT).show();
			}
		}.execute();
	}

	private class FileAdapter extends BaseAdapter {

		private final LayoutInflater mInflater;

		FileAdapter(LayoutInflater inflater) {
			mInflater = inflater;
		}

		@Override
		public int getCount() {
			return mFiles.size();
		}

		@Override
		public Object getItem(int position) {
			return mFiles.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewTag tag;
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.filelist_row, parent, false);
				tag = new ViewTag((ImageView) convertView.findViewById(R.id.fileListThumbnail),
						(TextView) convertView.findViewById(R.id.fileListName),
						(TextView) convertView.findViewById(R.id.fileListTime),
						(TextView) convertView.findViewById(R.id.fileListSize), null,
						(CheckedTextView) convertView.findViewById(R.id.fileListCheckBox),
						(ImageView) convertView.findViewById(R.id.carema_car),
						(ImageView) convertView.findViewById(R.id.car_carsh_icon));
				convertView.setTag(tag);
			} else {
				tag = (ViewTag) convertView.getTag();
			}
			final FileNode node = mFiles.get(position);
			tag.mFileNode = node;
			String name = node.mName.substring(node.mName.lastIndexOf("/") + 1);
			tag.mFilename.setText(name);
			tag.mTime.setText(node.mTime);
			tag.setSize(node.mSize);
			tag.mCheckBox.setChecked(node.mSelected);
			// Set again on every getView because rows are recycled, so the listener toggles the
			// node now shown and not the one the row held before.
			tag.mCheckBox.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					node.mSelected = !node.mSelected;
					((CheckedTextView) v).setChecked(node.mSelected);
					if (node.mSelected) {
						sSelectedFiles.add(node);
					} else {
						sSelectedFiles.remove(node);
					}
				}
			});
			// Names starting with SOS get the crash icon.
			tag.mCrashIcon.setVisibility(name.startsWith("SOS") ? View.VISIBLE : View.GONE);
			if (node.mFormat == FileNode.Format.jpeg) {
				tag.mCar.setVisibility(View.GONE);
				// Photos load their thumbnail straight from the camera; other files show a fixed
				// picture and the car icon.
				ImageLoader.getInstance().displayImage("http://" + Commont.mIp + node.mName, tag.mThumbnail,
						MainCarRecordFragmentActivity.options);
			} else {
				tag.mCar.setVisibility(View.VISIBLE);
				tag.mThumbnail.setImageResource(R.drawable.camera_bg);
			}
			return convertView;
		}
	}
}
