package com.selnevio.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.provider.ContactsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.TextView;

import com.selnevio.lib.utils.db.DbHelper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

// Plays the phone for the launcher and the tests: the chat server stand-in on 127.0.0.1 (the code's host is
// pointed at it with the JVM's http.proxyHost/http.proxyPort), the address book stand-in, and the app's
// database filled from seed.json as a signed-in user's phone holds it.
public final class PhoneSetup {
	public static ChatServerStub start() throws Exception {
		ChatServerStub server = new ChatServerStub();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		Robolectric.setupContentProvider(ContactsProviderStub.class, ContactsContract.AUTHORITY);
		SQLiteDatabase db = DbHelper.getInstance(RuntimeEnvironment.getApplication(), "chahaoyou").getWritableDatabase();
		try (InputStream in = PhoneSetup.class.getResourceAsStream("/seed.json")) {
			SimpleDateFormat day = new SimpleDateFormat("MM-dd");
			JSONObject seed = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)
					.replace("{today}", day.format(new Date()))
					.replace("{later}", day.format(new Date(System.currentTimeMillis() + 30 * 86400000L))));
			for (Iterator<String> tables = seed.keys(); tables.hasNext();) {
				String table = tables.next();
				JSONArray rows = seed.getJSONArray(table);
				for (int i = 0; i < rows.length(); i++) {
					ContentValues values = new ContentValues();
					for (Iterator<String> columns = rows.getJSONObject(i).keys(); columns.hasNext();) {
						String column = columns.next();
						values.put(column, rows.getJSONObject(i).getString(column));
					}
					db.insert(table, null, values);
				}
			}
		}
		return server;
	}

	// Runs the main looper until done says so, for at most ten seconds.
	public static void waitFor(BooleanSupplier done) throws InterruptedException {
		for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	// Lets running requests end, then runs the main looper.
	public static void settle() throws InterruptedException {
		Thread.sleep(500);
		shadowOf(Looper.getMainLooper()).idle();
	}

	// The texts that a view shows, one a line, with the rows of its lists and grids.
	public static String text(View view) {
		StringBuilder out = new StringBuilder();
		if (view.getVisibility() != View.VISIBLE) {
			return "";
		} else if (view instanceof AdapterView) {
			Adapter adapter = ((AdapterView<?>) view).getAdapter();
			for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
				out.append(text(adapter.getView(i, null, (ViewGroup) view)));
			}
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				out.append(text(((ViewGroup) view).getChildAt(i)));
			}
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append(((TextView) view).getText()).append('\n');
		}
		return out.toString();
	}
}
