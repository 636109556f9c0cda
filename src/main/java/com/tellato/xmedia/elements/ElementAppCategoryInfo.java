/*
 * Serializable data holder for one application category, with its id, name, parent id, sort order,
 * page count, poster and menu strings, plus an optional list of the ElementAppInfo entries it
 * holds; toString renders it for logging.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;
import java.util.ArrayList;

public class ElementAppCategoryInfo implements Serializable {

	private static final long serialVersionUID = 7973682425116894925L;

	/**
	 * 应用分类ID
	 */
	public String categoryId;

	/**
	 * 应用分类名称
	 */
	public String categoryName;

	/**
	 * 分类页数
	 */
	public int pageCount;

	/**
	 * 应用分类父ID
	 */
	public int parentId;

	/**
	 * 分类排序
	 */
	public int sort;

	/**
	 * 分类海报
	 */
	public String poster;

	public String menu;

	/**
	 * 该分类下的应用列表信息
	 */
	public ArrayList<ElementAppInfo> apps;

	/**
	 * The int fields pageCount, parentId and sort default to -1 and the strings to empty; apps
	 * stays null until assigned.
	 */
	public ElementAppCategoryInfo() {
		categoryId = "";
		categoryName = "";
		pageCount = -1;
		parentId = -1;
		sort = -1;
		poster = "";
		menu = "";
		apps = null;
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
		sb.append("parentId:");
		sb.append(parentId);
		sb.append("\n");
		sb.append("sort:");
		sb.append(sort);
		sb.append("\n");
		sb.append("poster:");
		sb.append(poster);
		sb.append("\n");
		sb.append("menu:");
		sb.append(menu);
		sb.append("\n");
		// The whole apps list is appended through ArrayList.toString, so the entries appear inside
		// brackets, comma-separated, one ElementAppInfo.toString each.
		if (apps != null) {
			sb.append("apps:");
			sb.append(apps.toString());
			sb.append("\n");
		}

		return sb.toString();
	}
}
