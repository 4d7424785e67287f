/*
 * Maps a tapped message-category grid cell to a DbHelper message type and opens MsgListActivity
 * with that type and the cell's label as the title.
 */
package com.selnevio.hzmm.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.hzmm.activity.msg.MsgListActivity;
import com.selnevio.lib.utils.db.DbHelper;

import java.util.Map;

final class CatGridItemClickListener implements AdapterView.OnItemClickListener {
	final MsgCatListFragment fragment;
	CatGridItemClickListener(final MsgCatListFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		final MsgCatListFragment f = fragment;
		// position is compared with the fragment's position fields in this order, and the first
		// match wins. A position that matches none, or a field left at an unused value, falls
		// through to BIRTHDAY.
		final int type = position == f.newsPos ? DbHelper.NEWS : position == f.topicPos ? DbHelper.TOPIC
				: position == f.customPos ? DbHelper.CUSTOM : position == f.activityPos ? DbHelper.ACTIVITY
				: position == f.supplyPos ? DbHelper.SUPPLY : position == f.surveyPos ? DbHelper.SURVEY
				: position == f.userUpdatePos ? DbHelper.USER_UPDATE : position == f.applyJoinPos ? DbHelper.APPLY_JOIN
				: DbHelper.BIRTHDAY;
		Intent intent = new Intent(f.getActivity(), MsgListActivity.class);
		intent.putExtra("type", type);
		// The title is the ItemText value of the grid's HashMap row, the same key
		// ActionGridAdapter binds to the label view.
		intent.putExtra("title", (String) ((Map) parent.getItemAtPosition(position)).get("ItemText"));
		f.startActivity(intent);
	}
}
