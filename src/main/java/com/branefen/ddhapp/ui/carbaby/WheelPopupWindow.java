/*
 * Shows a bottom-anchored popup with two wheel pickers filled from two string-array resources, and
 * keeps the button passed in labelled with the current area text followed by the current letter
 * text. The constructor inflates the layout, attaches the shared end-of-fling listener and an
 * adapter to each wheel, then calls prepareData, which loads both lists, selects the first item of
 * each and writes the first label. Every later fling end replaces one stored selection and
 * rewrites the label from both. Releasing a touch above the inner pop_layout dismisses the popup.
 */
package com.branefen.ddhapp.ui.carbaby;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;

import com.branefen.ddhapp.R;
import com.branefen.ddhapp.adapter.WheelTextAdapter;
import com.branefen.ddhapp.ui.widget.TosGallery;
import com.branefen.ddhapp.ui.widget.WheelView;

import java.util.ArrayList;

public class WheelPopupWindow extends PopupWindow {

	private View mMenuView;
	private WheelView mWheelArea;
	private WheelView mWheelLetters;
	
	/**
	 * Current selection of each wheel; both must be non-null before any label is written, which
	 * prepareData ensures.
	 */
	private TextInfo mAreaTxt;
	private TextInfo mLetterTxt;
	
	private Button mBtnCarBrand;
	
	private Activity mContext;

	public WheelPopupWindow(Activity context, View.OnClickListener itemsOnClick,
			Button btn) {
		super(context);
		this.mBtnCarBrand = btn;
		this.mContext = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.wheel_popupwindow, null);
		mWheelArea = (WheelView) mMenuView
				.findViewById(R.id.wheel_area);
		mWheelLetters = (WheelView) mMenuView
				.findViewById(R.id.wheel_letters);
		
		// mListener is already set here because field initializers run before the constructor
		// body; the same holds for the two data lists that prepareData fills.
		mWheelArea.setOnEndFlingListener(mListener);
		mWheelLetters.setOnEndFlingListener(mListener);
		
		mWheelArea.setSoundEffectsEnabled(true);
		mWheelLetters.setSoundEffectsEnabled(true);
		
		mWheelArea.setAdapter(new WheelTextAdapter(mContext));
		mWheelLetters.setAdapter(new WheelTextAdapter(mContext));
		
		//设置所有数据
		prepareData();

		// 设置弹出窗体的View
		this.setContentView(mMenuView);
		// 设置弹出窗体的宽
		this.setWidth(LayoutParams.MATCH_PARENT);
		// 设置弹出窗体的高
		this.setHeight(LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可点击
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupWindow_Animation_Bottom);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 点击弹出区域以上的部分时关闭窗体
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {

				// Both values are in mMenuView's coordinates, so the comparison asks whether the
				// touch lies above the visible picker panel.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returning true consumes every touch on the content view, not only the one that
				// dismisses.
				return true;
			}
		});

	}
	
	private TosGallery.OnEndFlingListener mListener = new TosGallery.OnEndFlingListener() {
		
		@Override
		public void onEndFling(TosGallery view) {
			int selectedPos = view.getSelectedItemPosition();
			
			// The wheel is told apart by its layout id; only its own selection changes, so the
			// other half of the label is kept.
			if (view.getId() == R.id.wheel_area) {
				// selectedPos indexes the same list given to that wheel's adapter, so it stays in
				// range while the adapter data is unchanged.
				mAreaTxt = mAreaData.get(selectedPos);
			}else if (view.getId() == R.id.wheel_letters) {
				mLetterTxt = mLetterData.get(selectedPos);
			}
			
			mBtnCarBrand.setText(mAreaTxt.mText.toString() + mLetterTxt.mText.toString());
		}
	};
	
	private ArrayList<TextInfo> mAreaData = new ArrayList<TextInfo>();
	private ArrayList<TextInfo> mLetterData = new ArrayList<TextInfo>();
	
	private final void prepareData(){
		// 第一区：省
		String[] aras = mContext.getResources().getStringArray(R.array.car_bady_car_area);
		
		for (int i = 0; i < aras.length; i++) {
			// Each item's id is its array index, and the flag is false for every item.
			mAreaData.add(new TextInfo(i, aras[i], false));
		}
		
		// 第二区：字母
		String[] letters = mContext.getResources().getStringArray(R.array.car_bady_car_letter);
		for (int i = 0; i < letters.length; i++) {
			mLetterData.add(new TextInfo(i, letters[i], false));
		}
		
		((WheelTextAdapter)mWheelArea.getAdapter()).setData(mAreaData);
		((WheelTextAdapter)mWheelLetters.getAdapter()).setData(mLetterData);
		
		mWheelArea.setSelection(0);
		mWheelLetters.setSelection(0);
		
		// An empty resource array makes get(0) throw IndexOutOfBoundsException and the popup
		// cannot be built.
		mAreaTxt = mAreaData.get(0);
		mLetterTxt = mLetterData.get(0);
		
		// For example, area item "A" and letter item "B" give the label "AB".
		mBtnCarBrand.setText(mAreaTxt.mText.toString() + mLetterTxt.mText.toString());
	}
}
