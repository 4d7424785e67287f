/*
 * Application subclass that stores itself in a static field during onCreate, so getInstance
 * returns null until the platform has created it; addActivity appends to a list that lives for the
 * whole process.
 */
package com.selnevio.hzmm.activity;

import android.app.Activity;
import android.app.Application;

import java.util.ArrayList;
import java.util.List;

public class ExitApplication extends Application {
	// 1：长按会话可删除
	public static int chatEditMode = 1;
	private static ExitApplication instance;
	private final List<Activity> activities = new ArrayList<Activity>();

	public static ExitApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}
}
