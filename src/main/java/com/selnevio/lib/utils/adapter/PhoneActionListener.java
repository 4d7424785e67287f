/*
 * Click listener that starts a fixed intent for a result with a fixed request code, so the hosting
 * activity sees that code in onActivityResult.
 */
package com.selnevio.lib.utils.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

final class PhoneActionListener implements View.OnClickListener {
	final Activity activity;
	final Intent intent;
	final int requestCode;

	PhoneActionListener(final Activity activity, final Intent intent, final int requestCode) {
		this.activity = activity;
		this.intent = intent;
		this.requestCode = requestCode;
	}

	@Override
	public final void onClick(View view) {
		activity.startActivityForResult(intent, requestCode);
	}
}
