/*
 * Updates the loan detail screen on the handler's thread. Message 0 fills the views from
 * detailEntity and bankName, which the activity must already hold because both are dereferenced.
 * Message 1 shows the apply-success prompt. The bank logo comes from the application's image
 * cache, with a bundled logo as the fallback and a default logo if any step of the lookup throws.
 */
package com.veldetro.activity;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;

import java.lang.ref.SoftReference;
import java.net.URLEncoder;

class LoanDetailHandler extends Handler {

	final LoanDetailActivity loanDetailActivity;

	LoanDetailHandler(LoanDetailActivity loanDetailActivity) {
		this.loanDetailActivity = loanDetailActivity;
	}

	@Override
	public void handleMessage(Message msg) {
		// Code 0 fills the detail views from detailEntity and bankName; code 1 reports a
		// successful application.
		switch (msg.what) {
		case 0:
			try {
				// The logo is looked up by the URL-encoded, trimmed bank name. A missing entry
				// or a cleared soft reference falls back to a bundled logo chosen by bank id.
				String logoUrl = "http://img.lendingapp.example/banklogo/" + URLEncoder.encode(loanDetailActivity.bankName.trim(), "UTF-8") + ".png";
				// The cache holds soft references, so an entry can exist whose bitmap has already
				// been reclaimed; both cases are checked next.
				SoftReference<Bitmap> bitmapRef = (SoftReference<Bitmap>) VeldetroApplication.getInstance().imageCache.get(logoUrl);
				if (bitmapRef == null || bitmapRef.get() == null) {
					int resId = VeldetroApplication.getInstance().getBankLogoResId(loanDetailActivity.detailEntity.getLoanInstitutionName());
					loanDetailActivity.bankLogoView.setImageResource(resId);
				}
				else {
					loanDetailActivity.bankLogoView.setImageBitmap(bitmapRef.get());
				}
			} catch (Exception e) {
				// Reached if the encoding, the cache lookup, the cast or the fallback lookup
				// throws, for example when bankName is null. The screen still gets a logo.
				loanDetailActivity.bankLogoView.setImageResource(R.drawable.default_logo);
				e.printStackTrace();
			}

			loanDetailActivity.bankNameView.setText(loanDetailActivity.bankName);
			loanDetailActivity.productNameView.setText(loanDetailActivity.detailEntity.getProductName());
			loanDetailActivity.productTypeView.setText(loanDetailActivity.detailEntity.getProductType());
			// appendUnit joins each number with its unit string, here the amount unit. The range
			// line below formats the min and max amounts into the apply_amount_detail pattern.
			loanDetailActivity.applyAmountView.setText(loanDetailActivity.appendUnit(loanDetailActivity.detailEntity.getMaxAmount(), R.string.wy));
			loanDetailActivity.applyRangeView.setText(String.format(loanDetailActivity.getResources().getString(R.string.apply_amount_detail),
					loanDetailActivity.detailEntity.getMinAmount(), loanDetailActivity.detailEntity.getMaxAmount()));
			loanDetailActivity.productFeatureView.setText(loanDetailActivity.detailEntity.getProductFeature());
			loanDetailActivity.timeLimitView.setText(loanDetailActivity.appendUnit(loanDetailActivity.detailEntity.getTimeLimit(), R.string.month));
			loanDetailActivity.payMethodsView.setText(loanDetailActivity.detailEntity.getPayMethods());
			loanDetailActivity.processTimeView.setText(loanDetailActivity.appendUnit(loanDetailActivity.detailEntity.getProcessTime(), R.string.work_day));
			loanDetailActivity.applyMaterialView.setText(loanDetailActivity.detailEntity.getApplyMaterial());

			break;
		case 1:
			loanDetailActivity.showApplySuccess();
			break;

		}
	}
}
