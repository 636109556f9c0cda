/*
 * Base for the app's activities. It fixes portrait orientation, applies the saved language and
 * theme background, binds views, and wires a presenter that holds this activity through a weak
 * reference. It also styles the status bar, with reflection fallbacks below API 23. Other shared
 * behaviour covers permission requests with a settings prompt on denial, a 500 ms touch debounce,
 * and a static registry of live activities. onDestroy releases the binder and the dialog and
 * clears the presenter's references.
 */
package com.ralvivo.mobile.base;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.util.LocaleHelper;
import com.ralvivo.mobile.util.UserSession;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * V is the view type the presenter expects; onCreate casts this activity to V without a check, so
 * a subclass has to implement V.
 */
public abstract class BaseActivity<V, T extends BasePresenter<V>> extends AppCompatActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    private Unbinder unbinder;
    protected Toolbar toolbar;
    protected View backView;
    private TextView titleView;
    public T presenter;
    /**
     * Read once in onCreate, so a subclass can set it before calling super.onCreate, or call
     * setStatusBarDark later.
     */
    boolean darkStatusBar = false;
    protected String[] permissions = new String[]{Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.INTERNET};
    AppTipsDialog tipsDialog;
    /**
     * Static and process-wide: an activity is added on each resume if absent and removed in
     * onDestroy, so it holds every resumed, not-yet-destroyed activity.
     */
    public static List<Activity> activities = new ArrayList<>();
    private int currentTheme;


    /**
     * First applies the background for theme styles 1 to 3; any other style leaves the background
     * as it is. The status bar is then made transparent. On API 23 and later the light-icon flag
     * decides the icon colour. Below that, two reflection probes on vendor window fields are
     * tried, and the layout flags are only changed if one of them succeeded.
     */
    public void setStatusBarDark(boolean dark) {
        this.darkStatusBar = dark;

        switch (UserSession.getThemeStyle()){
            case 1:
                getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_style1));
                break;
            case 2:
                getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_style2));
                break;
            case 3:
                getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_style3));
                break;
        }
        Window window= getWindow();
        window.setStatusBarColor(getResources().getColor(R.color.transparent));
        boolean changed=false;
        // This return skips the fullscreen-layout call at the end, so on API 23 and later the
        // layout is only made stable and is not drawn under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (dark){
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }else {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            return;
        } else {
                Window win = getWindow();
                if (win != null) {
                    Class<? extends Window> winClass = win.getClass();
                    try {
                        int darkModeFlag = 0;
                        // Reads a vendor flag constant and calls a hidden setExtraFlags(value,
                        // mask). Passing the flag as the mask with 0 as the value clears it. Any
                        // failure, such as the class being absent, is swallowed and leaves changed
                        // false.
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        Field field = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
                        darkModeFlag = field.getInt(layoutParams);
                        Method extraFlagField = winClass.getMethod("setExtraFlags", int.class, int.class);
                        extraFlagField.invoke(win, dark ? darkModeFlag : 0, darkModeFlag);
                        changed=true;
                    } catch (Exception e) {
                    }
                }
            // Second probe, run only if the first did not succeed. It sets or clears a vendor bit
            // in a hidden layout-params field and writes the params back.
            if (!changed){
                    Window mzWindow = getWindow();
                    if (mzWindow != null) {
                        try {
                            WindowManager.LayoutParams param = mzWindow.getAttributes();
                            Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                            Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                            darkFlag.setAccessible(true);
                            meizuFlags.setAccessible(true);
                            int bit = darkFlag.getInt(null);
                            int value = meizuFlags.getInt(param);
                            if (dark) value |= bit; else value &= ~bit;
                            meizuFlags.setInt(param, value);
                            mzWindow.setAttributes(param);
                            changed = true;
                        } catch (Exception e) {}
                }
            }
        }
        // Only API levels below 23 reach here, so this simply stops when neither probe worked.
        if ((changed==false)&&Build.VERSION.SDK_INT<Build.VERSION_CODES.M){
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(dark ? View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
    }

    /**
     * Collects each permission that is not granted or that warrants a rationale. If none is
     * collected, onPermissionsGranted runs synchronously; otherwise the system prompt is shown
     * with request code 0, which is the only code onRequestPermissionsResult handles.
     */
    public void requestMissingPermissions(String... permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(BaseActivity.this, permission) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                permissionList.add(permission);
            }
        }
        if (permissionList.size() > 0) {
            String[] requestPermissions = new String[permissionList.size()];
            ActivityCompat.requestPermissions(this, permissionList.toArray(requestPermissions), 0);
        } else {
            onPermissionsGranted();
        }
    }

    /**
     * Hook for subclasses; it is called both when nothing needed requesting and when every
     * requested permission came back granted.
     */
    protected void onPermissionsGranted() {
    }



    /**
     * titleView and toolbar are looked up in onCreate, so this works only after onCreate and only
     * if the layout has a view with the id title; otherwise titleView is null.
     */
    public void setToolbarTitle(String title) {
        titleView.setText(title);
        getDelegate().setSupportActionBar(toolbar);
    }

    @Override
    @SuppressLint("SourceLockedOrientationActivity")
    protected void onCreate(Bundle savedInstanceState) {
        // Orientation and locale are set before super.onCreate so that this creation already uses
        // the chosen language.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        LocaleHelper.updateLocale(this,UserSession.getLanguage());
        super.onCreate(savedInstanceState);
        // Remembered so onResume can tell when the theme was changed on another screen while this
        // one was in the background.
        currentTheme=UserSession.getThemeStyle();
        // createPresenter is called a second time when the first call returns non-null; only the
        // second result is stored and linked to this view.
        if (createPresenter() != null) {
            presenter = createPresenter();
            presenter.viewReference = new WeakReference<>((V) this);
        }
        // The layout must be inflated before ButterKnife.bind and findViewById, which both look up
        // views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        toolbar = findViewById(R.id.toolbar);
        titleView = findViewById(R.id.title);

        backView = findViewById(R.id.back);
        // The back view is optional; when present it finishes the activity directly.
        if (backView != null) backView.setOnClickListener(v -> BaseActivity.this.finish());

        setStatusBarDark(darkStatusBar);

        // On API 28 and later, content may extend into the display cutout on the short edges.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(params);
        }
    }

    protected abstract T createPresenter();

    protected abstract int getLayoutId();


    @Override
    protected void attachBaseContext(Context context) {
        // Wraps the base context with the saved language so that resources resolved from the very
        // start of the activity use it.
        super.attachBaseContext(LocaleHelper.wrapContext(context, UserSession.getLanguage()));
    }

    /**
     * 防止快速点击
     */
    private long lastClickTime;

    /**
     * Example: a touch at t=1000 is accepted and recorded. One at t=1300 (300 ms later) is
     * rejected without updating lastClickTime, and one at t=1600 (600 ms later) is accepted again.
     * A difference of zero or less also counts as accepted.
     */
    protected boolean isRapidClick() {
        final long DIFF = 500L;
        long curClickTime = System.currentTimeMillis();
        if (0 < (curClickTime - lastClickTime) && ((curClickTime - lastClickTime) < DIFF)) {
            return true;
        }
        lastClickTime = curClickTime;
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Every ACTION_DOWN within 500 ms of the last accepted one is swallowed for the whole
            // activity. The exception is a class whose simple name is exactly VodDetailActivity; a
            // subclass of it with another name is not exempt.
            if (isRapidClick() && !this.getClass().getSimpleName().contentEquals("VodDetailActivity")) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.uiMode & Configuration.UI_MODE_NIGHT_MASK) {
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity directly, without going through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

            if (id == android.R.id.home) {
                onBackPressed();
                finish();
            }

        return super.onOptionsItemSelected(item);
    }

    static void openAppSettings(BaseActivity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.setData(Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Results for other request codes are ignored. If grantResults is empty, granted stays
        // true and onPermissionsGranted runs.
        if (requestCode == 0) {
            boolean granted = true;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                    break;
                }
            }
            if (granted == false) {
                // Kept in a field so onDestroy can dismiss it if the activity goes away while the
                // dialog is showing.
                tipsDialog = new AppTipsDialog(this);
                tipsDialog.setMessage(getString(R.string.notifyMsg));
                tipsDialog.setOkOnly(getString(R.string.setting));
                tipsDialog.setCancelText(getString(R.string.cancel));
                tipsDialog.setListener(new SettingsClickListener(this));
                tipsDialog.show();
            } else {
                onPermissionsGranted();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        int t=UserSession.getThemeStyle();
        // Reapplies the background only when the theme style changed since creation or the last
        // resume.
        if (currentTheme!=t) {
            currentTheme=t;
            switch (UserSession.getThemeStyle()){
                case 1:
                    getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_style1));
                    break;
                case 2:
                    getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_style2));
                    break;
                case 3:
                    getWindow().setBackgroundDrawable(getDrawable(R.drawable.background_style3));
                    break;
            }
        }
        // onResume runs many times, so the contains check keeps each activity in the list once.
        if (!activities.contains(this)) {
            activities.add(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (activities.contains(this)) {
            activities.remove(this);
        }

        if (tipsDialog != null) {
            tipsDialog.dismiss();
        }


        if (unbinder != null)
            unbinder.unbind();

        // Clearing both references means presenter work that finishes after destruction finds no
        // view or context to call back into.
        if (presenter != null) {
            if (presenter.viewReference != null) {
                presenter.viewReference.clear();
                presenter.viewReference = null;
            }

            if (presenter.contextReference!=null){
                presenter.contextReference.clear();
                presenter.contextReference = null;
            }
        }
    }

}
