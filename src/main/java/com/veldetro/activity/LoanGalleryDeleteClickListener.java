/*
 * Dialog button that closes the dialog, then removes the item at the last adapter position,
 * getCount() - 1, and refreshes the gallery.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class LoanGalleryDeleteClickListener implements DialogInterface.OnClickListener {

	final LoanGalleryActivity loanGalleryActivity;

	LoanGalleryDeleteClickListener(LoanGalleryActivity loanGalleryActivity) {
		this.loanGalleryActivity = loanGalleryActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		loanGalleryActivity.galleryAdapter.removeItem(loanGalleryActivity.galleryAdapter.getCount() - 1);
		loanGalleryActivity.galleryAdapter.notifyDataSetChanged();
	}

}
