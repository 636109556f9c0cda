package com.ralvivo.mobile;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.google.firebase.FirebaseApp;
import com.ralvivo.mobile.activity.me.SignInActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.ReplacementServer;

/**
 * What the app's tests share: a fresh replacement server for each test, the setting that points
 * the app at it, the start a phone's content providers would do (Firebase, Facebook), waiting for
 * the presenters' background requests, and signing in through SignInActivity.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected ReplacementServer server;
    protected Context context;

    @Before
    public void startServer() throws Exception {
        server = ReplacementServer.start();
        System.setProperty("ralvivo.server", server.baseUrl());
        context = RuntimeEnvironment.getApplication();
        if (FirebaseApp.getApps(context).isEmpty()) {
            FirebaseApp.initializeApp(context);
        }
        FacebookSdk.sdkInitialize(context);
    }

    @After
    public void stopServer() {
        // Runs what is still posted (ButterKnife re-enables clicks that way), so no later test
        // starts with clicks switched off.
        shadowOf(Looper.getMainLooper()).idle();
        System.clearProperty("ralvivo.server");
        server.stop();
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

    /** Signs in through SignInActivity with an account and password of the server's data. */
    protected void signIn(String account, String password) {
        SignInActivity signIn = launch(SignInActivity.class, new Intent(context, SignInActivity.class));
        ((EditText) signIn.findViewById(R.id.username)).setText(account);
        ((EditText) signIn.findViewById(R.id.password)).setText(password);
        signIn.findViewById(R.id.submit).performClick();
        waitUntil("sign-in", () -> !UserSession.getToken().isEmpty());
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
}
