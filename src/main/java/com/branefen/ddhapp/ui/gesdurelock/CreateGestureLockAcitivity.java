/*
 * Lets the user set a gesture unlock pattern by drawing it twice. The pattern listener drives the
 * flow: the first accepted drawing (at least four cells) is encoded by PublicClass.getNewPassWord
 * into fistList and lit on the 3x3 preview grid, and the next drawing is compared with that
 * string. A match saves the flag and the password through PublicClass and finishes the screen; a
 * mismatch clears the drawing after a delay so the user can try again. The clear button empties
 * fistList and the preview, so the first step starts over. The "from" extra read in setUpViews
 * decides whether back is hidden, whether MainActivity opens on success and whether key presses
 * are swallowed.
 */
package com.branefen.ddhapp.ui.gesdurelock;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.ui.BaseActivity;
import com.branefen.ddhapp.ui.MainActivity;

import java.util.List;

public class CreateGestureLockAcitivity extends BaseActivity implements View.OnClickListener {

	private GestureLockView mLockPatternView;
	/**
	 * Indexed [row][column] to match Cell.getRow and getColumn, so updatePreviewViews can reach a
	 * cell's preview directly.
	 */
	private View[][] mPreviewViews = new View[3][3];
	private TextView mHeaderText;
	private Animation mShakeAnim;
	private Toast mToast;
	private ImageView back;
	private TextView clear;
	private String fromSource;

	/**
	 * Reuses one Toast, so a new message replaces the text of the one already shown instead of
	 * stacking another.
	 */
	private void showToast(CharSequence message) {
		if (null == mToast) {
			mToast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
			mToast.setGravity(Gravity.CENTER, 0, 0);
		} else {
			mToast.setText(message);
		}

		mToast.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_gesdure_lock_activity);

	}

	@Override
	public void setUpViews() {
		// May be null when no extra was passed; each comparison calls equals on the literal, so
		// null simply matches no caller.
		fromSource = getIntent().getStringExtra("from");
		mLockPatternView = (GestureLockView) this.findViewById(R.id.gesturepwd_create_lockview);
		mHeaderText = (TextView) findViewById(R.id.gesturepwd_create_text);
		mLockPatternView.setOnPatternListener(mChooseNewLockPatternListener);
		clear = (TextView) findViewById(R.id.clear);
		back = (ImageView) findViewById(R.id.set_back);
		back.setOnClickListener(this);

		mLockPatternView.setTactileFeedbackEnabled(true);
		clear.setOnClickListener(this);
		// Hidden until a first pattern or a mismatch exists, because before that there is nothing
		// to reset.
		clear.setVisibility(View.INVISIBLE);

		initPreviewViews();

		mShakeAnim = AnimationUtils.loadAnimation(this, R.anim.shake_x);
		// For these two callers the back arrow is removed, so the user has to finish setting a
		// pattern.
		if ("BindCarActivity".equals(fromSource) || "TestAllGestureLockAcitivity".equals(fromSource)) {
			back.setVisibility(View.GONE);
		}
	}

	/**
	 * Preview ids run row-major, so for example preview_5 sits at row 1, column 2.
	 */
	private void initPreviewViews() {
		mPreviewViews = new View[3][3];

		mPreviewViews[0][0] = findViewById(R.id.gesturepwd_setting_preview_0);
		mPreviewViews[0][1] = findViewById(R.id.gesturepwd_setting_preview_1);
		mPreviewViews[0][2] = findViewById(R.id.gesturepwd_setting_preview_2);

		mPreviewViews[1][0] = findViewById(R.id.gesturepwd_setting_preview_3);
		mPreviewViews[1][1] = findViewById(R.id.gesturepwd_setting_preview_4);
		mPreviewViews[1][2] = findViewById(R.id.gesturepwd_setting_preview_5);

		mPreviewViews[2][0] = findViewById(R.id.gesturepwd_setting_preview_6);
		mPreviewViews[2][1] = findViewById(R.id.gesturepwd_setting_preview_7);
		mPreviewViews[2][2] = findViewById(R.id.gesturepwd_setting_preview_8);
	}

	/**
	 * Posted with a delay after a rejected drawing; onPatternStart and onPatternCleared remove it,
	 * so a pending clear cannot wipe a drawing the user has already started again.
	 */
	private Runnable mClearPatternRunnable = new Runnable() {
		public void run() {
			mLockPatternView.clearPattern();
		}
	};
	protected GestureLockView.OnPatternListener mChooseNewLockPatternListener = new GestureLockView.OnPatternListener() {

		public void onPatternStart() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
			patternInProgress();
		}

		public void onPatternCleared() {
			mLockPatternView.removeCallbacks(mClearPatternRunnable);
		}

		public void onPatternDetected(List<GestureLockView.Cell> pattern) {
			if (null == pattern)
				return;
			mHeaderText.setTextColor(Color.BLACK);
			// Drawings of fewer than four cells go to the else branch below and leave fistList
			// untouched.
			if (pattern.size() >= 4) {
				// An empty fistList marks the first drawing: its encoding is kept and the view is
				// cleared for the confirming drawing.
				if (fistList.equals("")) {
					fistList = PublicClass.getNewPassWord(pattern);
					updatePreviewViews(pattern);

					mHeaderText.setText("");
					mHeaderText.setTextColor(getResources().getColor(R.color.gesdure_lock_text));
					
					clear.setVisibility(View.VISIBLE);
					mLockPatternView.clearPattern();
				} else if (fistList.equals(PublicClass.getNewPassWord(pattern))) {
					PublicClass.saveGesdureFlag(CreateGestureLockAcitivity.this, true);
					PublicClass.saveGesdurePassWord(CreateGestureLockAcitivity.this, fistList);

					showToast("");
					mLockPatternView.clearPattern();
					if ("BindCarActivity".equals(fromSource)) {
						Intent mainintent = new Intent(CreateGestureLockAcitivity.this, MainActivity.class);
						startActivity(mainintent);
					}
					// Runs in both cases, so callers other than BindCarActivity simply return to
					// the screen that opened this one.
					finish();
				} else {

					mHeaderText.setText("");
					mHeaderText.setTextColor(getResources().getColor(R.color.gesdure_lock_text_error));
					mHeaderText.startAnimation(mShakeAnim);
					clear.setVisibility(View.VISIBLE);
					// fistList is kept on a mismatch, so the next drawing is compared with the
					// first pattern again unless the user taps clear.
					mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
				}

			} else {

				mHeaderText.setText("");
				mHeaderText.setTextColor(getResources().getColor(R.color.gesdure_lock_text_error));
				mHeaderText.startAnimation(mShakeAnim);
				mLockPatternView.postDelayed(mClearPatternRunnable, 2000);
			}

		}

		public void onPatternCellAdded(List<GestureLockView.Cell> pattern) {

		}

		private void patternInProgress() {
			mHeaderText.setText("");
			mHeaderText.setTextColor(getResources().getColor(R.color.gesdure_lock_text));
		}
	};

	/**
	 * The empty string means no first pattern yet, which is why clear() must reset it to exactly
	 * "".
	 */
	private String fistList = "";

	private void updatePreviewViews(List<GestureLockView.Cell> mChosenPattern) {
		for (GestureLockView.Cell cell : mChosenPattern) {
			this.mPreviewViews[cell.getRow()][cell.getColumn()].setBackgroundResource(R.drawable.gesture_create_grid_selected);
		}
	}

	/**
	 * Returns to the first step by resetting the preview, the header and the stored pattern
	 * together.
	 */
	private void clear() {
		clearPreviewViews();
		mHeaderText.setText("");
		mHeaderText.setTextColor(getResources().getColor(R.color.gesdure_lock_text));
		fistList = "";
		mLockPatternView.clearPattern();
	}

	private void clearPreviewViews() {
		this.mPreviewViews[0][0].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[0][1].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[0][2].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[1][0].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[1][1].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[1][2].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[2][0].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[2][1].setBackgroundResource(R.drawable.trans);
		this.mPreviewViews[2][2].setBackgroundResource(R.drawable.trans);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.set_back:
			finish();
			break;
		case R.id.clear:
			clear();
			break;

		default:
			break;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// For those two callers every key, back included, skips super and returns false, so back
		// cannot close the screen; other callers get the default handling.
		if (!"BindCarActivity".equals(fromSource) && !"TestAllGestureLockAcitivity".equals(fromSource)) {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
