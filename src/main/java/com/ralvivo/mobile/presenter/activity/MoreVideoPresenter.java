package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.MoreVideoView;
import com.tellato.xmedia.elements.ReturnDefaultElement;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Loads the filters and the filtered contents of one category.
 */
public class MoreVideoPresenter extends BasePresenter<MoreVideoView> {

    public MoreVideoPresenter(Context context) {
        super(context);
    }

    /**
     * filter/content. labelIds are the chosen filter labels, "" for none; page counts from 0. A
     * failed request is handed on as an element without contents, so the view stops loading.
     */
    public void loadContents(int pageSize, int page, String labelIds, String categoryId) {
        request(() -> new XMediaVodImp().getFilterContents(categoryId, labelIds, page, pageSize),
                result -> getView().onContentLoaded(result != null ? result : new ReturnDefaultElement()));
    }

    /**
     * filter/group.
     */
    public void loadFilterGroups() {
        request(() -> new XMediaVodImp().getFilterGroup(), result -> {
            if (result != null && result.resultCode == 0 && result.filterGroups != null) {
                getView().onFilterGroupsLoaded(result.filterGroups);
            }
        });
    }
}
