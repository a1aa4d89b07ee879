package tw.com.pelnovan.IPCamViewer.FileBrowser.Model;

/**
 * One file of the camera (mName is its path there, starting with "/") or of the phone (mName is
 * the absolute path). mTime is "yyyy-MM-dd HH:mm:ss", mSize bytes.
 */
public class FileNode {

	public enum Format {
		mov, jpeg
	}

	public String mName;
	public String mTime;
	public long mSize;
	public Format mFormat;
	public boolean mSelected;

	public FileNode(String name, Format format, long size, String time) {
		mName = name;
		mFormat = format;
		mSize = size;
		mTime = time;
	}

	/** jpeg for .jpg/.jpeg names, otherwise mov. */
	public static Format formatOf(String name) {
		String lower = name.toLowerCase();
		return (lower.endsWith(".jpg") || lower.endsWith(".jpeg")) ? Format.jpeg : Format.mov;
	}
}
