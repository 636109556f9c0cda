package com.ralvivo.mobile.activity.me;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.ralvivo.mobile.android.R;
import com.ralvivo.mobile.base.BaseActivity;
import com.ralvivo.mobile.base.BasePresenter;

/**
 * Shows a web page (terms, privacy policy, a help entry) under a title. The extras "title" and
 * "link" give both. Links followed in the page open in this screen, and back walks them back.
 */
public class WebInfoActivity extends BaseActivity {

    @BindView(R.id.web_view)
    WebView webView;

    @Override
    protected BasePresenter createPresenter() {
        return null;
    }

    /**
     * The same title bar and web view as the pay page.
     */
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_web_view;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setToolbarTitle(getIntent().getStringExtra("title"));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        // A missing link leaves the page blank, as TermsActivity does.
        String link = getIntent().getStringExtra("link");
        if (link != null && !link.isEmpty()) {
            webView.loadUrl(link);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
