/*
 * Fetches the bank list on a UserRequestTask and hands each outcome to a Handler as a Message. The
 * message's what is the request code and its arg1 is an HTTP status. A 200 carries the parsed
 * BankEntity in obj, a 400 carries an error text, and a 401 (from onResult) carries nothing.
 * Starting a load first cancels any earlier task that is still running.
 */
package com.veldetro.service;

import android.os.Handler;
import android.os.Message;

import com.veldetro.entity.BankEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.util.ResponseListener;

import org.apache.http.HttpStatus;

import java.util.ArrayList;

public class BankListLoader implements ResponseListener {
    private UserRequestTask bankTask;
    private Handler handler;

    public BankListLoader(Handler handler) {
        this.handler = handler;
    }

    private BankEntity parseBankList(String json) {
        return BankEntity.parseBanks(json);
    }

    /**
     * Only a task that is still alive is flagged. A finished or never-started task is left as it
     * is.
     */
    private final void cancelRequest() {
        if(this.bankTask != null && this.bankTask.isAlive()) {
            this.bankTask.setCancelled(true);
        }

    }

    public void loadBanks() {
        this.cancelRequest();
        this.bankTask = new UserRequestTask(this, null, null, "http://auth.portal.example/client/bankList.do", 0);
        this.bankTask.start();
    }

    @Override
    public void onResult(int what) {
        // This path reports 401 under the request code and sets no obj.
        Message message = new Message();
        message.what = what;
        message.arg1 = HttpStatus.SC_UNAUTHORIZED;
        this.handler.sendMessage(message);
    }

    @Override
    public void onEvent(String tag, int what, Object result) {
        Message message = new Message();
        message.what = what;
        BankEntity entity;
        ArrayList banks;
        try {
            entity = this.parseBankList((String)result);
            // Success requires return code "0" and a non-empty bank list. Code "0" with a null or
            // empty list is still sent as 400 with the fixed data-error text. Any other code
            // passes the server's own message through as a 400.
            if("0".equals(entity.getReturnCode())) {
                banks = entity.getBanks();
                if(banks != null && banks.size() > 0) {
                    message.arg1 = HttpStatus.SC_OK;
                    message.obj = entity;
                } else {
                    message.arg1 = HttpStatus.SC_BAD_REQUEST;
                    message.obj = "服务器数据异常!";
                }
            } else {
                message.arg1 = HttpStatus.SC_BAD_REQUEST;
                message.obj = entity.getReturnMessage();
            }
        } catch (Exception e) {
            e.printStackTrace();
            message.arg1 = HttpStatus.SC_BAD_REQUEST;
            message.obj = "服务器数据异常!";
        }

        this.handler.sendMessage(message);
    }
}
