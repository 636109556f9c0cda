/*
 * Serializable data holder for one area record with id, name, phone area code, parent id, area
 * code and area name, all strings defaulting to empty; toString prints each field as a label:value
 * line.
 */
package com.tellato.xmedia.elements;

import java.io.Serializable;

public class ElementAreaInfo implements Serializable
{
	private static final long serialVersionUID = -2365286278833683686L;

	public String id;

    public String name;

    public String phoneAreaCode;

    /**
     * parentId is a string here, while ElementAppCategoryInfo and ElementArticleCategoryInfo keep
     * their parent ids as ints defaulting to -1.
     */
    public String parentId;

    public String areaCode;

    public String areaName;

    public ElementAreaInfo()
    {
        id = "";
        name = "";
        phoneAreaCode = "";
        parentId = "";
        areaCode = "";
        areaName = "";
    }
    
    @Override
    public String toString(){
    	
    	StringBuffer sb = new StringBuffer();
    	sb.append("id:"); sb.append(id); sb.append("\n");
    	sb.append("name:"); sb.append(name); sb.append("\n");
    	sb.append("phoneAreaCode:"); sb.append(phoneAreaCode); sb.append("\n");
    	sb.append("parentId:"); sb.append(parentId); sb.append("\n");
    	sb.append("areaCode:"); sb.append(areaCode); sb.append("\n");
    	sb.append("areaName:"); sb.append(areaName); sb.append("\n");
    	
    	return sb.toString();
    }
}
