package com.ralvivo.mobile.presenter.fragment;

import android.content.Context;

import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.view.fragment.HomeView;
import com.tellato.xmedia.requester.XMediaADImp;
import com.tellato.xmedia.requester.XMediaVodImp;

/**
 * Loads the home page's rows and the material of its ad rows.
 */
public class HomePresenter extends BasePresenter<HomeView> {

    public HomePresenter(Context context) {
        super(context);
    }

    /**
     * menu/recommend for the home menu. The refresh ends either way.
     */
    public void loadRecommendList(int menuId) {
        request(() -> new XMediaVodImp().queryMenuRecommends(menuId), result -> {
            if (result != null && result.resultCode == 0 && result.recommends != null) {
                getView().showRecommendList(result.recommends);
            }
            getView().stopRefresh();
        });
    }

    /**
     * ads/query for the ad of an ad row (the row's title names it); the row at index shows its
     * first material.
     */
    public void loadAdMaterial(String adId, int index) {
        request(() -> new XMediaADImp().queryAD(adId), result -> {
            if (result != null && result.resultCode == 0 && result.adDetail != null
                    && result.adDetail.materials != null && !result.adDetail.materials.isEmpty()) {
                getView().updateMaterial(result.adDetail.materials.get(0), index);
            }
        });
    }
}
