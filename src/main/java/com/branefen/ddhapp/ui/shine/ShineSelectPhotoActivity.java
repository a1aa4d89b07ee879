/*
 * Has no layout of its own: onCreate launches the gallery picker right away, and onActivityResult
 * looks up the file path of the picked image and finishes.
 */
package com.branefen.ddhapp.ui.shine;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;

/**
 * Lets the user pick another photo from the gallery and returns RESULT_OK with its file path in
 * "photo_path"; backing out returns RESULT_CANCELED.
 */
public class ShineSelectPhotoActivity extends Activity {

	private static final int FROM_GALLERY = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI),
				FROM_GALLERY);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any other request code, a cancel or empty data skips straight to finish.
		if (requestCode == FROM_GALLERY && resultCode == RESULT_OK && data != null && data.getData() != null) {
			String[] proj = { MediaStore.Images.Media.DATA };
			Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
			// If the lookup gives no row, setResult is never called and the caller sees the
			// default RESULT_CANCELED.
			if (cursor != null && cursor.moveToFirst()) {
				Intent result = new Intent();
				result.putExtra("photo_path", cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)));
				setResult(RESULT_OK, result);
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		// Runs on every path, so the screen never stays open after the picker returns.
		finish();
	}
}
