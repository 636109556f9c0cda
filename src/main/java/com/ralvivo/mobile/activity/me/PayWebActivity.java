/*
 * Hosts a web page in a WebView, loading the address passed in the launching intent and letting
 * that page's script close the screen through a bridge object named "Android". onCreate reads the
 * address, registers the bridge, loads the page, turns on JavaScript and DOM storage, and installs
 * a PayWebViewClient that is given this activity. Back presses walk the WebView's history before
 * leaving the screen, and onDestroy dismisses the dialog field when one is set.
 */
package com.ralvivo.mobile.activity.me;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;
import com.ralvivo.mobile.widget.Dialogs.AppTipsDialog;

public class PayWebActivity extends BaseActivity {

    /**
     * Intent extra key under which callers pass the page address; onCreate reads it with
     * getStringExtra.
     */
    public static String URL_EXTRA = "url";

    AppTipsDialog dialog;
    private String url;

    @BindView(R.id.web_view)
    WebView webView;


    public class WebAppInterface {
        @JavascriptInterface
        @SuppressLint("JavascriptInterface")
        public void backToApp() {
            // Closes this activity, so a page that calls Android.backToApp() returns the user to
            // the previous screen.
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle("");

        url = getIntent().getStringExtra(URL_EXTRA);

        webView.addJavascriptInterface(new WebAppInterface(), "Android");

        webView.loadUrl(url);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebViewClient(new PayWebViewClient(this));

        PackageManager packageManager = getPackageManager();
        try {
            packageManager.getPackageInfo("mn.slide.khaanbank", 1);
        } catch (final PackageManager.NameNotFoundException e) {}
    }

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_web_view;
    }

    static boolean isExternalScheme(String url) {
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        uri.getHost();
        return scheme != null && !scheme.startsWith("http");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Check if the key event was the Back button and if there's history
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        // If it wasn't the Back key or there's no web page history, bubble up to the default
        // system behavior (probably exit the activity)
        return super.onKeyDown(keyCode, event);
    }

}
