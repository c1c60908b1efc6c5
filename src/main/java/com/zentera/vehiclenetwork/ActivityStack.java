/*
 * Holds a static list of open activities: BaseActivity registers each one on create and
 * unregisters it on destroy, and finishAll calls finish on every listed activity that is not
 * already finishing.
 */
package com.zentera.vehiclenetwork;

import android.support.v4.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
	public static List<FragmentActivity> activities = new ArrayList<FragmentActivity>();

	public static void finishAll() {
		for (FragmentActivity activity : activities) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
	
	public static void register(FragmentActivity activity) {
		activities.add(activity);
	}
	
	public static void unregister(FragmentActivity activity) {
		activities.remove(activity);
	}
}
