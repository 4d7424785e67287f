/*
 * Click listener bound to one tab index; it forwards every click to MainActivity.showTab with that
 * index.
 */
package com.selnevio.hzmm.activity.contacts.list;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final MainActivity activity;
	final int index;
	TabClickListener(final MainActivity activity, final int index) {
		this.activity = activity;
		this.index = index;
	}
	@Override
	public final void onClick(View view) {
		activity.showTab(index);
	}
}
