// Stand-in for the chat server, which cannot be had: a small HTTP server on
// 127.0.0.1 serving the two chat endpoints from a data file (chat-server.json).
package com.selnevio.stub;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.util.*;
import org.json.*;

public final class ChatServerStub {
	private static final String LIST = "F4KUcosEJUnpcSGF", CONTENT = "81k0RM55WAzC6rUB";
	private final JSONObject data;
	private final HttpServer server;

	public ChatServerStub() throws IOException {
		try (InputStream in = ChatServerStub.class.getResourceAsStream("/chat-server.json")) {
			data = new JSONObject(new String(in.readAllBytes(), UTF_8));
		} catch (JSONException e) {
			throw new IOException(e);
		}
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() { return server.getAddress().getPort(); }

	public void stop() { server.stop(0); }

	public synchronized void addMessage(JSONObject message) { data.optJSONArray("messages").put(message); }

	private void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath(), what = null;
		Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
		byte[] body;
		try {
			if (path.endsWith("/api.php")) {
				String d = parse(new String(ex.getRequestBody().readAllBytes(), UTF_8)).get("data");
				JSONObject o = new JSONObject(d == null ? "{}" : d);
				for (String k : new String[] {"uid", "token", "update_time"}) q.put(k, o.optString(k));
				what = o.optString("action");
			} else if (path.endsWith("/getUserChatList.php")) what = LIST;
			else if (path.endsWith("/getUserChatContent.php")) what = CONTENT;
			else {
				ex.sendResponseHeaders(404, -1);
				ex.close();
				return;
			}
			body = answer(what, q).toString().getBytes(UTF_8);
		} catch (JSONException e) {
			body = "{\"state\":false}".getBytes(UTF_8);
		}
		ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) { out.write(body); }
	}

	private synchronized JSONObject answer(String what, Map<String, String> q) throws JSONException {
		JSONObject out = new JSONObject().put("state", false);
		long uid = num(q.get("uid"));
		JSONArray users = data.getJSONArray("users"), chats = data.getJSONArray("chats"), list = new JSONArray();
		boolean ok = false;
		for (int i = 0; i < users.length(); i++)
			ok |= users.getJSONObject(i).getLong("uid") == uid && users.getJSONObject(i).getString("token").equals(q.get("token"));
		if (!ok || !(LIST.equals(what) || CONTENT.equals(what))) return out;
		Set<Integer> mine = new HashSet<>();
		for (int i = 0; i < chats.length(); i++) {
			JSONObject c = chats.getJSONObject(i);
			JSONArray m = c.getJSONArray("members");
			for (int j = 0; j < m.length(); j++)
				if (m.getLong(j) == uid && mine.add(c.getInt("chatid")))
					list.put(copy(c, "chatid", "create_uid", "chatname", "avatar", "gid", "type"));
		}
		if (LIST.equals(what)) return out.put("state", true).put("chat", list);
		long since = Math.max(0, num(q.get("update_time"))), u = since;
		JSONArray msgs = data.getJSONArray("messages"), got = new JSONArray();
		for (int i = 0; i < msgs.length(); i++) {
			JSONObject m = msgs.getJSONObject(i);
			long t = m.getLong("send_time");
			if (!mine.contains(m.getInt("chatid")) || t <= since) continue;
			u = Math.max(u, t);
			got.put(copy(m, "chatid", "from_uid", "type", "content", "attachment", "send_time", "at_uid").put("milli_time", t * 1000));
		}
		return out.put("state", true).put("update_time", u).put("milli_time", u * 1000).put("chatcontent", got);
	}

	private static JSONObject copy(JSONObject from, String... keys) throws JSONException {
		JSONObject o = new JSONObject();
		for (String k : keys) o.put(k, from.opt(k));
		return o;
	}

	private static long num(String s) {
		try { return Long.parseLong(s); } catch (NumberFormatException e) { return -1; }
	}

	private static Map<String, String> parse(String s) {
		Map<String, String> m = new HashMap<>();
		if (s != null) for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), UTF_8), URLDecoder.decode(kv.substring(i + 1), UTF_8));
		}
		return m;
	}
}
