/*
 * Dialog listener that saves the displayed contact to the device address book with no target local
 * contact, then confirms with a toast.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selnevio.lib.utils.utils.ContactUtil;

final class SaveNewContactListener implements DialogInterface.OnClickListener {
	final DetailPublicActivity activity;
	SaveNewContactListener(final DetailPublicActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		ContactUtil.saveContact(activity, null, activity.contact);
		Toast.makeText(activity, "已保存到本地通讯录", Toast.LENGTH_SHORT).show();
	}
}
