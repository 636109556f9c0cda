/*
 * Holds one welcome message in one language, split into salutation, body and signature, and
 * toString prints the four fields line by line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementWelcomeInfo implements Serializable{
	private static final long serialVersionUID = 4291567769945014980L;//欢迎辞
	public String  appellation="";//称谓, 如各位尊敬的客人:/全体员工:
	/**
	 * The language code marks which translation this instance carries, so a message in several
	 * languages needs one instance per language.
	 */
	public String  languageCode="";//语言, 如:zh-CN代表中文，ug-CN代表维吾尔文
	public String  content="";//内容
	public String  signer="";//签名, 如：酒店总经理：XXX
	
	public String toString(){
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("appellation:").append(appellation).append("\n");
		stringBuffer.append("languageCode:").append(languageCode).append("\n");
		stringBuffer.append("content:").append(content).append("\n");
		stringBuffer.append("signer:").append(signer).append("\n");
		return stringBuffer.toString();
	}
}
