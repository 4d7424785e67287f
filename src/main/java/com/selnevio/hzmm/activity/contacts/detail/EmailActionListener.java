/*
 * Dialog listener for the contact's email address. The first option copies the address to the
 * clipboard and confirms with a toast; any other option opens a mail composer through a mailto:
 * URI.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

final class EmailActionListener implements DialogInterface.OnClickListener {
	final DetailPublicActivity activity;
	EmailActionListener(final DetailPublicActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		final String email = activity.contact.email;
		// Only index 0 copies. Every other index falls through to the composer, so adding dialog
		// items changes which ones compose.
		if (which == 0) {
			((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
					.setPrimaryClip(ClipData.newPlainText("email", email));
			Toast.makeText(activity, "已复制邮箱：" + email, Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email)));
		}
	}
}
