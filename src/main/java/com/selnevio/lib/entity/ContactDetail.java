/*
 * Immutable contact record. The constructor takes parameters in the database column order and
 * stores them under field names that often differ from those parameters. getPhones and getPhone
 * give the four number slots in a fixed order for the dial, SMS and share actions.
 */
package com.selnevio.lib.entity;

import android.content.Context;

import com.selnevio.lib.utils.utils.TextUtil;

public class ContactDetail {
	public final int contactId, groupId;
	public final String name, gender, grade, mobile, telephone, companyPhone, homePhone, email, qq;
	public final String grassrootsPosition, jobPosition, superiorOrg, jobTitle, birthday, education;
	public final String congressPosition, grassrootsOrg, contactAddress, address, home, hobbies, remark;
	public final String weibo, weixin, joinTime;
	public final int province, city, nativeProvince, nativeCity;

	/**
	 * Arguments are positional, so a caller must follow this order exactly. For example, phone2
	 * becomes telephone, school becomes education, major becomes congressPosition, classes becomes
	 * grassrootsOrg, studentId becomes contactAddress and sign becomes hobbies. groupby and
	 * context are accepted but no field holds them.
	 */
	public ContactDetail(int contactId, int groupId, String name, String gender, String grade, String phone,
			String phone2, String phone3, String phone4, String email, String qq, String innerPosition,
			String company, String depart, String position, String birthday, String school, String major,
			String classes, String studentId, int province, int city, int provinceN, int cityN, String address,
			String home, String sign, String remark, String weibo, String weixin, String joinTime, String groupby,
			Context context) {
		this.contactId = contactId;
		this.groupId = groupId;
		this.name = name;
		this.gender = gender;
		this.grade = grade;
		this.mobile = phone;
		this.telephone = phone2;
		this.companyPhone = phone3;
		this.homePhone = phone4;
		this.email = email;
		this.qq = qq;
		this.grassrootsPosition = innerPosition;
		this.jobPosition = company;
		this.superiorOrg = depart;
		this.jobTitle = position;
		this.birthday = birthday;
		this.education = school;
		this.congressPosition = major;
		this.grassrootsOrg = classes;
		this.contactAddress = studentId;
		this.province = province;
		this.city = city;
		this.nativeProvince = provinceN;
		this.nativeCity = cityN;
		this.address = address;
		this.home = home;
		this.hobbies = sign;
		this.remark = remark;
		this.weibo = weibo;
		this.weixin = weixin;
		this.joinTime = joinTime;
	}

	// 手机、电话、单位电话、家庭电话，可为空
	public String[] getPhones() {
		return new String[] {mobile, telephone, companyPhone, homePhone};
	}

	// 联系人唯一的那个号码
	public String getPhone() {
		for (String phone : getPhones()) {
			if (!TextUtil.isEmpty(phone)) {
				return phone;
			}
		}
		return "";
	}
}
