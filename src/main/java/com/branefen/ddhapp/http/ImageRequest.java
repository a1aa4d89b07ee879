/*
 * Loads an image from a URL into an ImageView through xUtils BitmapUtils and forwards completion,
 * failure and progress to an ImageRequestCallBack. getImgage records the context, view and URL and
 * then calls requestNet. getBitmapUtilConfig reads mContext, so it needs getImgage to have run
 * first. The inner LoadLocalImageAsyn decodes a local file on a thread pool and delivers the
 * bitmap through a Handler.
 */
package com.branefen.ddhapp.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.widget.ImageView;

import com.branefen.ddhapp.common.Common;
import com.branefen.ddhapp.common.Logger;
import com.branefen.ddhapp.common.Tools;
import com.branefen.ddhapp.iface.ImageRequestCallBack;
import com.branefen.ddhapp.threadpool.ThreadPool;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.bitmap.BitmapCommonUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.callback.BitmapLoadCallBack;
import com.lidroid.xutils.bitmap.callback.BitmapLoadFrom;

public class ImageRequest {
	private BitmapDisplayConfig bigPicDisplayConfig;
	private Context mContext;
	private String mUrl;
	private ImageView mImageView;
	private String tag = ImageRequest.class.getSimpleName();

	public void getImgage(Context context, ImageView imgView, String url,
			ImageRequestCallBack callBack) {
		this.mContext = context;
		this.mImageView = imgView;
		this.mUrl = url;
		requestNet(context, imgView, url, callBack);
	}

	private void requestNet(Context context, ImageView imgView, String url,
			final ImageRequestCallBack callBack) {
		// A new BitmapUtils is made on each call, with a cache path that joins the image cache
		// directory to the name Tools.getFileNameFromUrl gives for url.
		BitmapUtils utils = new BitmapUtils(context, Common.SDCARD_CACHE_IMG_PATH+Tools.getFileNameFromUrl(url));
		Logger.i(tag, url);
		// display loads asynchronously; the listener methods below relay its events to callBack.
		utils.display(imgView, url, new BitmapLoadCallBack<ImageView>() {
			@Override
			public void onLoadCompleted(ImageView container, String uri,
					Bitmap bitmap, BitmapDisplayConfig config, BitmapLoadFrom from) {
				Logger.i(tag,"onLoadCompleted");
				callBack.onLoadCompleted(container, uri, bitmap, config, from);
			}

			@Override
			public void onLoadFailed(ImageView container, String uri,
					Drawable drawable) {
				Logger.i(tag,"onLoadFailed");
				callBack.onLoadFailed(container, uri, drawable);
			}

			@Override
			public void onPreLoad(ImageView container, String uri,
					BitmapDisplayConfig config) {
				Logger.i(tag,"");
				super.onPreLoad(container, uri, config);
			}

			@Override
			public void onLoading(ImageView container, String uri,
					BitmapDisplayConfig config, long total, long current) {
				Logger.i(tag,current+" / "+total);
				super.onLoading(container, uri, config, total, current);
				// The argument order differs from onLoading: current comes first, then total.
				callBack.onLoadProgress(current, total);
			}
		});
	}

	// 大图用的相关配置
	public BitmapDisplayConfig getBitmapUtilConfig() {
		// Built once per instance; RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, and
		// decoding is capped at the screen size.
		if (bigPicDisplayConfig == null) {
			bigPicDisplayConfig = new BitmapDisplayConfig();
			bigPicDisplayConfig.setBitmapConfig(Bitmap.Config.RGB_565);
			bigPicDisplayConfig.setBitmapMaxSize(BitmapCommonUtils
					.getScreenSize(mContext));
		}
		return bigPicDisplayConfig;
	}

	/**
	 * Decodes a file path off the calling thread and reports the bitmap on the thread that created
	 * this object.
	 */
	class LoadLocalImageAsyn {

		private String localPath;
		private Bitmap bitmap;
		private ImageView imageView;
		private ImageRequestCallBack callBack;

		public LoadLocalImageAsyn(ImageView imageView,
				ImageRequestCallBack callBack, String url) {
			this.callBack = callBack;
			localPath = url;
			this.imageView = imageView;
		}

		@SuppressLint("HandlerLeak")
		Handler handler = new Handler() {

			public void handleMessage(android.os.Message msg) {
				// Config and load source are passed as null; bitmap is null if BitmapFactory could
				// not decode the file.
				callBack.onLoadCompleted(imageView, localPath, bitmap, null,
						null);
			};

		};

		// 执行线程
		public void execute() {
			ThreadPool.getInstance().execThread(new DownloadImgThread());
		}

		class DownloadImgThread implements Runnable {

			@Override
			public void run() {
				// The field is written before the message is sent so handleMessage sees the
				// decoded bitmap.
				bitmap = BitmapFactory.decodeFile(localPath);
				handler.sendEmptyMessage(0);
			}

		}
	}
}
