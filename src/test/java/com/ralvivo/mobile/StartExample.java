package com.ralvivo.mobile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.splash.FirstStarTipsActivity;
import com.ralvivo.mobile.activity.splash.SplashActivity;
import com.ralvivo.mobile.android.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start as a phone starts it; an example, not a test (surefire's default names leave it
 * out). Run it with {@code mvn -q -Pstart test}: it starts the replacement server, launches
 * HomeActivity from the launcher, and follows it to the home screen: the splash with the start-up
 * ad and its countdown, the first-run guide (each start here is a first start), then the home
 * screen. For each screen it prints the activity and its visible texts and writes a PNG of it to
 * target/start/.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartExample extends AppTestBase {
    private int shots;

    @Test
    public void start() throws Exception {
        System.out.println("Replacement server: " + server.baseUrl());
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClass(context, HomeActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, launcher).setup();

        // HomeActivity starts the splash on top of itself; the splash asks for the start-up ad.
        ActivityController<SplashActivity> splash = started(home.get(), SplashActivity.class);
        home.pause().stop();
        show(splash.get(), "splash");
        View ad = splash.get().findViewById(R.id.ad_parent);
        waitUntil("the start-up ad", () -> ad.isShown() && ((ImageView) splash.get().findViewById(R.id.start_ad)).getDrawable() != null);
        System.out.println("The start-up ad of startup/animation shows for its countdown of "
                + server.state().getJSONObject("startAnnimation").getInt("duration") + " s");
        show(splash.get(), "splash-ad");

        // On a first start the splash opens the guide on top; swiping past its last image goes home.
        ActivityController<FirstStarTipsActivity> guide = started(splash.get(), FirstStarTipsActivity.class);
        show(guide.get(), "guide");
        ViewPager pages = guide.get().findViewById(R.id.view_pager);
        pages.setCurrentItem(pages.getAdapter().getCount() - 2, false);
        pages.beginFakeDrag();
        pages.fakeDragBy(-pages.getWidth() / 2f);
        pages.endFakeDrag();
        Intent toHome = shadowOf(guide.get()).getNextStartedActivity();
        System.out.println("Swiped past the guide's last image: " + toHome.getComponent().getShortClassName()
                + " stateChange=" + toHome.getBooleanExtra("stateChange", false));

        // HomeActivity is singleTask: the intent reaches the running one, and the screens above it close.
        guide.pause().stop().destroy();
        splash.pause().stop().destroy();
        home.newIntent(toHome).restart().resume();
        ImageView logo = home.get().findViewById(R.id.logo);
        ViewGroup tabs = home.get().findViewById(R.id.navigation_bar);
        waitUntil("the home screen", () -> logo.getDrawable() != null && tabs.getChildCount() > 0);
        View badge = home.get().findViewById(R.id.count);
        System.out.println("Unread badge (sms/new/count): " + (badge.isShown() ? texts(badge) : "hidden, nothing unread"));
        show(home.get(), "home");
    }

    /** The activity that from started, as a phone starts it: created, started and resumed. */
    private static <A extends Activity> ActivityController<A> started(Activity from, Class<A> type) {
        waitUntil(type.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (!intent.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + ", started " + intent.getComponent());
        }
        return Robolectric.buildActivity(type, intent).setup();
    }

    /** Prints the activity and its visible texts, and draws its window to target/start/N-name.png. */
    private void show(Activity activity, String name) throws Exception {
        waitUntil("layout", () -> true);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/start", ++shots + "-" + name + ".png");
        png.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        List<String> shown = new ArrayList<>();
        onScreen(screen, shown);
        System.out.println(activity.getClass().getSimpleName() + " shows " + shown + " -> " + png);
    }

    /** The texts of the TextViews under view that lie on the screen. */
    private static void onScreen(View view, List<String> out) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            onScreen(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
