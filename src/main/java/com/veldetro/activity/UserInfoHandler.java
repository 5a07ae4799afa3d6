/*
 * Applies user profile results. Code 0 copies phone, email, real name and age from userInfo into
 * the views, refreshes the gender, occupation and marital labels and sets canSubmit to true. Code
 * 1 shows a modify-success toast.
 */
package com.veldetro.activity;

import android.os.Handler;
import android.os.Message;

import com.veldetro.shuyinzi.R;

class UserInfoHandler extends Handler {

	final UserInfoActivity activity;
	
	UserInfoHandler(UserInfoActivity act) {
		activity = act;
	}
	
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			/** 查询个人资料成功 **/
			case 0:
				activity.phoneText.setText(activity.userInfo.getPhone());
				activity.emailEdit.setText(activity.userInfo.getEmail());
				activity.realNameEdit.setText(activity.userInfo.getRealName());
				activity.ageEdit.setText(activity.userInfo.getAge());
				activity.updateGenderText();
				activity.updateOccupationText();
				activity.updateMaritalText();
				activity.canSubmit = true;
				break;
				
			/** 修改个人资料成功 **/
			case 1:
				activity.app.showToast(activity.getResources().getString(R.string.modify_success));
				break;
		}
	}
}
