/*
 * Draws a line chart of float values over a fixed grid, with date labels along the bottom, a
 * filled area under the line, a dot on each point and each value printed above its point. addData
 * stores the two lists and invalidates. onDraw then picks sizes from the view width and calls the
 * draw helpers in layering order. Each helper recomputes the same column spacing and vertical
 * scale from the view size and the shared size fields, so labels, line, dots and values stay
 * aligned. Point i sits at x = column spacing × i + base.
 */
package com.branefen.ddhapp.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;

public class LineChartView extends View {
    int i = 1;
    int measuredWidth;
    int measuredHeight;
    Paint gridPaintLine;
    Paint paintRectPaint;
    Paint pathPaint;
    Paint pointPaint;
    Paint PaintLine;
    Paint titlePaint;
    Paint paintValue;
    /**
     * Margin in pixels kept clear on the left, right and bottom of the grid. onDraw resets it to
     * 35 or 20 according to view width.
     */
    private int base = 35;
    /**
     * Number of column intervals. The grid has base_x + 1 vertical lines, so seven values fill it
     * from the left grid edge to the right one.
     */
    private int base_x = 6;
    /**
     * Number of row intervals between the top of the view and the bottom grid line.
     */
    private int base_y = 7;
    /**
     * Dots are drawn with radius pointRad + 2.
     */
    private int pointRad = 5;
    /**
     * Horizontal inset that moves the first and last date labels toward the inside of the grid.
     */
    private int l_padding = 5;
    /**
     * Pixels kept free above the largest value so its printed label fits. It is subtracted from
     * the plotting height before scaling.
     */
    private int v_padding = 0;
    /**
     * Gap between a point and the baseline of the value text drawn above it.
     */
    private int v_text_padding = 0;

    private Paint.FontMetrics fontMetrics;

    private ArrayList<Float> listData;
    private ArrayList<String> listDate;

    public LineChartView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    /**
     * Keeps the caller's list objects themselves, and invalidate() schedules onDraw. Either list
     * may be null, and onDraw then skips the parts that need it. A non-null data list must not be
     * empty.
     */
    public void addData(ArrayList<Float> dataOne, ArrayList<String> date) {
        listData = dataOne;
        listDate = date;
        invalidate();
    }

    /**
     * The paints are created once. onDraw overrides the stroke width and text sizes for the
     * current width, so the sizes set here only last until the first draw.
     */
    private void init() {
        gridPaintLine = new Paint();
        gridPaintLine.setStyle(Paint.Style.STROKE);
        gridPaintLine.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        gridPaintLine.setAntiAlias(true);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2);

        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2);
        pointPaint.setColor(Color.rgb(71, 255, 77));// 数值点周围的园

        paintValue = new Paint();
        paintValue.setAntiAlias(true);
        paintValue.setColor(Color.rgb(255, 255, 255));
        paintValue.setTextSize(24);
        paintValue.setTextAlign(Paint.Align.CENTER);

        PaintLine = new Paint();
        PaintLine.setAntiAlias(true);
        PaintLine.setStrokeWidth(2);
        PaintLine.setColor(Color.rgb(71, 255, 21));

        titlePaint = new Paint();
        titlePaint.setColor(Color.rgb(255, 255, 255));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        titlePaint.setTextSize(18);

        paintRectPaint = new Paint();
        paintRectPaint.setColor(Color.rgb(71, 255, 21));
        paintRectPaint.setAntiAlias(true);
        paintRectPaint.setStyle(Paint.Style.FILL);
        // setAlpha comes after setColor because Color.rgb carries full alpha and setColor replaces
        // it. In this order the fill is a translucent green.
        paintRectPaint.setAlpha(50);
        paintRectPaint.setStrokeWidth(1);
        fontMetrics = titlePaint.getFontMetrics();


    }

    @Override
    protected void onDraw(Canvas c) {

        if (getWidth() > 960) {

            PaintLine.setStrokeWidth(2);
            pointRad = 12;
            base = 35;
            l_padding = 14;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
            v_text_padding = 15;
            v_padding = v_text_padding + 40;
        }

        // The bands are over 720, 481 to 720, and 480 or less. A view exactly 720 wide falls in
        // the middle band: base 20, v_padding 10 + 24 = 34.
        if (getWidth() > 720) {

            PaintLine.setStrokeWidth(2);
            pointRad = 12;
            base = 35;
            l_padding = 14;
            v_text_padding = 15;

            v_padding = v_text_padding + 40;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (getWidth() > 480) {

            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 14;
            v_text_padding = 10;
            v_padding = v_text_padding + 24;
            paintValue.setTextSize(24);
            titlePaint.setTextSize(18);
        } else {

            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_text_padding = 10;
            v_padding = v_text_padding + 18;
            paintValue.setTextSize(18);
            titlePaint.setTextSize(15);
        }
        // The call order sets the layering: grid, then labels, then area and line, then dots over
        // the line, then value text on top.
        drawGrid(c);
        if (listDate != null)
            drawButtomText(c);
        if (listData != null) {
            drawDate(c);
            drawCircle(c);
            drawValue(c);
        }
    }

    private void drawGrid(Canvas c) {
        int w = getWidth();
        // Integer division: width 720 with base 20 gives (720 - 40) / 6 = 113. The last vertical
        // line then sits at 698, two pixels short of the right margin.
        int w_s = (w - base * 2) / base_x;

        // This is the bottom grid line. The base-high strip below it holds the date labels.
        int h = getHeight() - base;
        // Height 600 with base 20 gives h = 580 and row spacing 580 / 7 = 82. The horizontal lines
        // run from y 0 to 574, while the vertical lines reach 580.
        int h_s = h / base_y;
        // 画线
        for (int i = 0; i <= base_x; i++) {
            c.drawLine(w_s * i + base, 0, w_s * i + base, h, gridPaintLine);
        }
        for (int i = 0; i <= base_y; i++) {
            c.drawLine(0 + base, h_s * i, w - base, h_s * i, gridPaintLine);
        }
    }

    private void drawButtomText(Canvas c) {
        int w = getWidth();
        int w_s = (w - base * 2) / base_x;

        int h = getHeight() - base;
        // Labels are placed by index on the same columns as the data points.
        for (int i = 0; i < listDate.size(); i++) {
            // The first and last labels are pushed inward by l_padding so their centred text stays
            // further from the view edges.
            if (i == 0 || i == listDate.size() - 1) {
                if (i == 0) {
                    // substring(5) drops the first five characters of each label, so every string
                    // needs at least five characters or this throws
                    // StringIndexOutOfBoundsException. The baseline y is h + base, the bottom edge
                    // of the view.
                    c.drawText(listDate.get(i).substring(5), w_s * i + base
                            + l_padding, h + base, titlePaint);
                } else {
                    c.drawText(listDate.get(i).substring(5), w_s * i + base
                            - l_padding, h + base, titlePaint);
                }
            } else {
                c.drawText(listDate.get(i).substring(5), w_s * i + base, h
                        + base, titlePaint);
            }
        }
    }

    private void drawDate(Canvas c) {
        Path path = new Path();
        Path pathRect = new Path();
        int w = getWidth();
        int w_s = (w - base * 2) / base_x;

        int h = getHeight() - base;
        int hs = (getHeight() - base * 2);

        // Pixels per unit, with the largest value mapped to the top of the usable height. The list
        // must be non-empty, because Collections.max throws on an empty list; with no positive
        // value every point sits on the baseline. Example: height 600, base 35 gives hs 530, and 530 - 55 = 475
        // px; a max of 950 gives 0.5 px per unit.
        float maxValue = Collections.max(listData).floatValue();
        float h_s_n = maxValue > 0 ? (hs - v_padding) / maxValue : 0;
        // The gradient runs diagonally from the top-left to the bottom-right corner of the view.
        // CLAMP repeats the end colours beyond it, all low-alpha green.
        Shader mShader = new LinearGradient(0, 0, getWidth(), getHeight(),
                new int[]{Color.argb(20, 0, 128, 0),
                        Color.argb(25, 0, 128, 0),
                        Color.argb(20, 0, 128, 0)}, null,
                Shader.TileMode.CLAMP);// 一个材质,打造出一个线性梯度沿着一条线。
        pathPaint.setShader(mShader);
        // Both paths start on the bottom grid line under the first column, so the filled shapes
        // reach down to the baseline.
        path.moveTo(0 + base, h);
        pathRect.moveTo(0 + base, h);
        for (int i = 0; i < listData.size(); i++) {
            float tempData = listData.get(i);
            path.lineTo(w_s * i + base, h - h_s_n * tempData);
            pathRect.lineTo(w_s * i + base, h - h_s_n * tempData);
            // Every point except the last draws the visible segment to the next point with
            // PaintLine. The paths only supply the filled area.
            if (i != listData.size() - 1) {
                c.drawLine(w_s * i + base, h - listData.get(i)
                                * h_s_n, (i + 1) * (w_s) + base, h
                                - listData.get(i + 1) * h_s_n,
                        PaintLine);
            } else {
                // At the last point both paths drop straight down to the baseline, which closes
                // the area under the curve.
                path.lineTo(w_s * i + base, h);
                pathRect.lineTo(w_s * i + base, h - h_s_n * tempData);
                pathRect.lineTo(w_s * i + base, h);
            }
        }
        // pathRect returns to the starting corner and is filled translucent. path outlines the
        // same shape and fills it a second time with the gradient.
        pathRect.lineTo(0 + base, h);
        pathRect.close();
        c.drawPath(pathRect, paintRectPaint);
        pathRect.reset();
        path.close();
        c.save();
        c.drawPath(path, pathPaint);
        c.restore();
    }

    /**
     * Repeats drawDate's scale computation so each dot lands on a line vertex. Because it runs
     * after drawDate, the dots cover the segment joints.
     */
    private void drawCircle(Canvas c) {
        int w = getWidth();
        int w_s = (w - base * 2) / base_x;

        int h = getHeight() - base;
        int hs = (getHeight() - base * 2);

        float maxValue = Collections.max(listData).floatValue();
        float h_s_n = maxValue > 0 ? (hs - v_padding) / maxValue : 0;

        for (int i = 0; i < listData.size(); i++) {

            // The radius is pointRad + 2: 14 px when the view is wider than 720, 8 px otherwise.
            c.drawCircle(w_s * i + base, h - listData.get(i) * h_s_n, pointRad + 2, pointPaint);
        }
    }

    /**
     * Prints each value with Float.toString (12.5 prints "12.5", 100 prints "100.0"). The text is
     * centred horizontally and sits v_text_padding above its point.
     */
    private void drawValue(Canvas c) {
        int w = getWidth();
        int w_s = (w - base * 2) / base_x;
        int h = getHeight() - base;
        int hs = (getHeight() - base * 2);

        float max = Collections.max(listData).floatValue();


        float h_s_n = max > 0 ? (hs - v_padding) / max : 0;

        for (int i = 0; i < listData.size(); i++) {
            // The last-label case is picked by listDate's size. listDate must therefore be
            // non-null, and the same length as listData, for the last value to be moved.
            if (i == 0 || (listDate != null && i == listDate.size() - 1)) {
                // The first value is shifted right of its point to keep the centred text inside
                // the view. With base 20 the point is at x 20 and the text centre is at 30 for
                // values below 100, 40 from 100, and 50 from 10000.
                if (i == 0) {
                    if (listData.get(i) >= 10000) {
                        c.drawText(listData.get(i).toString(),
                                w_s * i + base * 2 + 10,
                                h - listData.get(i) * h_s_n - v_text_padding, paintValue);
                    } else if (listData.get(i) >= 100) {
                        c.drawText(listData.get(i).toString(),
                                w_s * i + base * 2,
                                h - listData.get(i) * h_s_n - v_text_padding, paintValue);
                    } else {
                        c.drawText(listData.get(i).toString(),
                                (float) (w_s * i + base * 1.5),
                                h - listData.get(i) * h_s_n - v_text_padding, paintValue);
                    }
                } else {
                    // The last value is shifted left of its point. For values of at least 100 the
                    // x is w_s × i, so the shift is base. Below 100 the shift is 10 px.
                    if (listData.get(i) >= 100) {
                        c.drawText(listData.get(i).toString(),
                                w_s * i,
                                h - listData.get(i) * h_s_n - v_text_padding,
                                paintValue);
                    } else {
                        c.drawText(listData.get(i).toString(),
                                w_s * i + base - 10,
                                h - listData.get(i) * h_s_n - v_text_padding,
                                paintValue);
                    }
                }
            } else {

                // Middle values are centred directly over their points.
                c.drawText(listData.get(i).toString(),
                        w_s * i + base,
                        h - listData.get(i) * h_s_n - v_text_padding, paintValue);

            }
        }
    }


}
