/*
 * Registers an account by phone in two network steps: the get-check button requests a verification
 * code, and submit sends phone, password and code. Both go through UserRequestTask with this
 * activity as listener. Event id 0 marks the code request and 1 the registration, and onEvent and
 * onResult route by that id. Parsed outcomes are posted to handler: success with sendCodeWhat or
 * registerWhat, failure with what 99 carrying the text. Leaving by Back or by the banner button
 * reports RESULT_CANCELED.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.RegEntity;
import com.veldetro.entity.SendVerficationEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

@SuppressLint("HandlerLeak")
public class RegistActivity extends BaseActivity implements View.OnClickListener,ResponseListener{

	@ViewInject(id=R.id.banner_left_btn)
	private TextView bannerLeftButton;
	@ViewInject(id=R.id.banner_text)
	private TextView bannerText;
	@ViewInject(id=R.id.phone_num)
	private EditText phoneInput;
	@ViewInject(id=R.id.pwd)
	private EditText passwordInput;
	@ViewInject(id=R.id.verification_code)
	private EditText verificationCodeInput;
	@ViewInject(id=R.id.submit)
	private Button submitButton;
	@ViewInject(id=R.id.get_check)
	private Button getCheckButton;
	private Resources resources;
	VeldetroApplication app;
	String phoneNumber,password;
	/**
	 * Message codes for handler's success cases. They equal the request event ids numerically but
	 * are used only as handler codes, alongside the error code 99.
	 */
	private final int sendCodeWhat=0,registerWhat=1;
	private void onSendCodeResult(String content){
		SendVerficationEntity verificationEntity=ResponseParser.parseSendVerification(content);
		// Any return code other than "0" counts as failure. No progress dialog was shown for this
		// request, so none is dismissed.
		if (!"0".equals(verificationEntity.getReturnCode())) {
			sendResultMessage(verificationEntity.getReturnMessage(), 99);
		}else {
			handler.sendEmptyMessage(sendCodeWhat);
		}
	}
	private void onRegisterResult(String content){
		// Dismissed before parsing, so the wait dialog closes on success and on server error
		// alike.
		dismissProgressDialog();
		RegEntity regEntity=ResponseParser.parseRegStatus(content);
		if ("0".equals(regEntity.getReturnCode())) {
			handler.sendEmptyMessage(registerWhat);
		}else{
			sendResultMessage(regEntity.getReturnMessage(), 99);
		}
	}
	private Handler handler=new RegistHandler(this);
	private UserRequestTask sendCodeTask;
	UserRequestTask registerTask;
	private void sendVerificationCode(){
		String phone_num = phoneInput.getText().toString().trim();
		if (AppUtils.isEmpty(phone_num)) {
			shakeView(phoneInput);
			// An empty phone stops here with a shake and a toast, built by filling the field name
			// into the empty_not_allowed format.
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),resources.getString(R.string.phone_num)));
		}else{
			HashMap params=app.createBaseParams();
			params.put("phone", phone_num);
			// Sends app.userId as muserId along with the base parameters. Event id 0 sends the
			// reply to onSendCodeResult.
			params.put("muserId", app.userId);
			sendCodeTask=new UserRequestTask(this, null, params, "https://api.service.example/loan/sendCheckNumByMuserId.do",0);
			sendCodeTask.start();
		}
		
	}
	private void register(){
		 // Fields are checked in the order phone, password, code. The first empty one is shaken
		 // and reported, and no request is made. phoneNumber and password are stored in fields, so
		 // they hold the last submitted values.
		 phoneNumber = phoneInput.getText().toString().trim();
		if (AppUtils.isEmpty(phoneNumber)) {
			shakeView(phoneInput);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),resources.getString(R.string.phone_num)));
		}else{
			 password = passwordInput.getText().toString().trim();
			if (AppUtils.isEmpty(password)) {
				shakeView(passwordInput);
				app.showToast(String.format(resources.getString(R.string.empty_not_allowed),resources.getString(R.string.pwd)));
			}else{
				String verificationCode = verificationCodeInput.getText().toString().trim();
				if (AppUtils.isEmpty(verificationCode)) {
					shakeView(verificationCodeInput);
					app.showToast(String.format(resources.getString(R.string.empty_not_allowed),resources.getString(R.string.verification_code)));
				}else{
					RegistCancelListener cancelListener=new RegistCancelListener(this);
					// The wait dialog is cancelable, with a cancel listener built from this
					// activity. It stays up until onRegisterResult or onResult dismisses it.
					showProgressDialog(resources.getString(R.string.registint), cancelListener, true);
					HashMap params=app.createBaseParams();
					params.put("phone", phoneNumber);
					params.put("pwd", password);
					params.put("checkNum", verificationCode);
					registerTask = new UserRequestTask(
							this, null, params, "https://api.service.example/loan/phone_register.do", 1);
					registerTask.start();
				}
				
			}
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.regist);
		
		
	}
	@Override
	protected void initViews() {
		app=VeldetroApplication.getInstance();
		resources=getResources();
		bannerLeftButton.setVisibility(View.VISIBLE);
		bannerLeftButton.setBackgroundResource(R.drawable.back_bg);
		
		bannerLeftButton.setOnClickListener(this);
		bannerText.setText(resources.getString(R.string.regist));
		submitButton.setOnClickListener(this);
		getCheckButton.setOnClickListener(this);
	}
	@Override
	public void onResult(int event) {
		// Dismissed for any failure event, including the code request, which showed no dialog. Ids
		// other than 0 and 1 get no message.
		dismissProgressDialog();
		switch(event){
		case 0:
		case 1:
			sendResultMessage(getResources().getString(R.string.network_error), 99);
			break;
		}
	}

	@Override
	public void onEvent(String tag, int event, Object result) {
		switch(event){
		case 0:
			onSendCodeResult((String)result);
			break;
		case 1:
			onRegisterResult((String)result);
			break;
		}
	}
	@Override
	public void onBackPressed() {
		// RESULT_CANCELED tells a caller that used startActivityForResult that the user left this
		// screen; the banner back button routes here too.
		setResult(RESULT_CANCELED);
		finish();
	}
	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.submit:
			register();
			break;
		case R.id.get_check:
			sendVerificationCode();
			break;
		}
	}

}
