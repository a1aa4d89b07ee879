/*
 * Lazily created shared factory of short press-feedback animations; each call builds a new
 * Animation that shrinks or fades, then plays back once in reverse.
 */
package com.branefen.ddhapp.animations;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

/**
 * 点击反馈动画
 */
public class AnimaitonManager {

	private static AnimaitonManager instance;

	public static AnimaitonManager getInstance() {
		if (instance == null) {
			instance = new AnimaitonManager();
		}
		return instance;
	}

	/** 缩小再恢复 */
	public Animation getScaleOutAnimation() {
		// Scales to 90% about the view's centre; the one REVERSE repeat plays the 100 ms half
		// twice, 200 ms in all.
		ScaleAnimation scale = new ScaleAnimation(1.0f, 0.9f, 1.0f, 0.9f,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		scale.setDuration(100);
		scale.setRepeatCount(1);
		scale.setRepeatMode(Animation.REVERSE);
		return scale;
	}

	/** 缩小再恢复，duration 为每段的毫秒数 */
	public Animation getScaleOutAnimation(int duration) {
		Animation scale = getScaleOutAnimation();
		// Sets each half, e.g. 150 gives 300 ms in all.
		scale.setDuration(duration);
		return scale;
	}

	/** 变淡再恢复 */
	public Animation getAlphaOutAnimation() {
		// Fades to half opacity and back, 200 ms in all.
		AlphaAnimation alpha = new AlphaAnimation(1.0f, 0.5f);
		alpha.setDuration(100);
		alpha.setRepeatCount(1);
		alpha.setRepeatMode(Animation.REVERSE);
		return alpha;
	}
}
