/*
 * Shows the picked occupation label, stores its index in occupationIndex and closes the dialog;
 * which indexes occupationOptions directly.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/** 个人信息：职业选项 **/
class UserInfoOptionTwoListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	
	UserInfoOptionTwoListener(UserInfoActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.occupationText.setText(activity.occupationOptions[which]);
		activity.occupationIndex = which;
		dialog.dismiss();
	}
}
