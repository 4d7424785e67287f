/*
 * One phone row: the label shown, the number displayed, and the number put into tel: and smsto:
 * URIs.
 */
package com.selnevio.lib.entity;

public class PhoneItem {
	public final String label, number, dialNumber;

	public PhoneItem(String label, String number, String dialNumber, boolean flag) {
		this.label = label;
		this.number = number;
		this.dialNumber = dialNumber;
	}
}
