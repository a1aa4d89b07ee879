/*
 * The same thread-driven frame animation as BoringView, playing drawables z0 to z15 from
 * R.drawable. It guards decoding, drawing and destory with the view's own monitor instead of a
 * separate lock object. Each tick decodes one frame, draws it centered on a cleared transparent
 * surface and recycles it. Past the last frame, stopAnimation ends the loop and notifies the
 * AnimationEndCallback through the handler.
 */
package com.branefen.ddhapp.animations;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.branefen.ddhapp.R;

import java.lang.reflect.Field;

public class GreatView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

	private SurfaceHolder holder;
	/**
	 * Run token: the loop continues only while this is the current thread, and startAnimation acts
	 * only while it is null.
	 */
	private volatile Thread thread;
	private volatile boolean isRunning = true;
	private int index = 0;// 当前的帧数

	/**
	 * Frames 0 to 15 inclusive, 16 in all.
	 */
	private int max = 15;
	private Bitmap currentBitmap;

	private int width;
	private int height;
	private Paint paint;
	private Resources res;
	private Class<R.drawable> cls = null;// 反射对象

	private AnimationEndCallback callback;// 动画结束的回调

	// 转化到主线程刷新
	Handler handler = new Handler() {
		// Delivered on the thread that created the view, where animationEnd is called.
		@Override
		public void handleMessage(Message msg) {
			callback.animationEnd();
		};
	};

	public GreatView(Context context, AttributeSet attrs) {
		super(context, attrs);
		cls = R.drawable.class;
		res = context.getResources();
		init();
	}

	/**
	 * <p>
	 * 初始化工作
	 * </p>
	 */
	private void init() {
		holder = this.getHolder();
		holder.addCallback(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		setZOrderOnTop(true);
		this.holder.setFormat(PixelFormat.TRANSLUCENT);
		this.setFocusable(true);
	}

	/**
	 * 在屏幕刷新动画
	 * 
	 * @param canvas
	 */
	private void drawAnimation(Canvas canvas) {
		// Nothing to draw when no frame was decoded this tick. Otherwise the bitmap is offset by
		// half the spare space; a 1080-high surface and a 400-high bitmap give y = 340.
		if (currentBitmap == null || canvas == null
				|| currentBitmap.isRecycled()) {
			return;
		}
		// 清屏
		canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		// 画图像
		canvas.drawBitmap(currentBitmap, (width - currentBitmap.getWidth()) / 2,
				(height - currentBitmap.getHeight()) / 2, paint);

		// 回收当前帧
		currentBitmap.recycle();
		// Recycling every frame right after drawing keeps only one decoded bitmap alive at a time.
		currentBitmap = null;
	}

	@Override
	public void run() {
		while (isRunning && thread == Thread.currentThread()) {
			// A null canvas means the surface is not available; the tick is skipped.
			Canvas canvas = holder.lockCanvas();
			if (canvas != null) {
				// Locks on this, the same monitor the synchronized destory uses, so destory waits
				// for a decode-and-draw step to finish.
				synchronized (this) {
					createBitmap();// 帧计算
					drawAnimation(canvas);// 根据帧画图像
				}
				holder.unlockCanvasAndPost(canvas);
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * 根据index获取相应的drawable
	 */
	public void createBitmap() {
		// When index exceeds max, the animation is stopped from the render thread instead of
		// decoding.
		if (index <= max) {// 播放最大帧数
			String name = "z" + index;
			try {
				// The field name z plus index selects the drawable; its static int value is the
				// resource id.
				Field field = cls.getDeclaredField(name);
				int position = field.getInt(null);
				currentBitmap = BitmapFactory.decodeResource(res, position);
				index++;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchFieldException e) {
				e.printStackTrace();
			}
		} else {
			// 播放完了，停止播放。
			stopAnimation();
		}
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
		// Kept for centering frames.
		this.width = width;
		this.height = height;
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
	}

	/**
	 * 添加动画相关监听，需要在此处把界面相关处理
	 */
	public void addAnimatinListener(AnimationEndCallback callback) {
		// Resets index so the next play begins at z0.
		index = 0;
		this.callback = callback;
	}

	/**
	 * 停止动画
	 */
	public void stopAnimation() {
		// Clearing both isRunning and thread ends the loop after its current pass.
		isRunning = false;
		thread = null;
		index = 0;

		// 动画结束的回调界面处理
		if (callback != null) {
			// The handler forwards this to animationEnd.
			handler.sendEmptyMessage(0);
		}
	}

	/**
	 * 启动动画
	 */
	public void startAnimation() {
		// Ignored while an animation thread is active.
		if (thread == null) {
			isRunning = true;
			index = 0;// 从头开始播放帧动画
			thread = new Thread(this);
			thread.start();
		}
	}

	/**
	 * 当activity销毁时，需要手动回收当前currentBitmap
	 */
	public synchronized void destory() {
		// Ends the loop and, holding this view's monitor, recycles any frame not yet recycled.
		isRunning = false;
		if (currentBitmap != null && !currentBitmap.isRecycled()) {
			currentBitmap.recycle();
		}
	}
}
