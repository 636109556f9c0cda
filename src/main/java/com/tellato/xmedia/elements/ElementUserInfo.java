/*
 * Holds a user's profile, account, parental-control and playback settings as public mutable
 * fields, plus an optional list of ElementProductInfo products, and renders them for logging. Many
 * fields have preset defaults rather than empty values, for example sex "2", vip "2", levelSign
 * "lv100" and parentControlPin "0000", so an unfilled object already reads as a specific state.
 * toString prints most fields and then one labelled block per product.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 用户信息
 */
public class ElementUserInfo implements Serializable {

	/**
	 * Changing this value breaks deserialization of instances that were written with the current
	 * one.
	 */
	private static final long serialVersionUID = 5476412728947266994L;
	public String userid = "";//用户ID（必须）(编目库的mediaId)
	public String ralvivoId = "";//移步用户ID（必须）
	public String memberId = "";//用户ID
	public String name = "";//用户姓名 非必需参数
	public String username = "";//用户名
	public String nickName = "";//用户昵称
	public String integral = "";
	public String phone = "";//用户手机号码
	public String balance = "";//用户余额
	/**
	 * Codes are strings, so compare with "0", "1" or "2" rather than ints.
	 */
	public String sex = "2";//用户性别 0 女 1 男 2未知
	public String avatar = "";//用户头像
	public String email = "";//用户电子邮件
	public String validPackage = "";//用户套餐ID (多个以逗号分隔)
	public String vip = "2";//0 非VIP 1 VIP 2 免费用户
	public String levelSign = "lv100";//等级
	/**
	 * Stored as a boolean, so the 0 and 1 in its comment map to false and true; toString prints
	 * the words.
	 */
	public boolean isMedia = false;// 0:否  1:是
	public String birthday = "";//生日(yyyy-MM-dd)
	public String signature = "";//个性签名(工厂模式点击大家推荐的签名有)
	public String subscribeCount = "";//用户订阅个数(工厂模式点击大家推荐的签名有)
	public boolean isSubscribe = false;//false 未订阅  TRUE 已订阅(工厂模式点击大家推荐的签名有)
	public String mail = "";//用于工厂模式点击消息查询信息时
	public boolean isComment = false;//当前用户是否评价 评价的时候用到
	public String aboutMe = "";
	public String openId = "";
	public String parentControlPin = "0000";// 家长控制PIN码
	// 0-代表不使用年龄分级和时段播控
	// 1-代表使用年龄分级和时段播控
	// 2-代表仅使用年龄分级
	public String parentControlUsed = "0";// 家长控制开关
	public String phoneAreaCode = "";// 手机区域码
	public String phoneAreaName = "";// 手机所在省
	public String indiHomeId = "";// 住户ID
	public int isSmsVerified = 0;// 手机号码是否已验证 1为已验证 其他为未验证
	public String registerType = "";// 注册类型 0 平台 1 云混士 2 用户注册
	/**
	 * Null until assigned; within this class only toString reads the list.
	 */
	public ArrayList<ElementProductInfo> products = null;
    public String filterMenuIds = "";//菜单频道参数

	public String payPlan = "";
	/**
	 * isTimeShift and isAd are text flags that default to "N", so compare them as strings.
	 */
	public String isTimeShift = "N";
	public String isAd = "N";
	public int adDuration = 5;


	@Override
	public String toString() {
		// Prints fields in an order that differs from the declarations and omits username, mail
		// and isComment, so those never appear in the dump.
		StringBuffer sb = new StringBuffer();
		sb.append("userid:");
		sb.append(userid);
		sb.append("\n");
		sb.append("ralvivoId:");
		sb.append(ralvivoId);
		sb.append("\n");
		sb.append("memberId:");
		sb.append(memberId);
		sb.append("\n");
		sb.append("name:");
		sb.append(name);
		sb.append("\n");
		sb.append("nickName:");
		sb.append(nickName);
		sb.append("\n");
		sb.append("integral:");
		sb.append(integral);
		sb.append("\n");
		sb.append("phone:");
		sb.append(phone);
		sb.append("\n");
		sb.append("balance:");
		sb.append(balance);
		sb.append("\n");
		sb.append("avatar:");
		sb.append(avatar);
		sb.append("\n");
		sb.append("vip:");
		sb.append(vip);
		sb.append("\n");
		sb.append("email:");
		sb.append(email);
		sb.append("\n");
		sb.append("validPackage:");
		sb.append(validPackage);
		sb.append("\n");
		sb.append("sex:");
		sb.append(sex);
		sb.append("\n");
		sb.append("isMedia:");
		sb.append(isMedia);
		sb.append("\n");
		sb.append("birthday:");
		sb.append(birthday);
		sb.append("\n");
		sb.append("signature:");
		sb.append(signature);
		sb.append("\n");
		sb.append("subscribeCount:");
		sb.append(subscribeCount);
		sb.append("\n");
		sb.append("isSubscribe:");
		sb.append(isSubscribe);
		sb.append("\n");
		sb.append("aboutMe:");
		sb.append(aboutMe);
		sb.append("\n");
		sb.append("openId:");
		sb.append(openId);
		sb.append("\n");
		sb.append("parentControlPin:");
		sb.append(parentControlPin);
		sb.append("\n");
		sb.append("parentControlUsed:");
		sb.append(parentControlUsed);
		sb.append("\n");
		sb.append("phoneAreaCode:");
		sb.append(phoneAreaCode);
		sb.append("\n");
		sb.append("phoneAreaName:");
		sb.append(phoneAreaName);
		sb.append("\n");
		sb.append("isSmsVerified:");
		sb.append(isSmsVerified);
		sb.append("\n");
		sb.append("indiHomeId:");
		sb.append(indiHomeId);
		sb.append("\n");
		sb.append("levelSign:");
		sb.append(levelSign);
		sb.append("\n");
		sb.append("registerType:");
		sb.append(registerType);
		sb.append("\n");
		sb.append("filterMenuIds:");
		sb.append(filterMenuIds);
		sb.append("\n");
		sb.append("payPlan:");
		sb.append(payPlan);
		sb.append("\n");
		sb.append("isTimeShift:");
		sb.append(isTimeShift);
		sb.append("\n");
		sb.append("isAd:");
		sb.append(isAd);
		sb.append("\n");
		sb.append("adDuration:");
		sb.append(adDuration);
		sb.append("\n");
		// A null products list is skipped. Each product is printed after a product: label using
		// its own toString, and a null element would throw NullPointerException.
		if (products != null) {
			for (ElementProductInfo info : products) {
				sb.append("product:");
				sb.append(info.toString());
				sb.append("\n");
			}
		}
		return sb.toString();
	}


}
