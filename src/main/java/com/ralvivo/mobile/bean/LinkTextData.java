/*
 * Pairs a piece of text with the ClickableSpan meant to make it tappable; the no-argument
 * constructor leaves both null until the setters fill them.
 */
package com.ralvivo.mobile.bean;

import android.text.style.ClickableSpan;

public class LinkTextData {
    private String text;
    private ClickableSpan clickableSpan;

    public LinkTextData() {
    }

    public LinkTextData(String text, ClickableSpan clickableSpan) {
        this.text = text;
        this.clickableSpan = clickableSpan;
    }

    public ClickableSpan getClickableSpan() {
        return clickableSpan;
    }

    public String getText() {
        return text;
    }

    public void setClickableSpan(ClickableSpan clickableSpan) {
        this.clickableSpan = clickableSpan;
    }

    public void setText(String text) {
        this.text = text;
    }
}
