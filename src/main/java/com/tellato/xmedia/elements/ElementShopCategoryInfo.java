/*
 * Holds one shop category's id, name, icon and sort key as public strings, and toString prints one
 * "name:value" line for each.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

/**
 * Description：商城分类Element
 */
public class ElementShopCategoryInfo implements Serializable {
    private static final long serialVersionUID = 3270493712149833554L;

    public String categoryId = "";
    public String categoryName = "";
    public String icon = "";
    /**
     * sort is text, so ordering by it directly would put "10" before "9"; parse it to compare
     * numerically.
     */
    public String sort = ""; // 排序

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        sb.append("categoryId:");
        sb.append(categoryId);
        sb.append("\n");
        sb.append("categoryName:");
        sb.append(categoryName);
        sb.append("\n");
        sb.append("icon:");
        sb.append(icon);
        sb.append("\n");
        sb.append("sort:");
        sb.append(sort);
        sb.append("\n");

        return sb.toString();
    }
}
