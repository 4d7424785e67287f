/*
 * SQLite helper, shared as one instance per application context, that defines the whole schema and
 * every query the screens use. Settings hold the current uid and directory, which most callers
 * read first and pass back as filters. Chats, chat content and messages are stored per uid;
 * contacts are keyed by directory and contact id. Read helpers turn the first column of the first
 * row into a String or int, and methods returning a Cursor leave closing it to the caller.
 */
package com.selnevio.lib.utils.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.selnevio.lib.model.ChatInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class DbHelper extends SQLiteOpenHelper {
	// message 表的 type；生日不是消息，列表用 BIRTHDAY 表示
	public static final int BIRTHDAY = 0, NEWS = 1, TOPIC = 2, ACTIVITY = 3, SUPPLY = 4, SURVEY = 5,
			USER_UPDATE = 6, APPLY_JOIN = 7, CUSTOM = 12;
	/**
	 * Holds the most recent instance; it is swapped when a different application context asks.
	 */
	private static DbHelper instance;
	private final Context context;

	private DbHelper(Context context, String name) {
		super(context, name, null, 1);
		this.context = context;
	}

	/**
	 * Always keyed by the application context. The name only takes effect when an instance is
	 * built, so a later call with another name on the same context returns the existing database.
	 */
	public static synchronized DbHelper getInstance(Context context, String name) {
		Context app = context.getApplicationContext();
		if (instance == null || instance.context != app) {
			instance = new DbHelper(app, name);
		}
		return instance;
	}

	/**
	 * Runs once, on first open of a new database; contacts use the composite key (dir, cid), chats
	 * use (uid, chatid).
	 */
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE setting (name TEXT PRIMARY KEY, value TEXT)");
		db.execSQL("CREATE TABLE user (uid INTEGER PRIMARY KEY, token TEXT, update_time INTEGER DEFAULT 0,"
				+ " is_admin INTEGER DEFAULT 0, birthday_remind INTEGER DEFAULT 1)");
		db.execSQL("CREATE TABLE groups (gid INTEGER PRIMARY KEY, uid INTEGER, name TEXT, flag_msg_savenative INTEGER DEFAULT 0)");
		db.execSQL("CREATE TABLE contact (dir INTEGER, cid INTEGER, gid INTEGER, name TEXT, gender TEXT, grade TEXT,"
				+ " phone TEXT, phone_2 TEXT, phone_3 TEXT, phone_4 TEXT, email TEXT, qq TEXT, inner_position TEXT,"
				+ " company TEXT, depart TEXT, position TEXT, birthday TEXT, school TEXT, major TEXT, classes TEXT,"
				+ " student_id TEXT, province INTEGER DEFAULT 0, city INTEGER DEFAULT 0, province_n INTEGER DEFAULT 0,"
				+ " city_n INTEGER DEFAULT 0, address TEXT, home TEXT, sign TEXT, remark TEXT, weibo TEXT, weixin TEXT,"
				+ " join_time TEXT, groupby TEXT, view_time INTEGER, PRIMARY KEY (dir, cid))");
		db.execSQL("CREATE TABLE chat (uid INTEGER, chatid INTEGER, type INTEGER, gid INTEGER, create_uid INTEGER,"
				+ " unread INTEGER, last_time INTEGER, update_time INTEGER, name TEXT, avatar TEXT, PRIMARY KEY (uid, chatid))");
		// The UNIQUE clause with ON CONFLICT REPLACE makes saveChatContent's plain INSERT
		// overwrite an earlier row with the same uid, chatid, from_uid and milli_time, so
		// refetching a message does not duplicate it.
		db.execSQL("CREATE TABLE chat_content (uid INTEGER, chatid INTEGER, from_uid INTEGER, content TEXT,"
				+ " attachment TEXT, type INTEGER, send_time INTEGER, milli_time INTEGER, read_flag INTEGER,"
				+ " send_state INTEGER, update_time INTEGER, update_milli INTEGER, deleted INTEGER, at_me INTEGER,"
				+ " UNIQUE (uid, chatid, from_uid, milli_time) ON CONFLICT REPLACE)");
		db.execSQL("CREATE TABLE message (id INTEGER PRIMARY KEY AUTOINCREMENT, uid INTEGER, type INTEGER, content TEXT,"
				+ " attachment TEXT, read_flag INTEGER DEFAULT 0, time INTEGER)");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * Returns the first column of the first row as text, or null when there are no rows; the
	 * cursor is closed on both paths.
	 */
	private String string(String sql, Object... args) {
		Cursor cursor = query(sql, args);
		try {
			return cursor.moveToNext() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}

	/**
	 * No row gives 0. Text that is not an integer, such as "12a", makes parseInt throw
	 * NumberFormatException.
	 */
	private int number(String sql, Object... args) {
		String value = string(sql, args);
		return value == null ? 0 : Integer.parseInt(value);
	}

	/**
	 * Every argument is bound as its String.valueOf text, so ints compare as text, which SQLite
	 * converts for INTEGER columns, and a null argument becomes the text "null".
	 */
	private Cursor query(String sql, Object... args) {
		String[] values = new String[args.length];
		for (int i = 0; i < args.length; i++) {
			values[i] = String.valueOf(args[i]);
		}
		return getReadableDatabase().rawQuery(sql, values);
	}

	public String getSetting(String name) {
		return string("SELECT value FROM setting WHERE name=?", name);
	}

	public void setSetting(String name, String value) {
		// name is the primary key, so writing an existing setting replaces its value instead of
		// adding a row.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO setting (name, value) VALUES (?, ?)", new Object[] {name, value});
	}

	public int getCurrentUserId() {
		// Returns 0 when no uid setting is stored.
		return number("SELECT value FROM setting WHERE name='uid'");
	}

	public int getCurrentDirectory() {
		return number("SELECT value FROM setting WHERE name='directory'");
	}

	/**
	 * column is concatenated into the SQL, so it must be a column name chosen in code, never user
	 * input.
	 */
	public String getUserValue(int uid, String column) {
		return string("SELECT " + column + " FROM user WHERE uid=?", uid);
	}

	/**
	 * A missing user or a null value gives 0, which callers can treat as "never updated".
	 */
	public long getUpdateTime(int uid, String column) {
		String value = getUserValue(uid, column);
		return value == null ? 0 : Long.parseLong(value);
	}

	public void setChatUpdateTime(int uid, long time) {
		getWritableDatabase().execSQL("UPDATE user SET update_time=? WHERE uid=?", new Object[] {time, uid});
	}

	/**
	 * Only a stored 1 counts; a missing user row reads as 0 and so as not admin.
	 */
	public boolean isAdmin(int uid) {
		return number("SELECT is_admin FROM user WHERE uid=?", uid) == 1;
	}

	/**
	 * The schema defaults to 1, but a uid with no user row still returns false.
	 */
	public boolean isBirthdayReminderEnabled(int uid) {
		return number("SELECT birthday_remind FROM user WHERE uid=?", uid) == 1;
	}

	public int getGroupCount(int uid) {
		return number("SELECT count(*) FROM groups WHERE uid=?", uid);
	}

	public int getFirstGroupId(int uid) {
		// The lowest gid the user owns; 0 when there is none.
		return number("SELECT gid FROM groups WHERE uid=? ORDER BY gid LIMIT 1", uid);
	}

	public int getGroupFlag(int gid, String column) {
		return number("SELECT " + column + " FROM groups WHERE gid=?", gid);
	}

	public Cursor queryContacts(int dir) {
		// cid is aliased to _id because CursorAdapter requires that column, and
		// ContactClickListener receives it as the row id.
		return query("SELECT cid AS _id, gid, name, phone FROM contact WHERE dir=? ORDER BY name", dir);
	}

	/**
	 * The caller must close the returned cursor.
	 */
	public Cursor queryContact(int dir, int cid) {
		return query("SELECT * FROM contact WHERE dir=? AND cid=?", dir, cid);
	}

	// kind 3：最后查看时间，只记录这一种
	public void updateContactTime(int dir, int gid, int cid, int kind, long time) {
		// A row only changes when dir, gid and cid all match.
		getWritableDatabase().execSQL("UPDATE contact SET view_time=? WHERE dir=? AND gid=? AND cid=?",
				new Object[] {time, dir, gid, cid});
	}

	// 把联系人号码中等于 oldNumber 的那一个改为 newNumber
	public void correctPhone(int dir, int cid, String oldNumber, String newNumber) {
		for (String column : new String[] {"phone", "phone_2", "phone_3", "phone_4"}) {
			getWritableDatabase().execSQL("UPDATE contact SET " + column + "=? WHERE dir=? AND cid=? AND " + column + "=?",
					new Object[] {newNumber, dir, cid, oldNumber});
		}
	}

	// 用户各组联系人中，生日在今天起第 from 到 to 天的人：姓名 月-日
	public List<String> queryBirthdays(int uid, int from, int to) {
		Set<String> days = new HashSet<String>();
		Calendar day = Calendar.getInstance();
		day.add(Calendar.DAY_OF_MONTH, from);
		for (int i = from; i <= to; i++, day.add(Calendar.DAY_OF_MONTH, 1)) {
			days.add(String.format(Locale.US, "%02d-%02d", day.get(Calendar.MONTH) + 1, day.get(Calendar.DAY_OF_MONTH)));
		}
		List<String> names = new ArrayList<String>();
		// Birthdays shorter than 10 characters are skipped, so a value such as "12-30" never
		// matches.
		Cursor cursor = query("SELECT name, substr(birthday, 6, 5) FROM contact WHERE length(birthday) >= 10"
				+ " AND gid IN (SELECT gid FROM groups WHERE uid=?)", uid);
		while (cursor.moveToNext()) {
			if (days.contains(cursor.getString(1))) {
				// Each hit is "name MM-DD"; the year is left out.
				names.add(cursor.getString(0) + " " + cursor.getString(1));
			}
		}
		cursor.close();
		return names;
	}

	/**
	 * Window 0..0, so only today.
	 */
	public int getTodayBirthdayCount(int uid) {
		return queryBirthdays(uid, 0, 0).size();
	}

	/**
	 * Window 1..7, excluding today, so getBirthdayCount equals this plus getTodayBirthdayCount.
	 */
	public int getRecentBirthdayCount(int uid) {
		return queryBirthdays(uid, 1, 7).size();
	}

	public int getBirthdayCount(int uid) {
		return queryBirthdays(uid, 0, 7).size();
	}

	public void saveChat(int uid, int chatid, int type, int gid, int createUid, int unread, long lastTime,
			long updateTime, String name, String avatar) {
		// The values are positional, so their order must match the column order of CREATE TABLE
		// chat; an existing (uid, chatid) row is replaced whole.
		getWritableDatabase().execSQL("INSERT OR REPLACE INTO chat VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] {uid, chatid, type, gid, createUid, unread, lastTime, updateTime, name, avatar});
	}

	public void saveChatContent(int uid, int chatid, int fromUid, String content, String attachment, int type,
			long sendTime, long milliTime, int readFlag, int sendState, long updateTime, long updateMilli,
			int deleted, int atMe) {
		getWritableDatabase().execSQL("INSERT INTO chat_content VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
				new Object[] {uid, chatid, fromUid, content, attachment, type, sendTime, milliTime, readFlag,
						sendState, updateTime, updateMilli, deleted, atMe});
	}

	/**
	 * Two separate statements, removing the chat row and then all its content for that uid.
	 */
	public void deleteChat(int uid, int chatid) {
		getWritableDatabase().execSQL("DELETE FROM chat WHERE uid=? AND chatid=?", new Object[] {uid, chatid});
		getWritableDatabase().execSQL("DELETE FROM chat_content WHERE uid=? AND chatid=?", new Object[] {uid, chatid});
	}

	// 用户的会话，各带最新一条消息，最近的在前
	public List<ChatInfo> queryChats(int uid) {
		// A correlated subquery picks each chat's newest content row by milli_time and joins it. A
		// chat without content still appears with null content, and because SQLite sorts nulls
		// first in ascending order, it ends up last under DESC.
		List<ChatInfo> chats = new ArrayList<ChatInfo>();
		Cursor cursor = query("SELECT c.chatid, c.type, c.name, c.avatar, m.content FROM chat c LEFT JOIN chat_content m"
				+ " ON m.rowid = (SELECT rowid FROM chat_content WHERE uid=c.uid AND chatid=c.chatid"
				+ " ORDER BY milli_time DESC LIMIT 1) WHERE c.uid=? ORDER BY m.milli_time DESC", uid);
		while (cursor.moveToNext()) {
			chats.add(new ChatInfo(cursor.getInt(0), cursor.getInt(1), cursor.getString(2), cursor.getString(3),
					cursor.getString(4)));
		}
		cursor.close();
		return chats;
	}

	public List<String> queryChatContent(int uid, int chatid) {
		// Oldest first, the reverse of queryChats ordering.
		return strings(query("SELECT content FROM chat_content WHERE uid=? AND chatid=? ORDER BY milli_time", uid, chatid));
	}

	/**
	 * Collects the first column of every row and closes the cursor, so callers get a plain list.
	 */
	private static List<String> strings(Cursor cursor) {
		List<String> list = new ArrayList<String>();
		while (cursor.moveToNext()) {
			list.add(cursor.getString(0));
		}
		cursor.close();
		return list;
	}

	// 用户该类消息的内容，最新的在前；读过即标为已读
	public List<String> readMessages(int uid, int type) {
		// The contents are read before the update, so the returned list covers what was there when
		// the screen opened; the update then marks every message of that uid and type as read.
		List<String> contents = strings(query("SELECT content FROM message WHERE uid=? AND type=? ORDER BY time DESC", uid, type));
		getWritableDatabase().execSQL("UPDATE message SET read_flag=1 WHERE uid=? AND type=?", new Object[] {uid, type});
		return contents;
	}

	/**
	 * Only unread rows; the caller closes the cursor.
	 */
	public Cursor queryCategoryMessages(int uid, int type) {
		return query("SELECT * FROM message WHERE uid=? AND type=? AND read_flag=0", uid, type);
	}

	public Cursor queryNews(int uid) {
		return queryCategoryMessages(uid, NEWS);
	}

	public Cursor queryActivities(int uid) {
		return queryCategoryMessages(uid, ACTIVITY);
	}

	public Cursor querySupplyMessages(int uid) {
		return queryCategoryMessages(uid, SUPPLY);
	}

	public Cursor querySurveys(int uid) {
		return queryCategoryMessages(uid, SURVEY);
	}

	public Cursor queryUserUpdates(int uid) {
		return queryCategoryMessages(uid, USER_UPDATE);
	}

	public Cursor queryJoinApplications(int uid) {
		return queryCategoryMessages(uid, APPLY_JOIN);
	}

	/**
	 * The newest topic message whether read or not, at most one row.
	 */
	public Cursor queryLatestTopic(int uid) {
		return query("SELECT * FROM message WHERE uid=? AND type=? ORDER BY time DESC LIMIT 1", uid, TOPIC);
	}

	public boolean hasUnreadMessages() {
		// Counts unread messages across all uids, not just the current user.
		return number("SELECT count(*) FROM message WHERE read_flag=0") > 0;
	}

	public boolean hasUnreadApply(int uid) {
		// Unread join applications for this uid only.
		return number("SELECT count(*) FROM message WHERE uid=? AND type=? AND read_flag=0", uid, APPLY_JOIN) > 0;
	}
}
