/*
 * Shows the terms page from AppUtil.getTermsUrl in a WebView with JavaScript, zoom and a
 * TermsWebViewClient, and sets the toolbar title. With a null or empty URL the WebView stays blank
 * but the title is still set.
 */
package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.ralvivo.mobile.util.AppUtil;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;

public class TermsActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_terms;
    }

    @Override
    protected BasePresenter createPresenter() {
        // No presenter is created; the screen needs nothing beyond the URL.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = AppUtil.getTermsUrl();
        if (url != null && !url.isEmpty()) {
            WebSettings webSettings = webView.getSettings();
            webSettings.setDisplayZoomControls(false);
            webSettings.setJavaScriptEnabled(true);
            // Zoom, window and client settings are applied after loadUrl has been called.
            webView.loadUrl(url);
            webView.getSettings().setSupportZoom(true);//支持变焦
            webView.getSettings().setBuiltInZoomControls(true);//支持缩放
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);//支持通过JS打开新窗口
            webView.setWebViewClient(new TermsWebViewClient(this));
        }
        setToolbarTitle(getString(R.string.me_terms_of_service));
    }

}
