// Stand-in for the Umeng analytics SDK (com.umeng.analytics): events go nowhere (no network); they are kept for tests.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    private static final List<String> EVENTS = new ArrayList<String>();

    public static synchronized void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    /** The event ids reported, in order. */
    public static synchronized List<String> events() {
        return new ArrayList<String>(EVENTS);
    }
}
