/*
 * Draws a triangular chart: a translucent white triangle with white borders and a dashed line from
 * the apex downward, with a green filled triangle on top whose two lower corners and apex are
 * placed from three values passed to addData. addData stores the values and invalidates the view.
 * Every onDraw then reruns init, which rebuilds all paints from the current view size and
 * recomputes the three corners through calculatePositionXY. backGroub then paints the background,
 * and the green path is drawn over it. The paints and corner coordinates are shared fields
 * rewritten on every draw.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.graphics.Path;
import android.graphics.PathEffect;
import android.util.AttributeSet;
import android.view.View;

public class CostOilAnalyzeChartView extends View {
    /**
     * 变速空间
     */
    private int changeSpeedSize = 0;
    /**
     * 偏差空间
     */
    private int errerSize = 0;
    /**
     * Sets the apex height; calculatePositionXY clamps values above speedHourMax1 to that bound
     * and writes the clamped value back here.
     */
    private float speedHour = 0;
    /**
     * Pixel corners of the green triangle, filled by calculatePositionXY: changSpeed is the
     * bottom-left corner, errerSize the bottom-right and speedHour the apex.
     */
    private int changSpeedX;
    private int changSpeedY;
    private int circleX;
    private int circleY;
    /**
     * Copies of the view size taken in init; both stay 0 until the view has been laid out.
     */
    private int height, widht;
    /**
     * 变速空间最大值
     */
    private int changSpeedMax = 7;
    /**
     * Second scale bound: values above changSpeedMax and up to this use changSpeedMax1*10+baseCar
     * as denominator, and larger values are clamped to it; errerSizeMax1 and speedHourMax1 follow
     * the same pattern.
     */
    private int changSpeedMax1 = 12;
    private int errerSizeMax = 7;
    private int errerSizeMax1 = 12;
    private int errerSizeX;
    private int errerSizeY;
    private float speedHourMax = 70;
    private float speedHourMax1 = 120;
    private int speedHourX;
    private int speedHourY;
    Paint mPaint;
    Paint bacPaint;
    Paint bacPaintLine;
    Paint bacPaintDottedLine;
    /**
     * Offset added to each value so that a value of 0 still moves its corner away from the centre;
     * with changeSpeedSize 0 the distance is 50/120 of the half width.
     */
    private float baseCar = 50;

    /**
     * Pixel inset that keeps every vertex this far from the view edges.
     */
    private int base = 3;

    public CostOilAnalyzeChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // At construction the view is not laid out yet, so these sizes are 0 and the corners are
        // computed from a zero size; onDraw calls init again once the real size is known.
        height = getHeight();
        widht = getWidth();
        circleX = widht;
        circleY = height;
        // 绘制大三角形
        mPaint = new Paint();
        mPaint.setColor(Color.rgb(75, 229, 84));
        mPaint.setAntiAlias(true);
        mPaint.setStyle(Style.FILL);
        mPaint.setAlpha(220);
        // 绘制背景图形
        bacPaint = new Paint();
        bacPaint.setColor(Color.rgb(255, 255, 255));
        bacPaint.setStyle(Style.FILL);
        bacPaint.setAntiAlias(true);
        bacPaint.setAlpha(100);
        //绘制 边框线
        bacPaintLine = new Paint();
        bacPaintLine.setColor(Color.rgb(255, 255, 255));
        bacPaintLine.setAntiAlias(true);
        bacPaintLine.setStrokeWidth(2);
        bacPaintLine.setStyle(Style.STROKE);
        // 里面虚线
        bacPaintDottedLine = new Paint();
        bacPaintDottedLine.setColor(Color.rgb(255, 255, 255));
        bacPaintDottedLine.setAntiAlias(true);
        bacPaintDottedLine.setAlpha(100);

        // Must run after circleX and circleY are set above, because every corner formula reads
        // them.
        calculatePositionXY();
    }

    public void addData(int _changeSpeedSize, int _errerSize, float _speedHour) {
        changeSpeedSize = _changeSpeedSize;
        errerSize = _errerSize;
        speedHour = _speedHour;

        invalidate();
    }

    /**
     * 计算出三个点的坐标
     */
    private void calculatePositionXY() {
        // 变速空间的坐标
        if (changeSpeedSize <= changSpeedMax) {
            // Example with width 200: the half width less base is 97, and value 5 gives
            // (50+50)*97/120 = 80.8, so x = (int)(97-80.8) = 16, counted from the left edge.
            changSpeedX = (int) (circleX / 2 - base
                    - (baseCar + changeSpeedSize * 10) * (circleX / 2 - base) / (changSpeedMax * 10 + baseCar));
            changSpeedY = circleY - base;
        } else if (changeSpeedSize > changSpeedMax && changeSpeedSize <= changSpeedMax1) {
            changSpeedX = (int) (circleX / 2 - base
                    - (baseCar + changeSpeedSize * 10) * (circleX / 2 - base) / (changSpeedMax1 * 10 + baseCar));
            changSpeedY = circleY - base;
        } else {
            // Clamping changes the stored field as well, so the value seen by later draws is the
            // bound.
            changeSpeedSize = changSpeedMax1;
            changSpeedX = (int) (circleX / 2 - base
                    - (baseCar + changeSpeedSize * 10) * (circleX / 2 - base) / (changSpeedMax1 * 10 + baseCar));
            changSpeedY = circleY - base;
        }
        // 偏差空间的坐标
        if (errerSize <= errerSizeMax) {
            // Mirror of the left corner on the right side: the term is added to the centre, so
            // value 5 with width 200 gives x = (int)(97+80.8) = 177.
            errerSizeX = (int) (circleX / 2 - base
                    + (baseCar + errerSize * 10) * (circleX / 2 - base) / (errerSizeMax * 10 + baseCar));
            errerSizeY = circleY - base;
        } else if (errerSize > errerSizeMax && errerSize <= errerSizeMax1) {
            errerSizeX = (int) (circleX / 2 - base
                    + (baseCar + errerSize * 10) * (circleX / 2 - base) / (errerSizeMax1 * 10 + baseCar));
            errerSizeY = circleY - base;
        } else {
            errerSize = errerSizeMax1;
            errerSizeX = (int) (circleX / 2 - base
                    + (baseCar + errerSize * 10) * (circleX / 2 - base) / (errerSizeMax1 * 10 + baseCar));
            errerSizeY = circleY - base;
        }
        // 时速的坐标
        if (speedHour <= speedHourMax) {
            speedHourX = circleX / 2;
            // Example with height 200: the scale factor is 200-100 = 100. Speed 70 gives
            // 50*100/120 = 41.7, so y = (int)(197-41.7) = 155; speed 0 gives 120*100/120 = 100, so
            // y = 97.
            speedHourY = (int) (circleY - base
                    - (baseCar + (speedHourMax - speedHour)) * (circleY - baseCar * 2) / (baseCar + speedHourMax));
        } else if (speedHour > speedHourMax && speedHour <= speedHourMax1) {
            speedHourX = circleX / 2;
            speedHourY = (int) (circleY - base
                    - (baseCar + (speedHourMax1 - speedHour)) * (circleY - baseCar * 2) / (baseCar + speedHourMax1));
        } else {
            // Speed above speedHourMax1 is clamped and stored back, so the apex sits at the top of
            // the larger scale.
            speedHour = speedHourMax1;
            speedHourX = circleX / 2;
            speedHourY = (int) (circleY - base
                    - (baseCar + (speedHourMax1 - speedHour)) * (circleY - baseCar * 2) / (baseCar + speedHourMax1));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reruns init so the paints and corners reflect the current size and the latest addData
        // values; the background is drawn first so the green triangle covers it.
        init();

        backGroub(canvas);
        Path path1 = new Path();
        path1.moveTo(changSpeedX, changSpeedY);
        path1.lineTo(speedHourX, speedHourY);
        path1.lineTo(errerSizeX, errerSizeY);
        path1.close();
        canvas.drawPath(path1, mPaint);
        // Clears the local path after drawing; a new one is built on every draw.
        path1.reset();

    }

    private void backGroub(Canvas canvas) {
        // Reads the live size directly rather than the circleX/circleY fields used for the corner
        // maths.
        int width = getWidth();
        int height = getHeight();
        // 绘制三角形
        Path path = new Path();
        path.moveTo(base + 0, height - base);
        path.lineTo(width / 2, base + 0);
        path.lineTo(width - base, height - base);
        path.close();
        canvas.drawPath(path, bacPaint);
        //绘制边框
        canvas.drawLine(base + 0, height - base, width / 2, base + 0, bacPaintLine);
        canvas.drawLine(width / 2, base + 0, width - base, height - base, bacPaintLine);
        // The three strokes trace the same outline as the filled path above.
        canvas.drawLine(base + 0, height - base, width - base, height - base, bacPaintLine);
        // 绘制虚线
        PathEffect effects = new DashPathEffect(new float[]{3, 3, 3, 3}, 1);
        // The dash effect is set on the border paint only after the solid borders are drawn, so
        // only the centre line is dashed; init replaces bacPaintLine on each draw, so the next
        // frame's borders start solid again. The pattern is 3 px on and 3 px off with phase 1.
        bacPaintLine.setPathEffect(effects);
        Path path2 = new Path();
        path2.moveTo(width / 2, base + 0);
        // The centre line ends base pixels left of the horizontal centre at the bottom edge.
        path2.lineTo(width / 2 - base, height - base);
        canvas.drawPath(path2, bacPaintLine);

    }
}
