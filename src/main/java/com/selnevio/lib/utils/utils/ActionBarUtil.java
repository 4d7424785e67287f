/*
 * Helpers over a SherlockActivity's support action bar: a display-option check and a title setter.
 */
package com.selnevio.lib.utils.utils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;

public final class ActionBarUtil {
	// 标题栏用自定义视图时，图标由该视图显示
	public static boolean isCustomIconUsed(SherlockActivity activity, int icon) {
		// True only when DISPLAY_SHOW_CUSTOM is among the bar's display options; all other option
		// bits are masked off.
		return (activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_SHOW_CUSTOM) != 0;
	}

	public static void setTitle(SherlockActivity activity, boolean homeAsUp, String title, int icon) {
		ActionBar actionBar = activity.getSupportActionBar();
		actionBar.setTitle(title);
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
	}
}
