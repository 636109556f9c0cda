/*
 * Serializable data holder for one article category, with an id, name, icon address, parent id and
 * sort order; toString prints them as label:value lines.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * 文章分类元素
 * 
 * 
 */
public class ElementArticleCategoryInfo implements Serializable
{

	private static final long serialVersionUID = -7289523056058934495L;

	/**
     * 分类编号
     */
    public String categoryId;

    /**
     * 分类名称
     */
    public String categoryName;

    /**
     * 父类编号，默认为：-1
     */
    public int parentId;

    /**
     * 分类图标Url地址
     */
    public String icon;

    /**
     * 排序
     */
    public int sort;

    /**
     * parentId and sort both start at -1, in line with the documented parent default; the strings
     * start empty.
     */
    public ElementArticleCategoryInfo()
    {
        categoryId = "";
        categoryName = "";
        parentId = -1;
        icon = "";
        sort = -1;
    }
    
    @Override
    public String toString(){
    	
    	StringBuffer sb = new StringBuffer();
    	// Fields print in declaration order, one per line, each ending in a newline.
    	sb.append("categoryId:"); sb.append(categoryId); sb.append("\n");
    	sb.append("categoryName:"); sb.append(categoryName); sb.append("\n");
    	sb.append("parentId:"); sb.append(parentId); sb.append("\n");
    	sb.append("icon:"); sb.append(icon); sb.append("\n");
    	sb.append("sort:"); sb.append(sort); sb.append("\n");
    	
    	return sb.toString();
    }
}
