/*
 * Covers watch history, which a guest cannot open and a signed-in user reaches from Home. Rows
 * show a title with its played percentage, a tap resumes the title with its episode sort, and edit
 * mode deletes the chosen records on the server. The last two tests pad the server's history
 * through LibraryTestBase.addRecords to check that delete with nothing chosen sends nothing, and
 * that "all" covers only the 150 rows loaded.
 */
package com.ralvivo.mobile.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.home.WatchHistoryActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.activity.vod.VodDetailActivity;
import com.ralvivo.mobile.android.R;

import org.junit.Test;

import java.util.List;

public class WatchHistoryTest extends LibraryTestBase {

    WatchHistoryActivity openHistory() {
        signIn("99110011", "123456");
        return (WatchHistoryActivity) open(startHome(), R.id.watch_history);
    }

    /** A guest is asked to sign in; signed in, the history with progress resumes and deletes the chosen. */
    @Test
    public void historyShowsProgressResumesAndDeletesTheChosen() throws Exception {
        HomeActivity guest = startHome();
        tap(guest, R.id.watch_history);
        assertEquals("Please sign in first.", tip());
        confirm();
        assertStarted(guest, SignInActivity.class);

        // One added record at a progress of 2910 with an empty sort; it shows as 50% of the copied
        // title's length.
        addRecords("history", addTitles("Seen", 1), "playProgress", "2910", "playSort", "");
        WatchHistoryActivity history = openHistory();
        // The added record is older than the seeded one, so it comes second.
        waitUntil("the history", () -> rows(history).equals(List.of("Blue Sky City 44%", "Seen 1 50%")));
        tapRow(history, 0);
        // The seeded record resumes its title with sort 1.
        assertStarted(history, VodDetailActivity.class, "contentId", "s201", "sort", "1");

        tap(history, R.id.delete);
        // Row 1 is "Seen 1", so only that record goes, and the server keeps s201.
        tapRow(history, 1);
        tap(history, R.id.delete_parent);
        waitUntil("the chosen deleted", () -> rows(history).equals(List.of("Blue Sky City 44%")));
        assertEquals("s201", server.state().getJSONArray("history").getJSONObject(0).getString("assetId"));
        assertEquals(1, server.state().getJSONArray("history").length());
    }

    /** Delete with nothing chosen sends nothing (an answer would end the edit mode); all 150 chosen deletes all. */
    @Test
    public void nothingChosenSendsNothingAndAllChosenDeletesAll() throws Exception {
        // 149 added plus the one seeded record make 150, all on the first page.
        addRecords("history", addTitles("Seen", 149), "playProgress", "60");
        WatchHistoryActivity history = openHistory();
        waitUntil("the history", () -> listSize(history) == 150);
        tap(history, R.id.delete);
        tap(history, R.id.delete_parent);
        // Nothing was chosen, so the bottom menu must still show and the server must still hold
        // all 150.
        settle();
        assertTrue(history.findViewById(R.id.bottom_menu).isShown());
        assertEquals(150, server.state().getJSONArray("history").length());

        tap(history, R.id.all);
        assertEquals("150", ((TextView) history.findViewById(R.id.count)).getText().toString());
        tap(history, R.id.delete_parent);
        waitUntil("the history cleared", () -> listSize(history) == 0);
        assertEquals(0, server.state().getJSONArray("history").length());
    }

    /** With a second page, choosing all 150 of the first deletes those 150, not the whole history. */
    @Test
    public void allOfTheFirstPageChosenDeletesOnlyThose() throws Exception {
        // 150 added plus the seeded record make 151, one more than the first page shows.
        addRecords("history", addTitles("Seen", 150), "playProgress", "60");
        WatchHistoryActivity history = openHistory();
        waitUntil("the first page", () -> listSize(history) == 150);
        tap(history, R.id.delete);
        tap(history, R.id.all);
        tap(history, R.id.delete_parent);
        waitUntil("the chosen deleted", () -> listSize(history) == 0);
        // The one record past the first page remains, so "all" deletes the loaded records by id
        // rather than clearing the whole history.
        assertEquals(1, server.state().getJSONArray("history").length());
    }
}
