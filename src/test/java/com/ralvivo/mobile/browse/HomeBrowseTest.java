/*
 * Loads the home tab against the test server's recommend data and checks how its groups become
 * rows. The first group feeds the banner, an empty group is dropped, and an ad group shows its
 * material. Taps on a banner slide, a film card and the ad each start VodDetailActivity with the
 * contentId the data gives. The server data is then edited in place, and a pull to refresh must
 * bring back the group that was empty before.
 */
package com.ralvivo.mobile.browse;

import static org.junit.Assert.assertEquals;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.bean.HomeVideoMultipleData;
import com.ralvivo.mobile.fragment.HomeFragment;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

import org.json.JSONArray;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class HomeBrowseTest extends AppTestBase {

    /** The banner and the rows of menu/recommend on the home tab, each opening its title. */
    @Test
    public void homeTabShowsTheBannerAndRowsAndTapsOpenTheirTitles() throws Exception {
        HomeActivity home = startHome();
        HomeFragment tab = fragments(home, HomeFragment.class).get(0);
        RecyclerView list = tab.getView().findViewById(R.id.recycler_view);
        BaseQuickAdapter rows = (BaseQuickAdapter) list.getAdapter();
        // More than one row means the recommend answer has arrived and been bound.
        waitUntil("the rows", () -> rows.getItemCount() > 1);
        // The empty group "Coming soon" is dropped; the first group went to the banner.
        assertEquals(List.of("New films", "Banner", "Series for you"), titles(rows));
        // The ad's material comes after the rows, so its url is polled on its own; adapter item 1
        // is the "Banner" group in the order just asserted.
        waitUntil("the ad row's material",
                () -> ((HomeVideoMultipleData) rows.getItem(1)).getData().url.endsWith("/ad/camel.jpg"));

        // The banner widget wraps a RecyclerView as its first child; its three slides come from
        // the first group.
        RecyclerView banner = (RecyclerView) ((ViewGroup) tab.getView().findViewById(R.id.banner2)).getChildAt(0);
        assertEquals(3, banner.getAdapter().getItemCount());
        row(home, banner, 0).performClick();
        assertStarted(home, VodDetailActivity.class, "contentId", "v104");

        // row() counts list views, which run one ahead of the adapter indices used by titles: view
        // 1 holds the "New films" strip and view 2 the "Banner" ad image.
        RecyclerView films = row(home, list, 1).findViewById(R.id.vod_horizontal_recycler_view);
        row(home, films, 1).performClick();
        assertStarted(home, VodDetailActivity.class, "contentId", "v102");

        // The ad opens the same title, v104, as the first banner slide.
        row(home, list, 2).findViewById(R.id.img_ad).performClick();
        assertStarted(home, VodDetailActivity.class, "contentId", "v104");

        // Pull to refresh asks again: the group that got a title now shows.
        server.state().getJSONObject("recommends").getJSONArray("1").getJSONObject(2).put("contentIds", new JSONArray().put("s203"));
        ((SwipeRefreshLayout) tab.getView().findViewById(R.id.swipe_refresh)).startRefresh();
        waitUntil("the refreshed rows", () -> titles(rows).contains("Coming soon"));
    }

    /**
     * Walks the adapter by index until getItem returns null, which BaseQuickAdapter does past the
     * end of its data instead of throwing.
     */
    static List<String> titles(BaseQuickAdapter rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; rows.getItem(i) != null; i++) {
            titles.add(((HomeVideoMultipleData) rows.getItem(i)).getData().title);
        }
        return titles;
    }
}
