package com.veldetro.activity;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class AdWebViewClient extends WebViewClient {
    final HomeActivity activity;

    AdWebViewClient(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        // Once the ad page has loaded it replaces the default image.
        super.onPageFinished(view, url);
        this.activity.adWebView.setVisibility(View.VISIBLE);
        this.activity.adDefaultImage.setVisibility(View.GONE);
    }
}
