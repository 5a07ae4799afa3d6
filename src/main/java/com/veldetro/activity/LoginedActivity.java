/*
 * Screen for a user who is already logged in, offering a password change and logout. A password
 * change that returns RESULT_OK shows a success toast. Logout clears the saved login string and
 * autoLogin flag, clears the application's login state, then opens LoginActivity and closes this
 * screen.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;

/**
 * 已登录状态的登录页面
 *
 */
public class LoginedActivity extends BaseActivity implements View.OnClickListener{
	
	private VeldetroApplication application;
	private SharedPreferences preferences;
	//业务控件
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.banner_text)
	private TextView titleText;
	@ViewInject(id = R.id.cancellation)
	private Button cancellationButton;
	@ViewInject(id = R.id.change_pwd)
	private Button changePwdButton;
	//请求码
	private final int requestChangePwd = 1;

	@Override
	protected void initViews() {
		application = VeldetroApplication.getInstance();
		preferences = application.getPreferences();
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource((R.drawable.back_bg));
		leftButton.setOnClickListener(this);
		// The title is left empty on this screen.
		titleText.setText("");
		cancellationButton.setOnClickListener(this);
		changePwdButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch(requestCode){
			case requestChangePwd:
				// Shown only when the password screen returns RESULT_OK.
				application.showToast(getResources().getString(R.string.reset_pwd_success));
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.change_pwd:
			intent = new Intent(LoginedActivity.this,ChangePwdActivity.class);
			startActivityForResult(intent, requestChangePwd);
			break;
		case R.id.cancellation:
			//取消登录，清除本地保存的登录串，并将自动登录标记设为false
			SharedPreferences.Editor editor = preferences.edit();
			// These are the keys LoginActivity writes, so an automatic login cannot resume after
			// logout.
			editor.putBoolean("autoLogin", false);
			editor.putString("loginInfo", null);
			editor.commit();
			// Application state is cleared too, so other screens treat the user as logged out at
			// once.
			application.loggedIn = false;
			application.loginInfo = null;
			// The login screen opens in place of this one.
			intent = new Intent(this, LoginActivity.class);
			startActivity(intent);
			finish();
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.logined);
	}
}
