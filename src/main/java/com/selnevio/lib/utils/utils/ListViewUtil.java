/*
 * Sets a ListView's height to the sum of its measured rows, so every row shows without the list
 * scrolling by itself.
 */
package com.selnevio.lib.utils.utils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public final class ListViewUtil {
	// 列表放在滚动视图里，按各行高度之和设定列表高度
	public static void setListViewHeight(ListView listView) {
		// The list must already have an adapter.
		ListAdapter adapter = listView.getAdapter();
		int height = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// Zero specs are UNSPECIFIED, so each row reports its natural height; one divider is
			// added per row, including the last, and an empty adapter gives a height of 0.
			item.measure(0, 0);
			height += item.getMeasuredHeight() + listView.getDividerHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		params.height = height;
		listView.setLayoutParams(params);
	}

	public static void setPhoneListViewHeight(ListView listView) {
		setListViewHeight(listView);
	}
}
