/*
 * Handles the choice in the merge dialog by passing the chosen same-name local contact, or null,
 * to ContactUtil.saveContact together with the displayed contact. It then shows a saved toast.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selnevio.lib.entity.LocalContact;
import com.selnevio.lib.utils.utils.ContactUtil;

// 第 i 项：把缺少的号码和邮箱补进第 i 个同名本地联系人；最后一项新建
final class MergeContactListener implements DialogInterface.OnClickListener {
	final DetailPublicActivity activity;
	MergeContactListener(final DetailPublicActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		// An index past the end of matchingContacts, which is the extra last item, gives null.
		// SaveNewContactListener passes the same null.
		final LocalContact into = which < activity.matchingContacts.size() ? activity.matchingContacts.get(which) : null;
		ContactUtil.saveContact(activity, into, activity.contact);
		Toast.makeText(activity, "已保存到本地通讯录", Toast.LENGTH_SHORT).show();
	}
}
