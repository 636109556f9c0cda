/*
 * Wraps an upgrade-check response: a result code, error text, a download link and the list of
 * available versions.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnAppUpgradeElement implements Serializable{
	private static final long serialVersionUID = 1126429427453479776L;//升级接口返回数据类
	public int resultCode = -1;//处理结果,详见错误代码表
	public String description = "";//错误描述
	public ArrayList<ElementAppUpgradeInfo> allVersion = null;//新版本详细信息
	public String downloadUrl="";//下载二维码
	
	@Override
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("resultCode:").append(resultCode).append("\n");
		stringBuffer.append("description:").append(description).append("\n");
		stringBuffer.append("downloadUrl:").append(downloadUrl).append("\n");
		if(allVersion != null){
			// ArrayList.toString renders all versions inside one bracketed, comma-separated block
			// after the allVersion label; the block is skipped when the list is null.
			stringBuffer.append("allVersion:").append(allVersion.toString()).append("\n");
		}
		return stringBuffer.toString();
	}
}
