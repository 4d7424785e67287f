package com.selnevio.hzmm.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.selnevio.hzmm.activity.ExitApplication;

final class ChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final ChatListFragment fragment;
	ChatItemLongClickListener(final ChatListFragment fragment) {
		this.fragment = fragment;

	}
	@Override
	public final boolean onItemLongClick(
			AdapterView<?> parent, final View view,
			final int position, long id) {
		boolean flag = true;
		if (ExitApplication.chatEditMode == 1) {
			this.fragment.confirmDeleteChat(position);
		} else {
			flag = false;
		}

		return flag;
	}

}
