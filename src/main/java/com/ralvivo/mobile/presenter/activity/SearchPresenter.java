package com.ralvivo.mobile.presenter.activity;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.activity.SearchView;
import com.tellato.xmedia.elements.ElementGlobalContentInfo;
import com.tellato.xmedia.elements.ElementGlobalContentsInfo;
import com.tellato.xmedia.requester.XMediaGlobalSearchImp;
import com.tellato.xmedia.requester.XMediaLabelImp;

import java.util.ArrayList;

/**
 * Search history, popular tags and the search itself.
 */
public class SearchPresenter extends BasePresenter<SearchView> {
    /**
     * Results and history entries asked for at a time.
     */
    public static final int PAGE_SIZE = 20;

    public SearchPresenter(Context context) {
        super(context);
    }

    /**
     * search/history, the signed-in user's latest searches.
     */
    public void loadSearchHistory() {
        request(() -> new XMediaLabelImp().getSearchHistory(PAGE_SIZE, 0), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onHistoryLoaded(result.labels != null ? result.labels : new ArrayList<>());
            }
        });
    }

    /**
     * groupLabel/hot, the hot labels of every type.
     */
    public void loadPopularTags() {
        request(() -> new XMediaLabelImp().queryGroupLabels(null, true), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onPopularLoaded(result.labels != null ? result.labels : new ArrayList<>());
            }
        });
    }

    /**
     * search/history/delete, then the view loads the now empty history again.
     */
    public void clearSearchHistory() {
        request(() -> new XMediaLabelImp().deleteSearchHistory(), result -> {
            if (result != null && result.resultCode == 0) {
                getView().onLoginStateChanged();
            }
        });
    }

    /**
     * global/search over every type; page counts from 0. The reply groups the results by type;
     * the view gets them as one list. A failed search gives an empty page.
     */
    public void search(String keyword, int page) {
        request(() -> new XMediaGlobalSearchImp().search(null, PAGE_SIZE, page, keyword), result -> {
            ArrayList<ElementGlobalContentInfo> found = new ArrayList<>();
            int pageCount = 0;
            if (result != null && result.resultCode == 0) {
                pageCount = result.pageCount;
                if (result.contents != null) {
                    for (ElementGlobalContentsInfo group : result.contents) {
                        if (group.content != null) {
                            found.addAll(group.content);
                        }
                    }
                }
            }
            getView().onSearchResults(found, pageCount);
        });
    }
}
