/*
 * Logs the user in with a phone number and password and records the session. A login click or a
 * registration result runs validateInput and then submitLogin, which shows a cancellable progress
 * dialog and starts a request with task code 0. onEvent passes the reply to handleLoginResult,
 * which on success stores the login string and flags on the application, saves or clears the
 * persisted login according to autoLogin, and posts msgLoginSuccess to the handler. onResult for
 * the same task code reports a network error. A successful forgot-password screen closes this
 * screen.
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
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.LoginEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * 登录页面
 *
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends BaseActivity implements View.OnClickListener,CompoundButton.OnCheckedChangeListener,ResponseListener{
	
	VeldetroApplication application;
	Resources resources;
	//业务控件
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.banner_text)
	private TextView titleText;
	@ViewInject(id = R.id.phone_num)
	private EditText phoneInput;
	@ViewInject(id = R.id.pwd)
	private EditText pwdInput;
	@ViewInject(id = R.id.forget_pwd)
	private TextView forgetPwdText;
	@ViewInject(id = R.id.login)
	private Button loginButton;
	@ViewInject(id = R.id.regist)
	private Button registButton;
	//业务数据
	private LoginEntity loginEntity;
	//网络请求
	UserRequestTask request;
	//是否自动登录
	private boolean autoLogin;
	
	private final int msgLoginSuccess = 0;
	private final int requestRegist = 1;
	/**
	 * Request codes for the registration and forgot-password screens, matched in onActivityResult.
	 */
	private final int requestForgetPwd = 2;
	private Handler handler = new LoginHandler(this);
	
	/**
	 * 处理登录结果
	 * @param res
	 */
	private void handleLoginResult(String res){
		// The dialog is dismissed first, so both the error and the success path close it.
		dismissProgressDialog();
		loginEntity = ResponseParser.parseLogin(res);
		// Only return code "0" means success; otherwise the server message is passed to
		// sendResultMessage with code 99 and no login state changes.
		if(!"0".equals(loginEntity.getReturnCode())){
			sendResultMessage(loginEntity.getReturnMessage(), 99);
			return;
		}
		//登录成功后的业务逻辑
		application.loginInfo = loginEntity.getLoginInfo();
		application.refreshMyInvest = true;
		application.loggedIn = true;
		SharedPreferences.Editor editor = application.getPreferences().edit();
		if(autoLogin){
			//若自动登录，则保存登录串到本地并保本地存自动登录为true
			editor.putString("loginInfo", loginEntity.getLoginInfo());
			editor.putBoolean("autoLogin", true);
			editor.commit();
		}else{
			//未选自动登录，则清除本地保存的登录串并保存自动登录标记为false
			editor.putString("loginInfo", null);
			editor.putBoolean("autoLogin", false);
			editor.commit();
		}
		handler.sendEmptyMessage(msgLoginSuccess);
	}
	
	/**
	 * 验证输入合法性
	 */
	private boolean validateInput(){
		boolean flag = false;
		//默认登录后自动登录
		autoLogin = true;
		// Input is trimmed, so a field of only spaces counts as empty.
		String phoneNum = phoneInput.getText().toString().trim();
		String pwd = pwdInput.getText().toString().trim();
		// Checks run in order and stop at the first empty field, which is shaken and named in the
		// toast.
		if(AppUtils.isEmpty(phoneNum)){
			shakeView(phoneInput);
			application.showToast(String.format(resources.getString(R.string.empty_not_allowed), resources.getString(R.string.phone_num)));
			return flag;
		}
		if(AppUtils.isEmpty(pwd)){
			shakeView(pwdInput);
			application.showToast(String.format(resources.getString(R.string.empty_not_allowed), resources.getString(R.string.pwd)));
			return flag;
		}
		flag = true;
		return flag;
	}
	
	//提交登录请求
	private void submitLogin(){
		// Cancelling the dialog goes to LoginCancelListener.
		LoginCancelListener listener = new LoginCancelListener(this);
		showProgressDialog(resources.getString(R.string.logining), listener, true);
		// The application's base parameters are extended with the phone, password and the
		// application's userId.
		HashMap params = application.createBaseParams();
		params.put("phone", phoneInput.getText().toString().trim());
		params.put("pwd", pwdInput.getText().toString().trim());
		params.put("muserId", application.userId);
		// Task code 0 is what onEvent and onResult use to recognise this login request.
		request = new UserRequestTask(this, null, params, "https://auth.loanservice.example/loan/phone_login.do", 0);
		request.start();
	}

	@Override
	protected void initViews() {
		application = VeldetroApplication.getInstance();
		resources = getResources();
		//按钮带标题的banner
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource((R.drawable.back_bg));
		leftButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.login));
		loginButton.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
		loginButton.setOnClickListener(this);
		registButton.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if(resultCode == RESULT_OK){
			switch(requestCode){
			// A successful password reset closes the login screen.
			case requestForgetPwd:
				finish();
				break;
			case requestRegist:
				// Registration returns the new phone and password; they fill the inputs and a
				// login is submitted at once.
				String phone = data.getStringExtra("phone");
				String pwd = data.getStringExtra("pwd");
				phoneInput.setText(phone);
				pwdInput.setText(pwd);
				autoLogin = true;
				if(validateInput()){
					submitLogin();
				}
				break;
			}
		}
	}
	
	@Override
	public void onBackPressed() {
		// The caller receives RESULT_CANCELED whenever the user leaves this screen without logging
		// in.
		setResult(RESULT_CANCELED);
		finish();
	}
	
	@Override
	public void onClick(View v) {
		Intent intent = null;
		switch(v.getId()){
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.regist:
			intent = new Intent(LoginActivity.this, RegistActivity.class);
			startActivityForResult(intent, requestRegist);
			break;
		case R.id.login:
			if(validateInput()){
				submitLogin();
			}
			break;
		case R.id.forget_pwd:
			intent = new Intent(LoginActivity.this, ForgetPwdActivity.class);
			startActivityForResult(intent, requestForgetPwd);
			break;
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		autoLogin = isChecked;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.login);
	}
	
	@Override
	public void onResult(int taskCode) {
		switch(taskCode){
		case 0:
			dismissProgressDialog();
			// A failed request closes the dialog and shows a network error with code 99.
			sendResultMessage(getResources().getString(R.string.network_error), 99);
			break;
		}
	}

	@Override
	public void onEvent(String tag, int taskCode, Object obj) {
		switch(taskCode){
		case 0:
			handleLoginResult((String) obj);
			break;
		}
	}
}
