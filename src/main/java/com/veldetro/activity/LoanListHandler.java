/*
 * Applies paging and image results to the loan list. Message 0 appends the product page held in
 * loanListActivity.product, clearing the old rows when it was page 1. Message 2 puts a downloaded
 * thumbnail into the cache and into the matching row.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.lang.ref.SoftReference;

class LoanListHandler extends Handler {

	final LoanListActivity loanListActivity;

	LoanListHandler(LoanListActivity loanListActivity) {
		this.loanListActivity = loanListActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// lastPage is a string flag, and "true".equals also handles a null value without
			// throwing.
			if ("true".equals(loanListActivity.product.getLastPage())) {
				loanListActivity.noMoreData = true;
			}
			// pageNo is still the number of the page just loaded, so page 1 replaces the rows and
			// the increment then points at the next page, for example 1 becomes 2.
			if (loanListActivity.pageNo == 1) {
				loanListActivity.adapter.clear();
			}
			loanListActivity.pageNo++;
			loanListActivity.adapter.addItems(loanListActivity.product.getProducts());
			loanListActivity.adapter.notifyDataSetChanged();
			// Cleared last, after the rows are added and shown.
			loanListActivity.loading = false;
			break;
		case 2:
			Bitmap bitmap = (Bitmap) msg.obj;
			Bundle extras = msg.getData();
			String rowTag = extras.getString("tag");
			String imgTag = extras.getString("img_tag");
			ImageView imgView = (ImageView) loanListActivity.loanListView.findViewWithTag(rowTag);
			// Only the first non-null bitmap for each img_tag is cached. The view is found by the
			// row tag, not by img_tag.
			if (loanListActivity.appCache.get(imgTag) == null && bitmap != null) {
				loanListActivity.appCache.put(imgTag, new SoftReference<Bitmap>(bitmap));
			}

			if (imgView != null) {
				imgView.setImageBitmap(bitmap);
			}
			break;
		}
	}
}
