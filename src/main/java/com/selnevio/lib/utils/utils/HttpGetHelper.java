/*
 * Opens HTTP connections with 10-second connect and read timeouts and reads a whole response body
 * as one JSON object; getJson chains the two, and HttpPostHelper reuses both.
 */
package com.selnevio.lib.utils.utils;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public final class HttpGetHelper {
	public static JSONObject getJson(Context context, String url) throws IOException, JSONException {
		return readJson(open(url));
	}

	static HttpURLConnection open(String url) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		return connection;
	}

	static JSONObject readJson(HttpURLConnection connection) throws IOException, JSONException {
		// The connection is disconnected in finally, so a failing read or invalid JSON still
		// releases it; the body is buffered in full and decoded as UTF-8 before parsing.
		try (InputStream in = connection.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
			return new JSONObject(out.toString("UTF-8"));
		} finally {
			connection.disconnect();
		}
	}
}
