package com.ralvivo.mobile.browse;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.HelpActivity;
import com.ralvivo.mobile.activity.me.TermsConditionActivity;
import com.ralvivo.mobile.activity.me.WebInfoActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.fragment.MeFragment;
import com.ralvivo.mobile.util.UserSession;

import org.junit.Test;

import java.util.List;

public class HelpAndTermsTest extends AppTestBase {

    /** The help topics of sys/help; a topic with children lists them, one with a link opens its page. */
    @Test
    public void helpListsTopicsAndOpensTheirPages() throws Exception {
        Activity help = follow(openFromMeTab(R.id.help), HelpActivity.class, "titleName", "Help");
        RecyclerView topics = help.findViewById(R.id.recycler_view);
        waitUntil("the topics", () -> topics.getAdapter().getItemCount() == 2);
        assertEquals(List.of("Account", "Payments"), texts(topics));

        row(help, topics, 0).performClick();
        Activity account = follow(help, HelpActivity.class, "titleName", "Account");
        RecyclerView children = account.findViewById(R.id.recycler_view);
        assertEquals(List.of("Signing in", "Devices"), texts(children));
        row(account, children, 1).performClick();
        assertPage(follow(account, WebInfoActivity.class, "title", "Devices"), "/pages/help-devices",
                "past your limit signs out the oldest one");
    }

    /** Privacy and terms from the config of sys/info, each opening the server's page. */
    @Test
    public void termsListPrivacyAndTermsPages() throws Exception {
        Activity terms = follow(openFromMeTab(R.id.terms), TermsConditionActivity.class);
        RecyclerView rules = terms.findViewById(R.id.recycler_view);
        assertEquals(List.of("Privacy policy", "Terms of service"), texts(rules));
        row(terms, rules, 0).performClick();
        assertPage(follow(terms, WebInfoActivity.class, "title", "Privacy policy"), "/pages/privacy", "never sell them");
        row(terms, rules, 1).performClick();
        assertPage(follow(terms, WebInfoActivity.class, "title", "Terms of service"), "/pages/terms", "personal viewing");
    }

    /** HomeActivity's Me tab, one of its entries tapped once the system config has come. */
    private HomeActivity openFromMeTab(int entry) {
        HomeActivity home = startHome();
        waitUntil("the system config", () -> UserSession.getAppConfig() != null);
        tapTab(home, "Me");
        fragments(home, MeFragment.class).get(0).getView().findViewById(entry).performClick();
        return home;
    }

    /** The screen the activity started, checked as assertStarted does, then launched. */
    private static Activity follow(Activity from, Class<? extends Activity> screen, String... extras) {
        return launch(screen, assertStarted(from, screen, extras));
    }
}
