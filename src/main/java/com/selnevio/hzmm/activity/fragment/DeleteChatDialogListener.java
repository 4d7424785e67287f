package com.selnevio.hzmm.activity.fragment;

import android.content.DialogInterface;

final class DeleteChatDialogListener implements DialogInterface.OnClickListener {
	final ChatListFragment fragment;
	DeleteChatDialogListener(final ChatListFragment fragment,  int index) {
		this.fragment = fragment;
		position = index;
	}

	int position;
	@Override
	public final void onClick(DialogInterface dialog, final int which) {
		// 数据库也要删除
		fragment.dbHelper.deleteChat(fragment.uid,
				fragment.chatList.get(position).getChatId());
		fragment.chatList.remove(position);
		fragment.chatAdapter.notifyDataSetChanged();
	}

}
