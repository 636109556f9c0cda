package com.ralvivo.mobile.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.ralvivo.mobile.activity.me.FavoritesActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class FavoritesTest extends LibraryTestBase {

    /** Signed in, from the Me tab; both first loads (its refresh and its own) answered. */
    FavoritesActivity openFavorites() throws InterruptedException {
        signIn("99110011", "123456");
        FavoritesActivity favorites = (FavoritesActivity) openFromMe(R.id.favorites);
        settle();
        return favorites;
    }

    /** The favourite titles (not the channels), a tap opening one, and deleting the chosen one. */
    @Test
    public void favouritesOpenAndTheChosenOnesAreDeleted() throws Exception {
        FavoritesActivity favorites = openFavorites();
        waitUntil("the favourites", () -> rows(favorites).equals(List.of("Yurt Sweet Yurt")));
        tapRow(favorites, 0);
        assertStarted(favorites, VodDetailActivity.class, "contentId", "v103");

        tap(favorites, R.id.delete);
        assertTrue(favorites.findViewById(R.id.bottom_menu).isShown());
        tapRow(favorites, 0);
        assertEquals("1", ((TextView) favorites.findViewById(R.id.count)).getText().toString());
        tap(favorites, R.id.delete_parent);
        waitUntil("the list emptied", () -> rows(favorites).isEmpty());
        assertEquals(View.GONE, favorites.findViewById(R.id.delete).getVisibility());
        // The channel favourite stays.
        assertEquals(1, server.state().getJSONArray("favorites").length());
    }

    /** Delete with nothing chosen sends nothing: an answer would end the edit mode. */
    @Test
    public void deletingWithNothingChosenSendsNothing() throws Exception {
        FavoritesActivity favorites = openFavorites();
        waitUntil("the favourites", () -> listSize(favorites) == 1);
        tap(favorites, R.id.delete);
        tap(favorites, R.id.delete_parent);
        settle();
        assertTrue(favorites.findViewById(R.id.bottom_menu).isShown());
        assertEquals(2, server.state().getJSONArray("favorites").length());
    }

    /** Load-more goes page by page and stops at the last; select all counts what is loaded and deletes it. */
    @Test
    public void favouritesPageAndSelectAllDeletesEveryOne() throws Exception {
        addRecords("favorites", addTitles("Kept", 22));
        FavoritesActivity favorites = openFavorites();
        waitUntil("the first page", () -> listSize(favorites) == 20);
        SwipeRefreshLayout pages = favorites.findViewById(R.id.swipe_refresh);
        pages.startLoadMore();
        waitUntil("the last page", () -> listSize(favorites) == 23);
        // With more favourites now on the server, a page past the last would show them.
        addRecords("favorites", addTitles("Later", 20));
        pages.startLoadMore();
        settle();
        assertEquals(23, listSize(favorites));

        tap(favorites, R.id.delete);
        tap(favorites, R.id.all);
        assertEquals("23", ((TextView) favorites.findViewById(R.id.count)).getText().toString());
        tap(favorites, R.id.delete_parent);
        waitUntil("the list emptied", () -> listSize(favorites) == 0);
        List<String> left = new ArrayList<>();
        for (int i = 0; i < server.state().getJSONArray("favorites").length(); i++) {
            left.add(server.state().getJSONArray("favorites").getJSONObject(i).getString("assetId"));
        }
        assertEquals(21, left.size());
        assertTrue(left.contains("c1") && left.contains("Later20"));
    }
}
