/*
 * Pages a news list for a pull-to-refresh list and sends each response to a Handler. onRefresh
 * requests with firstId and flag 2 under code 1. onLoadMore requests with lastId and flag 1 under
 * code 2, and loadLatest does the same under code 0. Each response moves the cursors according to
 * its code. The message (what set to the code, arg1 set to 200, 400 or 401) then goes to the
 * handler unless destroy has cleared it.
 */
package com.veldetro.service;

import android.os.Handler;
import android.os.Message;

import com.android.ct.widget.OnRefreshListener;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.NewsEntity;
import com.veldetro.model.RankRecord;
import com.veldetro.net.UserRequestTask;
import com.veldetro.util.ResponseListener;

import org.apache.http.HttpStatus;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsLoader implements OnRefreshListener, ResponseListener {
    private UserRequestTask task;
    private Handler handler;
    /**
     * Both cursors start at "0" and change only when a successful response contains items.
     */
    private String firstId = "0";
    private String lastId = "0";

    public NewsLoader(Handler handler) {
        this.handler = handler;
    }

    /**
     * Sets arg1 on the given message in place. On failure, obj is replaced by the error text. The
     * returned range's ids stay null after a failure and are set to null for an empty page, so
     * callers keep their old cursors in both cases.
     */
    private NewsRange parseNewsMessage(Message message) {
        NewsRange range = new NewsRange(this);

        try {
            NewsEntity entity = (NewsEntity)message.obj;
            if("0".equals(entity.getReturnCode())) {
                message.arg1 = HttpStatus.SC_OK;
                ArrayList items = entity.getItems();
                if(items.size() > 0) {
                    // The cursor id is taken from each record's contentId.
                    range.firstId = ((RankRecord)items.get(0)).getContentId();
                    range.lastId = ((RankRecord)items.get(items.size() - 1)).getContentId();
                } else {
                    range.firstId = null;
                    range.lastId = null;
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

        return range;
    }

    /**
     * Besides the cursor id and flag, each request sends a fixed channel, site and page size of
     * 10, plus the current user's id from the application.
     */
    private void requestNews(String id, int flag, int what) {
        this.cancelTask();
        HashMap params = new HashMap();
        params.put("channelId", 284);
        params.put("siteId", 7);
        params.put("pageSize", 10);
        params.put("id", id);
        params.put("flag", flag);
        params.put("muserId", VeldetroApplication.getInstance().userId);
        this.task = new UserRequestTask(this, null, params, "http://auth.portal.example/loan/getNewsById.do", what);
        this.task.start();
    }

    private NewsEntity parseNewsEntity(String json) {
        return NewsEntity.parseNews(json);
    }

    private final void cancelTask() {
        if(this.task != null && !this.task.isAlive()) {
            this.task.setCancelled(true);
        }

    }

    @Override
    public void onRefresh() {
        this.loadAfter(this.firstId);
    }

    @Override
    public void onResult(int what) {
        // This path reports 401 under the request code and sets no obj.
        Message message = new Message();
        message.what = what;
        message.arg1 = HttpStatus.SC_UNAUTHORIZED;
        Handler target = this.handler;
        // After destroy there is no handler, and a late answer is dropped.
        if(target != null) {
            target.sendMessage(message);
        }
    }

    public void loadAfter(String id) {
        this.requestNews(id, 2, 1);
    }

    @Override
    public void onEvent(String tag, int what, Object result) {
        Message message = new Message();
        message.what = what;
        message.obj = this.parseNewsEntity((String)result);
        NewsRange range = this.parseNewsMessage(message);
        // Code 0 moves both cursors, code 1 only firstId and code 2 only lastId. For example, a
        // code 2 page with content ids 50 down to 41 sets lastId to "41" and leaves firstId as it
        // was.
        switch(what) {
        case 0:
            if(range.firstId != null) {
                this.firstId = range.firstId;
            }

            if(range.lastId != null) {
                this.lastId = range.lastId;
            }
            break;
        case 1:
            if(range.firstId != null) {
                this.firstId = range.firstId;
            }
            break;
        case 2:
            if(range.lastId != null) {
                this.lastId = range.lastId;
            }
        }

        // The field is copied to a local, so the null check and the send use the same reference
        // even if destroy runs in between.
        Handler target = this.handler;
        if(target != null) {
            target.sendMessage(message);
        }
    }

    @Override
    public void onLoadMore() {
        this.loadBefore(this.lastId);
    }

    public void loadBefore(String id) {
        this.requestNews(id, 1, 2);
    }

    /**
     * This sends the same cursor and flag as loadBefore, but under code 0, so its response updates
     * both cursors.
     */
    public void loadLatest() {
        this.requestNews(this.lastId, 1, 0);
    }

    public void destroy() {
        this.cancelTask();
        this.handler = null;
    }
}
