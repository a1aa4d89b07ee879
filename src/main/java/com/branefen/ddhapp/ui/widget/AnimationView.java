/*
 * Draws a car intro animation on a SurfaceView from its own render thread. Each pass of run locks
 * the surface canvas and calls moveBackgroundCar, which slides the car image up 10 px per frame,
 * pulses the tail-lamp layer until three peaks have passed, and then switches STATUS to the scan
 * state. From then on startScan also draws each frame, revealing the foreground car above a scan
 * line that bounces between the top and mHeight. Frame drawing and destory use the view's lock, so
 * bitmaps are recycled only between frames.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.enums.AnimationStatus;

public class  AnimationView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	private String TAG = AnimationView.class.getSimpleName();
	private SurfaceHolder holder;
	private Thread thread;
	/**
	 * Volatile so the render thread sees the false written by destory and leaves its loop.
	 */
	private volatile boolean isRunning = true;

	private int mWidth;
	/** 界面高 */
	private int mHeight;
	private Paint paint;

	private Bitmap tail_bitmap,scan_bitmap, can_forground_bitmap;
	/**
	 * car_move_y is the vertical offset for the car layers; it starts at the image height and ends
	 * at 0. tail_alpha is the tail layer's alpha and steps by 20.
	 */
	private int car_move_y, tail_alpha = 255;
	
	private Context mContext;
	private  AnimationStatus STATUS;
	private Bitmap car_background_bitmap;

	public AnimationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.mContext = context;
		STATUS = AnimationStatus.ANIMATION_BACKGROUND_MOVE;
		init();
		initResources();
		setKeepScreenOn(true);
	}
	private void init() {
		holder = this.getHolder();
		holder.addCallback(this);
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setColor(Color.WHITE);
		setFocusable(true);
	}
	private void initResources(){
		car_background_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.car_model_1);
		tail_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.car_model_tail);
		scan_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.car_model_scan);
		can_forground_bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.car_model_2);
		// Field initialisers run before the constructor body, so this value holds: the scan starts
		// one scan-image height above the top, and its first frames reveal nothing.
		scan_y = -scan_bitmap.getHeight();
		car_move_y = car_background_bitmap.getHeight();
		mWidth = car_background_bitmap.getWidth();
		mHeight = car_background_bitmap.getHeight();
	}
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
	}
	
	public void moveBackgroundCar(Canvas canvas) {
		if(canvas != null){
			canvas.drawColor(Color.WHITE);
			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
			canvas.drawColor(Color.WHITE);
			canvas.save();
			canvas.clipRect(new Rect(0, 0, mWidth, mHeight));
			if (car_move_y > 0) {
				// If the image height is 205, the offsets go 205, 195, ... 5, -5. The next frame
				// takes the else branch and pins the offset to 0.
				car_move_y -= 10;
			} else {
				// Alpha starts at 255 with direction -1, so the first frame counts peak 1 and
				// steps down 235, ... 15. Below 20 it turns and climbs back to 255 for peak 2,
				// then peak 3. The frame after the third peak sets full alpha and enters the scan
				// state, and this branch keeps the tail at 255 while scanning.
				if (shineCount < 3) {//闪烁次数
					if (tail_alpha < 20) {//尾灯最小值
						tailDirection = 1;
					} else if (tail_alpha >= 255) {//尾灯最大值
						tailDirection = -1;
						shineCount++;
					}
					tail_alpha += tailDirection * 20;
				} else {
					tail_alpha = 255;
					STATUS = AnimationStatus.ANIMATION_SCAN_CAR;//尾灯闪烁完成后，开始进入扫描车状态
				}
				car_move_y = 0;
				paint.setAlpha(tail_alpha);
				if(!tail_bitmap.isRecycled()){
					canvas.drawBitmap(tail_bitmap, 0, car_move_y, paint);
				}
			}
			// Reset so the car body is drawn opaque whatever the tail pulse left in the paint.
			paint.setAlpha(255);
			if(!car_background_bitmap.isRecycled()){
				canvas.drawBitmap(car_background_bitmap, 0, car_move_y, paint);
				canvas.restore();
			}
		}
		
		
	}
	
	int tailDirection = -1;
	int shineCount = 0;
	/**
	 * 扫描的Y坐标
	 */
	int scan_y = 0;
	int scan_a_b = 1;
	private void startScan(Canvas canvas) {
		paint.setAlpha(255);
		if(canvas!= null){
			canvas.save();
			if(!can_forground_bitmap.isRecycled()){
				canvas.clipRect(new Rect(0, 0, can_forground_bitmap.getWidth(), can_forground_bitmap.getHeight()));
				canvas.save();
				// The inner clip runs from the top to scan_y, so only the foreground above the
				// line is drawn. While scan_y is 0 or negative the rect is empty and nothing
				// shows.
				canvas.clipRect(new Rect(0, 0, can_forground_bitmap.getWidth(), scan_y));
				canvas.drawBitmap(can_forground_bitmap, 0, car_move_y, null);
				canvas.restore();
			}
			if(!scan_bitmap.isRecycled()){
				// Centres the scan image vertically on scan_y.
				canvas.drawBitmap(scan_bitmap, 0, scan_y - scan_bitmap.getHeight() / 2, paint);
			}
			canvas.restore();
			// At 0 or below the line moves down, at mHeight or beyond it moves up, 10 px per
			// frame.
			if (scan_y <= 0) {
				scan_a_b = 1;
			} else if (scan_y >= mHeight) {
				scan_a_b = -1;
			}
			scan_y += scan_a_b * 10;
		}
		
	}
	@Override
	public void run() {
		while (isRunning) {
			try {
				// lockCanvas returns null while the surface is unavailable; that frame is skipped
				// and the loop still sleeps.
				Canvas canvas = holder.lockCanvas();
				if(canvas != null){
					// Holding the view's lock while drawing keeps destory from recycling a bitmap
					// mid-frame.
					synchronized (this) {
						moveBackgroundCar(canvas);
						if(STATUS == AnimationStatus.ANIMATION_SCAN_CAR){//车子图片上移结束后 开始进入扫描车状态
							startScan(canvas);
						}
					}
					holder.unlockCanvasAndPost(canvas);
				}
				Thread.sleep(10);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		init();
		// Only one render thread runs. After destory clears the thread, a new one would be
		// created, but it exits at once because isRunning stays false.
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		}
		Log.i(TAG, "surfaceCreated");
	}
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		Log.i(TAG, "surfaceChanged");
	}
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		Log.i(TAG, "surfaceDestroyed");
	}
	public void destory(){
		isRunning = false;
		thread = null;
		// Recycling under the lock waits for any frame in progress; the isRecycled checks in the
		// draw methods then skip the freed images.
		synchronized (this) {
			if(car_background_bitmap != null && !car_background_bitmap.isRecycled()){
				car_background_bitmap.recycle();
			}
			if(tail_bitmap != null && !tail_bitmap.isRecycled()){
				tail_bitmap.recycle();
			}
			if(can_forground_bitmap != null && !can_forground_bitmap.isRecycled()){
				can_forground_bitmap.recycle();
			}
			if(scan_bitmap != null && !scan_bitmap.isRecycled()){
				scan_bitmap.recycle();
			}
		}
	}
	
	
}
