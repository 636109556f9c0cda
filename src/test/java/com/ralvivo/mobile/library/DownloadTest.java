/*
 * Opens the downloads screen from the Me tab and checks its edit mode: the delete button turns
 * into "Cancel", a bottom menu replaces the device-memory bar, tapping rows counts them, and "all"
 * checks every row. The back key then ends edit mode without finishing the screen. The second test
 * sends a volume key to each of the three library lists and checks that none of them finishes.
 */
package com.ralvivo.mobile.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.activity.me.DownloadActivity;
import com.ralvivo.mobile.android.R;

import org.junit.Test;

import java.util.List;

public class DownloadTest extends LibraryTestBase {

    /** The entries the screen holds; edit mode checks them all, and a key leaves it. */
    @Test
    public void downloadsShowWhatTheScreenHoldsWithEditModeAndSelectAll() {
        // No sign-in here: the downloads list opens for a guest, and both of its rows carry the
        // same title.
        DownloadActivity downloads = (DownloadActivity) openFromMe(R.id.downloads);
        assertEquals(List.of("Avengers: Infinity War", "Avengers: Infinity War"), rows(downloads));

        tap(downloads, R.id.delete);
        assertEquals("Cancel", ((TextView) downloads.findViewById(R.id.delete)).getText().toString());
        assertTrue(downloads.findViewById(R.id.bottom_menu).isShown());
        assertEquals(View.GONE, downloads.findViewById(R.id.device_memory_parent).getVisibility());
        tapRow(downloads, 0);
        assertEquals("1", ((TextView) downloads.findViewById(R.id.count)).getText().toString());
        tap(downloads, R.id.all);
        // Called only for its layout pass, so the boxes that "all" just checked are bound before
        // the child views are read; the texts are ignored.
        rows(downloads);
        RecyclerView list = downloads.findViewById(R.id.recycler_view);
        // The bound of 2 matches the two rows asserted at the start.
        for (int i = 0; i < 2; i++) {
            assertTrue(((CheckBox) list.getChildAt(i).findViewById(R.id.checkbox)).isChecked());
        }

        // Back goes straight to onKeyDown; in edit mode it must only leave edit mode, so the
        // screen stays open.
        downloads.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(downloads.findViewById(R.id.bottom_menu).isShown());
        assertTrue(downloads.findViewById(R.id.device_memory_parent).isShown());
        assertFalse(downloads.isFinishing());
    }

    /** A volume key leaves each library list open instead of closing it. */
    @Test
    public void aVolumeKeyLeavesTheLibraryListsOpen() {
        signIn("99110011", "123456");
        for (int entry : new int[] {R.id.downloads, R.id.favorites, R.id.watch_history}) {
            // Watch history is opened from Home itself, not from the Me tab, and needs the sign-in
            // above, since a guest gets a sign-in prompt instead.
            Activity list = entry == R.id.watch_history ? open(startHome(), entry) : openFromMe(entry);
            list.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
            assertFalse(list.isFinishing());
        }
    }
}
