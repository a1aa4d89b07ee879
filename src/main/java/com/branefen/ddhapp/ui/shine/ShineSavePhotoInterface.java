/*
 * Declares one callback receiving an image URL and its bitmap.
 */
package com.branefen.ddhapp.ui.shine;

import android.graphics.Bitmap;

public interface ShineSavePhotoInterface {

	public void savePhoto(String url,Bitmap bitmap);
	
}
