/*
 * Opens the detail screen for a tapped row of the contact list. It passes the contact and group
 * ids as extras and slides the new screen in from the right.
 */
package com.selnevio.hzmm.activity.contacts.list;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.contacts.detail.DetailPublicActivity;

final class ContactClickListener implements AdapterView.OnItemClickListener {
	final MainActivity activity;
	ContactClickListener(final MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		Cursor cursor = (Cursor) parent.getItemAtPosition(position);
		Intent intent = new Intent(activity, DetailPublicActivity.class);
		// id is the cursor's _id, which queryContacts aliases from cid, so this carries the
		// contact id narrowed to int.
		intent.putExtra("pgfid", (int) id);
		// The gid column comes from the same queryContacts cursor row that the adapter is
		// positioned on.
		intent.putExtra("pgid", cursor.getInt(cursor.getColumnIndex("gid")));
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.pushin_fromright, R.anim.pushout_toleft);
	}
}
