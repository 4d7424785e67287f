/*
 * Lists one message type as text rows with the launcher's title. Birthdays are computed from
 * contacts for today plus the next 7 days; any other type comes from readMessages, which marks all
 * messages of that type as read as soon as the list is built.
 */
package com.selnevio.hzmm.activity.msg;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.selnevio.lib.utils.db.DbHelper;

// 一类消息的列表，打开即标为已读；生日类列出今天和之后7天过生日的联系人
public class MsgListActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("title"));
		DbHelper dbHelper = DbHelper.getInstance(this, "chahaoyou");
		int uid = dbHelper.getCurrentUserId();
		// An intent without a type extra shows the birthday list.
		int type = getIntent().getIntExtra("type", DbHelper.BIRTHDAY);
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				type == DbHelper.BIRTHDAY ? dbHelper.queryBirthdays(uid, 0, 7) : dbHelper.readMessages(uid, type)));
	}
}
