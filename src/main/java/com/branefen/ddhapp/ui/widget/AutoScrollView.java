/*
 * Lets a ScrollView take over a touch gesture only when the drag is mostly vertical, leaving
 * horizontal drags to its children. The axis is fixed at the first scroll of a gesture and
 * released when the finger lifts.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 解决ScrollView和SubScrollView相互嵌套滑动冲突问题
 * 
 */
public class AutoScrollView extends ScrollView {
	// 手势监听
	private GestureDetector mGestureDetector;
	/**
	 * Becomes false once a gesture is judged horizontal and stays false until ACTION_UP.
	 */
	private boolean canScroll = true;
	// 触摸监听
	View.OnTouchListener mGestureListener;
	public AutoScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	{
		this.mGestureDetector = new GestureDetector(new YScrollDetector());
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_UP){
			canScroll = true;
		}
		// With &&, the detector only sees events the ScrollView itself would intercept, and
		// interception needs both to agree.
		return super.onInterceptTouchEvent(ev) && mGestureDetector.onTouchEvent(ev);
	}
	// Return false if we're scrolling in the x direction
	class YScrollDetector extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
			//该代码在按下后首次onInterceptTouchEvent会调用，因此会进行判断，获取此时的滚动方向
			if(canScroll)
			{
				// Ties count as vertical: distanceX 10 and distanceY 10 keep scrolling, while
				// distanceX 30 and distanceY 10 give false.
				if (Math.abs(distanceY) >= Math.abs(distanceX)) {
					canScroll = true;
				} else {
					canScroll = false;
				}
			}
			return canScroll;
		}
	}
}
