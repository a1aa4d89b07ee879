/*
 * Keeps one shared list of activities so they can all be closed together: callers add an activity
 * with addToList and drop it with removeFromList, and destoryAll finishes every non-null entry it
 * holds and then empties the list.
 */
package com.branefen.ddhapp.ui.login;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class RegistActivtiyManager {
	private List<Activity> activityList = new ArrayList<Activity>();
	private static RegistActivtiyManager instance;

	public static RegistActivtiyManager getInstance() {
		if (instance == null) {
			instance = new RegistActivtiyManager();
		}
		return instance;
	}

	public void addToList(Activity mActivity) {
		activityList.add(mActivity);
	}

	public void removeFromList(Activity mActivity) {
		if (activityList.contains(mActivity)) {
			activityList.remove(mActivity);
		}
	}

	public synchronized void destoryAll() {
		for (Activity mActivity : activityList) {
			if (mActivity != null) {
				mActivity.finish();
			}
		}
		activityList.clear();
	}
}
