/*
 * Draws a single-series line chart on a five-column grid, with five fixed labels along the bottom.
 * addData(ArrayList<Float>) stores the values, refills the label list and invalidates. onDraw
 * picks sizes from the view width, then draws the grid, labels and dots, and finally the line,
 * filled area and value text. Every helper recomputes column spacing and vertical scale from the
 * view size and the shared size fields so the parts align. Point i sits at x = column spacing × i
 * + base, so index 4 lands on the right grid line.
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

public class LineDoubleChartView extends View {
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
     * Margin in pixels left clear on the left, right and bottom of the grid. onDraw resets it on
     * every draw.
     */
    private int base = 35;
    /**
     * Four column intervals give five vertical lines, one per label and value.
     */
    private int base_x = 4;
    private int base_y = 7;
    private int pointRad = 8;
    private int l_padding = 5;
    /**
     * Extra downward offset for the bottom labels. Only the 721 to 1000 width band sets it, to 2.
     */
    private int l_padding_bottom = 0;
    /**
     * Space reserved above the largest value for its label. Here it grows with base.
     */
    private int v_padding = 0;
    private int v_text_padding = 0;

    private ArrayList<Float> listData;
    /**
     * Starts empty and is never null, so drawButtomText can run before any data arrives and draws
     * nothing.
     */
    private ArrayList<String> listDate = new ArrayList<String>();

    public LineDoubleChartView(Context context, AttributeSet attr) {
        super(context, attr);
        init();
    }

    public void addData(ArrayList<Float> baseData, ArrayList<Float> kmData) {
    }

    /**
     * Keeps the caller's list object, then replaces the labels with five fixed ones, one per grid
     * column. Values past index 4 are placed beyond the right grid line. An empty list draws no
     * line, because onDraw checks the size.
     */
    public void addData(ArrayList<Float> dataOne) {
        listData = new ArrayList<Float>();
        listData = dataOne;
        listDate.clear();
        listDate.add("\u7ed7\ue0ff\u7af4\u935b\ufffd");
        listDate.add("\u7ed7\ue0ff\u7c29\u935b\ufffd");
        listDate.add("\u7ed7\ue0ff\u7b01\u935b\ufffd");
        listDate.add("\u7ed7\ue100\u6d13\u935b\ufffd");
        listDate.add("\u7ed7\ue0ff\u7c32\u935b\ufffd");
        invalidate();
    }

    private void init() {
        gridPaintLine = new Paint();
        gridPaintLine.setStyle(Paint.Style.STROKE);
        gridPaintLine.setColor(Color.rgb(0xcc, 0xcc, 0xcc));
        gridPaintLine.setAntiAlias(true);

        paintValue = new Paint();
        paintValue.setAntiAlias(true);
        paintValue.setColor(Color.rgb(255, 255, 255));
        paintValue.setTextAlign(Paint.Align.CENTER);

        pathPaint = new Paint();
        pathPaint.setAntiAlias(true);
        pathPaint.setStrokeWidth(2);
        pathPaint.setColor(Color.rgb(71, 255, 21));
        pointPaint = new Paint();
        pointPaint.setAntiAlias(true);
        pointPaint.setStrokeWidth(2);
        pointPaint.setColor(Color.rgb(71, 255, 21));// 数值点周围的园


        PaintLine = new Paint();
        PaintLine.setAntiAlias(true);
        PaintLine.setStrokeWidth(2);
        PaintLine.setColor(Color.rgb(71, 255, 21));


        titlePaint = new Paint();
        titlePaint.setColor(Color.rgb(255, 255, 255));
        titlePaint.setAntiAlias(true);
        titlePaint.setTextAlign(Paint.Align.CENTER);
        // Only a starting size. onDraw sets the label size on every draw.
        titlePaint.setTextSize(40);

        paintRectPaint = new Paint();
        paintRectPaint.setColor(Color.rgb(71, 255, 21));
        paintRectPaint.setAntiAlias(true);
        paintRectPaint.setStyle(Paint.Style.FILL);
        paintRectPaint.setAlpha(50);
        paintRectPaint.setStrokeWidth(1);

    }

    @Override
    protected void onDraw(Canvas c) {

        // There are four width bands: over 1000, 721 to 1000, 481 to 720, and 480 or less. A
        // 720-wide view takes base 20 and v_padding 20 + 24 = 44.
        if (getWidth() > 1000) {
            PaintLine.setStrokeWidth(2);
            pointRad = 12;
            base = 40;
            l_padding = 12;
            v_padding = base + 40;
            l_padding_bottom = 0;
            v_text_padding = 15;
            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (getWidth() > 720) {
            PaintLine.setStrokeWidth(2);
            pointRad = 12;
            base = 35;
            l_padding = 12;
            v_padding = base + 40;
            l_padding_bottom = 2;
            v_text_padding = 15;

            paintValue.setTextSize(40);
            titlePaint.setTextSize(35);
        } else if (getWidth() > 480) {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_padding = base + 24;
            l_padding_bottom = 0;
            v_text_padding = 10;
            paintValue.setTextSize(24);
            titlePaint.setTextSize(18);
        } else {
            PaintLine.setStrokeWidth(0.8f);
            pointRad = 6;
            base = 20;
            l_padding = 5;
            v_padding = base + 18;
            l_padding_bottom = 0;
            v_text_padding = 10;
            paintValue.setTextSize(18);
            titlePaint.setTextSize(15);
        }


        // The dots are drawn before drawDate, so the line, the filled area and the value text are
        // painted over them.
        drawGrid(c);
        drawButtomText(c);
        if (listData != null && listData.size() > 0) {
            drawButtomText(c);
            drawCircle(c);
            drawDate(c);
        }
    }

    private void drawGrid(Canvas c) {
        int w = getWidth();
        // Width 1080 with base 40 gives (1080 - 80) / 4 = 250. The lines then fall at 40, 290,
        // 540, 790 and 1040, the last one on the right margin.
        int w_s = (w - base * 2) / base_x;

        int h = getHeight() - base;
        // Row spacing uses integer division, so the last horizontal line can sit a few pixels
        // above the bottom end of the vertical lines.
        int h_s = h / base_y;
        // 画竖线
        for (int i = 0; i <= base_x; i++) {
            c.drawLine(w_s * i + base, 0, w_s * i + base, h, gridPaintLine);
        }

        // 画横线
        for (int i = 0; i <= base_y; i++) {
            c.drawLine(0 + base, h_s * i, w - base, h_s * i, gridPaintLine);
        }
    }

    private void drawButtomText(Canvas c) {
        int w = getWidth();
        int w_s = (w - base * 2) / base_x;

        int h = getHeight() - base;
        for (int i = 0; i < listDate.size(); i++) {
            // The first and last labels move 20 px inward at every width so their centred text
            // stays inside the view.
            if (i == 0 || i == listDate.size() - 1) {
                if (i == 0) {
                    // The baseline is getHeight() + l_padding_bottom - 2. That is two pixels above
                    // the bottom edge in most bands and exactly on it in the 721 to 1000 band.
                    c.drawText(listDate.get(i), w_s * i + base + 20, h + base + l_padding_bottom - 2, titlePaint);
                } else {
                    c.drawText(listDate.get(i), w_s * i + base - 20, h + base + l_padding_bottom - 2, titlePaint);
                }
            } else {
                c.drawText(listDate.get(i), w_s * i + base, h + base + l_padding_bottom - 2, titlePaint);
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

        // Collections.max needs a non-empty list, and onDraw only calls this after checking the
        // size. The largest value maps to hs - v_padding above the baseline. With no positive
        // value, every point sits on the baseline.
        float maxValue = Collections.max(listData).floatValue();
        float h_s_n = maxValue > 0 ? (hs - v_padding) / maxValue : 0;
        // A diagonal low-alpha green gradient across the whole view. It fills the area under the
        // line a second time, over the translucent fill.
        Shader mShader = new LinearGradient(0, 0, getWidth(), getHeight(),
                new int[]{Color.argb(20, 0, 128, 0),
                        Color.argb(25, 0, 128, 0),
                        Color.argb(20, 0, 128, 0)}, null,
                Shader.TileMode.CLAMP);
        pathPaint.setShader(mShader);
        path.moveTo(0 + base, h);
        pathRect.moveTo(0 + base, h);
        int i;
        for (i = 0; i < listData.size(); i++) {
            float tempData = listData.get(i);
            path.lineTo(w_s * i + base, h - h_s_n * tempData);
            pathRect.lineTo(w_s * i + base, h - h_s_n * tempData);
            // Visible segments go point to point with PaintLine. The paths only supply the filled
            // shape.
            if (i != listData.size() - 1) {
                c.drawLine(w_s * i + base, h - listData.get(i) * h_s_n, (i + 1) * (w_s) + base, h - listData.get(i + 1) * h_s_n,
                        PaintLine);
            } else {
                // At the last point pathRect drops to the baseline, then returns to the start
                // corner to enclose the area under the line.
                pathRect.lineTo(w_s * i + base, h - h_s_n * tempData);
                pathRect.lineTo(w_s * i + base, h);
            }

        }
        pathRect.lineTo(0 + base, h);
        pathRect.close();
        c.drawPath(pathRect, paintRectPaint);
        pathRect.reset();
        // path closes along the baseline at the right margin, x = w - base, not under the last
        // point. With five values the two match when w - 2·base divides by four; width 1080 gives
        // 1040 for both.
        path.lineTo(w - base, h);
        path.close();
        c.save();
        c.drawPath(path, pathPaint);
        c.restore();
        path.reset();
        //画数值
        for (i = 0; i < listData.size(); i++) {
            // The last-value check uses listDate, which holds five entries after addData, so the
            // last-value shift applies at index 4.
            if (i == 0 || i == listDate.size() - 1) {
                if (i == 0) {
                    // The first value is centred base px right of its point and the last base px
                    // left (x = w_s × i). Middle values sit directly over their points, and y is
                    // v_text_padding above each point.
                    c.drawText(listData.get(i).toString(), w_s * i + base * 2, h - listData.get(i) * h_s_n - v_text_padding, paintValue);
                } else {
                    c.drawText(listData.get(i).toString(), w_s * i, h - listData.get(i) * h_s_n - v_text_padding, paintValue);
                }
            } else {
                c.drawText(listData.get(i).toString(), w_s * i + base, h - listData.get(i) * h_s_n - v_text_padding, paintValue);
            }
        }
    }

    private void drawCircle(Canvas c) {
        int w = getWidth();
        int w_s = (w - base * 2) / base_x;

        int h = getHeight() - base;
        int hs = (getHeight() - base * 2);
        // Uses the same scale as drawDate so each dot sits on a vertex of the line.
        float maxValue = Collections.max(listData).floatValue();
        float h_s_n = maxValue > 0 ? (hs - v_padding) / maxValue : 0;
        for (int i = 0; i < listData.size(); i++) {
            c.drawCircle(w_s * i + base + 0, h - listData.get(i) * h_s_n, pointRad + 2, pointPaint);
        }
    }
}
