package com.ralvivo.mobile.browse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.splash.SplashActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

/** Reaching the browsing screens from the start, and what a tap on them opens. */
abstract class BrowseTestBase extends AppTestBase {

    /** HomeActivity as the launcher starts it, with its tabs from menu/list. */
    HomeActivity startHome() {
        return startHome(new Intent(context, HomeActivity.class)).get();
    }

    /** HomeActivity started with an intent, its tabs loaded; nothing started before it is left to assert. */
    static ActivityController<HomeActivity> startHome(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        waitUntil("the tabs", () -> home.getMenuList() != null);
        return controller;
    }

    /** The fragments of a type the activity holds, its pages' own pages included, in order. */
    static <F extends Fragment> List<F> fragments(FragmentActivity activity, Class<F> type) {
        List<F> found = new ArrayList<>();
        collect(activity.getSupportFragmentManager().getFragments(), type, found);
        return found;
    }

    private static <F extends Fragment> void collect(List<Fragment> fragments, Class<F> type, List<F> found) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                found.add(type.cast(fragment));
            }
            collect(fragment.getChildFragmentManager().getFragments(), type, found);
        }
    }

    /** A layout pass of the screen, as the next frame would do. */
    static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** The item view at a position of a list, after a layout pass of the screen. */
    static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** Asserts that the activity started the screen with the given extras ("key", "value", ...). */
    static Intent assertStarted(Activity from, Class<? extends Activity> screen, String... extras) {
        Intent intent = next(from);
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
        return intent;
    }

    /** The screen the activity started last, the splash that HomeActivity starts on its creation aside. */
    static Intent next(Activity from) {
        Intent intent;
        do {
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && intent.getComponent().getClassName().equals(SplashActivity.class.getName()));
        return intent;
    }

    static ViewGroup group(View view) {
        return (ViewGroup) view;
    }

    /** The shown TextView under a view with exactly this text. */
    static TextView find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && view.getVisibility() == View.VISIBLE && i < group(view).getChildCount(); i++) {
            TextView found = find(group(view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
