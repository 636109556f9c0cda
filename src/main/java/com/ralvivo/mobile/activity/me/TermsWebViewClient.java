package com.ralvivo.mobile.activity.me;

/**
 * Opens the terms page's web links inside TermsActivity; mail, phone and other non-web links go
 * to the app that handles them, as PayWebViewClient does.
 */
public class TermsWebViewClient extends PayWebViewClient {

    public TermsWebViewClient(TermsActivity activity) {
        super(activity);
    }
}
