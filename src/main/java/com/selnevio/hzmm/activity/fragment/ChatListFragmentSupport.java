/*
 * Static holder for the application context that ChatListFragment sets before starting its
 * background tasks.
 */
package com.selnevio.hzmm.activity.fragment;

import android.content.Context;

final class ChatListFragmentSupport {
	// 后台线程联网时用的应用上下文
	static Context appContext;
}
