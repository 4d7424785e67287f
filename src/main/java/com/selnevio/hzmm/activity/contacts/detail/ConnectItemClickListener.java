/*
 * Handles taps in the connect list. Only an entry whose title is the mailbox label opens the email
 * action dialog; every other row does nothing.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.lib.entity.DetailItem;

final class ConnectItemClickListener implements AdapterView.OnItemClickListener {
	final DetailPublicActivity activity;
	ConnectItemClickListener(final DetailPublicActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// The tapped position indexes connectEntries directly, so that list must keep the same
		// order as the adapter rows.
		if ("邮箱".equals(((DetailItem) activity.connectEntries.get(position)).title)) {
			DetailPublicActivity.showEmailActions(activity);
		}
	}
}
