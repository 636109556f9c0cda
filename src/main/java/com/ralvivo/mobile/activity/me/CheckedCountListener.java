package com.ralvivo.mobile.activity.me;

import android.view.View;
import android.widget.TextView;

/**
 * Keeps an edit list's count showing how many rows are checked; it is hidden while none is.
 * DownloadItemListener and FavoritesItemListener say where the count and the checked rows are.
 */
abstract class CheckedCountListener {

    /** The activity's count, or null while its views are not bound. */
    abstract TextView count();

    /** How many rows the list's adapter has checked. */
    abstract int checkedCount();

    public void onItemSelected(int position) {
        showCheckedCount();
    }

    public void onItemDeselected(int position) {
        showCheckedCount();
    }

    private void showCheckedCount() {
        TextView count = count();
        if (count == null) return;
        int checked = checkedCount();
        count.setText(String.valueOf(checked));
        count.setVisibility(checked > 0 ? View.VISIBLE : View.GONE);
    }
}
