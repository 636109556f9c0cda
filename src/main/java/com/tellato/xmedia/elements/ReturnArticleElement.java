/*
 * Wraps a response holding article categories and articles, plus a result code and error text.
 * toString prints the categories first and then the articles, each element followed by a newline
 * and without a label.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ReturnArticleElement implements Serializable{
	private static final long serialVersionUID = 1394736203243461745L;//获取地址图文信息接口返回数据类
	
	public int resultCode = -1;//处理结果,详见错误代码表
	public String description = "";//错误描述
	public ArrayList<ElementArticleCategoryInfo> categorys = null;//图文分类列表
	public ArrayList<ElementArticleInfo> articles = null;//图文信息列表
	public String toString() {
		StringBuffer stringBuffer = new StringBuffer();
		stringBuffer.append("resultCode:").append(resultCode).append("\n");
		stringBuffer.append("description:").append(description).append("\n");
		// The if has no braces, so it governs only the for loop that follows it; a null list skips
		// that loop.
		if(this.categorys != null)
			for (ElementArticleCategoryInfo category : this.categorys) {
				stringBuffer.append(category.toString()).append("\n");
			}
		if(this.articles != null)
			for (ElementArticleInfo articleInfo : this.articles) {
				stringBuffer.append(articleInfo.toString()).append("\n");
			}
		return stringBuffer.toString();
	}
}
