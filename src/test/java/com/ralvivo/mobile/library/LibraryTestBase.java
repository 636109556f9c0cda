package com.ralvivo.mobile.library;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.android.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** Reading the list of the library's screens, and data to page through. */
abstract class LibraryTestBase extends AppTestBase {

    /** The texts of each row the screen's list shows, after a layout pass of the screen. */
    static List<String> rows(Activity activity) {
        layout(activity);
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
