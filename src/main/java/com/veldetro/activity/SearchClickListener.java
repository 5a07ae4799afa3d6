/*
 * Reads the keyword from the search dialog's field and stores it on the activity, where a later
 * range change reuses it. It then starts the POI search with the current range under a progress
 * dialog and closes the search dialog.
 */
package com.veldetro.activity;

import android.view.View;
import android.widget.EditText;

/** 查询对话框搜索按钮点击监听 **/
class SearchClickListener implements View.OnClickListener {
	
	final TestMapActivity activity;
	final EditText editText;
		
	SearchClickListener(TestMapActivity act, EditText text) {
		activity = act;
		editText = text;
	}

	@Override
	public void onClick(View v) {
		activity.keyword = editText.getText().toString();
		activity.showProgressDialog();
		activity.locationService.searchPoi(activity.keyword, activity.rangeIndex);
		activity.dismissDialog(activity.searchDialog);
	}
}
