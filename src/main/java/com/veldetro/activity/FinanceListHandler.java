/*
 * Handles page loads and row-image loads for the finance list on the handler's thread. Message 0
 * appends the page held in financeEntity to the adapter, advances pageNo and resets the loading
 * flags. Message 1 caches a downloaded bitmap and shows it in the row whose view carries the
 * matching tag.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class FinanceListHandler extends Handler {
    final FinanceActivity activity;

    FinanceListHandler(FinanceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch(message.what) {
        case 0:
            // Only the exact string "true" sets noMoreData, and this handler never resets it.
            if("true".equals(this.activity.financeEntity.getLastPage())) {
                this.activity.noMoreData = true;
            }

            // When the arriving page is page 1, the old rows are dropped before adding it, and
            // pageNo then becomes 2.
            if(this.activity.pageNo == 1) {
                this.activity.newsAdapter.clear();
            }

            ++this.activity.pageNo;
            this.activity.newsAdapter.addItems(this.activity.financeEntity.getItems());
            this.activity.newsAdapter.notifyDataSetChanged();
            this.activity.loadDisabled = true;
            this.activity.isLoading = false;
            break;
        case 1:
            Bitmap bitmap = (Bitmap)message.obj;
            Bundle data = message.getData();
            String tag = data.getString("tag");
            String imageTag = data.getString("img_tag");
            // The row may no longer be on screen, so the lookup can return null. The bitmap is
            // cached under img_tag either way, as a soft reference that the VM may clear when
            // memory runs low.
            ImageView imageView = (ImageView)this.activity.financeListView.findViewWithTag(tag);
            this.activity.imageCache.put(imageTag, new SoftReference(bitmap));
            if(imageView != null) {
                imageView.setImageBitmap(bitmap);
            }
        }

    }
}
