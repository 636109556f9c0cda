package com.ralvivo.mobile.activity.me;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps http and https pages of the payment inside PayWebActivity and hands any other scheme,
 * such as a bank app's link, to the app that handles it. A link no app handles is dropped.
 * TermsWebViewClient does the same for the terms page.
 */
public class PayWebViewClient extends WebViewClient {
    private final Activity activity;

    public PayWebViewClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (!PayWebActivity.isExternalScheme(url)) {
            return false;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }
}
