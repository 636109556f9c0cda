/*
 * Holds the text and timing of a visitor login prompt as a serializable value object whose
 * toString prints each field on its own "name:value" line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementVisitorLoginTipsInfo implements Serializable{
	private static final long serialVersionUID = 5476412728947266994L;//游客登录提示信息
	public String content = "";//提示信息
	public String title = "";//登录标题
	/**
	 * Kept as a String while displayDuration is an int, so callers must parse this value before
	 * comparing the two.
	 */
	public String intervalDuration = "";//游客提示间隔时长，单位：分钟，无需间隔时为0
	/**
	 * Private with no accessor here, so only code in this class can change it; a fresh instance
	 * prints displayDuration:0.
	 */
	private int displayDuration = 0;//提示已经显示的时间，单位：分钟
	
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("content:").append(this.content).append("\n");
		stringBuffer.append("title:").append(this.title).append("\n");
		stringBuffer.append("intervalDuration:").append(this.intervalDuration).append("\n");
		stringBuffer.append("displayDuration:").append(this.displayDuration).append("\n");
		return stringBuffer.toString();
	}
}
