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

final class ChatContentTask implements Runnable {
	final ChatListFragment fragment;
	ChatContentTask(final ChatListFragment fragment) {
		this.fragment=fragment;
	}
	@Override
	public final void run() {
		//开始获取用户的会话聊天记录,用来更新聊天列表,获取需要更新的那些组的用户的时间
		final long updateTime = this.fragment.dbHelper.getUpdateTime(this.fragment.uid, "update_time");
		String url = "http://www.service.example/apiV2/getUserChatContent.php?uid="+ this.fragment.uid + "&token=" + this.fragment.dbHelper.getUserValue(this.fragment.uid, "token") + "&eid=" + AppConstants.eid + "&update_time=" +updateTime;
		List<NameValuePair> param = null;
		if (FeatureFlags.apiPostEnabled) {
			param  = new ArrayList<NameValuePair>();
			JSONObject jo = new JSONObject();
			try {
				jo.put("action", "81k0RM55WAzC6rUB");
				jo.put("eid", AppConstants.eid + "");
				jo.put("uid", this.fragment.uid + "");
				jo.put("token", this.fragment.dbHelper.getUserValue(this.fragment.uid, "token"));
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
			if (jo != null&& jo.has("state")&& jo.getBoolean("state")) {
				// 返回的用户通讯录的更新时间
				final long new_update_time = jo.getLong("update_time");
				// 服务器端短时间 每修改一次时间，以毫秒为单位加1，传递这个参数是为了唯一标识（服务器短时间产生的updateTime相同）
				final long mill_time=jo.getLong("milli_time");
				// 更新本地数据库 用户通讯录的更新时间
				this.fragment.dbHelper.setChatUpdateTime(this.fragment.uid, new_update_time);
				if (jo.has("chatcontent")) {
					JSONArray array = jo.getJSONArray("chatcontent");
					// 解析会话列表
					for (int i = 0; i < array.length(); i++) {
						JSONObject itemObject = (JSONObject) array.get(i);
						final int chatid = itemObject.getInt("chatid");//群id，单人不是
						final int fromUid = itemObject.getInt("from_uid");
						final int type = itemObject.getInt("type");
						final String content = itemObject.getString("content");
						final String attachment = itemObject.getString("attachment"); //图片，语音附件路径
						final long sendTime = itemObject.getLong("send_time");
						final long chatMilltime = itemObject.getLong("milli_time");
						final String at_uid;
						if(itemObject.has("at_uid")&&!itemObject.isNull("at_uid"))
						{
							at_uid = itemObject.getString("at_uid");
						}
						else
						{
							at_uid = null;
						}
						if(at_uid!=null && !at_uid.equals("") && Integer.parseInt(at_uid)==this.fragment.uid)
						{
							// 更新会话聊天记录的数据库
							this.fragment.dbHelper.saveChatContent(this.fragment.uid, chatid, fromUid,content, attachment, type, sendTime,chatMilltime, 0, 0,new_update_time,mill_time ,0,1);
						}
						else
						{
							this.fragment.dbHelper.saveChatContent(this.fragment.uid, chatid, fromUid,content, attachment, type, sendTime,chatMilltime, 0, 0,new_update_time,mill_time ,0,0);

						}
						// 更新内存中的聊天列表
						this.fragment.reloadChatList();
						this.fragment.handler.sendEmptyMessage(100);
					}
				}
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
