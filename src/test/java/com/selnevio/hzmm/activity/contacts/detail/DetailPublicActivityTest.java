/*
 * Robolectric tests that the contact detail screen renders fixture contacts 1 to 3 and the unknown
 * id 99 into its header, action grid and topic lists, hides empty modules, and handles its action
 * bar. Each test starts ChatServerStub and shares the app's "chahaoyou" database, which some tests
 * change before they open the screen.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DatabaseUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnevio.hzmm.activity.R;
import com.selnevio.lib.config.LibConfig;
import com.selnevio.lib.utils.db.DbHelper;
import com.selnevio.stub.ChatServerStub;
import com.selnevio.stub.PhoneSetup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class DetailPublicActivityTest {
	ChatServerStub server;
	DbHelper db;

	@Before
	public void setUp() throws Exception {
		server = PhoneSetup.start();
		db = DbHelper.getInstance(RuntimeEnvironment.getApplication(), "chahaoyou");
	}

	@After
	public void tearDown() {
		server.stop();
		// supplyDemandMode is a static switch, so it is reset here to keep it from leaking into
		// other tests.
		LibConfig.supplyDemandMode = false;
	}

	static DetailPublicActivity open(int cid) {
		// pgfid carries the contact id; pgid is fixed at 10.
		Intent intent = new Intent().putExtra("pgfid", cid).putExtra("pgid", 10);
		return Robolectric.buildActivity(DetailPublicActivity.class, intent).setup().get();
	}

	static String text(DetailPublicActivity activity, int id) {
		return PhoneSetup.text(activity.findViewById(id));
	}

	@Test
	public void fullContactShowsEveryModule() {
		// Gives contact 1 a full birthday; 03-25 maps to 白羊座, which appears both in the header and
		// next to the date.
		db.getWritableDatabase().execSQL("UPDATE contact SET birthday='1980-03-25' WHERE cid=1");
		DetailPublicActivity a = open(1);
		assertEquals("李明\n主任\n男\n白羊座\n", text(a, R.id.detail_line_up));
		assertEquals("打电话\n发短信\n转发\n", text(a, R.id.detail_grid));
		assertEquals("手机\n13800138000\n短信\n纠错\n电话\n010-66668888\n短信\n纠错\n", text(a, R.id.detail_phoneList));
		assertEquals("邮箱\nliming@example.com\nQQ\n12345\n微信\nliming\n微博\n@liming\n", text(a, R.id.detail_connectList));
		assertEquals("单位职务\n办公室主任\n联系地址\n长安街1号\n文化程度\n研究生\n职称\n高级经济师\n", text(a, R.id.detail_workList));
		assertEquals("上级组织\n市委\n基层组织\n第一支部\n盟市委职务\n主任\n基层职务\n支部委员\n人大政协\n政协委员\n",
				text(a, R.id.detail_educationList));
		assertEquals("生日\n1980-03-25  白羊座\n籍贯\n广东 广州\n常驻地\n北京 石景山\n爱好特长\n书法\n", text(a, R.id.detail_familyList));
		assertEquals("单位地址\n长安街2号\n家庭地址\n朝阳区和平里\n备注\n常驻北京\n入盟时间\n07-01\n", text(a, R.id.detail_otherList));
		// Opening the screen stamps a nonzero view_time on the contact's row.
		assertEquals(1, DatabaseUtils.queryNumEntries(db.getReadableDatabase(), "contact", "view_time > 0 AND cid=1"));
	}

	@Test
	public void sparseContactHidesEmptyModulesAndTheZeroYear() {
		DetailPublicActivity a = open(2);
		// Contact 2's birthday has a zero year, so only MM-DD and a sign are shown; the test does
		// not fix the month or the day.
		assertTrue(text(a, R.id.detail_familyList).matches("生日\n\\d\\d-\\d\\d  ..座\n"));
		assertEquals("", text(a, R.id.detail_connectList) + text(a, R.id.detail_workList)
				+ text(a, R.id.detail_educationList) + text(a, R.id.detail_otherList));
		a = open(3);
		assertEquals("张三\n", text(a, R.id.detail_line_up));
		// Contact 3 has only a name, so the header shows nothing else and the phone list is
		// removed from the layout.
		assertEquals(View.GONE, a.findViewById(R.id.detail_phoneList).getVisibility());
	}

	@Test
	public void supplyDemandModeLabelsTheOtherModule() {
		LibConfig.supplyDemandMode = true;
		// In this mode the first rows become 供应 and 需求, filled from the home address and work
		// address values.
		assertTrue(text(open(1), R.id.detail_otherList).startsWith("供应\n朝阳区和平里\n需求\n长安街2号\n"));
	}

	@Test
	public void unknownContactGivesABlankScreen() {
		DetailPublicActivity a = open(99);
		assertEquals("", ((TextView) a.findViewById(R.id.detail_name)).getText().toString());
		// With no matching row the name view is empty, and the action grid is the only visible
		// text on the screen.
		assertEquals("打电话\n发短信\n转发\n", PhoneSetup.text(a.findViewById(android.R.id.content)));
	}

	@Test
	public void actionBarMenuAndUpFinishWithTheSlideBack() {
		DetailPublicActivity a = open(1);
		assertEquals("联系人详情", a.getSupportActionBar().getTitle());
		RoboMenu menu = new RoboMenu(a);
		a.onCreatePanelMenu(Window.FEATURE_OPTIONS_PANEL, menu);
		assertEquals(false, menu.findItem(R.id.detail_edit).isVisible());
		// Selecting android.R.id.home finishes the activity with pushin_fromleft as its enter
		// transition.
		a.onMenuItemSelected(Window.FEATURE_OPTIONS_PANEL, menu.add(0, android.R.id.home, 0, ""));
		assertTrue(a.isFinishing());
		assertEquals(R.anim.pushin_fromleft, shadowOf(a).getPendingTransitionEnterAnimationResourceId());
	}
}
