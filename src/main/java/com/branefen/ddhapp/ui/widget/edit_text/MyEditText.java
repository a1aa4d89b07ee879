/*
 * Builds a text field with a floating label, a clear button, a show/hide password switch and a
 * leading icon. The constructor inflates the layout, wires the focus, clear and switch listeners,
 * and adds the inflated view to this layout. When the field gains focus, the label is placed over
 * it and slides upward if the field is empty. When the field loses focus while empty, the label
 * slides back down and the unfocused background returns. Switch changes arrive through
 * onChangeListener, which swaps the field between masked and plain text.
 */
package com.branefen.ddhapp.ui.widget.edit_text;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.common.Tools;

public class MyEditText extends LinearLayout implements View.OnFocusChangeListener,
        View.OnClickListener, OnSwitchChangeListener {

    private TextView textView;
    private EditText editText;
    private String hide;
    private UISwitchButton switchBtn;

    private Context context;
    private View editLayout;
    private View clearView;
    private ImageView headIcon;

    /**
     * Background resources for the unfocused (res_n) and focused (res_f) states. Both stay 0 until
     * setBackgroundResoure is called, and onFocusChange and moveDown apply them.
     */
    private int res_n;
    private int res_f;

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        // Inflated unattached, so the resulting view becomes a child only through addView at the
        // end of the constructor.
        View view = LayoutInflater.from(context).inflate(
                R.layout.edit_view_layout, this, false);
        editText = (EditText) view.findViewById(R.id.edit_text);
        textView = (TextView) view.findViewById(R.id.hide_text);
        editText.setOnFocusChangeListener(this);
        editLayout = view.findViewById(R.id.edit_layout);
        clearView = view.findViewById(R.id.ui_clear_btn);
        clearView.setOnClickListener(this);
        switchBtn = (UISwitchButton) view.findViewById(R.id.ui_switch_btn);
        headIcon = (ImageView) view.findViewById(R.id.edit_head_icon);
        editLayout.setBackgroundResource(R.drawable.edit_bg_2_n);
        // The listener is registered before setStatuImages, whose first callback,
        // onChangeListener(false), then reaches this view and starts the field masked.
        switchBtn.setOnSwitchChangeListener(this);
        switchBtn.setStatuImages(R.drawable.ui_pwd_show, R.drawable.ui_pwd_hide);
        addView(view);

    }

    /**
     * Stores both state backgrounds and shows the unfocused one right away.
     */
    public void setBackgroundResoure(int res_n, int res_f) {
        this.res_n = res_n;
        this.res_f = res_f;
        editLayout.setBackgroundResource(this.res_n);
    }

    public String getText() {
        return editText.getText().toString();
    }

    /*
     * true 可见，false 不可见
     */
    public void setTextShow(boolean isShow) {
        switchBtn.setSwitchShow(isShow);
    }

    public void setHide(int hideRes) {
        hide = context.getResources().getString(hideRes);
        editText.setHint(hideRes);
        textView.setText(hideRes);
    }

    /*
     * hide text
     */
    public void setHide(String hideRes) {
        hide = hideRes;
        editText.setHint(hide);
        textView.setText(hide);
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The switch is set twice with the same value, and setSwitchShow(x) always leaves the switch
     * in state x and reports x. So isPwd true masks the text and shows the switch, while false
     * shows plain text and hides the switch.
     */
    public void setIsPwd(boolean isPwd) {
        setTextShow(!isPwd);
        switchBtn.setSwitchShow(!isPwd);
        if (isPwd) {
            setSwitchButtonVisible(true);
        } else {
            setSwitchButtonVisible(false);
        }
    }

    @Override
    public void onFocusChange(View arg0, boolean arg1) {
        textView.setVisibility(VISIBLE);
        if (arg1) { // 获得焦点
            textView.clearAnimation();
            int[] location1 = new int[2];
            editText.getLocationOnScreen(location1);
            int[] location2 = new int[2];
            getLocationOnScreen(location2);
            Rect v_r = new Rect();
            editText.getLocalVisibleRect(v_r);
            int x = location1[0];
            Rect rect = new Rect();
            textView.getPaint().getTextBounds(textView.getText().toString(), 0,
                    1, rect);
            textView.setVisibility(View.VISIBLE);
            RelativeLayout.LayoutParams p = new RelativeLayout.LayoutParams(
                    RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            // The left margin is the field's screen x minus this view's screen x, plus 2 px. For
            // example, a field at 120 and this view at 100 give 22, which lines the label up with
            // the field.
            p.leftMargin = x - location2[0] + 2;
            int i = rect.height() / 4;
            p.topMargin = 0;
            textView.setLayoutParams(p);
            // The hint is cleared while the field is focused, so only the label text shows.
            editText.setHint(null);
            editLayout.setBackgroundResource(res_f);
            clearView.setVisibility(View.VISIBLE);
            // The label slides up only when the field is empty; if text is present, it is left
            // where it is.
            if (canMove()) {
                moveUp();
            }
        } else { // 失去焦点
            // With an empty field the label slides back down. Otherwise the label stays visible
            // with the focused background and the clear button hidden.
            if (canMove()) {
                moveDown();
            } else {
                textView.setVisibility(VISIBLE);
                editLayout.setBackgroundResource(res_f);
                clearView.setVisibility(View.GONE);
                if (canMove()) {
                    moveUp();
                }
            }
        }

    }

    private void moveDown() {
        clearView.setVisibility(View.GONE);
        if (canMove()) {
            Animation animation = AnimationUtils.loadAnimation(getContext(),
                    R.anim.move_bottom_animation);
            // setFillAfter keeps the label at the animation's end position instead of snapping
            // back.
            animation.setFillAfter(true);
            textView.startAnimation(animation);
            animation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation arg0) {
                }

                @Override
                public void onAnimationRepeat(Animation arg0) {
                }

                @Override
                public void onAnimationEnd(Animation arg0) {
                    // Only after the slide ends does the label take the hint color and the field
                    // return to the unfocused background.
                    textView.setTextColor(getResources().getColor(
                            R.color.ui_edit_hide));
                    editLayout.setBackgroundResource(res_n);
                }
            });
        }
    }

    private void moveUp() {
        // The label turns white both before and after the upward slide.
        textView.setTextColor(getResources().getColor(R.color.white));
        Animation animation = AnimationUtils.loadAnimation(getContext(),
                R.anim.move_top_animation);
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation arg0) {
            }

            @Override
            public void onAnimationRepeat(Animation arg0) {
            }

            @Override
            public void onAnimationEnd(Animation arg0) {
                textView.setTextColor(getResources().getColor(R.color.white));
            }
        });
        textView.startAnimation(animation);
    }

    /**
     * True when Tools.isEmpty reports the field's current text as empty; this test decides every
     * label move.
     */
    private boolean canMove() {
        String text = editText.getText().toString();
        return Tools.isEmpty(text);
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
            case R.id.ui_clear_btn:
                // Clearing the text does not move the label by itself; the label moves only on the
                // next focus change.
                editText.setText(null);
                break;

            default:
                break;
        }
    }

    public void setSwitchButtonVisible(boolean visible) {
        switchBtn.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEditHeadIcon(int resId) {
        headIcon.setImageResource(resId);
    }

    public void setEditHeadIcon(Drawable drawable) {
        headIcon.setImageDrawable(drawable);
    }

    /**
     * Called by the switch with its new state: true shows the characters and false masks them. The
     * cursor is then moved to the end.
     */
    @Override
    public void onChangeListener(boolean isShow) {
        if (isShow) { // 显示密码
            editText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            setSelectionEnd(editText);
        } else {// 隐藏密码
            editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            setSelectionEnd(editText);
        }
    }

    /**
     * Puts the cursor after the last character, e.g. text of length 6 gives selection 6. Empty
     * text is left untouched.
     */
    private void setSelectionEnd(EditText editText) {
        String text = editText.getText().toString();
        if (!Tools.isEmpty(text)) {
            int len = text.length();
            editText.setSelection(len);
        }
    }
}
