/*
 * Validates numbers against one fixed pattern; the constructor takes a Context but stores nothing.
 */
package com.selnevio.phone.check;

import android.content.Context;

public class PhoneChecker {
	public PhoneChecker(Context context) {
	}

	// 大陆手机号：11位，以1开头
	public boolean isValid(String number) {
		return number != null && number.matches("1\\d{10}");
	}
}
