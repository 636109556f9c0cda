/*
 * Describes one replay schedule entry: its ids, display text, pricing, and optional lists of ads,
 * products and preview programs, each of which may carry child content. Every type involved is
 * Serializable, so the whole tree can be serialized together. The outer toString prints its scalar
 * fields, then calls toString on each ad, product and program, and skips any list left null.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 回看内容数据类
 */
public class ElementVodScheduleInfo implements Serializable{

	private static final long serialVersionUID = -5946041652062332496L;
	public String  scheduleId="";//学习内容顶层ID
	public String  scheduleAssetId="";//宿主ASSETID
	public String  scheduleName="";//标题
	public String  poster="";//图片
	public String  description="";//描述信息
	public String  payCode="";//观看收费代码
	/**
	 * Defaults to null rather than an empty list, so every reader, toString included, must check
	 * for null before iterating.
	 */
	public ArrayList<ElementProductInfo> products=null;//产品信息列表
	public String isAds="N";//是否有广告
	public ArrayList<ElementContentInfo.AdInfo> adsList=null;//ADS列表
	public ArrayList<ElementProgramInfo> programs = null;//预告ASSET数据,可以多个

	/**
	 * Static nested class, so instances can be created without an outer ElementVodScheduleInfo.
	 */
	public static class ElementProgramInfo implements Serializable {
		private static final long serialVersionUID = 9067690094611584034L;
		public String  id="";//预告assetId
		public String  date="";//预告日期
		public String  startTime="";//开始时间数字，精确到h
		public String  endTime="";//结束时间数字，精确到h
		public ElementChildContentInfo childContentInfo=null;//子内容信息

		public String toString() {
			StringBuffer stringBuffer = new StringBuffer();
			stringBuffer.append("id:").append(id).append("\n");
			stringBuffer.append("date:").append(date).append("\n");
			stringBuffer.append("startTime:").append(startTime).append("\n");
			stringBuffer.append("endTime:").append(endTime).append("\n");
			// Child content is optional; when it is absent, the childContentInfo line is left out
			// entirely rather than printed as null.
			if (this.childContentInfo != null){
				stringBuffer.append("childContentInfo:").append(childContentInfo.toString()).append("\n");
			}
			
			return stringBuffer.toString();
		}
	};

	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("scheduleId:").append(scheduleId).append("\n");
		stringBuffer.append("scheduleName:").append(scheduleName).append("\n");
		stringBuffer.append("poster:").append(poster).append("\n");
		stringBuffer.append("scheduleAssetId:").append(scheduleAssetId).append("\n");
		stringBuffer.append("payCode:").append(payCode).append("\n");
		stringBuffer.append("description:").append(description).append("\n");
		stringBuffer.append("poster:").append(poster).append("\n");
		stringBuffer.append("isAds:").append(isAds).append("\n");
		// Each non-null list is framed by blank lines and its elements are appended back to back
		// with no separator, so element boundaries depend on each element's own toString output;
		// an empty but non-null list prints just two newlines.
		if(this.adsList != null){
			stringBuffer.append("\n");
			for (ElementContentInfo.AdInfo adinfo : this.adsList) {
				stringBuffer.append(adinfo.toString());
			}
			stringBuffer.append("\n");
		}
		if(this.products != null){
			stringBuffer.append("\n");
			for (ElementProductInfo productInfo : this.products) {
				stringBuffer.append(productInfo.toString());
			}
			stringBuffer.append("\n");
		}
		if (this.programs != null) {
			stringBuffer.append("\n");
			for (ElementProgramInfo programInfo : this.programs) {
				stringBuffer.append(programInfo.toString());
			}
			stringBuffer.append("\n");
		}
		return stringBuffer.toString();
	}
}
