/*
 * Main screen with three stacked panes (contacts list, chat list and message categories), of which
 * showTab keeps exactly one visible. onCreate loads the current user's first group and the contact
 * cursor, wires the tab buttons, adds the two fragments on first creation, and starts on the
 * contacts pane.
 */
package com.selnevio.hzmm.activity.contacts.list;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.fragment.ChatListFragment;
import com.selnevio.hzmm.activity.fragment.MsgCatListFragment;
import com.selnevio.lib.model.GroupInfo;
import com.selnevio.lib.utils.db.DbHelper;

// 主界面：通讯录、会话、消息三个标签
public class MainActivity extends SherlockFragmentActivity {
	/**
	 * Static fields that other classes can read or write outside this activity's lifecycle;
	 * msgBadge holds a view from the last created instance.
	 */
	public static TextView msgBadge;
	public static boolean msgTabVisible = true;
	public static GroupInfo selectedGroup = new GroupInfo(0);
	private static final int[] PAGES = {R.id.main_contacts, R.id.main_chat, R.id.main_msg};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		DbHelper dbHelper = DbHelper.getInstance(this, "chahaoyou");
		// getFirstGroupId returns the lowest gid the user owns, or 0 when the user has no groups
		// or no uid is stored.
		selectedGroup = new GroupInfo(dbHelper.getFirstGroupId(dbHelper.getCurrentUserId()));
		msgBadge = (TextView) findViewById(R.id.tab_msg_badge);
		int[] tabs = {R.id.tab_contacts, R.id.tab_chat, R.id.tab_msg};
		// Tab index i matches PAGES[i], so both arrays must stay in the same order.
		for (int i = 0; i < tabs.length; i++) {
			findViewById(tabs[i]).setOnClickListener(new TabClickListener(this, i));
		}
		ListView contacts = (ListView) findViewById(R.id.main_contacts);
		// SimpleCursorAdapter needs an _id column, which queryContacts supplies by aliasing cid;
		// name goes to text1 and phone to text2.
		contacts.setAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_2,
				dbHelper.queryContacts(dbHelper.getCurrentDirectory()), new String[] {"name", "phone"},
				new int[] {android.R.id.text1, android.R.id.text2}, 0));
		contacts.setOnItemClickListener(new ContactClickListener(this));
		// Fragments are added only on first creation; after recreation the fragment manager
		// restores them, and adding again would duplicate them.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.main_chat, new ChatListFragment())
					.add(R.id.main_msg, new MsgCatListFragment()).commit();
		}
		showTab(0);
	}

	/**
	 * Shows the pane at index and hides the others with GONE, so hidden panes take no layout
	 * space.
	 */
	void showTab(int index) {
		for (int i = 0; i < PAGES.length; i++) {
			findViewById(PAGES[i]).setVisibility(i == index ? View.VISIBLE : View.GONE);
		}
	}
}
