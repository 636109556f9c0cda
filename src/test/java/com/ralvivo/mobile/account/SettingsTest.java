/*
 * Exercises the settings screen reached from the Me tab. Choosing a language restarts home and
 * points the media API at another host. Choosing a background theme restarts the screen and
 * reaches later screens. Three switches are persisted through UserSession and Hawk. Each test
 * changes a setting, follows any restart intent, and reads the change back from view texts, the
 * resource ids of drawables, or the stored values.
 */
package com.ralvivo.mobile.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.AppTestBase;
import com.ralvivo.mobile.activity.home.HomeActivity;
import com.ralvivo.mobile.activity.me.LanguageActivity;
import com.ralvivo.mobile.activity.me.SettingActivity;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.DeviceInfo;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.acpi.XMediaAPIManager;

import org.junit.Test;

import java.util.Arrays;
import java.util.Locale;

/** The language, the background theme and the switches of the settings screen. */
public class SettingsTest extends AppTestBase {

    /**
     * The cast fails if the Me tab's setting entry stops opening SettingActivity.
     */
    SettingActivity openSettings() {
        return (SettingActivity) openFromMe(R.id.setting);
    }

    /** Home comes back in Mongolian from the second host, and the listener of the new API keeps the refreshed token. */
    @Test
    public void mongolianRestartsHomeThroughTheApiInitialisedAgain() {
        signIn("99110011", "123456");
        String token = UserSession.getToken();
        SettingActivity setting = openSettings();
        LanguageActivity language = (LanguageActivity) open(setting, R.id.language);
        tap(language, R.id.radio_mongolia);

        // Choosing Mongolian stores mn_MN, changes the default Locale and sets a fresh
        // XMediaAPIManager's server URL to the second host.
        assertEquals("mn_MN", UserSession.getLanguage());
        assertEquals(new Locale("mn", "MN"), Locale.getDefault());
        assertEquals("https://login.media.example/v1/", XMediaAPIManager.newInstance().getServerUrl());
        Intent restart = shadowOf(language).getNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK, restart.getFlags());
        // The token is expired before the restarted home launches, so its first requests go
        // through the refresh; the later wait shows that the re-created API still stores the new
        // token.
        server.expireToken(token);
        HomeActivity home = launch(HomeActivity.class, restart);
        ViewGroup tabs = home.findViewById(R.id.navigation_bar);
        waitUntil("tabs", () -> tabs.getChildCount() > 0);
        // The five tab labels come from the Mongolian resources.
        assertEquals(Arrays.asList("Нүүр", "Шууд", "Кино", "Цуврал", "Би"), texts(tabs));
        waitUntil("a refreshed token", () -> !token.equals(UserSession.getToken()));
        assertEquals("u1001", UserSession.getUserInfo().userid);
    }

    /** The app's own texts follow the language chosen: Mongolian after Монгол, English again after English. */
    @Test
    public void theAppsOwnTextsFollowTheLanguageChosen() {
        HomeActivity home = openMeTab(R.id.setting);
        // Each row holds the radio text to tap, then the Me tab label and the settings row label
        // in that language. English comes second, so the loop ends back in English.
        for (String[] choice : new String[][] {{"Монгол", "Би", "Тохиргоо"}, {"English", "Me", "Settings"}}) {
            Activity language = open(open(home, R.id.setting), R.id.language);
            tapText(language.findViewById(R.id.radio_language_group), choice[0]);
            // home is replaced by each restarted home, so the second round opens settings from the
            // Mongolian home.
            HomeActivity restarted = home = startHome(shadowOf(language).getNextStartedActivity()).get();
            tapTab(restarted, choice[1]);
            waitUntil("the Me tab", () -> restarted.findViewById(R.id.setting) != null && restarted.findViewById(R.id.setting).isShown());
            assertEquals(choice[2], ((TextView) restarted.findViewById(R.id.setting)).getText().toString());
        }
    }

    @Test
    public void aBackgroundThemeRestartsTheScreenAndEveryScreenAndLogoUseIt() {
        SettingActivity setting = openSettings();
        Activity background = open(setting, R.id.app_background);
        tap(background, R.id.radio_blue);

        // radio_blue maps to theme style 2, whose window background is background_style2.
        assertEquals(2, UserSession.getThemeStyle());
        assertTrue(background.isFinishing());
        Activity restarted = follow(background);
        assertTrue(((RadioButton) restarted.findViewById(R.id.radio_blue)).isChecked());
        for (Activity screen : new Activity[] {restarted, openSettings()}) {
            assertEquals(R.drawable.background_style2,
                    shadowOf(shadowOf(screen.getWindow()).getBackgroundDrawable()).getCreatedFromResId());
        }
        // The content's first child is drawn onto a canvas. Robolectric's shadow canvas records
        // the draw calls as a description, which must name bg_logo_blue.
        View logo = ((ViewGroup) restarted.findViewById(android.R.id.content)).getChildAt(0);
        Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));
        logo.draw(canvas);
        assertTrue(shadowOf(canvas).getDescription(), shadowOf(canvas).getDescription().contains("bg_logo_blue"));
    }

    @Test
    public void eachSwitchIsReadBackWhenTheScreenOpensAgain() {
        SettingActivity setting = openSettings();
        String mac = DeviceInfo.getMacAddress().toUpperCase();
        // The MAC address is shown in upper case, or the unknown string when it is empty.
        assertTrue(texts(setting.findViewById(android.R.id.content)).contains(mac.isEmpty() ? setting.getString(R.string.unknown) : mac));
        assertEquals(DeviceInfo.getAppVersion(context), ((TextView) setting.findViewById(R.id.version)).getText().toString());
        // By default traffic is off, notice is on and skip intro is off.
        assertSwitches(setting, false, true, false);

        // Each round taps all three switches: the first round flips each from its default and the
        // second flips it back. The notice switch therefore always reads the opposite of on.
        for (boolean on : new boolean[] {true, false}) {
            tap(setting, R.id.switch_traffic);
            tap(setting, R.id.switch_notice);
            tap(setting, R.id.switch_skip_intro);
            assertEquals(on, UserSession.isTrafficWatchEnabled());
            assertEquals(!on, Hawk.get("notice"));
            assertEquals(on, UserSession.isSkipIntro());
            setting = openSettings();
            assertSwitches(setting, on, !on, on);
        }
    }

    /**
     * The switches show their state only through their image, so the check compares the resource
     * id each drawable was created from with the open or closed skin.
     */
    static void assertSwitches(Activity setting, boolean traffic, boolean notice, boolean skipIntro) {
        boolean[] expected = {traffic, notice, skipIntro};
        int[] ids = {R.id.switch_traffic, R.id.switch_notice, R.id.switch_skip_intro};
        for (int i = 0; i < ids.length; i++) {
            ImageView view = setting.findViewById(ids[i]);
            assertEquals(expected[i] ? R.drawable.skin_setting_open : R.drawable.skin_setting_close,
                    shadowOf(view.getDrawable()).getCreatedFromResId());
        }
    }
}
