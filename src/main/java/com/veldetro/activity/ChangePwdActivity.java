/*
 * Lets a logged-in user change their password. The form shows the account phone taken from the
 * stored login info, checks that the phone, old password and new password are non-empty, and posts
 * all three with the current loginInfo as a background request. If the user is not logged in on
 * entry, a login screen is opened for a result first, and the phone is filled in when it returns
 * OK. Replies come back through the ResponseListener callbacks under request code 1. On success
 * the new loginInfo replaces the old one in the application and in preferences before
 * resultHandler is told.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.ChangePwdEntity;
import com.veldetro.model.ApplyForm;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class ChangePwdActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {

	private VeldetroApplication app;
	private Resources resources;
	@ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	@ViewInject(id = R.id.banner_text)
	private TextView bannerText;
	@ViewInject(id = R.id.phone_num)
	private TextView phoneNumView;
	@ViewInject(id = R.id.old_pwd)
	private EditText oldPwdInput;
	@ViewInject(id = R.id.new_pwd)
	private EditText newPwdInput;
	@ViewInject(id = R.id.submit)
	private Button submitButton;
	/**
	 * Holds the running request; each submit replaces it with a new task.
	 */
	UserRequestTask modifyRequest;

	private String phone;
	private String oldPwd;
	private String newPwd;
	private final int msgWhatSuccess = 1;
	/**
	 * Request code for the login screen; onActivityResult reads the phone only for this code
	 * together with RESULT_OK.
	 */
	private final int loginRequestCode = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.change_pwd);
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		bannerText.setText(resources.getString(R.string.reset_pwd));
		submitButton.setOnClickListener(this);
		// Without a login there is no loginInfo to parse, so the phone stays blank until the login
		// result arrives. If the user backs out of login, submitModify stops at the empty-phone
		// check.
		if (!app.loggedIn) {
			Intent intent = new Intent(this, LoginActivity.class);
			startActivityForResult(intent, loginRequestCode);
		} else {
			ApplyForm userForm = AppUtils.parseUserInfo(app.loginInfo);
			phoneNumView.setText(userForm.getPhone());
		}
	}

	@Override
	public void onResult(int eventType) {
		switch (eventType) {
		// Event 1 is the failure of the modify request. The progress dialog opened in submitModify
		// is closed here too, because no response will follow.
		case 1:
			sendResultMessage(
					getResources().getString(R.string.network_error),
					99);
			dismissProgressDialog();
			break;
		}
	}

	@Override
	public void onEvent(String tag, int requestCode, Object result) {
		switch (requestCode) {
		case 1:
			handleModifyResult((String) result);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case loginRequestCode:
				ApplyForm userForm = AppUtils.parseUserInfo(app.loginInfo);
				phoneNumView.setText(userForm.getPhone());
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.submit:
			submitModify();
			break;
		}
	}

	private void handleModifyResult(String result) {
		dismissProgressDialog();
		ChangePwdEntity responseBody = ResponseParser.parseChangePwd(result);
		// Only return code "0" counts as success. The reply's loginInfo is then written to the
		// application and to preferences under "loginInfo", so later requests and later launches
		// use the new value.
		if ("0".equals(responseBody.getReturnCode())) {
			app.loginInfo = responseBody.getLoginInfo();
			SharedPreferences.Editor editor = app.getPreferences().edit();
			editor.putString("loginInfo", app.loginInfo);
			// commit writes synchronously, so the value is stored before the success message is
			// sent.
			editor.commit();
			resultHandler.sendEmptyMessage(msgWhatSuccess);
		} else {
			sendResultMessage(responseBody.getReturnMessage(),
					99);
		}
	}

	/**
	 * Field initializers run when the activity is constructed, so the handler exists before any
	 * request can be started.
	 */
	private Handler resultHandler = new ChangePwdHandler(this);

	private void submitModify() {
		// Fields are trimmed and checked in the order phone, old password, new password. The first
		// empty one is shaken and named in a toast, and nothing is sent.
		phone = phoneNumView.getText().toString().trim();
		if (AppUtils.isEmpty(phone)) {
			shakeView(phoneNumView);
			app.showToast(String.format(resources
					.getString(R.string.empty_not_allowed), resources
					.getString(R.string.phone_num)));
			return;
		}
		oldPwd = oldPwdInput.getText().toString().trim();
		if (AppUtils.isEmpty(oldPwd)) {
			shakeView(oldPwdInput);
			app.showToast(String.format(resources
					.getString(R.string.empty_not_allowed), resources
					.getString(R.string.old_pwd)));
			return;
		}
		newPwd = newPwdInput.getText().toString().trim();
		if (AppUtils.isEmpty(newPwd)) {
			shakeView(newPwdInput);
			app.showToast(String.format(resources
					.getString(R.string.empty_not_allowed), resources
					.getString(R.string.new_pwd)));
			return;
		}
		// create cancel listener
		ChangePwdCancelListener cancelListener = new ChangePwdCancelListener(
				this);
		showProgressDialog(resources.getString(R.string.summit_wait),
				cancelListener, true);

		// Extends the application's base parameters with the phone, both passwords and the current
		// loginInfo. Request code 1 routes the reply to onEvent and a failure to onResult.
		HashMap params = app.createBaseParams();
		params.put("phone", phone);
		params.put("pwd", oldPwd);
		params.put("pwdNew", newPwd);
		params.put("loginInfo", app.loginInfo);
		modifyRequest = new UserRequestTask(this, null, params, "https://auth.lending.example/loan/modifyPwd.do", 1);
		modifyRequest.start();
	}
}
