/*
 * Starts getting an image for the gallery. Choice 0 opens a content picker for any image type with
 * request code 6; any other choice launches the camera with request code 2.
 */
package com.veldetro.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

import java.io.File;

class LoanGalleryPickerClickListener implements DialogInterface.OnClickListener {

	final LoanGalleryActivity loanGalleryActivity;

	LoanGalleryPickerClickListener(LoanGalleryActivity loanGalleryActivity) {
		this.loanGalleryActivity = loanGalleryActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			loanGalleryActivity.startActivityForResult(intent, 6);
		}
		else {
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The path is stored on the activity before launch and passed as EXTRA_OUTPUT, so the
			// camera writes the photo to that file. A null path instead sends the sd_not_exist
			// text as message 99 and starts no camera.
			loanGalleryActivity.imagePath = AppUtils.getPicPath();
			if (loanGalleryActivity.imagePath == null) {
				loanGalleryActivity.sendResultMessage(loanGalleryActivity.getResources().getString(R.string.sd_not_exist), 99);
			}
			else {
				intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(loanGalleryActivity.imagePath)));
				loanGalleryActivity.startActivityForResult(intent, 2);
			}
		}
	}
}
