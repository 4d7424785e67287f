package com.selnevio.hzmm.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.contacts.chat.ChatActivity;
import com.selnevio.hzmm.activity.contacts.list.MainActivity;

final class ChatItemClickListener implements AdapterView.OnItemClickListener {
	final ChatListFragment fragment;
	ChatItemClickListener(final ChatListFragment fragment) {
		this.fragment = fragment;

	}
	@Override
	public final void onItemClick(
			AdapterView<?> parent, final View view,final int position, long id) {
		int chatId=fragment.chatList.get(position).getChatId();
		Intent intent = new Intent(fragment.getActivity(),ChatActivity.class);
		intent.putExtra("name", fragment.chatList.get(position).getName());
		intent.putExtra("chatid", chatId);
		intent.putExtra("chatType", fragment.chatList.get(position).getChatType());
		intent.putExtra("chatAvatar", fragment.chatList.get(position).getAvatar());
		intent.putExtra("selectedGid", MainActivity.selectedGroup.getGid());
		fragment.getActivity().startActivity(intent);
		fragment.getActivity().overridePendingTransition(
				R.anim.pushin_fromright,
				R.anim.pushout_toleft);
	}

}
