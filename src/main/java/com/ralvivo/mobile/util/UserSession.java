package com.ralvivo.mobile.util;

import android.content.res.Resources;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import com.orhanobut.hawk.Hawk;
import com.ralvivo.mobile.bean.ScreenConfigData;
import com.ralvivo.mobile.pay.bean.GooglePlayLocalData;
import com.tellato.xmedia.elements.ElementConfigInfo;
import com.tellato.xmedia.elements.ElementUserInfo;

/**
 * The session and the settings, kept in Hawk (initialised by RalvivoApplication). The sign-in
 * screens, the token listeners and HomeActivity write "token", "lastUserId", "user_info",
 * "SystemConfig" and "screen_config" themselves; this class reads them under the same keys.
 */
public class UserSession {
    static final String KEY_TOKEN = "token";
    static final String KEY_USER_INFO = "user_info";
    static final String KEY_LANGUAGE = "language";
    static final String KEY_FIRST_OPEN = "firstOpen";
    static final String KEY_THEME_STYLE = "theme_style";
    static final String KEY_TRAFFIC_WATCH = "each_traffic to watch";
    static final String KEY_SKIP_INTRO = "skip_intro";
    static final String KEY_SYSTEM_CONFIG = "SystemConfig";
    static final String KEY_SCREEN_CONFIG = "screen_config";
    static final String KEY_GOOGLE_PLAY_DATA = "google_play_data";
    static final String KEY_STARTUP_FLAG = "startup_flag";
    static final String KEY_CHOSEN_QUALITY = "chosen_quality";

    public static final String DEFAULT_LANGUAGE = "en_US";
    /**
     * Phone area code offered before the user picks one.
     */
    public static final String DEFAULT_AREA_CODE = "976";
    /**
     * Theme 1 is pink, 2 blue, 3 dark.
     */
    public static final int DEFAULT_THEME_STYLE = 1;
    /**
     * Platform id given to the API as the key of signed requests.
     */
    static final String PLATFORM_ID = "androidmobile";

    private static final UserSession INSTANCE = new UserSession();

    /**
     * The signed-in user's pay plan ("postpaid" or other), refreshed by getInstance().
     */
    public String payPlan = "";

    public static UserSession getInstance() {
        ElementUserInfo userInfo = getUserInfo();
        INSTANCE.payPlan = userInfo == null || userInfo.payPlan == null ? "" : userInfo.payPlan;
        return INSTANCE;
    }

    /**
     * Screen width saved by HomeActivity, else the display's.
     */
    public int getWidthPixels() {
        ScreenConfigData config = getScreenConfig();
        return config != null ? config.getWidthPixels() : Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static String getToken() {
        return Hawk.get(KEY_TOKEN, "");
    }

    public static boolean isLoggedIn() {
        return !getToken().isEmpty();
    }

    /**
     * The token under the name the language switch gives it.
     */
    public static String getClientId() {
        return getToken();
    }

    /**
     * The signed-in user, or null.
     */
    public static ElementUserInfo getUserInfo() {
        return Hawk.get(KEY_USER_INFO);
    }

    public static void saveUserInfo(ElementUserInfo userInfo) {
        Hawk.put(KEY_USER_INFO, userInfo);
    }

    /**
     * The signed-in user's id, or "" when signed out.
     */
    public static String getUserId() {
        ElementUserInfo userInfo = getUserInfo();
        return userInfo == null || userInfo.userid == null ? "" : userInfo.userid;
    }

    /**
     * Signs out locally: forgets the token and the user.
     */
    public static void clearUserInfo() {
        Hawk.delete(KEY_TOKEN);
        Hawk.delete(KEY_USER_INFO);
    }

    /**
     * Forgets the whole session: the user, the saved password and sign-in type, and the last
     * Google Play purchase. Settings such as language and theme stay.
     */
    public static void clear() {
        clearUserInfo();
        Hawk.delete("pwd");
        Hawk.delete("thirdPartLogin");
        Hawk.delete(KEY_GOOGLE_PLAY_DATA);
    }

    public static boolean isParentalLockOn() {
        ElementUserInfo userInfo = getUserInfo();
        return userInfo != null && "1".equals(userInfo.parentControlUsed);
    }

    /**
     * Stores the parental-lock state in the saved user.
     */
    public static void setParentalLock(boolean on) {
        ElementUserInfo userInfo = getUserInfo();
        if (userInfo != null) {
            userInfo.parentControlUsed = on ? "1" : "0";
            saveUserInfo(userInfo);
        }
    }

    public static boolean isFirstOpen() {
        return Hawk.get(KEY_FIRST_OPEN, true);
    }

    public static void setStartupFlag(boolean flag) {
        Hawk.put(KEY_STARTUP_FLAG, flag);
    }

    public static String getLanguage() {
        return Hawk.get(KEY_LANGUAGE, DEFAULT_LANGUAGE);
    }

    static void setLanguage(String language) {
        Hawk.put(KEY_LANGUAGE, language);
    }

    public static String getRegionCode() {
        return DEFAULT_AREA_CODE;
    }

    public static String getRegion() {
        return getRegionCode();
    }

    public static String getPlatformId() {
        return PLATFORM_ID;
    }

    public static String getSecret() {
        return getPlatformId();
    }

    public static String getDefaultAreaCode() {
        return DEFAULT_AREA_CODE;
    }

    /**
     * The default area code as shown, e.g. "+976".
     */
    public static String getAreaCode() {
        return "+" + DEFAULT_AREA_CODE;
    }

    public static int getThemeStyle() {
        return Hawk.get(KEY_THEME_STYLE, DEFAULT_THEME_STYLE);
    }

    public static void setThemeStyle(int style) {
        Hawk.put(KEY_THEME_STYLE, style);
    }

    /**
     * Whether playback over mobile data is allowed.
     */
    public static boolean isTrafficWatchEnabled() {
        return Hawk.get(KEY_TRAFFIC_WATCH, false);
    }

    public static void setTrafficWatchEnabled(boolean enabled) {
        Hawk.put(KEY_TRAFFIC_WATCH, enabled);
    }

    public static boolean isSkipIntro() {
        return Hawk.get(KEY_SKIP_INTRO, false);
    }

    public static void setSkipIntro(boolean skip) {
        Hawk.put(KEY_SKIP_INTRO, skip);
    }

    /**
     * The play address of the quality the user chose last in the player's settings ("" before
     * any): an address names the title it plays, so AppUtil.pickPlayInfo picks it again for that title only.
     */
    public static String getChosenQuality() {
        return Hawk.get(KEY_CHOSEN_QUALITY, "");
    }

    public static void setChosenQuality(String playUrl) {
        Hawk.put(KEY_CHOSEN_QUALITY, playUrl);
    }

    /**
     * The system config saved by HomeActivity, or null.
     */
    public static ElementConfigInfo getAppConfig() {
        return Hawk.get(KEY_SYSTEM_CONFIG);
    }

    /**
     * The screen size saved by HomeActivity, or null.
     */
    public static ScreenConfigData getScreenConfig() {
        return Hawk.get(KEY_SCREEN_CONFIG);
    }

    public static void saveGooglePlayData(GooglePlayLocalData data) {
        Hawk.put(KEY_GOOGLE_PLAY_DATA, data);
    }

    /**
     * "1" when the device decodes H.265 video, so that qualities in other codecs than H.264 may
     * be offered; else "0".
     */
    public static String getCodecSupport() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                continue;
            }
            for (String type : info.getSupportedTypes()) {
                if (type.equalsIgnoreCase("video/hevc")) {
                    return "1";
                }
            }
        }
        return "0";
    }
}
