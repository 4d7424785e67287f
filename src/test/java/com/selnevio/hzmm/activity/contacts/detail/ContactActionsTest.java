/*
 * Robolectric tests for the contact detail screen's actions: dialing, texting, forwarding,
 * handling the email row, offering to save into the device address book, and correcting numbers.
 * Each test starts a fresh ChatServerStub through PhoneSetup, whose fixture contacts the
 * expectations rely on, and begins with an empty AppConstants.selectedPhone. The static helpers
 * drive the screen as a user would and turn what it launches into strings that can be compared.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.provider.ContactsContract.Data;
import android.provider.ContactsContract.RawContacts;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.selnevio.config.AppConstants;
import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.personal.edit.PersonalEditActivity;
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
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ContactActionsTest {
	ChatServerStub server;
	ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();

	@Before
	public void setUp() throws Exception {
		server = PhoneSetup.start();
		// selectedPhone is static and some tests below set it, so it is cleared before each test.
		AppConstants.selectedPhone = "";
	}

	@After
	public void tearDown() {
		server.stop();
	}

	/**
	 * Grid positions follow the rendered labels: 0 calls, 1 sends an SMS, 2 forwards.
	 */
	static void tapAction(DetailPublicActivity a, int position) {
		((GridView) a.findViewById(R.id.detail_grid)).performItemClick(null, position, position);
	}

	static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	static void confirm() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs whatever the button posted before the test inspects the
		// result.
		shadowOf(Looper.getMainLooper()).idle();
	}

	static String started(DetailPublicActivity a) {
		IntentForResult next = shadowOf(a).getNextStartedActivityForResult();
		// Formats a launch as request code, action and data URI; in these tests code 1 is a dial
		// and code 2 an SMS.
		return next.requestCode + " " + next.intent.getAction() + " " + next.intent.getData();
	}

	@Test
	public void callAsksForTheNumberByHowManyTheContactHas() {
		// Contact 2 has one number, so a confirm dialog names it. Contact 1 has two, so a list is
		// offered and item 1 picks the landline. Contact 3 has none, and only a toast appears.
		DetailPublicActivity a = DetailPublicActivityTest.open(2);
		tapAction(a, 0);
		assertEquals("您要拨打的号码为：13900139000", shadowOf(dialog()).getMessage());
		confirm();
		assertEquals("1 android.intent.action.DIAL tel:13900139000", started(a));
		a = DetailPublicActivityTest.open(1);
		tapAction(a, 0);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("1 android.intent.action.DIAL tel:010-66668888", started(a));
		tapAction(DetailPublicActivityTest.open(3), 0);
		assertEquals("对不起，该联系人还没有可用的电话号码", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsFromTheGridAndPhoneRowsDialTextAndCorrect() {
		DetailPublicActivity a = DetailPublicActivityTest.open(1);
		tapAction(a, 1);
		shadowOf(dialog()).clickOnItem(0);
		assertEquals("2 android.intent.action.SENDTO smsto:13800138000", started(a));
		// Row 2 of the phone list adapter holds 010-66668888; its number, SMS and correction views
		// each start their own activity.
		ViewGroup row = (ViewGroup) ((ListView) a.findViewById(R.id.detail_phoneList)).getAdapter().getView(2, null, null);
		row.findViewById(R.id.phone_number).performClick();
		assertEquals("1 android.intent.action.DIAL tel:010-66668888", started(a));
		row.findViewById(R.id.phone_sms).performClick();
		assertEquals("2 android.intent.action.SENDTO smsto:010-66668888", started(a));
		row.findViewById(R.id.phone_link).performClick();
		assertEquals(CorrectPhoneActivity.class.getName(),
				shadowOf(a).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void forwardSharesTheNameAndNumbers() {
		DetailPublicActivity a = DetailPublicActivityTest.open(1);
		tapAction(a, 2);
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, intent.getAction());
		// The shared text is the name followed by every number, separated by spaces.
		assertEquals("李明 13800138000 010-66668888", intent.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void emailRowCopiesOrMails() {
		DetailPublicActivity a = DetailPublicActivityTest.open(1);
		((ListView) a.findViewById(R.id.detail_connectList)).performItemClick(null, 1, 1);
		shadowOf(dialog()).clickOnItem(0);
		ClipboardManager clipboard = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("liming@example.com", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		((ListView) a.findViewById(R.id.detail_connectList)).performItemClick(null, 1, 1);
		shadowOf(dialog()).clickOnItem(1);
		assertEquals("mailto:liming@example.com", shadowOf(a).getNextStartedActivity().getDataString());
	}

	String addressBook() {
		// Lists every Data row as rawId:DATA1 in insertion order, so a test can compare the whole
		// provider contents as one string.
		Cursor cursor = resolver.query(Data.CONTENT_URI, new String[] {Data.RAW_CONTACT_ID, Data.DATA1}, null, null, "_id");
		StringBuilder rows = new StringBuilder();
		while (cursor.moveToNext()) {
			rows.append(cursor.getLong(0)).append(':').append(cursor.getString(1)).append(' ');
		}
		cursor.close();
		return rows.toString();
	}

	void promptAndSave(DetailPublicActivity a) {
		// Request code 1 with a null intent is the result that brings up the prompt to save the
		// shown contact.
		a.onActivityResult(1, 0, null);
		assertEquals("保存联系人", shadowOf(dialog()).getTitle());
		confirm();
	}

	@Test
	public void saveWritesANewLocalContact() {
		promptAndSave(DetailPublicActivityTest.open(1));
		// A new raw contact gets id 1, with the name row first, then both numbers, then the email.
		assertEquals("1:李明 1:13800138000 1:010-66668888 1:liming@example.com ", addressBook());
	}

	@Test
	public void saveWithASameNameContactMergesTheMissingNumbers() {
		// Seeds raw contact 1 with the same name and only the mobile number, so the merge still
		// has the landline and the email to add.
		resolver.insert(RawContacts.CONTENT_URI, new ContentValues());
		for (String[] row : new String[][] {{StructuredName.CONTENT_ITEM_TYPE, "李明"}, {Phone.CONTENT_ITEM_TYPE, "13800138000"}}) {
			ContentValues values = new ContentValues();
			values.put(Data.RAW_CONTACT_ID, 1);
			values.put(Data.MIMETYPE, row[0]);
			values.put(Data.DATA1, row[1]);
			resolver.insert(Data.CONTENT_URI, values);
		}
		promptAndSave(DetailPublicActivityTest.open(1));
		assertEquals("本地已有【李明】，点击合并", shadowOf(dialog()).getTitle());
		assertEquals("[李明: 13800138000, 创建新的联系人]", java.util.Arrays.toString(shadowOf(dialog()).getItems()));
		shadowOf(dialog()).clickOnItem(0);
		// The rows match a fresh save under raw id 1, showing that the existing contact was
		// extended and no second contact was created.
		assertEquals("1:李明 1:13800138000 1:010-66668888 1:liming@example.com ", addressBook());
	}

	@Test
	public void noSavePromptWithFlagZeroOrAValidOwnNumber() {
		// A flag of 0 in the groups table turns the save prompt off.
		DbHelper.getInstance(RuntimeEnvironment.getApplication(), "chahaoyou").getWritableDatabase()
				.execSQL("UPDATE groups SET flag_msg_savenative=0");
		DetailPublicActivityTest.open(1).onActivityResult(1, 0, null);
		assertNull(ShadowAlertDialog.getLatestDialog());
		// With a valid own number set, the result for contact 2 under request code 2 raises no
		// prompt either.
		AppConstants.selectedPhone = "13812345678";
		DetailPublicActivityTest.open(2).onActivityResult(2, 0, null);
		assertNull(ShadowAlertDialog.getLatestDialog());
	}

	static void saveNumber(Class<? extends CorrectPhoneActivity> type, String number) {
		// The phone extra is the number being corrected; the form's first child is the input field
		// and its second child is the save button.
		Intent intent = new Intent().putExtra("phone", "010-66668888");
		CorrectPhoneActivity edit = Robolectric.buildActivity(type, intent).setup().get();
		ViewGroup form = (ViewGroup) ((ViewGroup) edit.findViewById(android.R.id.content)).getChildAt(0);
		((EditText) form.getChildAt(0)).setText(number);
		form.getChildAt(1).performClick();
	}

	@Test
	public void correctingANumberStoresItInTheContactsRowAndTheOwnNumberInTheSetting() {
		DetailPublicActivityTest.open(1);
		saveNumber(CorrectPhoneActivity.class, "");
		assertEquals("号码不能为空", ShadowToast.getTextOfLatestToast());
		saveNumber(CorrectPhoneActivity.class, "010-12345678");
		DbHelper db = DbHelper.getInstance(RuntimeEnvironment.getApplication(), "chahaoyou");
		// The corrected landline lands in phone_2, while phone keeps the mobile number.
		Cursor contact = db.queryContact(1, 1);
		contact.moveToNext();
		assertEquals("13800138000 010-12345678", contact.getString(contact.getColumnIndex("phone")) + " "
				+ contact.getString(contact.getColumnIndex("phone_2")));
		contact.close();
		// The PersonalEditActivity subclass saves the number as the user's own, both in
		// AppConstants and in the selected_phone setting.
		saveNumber(PersonalEditActivity.class, "13812345678");
		assertEquals("13812345678 13812345678", AppConstants.selectedPhone + " " + db.getSetting("selected_phone"));
	}
}
