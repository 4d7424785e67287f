/*
 * Process-wide mutable values; PersonalEditActivity writes selectedPhone and PhoneItemAdapter
 * compares phone numbers against it.
 */
package com.selnevio.config;

public final class AppConstants {
	public static int eid = 1;
	// 用户自己选用的手机号码
	public static String selectedPhone = "";
}
