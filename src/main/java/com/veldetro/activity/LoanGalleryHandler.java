/*
 * Applies background results to the loan gallery on the handler's thread. Message 0 loads the base
 * path and items from fileItem. Message 1 delivers a downloaded image. Message 3 stamps the
 * uploaded file's id on the last item, 4 removes the last item, and 5 removes the item at
 * selectedPosition.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import com.veldetro.model.ItemDetail;
import com.veldetro.shuyinzi.R;

import java.lang.ref.SoftReference;

class LoanGalleryHandler extends Handler {

	final LoanGalleryActivity loanGalleryActivity;

	LoanGalleryHandler(LoanGalleryActivity loanGalleryActivity) {
		this.loanGalleryActivity = loanGalleryActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			loanGalleryActivity.galleryAdapter.setBasePath(loanGalleryActivity.fileItem.getPath());
			loanGalleryActivity.galleryAdapter.addItems(loanGalleryActivity.fileItem.getItems());
			loanGalleryActivity.galleryAdapter.notifyDataSetChanged();
			break;
		case 1:
			Bitmap bitmap = (Bitmap) msg.obj;
			Bundle extras = msg.getData();
			String imgTag = extras.getString("img_tag");
			ImageView imgView = (ImageView) loanGalleryActivity.galleryView.findViewWithTag(imgTag);

			// The bitmap is cached before the view check, so it is kept even when no view with
			// that tag is currently on screen.
			loanGalleryActivity.imageCache.put(imgTag, new SoftReference<Bitmap>(bitmap));
			if (imgView != null) {
				imgView.setImageBitmap(bitmap);
			}
			break;
		case 3:
			((ItemDetail) loanGalleryActivity.galleryAdapter.getItem(loanGalleryActivity.galleryAdapter.getCount() - 1)).setId(loanGalleryActivity.uploadFile.getId());
			loanGalleryActivity.app.showToast(loanGalleryActivity.resources.getString(R.string.upload_success));
			break;
		case 4:
			loanGalleryActivity.galleryAdapter.removeItem(loanGalleryActivity.galleryAdapter.getCount() - 1);
			loanGalleryActivity.galleryAdapter.notifyDataSetChanged();
			break;
		case 5:
			loanGalleryActivity.galleryAdapter.removeItem(loanGalleryActivity.selectedPosition);
			loanGalleryActivity.galleryAdapter.notifyDataSetChanged();
			loanGalleryActivity.app.showToast(loanGalleryActivity.resources.getString(R.string.delete_success));
			break;
		}
	}
}
