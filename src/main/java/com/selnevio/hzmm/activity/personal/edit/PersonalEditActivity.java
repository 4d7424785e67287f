/*
 * Reuses the number-editing screen to change the user's own number.
 */
package com.selnevio.hzmm.activity.personal.edit;

import android.os.Bundle;

import com.selnevio.config.AppConstants;
import com.selnevio.hzmm.activity.contacts.detail.CorrectPhoneActivity;
import com.selnevio.lib.utils.db.DbHelper;

// 修改本人号码：存为设置 selected_phone
public class PersonalEditActivity extends CorrectPhoneActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("我的号码");
	}

	@Override
	protected void store(String number) {
		DbHelper.getInstance(this, "chahaoyou").setSetting("selected_phone", number);
		AppConstants.selectedPhone = number;
	}
}
