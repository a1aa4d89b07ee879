/*
 * One wheel entry: its index, the text shown and whether it is currently checked.
 */
package com.branefen.ddhapp.ui.carbaby;

/**
 * 滚轮中的一项文字
 */
public class TextInfo {

	public int mIndex;
	public CharSequence mText;
	public boolean mChecked;

	public TextInfo(int index, String text, boolean checked) {
		mIndex = index;
		mText = text;
		mChecked = checked;
	}
}
