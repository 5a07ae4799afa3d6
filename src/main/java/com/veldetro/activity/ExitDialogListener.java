/*
 * Every button in the confirm dialog closes the dialog and then finishes the tab activity, because
 * which is never checked.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/** 确认框：关闭并结束页面 **/
class ExitDialogListener implements DialogInterface.OnClickListener {

	final MyTabActivity activity;
	
	ExitDialogListener(MyTabActivity act) {
		activity = act;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		activity.finish();
	}
}
