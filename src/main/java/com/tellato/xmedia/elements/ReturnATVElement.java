/*
 * Wraps a response that lists window channels and window programs, along with a result code and
 * error text. toString prints the code and description, then one "channel:" line per channel and
 * one "content:" line per program, and skips either list when it is null.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnATVElement implements Serializable{
	private static final long serialVersionUID = 4019659201954186830L;//窗口节目接口返回数据类
	
	public int resultCode = -1;//处理结果,详见错误代码表
	public String description = "";//错误描述
	/**
	 * Null until filled in; both null and an empty list produce no channel lines in toString.
	 */
	public ArrayList<ElementATVChannel> channels = null;//窗口频道信息
	public ArrayList<ElementATVContent> contents = null;//窗口节目信息
	
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("resultCode:").append(resultCode).append("\n");
		stringBuffer.append("description:").append(description).append("\n");
		
		if (this.channels != null) {
			for (ElementATVChannel channel : this.channels) {
				stringBuffer.append("channel:").append(channel.toString()).append("\n");
			}
		}
		if (this.contents != null) {
			for (ElementATVContent content : this.contents) {
				stringBuffer.append("content:").append(content.toString()).append("\n");
			}
		}
		return stringBuffer.toString();
	}
}
