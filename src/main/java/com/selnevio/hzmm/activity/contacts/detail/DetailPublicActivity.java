/*
 * Shows one contact's details, read-only, from the local database. onCreate reads the contact row
 * for the ids passed in the intent and builds a ContactDetail. It then fills a header and six list
 * sections, each led by a blank header entry and hidden when nothing follows that entry. The
 * activity exposes choosePhone, showEmailActions and showMergeContactDialog to other classes, and
 * they work on the shared fields contact, phoneKeys, phoneItems and matchingContacts. choosePhone
 * fills the two arrays before its dialog opens. showMergeContactDialog needs matchingContacts,
 * which promptSaveContact sets. When request code 1 or 2 returns, promptSaveContact may offer to
 * save the contact to the device address book.
 */
package com.selnevio.hzmm.activity.contacts.detail;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.selnevio.config.AppConstants;
import com.selnevio.hzmm.activity.ExitApplication;
import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.personal.edit.PersonalEditActivity;
import com.selnevio.lib.config.LibConfig;
import com.selnevio.lib.entity.ContactDetail;
import com.selnevio.lib.entity.DetailItem;
import com.selnevio.lib.entity.LocalContact;
import com.selnevio.lib.entity.PhoneItem;
import com.selnevio.lib.utils.adapter.ActionGridAdapter;
import com.selnevio.lib.utils.adapter.DetailItemAdapter;
import com.selnevio.lib.utils.adapter.PhoneItemAdapter;
import com.selnevio.lib.utils.db.DbHelper;
import com.selnevio.lib.utils.utils.ActionBarUtil;
import com.selnevio.lib.utils.utils.ContactUtil;
import com.selnevio.lib.utils.utils.ListViewUtil;
import com.selnevio.lib.utils.utils.TextUtil;
import com.selnevio.phone.check.PhoneChecker;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DetailPublicActivity extends SherlockActivity {
	
	/**
	 * Set to the running instance at the very end of onCreate, so it is only non-null once every
	 * view and list has been built; the newest created instance overwrites any earlier one.
	 */
	public static DetailPublicActivity currentActivity;
	
	/**
	 * Static, so it is shared by every instance; onCreateOptionsMenu assigns it and hides it, and
	 * nothing in this class shows it again.
	 */
	public static MenuItem		editMenuItem;//修改按钮

	//每个页面都用到的变量
	private final String			tag = "DetailPublicActivity";
	/**
	 * Never null after onCreate: a missing database row still yields a ContactDetail holding empty
	 * strings and zero region codes.
	 */
	ContactDetail		contact = null;
	DbHelper			database = null;
	/**
	 * Created once in onCreate and used only in onActivityResult to check
	 * AppConstants.selectedPhone.
	 */
	private PhoneChecker	phoneChecker;
	
	//电话选择窗口用到的变量
	private CharSequence[]	phoneItems = null;
	/**
	 * Always assigned together with phoneItems and holding the same numbers in the same order, so
	 * an index picked in the dialog maps to the same number in either array.
	 */
	CharSequence[]    		phoneKeys = null;

	//空白模块A、B、C、D标题
	private final String	blankA = "", blankB = "";
	/**
	 * Empty and never reassigned here; it is passed both as the header entry title and as the
	 * adapter's title for the work section.
	 */
	private String workTitle = "";
	private final String	blankC = "", blankD = "";
	/**
	 * Same role as workTitle, but for the last section.
	 */
	private String	otherTitle = "";
	
    //顶部基本信息相关变量
    private GridView 				actionGrid;
    /**
     * Raw list of maps, each holding an "ItemImage" drawable id and an "ItemText" label, in the
     * order the grid shows them.
     */
    private ArrayList 				actionItems;
    private ActionGridAdapter  			actionAdapter;
    private TextView 				avatarDefaultView;
    /**
     * Each of these keeps its layout text when the matching contact field is empty.
     */
    private TextView        		nameView, gradeView, sexView,constellationView;
	
	//电话模块
    private ListView				phoneList = null;
    /**
     * Like the other entry lists, index 0 is a blank header, so size 1 means the section has no
     * data.
     */
    private List					phoneEntries = null;
    
    //联系模块
    private ListView				connectList = null;
    List							connectEntries = null;
    
    //单位模块
    private ListView				workList = null;
    private List					workEntries = null;
    
    //教育模块
    private ListView     	 		educationList = null;
    private List	     			educationEntries = null;
    
    //家庭模块
    private ListView     			familyList = null;
    private List	    	 		familyEntries = null;
    
    //其它模块
    private ListView     	 		otherList = null;
    private List						otherEntries = null;
    
    //保存联系人 用到的变量
    List<LocalContact> 	matchingContacts = null;
    

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The theme has to be set before super.onCreate and setContentView, or the views are
		// inflated with the default theme.
		this.setTheme(R.style.Theme_Chahaoyou_SingleIcon);
		super.onCreate(savedInstanceState);
        // Registers this activity with the ExitApplication singleton.
        ExitApplication.getInstance().addActivity(this);
		// Both layouts must define every view id looked up below, because the lookups do not
		// depend on the mode.
		if(LibConfig.supplyDemandMode) {
            this.setContentView(R.layout.msg_supply_detail);
        } else {
            this.setContentView(R.layout.detail);
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_NOSENSOR);//不随传感器旋转
		
        // Action Bar 
        ActionBar actionbar = getSupportActionBar();
        actionbar.setBackgroundDrawable(getBaseContext().getResources().getDrawable(R.drawable.bg_actionbar));
        actionbar.setDisplayHomeAsUpEnabled(true);//logo划过后的动作，使能
		// The fixed icon is set only when ActionBarUtil reports no custom icon for this activity.
		if(!ActionBarUtil.isCustomIconUsed(this, R.drawable.icon_pre)){
			actionbar.setIcon(R.drawable.icon_pre);
		}
        ActionBarUtil.setTitle(this, true, "联系人详情", R.drawable.icon_pre);
        
        //数据库初始化
        database = DbHelper.getInstance(this, "chahaoyou");
    	phoneChecker = new PhoneChecker(this);
		
    	//================从intent中读取联系人的编号和分区编号================
    	Intent intent = getIntent();
    	// Both ids fall back to 0 when the extra is absent; 0 is then used for the database lookup
    	// as is.
    	int contactId = intent.getIntExtra("pgfid", 0);
    	int groupId = intent.getIntExtra("pgid", 0);
    	
    	//================从数据库中一次性读取联系人所有信息================
    	Cursor contactCursor = database.queryContact(database.getCurrentDirectory(), contactId);
    	
    	//================将所有信息载入数据结构contact================
    	if(contactCursor.moveToNext()) {
    		// Only the first row is read. getColumnIndex gives -1 for an unknown column and the
    		// getter then throws, so every listed column must be present in the query result.
    		contact = new ContactDetail(contactId,
							    				groupId,
							    				contactCursor.getString(contactCursor.getColumnIndex("name")),
							    				contactCursor.getString(contactCursor.getColumnIndex("gender")),
							    				contactCursor.getString(contactCursor.getColumnIndex("grade")),
							    				contactCursor.getString(contactCursor.getColumnIndex("phone")),
							    				contactCursor.getString(contactCursor.getColumnIndex("phone_2")),
							    				contactCursor.getString(contactCursor.getColumnIndex("phone_3")),
							    				contactCursor.getString(contactCursor.getColumnIndex("phone_4")),
							    				contactCursor.getString(contactCursor.getColumnIndex("email")),
							    				contactCursor.getString(contactCursor.getColumnIndex("qq")),
							    				contactCursor.getString(contactCursor.getColumnIndex("inner_position")),
							    				contactCursor.getString(contactCursor.getColumnIndex("company")),
							    				contactCursor.getString(contactCursor.getColumnIndex("depart")),
							    				contactCursor.getString(contactCursor.getColumnIndex("position")),
							    				contactCursor.getString(contactCursor.getColumnIndex("birthday")),
							    				contactCursor.getString(contactCursor.getColumnIndex("school")),
							    				contactCursor.getString(contactCursor.getColumnIndex("major")),
							    				contactCursor.getString(contactCursor.getColumnIndex("classes")),
							    				contactCursor.getString(contactCursor.getColumnIndex("student_id")),
							    				contactCursor.getInt(contactCursor.getColumnIndex("province")),
							    				contactCursor.getInt(contactCursor.getColumnIndex("city")),
							    				contactCursor.getInt(contactCursor.getColumnIndex("province_n")),
							    				contactCursor.getInt(contactCursor.getColumnIndex("city_n")),
							    				contactCursor.getString(contactCursor.getColumnIndex("address")),
							    				contactCursor.getString(contactCursor.getColumnIndex("home")),
							    				contactCursor.getString(contactCursor.getColumnIndex("sign")),
							    				contactCursor.getString(contactCursor.getColumnIndex("remark")),
							    				contactCursor.getString(contactCursor.getColumnIndex("weibo")),
							    				contactCursor.getString(contactCursor.getColumnIndex("weixin")),
							    				contactCursor.getString(contactCursor.getColumnIndex("join_time")),
							    				contactCursor.getString(contactCursor.getColumnIndex("groupby")),
							    				this);
    	}
    	else {
    		//防止出现找不到该联系人记录的情况，这时不载入联系人数据
    		contact = new ContactDetail(contactId,
							    				groupId,
							    				"", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", 0, 0, 0, 0, "", "", "", "", "", "",	"", "", this);
    	}
    	// Closed only after all values have been copied into contact; the cursor is not used after
    	// this.
    	contactCursor.close();
		
    	//==================载入并初始化联系人动作控件============================
        actionItems = new ArrayList();
        
        // Grid positions follow insertion order: 0 call, 1 SMS, 2 forward.
        // ActionGridItemClickListener receives this activity together with those positions.
        HashMap<String, Object> item1 = new HashMap<String, Object>();
        item1.put("ItemImage", R.drawable.icon_call_shortcut);
        item1.put("ItemText", "打电话");
        actionItems.add(item1);
        
        HashMap<String, Object> item2 = new HashMap<String, Object>();
        item2.put("ItemImage", R.drawable.icon_sendmessage_shortcut);
        item2.put("ItemText", "发短信");
        actionItems.add(item2);
        
        HashMap<String, Object> item3 = new HashMap<String, Object>();
        item3.put("ItemImage", R.drawable.icon_sharecontact_shortcut);
        item3.put("ItemText", "转发");
        actionItems.add(item3);
        
        actionAdapter = new ActionGridAdapter(this, actionItems, false);

        actionGrid = (GridView)findViewById(R.id.detail_grid);
        actionGrid.setAdapter(actionAdapter);
        actionGrid.setOnItemClickListener(new ActionGridItemClickListener(this));
		
		//======================显示基本信息===================================  
        avatarDefaultView = (TextView) findViewById(R.id.detail_avatar_default);
        nameView = (TextView) findViewById(R.id.detail_name);
		gradeView = (TextView) findViewById(R.id.detail_grade);
        sexView = (TextView) findViewById(R.id.detail_sex);
		constellationView = (TextView) findViewById(R.id.detail_constellation);
				
		// The default avatar placeholder is always hidden on this screen.
		avatarDefaultView.setVisibility(View.GONE);
		
		if (contact.name != null && !contact.name.equals(""))
			nameView.setText(contact.name);
		if (contact.grade != null && !contact.grade.equals(""))
			gradeView.setText(contact.grade);
		// Only "m" and "f" are mapped; any other value leaves the sex view unchanged.
		if (contact.gender != null && !contact.gender.equals("")) {
			if(contact.gender.equals("m"))
				sexView.setText("男");
			else if (contact.gender.equals("f"))
				sexView.setText("女");
		}
		
		// Expects a date laid out as yyyy-MM-dd. For example, "1985-03-21" gives month 3 (chars
		// 5–6) and day 21 (chars 8–9). A non-blank value shorter than 10 characters, or one with
		// non-digits in those places, throws and stops onCreate.
		if(!TextUtil.isBlank(contact.birthday)) {
			int month = Integer.parseInt(contact.birthday.substring(5, 7));
			int day = Integer.parseInt(contact.birthday.substring(8, 10));
			constellationView.setText(ContactUtil.getConstellation(month, day));
		}
		
		//调整
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		//布局的边距
		layoutParams.setMargins(48, 35, 0, 0);
		//匹配布局显示
		LinearLayout linearLayout = (LinearLayout)this.findViewById(R.id.detail_line_up);
		linearLayout.setLayoutParams(layoutParams);
		
		//======================显示电话模块===================================  
        
        phoneList = (ListView) this.findViewById(R.id.detail_phoneList);
        
        phoneEntries = new ArrayList();
        // Header row with no number. The empty-section test further down relies on it always being
        // at index 0.
        PhoneItem blankPhoneEntry = new PhoneItem("", null, null, false);
        phoneEntries.add(blankPhoneEntry);
        // Only non-empty numbers get a row. Each PhoneItem is given the number twice, and the rows
        // follow the same order as choosePhone's arrays.
        if (!TextUtil.isEmpty(contact.mobile)) {
	        PhoneItem mobilePhoneEntry = new PhoneItem("手机", contact.mobile, contact.mobile, false);
	        phoneEntries.add(mobilePhoneEntry);
        }
        if (!TextUtil.isEmpty(contact.telephone)) {
	        PhoneItem phonePhoneEntry = new PhoneItem("电话", contact.telephone, contact.telephone, false);
	        phoneEntries.add(phonePhoneEntry);
        }
        if (!TextUtil.isEmpty(contact.companyPhone)) {
	        PhoneItem companyPhoneEntry = new PhoneItem("单位电话", contact.companyPhone, contact.companyPhone, false);
	        phoneEntries.add(companyPhoneEntry);
        }
        if (!TextUtil.isEmpty(contact.homePhone)) {
	        PhoneItem homePhoneEntry = new PhoneItem("家庭电话", contact.homePhone, contact.homePhone, false);
	        phoneEntries.add(homePhoneEntry);
        }
        
        // The adapter is given this activity as a context, plus two activity classes to work with.
        PhoneItemAdapter phoneAdapter = new PhoneItemAdapter(this,phoneEntries, "", this, CorrectPhoneActivity.class, PersonalEditActivity.class, true);
        phoneList.setAdapter(phoneAdapter);
		
		//======================显示联系模块===================================  
        
        connectList = (ListView) this.findViewById(R.id.detail_connectList);
        
        connectEntries = new ArrayList();
        // Blank header, as in the phone section, so size 1 later means no channels.
        DetailItem blankEntry = new DetailItem("", null, false);
        connectEntries.add(blankEntry);
        if (!TextUtil.isEmpty(contact.email)) {
        	DetailItem emailEntry = new DetailItem("邮箱", contact.email, false);
        	connectEntries.add(emailEntry);
        }
        if (!TextUtil.isEmpty(contact.qq)) {
	        DetailItem qqEntry = new DetailItem("QQ", contact.qq, false);
	        connectEntries.add(qqEntry);
        }
        if (!TextUtil.isEmpty(contact.weixin)) {
	        DetailItem weixinEntry = new DetailItem("微信", contact.weixin, false);
	        connectEntries.add(weixinEntry);
        }
        if (!TextUtil.isEmpty(contact.weibo)) {
	        DetailItem weiboEntry = new DetailItem("微博", contact.weibo, false);
	        connectEntries.add(weiboEntry);
        }
        
        DetailItemAdapter connectAdapter = new DetailItemAdapter(this,connectEntries, "");
        connectList.setAdapter(connectAdapter);
        
        // Receives this activity, which gives the listener access to contact and to
        // showEmailActions.
        connectList.setOnItemClickListener(new ConnectItemClickListener(this));
        
        //======================显示单位模块===================================  
        
        workList = (ListView) this.findViewById(R.id.detail_workList);
        workEntries = new ArrayList();
        // The header entry takes workTitle rather than a literal, unlike the other sections.
        DetailItem blankEntry2 = new DetailItem(workTitle, null, false);
        workEntries.add(blankEntry2);
        if (!TextUtil.isEmpty(contact.jobPosition)) {
	        DetailItem positionEntry = new DetailItem("单位职务", contact.jobPosition, false);
	        workEntries.add(positionEntry);
        }
        if (!TextUtil.isEmpty(contact.contactAddress)) {
	        DetailItem addressEntry = new DetailItem("联系地址", contact.contactAddress, false);
	        workEntries.add(addressEntry);
        }
        if (!TextUtil.isEmpty(contact.education)) {
	        DetailItem educationEntry = new DetailItem("文化程度", contact.education, false);
	        workEntries.add(educationEntry);
        }
        if (!TextUtil.isEmpty(contact.jobTitle)) {
	        DetailItem jobTitleEntry = new DetailItem("职称", contact.jobTitle, false);
	        workEntries.add(jobTitleEntry);
        }
        
        DetailItemAdapter workAdapter = new DetailItemAdapter(this, workEntries, workTitle);
        workList.setAdapter(workAdapter);     
        
        //======================显示教育模块===================================  
        
        educationList = (ListView) this.findViewById(R.id.detail_educationList);
        educationEntries = new ArrayList();
        DetailItem blankEntry3 = new DetailItem("", null, false);
        educationEntries.add(blankEntry3);
        if (!TextUtil.isEmpty(contact.superiorOrg)) {
	        DetailItem superiorOrgEntry = new DetailItem("上级组织", contact.superiorOrg, false);
	        educationEntries.add(superiorOrgEntry);
        }
        if (!TextUtil.isEmpty(contact.grassrootsOrg)) {
	        DetailItem grassrootsOrgEntry = new DetailItem("基层组织", contact.grassrootsOrg, false);
	        educationEntries.add(grassrootsOrgEntry);
        }
        // grade shows both in the header gradeView and as a row here, under its own label.
        if (!TextUtil.isEmpty(contact.grade)) {
	        DetailItem gradeEntry = new DetailItem("盟市委职务", contact.grade, false);
	        educationEntries.add(gradeEntry);
        }
        if (!TextUtil.isEmpty(contact.grassrootsPosition)) {
	        DetailItem grassrootsPositionEntry = new DetailItem("基层职务", contact.grassrootsPosition, false);
	        educationEntries.add(grassrootsPositionEntry);
        }
        
        if (!TextUtil.isEmpty(contact.congressPosition)) {
	        DetailItem congressPositionEntry = new DetailItem("人大政协", contact.congressPosition, false);
	        educationEntries.add(congressPositionEntry);
        }
        
        DetailItemAdapter educationAdapter = new DetailItemAdapter(this, educationEntries, "");
        educationList.setAdapter(educationAdapter);      
        
        //======================显示家庭爱好模块===================================  
        
        familyList = (ListView) this.findViewById(R.id.detail_familyList);
        familyEntries = new ArrayList();
        DetailItem blankEntry9 = new DetailItem("", null, false);
        familyEntries.add(blankEntry9);
        
        // Same yyyy-MM-dd parsing rule as the header. A year part of "0000" drops the first five
        // characters: "0000-03-21" shows "03-21" plus two spaces and the sign, while "1985-03-21"
        // keeps the full date.
        if (!TextUtil.isBlank(contact.birthday)) {
	        DetailItem birthdayEntry = new DetailItem();
	        birthdayEntry.setTitle("生日");
	        int month = Integer.parseInt(contact.birthday.substring(5, 7));
	        int day = Integer.parseInt(contact.birthday.substring(8, 10));
	        if (contact.birthday.substring(0, 4).equals("0000"))
	        	birthdayEntry.setValue(contact.birthday.substring(5) + "  " + ContactUtil.getConstellation(month, day));
	        else
	        	birthdayEntry.setValue(contact.birthday + "  " + ContactUtil.getConstellation(month, day));
	        // Marked plain after the title and value are set with setters, unlike the other rows,
	        // which get their values from the constructor.
	        birthdayEntry.markPlain();
	        familyEntries.add(birthdayEntry);
        }
        
        // A row is added only when the province and city pair maps to a non-zero region code. The
        // blank contact built for a missing row has zeros here and so gets no row.
        if (TextUtil.getRegionCode(contact.nativeProvince, contact.nativeCity) != 0) {
	        DetailItem homeLocationEntry = new DetailItem("籍贯", TextUtil.getRegionName(contact.nativeProvince, contact.nativeCity), false);
	        familyEntries.add(homeLocationEntry);
        }
        
        // Same rule for the residence pair, with province and city rather than the _n fields.
        if (TextUtil.getRegionCode(contact.province, contact.city) != 0) {
	        DetailItem livingLocationEntry = new DetailItem("常驻地", TextUtil.getRegionName(contact.province, contact.city), false);
	        familyEntries.add(livingLocationEntry);
        }

        if (!TextUtil.isEmpty(contact.hobbies)) {
	        DetailItem hobbiesEntry = new DetailItem("爱好特长", contact.hobbies, false);
	        familyEntries.add(hobbiesEntry);
        }
        
        DetailItemAdapter familyAdapter = new DetailItemAdapter(this, familyEntries, "");
        familyList.setAdapter(familyAdapter);
        
        //======================显示其它模块===================================  
        
        otherList = (ListView) this.findViewById(R.id.detail_otherList);
        otherEntries = new ArrayList();
        DetailItem blankEntry10 = new DetailItem(otherTitle, null, false);
        otherEntries.add(blankEntry10);
        
        // In supply/demand mode the same two fields are given other labels and swap places: home
        // comes first, as supply, and address second, as demand. Otherwise address is listed
        // first, then home.
        if (LibConfig.supplyDemandMode) {
        	if (!TextUtil.isEmpty(contact.home)) {
		        DetailItem supplyEntry = new DetailItem("供应", contact.home, false);
		        otherEntries.add(supplyEntry);
	        }
	        
	        if (!TextUtil.isEmpty(contact.address)) {
		        DetailItem demandEntry = new DetailItem("需求", contact.address, false);
		        otherEntries.add(demandEntry);
	        }
        }
        else {
	        if (!TextUtil.isEmpty(contact.address)) {
		        DetailItem addressEntry = new DetailItem("单位地址", contact.address, false);
		        otherEntries.add(addressEntry);
	        }
	        
	        if (!TextUtil.isEmpty(contact.home)) {
		        DetailItem homeEntry = new DetailItem("家庭地址", contact.home, false);
		        otherEntries.add(homeEntry);
	        }
        }
                
        if (!TextUtil.isEmpty(contact.remark)) {
	        DetailItem remarkEntry = new DetailItem("备注", contact.remark, false);
	        otherEntries.add(remarkEntry);
        }
        
        if (!TextUtil.isBlank(contact.joinTime)) {
	        DetailItem joinTimeEntry = new DetailItem();
	        joinTimeEntry.setTitle("入盟时间");
	        // Unlike birthday, the length is checked first, so a short value is shown as it is
	        // instead of throwing. "0000-05-01" shows "05-01".
	        if(contact.joinTime.length() >= 10 && contact.joinTime.substring(0, 4).equals("0000"))
	        	joinTimeEntry.setValue(contact.joinTime.substring(5));
	        else
	        	joinTimeEntry.setValue(contact.joinTime);
	        joinTimeEntry.markPlain();
	        otherEntries.add(joinTimeEntry);
        }
        
        DetailItemAdapter otherAdapter = new DetailItemAdapter(this, otherEntries, otherTitle);
        otherList.setAdapter(otherAdapter);    
		
        //======================调整各item高度至统一高度===================================  
        
        ListViewUtil.setPhoneListViewHeight(phoneList);
        ListViewUtil.setListViewHeight(connectList);
        ListViewUtil.setListViewHeight(workList);
        ListViewUtil.setListViewHeight(educationList);
        ListViewUtil.setListViewHeight(familyList);
        ListViewUtil.setListViewHeight(otherList);
        
        //如果模块为空，则整个模块不显示
        if (phoneEntries.size() == 1)
        	phoneList.setVisibility(View.GONE);
        if (connectEntries.size() == 1)
        	connectList.setVisibility(View.GONE);
        if (workEntries.size() == 1)
        	workList.setVisibility(View.GONE);
        if (educationEntries.size() == 1)
        	educationList.setVisibility(View.GONE);
        if (familyEntries.size() == 1)
        	familyList.setVisibility(View.GONE);
        if (otherEntries.size() == 1) {
        	otherList.setVisibility(View.GONE);
        }
		
        // 更新被查看的最后时间列
        database.updateContactTime(database.getCurrentDirectory(), contact.groupId, contact.contactId, 3, System.currentTimeMillis() / 1000);
        
        //================读取默认使用的电话号码================
      	if(TextUtil.isEmpty(AppConstants.selectedPhone)) {
      		// Loaded from settings only when the process-wide value is empty, so a number picked
      		// earlier in this process is kept.
      		AppConstants.selectedPhone = database.getSetting("selected_phone");
      	}
      	
      	DetailPublicActivity.currentActivity = this;
	}
	
	// 弹出保存联系人对话框
    private void promptSaveContact() {
    	// Local contacts are matched by name only. Numbers and email are compared below.
    	matchingContacts = ContactUtil.findLocalContacts(this, contact.name);
    	int count = matchingContacts.size();
    	// Saving is offered only when this per-group flag equals 1. Any other value means no
    	// dialog in either branch.
    	int flagSaveNative = database.getGroupFlag(contact.groupId, "flag_msg_savenative");
    	// No local contact with this name: offer to save a new entry.
    	if (count == 0 && flagSaveNative == 1) {
	    	new  AlertDialog.Builder(this)
				.setTitle("保存联系人")
				.setMessage("您是否要保存【" + contact.name + "】到本地通讯录？")
				.setPositiveButton("保存", new SaveNewContactListener(this))
				.setNegativeButton("取消", null)
				.setCancelable(true)
				.show();
    	}
    	else {        	
    		// A name match counts as the same contact only if it holds the mobile, telephone,
    		// companyPhone and email all at once. homePhone is not compared. Example: two matches,
    		// one lacking the email, one holding all four, gives true and no dialog.
    		boolean contactsExist = false;
            for (int i = 0; i < count; i++) {
            	LocalContact matchingContact = matchingContacts.get(i);
            	if (
					matchingContact.hasPhone(contact.mobile) && 
					matchingContact.hasPhone(contact.telephone) && 
					matchingContact.hasPhone(contact.companyPhone) && 
					matchingContact.hasEmail(contact.email)
					) 
            	{
            		contactsExist = true;
            	}
            }
            // With count 0 and a flag other than 1, control also reaches here, the loop runs zero
            // times, and the flag test still stops the dialog.
            if (!contactsExist && flagSaveNative == 1){
            	// Same text as the new-contact dialog, but the save listener here deals with a
            	// name that already exists locally.
            	new  AlertDialog.Builder(this)
					.setTitle("保存联系人")
					.setMessage("您是否要保存【" + contact.name + "】到本地通讯录？")
					.setPositiveButton("保存", new SaveExistingNameListener(this))
					.setNegativeButton("取消", null)
					.setCancelable(true)
					.show();
            }
    	}
    }
    
    // 邮箱操作选择对话框
    static void showEmailActions(DetailPublicActivity activity) {
    	// Item index 0 is copy and index 1 is send, as EmailActionListener receives them.
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setTitle("请选择您要做的事情");
    	builder.setItems(new String[] {"复制邮箱", "发送邮件"}, new EmailActionListener(activity));
    	builder.create().show();
    }
    
    // 本地已有同名联系人时，列出供合并，最后一项为新建
    static void showMergeContactDialog(DetailPublicActivity activity) {
    	AlertDialog.Builder builder = new AlertDialog.Builder(activity);
    	builder.setTitle("本地已有【" + activity.contact.name + "】，点击合并");
    	// Needs matchingContacts from an earlier promptSaveContact call on this instance.
    	int count = activity.matchingContacts.size();
    	List<String> items = new ArrayList<String>();
    	for (int i = 0; i < count; i++) {
    		LocalContact matchingContact = activity.matchingContacts.get(i);
    		// String.valueOf turns a null name into the text "null" instead of throwing.
    		items.add(String.valueOf(matchingContact.getName()) + ": " + matchingContact.getPhone());
    	}
    	// Always last, so its index equals the number of matches. With two matches, rows 0 and 1
    	// are contacts and row 2 creates a new one.
    	items.add("创建新的联系人");
    	// The array passed to toArray has room for count entries while the list holds count + 1,
    	// so toArray builds a new array of the right size.
    	builder.setItems(items.toArray(new String[count]), new MergeContactListener(activity));
    	builder.create().show();
    }
    
    @Override
    protected void onActivityResult(int reqCode, int resCode, Intent intent) {
		// Only codes 1 and 2 have a branch. Any other code, and the result code and intent, are
		// ignored.
		switch (reqCode) {
    		case 1:
			case 2:
				// Request codes 1 and 2 are handled the same way; other codes do nothing.
				// The save prompt runs only when the selected number fails the check.
				if (!phoneChecker.isValid(AppConstants.selectedPhone))
					promptSaveContact();
				break;
				
		}
	}
	
	@Override
	public void onBackPressed() {
	 	super.onBackPressed();
	 	// Called after super.onBackPressed so the slide animation replaces the default exit
	 	// transition.
	 	overridePendingTransition(R.anim.pushin_fromleft, R.anim.pushout_toright);
	}
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.details_edit, menu);
		// Kept in the static field so it can be reached outside this method. It starts hidden.
		editMenuItem = menu.findItem(R.id.detail_edit);
		editMenuItem.setVisible(false);
		return super.onCreateOptionsMenu(menu);
    }
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case android.R.id.home:    
				// The action bar home button goes through onBackPressed, so it uses the same
				// slide-out animation.
				onBackPressed();
				break;
			
			default:
				break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
    protected void onPause() {
       	super.onPause();
       	com.a.a.f.a(this);
	}

	@Override
    protected void onResume() {
       	super.onResume();
       	com.a.a.f.b(this);
	}
	
	//================拨打电话===================================
  	public final void choosePhone(String type, DialogInterface.OnClickListener promptListener, DialogInterface.OnClickListener listener) {
  		AlertDialog.Builder builder = new AlertDialog.Builder(this);
  		
  		// These three flags are true when the matching number is empty, not when it is present.
  		// homePhone has no flag, because each branch leaves it as the remaining number.
  		boolean MOBILE = TextUtil.isEmpty(contact.mobile);
    	boolean TELEPHONE = TextUtil.isEmpty(contact.telephone);
    	boolean COMPANYPHONE = TextUtil.isEmpty(contact.companyPhone);
		// The branches assume the returned count equals the number of non-empty numbers among the
		// four.
		switch(TextUtil.countPhones(contact.mobile, contact.telephone, contact.companyPhone, contact.homePhone)) {
	  		//表示无电话信息	
	  		case 0:
	  			Toast.makeText(DetailPublicActivity.this, "对不起，该联系人还没有可用的电话号码", Toast.LENGTH_SHORT).show();
	  			break;
	  		//表示有1个电话信息	
	  		case 1:
	  			builder.setTitle("请确认电话号码");
	  			// One number: a confirm dialog with only a positive button, handled by listener.
	  			// The choice dialogs below use promptListener instead.
	  			builder.setMessage("您要" + type + "的号码为：" + contact.getPhone());
				builder.setPositiveButton("确认", listener);
				builder.create().show();
	  			break;
	  		//表示有2个电话信息	
			case 2:
				builder.setTitle("请选择电话号码");
				// Exactly two numbers. Example: mobile empty, telephone set, companyPhone empty
				// gives telephone and homePhone. When mobile is set and telephone and companyPhone
				// are both empty, the second number is homePhone.
				if(MOBILE) {
					if (TELEPHONE) {
						phoneItems = new String[] {contact.companyPhone, contact.homePhone};
						phoneKeys = new String[] {contact.companyPhone, contact.homePhone};
					}
					else if (COMPANYPHONE) {
						phoneItems = new String[] {contact.telephone, contact.homePhone};
						phoneKeys = new String[] {contact.telephone, contact.homePhone};
					}
					else {
						phoneItems = new String[] {contact.telephone, contact.companyPhone};
						phoneKeys = new String[] {contact.telephone, contact.companyPhone};
					}
				}
				else if (!TELEPHONE) {
					phoneItems = new String[] {contact.mobile, contact.telephone};
					phoneKeys = new String[] {contact.mobile, contact.telephone};
				}
				else if (!COMPANYPHONE) {
					phoneItems = new String[] {contact.mobile, contact.companyPhone};
					phoneKeys = new String[] {contact.mobile, contact.companyPhone};
				}
				else {
					phoneItems = new String[] {contact.mobile, contact.homePhone};
					phoneKeys = new String[] {contact.mobile, contact.homePhone};
				}
				// The index the user taps is passed to promptListener, and phoneKeys holds the
				// number at that same index.
				builder.setItems(phoneItems, promptListener);
				builder.create().show();
				break;
				
			//表示有3个电话信息
			case 3:
				builder.setTitle("请选择电话号码");
				//第一种情况是，mobile为空
				if (MOBILE) {
					phoneItems = new String[] {contact.telephone, contact.companyPhone, contact.homePhone};
					phoneKeys = new String[] {contact.telephone, contact.companyPhone, contact.homePhone};
				}
				//第二种情况是，mobile不为空，telephone为空，
				else if (TELEPHONE){
					phoneItems = new String[] {contact.mobile, contact.companyPhone, contact.homePhone};
					phoneKeys = new String[] {contact.mobile, contact.companyPhone, contact.homePhone};
				}
				//第三种情况是，mobile不为空，telephone不为空，companyPhone为空
				else if (COMPANYPHONE){
					phoneItems = new String[] {contact.mobile, contact.telephone, contact.homePhone};
					phoneKeys = new String[] {contact.mobile, contact.telephone, contact.homePhone};
				}
				//第四种情况是，mobile不为空，telephone不为空，companyPhone不为空，homePhone为空
				else {
					phoneItems = new String[] {contact.mobile, contact.telephone, contact.companyPhone};
					phoneKeys = new String[] {contact.mobile, contact.telephone, contact.companyPhone};
				}
				builder.setItems(phoneItems, promptListener);
				builder.create().show();
				break;
				
			//表示有4个电话信息
			case 4:
				builder.setTitle("请选择电话号码");
				// All four numbers, in the same fixed order used by the phone section rows.
				phoneItems = new String[] {contact.mobile, contact.telephone, contact.companyPhone, contact.homePhone};
				phoneKeys = new String[] {contact.mobile, contact.telephone, contact.companyPhone, contact.homePhone};
				builder.setItems(phoneItems, promptListener);
				builder.create().show();
				break;

			// Any other count builds no dialog, and phoneItems and phoneKeys keep their earlier
			// values.
			default:
				break;
	  	}
  	}
}
