package com.ralvivo.mobile.view.me;

import com.tellato.xmedia.elements.ElementHelpInfo;

import java.util.ArrayList;

/**
 * HelpActivity as its presenter sees it.
 */
public interface HelpView {
    void onHelpListLoaded(ArrayList<ElementHelpInfo> list);
}
