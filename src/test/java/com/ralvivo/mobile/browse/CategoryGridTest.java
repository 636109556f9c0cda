/*
 * Checks the category grid: the filter labels the server sends, filtering by a label, opening a
 * title, and paging with load-more and refresh. Tests open MoreVideoActivity with a category id
 * and name, then wait until the server's replies fill its adapter. names reads the titles back
 * from the adapter. The paging test adds titles to the server's contents before opening the grid,
 * so the page sizes can be counted.
 */
package com.ralvivo.mobile.browse;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.MoreVideoActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;
import com.tellato.xmedia.elements.ElementContentInfo;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CategoryGridTest extends AppTestBase {

    /** The grid as the VOD tab's category strip opens it. */
    private MoreVideoActivity openGrid(String categoryId, String categoryName) {
        return launch(MoreVideoActivity.class, new Intent(context, MoreVideoActivity.class)
                .putExtra("categoryId", categoryId).putExtra("categoryName", categoryName));
    }

    /** The filters of filter/group over the category's grid; a chosen label reloads it; a tap opens the title. */
    @Test
    public void categoryGridFiltersItsTitles() {
        // Without a filter, category 301 yields these two titles in this order.
        MoreVideoActivity grid = openGrid("301", "Action");
        BaseQuickAdapter titles = (BaseQuickAdapter) ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter();
        waitUntil("the filters", () -> find(grid.findViewById(R.id.filter_condition_view), "2022") != null);
        assertEquals(List.of("Steppe Rider", "Iron Falcon"), names(titles));

        // Picking 2022 reloads the grid down to Iron Falcon, so the tap on row 0 opens v102.
        find(grid.findViewById(R.id.filter_condition_view), "2022").performClick();
        waitUntil("the filtered grid", () -> names(titles).equals(List.of("Iron Falcon")));
        row(grid, grid.findViewById(R.id.recycler_view), 0).performClick();
        assertStarted(grid, VodDetailActivity.class, "contentId", "v102");
    }

    /** Page 0 replaces the grid, later pages append, and past the last page nothing more loads. */
    @Test
    public void gridPagesAppendUntilTheLastAndAReloadStartsOver() throws Exception {
        JSONArray contents = server.state().getJSONArray("contents");
        // Adds 23 titles from 2021 under 3011. With the two titles already there the grid has 25:
        // page 0 shows 21 and page 1 the remaining 4.
        for (int i = 1; i <= 23; i++) {
            contents.put(new JSONObject().put("contentId", "x" + i).put("name", "Extra " + i)
                    .put("categoryIds", new JSONArray().put("3011")).put("onlineyear", "2021"));
        }
        MoreVideoActivity grid = openGrid("301", "Action");
        BaseQuickAdapter titles = (BaseQuickAdapter) ((RecyclerView) grid.findViewById(R.id.recycler_view)).getAdapter();
        SwipeRefreshLayout refresh = grid.findViewById(R.id.swipe_refresh);
        waitUntil("page 0", () -> names(titles).size() == 21);
        refresh.startLoadMore();
        waitUntil("page 1", () -> names(titles).size() == 25);
        refresh.startLoadMore();
        // A load past the last page changes nothing that can be awaited, so the test waits one
        // second and then checks the count stayed at 25.
        long settled = System.currentTimeMillis() + 1000;
        waitUntil("a reply to any request", () -> System.currentTimeMillis() > settled);
        assertEquals(25, names(titles).size());

        // A refresh starts again at page 0, replacing the 25 rows with 21.
        refresh.startRefresh();
        waitUntil("page 0 again", () -> names(titles).size() == 21);
        find(grid.findViewById(R.id.filter_condition_view), "2021").performClick();
        // The 2021 filter also loads page 0 only, and Iron Falcon is not among its titles.
        waitUntil("page 0 of the filter", () -> names(titles).size() == 21 && !names(titles).contains("Iron Falcon"));
    }

    /**
     * BaseQuickAdapter's getItem returns null past the last item, which ends the loop; each item
     * is read as an ElementContentInfo.
     */
    static List<String> names(BaseQuickAdapter titles) {
        List<String> names = new ArrayList<>();
        for (int i = 0; titles.getItem(i) != null; i++) {
            names.add(((ElementContentInfo) titles.getItem(i)).name);
        }
        return names;
    }
}
