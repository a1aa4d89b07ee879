// Stand-in for the AMap search SDK: input tips computed from the query, one tip echoing the keyword.
// The city is the tip's district; the tips come on the main thread with code 0.
package com.amap.api.services.help;

import android.content.Context;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.Answer;

import java.util.ArrayList;
import java.util.List;

public class Inputtips {

    private final InputtipsListener listener;

    public Inputtips(Context context, InputtipsListener listener) {
        this.listener = listener;
    }

    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    public void requestInputtips(String keyword, String city) throws AMapException {
        if (keyword == null || keyword.trim().length() == 0) {
            throw new AMapException("invalid parameter");
        }
        final List<Tip> tips = new ArrayList<Tip>();
        tips.add(new Tip(keyword, city == null ? "" : city));
        Answer.post(new Runnable() {
            public void run() {
                listener.onGetInputtips(tips, 0);
            }
        });
    }
}
