/*
 * Two-line list adapter for detail sections. Row 0 is the section header and shows the adapter's
 * title in place of its item title. Only rows after it that are not plain respond to clicks.
 */
package com.selnevio.lib.utils.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnevio.lib.entity.DetailItem;

import java.util.List;

// 第 0 行是模块标题，其余每行为 标题：内容
public class DetailItemAdapter extends ArrayAdapter<DetailItem> {
	private final String title;

	public DetailItemAdapter(Context context, List entries, String title) {
		super(context, android.R.layout.simple_list_item_2, entries);
		this.title = title;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Recycled rows are reused, so both text views are set on every bind to avoid stale text.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
		}
		DetailItem item = getItem(position);
		((TextView) view.findViewById(android.R.id.text1)).setText(position == 0 ? title : item.title);
		((TextView) view.findViewById(android.R.id.text2)).setText(item.value);
		return view;
	}

	@Override
	public boolean isEnabled(int position) {
		// Returning false for row 0 and for plain items keeps the ListView from firing item clicks
		// on them.
		return position > 0 && !getItem(position).plain;
	}
}
