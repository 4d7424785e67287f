/*
 * Robolectric tests for the chat list fragment inside MainActivity: syncing chats and messages
 * from ChatServerStub, flagging messages that mention the user, reacting to two broadcasts,
 * opening a chat and deleting one. chatList's string form lists each chat as its title and newest
 * message, newest first. start() waits for that string to reach an expected value before asserting
 * it.
 */
package com.selnevio.hzmm.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.widget.ListView;

import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.contacts.chat.ChatActivity;
import com.selnevio.hzmm.activity.contacts.list.MainActivity;
import com.selnevio.lib.config.FeatureFlags;
import com.selnevio.stub.ChatServerStub;
import com.selnevio.stub.PhoneSetup;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class ChatListFragmentTest {
	/**
	 * After a normal sync the one-to-one chat comes first and the 市委工作群 chat (id 100) second, each
	 * with its newest message.
	 */
	static final String SYNCED = "[李明\n材料已发邮箱, 市委工作群\n收到]";
	ChatServerStub server;
	ChatListFragment fragment;
	ListView list;

	@Before
	public void setUp() throws Exception {
		server = PhoneSetup.start();
	}

	@After
	public void tearDown() {
		server.stop();
		// apiPostEnabled is static, so the POST branch is switched back off after each test.
		FeatureFlags.apiPostEnabled = false;
	}

	void start(String expected) throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		fragment = (ChatListFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_chat);
		list = (ListView) main.findViewById(android.R.id.list);
		// The fragment fills its list in the background, so the test polls until the list matches.
		PhoneSetup.waitFor(() -> fragment.chatList.toString().equals(expected));
		assertEquals(expected, fragment.chatList.toString());
	}

	SQLiteDatabase db() {
		return fragment.dbHelper.getWritableDatabase();
	}

	@Test
	public void syncShowsTheUsersChatsWithTheirNewestMessages() throws Exception {
		start(SYNCED);
		// 消息提到本用户时 at_me 为 1
		assertEquals(1, DatabaseUtils.queryNumEntries(db(), "chat_content", "at_me=1 AND content='收到'"));
		// The other two stored messages do not mention the user.
		assertEquals(2, DatabaseUtils.queryNumEntries(db(), "chat_content", "at_me=0"));
	}

	@Test
	public void postBranchSyncsThroughApiPhp() throws Exception {
		// The same list is expected when syncing goes through the POST request path.
		FeatureFlags.apiPostEnabled = true;
		start(SYNCED);
	}

	@Test
	public void wrongTokenSavesNothingAndShowsTheDatabase() throws Exception {
		start(SYNCED);
		// With a bad token, the group chat deleted and all messages deleted locally, a fresh start
		// must show only the chat still in the database, which shows that the rejected sync wrote
		// nothing back.
		db().execSQL("UPDATE user SET token='bad', update_time=0");
		db().execSQL("DELETE FROM chat_content");
		db().execSQL("DELETE FROM chat WHERE chatid=100");
		start("[李明]");
		PhoneSetup.settle();
		assertEquals("[李明]", fragment.chatList.toString());
	}

	@Test
	public void broadcastsFetchNewMessagesAndReload() throws Exception {
		start(SYNCED);
		// at_uid 为 JSON null 的消息也照常存下
		server.addMessage(new JSONObject("{chatid:100,from_uid:2,type:1,content:'新消息',attachment:'',send_time:1765900000,at_uid:null}"));
		// This broadcast action fetches from the server; the new message moves chat 100 to the
		// top.
		fragment.getActivity().sendBroadcast(new Intent("cn.example.action.broadcast"));
		PhoneSetup.waitFor(() -> fragment.chatList.toString().contains("新消息"));
		assertEquals("[市委工作群\n新消息, 李明\n材料已发邮箱]", fragment.chatList.toString());
		db().execSQL("DELETE FROM chat WHERE chatid=101");
		// readdb only reloads from the database, so deleting chat 101, the one-to-one chat, drops
		// it without any fetch.
		fragment.getActivity().sendBroadcast(new Intent("cn.example.action.readdb"));
		PhoneSetup.settle();
		assertEquals("[市委工作群\n新消息]", fragment.chatList.toString());
	}

	@Test
	public void tapOpensTheChatWithItsMessages() throws Exception {
		start(SYNCED);
		// Position 1 is chat 100; the intent carries its id and the selected group 10.
		list.performItemClick(null, 1, 1);
		Intent intent = shadowOf(fragment.getActivity()).getNextStartedActivity();
		assertEquals(100, intent.getIntExtra("chatid", 0));
		assertEquals(10, intent.getIntExtra("selectedGid", 0));
		ListActivity chat = Robolectric.buildActivity(ChatActivity.class, intent).setup().get();
		assertEquals("市委工作群", chat.getTitle());
		assertEquals("明天上午九点开会\n收到\n", PhoneSetup.text(chat.getListView()));
	}

	@Test
	public void longPressDeletesThatChatOnly() throws Exception {
		start(SYNCED);
		// Long-pressing position 1 and confirming removes only chat 100, both from the list and
		// from queryChats(1).
		list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("删除会话?", shadowOf(dialog).getTitle());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		PhoneSetup.settle();
		assertEquals("[李明\n材料已发邮箱]", fragment.chatList.toString());
		assertEquals("[李明\n材料已发邮箱]", fragment.dbHelper.queryChats(1).toString());
	}
}
