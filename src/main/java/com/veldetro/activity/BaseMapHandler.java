/*
 * Handles messages for the map base activity. Only code 99 is acted on: the text under result_msg
 * in the message bundle is shown as an application toast, and every other code is ignored.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.VeldetroApplication;

class BaseMapHandler extends Handler {
    
    final BaseMapActivity activity;
    
    BaseMapHandler(BaseMapActivity act) {
        activity = act;
    }
    
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 99:
                String message  = msg.getData().getString("result_msg");
                VeldetroApplication.getInstance().showToast(message);
                break;
        }
    }
}
