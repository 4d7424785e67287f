package com.selnevio.stub;

import android.app.Activity;

import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.contacts.list.MainActivity;
import com.selnevio.lib.utils.db.DbHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

// The start: plays the phone, starts MainActivity, waits for the chat sync and prints its three tabs.
// Run with: mvn -q test -Dtest=StartApp
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		ChatServerStub server = PhoneSetup.start();
		Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		DbHelper dbHelper = DbHelper.getInstance(main, "chahaoyou");
		PhoneSetup.waitFor(() -> dbHelper.getUpdateTime(1, "update_time") > 0);
		PhoneSetup.settle();
		int[][] tabs = {{R.id.tab_contacts, R.id.main_contacts}, {R.id.tab_chat, R.id.main_chat}, {R.id.tab_msg, R.id.main_msg}};
		for (int[] tab : tabs) {
			main.findViewById(tab[0]).performClick();
			System.out.println("==== " + PhoneSetup.text(main.findViewById(tab[0])) + PhoneSetup.text(main.findViewById(tab[1])));
		}
		System.out.println("消息 tab badge: " + MainActivity.msgBadge.getText());
		server.stop();
	}
}
