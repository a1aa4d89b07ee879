/*
 * Callback through which a dialog hands an entered password back.
 */
package com.branefen.ddhapp.ui.gesdurelock;

public interface LoginDateBack {
	
	public void loginDate(String password);
}
