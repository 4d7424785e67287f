/*
 * Screen with a phone-type text field and a save button. It validates the edited number and hands
 * it to store, which subclasses override to persist it elsewhere. The original number arrives as
 * the "phone" extra, pre-fills the field and is later used to find the value to replace.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.selnevio.lib.utils.db.DbHelper;
import com.selnevio.lib.utils.utils.TextUtil;

// 号码纠错：修改联系人的这个号码（extra "phone"）并存入联系人记录
public class CorrectPhoneActivity extends Activity implements View.OnClickListener {
	private EditText numberView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle("号码纠错");
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		numberView = new EditText(this);
		numberView.setInputType(InputType.TYPE_CLASS_PHONE);
		numberView.setText(getIntent().getStringExtra("phone"));
		layout.addView(numberView);
		Button save = new Button(this);
		save.setText("保存");
		save.setOnClickListener(this);
		layout.addView(save);
		setContentView(layout);
	}

	@Override
	public void onClick(View view) {
		// The input is trimmed, so input made only of spaces counts as empty and is rejected with
		// a toast before anything is stored.
		String number = numberView.getText().toString().trim();
		if (TextUtil.isEmpty(number)) {
			Toast.makeText(this, "号码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		// store runs before finish, so an override such as PersonalEditActivity's completes its
		// write while this screen is still open.
		store(number);
		finish();
	}

	protected void store(String number) {
		DbHelper dbHelper = DbHelper.getInstance(this, "chahaoyou");
		// Reads the contact from DetailPublicActivity.currentActivity, so that screen must still
		// be set. The unedited extra is the match key: only number columns that still equal it are
		// rewritten.
		dbHelper.correctPhone(dbHelper.getCurrentDirectory(), DetailPublicActivity.currentActivity.contact.contactId,
				getIntent().getStringExtra("phone"), number);
	}
}
