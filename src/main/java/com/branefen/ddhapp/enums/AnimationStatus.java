/*
 * Names three animation states, each described beside its constant.
 */
package com.branefen.ddhapp.enums;

public enum AnimationStatus {
	ANIMATION_BACKGROUND_MOVE, /* 背景光移动 */
	ANIMATION_TAIL_SHINE,	   /* 尾部闪光 */
	ANIMATION_SCAN_CAR		   /* 扫描车标 */
}
