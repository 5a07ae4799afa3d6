/*
 * Checks on a background thread whether an ad page answers over HTTP and reports the outcome to
 * the home screen's adHandler as message 1 (reachable) or 0 (not reachable). It then clears the
 * activity's adCheckRunning flag.
 */
package com.veldetro.activity;

import java.net.HttpURLConnection;
import java.net.URL;

class AdCheckThread extends Thread {
    final HomeActivity activity;

    AdCheckThread(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Any status other than 404, 405 or 504 counts as reachable, so a 500 still returns true. A
     * bad URL or a failed connection throws and returns false.
     */
    private boolean isUrlReachable(String address) {
        try {
            URL url = new URL(address);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            if(HttpURLConnection.HTTP_NOT_FOUND != responseCode && HttpURLConnection.HTTP_BAD_METHOD != responseCode && HttpURLConnection.HTTP_GATEWAY_TIMEOUT != responseCode) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return false;
    }

    @Override
    public void run() {
        if(this.isUrlReachable("http://img.portal.example/ad/index_android.html")) {
            this.activity.adHandler.sendEmptyMessage(1);
            this.activity.adCheckRunning = false;
        } else {
            this.activity.adHandler.sendEmptyMessage(0);
            this.activity.adCheckRunning = false;
        }

    }
}
