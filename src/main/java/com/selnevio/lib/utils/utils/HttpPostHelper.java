/*
 * Sends parameters as a URL-encoded form POST and parses the reply as JSON, using HttpGetHelper
 * for the connection and for the response.
 */
package com.selnevio.lib.utils.utils;

import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URLEncoder;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public final class HttpPostHelper {
	// 以表单方式提交参数，返回服务器的 JSON
	public static JSONObject postJson(String url, List<NameValuePair> params, Context context) throws IOException, JSONException {
		StringBuilder body = new StringBuilder();
		for (NameValuePair param : params) {
			// Pairs are joined with '&' after the first one; URLEncoder turns a space into '+', so
			// (q, "a b") then (n, "1") gives q=a+b&n=1.
			body.append(body.length() == 0 ? "" : "&").append(URLEncoder.encode(param.getName(), "UTF-8"))
					.append('=').append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		HttpURLConnection connection = HttpGetHelper.open(url);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// setDoOutput must come before getOutputStream; the stream is closed before readJson asks
		// for the response.
		try (OutputStream out = connection.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return HttpGetHelper.readJson(connection);
	}
}
