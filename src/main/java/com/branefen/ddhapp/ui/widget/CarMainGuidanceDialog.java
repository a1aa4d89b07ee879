/*
 * Guidance overlay dialog that shows a drawable supplied by the caller. Tapping the image
 * dismisses it and calls PublicClass.setCarIsFirstTime with false. createDialog keeps the newest
 * instance statically, and the image and its listener are set on each focus change.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.PublicClass;
import com.branefen.ddhapp.ui.gesdurelock.LoginDateBack;

public class CarMainGuidanceDialog extends Dialog implements android.view.View.OnClickListener {

	private ImageView imageview;
    private Context context = null;
    private Drawable drawable;
    private static CarMainGuidanceDialog mCarMainGuidanceDialog = null;
	public LoginDateBack mLoginDateBack;

	/**
	 * This constructor leaves context null, and onClick passes that context to PublicClass;
	 * createDialog uses the themed constructor instead.
	 */
	public CarMainGuidanceDialog(Context context) {
        super(context);
    }

    public CarMainGuidanceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
    }
    
    // 无参创建对话框
    public static CarMainGuidanceDialog createDialog(Context context) {
    	mCarMainGuidanceDialog = new CarMainGuidanceDialog(context, R.style.CarMainGuidanceDialog);
    	mCarMainGuidanceDialog.setContentView(R.layout.car_main_guidance_dialog);
    	mCarMainGuidanceDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mCarMainGuidanceDialog;
    }
    /**
     * Call before the dialog gains focus. The drawable becomes the image background at each focus
     * change, and a null drawable clears it.
     */
    public void setDrawble(Drawable drawable){
    	this.drawable = drawable;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if (mCarMainGuidanceDialog == null) {
    		return;
		}
    	imageview = (ImageView) mCarMainGuidanceDialog.findViewById(R.id.car_main_guidance);
    	imageview.setOnClickListener(this);
    	imageview.setBackgroundDrawable(drawable);
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.car_main_guidance:
        	if (mCarMainGuidanceDialog != null) {
            	mCarMainGuidanceDialog.dismiss();
            	// The dialog is dismissed first, then the flag is written with the dialog's
            	// context.
            	PublicClass.setCarIsFirstTime(context, false);
            }
        	break;
        }
    }
}
