package com.selnevio.hzmm.activity.fragment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ListActivity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.GridView;

import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.contacts.list.MainActivity;
import com.selnevio.hzmm.activity.msg.MsgListActivity;
import com.selnevio.lib.config.FeatureFlags;
import com.selnevio.lib.utils.db.DbHelper;
import com.selnevio.stub.ChatServerStub;
import com.selnevio.stub.PhoneSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class MsgCatListFragmentTest {
	ChatServerStub server;
	ActivityController<MainActivity> controller;
	/**
	 * Handle on the same named database that PhoneSetup.start filled, so rows inserted here show
	 * up after the next setup or resume.
	 */
	SQLiteDatabase db;

	@Before
	public void setUp() throws Exception {
		// Must run before the activity is built, because it seeds the database and points the HTTP
		// proxy at the stub server.
		server = PhoneSetup.start();
		controller = Robolectric.buildActivity(MainActivity.class);
		db = DbHelper.getInstance(controller.get(), "chahaoyou").getWritableDatabase();
	}

	@After
	public void tearDown() throws Exception {
		// Lets requests the activity started finish before the server goes away.
		PhoneSetup.settle();
		server.stop();
		// The flags are static and would otherwise stay on for later tests.
		FeatureFlags.supplyEnabled = FeatureFlags.surveyEnabled = false;
	}

	String grid() {
		return PhoneSetup.text(controller.get().findViewById(R.id.new_catlist_gridview));
	}

	void resume() {
		// Reruns the activity's resume work without recreating it, which picks up rows written
		// since.
		controller.pause().resume();
	}

	@Test
	public void gridShowsEachCategoryWithItsUnreadCountAndTheBadgeTheirSum() throws Exception {
		FeatureFlags.supplyEnabled = FeatureFlags.surveyEnabled = true;
		// The uid 2 row must not count: the survey cell below expects 1, not 2.
		db.execSQL("INSERT INTO message (uid, type, content) VALUES (1, 4, '求购钢材'), (1, 5, '满意度调查'), (2, 5, '别人的')");
		controller.setup();
		assertEquals("新闻公告\n1\n每日话题\n今天聊聊读书\n自定义消息\n1\n活动通知\n2\n生日提醒\n1\n1人今日生日\n"
				+ "供求信息\n1\n问卷调研\n1\n联系人更新\n1\n管理员操作\n1\n", grid());
		// The category counts in the grid above add up as 1+1+2+1+1+1+1+1 = 9; the topic cell
		// shows text instead of a number.
		assertEquals("9", MainActivity.msgBadge.getText().toString());
		db.execSQL("UPDATE user SET is_admin=0");
		resume();
		// The grid drops from nine cells to eight once the user is no longer an admin.
		assertEquals(8, ((GridView) controller.get().findViewById(R.id.new_catlist_gridview)).getCount());
	}

	@Test
	public void badgeShowsDotsForAnUnreadTopicTwentyPlusAboveTwentyAndHidesAtZero() throws Exception {
		controller.setup();
		db.execSQL("INSERT INTO message (uid, type, content, time) VALUES (1, 2, '新话题', 9)");
		resume();
		assertEquals("...", MainActivity.msgBadge.getText().toString());
		assertEquals(View.VISIBLE, MainActivity.msgBadge.getVisibility());
		db.execSQL("UPDATE message SET read_flag=1 WHERE type=2");
		// The flags are off here, so the seeded counts are 9 minus the supply and survey cells,
		// which is 7; adding 14 notices gives 21, which is above 20.
		for (int i = 0; i < 14; i++) {
			db.execSQL("INSERT INTO message (uid, type, content) VALUES (1, 1, '通知')");
		}
		resume();
		assertEquals("20+", MainActivity.msgBadge.getText().toString());
		db.execSQL("UPDATE message SET read_flag=1");
		// The birthday count does not come from a message row, so it needs its own switch before
		// the total can reach zero.
		db.execSQL("UPDATE user SET birthday_remind=0");
		resume();
		assertEquals(View.GONE, MainActivity.msgBadge.getVisibility());
	}

	@Test
	public void birthdayTextsFollowGroupsAndTheReminderSetting() throws Exception {
		controller.setup();
		db.execSQL("UPDATE user SET birthday_remind=0");
		resume();
		// Position 4 is the birthday cell.
		assertEquals("生日提醒已关闭\n点击进入设置开关\n", PhoneSetup.text(gridItem(4)));
		db.execSQL("DELETE FROM groups");
		resume();
		// With no groups, this text replaces the reminder-off text.
		assertEquals("生日提醒\n还没组织？看不了别人生日哦！\n", PhoneSetup.text(gridItem(4)));
	}

	View gridItem(int position) {
		GridView grid = (GridView) controller.get().findViewById(R.id.new_catlist_gridview);
		// A null convertView builds a fresh cell with the adapter's current data.
		return grid.getAdapter().getView(position, null, grid);
	}

	@Test
	public void openingACategoryListsItsMessagesAndClearsItsCount() throws Exception {
		controller.setup();
		GridView grid = (GridView) controller.get().findViewById(R.id.new_catlist_gridview);
		grid.performItemClick(null, 3, 3);
		// Robolectric records the intent instead of launching the activity, so the list is built
		// from it by hand.
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		ListActivity list = Robolectric.buildActivity(MsgListActivity.class, intent).setup().get();
		assertEquals("活动通知", list.getTitle());
		assertEquals("篮球比赛报名\n周末植树活动\n", PhoneSetup.text(list.getListView()));
		resume();
		assertEquals("活动通知\n", PhoneSetup.text(gridItem(3)));
		// Opening the category cleared its two unread items, so the badge goes from 7 to 5.
		assertEquals("5", MainActivity.msgBadge.getText().toString());
		grid.performItemClick(null, 4, 4);
		list = Robolectric.buildActivity(MsgListActivity.class, shadowOf(controller.get()).getNextStartedActivity()).setup().get();
		assertEquals(1, list.getListView().getCount());
	}
}
