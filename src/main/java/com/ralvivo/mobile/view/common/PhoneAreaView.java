package com.ralvivo.mobile.view.common;

import com.tellato.xmedia.elements.ElementAreaInfo;

import java.util.ArrayList;

/**
 * PhoneAreaActivity as its presenter sees it.
 */
public interface PhoneAreaView {
    void showAreas(ArrayList<ElementAreaInfo> areas);
}
