/*
 * Callback through which a switch reports its new state, true meaning show.
 */
package com.branefen.ddhapp.ui.widget.edit_text;

public interface OnSwitchChangeListener {
	public void onChangeListener(boolean isShow);
}
