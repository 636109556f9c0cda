package com.ralvivo.mobile.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.drm.DrmSessionManager;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource;
import com.google.android.exoplayer2.util.Util;
import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.UserSession;
import com.tellato.xmedia.elements.ElementConfigInfo;
import com.tellato.xmedia.elements.ElementPlayInfo;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

/**
 * The app's own helpers (not part of androidx): sizes, network state, input rules, formats,
 * schedule times, legal page addresses, result-code texts and the player's media source.
 */
public class AppUtil {
    private static final String TAG = "AppUtil";

    /**
     * dp to pixels.
     */
    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The display metrics (size in pixels, density).
     */
    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * Whether a network connection is up.
     */
    public static boolean isNetworkConnected(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    /**
     * Whether the connection is up and not metered (Wi-Fi or the like), so that video may play
     * without spending mobile data.
     */
    public static boolean isUnmeteredNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return isNetworkConnected(context) && !manager.isActiveNetworkMetered();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    /**
     * Password rule: 6 to 20 characters, no spaces.
     */
    public static boolean isValidPassword(String password) {
        return password != null && password.matches("\\S{6,20}");
    }

    /**
     * E-mail address check.
     */
    public static boolean isValidEmail(String email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.trim()).matches();
    }

    /**
     * Price as shown: grouped, at most two decimals, e.g. 15,000 or 9.9.
     */
    public static String formatPrice(double price) {
        return new DecimalFormat("#,##0.##", DecimalFormatSymbols.getInstance(Locale.US)).format(price);
    }

    /**
     * Date as shown, e.g. 2021-05-31.
     */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    /**
     * Today moved by dayOffset days, in the given pattern.
     */
    public static String formatDayFromToday(int dayOffset, String pattern) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
        return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
    }

    /**
     * Whether a schedule item has started: now is at or after its start time (HHmmss).
     */
    public static boolean hasStarted(String startTime) {
        String start = timeDigits(startTime);
        return start != null && now(start).compareTo(start) >= 0;
    }

    /**
     * Whether a schedule item is on now: now is from its start time up to its end time (HHmmss);
     * an item ending at or before its start runs past midnight.
     */
    public static boolean isOnNow(String startTime, String endTime) {
        String start = timeDigits(startTime);
        String end = timeDigits(endTime);
        if (start == null || end == null || start.length() != end.length()) {
            return false;
        }
        String now = now(start);
        if (end.compareTo(start) > 0) {
            return now.compareTo(start) >= 0 && now.compareTo(end) < 0;
        }
        return now.compareTo(start) >= 0 || now.compareTo(end) < 0;
    }

    /**
     * The digits of a time, as HHmmss (a shorter HHmm is padded) or, with a date, yyyyMMddHHmmss.
     */
    private static String timeDigits(String time) {
        if (time == null) {
            return null;
        }
        String digits = time.replaceAll("\\D", "");
        if (digits.length() >= 14) {
            return digits.substring(0, 14);
        }
        if (digits.length() < 4 || digits.length() > 6) {
            return null;
        }
        return (digits + "00").substring(0, 6);
    }

    private static String now(String like) {
        return new SimpleDateFormat(like.length() == 14 ? "yyyyMMddHHmmss" : "HHmmss", Locale.US).format(new Date());
    }

    /**
     * The privacy policy page, from the system config ("" until it is loaded).
     */
    public static String getPrivacyUrl() {
        ElementConfigInfo config = UserSession.getAppConfig();
        return config == null || config.userProtocol == null ? "" : config.userProtocol;
    }

    /**
     * The terms of service page, from the system config ("" until it is loaded).
     */
    public static String getTermsUrl() {
        ElementConfigInfo config = UserSession.getAppConfig();
        return config == null || config.serviceProtocol == null ? "" : config.serviceProtocol;
    }

    /**
     * The quality to play first: among the playable ones (an address that is not "lock", in
     * H.264 or in a codec this device decodes), the one the user chose for this title (its
     * address, UserSession.getChosenQuality), else the first marked default, else the first; null
     * when none is playable. The pick is marked default alone, so the settings mark it.
     */
    public static ElementPlayInfo pickPlayInfo(ArrayList<ElementPlayInfo> playInfos) {
        if (playInfos == null) {
            return null;
        }
        boolean otherCodecs = UserSession.getCodecSupport().equals("1");
        String chosen = UserSession.getChosenQuality();
        ElementPlayInfo first = null, byDefault = null, pick = null;
        for (ElementPlayInfo info : playInfos) {
            if (info == null || info.playUrl == null || info.playUrl.isEmpty() || info.playUrl.equalsIgnoreCase("lock")) {
                continue;
            }
            if (!otherCodecs && !"h264".equalsIgnoreCase(info.vcodec)) {
                continue;
            }
            if (info.playUrl.equalsIgnoreCase(chosen) && pick == null) {
                pick = info;
            }
            if (info.isDefault && byDefault == null) {
                byDefault = info;
            }
            if (first == null) {
                first = info;
            }
        }
        pick = pick != null ? pick : byDefault != null ? byDefault : first;
        for (ElementPlayInfo info : playInfos) {
            if (info != null) {
                info.isDefault = info == pick;
            }
        }
        return pick;
    }

    /**
     * Writes the display size and density the logo layouts scale with to the debug log.
     */
    public static void logDisplayMetrics(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Log.d(TAG, "logo on " + metrics.widthPixels + "x" + metrics.heightPixels + " at density " + metrics.density);
    }

    /**
     * The message for a server result code: -1 no reply, 1000 account exists, 1001 no such user,
     * 1002 wrong password, 1039-1042 and 1055 the redeem code's refusals, 6000-6002 session ended; any
     * other code is named in a general message.
     */
    public static CharSequence getResultMessage(Context context, int code) {
        switch (code) {
            case -1:
                return context.getText(R.string.error_network);
            case 1000:
                return context.getText(R.string.error_account_already_exists);
            case 1001:
                return context.getText(R.string.network_error_user_does_not_exist);
            case 1002:
                return context.getText(R.string.network_error_wrong_password);
            case 1039:
                return context.getText(R.string.error_redeem_code_unknown);
            case 1040:
                return context.getText(R.string.error_redeem_code_used_up);
            case 1041:
                return context.getText(R.string.error_redeem_code_expired);
            case 1042:
                return context.getText(R.string.error_redeem_code_wrong_content);
            case 1055:
                return context.getText(R.string.error_redeem_code_already_used);
            case 6000:
            case 6001:
            case 6002:
                return context.getText(R.string.error_sign_in_again);
            default:
                return context.getString(R.string.error_code) + " " + code;
        }
    }

    /**
     * The stream type the address names (ExoPlayer's C.TYPE_DASH 0, TYPE_SS 1, TYPE_HLS 2,
     * TYPE_OTHER 3). DASH is drawn on a SurfaceView, which protected video needs.
     */
    public static int getStreamType(String url) {
        return Util.inferContentType(Uri.parse(url));
    }

    /**
     * The media source for an address: DASH, HLS or a plain file by the address. A "drm" stream
     * uses the DRM session manager; with an "aes128" stream its sign code goes along with every
     * request as the "signCode" header.
     */
    public static MediaSource buildMediaSource(String url, Context context, String signCode, String protectionType, DrmSessionManager drmSessionManager) {
        DefaultHttpDataSource.Factory dataSourceFactory = new DefaultHttpDataSource.Factory()
                .setUserAgent(Util.getUserAgent(context, context.getString(R.string.app_name)))
                .setAllowCrossProtocolRedirects(true);
        if ("aes128".equalsIgnoreCase(protectionType) && signCode != null && !signCode.isEmpty()) {
            dataSourceFactory.setDefaultRequestProperties(Collections.singletonMap("signCode", signCode));
        }
        DrmSessionManager drm = "drm".equalsIgnoreCase(protectionType) && drmSessionManager != null
                ? drmSessionManager : DrmSessionManager.DRM_UNSUPPORTED;
        MediaItem item = MediaItem.fromUri(url);
        switch (getStreamType(url)) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drm).createMediaSource(item);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drm).createMediaSource(item);
            default:
                return new ProgressiveMediaSource.Factory(dataSourceFactory).setDrmSessionManager(drm).createMediaSource(item);
        }
    }
}
