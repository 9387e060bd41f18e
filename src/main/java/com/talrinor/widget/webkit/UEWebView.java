package com.talrinor.widget.webkit;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView for the house pages: JavaScript and DOM storage on, and links open inside the view
 * instead of the browser.
 */
public class UEWebView extends WebView {

    public UEWebView(Context context) {
        super(context);
        init();
    }

    public UEWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UEWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        setWebViewClient(new WebViewClient());
    }

}
