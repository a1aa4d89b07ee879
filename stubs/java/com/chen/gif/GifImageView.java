// Replacement for com.chen.gif GifImageView, written from the app's calls: decodes a GIF resource and shows it.
// android.graphics.Movie plays it once scaled to the view, keeps its last frame, then calls GIFResultBack.
package com.chen.gif;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

import java.io.InputStream;

public class GifImageView extends View {

    private Movie movie;
    private long startTime;
    private boolean finished;
    private GIFResultBack resultBack;

    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Plays the GIF resource once. A resource that is not an animated GIF is shown as a plain
     * background, and the callback is told at once.
     */
    public void setBackgroundResource(int resId, GIFResultBack back) {
        InputStream in = getResources().openRawResource(resId);
        Movie m = Movie.decodeStream(in);
        try {
            in.close();
        } catch (java.io.IOException e) {
            // nothing left to read
        }
        if (m == null || m.duration() <= 0) {
            setBackgroundResource(resId);
            if (back != null) {
                post(back::callbackResult);
            }
            return;
        }
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        setBackground(null);
        movie = m;
        resultBack = back;
        startTime = 0;
        finished = false;
        invalidate();
    }

    /** Shows a still picture; any GIF being played stops. */
    @Override
    public void setBackgroundResource(int resId) {
        movie = null;
        resultBack = null;
        super.setBackgroundResource(resId);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration();
        int t = (int) (now - startTime);
        if (t >= duration) {
            t = duration - 1;
        }
        movie.setTime(t);
        canvas.save();
        canvas.scale(getWidth() / (float) movie.width(), getHeight() / (float) movie.height());
        movie.draw(canvas, 0, 0);
        canvas.restore();
        if (t < duration - 1) {
            postInvalidateOnAnimation();
        } else if (!finished) {
            finished = true;
            final GIFResultBack back = resultBack;
            if (back != null) {
                post(back::callbackResult);
            }
        }
    }
}
