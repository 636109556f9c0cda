/*
 * Serializable data holder for one article: id, title, subtitle, icon, resource, summary, full
 * content and creation time, all strings. toString lists each field as a label:value line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 文章元素
 * 
 * 
 */
public class ElementArticleInfo implements Serializable
{

	private static final long serialVersionUID = -4392587679090803539L;

	/**
     * 文章编号
     */
    public String aricleId;

    /**
     * 文章标题
     */
    public String title;

    /**
     * 文章子标题
     */
    public String subTitle;

    /**
     * 文章图标
     */
    public String icon;

    /**
     * 资源
     */
    public String resource;

    /**
     * 摘要
     */
    public String summary;

    /**
     * 内容
     */
    public String content;

    /**
     * 创建时间
     */
    public String createTime;

    public ElementArticleInfo()
    {
        aricleId = "";
        title = "";
        subTitle = "";
        icon = "";
        resource = "";
        summary = "";
        content = "";
        createTime = "";
    }
    
    @Override
    public String toString(){
    	
    	// content is printed in full, so the output grows with the article body.
    	StringBuffer sb = new StringBuffer();
    	sb.append("aricleId:"); sb.append(aricleId); sb.append("\n");
    	sb.append("title:"); sb.append(title); sb.append("\n");
    	sb.append("subTitle:"); sb.append(subTitle); sb.append("\n");
    	sb.append("icon:"); sb.append(icon); sb.append("\n");
    	sb.append("resource:"); sb.append(resource); sb.append("\n");
    	sb.append("summary:"); sb.append(summary); sb.append("\n");
    	sb.append("content:"); sb.append(content); sb.append("\n");
    	sb.append("createTime:"); sb.append(createTime); sb.append("\n");
    			
    	return sb.toString();
    }
}
