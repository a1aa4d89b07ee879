/*
 * Notice dialog with a title and a message, dismissed by tapping the id_tv_loadingmsg area.
 * createDialog stores the newest instance in a static field. setTitile and setMessage return that
 * instance, so they can be chained on createDialog's result.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;

/**
 * 导航搜索提示对话框
 * 
 *
 */
public class CarNavigationOrderSearchDialog extends Dialog implements android.view.View.OnClickListener{
	private Context context = null;
	private static CarNavigationOrderSearchDialog mCostAnalyzeDialog = null;
	
    public CarNavigationOrderSearchDialog(Context context) {
        super(context);
        this.context = context;
    }

    public CarNavigationOrderSearchDialog(Context context, int theme) {
        super(context, theme);
    }
    
    // 无参创建对话框
    public static CarNavigationOrderSearchDialog createDialog(Context context) {
    	mCostAnalyzeDialog = new CarNavigationOrderSearchDialog(context, R.style.CostAnalyzeDialog1);
    	mCostAnalyzeDialog.setContentView(R.layout.car_navigation_search_dialog);
    	mCostAnalyzeDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mCostAnalyzeDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
    	if (mCostAnalyzeDialog == null) {
    		return;
		}
    	// 点击关闭对话框
        LinearLayout tv = (LinearLayout) findViewById(R.id.id_tv_loadingmsg);
        tv.setOnClickListener(this);
    }

    /**
     * 不设置标题，仅返回当前对话框
     * @param strTitle 
     */
    public  CarNavigationOrderSearchDialog setTitile(String strTitle){
    	if (mCostAnalyzeDialog == null) {
    		return null;
		}
    	return mCostAnalyzeDialog;
    }
    
    /**
     * 设置消息通知
     */
    public CarNavigationOrderSearchDialog  setMessage(String strTitle ,String strMessage){
    	// The views are found on the newest created dialog, so calling this on an older instance
    	// updates the newer one; missing views are skipped.
    	TextView tvMsg = (TextView) mCostAnalyzeDialog.findViewById(R.id.id_tv);
    	TextView tvTitle = (TextView) mCostAnalyzeDialog.findViewById(R.id.id_title);
    	if (tvMsg != null) {
    		tvMsg.setText(strMessage);
		}
    	if (tvTitle != null) {
    		tvTitle.setText(strTitle);
		}
    	return mCostAnalyzeDialog;
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.id_tv_loadingmsg:
        	if (mCostAnalyzeDialog != null) {
            	// Dismisses this dialog once some instance is known to exist.
            	dismiss();
            }
        	break;
        }
    }
}
