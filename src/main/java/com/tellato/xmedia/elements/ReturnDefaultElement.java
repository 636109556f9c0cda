/*
 * Holds the reply shared by most requests: scalar status and value fields, plus many optional
 * nested elements and lists that each stay null until the reply supplies them. toString prints the
 * sixteen scalar lines in a fixed order every time. It then walks a label/value array and prints
 * only the nested parts that are set.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The reply of most requests: resultCode and description, and whichever of the other fields the
 * request fills. resultCode stays -1 until a reply is parsed. drmCode is "", "aes128" or "drm";
 * for "drm" the licence address is drmAuthUrl followed by drmToken.
 */
public class ReturnDefaultElement implements Serializable {
	private static final long serialVersionUID = -4520937153361409927L;
	/**
	 * A resultCode that is missing or not numeric in the reply leaves -1 in place, so -1 also
	 * stands for a reply without a usable code.
	 */
	public int resultCode = -1;
	public String description = "";
	public String token = "";
	/**
	 * Declared among the scalar fields, but printed only when it is set, through the parts array.
	 */
	public ElementUserInfo userInfo = null;
	public int pageCount = 0;
	public int totalCount = 0;
	/**
	 * count is text, while pageCount and totalCount are ints; a numeric JSON count becomes its
	 * decimal text, so 5 gives "5".
	 */
	public String count = "";
	public String orderId = "";
	public String payUrl = "";
	public String playCode = "";
	public String drmCode = "";
	public String drmAuthUrl = "";
	public String drmToken = "";
	public String content = "";
	public String url = "";
	public String result = "";
	public int remainTime = 0;
	public ArrayList<ElementContentInfo> contents = null;
	public ArrayList<ElementChannelInfo> channels = null;
	public ArrayList<ElementOrderInfo> orders = null;
	public ArrayList<ElementPlayInfo> playUrlList = null;
	public ArrayList<ElementPlayInfo> qualitys = null;
	public ElementContentInfo contentInfo = null;
	public ArrayList<ElementMenuInfo> menus = null;
	public ArrayList<ElementMenuInfo.MenuRecommendInfo> recommends = null;
	public ArrayList<ElementCategoryInfo> categorys = null;
	public ArrayList<ElementScheduleInfo> schedules = null;
	public ArrayList<ElementAreaInfo> areas = null;
	public ArrayList<ElementDeviceInfo> devices = null;
	public ArrayList<ElementHelpInfo> helps = null;
	public ArrayList<ElementProductInfo> products = null;
	public ArrayList<ElementProductInfo.ProductFetureInfo> features = null;
	public ElementBillInfo billInfo = null;
	public ArrayList<ElementFilterGroup> filterGroups = null;
	public ArrayList<ElementGroupLableInfo> labels = null;
	public ElementConfigInfo configInfo = null;
	public ElementStartAnnimationInfo startAnnimation = null;
	public ElementADInfo adDetail = null;
	public ElementSeasonsDetailInfo seasonsDetail = null;
	public ArrayList<ElementSpecialInfo> specials = null;
	public ArrayList<ElementVodScheduleInfo> vodSchedules = null;
	public ArrayList<ElementRecordInfo> records = null;
	public ElementTcpServer tcpServer = null;
	public ElementVisitorLoginTipsInfo visitorTips = null;

	/**
	 * The scalar fields one a line, then each field that is set.
	 */
	@Override
	public String toString() {
		// Scalar lines are written unconditionally, so empty text prints as a bare label such as
		// "token:".
		StringBuffer sb = new StringBuffer();
		sb.append("resultCode:").append(resultCode).append("\n");
		sb.append("description:").append(description).append("\n");
		sb.append("token:").append(token).append("\n");
		sb.append("pageCount:").append(pageCount).append("\n");
		sb.append("totalCount:").append(totalCount).append("\n");
		sb.append("count:").append(count).append("\n");
		sb.append("orderId:").append(orderId).append("\n");
		sb.append("payUrl:").append(payUrl).append("\n");
		sb.append("playCode:").append(playCode).append("\n");
		sb.append("drmCode:").append(drmCode).append("\n");
		sb.append("drmAuthUrl:").append(drmAuthUrl).append("\n");
		sb.append("drmToken:").append(drmToken).append("\n");
		sb.append("content:").append(content).append("\n");
		sb.append("url:").append(url).append("\n");
		sb.append("result:").append(result).append("\n");
		sb.append("remainTime:").append(remainTime).append("\n");
		// Labels sit at even indexes with their values right after them, so a new optional field
		// must be added as a label and value pair, or every later pair shifts out of step.
		Object[] parts = {"userInfo:", userInfo, "contents:", contents, "channels:", channels,
				"orders:", orders, "playUrlList:", playUrlList, "qualitys:", qualitys,
				"contentInfo:", contentInfo, "menus:", menus, "recommends:", recommends,
				"categorys:", categorys, "schedules:", schedules, "areas:", areas,
				"devices:", devices, "helps:", helps, "products:", products, "features:", features,
				"billInfo:", billInfo, "filterGroups:", filterGroups, "labels:", labels,
				"configInfo:", configInfo, "startAnnimation:", startAnnimation,
				"adDetail:", adDetail, "seasonsDetail:", seasonsDetail, "specials:", specials,
				"vodSchedules:", vodSchedules, "records:", records, "tcpServer:", tcpServer,
				"visitorTips:", visitorTips};
		// Steps two at a time; with only contents set, the output gains a single "contents:[...]"
		// line after remainTime.
		for (int i = 0; i < parts.length; i += 2) {
			if (parts[i + 1] != null) {
				// append(Object) uses the value's toString, so lists print as bracketed,
				// comma-separated element text.
				sb.append(parts[i]).append(parts[i + 1]).append("\n");
			}
		}
		return sb.toString();
	}
}
