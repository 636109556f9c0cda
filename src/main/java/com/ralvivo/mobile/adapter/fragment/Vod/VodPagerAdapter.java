package com.ralvivo.mobile.adapter.fragment.Vod;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.ralvivo.mobile.adapter.FragmentListPagerAdapter;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.elements.ElementMenuInfo;

import java.util.List;

/**
 * One VodFragment per child menu of a VOD section; page k is titled by menu k, in Mongolian when
 * that is the app's language and the menu has a Mongolian name.
 */
public class VodPagerAdapter extends FragmentListPagerAdapter {
    private final List<ElementMenuInfo> menus;

    public VodPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragments, List<ElementMenuInfo> menus) {
        super(fragmentManager, fragments);
        this.menus = menus;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (position >= menus.size()) return null;
        ElementMenuInfo menu = menus.get(position);
        if ("mn_MN".equals(UserSession.getLanguage()) && menu.menuNameMn != null && !menu.menuNameMn.isEmpty()) {
            return menu.menuNameMn;
        }
        return menu.menuName;
    }
}
