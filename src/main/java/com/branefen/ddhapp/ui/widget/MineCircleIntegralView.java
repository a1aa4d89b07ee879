/*
 * update formats the points and stores the date, then invalidates. onDraw fills an orange circle
 * as large as the shorter side allows and writes both strings centred in white, sized from the
 * radius.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Circle on the points timeline: the points change ("+n" / "-n") above the day ("MM/dd"). */
public class MineCircleIntegralView extends View {

	private String score = "", date = "";
	private final Paint circle = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);

	public MineCircleIntegralView(Context context) {
		this(context, null);
	}

	public MineCircleIntegralView(Context context, AttributeSet attrs) {
		super(context, attrs);
		circle.setColor(Color.rgb(255, 102, 0));
		text.setColor(Color.WHITE);
		text.setTextAlign(Paint.Align.CENTER);
	}

	public void update(int jifen, String date) {
		// Zero and positive values get a plus sign: 5 gives "+5" and 0 gives "+0". Negatives
		// already carry "-".
		this.score = jifen >= 0 ? "+" + jifen : String.valueOf(jifen);
		this.date = date;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
		canvas.drawCircle(cx, cy, r, circle);
		// A 100 px square view has r 50 and 20 px text. The score's baseline is at the centre and
		// the date's half a radius lower.
		text.setTextSize(r / 2.5f);
		canvas.drawText(score, cx, cy, text);
		canvas.drawText(date, cx, cy + r / 2, text);
	}
}
