/*
 * SimpleAdapter over HashMap rows, binding ItemImage to the grid icon and ItemText to the grid
 * label of the grid_item layout.
 */
package com.selnevio.lib.utils.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import com.selnevio.hzmm.activity.R;

import java.util.List;

// 图标加文字的网格项，数据为含 ItemImage、ItemText 的 HashMap
public class ActionGridAdapter extends SimpleAdapter {
	/**
	 * The key and view arrays are paired by index, so ItemImage fills grid_image and ItemText
	 * fills grid_text.
	 */
	public ActionGridAdapter(Context context, List items, boolean withCount) {
		super(context, items, R.layout.grid_item, new String[] {"ItemImage", "ItemText"},
				new int[] {R.id.grid_image, R.id.grid_text});
	}
}
