package tw.com.pelnovan.IPCamViewer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import tw.com.pelnovan.IPCamViewer.didihu.Commont;

/**
 * HTTP commands of the Wi-Fi camera at "http://" + Commont.mIp. Every command answers plain text:
 * a status line ("0" done, "709" failed), a message line ("OK" or "?"), then the data lines.
 */
public class CameraCommand {

	private static URL command(String path) {
		try {
			return new URL("http://" + Commont.mIp + path);
		} catch (Exception e) {
			return null;
		}
	}

	private static String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	/** The files on the camera: one "path;size;time" line each. */
	public static URL commandListFileUrl() {
		return command("/files");
	}

	/** Deletes one file, named by its path on the camera. */
	public static URL commandSetdeletesinglefileUrl(String fileName) {
		return command("/delete?file=" + encode(fileName));
	}

	/** Sets the camera's clock, "yyyy-MM-dd HH:mm:ss". */
	public static URL commandSetTimeUrl(String time) {
		return command("/settime?time=" + encode(time));
	}

	/** Formats the camera's memory card. */
	public static URL commandFormatUrl() {
		return command("/format");
	}

	/** Blocking GET; the body as text, or null when the camera cannot be reached. */
	public static String sendRequest(URL url) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(5000);
			conn.setReadTimeout(10000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			try {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					out.write(buf, 0, n);
				}
			} finally {
				in.close();
			}
			return out.toString("UTF-8");
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** True when the reply is there and its status line is "0". */
	public static boolean isOk(String reply) {
		return reply != null && reply.startsWith("0\n");
	}
}
