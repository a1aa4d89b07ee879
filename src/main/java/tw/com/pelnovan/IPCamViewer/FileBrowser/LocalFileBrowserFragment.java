/*
 * Lists the downloaded camera files and opens the one tapped. Each time the fragment resumes,
 * onResume rebuilds mFiles from the files directly inside
 * MainCarRecordFragmentActivity.getAppDir() and tells the adapter to redraw. A tap first makes the
 * tapped node the only entry of the static mSelectedFiles. It then starts LocalFileImageActivity
 * for a jpeg, or a video viewer for any other file.
 */
package tw.com.pelnovan.IPCamViewer.FileBrowser;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import tw.com.pelnovan.IPCamViewer.FileBrowser.Model.FileNode;
import tw.com.pelnovan.IPCamViewer.R;
import tw.com.pelnovan.IPCamViewer.didihu.LocalFileImageActivity;
import tw.com.pelnovan.IPCamViewer.didihu.MainCarRecordFragmentActivity;

/**
 * The camera files downloaded to the phone. A photo opens in LocalFileImageActivity, a video in the
 * phone's player. The tapped file is the selection that LocalFileImageActivity deletes.
 */
public class LocalFileBrowserFragment extends Fragment implements AdapterView.OnItemClickListener {

	/**
	 * Static, so LocalFileImageActivity can read the tapped file without it being passed in the
	 * intent. Each tap clears it and adds just that node.
	 */
	public static List<FileNode> mSelectedFiles = new LinkedList<FileNode>();

	/**
	 * The adapter holds this same list, so it is refilled in place and never replaced. Replacing
	 * it would leave the adapter showing the old list.
	 */
	private final ArrayList<FileNode> mFiles = new ArrayList<FileNode>();
	private LocalFileListAdapter mAdapter;
	private TextView mEmpty;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.local_browser, container, false);
		ListView list = (ListView) view.findViewById(R.id.file_list);
		mEmpty = (TextView) view.findViewById(R.id.file_empty);
		mAdapter = new LocalFileListAdapter(inflater, mFiles);
		list.setAdapter(mAdapter);
		list.setOnItemClickListener(this);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Clearing first means files deleted since the last visit drop out, and a resume adds no
		// second copy of a file.
		mFiles.clear();
		File[] files = MainCarRecordFragmentActivity.getAppDir().listFiles();
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		// listFiles returns null when the directory cannot be read, and the list then stays empty.
		if (files != null) {
			for (File f : files) {
				// Subdirectories are skipped, as are names of four characters or fewer. "a.mp4" (5
				// characters) is listed and "x.jp" is not.
				if (f.isFile() && f.getName().length() > 4) {
					mFiles.add(new FileNode(f.getAbsolutePath(), FileNode.formatOf(f.getName()), f.length(),
							format.format(new Date(f.lastModified()))));
				}
			}
		}
		mAdapter.notifyDataSetChanged();
		// The empty-state text shows only when nothing was listed.
		mEmpty.setVisibility(mFiles.isEmpty() ? View.VISIBLE : View.GONE);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter is built on mFiles, so the row position indexes it directly.
		FileNode node = mFiles.get(position);
		mSelectedFiles.clear();
		mSelectedFiles.add(node);
		if (node.mFormat == FileNode.Format.jpeg) {
			Intent intent = new Intent(getActivity(), LocalFileImageActivity.class);
			intent.putExtra("name", node.mName);
			startActivity(intent);
		} else {
			// formatOf gives mov to every name that is not .jpg/.jpeg, so all such files are
			// offered to a video viewer.
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(node.mName)), "video/*");
			startActivity(intent);
		}
	}
}
