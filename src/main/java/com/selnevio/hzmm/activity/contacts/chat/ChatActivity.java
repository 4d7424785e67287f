/*
 * Shows one chat's messages as plain text rows, oldest first. The title and the chat id come from
 * the launching intent; a missing chatid extra falls back to 0.
 */
package com.selnevio.hzmm.activity.contacts.chat;

import android.app.ListActivity;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.selnevio.lib.utils.db.DbHelper;

// 会话界面：标题为会话名称，列出该会话的消息
public class ChatActivity extends ListActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitle(getIntent().getStringExtra("name"));
		// The database name passed here only matters the first time DbHelper.getInstance builds
		// its singleton for the application context.
		DbHelper dbHelper = DbHelper.getInstance(this, "chahaoyou");
		setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,
				dbHelper.queryChatContent(dbHelper.getCurrentUserId(), getIntent().getIntExtra("chatid", 0))));
	}
}
