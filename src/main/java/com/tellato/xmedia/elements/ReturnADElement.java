/*
 * Wraps the result of an ad request: a result code, an error description and, when present, the ad
 * details. toString appends the details only when adDetail is non-null.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ReturnADElement implements Serializable{
	private static final long serialVersionUID = -1335039589378530549L;//广告接口返回数据类
	public int resultCode = -1;//处理结果,详见错误代码表
	public String description = "";//错误描述
	public ElementADInfo adDetail = null;//广告详细信息
	
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("resultCode:").append(resultCode).append("\n");
		stringBuffer.append("description:").append(description).append("\n");
		if(adDetail != null){
			stringBuffer.append("adDetail:").append(adDetail.toString()).append("\n");
		}
		return stringBuffer.toString();
	}
}
