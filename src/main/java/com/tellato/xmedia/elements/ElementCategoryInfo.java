/*
 * Serializable data holder for one media content category. It holds id, name, media type, parent
 * id, two icons, sort, style, related package and content, poster and content count, all as
 * strings, plus an optional list of ElementChannelInfo entries. toString prints every field and
 * then each entry.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 
 * 影音内容分类信息
 * 
 * 
 */
public class ElementCategoryInfo implements Serializable {

	private static final long serialVersionUID = 7265010975180310932L;

	public String categoryId;

	public String categoryName;

	public String mediaType;

	public String parentId;

	public String categoryIcon;

	public String icon;

	/**
	 * sort is a string, so ordering categories by it compares text unless it is parsed first; for
	 * example "10" sorts before "9".
	 */
	public String sort;

	public String style;

	/**
	 * 分类内容对应影院套餐
	 */
	public String relationPackage;

	/**
	 * 分类关联内容
	 */
	public String relationContent;

	/**
	 * 分类海报
	 */
	public String poster;

	/**
	 * 播放内容总数
	 */
	public String contentCount;

	public ArrayList<ElementChannelInfo> contents;

	public ElementCategoryInfo() {
		categoryId = "";
		categoryName = "";
		mediaType = "";
		parentId = "";
		categoryIcon = "";
		icon = "";
		sort = "";
		// style is the only field with a non-empty default, "vertical"; every other string starts
		// empty and contents starts null.
		style = "vertical";
		relationPackage = "";
		relationContent = "";
		poster = "";
		contentCount = "";
		contents = null;
	}

	@Override
	public String toString() {

		StringBuffer sb = new StringBuffer();
		sb.append("categoryId:");
		sb.append(categoryId);
		sb.append("\n");
		sb.append("categoryName:");
		sb.append(categoryName);
		sb.append("\n");
		sb.append("mediaType:");
		sb.append(mediaType);
		sb.append("\n");
		sb.append("parentId:");
		sb.append(parentId);
		sb.append("\n");
		sb.append("categoryIcon:");
		sb.append(categoryIcon);
		sb.append("\n");
		sb.append("icon:");
		sb.append(icon);
		sb.append("\n");
		sb.append("sort:");
		sb.append(sort);
		sb.append("\n");
		sb.append("style:");
		sb.append(style);
		sb.append("\n");
		sb.append("relationPackage:");
		sb.append(relationPackage);
		sb.append("\n");
		sb.append("relationContent:");
		sb.append(relationContent);
		sb.append("\n");
		sb.append("poster:");
		sb.append(poster);
		sb.append("\n");
		sb.append("contentCount:");
		sb.append(contentCount);
		sb.append("\n");
		// Entries follow without a label, each on its own lines; a null list adds nothing.
		if (null != contents) {
			for (ElementChannelInfo con : contents) {
				sb.append(con.toString());
				sb.append("\n");
			}
		}

		return sb.toString();
	}
}
