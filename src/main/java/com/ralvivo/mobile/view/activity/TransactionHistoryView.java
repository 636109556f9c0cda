package com.ralvivo.mobile.view.activity;

import com.tellato.xmedia.elements.ReturnDefaultElement;

/**
 * TransactionHistoryActivity as its presenter sees it. The orders of each element are never null.
 */
public interface TransactionHistoryView {
    void onVodOrdersLoaded(ReturnDefaultElement element);

    void onPackageOrdersLoaded(ReturnDefaultElement element);
}
