/*
 * Mutable title and value row for the detail lists; the plain flag tells DetailItemAdapter to keep
 * the row from being clicked.
 */
package com.selnevio.lib.entity;

public class DetailItem {
	public String title, value;
	// 纯文本项：点击无操作
	public boolean plain;

	public DetailItem() {
	}

	public DetailItem(String title, String value, boolean plain) {
		this.title = title;
		this.value = value;
		this.plain = plain;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void markPlain() {
		plain = true;
	}
}
