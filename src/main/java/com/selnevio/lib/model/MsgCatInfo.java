/*
 * Mutable state for one message-category grid cell, read by MsgCatGridAdapter when it binds the
 * cell.
 */
package com.selnevio.lib.model;

import com.selnevio.lib.config.MsgType;

public class MsgCatInfo {
	public MsgType type;
	public int iconRes;
	public String title;
	public String description;
	/**
	 * Drives the badge: the adapter hides the count view when this is 0 or less.
	 */
	private int unreadCount;

	public void setType(MsgType type) {
		this.type = type;
	}

	public void setIconRes(int iconRes) {
		this.iconRes = iconRes;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}
}
