/*
 * Checks a VOD bottom tab, "Movies": its top TabLayout lists the child menus, and the first child
 * page shows a category strip above its recommend rows. Taps on a film card and on a category
 * start VodDetailActivity and MoreVideoActivity with the ids the server data holds. The second
 * test rewrites the "31" recommend array before Home starts, borrowing groups from the home menu
 * "1", to put an empty row, an ad row and a typed ad row into the VOD list.
 */
package com.ralvivo.mobile.browse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.home.MoreVideoActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.fragment.VodFragment;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class VodBrowseTest extends AppTestBase {

    /** A VOD tab's pages, each with its category strip and rows; taps open a title or a category's grid. */
    @Test
    public void vodTabShowsTheCategoriesAndRowsOfEachChildMenu() {
        HomeActivity home = startHome();
        tapTab(home, "Movies");
        // A layout pass lets the tab strip and the first page build their views before they are
        // read.
        layout(home);
        TabLayout tabs = home.getTabLayout();
        assertEquals(View.VISIBLE, tabs.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            names.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        assertEquals(List.of("Action", "Comedy"), names);

        // The first VodFragment is the "Action" page, the first child menu.
        VodFragment action = fragments(home, VodFragment.class).get(0);
        RecyclerView list = action.getView().findViewById(R.id.recycler_view);
        // Two rows for one group: view 0 holds the category strip and view 1 the "Action films"
        // row.
        waitUntil("the rows", () -> list.getAdapter().getItemCount() == 2);
        RecyclerView strip = row(home, list, 0).findViewById(R.id.vod_type_view);
        // The categories arrive apart from the rows, so they are polled separately.
        waitUntil("the categories", () -> strip.getAdapter().getItemCount() == 2);
        assertEquals("Crime", ((TextView) row(home, strip, 1).findViewById(R.id.condition)).getText().toString());

        View row = row(home, list, 1);
        assertEquals("Action films", ((TextView) row.findViewById(R.id.title)).getText().toString());
        row(home, row.findViewById(R.id.vod_horizontal_recycler_view), 1).performClick();
        assertStarted(home, VodDetailActivity.class, "contentId", "v102");

        // Category 1 is "Crime"; its tap opens that category's grid with both its id, 3012, and
        // its name.
        row(home, strip, 1).performClick();
        assertStarted(home, MoreVideoActivity.class, "categoryId", "3012", "categoryName", "Crime");
    }

    /**
     * An ad row, below the header and after an empty row (dropped), shows its ad's picture; a tap
     * opens its material's link, or the target of a typed row.
     */
    @Test
    public void anAdRowShowsItsPictureAndATapOpensItsTarget() throws Exception {
        JSONArray rows = server.state().getJSONObject("recommends").getJSONArray("31");
        JSONArray homeRows = server.state().getJSONObject("recommends").getJSONArray("1");
        JSONObject films = rows.getJSONObject(1);
        JSONObject ad = homeRows.getJSONObject(3);
        // Index 1 becomes the empty "Coming soon" group and index 2 the home ad; the films move to
        // 3, and index 4 is a typed copy of the ad. Parsing ad.toString() builds a separate
        // object, so setting rType and rLink leaves the plain ad at index 2 untouched.
        rows.put(1, homeRows.get(2)).put(2, ad).put(3, films) // "Coming soon" (empty), "Banner" (ad)
                .put(4, new JSONObject(ad.toString()).put("rType", "vod").put("rLink", "v102"));
        HomeActivity home = startHome();
        tapTab(home, "Movies");
        RecyclerView list = fragments(home, VodFragment.class).get(0).getView().findViewById(R.id.recycler_view);
        // Four views with the empty group dropped: the strip, the plain ad, the films and the
        // typed ad.
        waitUntil("the rows", () -> list.getAdapter().getItemCount() == 4);
        // Until its picture loads the ad shows the placeholder banner drawable, so the test waits
        // for a drawable made from anything else.
        waitUntil("the ad's picture", () -> shadowOf(((ImageView) row(home, list, 1).findViewById(R.id.img_ad))
                .getDrawable()).getCreatedFromResId() != R.drawable.skin_occupancy_ad_banner);
        row(home, list, 1).findViewById(R.id.img_ad).performClick();
        // The plain ad opens its material's link, v104, while the typed copy at view 3 ignores the
        // material and opens its rLink, v102.
        assertStarted(home, VodDetailActivity.class, "contentId", "v104");
        row(home, list, 3).findViewById(R.id.img_ad).performClick();
        assertStarted(home, VodDetailActivity.class, "contentId", "v102");
    }
}
