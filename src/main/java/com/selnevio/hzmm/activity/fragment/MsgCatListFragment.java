package com.selnevio.hzmm.activity.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.actionbarsherlock.app.SherlockFragment;
import com.selnevio.hzmm.activity.R;
import com.selnevio.hzmm.activity.contacts.list.MainActivity;
import com.selnevio.lib.config.FeatureFlags;
import com.selnevio.lib.config.MsgType;
import com.selnevio.lib.model.MsgCatInfo;
import com.selnevio.lib.utils.adapter.MsgCatGridAdapter;
import com.selnevio.lib.utils.db.DbHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class MsgCatListFragment extends SherlockFragment {
	final private String logTag = "MsgCatListFragment";
	MsgCatGridAdapter adapter;
	public static MsgCatListFragment instance;
	int userId;
	DbHelper dbHelper;
	boolean hasUnreadApply;
	boolean birthdayEnabled;
	private boolean hasNewMessages;
	private ArrayList menuItems;
	private GridView gridView;

	public static List<MsgCatInfo> msgItems;

	int activityPos = -1;
	int newsPos = -1;
	int supplyPos = -1;
	int surveyPos = -1;
	int applyJoinPos = -1;
	int birthdayPos = -1;
	int userUpdatePos = -1;
	int topicPos = -1;
	int customPos = -1; //自定义消息

	private void loadCategories() {

		if (menuItems != null)
			menuItems.clear();

		menuItems = new ArrayList();
		int pos = 0;
		
		HashMap<String, Object> item0 = new HashMap<String, Object>();
		item0.put("ItemImage", R.drawable.icon_msg_news);// 图像资源的ID
		item0.put("ItemText", "新闻公告");
		menuItems.add(item0);
		newsPos = 0;

		item0 = new HashMap<String, Object>();
		item0.put("ItemImage", R.drawable.icon_topic);// 图像资源的ID
		item0.put("ItemText", this.getActivity().getResources().getString(R.string.topic_title));
		menuItems.add(item0);
		topicPos = 1;
		
		item0 = new HashMap<String, Object>();
		item0.put("ItemImage", R.drawable.icon_custom_1);// 图像资源的ID
		item0.put("ItemText", this.getActivity().getResources().getString(R.string.custom_title));
		menuItems.add(item0);
		customPos = 2;

		item0 = new HashMap<String, Object>();
		item0.put("ItemImage", R.drawable.icon_msg_activity);// 图像资源的ID
		item0.put("ItemText", "活动通知");
		menuItems.add(item0);
		activityPos = 3;

		item0 = new HashMap<String, Object>();
		item0.put("ItemImage", R.drawable.icon_msg_birthday);// 图像资源的ID
		item0.put("ItemText", "生日提醒");
		menuItems.add(item0);
		birthdayPos = 4;

		pos = 5;
		if (FeatureFlags.supplyEnabled) {
			item0 = new HashMap<String, Object>();
			item0.put("ItemImage", R.drawable.icon_supply_provide);// 图像资源的ID
			item0.put("ItemText", "供求信息");
			menuItems.add(item0);
			supplyPos = pos++;
		}
		
		if (FeatureFlags.surveyEnabled) {
			item0 = new HashMap<String, Object>();
			item0.put("ItemImage", R.drawable.icon_survey);// 图像资源的ID
			item0.put("ItemText", "问卷调研");
			menuItems.add(item0);
			surveyPos = pos++;
		}
		
		item0 = new HashMap<String, Object>();
		item0.put("ItemImage", R.drawable.icon_msg_userupdate);// 图像资源的ID
		item0.put("ItemText", "联系人更新");
		menuItems.add(item0);
		userUpdatePos = pos++;
		if (dbHelper.isAdmin(userId)) {
			item0 = new HashMap<String, Object>();
			item0.put("ItemImage", R.drawable.icon_admin);// 图像资源的ID
			item0.put("ItemText", "管理员操作");
			menuItems.add(item0);
			applyJoinPos = pos++;
		}

		if (msgItems == null) {
			msgItems = new ArrayList();
		}
		hasNewMessages = dbHelper.hasUnreadMessages();

		// 新闻通知信息
		MsgCatInfo msgItemInfo = new MsgCatInfo();
		msgItemInfo.setType(MsgType.MSG_TYPE_NEWS);
		msgItemInfo.setIconRes(R.drawable.icon_msg_news);
		Cursor cursor = dbHelper.queryNews(userId);
		msgItemInfo.setUnreadCount(cursor.getCount());
		if (newsPos > msgItems.size()) {
			msgItems.add(msgItemInfo);
		} else {
			msgItems.add(newsPos, msgItemInfo);
		}
		cursor.close();
		
		// 每日话题信息
		if (msgItems == null) {
			msgItems = new ArrayList();
		}		
		cursor = dbHelper.queryLatestTopic(userId);
		int readFlag = 1;
		String topicTxt = null;
		String topicImageUrl = null;
		int haveUnread = 0;
		if (cursor.moveToNext()) {
			readFlag = cursor.getInt(cursor.getColumnIndex("read_flag"));
			if (readFlag == 0) {
				haveUnread = 1;
			}
			topicTxt = cursor.getString(cursor.getColumnIndex("content"));
			if (topicTxt == null || topicTxt.equals("")) {
				topicImageUrl = cursor.getString(cursor.getColumnIndex("attachment"));
			} else {
				topicImageUrl = null;
			}
		}

		MsgCatInfo topicItemInfo = new MsgCatInfo();
		topicItemInfo.setType(MsgType.MSG_TYPE_TOPIC_DISCUZ_TEXT);
		topicItemInfo.setIconRes(R.drawable.icon_topic);
		topicItemInfo.setUnreadCount(haveUnread);
		topicItemInfo.setTitle(this.getActivity().getResources().getString(R.string.topic_title));
		if (topicTxt != null && !topicTxt.equals("")) {
			topicItemInfo.setDescription(topicTxt);
		} else if (topicImageUrl != null && !topicImageUrl.equals("")) {
			topicItemInfo.setDescription("图片话题");
		} else {
			topicItemInfo.setDescription("无最新话题");
		}
		if (topicPos > msgItems.size()) {
			msgItems.add(topicItemInfo);
		} else {
			msgItems.add(topicPos, topicItemInfo);
		}

		cursor.close();
		
		// 个人自定义消息信息
		if (msgItems == null) {
			msgItems = new ArrayList();
		}		
		msgItemInfo = new MsgCatInfo();
		msgItemInfo.setType(MsgType.MSG_TYPE_CUSTOMMSG1);
		msgItemInfo.setIconRes(R.drawable.icon_custom_1);

		cursor = dbHelper.queryCategoryMessages(userId, 12);
		msgItemInfo.setUnreadCount(cursor.getCount());
		if (customPos > msgItems.size()) {
			msgItems.add(msgItemInfo);
		} else {
			msgItems.add(customPos, msgItemInfo);
		}
		cursor.close();
		
		// 活动通知信息
		if (msgItems == null) {
			msgItems = new ArrayList();
		}
		hasNewMessages = dbHelper.hasUnreadMessages();

		msgItemInfo = new MsgCatInfo();
		msgItemInfo.setType(MsgType.MSG_TYPE_ACTIVITY);
		msgItemInfo.setIconRes(R.drawable.icon_msg_activity);
		cursor = dbHelper.queryActivities(userId);
		msgItemInfo.setUnreadCount(cursor.getCount());
		if (activityPos > msgItems.size()) {
			msgItems.add(msgItemInfo);
		} else {
			msgItems.add(activityPos, msgItemInfo);
		}
		cursor.close();

		
		if (FeatureFlags.supplyEnabled) {
			// 读取用户更新和库存更新的数量
			if (msgItems == null) {
				msgItems = new ArrayList();
			}
			hasUnreadApply = dbHelper.hasUnreadApply(userId);

			msgItemInfo = new MsgCatInfo();
			msgItemInfo.setType(MsgType.MSG_TYPE_USERUPDATE);
			msgItemInfo.setIconRes(R.drawable.icon_supply_provide);
			cursor = dbHelper.querySupplyMessages(userId);
			msgItemInfo.setUnreadCount(cursor.getCount());
			if (supplyPos > msgItems.size()) {
				msgItems.add(msgItemInfo);
			} else {
				msgItems.add(supplyPos, msgItemInfo);
			}
			cursor.close();
		}
		
		if (FeatureFlags.surveyEnabled) {
			if (msgItems == null) {
				msgItems = new ArrayList();
			}

			msgItemInfo = new MsgCatInfo();
			msgItemInfo.setType(MsgType.MSG_TYPE_DIAO_YAN);
			msgItemInfo.setIconRes(R.drawable.icon_custom_3);
			cursor = dbHelper.querySurveys(userId);
			msgItemInfo.setUnreadCount(cursor.getCount());
			if (surveyPos > msgItems.size()) {
				msgItems.add(msgItemInfo);
			} else {
				msgItems.add(surveyPos, msgItemInfo);
			}
			cursor.close();
		}

		if (msgItems == null) {
			msgItems = new ArrayList();
		}

		this.birthdayEnabled = this.dbHelper.isBirthdayReminderEnabled(this.userId);
		int sumOfGroups = this.dbHelper.getGroupCount(this.userId);

		msgItemInfo = new MsgCatInfo();
		msgItemInfo.setType(MsgType.MSG_TYPE_BIRTHDAY);
		msgItemInfo.setIconRes(R.drawable.icon_msg_birthday);
		msgItemInfo.setTitle("生日提醒");
		if (sumOfGroups == 0) {
			msgItemInfo.setUnreadCount(0); //未读数为0
			msgItemInfo.setDescription("还没组织？看不了别人生日哦！");
		} else {
			int todayCount = this.dbHelper.getTodayBirthdayCount(this.userId);
			int birthdayCount = this.dbHelper.getBirthdayCount(this.userId);
			int recentCount = this.dbHelper.getRecentBirthdayCount(this.userId);
			msgItemInfo.setUnreadCount(birthdayCount);
			
			if (!birthdayEnabled) {
				msgItemInfo.setUnreadCount(0); //未读数为0
				msgItemInfo.setTitle("生日提醒已关闭");
				msgItemInfo.setDescription("点击进入设置开关");
			} else if (todayCount > 0) {
				msgItemInfo.setDescription(todayCount + "人今日生日");
			} else if (recentCount > 0) {
				msgItemInfo.setDescription(recentCount + "人最近生日");
			} else {				
				msgItemInfo.setDescription("暂无生日提醒");
			}
		}

		
		if (birthdayPos > msgItems.size()) {
			msgItems.add(msgItemInfo);
		} else {
			msgItems.add(birthdayPos, msgItemInfo);
		}

		// 读取用户更新和库存更新的数量
		if (msgItems == null) {
			msgItems = new ArrayList();
		}
		hasUnreadApply = dbHelper.hasUnreadApply(userId);

		msgItemInfo = new MsgCatInfo();
		msgItemInfo.setType(MsgType.MSG_TYPE_USERUPDATE);
		msgItemInfo.setIconRes(R.drawable.icon_msg_userupdate);

		cursor = dbHelper.queryUserUpdates(userId);
		msgItemInfo.setUnreadCount(cursor.getCount());
		if (userUpdatePos > msgItems.size()) {
			msgItems.add(msgItemInfo);
		} else {
			msgItems.add(userUpdatePos, msgItemInfo);
		}
		cursor.close();

		if (applyJoinPos >= 0) {
			hasNewMessages = dbHelper.hasUnreadMessages();

			if (msgItems == null) {
				msgItems = new ArrayList();
			}

			msgItemInfo = new MsgCatInfo();
			msgItemInfo.setType(MsgType.MSG_TYPE_APPLYJOIN);
			msgItemInfo.setIconRes(R.drawable.icon_admin);

			cursor = dbHelper.queryJoinApplications(userId);
			msgItemInfo.setUnreadCount(cursor.getCount());
			if (applyJoinPos > msgItems.size()) {
				msgItems.add(msgItemInfo);
			} else {
				msgItems.add(applyJoinPos, msgItemInfo);
			}
			cursor.close();
		}

		adapter = new MsgCatGridAdapter(this.getActivity(), menuItems, msgItems);
		gridView.setAdapter(adapter);

		gridView.setOnItemClickListener(new CatGridItemClickListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View myFragmentView = inflater.inflate(R.layout.new_catlist_fragment,
				container, false);
		return myFragmentView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		dbHelper= DbHelper.getInstance(this.getActivity(), "chahaoyou");
		userId = dbHelper.getCurrentUserId();

		gridView = (GridView) this.getView().findViewById(
				R.id.new_catlist_gridview);
		loadCategories();
		MsgCatListFragment.instance = this;
	}

	@Override
	public void onResume() {
		super.onResume();
		msgItems.clear();
		this.loadCategories();
		
		int totalCatNum = msgItems.size();
		int unreadNum = 0;
		if(topicPos >= 0 && msgItems.get(topicPos).getUnreadCount() > 0){
			if (MainActivity.msgTabVisible) {
				MainActivity.msgBadge.setVisibility(View.VISIBLE);
			}
			MainActivity.msgBadge.setText("...");
			return;
		} else {
			for(int i = 0; i < totalCatNum; i++){
				unreadNum   +=  msgItems.get(i).getUnreadCount();
			}
			
			if(unreadNum > 0){
				if(unreadNum > 20){
					MainActivity.msgBadge.setText("20+");
				} else {
					MainActivity.msgBadge.setText(unreadNum + "");
				}
				
				if (MainActivity.msgTabVisible) {
					MainActivity.msgBadge.setVisibility(View.VISIBLE);
				}
			} else {
				MainActivity.msgBadge.setVisibility(View.GONE);
			}
		}
		
	}

}
