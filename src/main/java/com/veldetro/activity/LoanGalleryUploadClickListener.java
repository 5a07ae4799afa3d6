/*
 * Uploads the last gallery image. It is compressed to JPEG at quality 80 and refused if too large;
 * otherwise it is sent as a file with the apply and item ids on a ViewRequestTask created with
 * code 3, the code LoanGalleryHandler uses to store the uploaded id.
 */
package com.veldetro.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;

import com.veldetro.model.ItemDetail;
import com.veldetro.net.ViewRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.view.FormFile;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.Map;

class LoanGalleryUploadClickListener implements DialogInterface.OnClickListener {

	final LoanGalleryActivity loanGalleryActivity;

	LoanGalleryUploadClickListener(LoanGalleryActivity loanGalleryActivity) {
		this.loanGalleryActivity = loanGalleryActivity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

		Bitmap image = ((ItemDetail) loanGalleryActivity.galleryAdapter.getItem(loanGalleryActivity.galleryAdapter.getCount() - 1)).getImage();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		image.compress(Bitmap.CompressFormat.JPEG, 80, baos);
		byte[] bytes = baos.toByteArray(); // 获得输出流对应的字节数组
		// The limit applies to the compressed bytes: 1024 * 1024 = 1048576, so a 1048577-byte JPEG
		// is refused while one of exactly 1048576 bytes is uploaded.
		if (bytes.length > 1024 * 1024) {
			loanGalleryActivity.sendResultMessage(loanGalleryActivity.getResources().getString(R.string.upload_out_merroy), 99);
		}
		else {
			// The progress dialog appears only on the upload path; the oversize path reports
			// through message 99 instead.
			loanGalleryActivity.showProgressDialog(loanGalleryActivity.resources.getString(R.string.uploading), null, false);
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("applyId", loanGalleryActivity.applyId);
			params.put("itemId", loanGalleryActivity.itemId);
			FormFile formFile = new FormFile("file.jpg", bytes, "dataBlocks", null);
			loanGalleryActivity.uploadTask = new ViewRequestTask(formFile, "https://auth.lendingapp.example/loan/applyFileUpload.do", 3, loanGalleryActivity, params);
			loanGalleryActivity.uploadTask.start();
		}
	}
}
