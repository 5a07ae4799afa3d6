/*
 * Applies finance-detail results to the detail screen on the handler's thread. Message 0 fills the
 * title, the HTML-rendered content and a subhead of source and publish time from financeDetail.
 * When the entry has an image URL, it shows a placeholder and asks the activity to load the image.
 * Message 1 carries the loaded Bitmap, which is scaled to the image view's current width.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.text.Html;

import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

class FinanceDetailHandler extends Handler {
    final FinanceDetailActivity activity;

    FinanceDetailHandler(FinanceDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 0:
            this.activity.titleView.setText(this.activity.financeDetail.getTitle());
            this.activity.contentView.setText(Html.fromHtml(this.activity.financeDetail.getContent()));
            // The URL is trimmed before the emptiness check, so the check and the load both see it
            // without surrounding spaces.
            String imageUrl = this.activity.financeDetail.getImageUrl().trim();
            if(!AppUtils.isEmpty(imageUrl)) {
                this.activity.imageView.setImageResource(R.drawable.finance_detail_default);
                this.activity.loadImage(imageUrl);
            }

            this.activity.subheadView.setText(String.format(this.activity.getResources().getString(R.string.news_detail_subhead), this.activity.financeDetail.getSource(), this.activity.financeDetail.getPublishTime()));
            break;
        case 1:
            if(this.activity.imageView != null) {
                int width = this.activity.imageView.getWidth();
                Bitmap bitmap = AppUtils.scaleBitmap((Bitmap)message.obj, width);
                this.activity.imageView.setImageBitmap(bitmap);
            }
        }

    }
}
