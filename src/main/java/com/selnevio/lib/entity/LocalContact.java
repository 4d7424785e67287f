/*
 * A device address-book contact with its phones and emails, used when picking which same-name
 * contact to merge into.
 */
package com.selnevio.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class LocalContact {
	public final long rawId;
	public final String name;
	public final List<String> phones = new ArrayList<>(), emails = new ArrayList<>();

	public LocalContact(long rawId, String name) {
		this.rawId = rawId;
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public String getPhone() {
		return phones.isEmpty() ? "" : phones.get(0);
	}

	/**
	 * A null or empty number counts as already present, so a blank value is never added. Other
	 * numbers need an exact string match, so "138 0000" and "1380000" differ.
	 */
	public boolean hasPhone(String number) {
		return number == null || number.isEmpty() || phones.contains(number);
	}

	/**
	 * Same rule as hasPhone: blank counts as present, and other values need an exact match.
	 */
	public boolean hasEmail(String email) {
		return email == null || email.isEmpty() || emails.contains(email);
	}
}
