/*
 * Adapter for the phone section of the detail screen. Row 0 is a header showing the section title.
 * Every later row dials when its number is tapped, sends SMS from its button, and shows a link
 * that opens the own-number editor when the number equals AppConstants.selectedPhone, or the
 * correction screen otherwise.
 */
package com.selnevio.lib.utils.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.selnevio.config.AppConstants;
import com.selnevio.hzmm.activity.R;
import com.selnevio.lib.entity.PhoneItem;

import java.util.List;

// 电话模块：点号码拨打（请求码1），短信按钮发短信（请求码2），链接纠错或修改本人号码
public class PhoneItemAdapter extends ArrayAdapter<PhoneItem> {
	private final String title;
	private final Activity activity;
	private final Class<?> correctActivity, personalActivity;
	private final boolean showLink;

	public PhoneItemAdapter(Context context, List entries, String title, Activity activity, Class<?> correctActivity,
			Class<?> personalActivity, boolean showLink) {
		super(context, R.layout.phone_item, entries);
		this.title = title;
		this.activity = activity;
		this.correctActivity = correctActivity;
		this.personalActivity = personalActivity;
		this.showLink = showLink;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// Rows are recycled, so visibility and text are set again on every bind.
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(R.layout.phone_item, parent, false);
		}
		PhoneItem item = getItem(position);
		TextView number = (TextView) view.findViewById(R.id.phone_number);
		TextView link = (TextView) view.findViewById(R.id.phone_link);
		View sms = view.findViewById(R.id.phone_sms);
		((TextView) view.findViewById(R.id.phone_label)).setText(position == 0 ? title : item.label);
		number.setText(item.number);
		// The header row hides the SMS button; real rows show it.
		sms.setVisibility(position == 0 ? View.GONE : View.VISIBLE);
		// The link only appears on real rows, and only when the adapter was built with showLink
		// true.
		link.setVisibility(position > 0 && showLink ? View.VISIBLE : View.GONE);
		if (position > 0) {
			// item.number must be non-null here. A user whose selected phone is 138 sees "修改" on
			// the row showing 138 and "纠错" on the others.
			boolean own = item.number.equals(AppConstants.selectedPhone);
			// Dialing and SMS use dialNumber, while the screen and the edit link use number, so
			// the two fields may differ.
			number.setOnClickListener(new PhoneActionListener(activity,
					new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.dialNumber)), 1));
			sms.setOnClickListener(new PhoneActionListener(activity,
					new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + item.dialNumber)), 2));
			link.setOnClickListener(new PhoneActionListener(activity,
					new Intent(activity, own ? personalActivity : correctActivity).putExtra("phone", item.number), 0));
			link.setText(own ? "修改" : "纠错");
		}
		return view;
	}
}
