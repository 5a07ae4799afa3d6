package com.veldetro.activity;

import java.net.HttpURLConnection;
import java.net.URL;

class AdCheckThread extends Thread {
    final HomeActivity activity;

    AdCheckThread(HomeActivity activity) {
        this.activity = activity;
    }

    /**
     * Any response except 404, 405 and 504 counts as reachable; exceptions count as unreachable.
     */
    private boolean isUrlReachable(String address) {
        boolean reachable;
        try {
            URL url = new URL(address);
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();
            connection.setRequestMethod("GET");
            int responseCode = connection.getResponseCode();
            connection.disconnect();
            if(404 != responseCode && 405 != responseCode && 504 != responseCode) {
                reachable = true;
                return reachable;
            }
        } catch (Exception e) {
            e.printStackTrace();
            reachable = false;
            return reachable;
        }

        reachable = false;
        return reachable;
    }

    @Override
    public void run() {
        // Runs off the main thread because getResponseCode blocks; the result reaches adHandler as
        // what 1 or 0.
        if(this.isUrlReachable("http://img.portal.example/ad/index_android.html")) {
            this.activity.adHandler.sendEmptyMessage(1);
            this.activity.adCheckRunning = false;
        } else {
            this.activity.adHandler.sendEmptyMessage(0);
            this.activity.adCheckRunning = false;
        }

    }
}
