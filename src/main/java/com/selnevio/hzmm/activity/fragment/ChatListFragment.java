/*
 * Chat list pane. The list is filled from DbHelper.queryChats and refreshed through a main-looper
 * Handler. A broadcast receiver and two background tasks post messages to that Handler: what 1
 * starts another content fetch, and 100 or 101 reload the list from the database and redraw it.
 * onActivityCreated sets the shared context, loads the list, registers the receiver and then
 * starts the tasks.
 */
package com.selnevio.hzmm.activity.fragment;

import android.app.AlertDialog;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.actionbarsherlock.app.SherlockFragment;
import com.selnevio.lib.model.ChatInfo;
import com.selnevio.lib.utils.db.DbHelper;

import java.util.ArrayList;
import java.util.List;

public final class ChatListFragment extends SherlockFragment {
	DbHelper dbHelper;
	int uid;
	/**
	 * The adapter wraps this list object itself, so it is only cleared and refilled in place;
	 * replacing the reference would disconnect the adapter.
	 */
	final List<ChatInfo> chatList = new ArrayList<ChatInfo>();
	ArrayAdapter<ChatInfo> chatAdapter;
	private ChatBroadcastReceiver receiver;

	/**
	 * Bound to the main looper, so a background thread can post here and the adapter is only
	 * notified on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// 收到广播：再取一次新消息
				new Thread(new ChatContentTask(ChatListFragment.this)).start();
			} else if (msg.what == 100 || msg.what == 101) {
				// The reload must come before notifyDataSetChanged, otherwise the view redraws the
				// old rows.
				reloadChatList();
				refreshChatView();
			}
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setId(android.R.id.list);
		return listView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Set before any background task starts, so tasks can reach the application context
		// without holding the activity.
		ChatListFragmentSupport.appContext = getActivity().getApplicationContext();
		dbHelper = DbHelper.getInstance(getActivity(), "chahaoyou");
		uid = dbHelper.getCurrentUserId();
		// The list is filled before the adapter is created, so the first layout already shows
		// stored chats.
		reloadChatList();
		chatAdapter = new ArrayAdapter<ChatInfo>(getActivity(), android.R.layout.simple_list_item_1, chatList);
		ListView listView = (ListView) getView().findViewById(android.R.id.list);
		listView.setAdapter(chatAdapter);
		listView.setOnItemClickListener(new ChatItemClickListener(this));
		listView.setOnItemLongClickListener(new ChatItemLongClickListener(this));
		// Both actions are delivered to the same receiver, which tells them apart.
		receiver = new ChatBroadcastReceiver(this);
		IntentFilter filter = new IntentFilter("cn.example.action.broadcast");
		filter.addAction("cn.example.action.readdb");
		getActivity().registerReceiver(receiver, filter);
		// The threads start after the receiver is registered, so a broadcast sent while they run
		// is not missed.
		new Thread(new ChatListTask(this)).start();
		new Thread(new ChatContentTask(this)).start();
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver registered in onActivityCreated; it relies on getActivity still
		// being attached at this point.
		getActivity().unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 从数据库重新读取会话列表
	synchronized void reloadChatList() {
		List<ChatInfo> chats = dbHelper.queryChats(uid);
		chatList.clear();
		chatList.addAll(chats);
	}

	void refreshChatView() {
		chatAdapter.notifyDataSetChanged();
	}

	/**
	 * The delete button hands the row position to DeleteChatDialogListener; cancel only dismisses
	 * the dialog.
	 */
	void confirmDeleteChat(int position) {
		new AlertDialog.Builder(getActivity()).setTitle("删除会话?")
				.setPositiveButton("删除", new DeleteChatDialogListener(this, position))
				.setNegativeButton("取消", null).show();
	}
}
