package com.ralvivo.mobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitor;
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry;
import androidx.test.runner.lifecycle.Stage;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.activity.splash.SplashActivity;
import com.ralvivo.mobile.android.R;

import io.reactivex.Scheduler;
import io.reactivex.plugins.RxJavaPlugins;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * What the app's tests share: a fresh replacement server for each test, the setting that points
 * the app at it, the start a phone's content providers would do (Firebase, Facebook), waiting for
 * the presenters' background requests; the app started at Home and its tabs, signing in through
 * SignInActivity, a user's taps and typing, the tips the screens show, and the server's state.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ReplacementServer server;
    protected Context context;
    /** RxJava's timers (CountdownHelper) for this test alone: they end with it. */
    private Scheduler timers;

    @Before
    public void startServer() throws Exception {
        timers = RxJavaPlugins.createComputationScheduler(runnable -> {
            Thread thread = new Thread(runnable, "test-timers");
            thread.setDaemon(true);
            return thread;
        });
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> timers);
        server = ReplacementServer.start();
        System.setProperty("ralvivo.server", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        FacebookSdk.sdkInitialize(context);
    }

    @After
    public void stopServer() throws InterruptedException {
        // Nothing this test started reaches a later one: its screens end as a phone ends them
        // (finished, then paused, stopped and destroyed), and its timers stop.
        endActivities();
        timers.shutdown();
        RxJavaPlugins.setComputationSchedulerHandler(null);
        // The requests still in flight fail at once, and their answers and what else is posted run
        // here (ButterKnife re-enables clicks that way): no later test starts with clicks switched
        // off or gets this test's answers while Robolectric sets it up.
        server.stop();
        settle();
        System.clearProperty("ralvivo.server");
    }

    /** Finishes and destroys every activity still alive, through the steps it has left, and takes its window away. */
    private static void endActivities() {
        Instrumentation phone = InstrumentationRegistry.getInstrumentation();
        ActivityLifecycleMonitor monitor = ActivityLifecycleMonitorRegistry.getInstance();
        List<Activity> alive = new ArrayList<>();
        for (Stage stage : EnumSet.range(Stage.CREATED, Stage.RESTARTED)) {
            alive.addAll(monitor.getActivitiesInStage(stage));
        }
        for (Activity activity : alive) {
            Stage stage = monitor.getLifecycleStageOf(activity);
            activity.finish();
            if (stage == Stage.RESUMED) {
                phone.callActivityOnPause(activity);
            }
            if (stage != Stage.CREATED && stage != Stage.STOPPED) {
                phone.callActivityOnStop(activity);
            }
            phone.callActivityOnDestroy(activity);
            View window = activity.getWindow().getDecorView();
            if (window.getParent() != null) {
                activity.getWindowManager().removeViewImmediate(window);
            }
        }
    }

    /** Runs the main looper until the condition holds (background requests answer meanwhile). */
    protected static void waitUntil(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the answers of the requests in flight come in, and those of the requests they lead to. */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 10; i++) {
            Thread.sleep(30);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    // ---- Screens ------------------------------------------------------------------------------

    /** The activity an intent names, created, started and resumed as a phone would. */
    protected static <A extends Activity> A launch(Class<A> type, Intent intent) {
        ActivityController<A> controller = Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The next activity the given one started, launched with its intent; null when none. */
    protected static Activity follow(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            return null;
        }
        try {
            return launch(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the view of the id and returns the activity that the tap started, launched. */
    protected static Activity open(Activity from, int id) {
        tap(from, id);
        Activity next = follow(from);
        assertNotNull("nothing started", next);
        return next;
    }

    /** Asserts that the activity started the screen with the given extras ("key", "value", ...). */
    protected static Intent assertStarted(Activity from, Class<? extends Activity> screen, String... extras) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        for (int i = 0; i < extras.length; i += 2) {
            assertEquals(extras[i], extras[i + 1], intent.getStringExtra(extras[i]));
        }
        return intent;
    }

    /**
     * HomeActivity started with an intent, its tabs from menu/list loaded; the splash screen it
     * starts over itself is passed over (unless a screen its extras name started after it), and
     * nothing started before it is left to assert.
     */
    protected static ActivityController<HomeActivity> startHome(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        HomeActivity home = controller.get();
        Intent last = shadowOf(home).peekNextStartedActivity();
        if (last != null && last.getComponent().getClassName().equals(SplashActivity.class.getName())) {
            shadowOf(home).getNextStartedActivity();
        }
        waitUntil("the tabs", () -> home.getMenuList() != null);
        return controller;
    }

    /** HomeActivity as the launcher starts it (see above). */
    protected HomeActivity startHome() {
        return startHome(new Intent(context, HomeActivity.class)).get();
    }

    /** Taps the tab of Home's bottom bar that has the name. */
    protected static void tapTab(HomeActivity home, String name) {
        ViewGroup tabs = home.findViewById(R.id.navigation_bar);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabs.getChildAt(i);
            if (name.contentEquals(((TextView) tab.getChildAt(1)).getText())) {
                tab.performClick();
            }
        }
    }

    /** Starts the app and opens Home's Me tab, until its entry of the id shows. */
    protected HomeActivity openMeTab(int entry) {
        HomeActivity home = startHome();
        tapTab(home, "Me");
        waitUntil("the Me tab", () -> home.findViewById(entry) != null && home.findViewById(entry).isShown());
        return home;
    }

    /** The screen that the Me tab's entry of the id opens. */
    protected Activity openFromMe(int entry) {
        return open(openMeTab(entry), entry);
    }

    /** Signs in through SignInActivity with an account and password of the server's data, until the screen closes. */
    protected void signIn(String account, String password) {
        SignInActivity signIn = launch(SignInActivity.class, new Intent(context, SignInActivity.class));
        type(signIn, R.id.username, account);
        type(signIn, R.id.password, password);
        tap(signIn, R.id.submit);
        waitUntil("sign-in", signIn::isFinishing);
    }

    /** On Wi-Fi, where the mobile-data check lets titles and channels play. */
    protected void onWifi() {
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
    }

    // ---- Taps and typing ----------------------------------------------------------------------

    /**
     * Taps the view as a user does, one tap a frame: the bound clicks take no second tap before
     * the main looper has run (ButterKnife's debouncing).
     */
    protected static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void tap(Activity activity, int id) {
        tap(activity.findViewById(id));
    }

    /** Taps the shown text under root where a finger lands: on it, the clickable view or the list row around it. */
    protected static void tapText(View root, String text) {
        View view = find(root, text);
        assertNotNull("no " + text, view);
        while (!view.isClickable() && !(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    protected static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Types the digits into a PinView's four boxes, the others left empty. */
    protected static void typePin(View pinView, String pin) {
        for (int i = 0; i < 4; i++) {
            ((EditText) ((ViewGroup) pinView).getChildAt(i)).setText(i < pin.length() ? pin.substring(i, i + 1) : "");
        }
    }

    // ---- What the screens show ----------------------------------------------------------------

    /** The shown TextView under a view with exactly this text; null when none. */
    protected static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The texts of the visible TextViews under a view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** The message of the dialog shown last, or "" when none shows. */
    protected static String tip() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.message) == null ? "" : message(dialog);
    }

    /** The message a tip shows. */
    protected static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Waits for a new tip or chooser after the dialog given (not a loading spinner) and returns it. */
    protected static Dialog dialogAfter(Dialog before) {
        waitUntil("a dialog", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.cancel) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Taps the view of the id, then waits for the tip it brings and gives its message. */
    protected static String tipAfter(Activity activity, int id) {
        Dialog before = ShadowDialog.getLatestDialog();
        tap(activity, id);
        return message(dialogAfter(before));
    }

    /** Taps OK on the dialog shown last. */
    protected static void confirm() {
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
    }

    /** The phone turned to the orientation; the screen handles it itself (its manifest's configChanges). */
    protected static void turn(ActivityController<?> controller, int orientation) {
        Configuration turned = new Configuration(controller.get().getResources().getConfiguration());
        turned.orientation = orientation;
        controller.configurationChange(turned);
    }

    /** A layout pass of the screen, as the next frame would do. */
    protected static void layout(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 1080, 4000);
    }

    /** The item view at a position of a list, after a layout pass of the screen. */
    protected static View row(Activity activity, RecyclerView list, int position) {
        layout(activity);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        assertNotNull("no row " + position, holder);
        return holder.itemView;
    }

    /** The fragments of a type the activity holds, its pages' own pages included, in order. */
    protected static <F extends Fragment> List<F> fragments(FragmentActivity activity, Class<F> type) {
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

    /** The web screen loaded the server's page of the path, which holds the text. */
    protected void assertPage(Activity page, String path, String text) throws Exception {
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(server.baseUrl() + path, url);
        assertTrue(request(url, "GET").contains(text));
    }

    /** The text of the server's answer to a request, which must be 200 OK. */
    protected static String request(String url, String method) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        assertEquals(url, 200, connection.getResponseCode());
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    // ---- The server's state -------------------------------------------------------------------

    /** A user's record in the server's state, by user id, phone or e-mail; null when none. */
    protected JSONObject user(String key) throws JSONException {
        JSONArray users = server.state().getJSONArray("users");
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.getJSONObject(i);
            if (key.equals(user.optString("userid")) || key.equals(user.optString("phone")) || key.equals(user.optString("email"))) {
                return user;
            }
        }
        return null;
    }

    /** The verification code the server sent to a phone number or e-mail address, once it is asked for. */
    protected String sentCode(String account) throws JSONException {
        waitUntil("a code for " + account, () -> server.state().optJSONObject("verificationCodes").has(account));
        return server.state().getJSONObject("verificationCodes").getJSONObject(account).getString("code");
    }

    /** Whether Anna (u1001) has read the message, by the server's state. */
    protected boolean read(String messageId) {
        JSONArray messages = server.state().optJSONArray("messages");
        for (int i = 0; i < messages.length(); i++) {
            if (messageId.equals(messages.optJSONObject(i).optString("id"))) {
                return messages.optJSONObject(i).optJSONArray("readBy").toString().contains("u1001");
            }
        }
        return false;
    }
}
