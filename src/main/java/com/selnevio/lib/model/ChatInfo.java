/*
 * Immutable chat summary, one per row of DbHelper.queryChats; toString gives the text that the
 * plain ArrayAdapter in ChatListFragment shows.
 */
package com.selnevio.lib.model;

public class ChatInfo {
	private final int chatId, chatType;
	private final String name, avatar, lastMessage;

	public ChatInfo(int chatId, int chatType, String name, String avatar, String lastMessage) {
		this.chatId = chatId;
		this.chatType = chatType;
		this.name = name;
		this.avatar = avatar;
		this.lastMessage = lastMessage;
	}

	public int getChatId() {
		return chatId;
	}

	public int getChatType() {
		return chatType;
	}

	public String getName() {
		return name;
	}

	public String getAvatar() {
		return avatar;
	}

	// 会话列表的一行：名称和最新一条消息
	@Override
	public String toString() {
		return lastMessage == null ? name : name + "\n" + lastMessage;
	}
}
