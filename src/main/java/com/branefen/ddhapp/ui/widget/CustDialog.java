/*
 * Shows a centred dialog whose title and message are set through setMessage. A tap on the
 * id_tv_loadingmsg layout is reported through ClickListenerInterface.doCancel. createDialog builds
 * the dialog with a theme and keeps it in a static field. setMessage and onWindowFocusChanged look
 * up views on that stored instance, so createDialog must run before either is used.
 */
package com.branefen.ddhapp.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;

public class CustDialog extends Dialog {
    /**
     * Holds the dialog most recently built by createDialog; view lookups go through it rather than
     * through this.
     */
    private static CustDialog mCostAnalyzeDialog = null;

    public CustDialog(Context context) {
        super(context);
        // Only this constructor stores the context; createDialog uses the themed constructor, so
        // there the field stays null.
        this.context = context;
    }

    public CustDialog(Context context, int theme) {
        super(context, theme);
    }

    private Context context = null;
    private ClickListenerInterface clickListenerInterface;

    public interface ClickListenerInterface {
        public void doCancel();
    }

    public static CustDialog createDialog(Context context) {
        // The content view is set here, so the view ids used in setMessage and
        // onWindowFocusChanged resolve only on dialogs built through this factory.
        mCostAnalyzeDialog = new CustDialog(context, R.style.CostAnalyzeDialog1);
        mCostAnalyzeDialog.setContentView(R.layout.cusdialog_lay);
        mCostAnalyzeDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
        return mCostAnalyzeDialog;
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Skips wiring when no dialog has been built through createDialog.
        if (mCostAnalyzeDialog == null) {
            return;
        }
        LinearLayout tv = (LinearLayout) mCostAnalyzeDialog.findViewById(R.id.id_tv_loadingmsg);
        // Runs on every focus change and replaces the previous listener with a new one each time.
        tv.setOnClickListener(new clickListener());
    }

    public CustDialog setTitile(String strTitle) {
        return mCostAnalyzeDialog;
    }

    public CustDialog setMessage(String strTitle, String strMessage) {
        // Needs createDialog to have run first. The null checks let a layout without either id
        // leave that text unchanged.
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

    public void setClicklistener(ClickListenerInterface clickListenerInterface) {
        this.clickListenerInterface = clickListenerInterface;
    }

    private class clickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            switch (id) {
                case R.id.id_tv_loadingmsg:
                    // Called without a null check, so setClicklistener must be called before the
                    // user can tap.
                    clickListenerInterface.doCancel();
                    break;
                default:
                    break;
            }
        }

    }
}
