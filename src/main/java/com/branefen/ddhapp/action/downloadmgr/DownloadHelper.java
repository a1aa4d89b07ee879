/*
 * Runs one resumable HTTP download on its own thread, continuing the target file from its current
 * length. run registers the thread with the shared DownloadTaskManager, downloads, then
 * unregisters it. Start, progress, success and failure go to the config's callback. stopIt clears
 * the running flag, which the read loop checks before each chunk. After a connection reset or
 * truncated stream the download restarts from the file's new length, as long as that attempt added
 * bytes.
 */
package com.branefen.ddhapp.action.downloadmgr;

import android.annotation.SuppressLint;

import com.branefen.ddhapp.common.Logger;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 下载
 */
@SuppressLint("HandlerLeak")
public class DownloadHelper extends Thread{
	/**
	 * Read buffer size: 102400 bytes per chunk.
	 */
	private final int LENGTH = 1024 * 100;
	private final String tag = DownloadHelper.class.getSimpleName();
	private final DownloadConfig mConfig;
	private final DownloadCallback mCallback;
	private final DownloadTaskManager taskManager;
	/**
	 * Volatile because stopIt is called from another thread and the loop must see the change.
	 */
	private volatile boolean mRuning = true;

	public DownloadHelper(DownloadConfig config){
		mConfig = config;
		mCallback = mConfig.getCallback();
		mRuning = mConfig.isDownloadIng();
		taskManager = DownloadTaskManager.getInstance();
	}
	
	@Override
	public void run() {
		super.run();
		onPreExecute();
		doInBackground();
		onPostExecute();
	}

	public void stopIt(){
		mConfig.setDownloadIng(false);
		mRuning = mConfig.isDownloadIng();
	}
	
	protected Boolean doInBackground() {
		downloadContinue();
		return true;
	}


	protected void onPreExecute() {
		taskManager.addTask(this);
	}


    /**
     * Returns true only when the stream ran to its end with the flag still set and at least one
     * byte written in this attempt; a stop or an empty body reports failure instead.
     */
    private boolean downloadContinue() {
		long pos = seekTo(mConfig.getTagPath());
		// seekTo gives -1 when the file can't be sized or created; then no request is sent and no
		// callback fires.
		if (pos == -1) {
			Logger.i(tag, "\u93c2\u56e6\u6b22\u59ab\ufffd\u93cc\u30e5\u3051\u7490\ufffd"+pos);
		} else{
			Logger.e(tag, pos+"");
			URL url;
			RandomAccessFile threadfile = null;
			InputStream inStream = null;
			HttpURLConnection http = null;
			try {
				url = new URL(mConfig.getDownloadUrl());
				http = (HttpURLConnection) url.openConnection();
				http.setConnectTimeout(10 * 1000);
				http.setRequestProperty("Accept-Encoding", "musixmatch");
				http.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
				http.setRequestProperty("Accept-Language", "");
				http.setRequestProperty("Referer", url.toString());
				http.setRequestProperty("Charset", "UTF-8");

				// 断点续传：从已下载的长度处继续
				http.setRequestProperty("Range", "bytes=" + pos + "-");
				http.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
				http.setRequestProperty("Connection", "Keep-Alive");

				// getContentLength connects, so all headers must be set above it; it is the length
				// of what remains, and adding pos gives the full size, e.g. 4000 bytes stored and
				// 6000 remaining gives 10000.
				long totalLen = pos + http.getContentLength();
				
				http.connect();
				// a server that ignores the range sends the whole file: write it from the start
				if (pos > 0 && http.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
					// A full-body answer already covers the whole file, so pos is taken back out:
					// 4000 stored plus 10000 sent gives 14000, minus 4000 is 10000, and writing
					// restarts at offset 0.
					totalLen -= pos;
					pos = 0;
				}
				
				inStream = http.getInputStream();
				byte[] buffer = new byte[LENGTH];
				int readLength = -1;
				int downLength = 0;
				// Opened in rw mode, which keeps existing bytes, then positioned at pos so new
				// data continues after what is stored.
				threadfile = new RandomAccessFile(mConfig.getTagPath(), "rw");
				threadfile.seek(pos);
				// Start is reported only once the stream and file are open, so failures before
				// this point report failure without a start event.
				startDownload();
				// The flag is checked before each read, so a stop ends the loop after at most the
				// chunk in progress.
				while(mRuning && (readLength = inStream.read(buffer,0,LENGTH)) != -1){
					threadfile.write(buffer,0,readLength);
					downLength += readLength;
					// Progress is bytes stored before this attempt plus bytes of this attempt,
					// e.g. pos 4000 and 300000 read reports 304000 of totalLen.
					onProgressUpdate(pos+downLength, totalLen);
				} 
				threadfile.close();
				inStream.close();
				http.disconnect();
				if (mRuning) {
					if(downLength != 0){
						downloadSucess();
						return true;
					}
				}
				downloadFailure();
				return false;
			} catch (Exception e) {
				// If closing throws, failure is reported here and the retry check below still
				// runs.
				try {
					if(threadfile != null) {
						threadfile.close();
					}
					if(inStream != null) {
						inStream.close();
					}
					if(http != null) {
						http.disconnect();  
					}
				} catch (IOException e1) {
					e1.printStackTrace();
					downloadFailure();
				}
				Logger.i(tag, mConfig.getDownloadUrl() + e.toString());			
				// resume only while each try gets further, so a server that keeps failing ends in failure
				if((e.toString().contains("unexpected end of stream") || e.toString().contains("recvfrom failed: ECONNRESET (Connection reset by peer)"))
						&& new File(mConfig.getTagPath()).length() > pos) {
					// The recursive call rereads the file length through seekTo, so the retry
					// requests the range after the bytes just saved.
					return downloadContinue();
				}else {
					downloadFailure();//下载网络出错
				}
			}
		}
		return false;
	}
    
    /**
     * Expects two values, bytes stored so far and the expected total; the loop's long arguments
     * are boxed into this array.
     */
    protected void onProgressUpdate(Long... values) {
		if(mCallback != null){
			mCallback.downloadProgress(mConfig.getTagPath(),values[0], values[1]);
		}
    }
    
    private void startDownload(){
		if(mCallback != null){
			mCallback.downloadStart();
		}
    }
    
    /**
     * Unlike start and progress, this and downloadSucess call the callback with no null check, so
     * a config needs a callback for any attempt that finishes.
     */
    private void downloadFailure(){
		mCallback.downloadFailure("download Error");
    }
    private void downloadSucess(){
		mCallback.downloadSucess(mConfig.getTagPath());
    }
    protected void onPostExecute() {
    	taskManager.removeTask(this);
	}

	/**
	 * 返回已下载的文件长度，文件不存在时创建并返回0，失败返回-1
	 */
	private  long seekTo(String fileName){
		// The parent folder is the part before the last slash and is created first; a path with no
		// slash throws from substring, and an existing directory at the path gives -1.
		long pos = -1;
		File fileTu = new File(fileName.substring(0, fileName.lastIndexOf("/")));
		if(!fileTu.exists()){
			fileTu.mkdirs();
		}
		File file = new File(fileName);
		try {
			if(file.exists() && file.isFile()){
				pos = file.length();
			}else if(!file.exists()){
				file.createNewFile();
				pos = 0;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pos;
	}
	
}
