/*
 * Exercises SearchActivity, opened from Home's search entry, against the test server. Typing
 * switches between the tag panel and the result list, results open a title or a live channel,
 * popular tags search by their name, a signed-in user's searches are recorded and can be cleared,
 * and paging stops at the last page. openSearch waits for the popular tags, so every test starts
 * after that first answer is on screen.
 */
package com.ralvivo.mobile.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.home.SearchActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.widget.SwipeRefreshLayout.SwipeRefreshLayout;

import org.junit.Test;

import java.util.List;

public class SearchTest extends LibraryTestBase {

    SearchActivity openSearch() {
        SearchActivity search = (SearchActivity) open(startHome(), R.id.search);
        waitUntil("the popular tags", () -> search.findViewById(R.id.popular_layout).isShown());
        return search;
    }

    /**
     * Reads the tag texts of a flow layout by its id; used for both the popular and the history
     * flows.
     */
    static List<String> tags(SearchActivity search, int flow) {
        return texts(search.findViewById(flow));
    }

    /** As a guest: results of a keyword open their title or channel; no text shows the tags again. */
    @Test
    public void keywordResultsOpenTheirTitleOrChannel() throws Exception {
        SearchActivity search = openSearch();
        type(search, R.id.search_edit, "sky");
        // The result list is the swipe_refresh view, so it being shown means the results arrived.
        waitUntil("the results", () -> search.findViewById(R.id.swipe_refresh).isShown());
        assertEquals(List.of("Blue Sky City"), rows(search));
        // The tag panel hides while results show and comes back once the text is cleared.
        assertEquals(View.GONE, search.findViewById(R.id.filter_parent).getVisibility());
        tapRow(search, 0);
        assertStarted(search, VodDetailActivity.class, "contentId", "s201");

        // The upper-case "NEWS" still finds "News 24", so the match ignores case.
        type(search, R.id.search_edit, "NEWS");
        waitUntil("the channel", () -> rows(search).equals(List.of("News 24")));
        tapRow(search, 0);
        // A channel result does not open a detail screen; it starts HomeActivity with the channel
        // id and the showLiveChannel flag set.
        Intent live = assertStarted(search, HomeActivity.class, "showLiveChannelId", "c1");
        assertTrue(live.getBooleanExtra("showLiveChannel", false));

        type(search, R.id.search_edit, "");
        assertTrue(search.findViewById(R.id.filter_parent).isShown());
        assertEquals(View.GONE, search.findViewById(R.id.swipe_refresh).getVisibility());
        // A guest has no history, and a guest's search records none.
        assertEquals(View.GONE, search.findViewById(R.id.history_layout).getVisibility());
        // The server's history still holds only its one seeded record, so nothing the guest
        // searched was stored.
        assertEquals(1, server.state().getJSONArray("searchHistory").length());
    }

    /** The popular tags of groupLabel/hot, a tap searching by the tag. */
    @Test
    public void popularTagSearchesByItsName() {
        SearchActivity search = openSearch();
        assertEquals(List.of("Winter", "Camel", "News"), tags(search, R.id.popular_flow));
        ((ViewGroup) search.findViewById(R.id.popular_flow)).getChildAt(1).performClick();
        assertEquals("Camel", ((EditText) search.findViewById(R.id.search_edit)).getText().toString());
        waitUntil("the results", () -> rows(search).equals(List.of("The Lost Camel")));
    }

    /** A signed-in user's searches make the history, which a confirmed delete clears. */
    @Test
    public void historyRecordsSearchesAndIsClearedOnConfirm() throws Exception {
        signIn("99110011", "123456");
        SearchActivity search = openSearch();
        // "Falcon" is the seeded history entry of the signed-in user.
        waitUntil("the history", () -> tags(search, R.id.history_flow).equals(List.of("Falcon")));
        type(search, R.id.search_edit, "winter");
        waitUntil("the results", () -> rows(search).equals(List.of("Winter Pass")));
        // Searching the seeded keyword again must not add it twice: the history below lists
        // "Falcon" once, ahead of the earlier "winter", so the newest comes first.
        type(search, R.id.search_edit, "Falcon");
        waitUntil("the results", () -> rows(search).equals(List.of("Iron Falcon")));

        // A freshly opened search screen loads the history again, now with the search just made.
        SearchActivity again = openSearch();
        waitUntil("the history", () -> tags(again, R.id.history_flow).equals(List.of("Falcon", "winter")));
        tap(again, R.id.delete_history);
        assertEquals("Clear the search history?", tip());
        confirm();
        waitUntil("no history", () -> tags(again, R.id.history_flow).isEmpty());
        // After clearing, the history block stays shown but its delete button is hidden.
        assertTrue(again.findViewById(R.id.history_layout).isShown());
        assertEquals(View.GONE, again.findViewById(R.id.delete_history).getVisibility());
        assertEquals(0, server.state().getJSONArray("searchHistory").length());
    }

    /** A keyword that matches nothing shows the empty view; load-more stops at the last page. */
    @Test
    public void noMatchShowsTheEmptyViewAndPagingStopsAtTheLastPage() throws Exception {
        SearchActivity search = openSearch();
        type(search, R.id.search_edit, "zzz");
        // With no matches the list shows only the empty view, whose text rows() reads as one row.
        waitUntil("the empty view", () -> rows(search).equals(List.of("No results")));

        addTitles("Extra", 25);
        type(search, R.id.search_edit, "extra");
        // 25 matches with a first page of 20; the load-more then brings the remaining 5.
        waitUntil("the first page", () -> listSize(search) == 20);
        SwipeRefreshLayout pages = search.findViewById(R.id.swipe_refresh);
        pages.startLoadMore();
        waitUntil("the last page", () -> listSize(search) == 25);
        // With more matches now on the server, a page past the last would show them.
        addTitles("Extra more", 20);
        // The last page has already been reached, so this load-more must not fetch the 20 matches
        // added after it.
        pages.startLoadMore();
        settle();
        assertEquals(25, listSize(search));
    }
}
