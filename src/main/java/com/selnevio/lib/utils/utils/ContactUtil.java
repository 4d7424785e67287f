/*
 * Reads and writes the Android contacts provider. findLocalContacts returns every raw contact
 * whose display name matches exactly, filled with its phone and email values. saveContact writes a
 * ContactDetail's missing phones and email into one of those contacts or into a new raw contact,
 * and updates the LocalContact's lists as it goes.
 */
package com.selnevio.lib.utils.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;

import com.selnevio.lib.entity.ContactDetail;
import com.selnevio.lib.entity.LocalContact;

import java.util.ArrayList;
import java.util.List;

public final class ContactUtil {
	private static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
	/**
	 * Day of each month from which SIGNS[month] applies instead of SIGNS[month - 1]; SIGNS repeats
	 * its first entry at index 12 so late December still has a sign.
	 */
	private static final int[] FIRST_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

	private ContactUtil() {
	}

	public static String getConstellation(int month, int day) {
		// Month is 1-based and must be 1 to 12. Example: for March 25, FIRST_DAYS[2] is 21 and 25
		// is not below it, so SIGNS[3] is returned.
		return day < FIRST_DAYS[month - 1] ? SIGNS[month - 1] : SIGNS[month];
	}

	public static List<LocalContact> findLocalContacts(Context context, String name) {
		ContentResolver r = context.getContentResolver();
		List<LocalContact> list = new ArrayList<>();
		// The MIME filter limits the match to name rows; several contacts with the same name give
		// one LocalContact per raw contact.
		try (Cursor c = r.query(Data.CONTENT_URI, new String[] {Data.RAW_CONTACT_ID}, Data.MIMETYPE + "=? AND " + StructuredName.DISPLAY_NAME + "=?", new String[] {StructuredName.CONTENT_ITEM_TYPE, name}, null)) {
			while (c != null && c.moveToNext()) {
				list.add(new LocalContact(c.getLong(0), name));
			}
		}
		for (LocalContact lc : list) {
			// A second pass reads every data row of each found raw contact and keeps only phone
			// and email rows, where DATA1 holds the number or address.
			try (Cursor c = r.query(Data.CONTENT_URI, new String[] {Data.MIMETYPE, Data.DATA1}, Data.RAW_CONTACT_ID + "=?", new String[] {String.valueOf(lc.rawId)}, null)) {
				while (c != null && c.moveToNext()) {
					String mime = c.getString(0);
					if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
						lc.phones.add(c.getString(1));
					} else if (Email.CONTENT_ITEM_TYPE.equals(mime)) {
						lc.emails.add(c.getString(1));
					}
				}
			}
		}
		return list;
	}

	public static void saveContact(Context context, LocalContact into, ContactDetail contact) {
		ContentResolver r = context.getContentResolver();
		if (into == null) {
			// With no existing contact, create an empty raw contact, take its id from the returned
			// URI and write the name row before any number.
			long id = ContentUris.parseId(r.insert(RawContacts.CONTENT_URI, new ContentValues()));
			insert(r, id, StructuredName.CONTENT_ITEM_TYPE, StructuredName.DISPLAY_NAME, contact.name);
			into = new LocalContact(id, contact.name);
		}
		for (String n : contact.getPhones()) {
			if (!into.hasPhone(n)) {
				insert(r, into.rawId, Phone.CONTENT_ITEM_TYPE, Phone.NUMBER, n);
				// Each inserted number is also added to into.phones, which keeps the object in
				// step with what the provider holds.
				into.phones.add(n);
			}
		}
		if (!into.hasEmail(contact.email)) {
			insert(r, into.rawId, Email.CONTENT_ITEM_TYPE, Email.ADDRESS, contact.email);
			into.emails.add(contact.email);
		}
	}

	private static void insert(ContentResolver r, long id, String mime, String key, String value) {
		ContentValues v = new ContentValues();
		v.put(Data.RAW_CONTACT_ID, id);
		v.put(Data.MIMETYPE, mime);
		v.put(key, value);
		// Phone rows also get TYPE_MOBILE; other kinds carry only their single value column.
		if (Phone.CONTENT_ITEM_TYPE.equals(mime)) {
			v.put(Phone.TYPE, Phone.TYPE_MOBILE);
		}
		r.insert(Data.CONTENT_URI, v);
	}
}
