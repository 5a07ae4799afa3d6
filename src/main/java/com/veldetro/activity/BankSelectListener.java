/*
 * Applies the search range picked in a dialog. The option's label is shown, its index is stored as
 * rangeIndex, and the POI search runs again with the current keyword and that range behind a
 * progress dialog.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

class BankSelectListener implements DialogInterface.OnClickListener {
	
	final TestMapActivity activity;
	
	BankSelectListener(TestMapActivity act) {
		activity = act;
	}

	/**
	 * 选择搜索范围监听
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.selectRangeText.setText(activity.rangeOptions[which]);
		activity.rangeIndex = which;
		activity.showProgressDialog();
		activity.locationService.searchPoi(activity.keyword, activity.rangeIndex);
	}
}
