/*
 * Receives AdCheckThread's result. Message 1 loads the ad page into the home screen's web view,
 * and any other value shows the default ad image instead.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class HomeAdHandler extends Handler {
    final HomeActivity activity;

    HomeAdHandler(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        if(1 == message.what) {
            this.activity.adWebView.loadUrl("http://img.portal.example/ad/index_android.html");
        } else {
            this.activity.adDefaultImage.setVisibility(View.VISIBLE);
        }

    }
}
