package com.ralvivo.mobile.presenter.fragment;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.fragment.VodView;
import com.tellato.xmedia.requester.XMediaADImp;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Loads one VOD page: the category strip, the rows and the material of its ad rows.
 */
public class VodPresenter extends BasePresenter<VodView> {

    public VodPresenter(Context context) {
        super(context);
    }

    /**
     * content/category under the page's category, and menu/recommend for its menu. The refresh
     * ends once the rows have come, or failed.
     */
    public void refresh(int menuId, String categoryId) {
        request(() -> new XMediaVodImp().queryCategoryList("vod", categoryId), result -> {
            if (result != null && result.resultCode == 0 && result.categorys != null) {
                getView().showCategories(result.categorys);
            }
        });
        request(() -> new XMediaVodImp().queryMenuRecommends(menuId), result -> {
            if (result != null && result.resultCode == 0 && result.recommends != null) {
                getView().showMenus(result.recommends);
            }
            getView().onRefreshFinished();
        });
    }

    /**
     * ads/query for the ad of an ad row (the row's title names it); the row at position shows
     * its first material.
     */
    public void loadAdMaterial(String adId, int position) {
        request(() -> new XMediaADImp().queryAD(adId), result -> {
            if (result != null && result.resultCode == 0 && result.adDetail != null
                    && result.adDetail.materials != null && !result.adDetail.materials.isEmpty()) {
                getView().updateMaterial(result.adDetail.materials.get(0), position);
            }
        });
    }
}
