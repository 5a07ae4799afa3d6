/*
 * Shows the picked gender label, stores its index in genderIndex and closes the dialog; which
 * indexes genderOptions directly.
 */
package com.veldetro.activity;

import android.content.DialogInterface;

/** 个人信息：性别选项 **/
class UserInfoOptionOneListener implements DialogInterface.OnClickListener {

	final UserInfoActivity activity;
	
	UserInfoOptionOneListener(UserInfoActivity act) {
		activity = act;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.genderText.setText(activity.genderOptions[which]);
		activity.genderIndex = which;
		dialog.dismiss();
	}
}
