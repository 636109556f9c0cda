/*
 * Wraps one recommendation entry as a row of a multi-type list, where the adapter reads
 * getItemType to choose the row layout; AD and HORIZONTAL are the two type codes defined here.
 */
package com.ralvivo.mobile.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.tellato.xmedia.elements.ElementMaterialsInfo;
import com.tellato.xmedia.elements.ElementMenuInfo;

public class HomeVideoMultipleData implements MultiItemEntity {
    public static final int AD = 1;
    public static final int HORIZONTAL = 2;
    private int itemType;
    private ElementMenuInfo.MenuRecommendInfo data;

    /**
     * Leaves itemType 0, which matches neither AD nor HORIZONTAL, until setItemType is called.
     */
    public HomeVideoMultipleData() {

    }

    public HomeVideoMultipleData(int itemType) {
        this.itemType = itemType;
    }


    public ElementMenuInfo.MenuRecommendInfo getData() {
        return data;
    }

    /**
     * The ad material of an ad row as HomeFragment.updateMaterial keeps it in the row: the image
     * in url, the link in description.
     */
    public ElementMaterialsInfo getMaterial() {
        // Needs setData to have been called first, since a null data throws NullPointerException
        // here; a new material object is built on every call.
        ElementMaterialsInfo material = new ElementMaterialsInfo();
        material.url = data.url;
        material.linkUrl = data.description;
        return material;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setData(ElementMenuInfo.MenuRecommendInfo data) {
        this.data = data;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
