/*
 * Handles taps on the contact detail action grid: dial, send SMS, or share the contact as plain
 * text through the system share sheet.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.lib.utils.utils.TextUtil;

final class ActionGridItemClickListener implements AdapterView.OnItemClickListener {
	final DetailPublicActivity activity;
	ActionGridItemClickListener(final DetailPublicActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
		// Dial and SMS each get two PhoneChoiceListeners: one that reads the tapped number from
		// phoneKeys, and one that uses the contact's first non-empty number.
		if (position == 0) {
			activity.choosePhone("拨打", new PhoneChoiceListener(activity, 1, true), new PhoneChoiceListener(activity, 1, false));
		} else if (position == 1) {
			activity.choosePhone("发短信", new PhoneChoiceListener(activity, 2, true), new PhoneChoiceListener(activity, 2, false));
		} else {
			// 转发：姓名和各个号码
			StringBuilder text = new StringBuilder(activity.contact.name);
			for (String phone : activity.contact.getPhones()) {
				if (!TextUtil.isEmpty(phone)) {
					text.append(' ').append(phone);
				}
			}
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, text.toString());
			activity.startActivity(intent);
		}
	}
}
