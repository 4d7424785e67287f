package com.selnevio.hzmm.activity.fragment;

import com.selnevio.config.AppConstants;
import com.selnevio.lib.config.FeatureFlags;
import com.selnevio.lib.utils.utils.HttpGetHelper;
import com.selnevio.lib.utils.utils.HttpPostHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class ChatListTask implements Runnable {
	final ChatListFragment fragment;
	ChatListTask(final ChatListFragment fragment) {
		this.fragment = fragment;
	}

	// 开启线程去服务器获取用户对应的所有会话的列表
		@Override
		public final void run() {
			long updateTime = fragment.dbHelper.getUpdateTime(fragment.uid, "update_time");
			String url = "http://www.service.example/apiV2/getUserChatList.php?uid=" + fragment.uid + "&token=" + fragment.dbHelper.getUserValue(fragment.uid, "token") + "&eid=" + AppConstants.eid + "&update_time=" + updateTime;
			List<NameValuePair> param = null;
			if (FeatureFlags.apiPostEnabled) {
				param  = new ArrayList<NameValuePair>();
				JSONObject jo = new JSONObject();
				try {
					jo.put("action", "F4KUcosEJUnpcSGF");
					jo.put("eid", AppConstants.eid + "");
					jo.put("uid", fragment.uid + "");
					jo.put("token", fragment.dbHelper.getUserValue(fragment.uid, "token"));
					jo.put("update_time", updateTime+"");
					param.add(new BasicNameValuePair("data", jo.toString()));
				} catch (JSONException e1) {
					e1.printStackTrace();
				}
			}
			try {
				JSONObject jo = null;
				if (FeatureFlags.apiPostEnabled) {
					jo = HttpPostHelper.postJson("http://www.service.example/apiV2/api.php",param, ChatListFragmentSupport.appContext);
				} else {
					jo = HttpGetHelper.getJson(ChatListFragmentSupport.appContext, url);
				}
				if (jo != null&& jo.has("chat")) {
					JSONArray jsonArray = jo.getJSONArray("chat");
					// 解析会话列表
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject itemObject = (JSONObject) jsonArray.get(i);
						final int chatid = itemObject.getInt("chatid");//群id，单人不是
						final int createUid = itemObject.getInt("create_uid");
						final String chatName = itemObject.getString("chatname");//群名称或者私聊标识
						final String avatar = itemObject.getString("avatar");
						final int  gid = itemObject.getInt("gid");
						final int type = itemObject.getInt("type");
						// 更新会话列表的数据库
						fragment.dbHelper.saveChat(fragment.uid, chatid, type,gid, createUid, 0,0L, updateTime, chatName, avatar);
					}
					fragment.handler.sendEmptyMessage(101);
				}
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
}
