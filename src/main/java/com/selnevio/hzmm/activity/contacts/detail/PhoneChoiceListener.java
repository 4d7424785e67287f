/*
 * Dialog listener that turns a chosen number into a dial or SMS intent and starts it for a result,
 * so the detail screen receives the request code back in onActivityResult.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

// 选定号码后拨打（请求码1）或发短信（请求码2）
final class PhoneChoiceListener implements DialogInterface.OnClickListener {
	final DetailPublicActivity activity;
	final int requestCode;
	final boolean fromList;
	PhoneChoiceListener(final DetailPublicActivity activity, final int requestCode, final boolean fromList) {
		this.activity = activity;
		this.requestCode = requestCode;
		this.fromList = fromList;
	}
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		// With fromList, the number is phoneKeys[which]. Otherwise it is the contact's first
		// non-empty phone, or "" when none is set.
		final String number = fromList ? activity.phoneKeys[which].toString() : activity.contact.getPhone();
		// Request code 1 builds a tel: dial intent; any other code builds an smsto: intent and is
		// passed back unchanged.
		activity.startActivityForResult(requestCode == 1 ? new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number))
				: new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + number)), requestCode);
	}
}
