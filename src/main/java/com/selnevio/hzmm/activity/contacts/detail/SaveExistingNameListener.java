/*
 * Dialog listener that ignores which button was pressed and always opens the merge dialog for the
 * detail screen.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.content.DialogInterface;

final class SaveExistingNameListener implements DialogInterface.OnClickListener {
	final DetailPublicActivity activity;
	SaveExistingNameListener(final DetailPublicActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		DetailPublicActivity.showMergeContactDialog(activity);
	}
}
