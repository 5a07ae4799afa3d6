/*
 * Shows the picked marital label, stores its index in maritalIndex and closes the dialog; which
 * indexes maritalOptions directly.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/** 个人信息：婚姻选项 **/
class UserInfoOptionThreeListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	
	UserInfoOptionThreeListener(UserInfoActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.maritalText.setText(activity.maritalOptions[which]);
		activity.maritalIndex = which;
		dialog.dismiss();
	}
}
