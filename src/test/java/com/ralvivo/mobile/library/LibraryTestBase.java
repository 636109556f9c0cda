package com.ralvivo.mobile.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.android.R;

import org.json.JSONArray;
import org.junit.After;
import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** Reaching the library's screens from the start, reading their lists, and data to page through. */
abstract class LibraryTestBase extends AppTestBase {

    /** HomeActivity as the launcher starts it, with its tabs; the splash it starts is passed over. */
    HomeActivity startHome() {
        HomeActivity home = launch(HomeActivity.class, new Intent(context, HomeActivity.class));
        shadowOf(home).getNextStartedActivity();
        waitUntil("the tabs", () -> home.getMenuList() != null);
        return home;
    }

    /** Taps a view of Home, on the Me tab when Home itself has none, and launches what it starts. */
    <A extends Activity> A open(HomeActivity home, int id, Class<A> screen) {
        if (home.findViewById(id) == null) {
            ViewGroup tabs = home.findViewById(R.id.navigation_bar);
            for (int i = 0; i < tabs.getChildCount(); i++) {
                if ("Me".contentEquals(((TextView) ((ViewGroup) tabs.getChildAt(i)).getChildAt(1)).getText())) {
                    tabs.getChildAt(i).performClick();
                }
            }
            waitUntil("the Me tab", () -> home.findViewById(id) != null);
        }
        tap(home, id);
        Activity next = follow(home);
        assertNotNull(next);
        return screen.cast(next);
    }

    /**
     * Taps a view of the screen as a user does, one tap a frame: the bound clicks take no second
     * tap before the main looper has run (ButterKnife's debouncing).
     */
    static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        waitUntil("the tap", () -> true);
    }

    /** Leaves no tap pending for the next test. */
    @After
    public void idle() {
        waitUntil("the last tap", () -> true);
    }

    /** The texts of each row a list shows, after a layout pass of its screen. */
    static List<String> rows(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(String.join(" ", texts(list.getChildAt(i))));
        }
        return rows;
    }

    /** Taps a row of the screen's list, laid out. */
    static void tapRow(Activity activity, int position) {
        rows(activity);
        ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position).performClick();
    }

    static int listSize(Activity activity) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getAdapter().getItemCount();
    }

    /** Asserts that the activity started the screen with the given extras ("key", "value", ...). */
    static Intent assertStarted(Activity from, Class<? extends Activity> screen, String... extras) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
        return intent;
    }

    /** Confirms the dialog shown last, after checking its message. */
    static void confirm(String message) {
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals(message, ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        dialog.findViewById(R.id.ok).performClick();
        waitUntil("the tap", () -> true);
    }

    /** Lets the screen take any answer in flight, for checks that nothing changed. */
    static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            waitUntil("the main looper", () -> true);
            Thread.sleep(30);
        }
    }

    /** Adds titles "<name> 1".. to the server's data, copies of the first; returns their ids. */
    List<String> addTitles(String name, int count) throws Exception {
        JSONArray contents = server.state().getJSONArray("contents");
        List<String> ids = new ArrayList<>();
        for (int i = 1; i <= count; i++) {
            JSONObject title = new JSONObject(contents.getJSONObject(0).toString())
                    .put("contentId", name + i).put("name", name + " " + i);
            contents.put(title);
            ids.add(name + i);
        }
        return ids;
    }

    /** Adds records of u1001 ({type, assetId, ...}) under a key of the server's data, older than any there. */
    void addRecords(String key, List<String> assetIds, String... fields) throws Exception {
        for (int i = 0; i < assetIds.size(); i++) {
            JSONObject record = new JSONObject().put("userid", "u1001").put("type", "vod")
                    .put("assetId", assetIds.get(i)).put("time", String.valueOf(1700000000000L - i));
            for (int f = 0; f < fields.length; f += 2) {
                record.put(fields[f], fields[f + 1]);
            }
            server.state().getJSONArray(key).put(record);
        }
    }
}
