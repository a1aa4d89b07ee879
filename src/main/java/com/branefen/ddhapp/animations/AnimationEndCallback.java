/*
 * Callback that BoringView and GreatView invoke through their Handler once their last frame has
 * been played.
 */
package com.branefen.ddhapp.animations;

public interface AnimationEndCallback {
	/*
	 * 动画结束，添加该监听的界面执行具体动作
	 */
	public void animationEnd();
}
