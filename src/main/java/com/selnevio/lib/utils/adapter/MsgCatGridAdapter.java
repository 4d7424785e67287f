/*
 * Grid adapter for message categories. Icons and labels come from the parent's HashMap rows, and
 * each cell's badge, optional title override and description come from the MsgCatInfo at the same
 * position.
 */
package com.selnevio.lib.utils.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnevio.hzmm.activity.R;
import com.selnevio.lib.model.MsgCatInfo;

import java.util.List;

public class MsgCatGridAdapter extends ActionGridAdapter {
	private final List<MsgCatInfo> msgItems;

	public MsgCatGridAdapter(Context context, List menuItems, List<MsgCatInfo> msgItems) {
		super(context, menuItems, true);
		this.msgItems = msgItems;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		// msgItems is indexed with the grid position, so it must have at least as many entries as
		// menuItems, in the same order.
		MsgCatInfo info = msgItems.get(position);
		TextView count = (TextView) view.findViewById(R.id.grid_count);
		count.setText(String.valueOf(info.getUnreadCount()));
		// With 3 unread the badge shows "3"; with 0 it is GONE.
		count.setVisibility(info.getUnreadCount() > 0 ? View.VISIBLE : View.GONE);
		// A null title keeps the ItemText label bound by the parent adapter.
		if (info.title != null) {
			((TextView) view.findViewById(R.id.grid_text)).setText(info.title);
		}
		((TextView) view.findViewById(R.id.grid_desc)).setText(info.description);
		return view;
	}
}
