package com.selnevio.hzmm.activity.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 类说明: 接收广播，处理后台发过来的消息
 */
final class ChatBroadcastReceiver extends BroadcastReceiver {
	final ChatListFragment fragment;
	ChatBroadcastReceiver(final ChatListFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final void onReceive(Context context, Intent intent) {
		final String action = intent.getAction();
		// 如果是广播就发送广播，increase
		if (action.equals("cn.example.action.broadcast")) {
			fragment.handler.sendEmptyMessage(1);
		}else if(action.equals("cn.example.action.readdb")){
			fragment.reloadChatList();
			fragment.refreshChatView();
		}
	}
	
}
