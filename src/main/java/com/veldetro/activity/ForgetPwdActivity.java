/*
 * Resets a forgotten password in two requests. The get-code button asks for a verification code to
 * be sent to the entered phone, and submit sends phone, new password and code together. Both
 * requests start from app.createBaseParams and come back through onEvent, where the type picks
 * handleSendCodeResult or handleResetResult. Each sends resultHandler message 0 or 1 on return
 * code "0", and otherwise passes the server message with code 99. A Timer started in initViews
 * runs CountdownTask every second, formatRemaining shows remainingSeconds, and onDestroy cancels
 * the timer.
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
import com.veldetro.entity.ResetPwdEntity;
import com.veldetro.entity.SendVerficationEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;
import java.util.Timer;

/**
 * \brief 重设密码页
 */
@SuppressLint("HandlerLeak")
public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	/**
	 * reference to the global app instance
	 */
	VeldetroApplication app;
	/**
	 * 系统资源引用 应用级以外，依上下文环境而不同，故不适合作为公共变量放在app类中
	 */
	private Resources resources;

	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;

	@ViewInject(id = R.id.banner_text)
	private TextView titleView;
	/**
	 * 手机号输入框
	 */
	@ViewInject(id = R.id.phone_num)
	private EditText phoneInput;

	/**
	 * 新密码输入框
	 */
	@ViewInject(id = R.id.pwd)
	private EditText pwdInput;
	/**
	 * 验证码输入框
	 */
	@ViewInject(id = R.id.verification_code)
	private EditText codeInput;

	/**
	 * 提交按钮
	 */
	@ViewInject(id = R.id.submit)
	private Button submitButton;

	/**
	 * 用户输入的手机号
	 */
	private String phone;

	/**
	 * 用户输入的密码
	 */
	private String password;
	/**
	 * 发送验证码
	 */
	private UserRequestTask sendCodeRequest;
	/**
	 * 校验验证码，重设密码
	 */
	UserRequestTask resetRequest;
	/**
	 * 请求类型：验证码发送
	 */
	private final int sendCodeType = 0;
	/**
	 * 请求类型：重设密码
	 */
	private final int resetType = 1;

	/**
	 * 发送验证码
	 */
	private void requestSendCode() {
		// An empty phone returns here before disableGetCode, so the button stays enabled and
		// remainingSeconds is not reset.
		String phoneNumber = phoneInput.getText().toString().trim();
		if (AppUtils.isEmpty(phoneNumber)) {
			shakeView(phoneInput);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.phone_num)));
			return;
		}
		// The button is disabled and remainingSeconds set to 60 before the request starts, so
		// repeated taps do not start further requests while it is disabled.
		disableGetCode();
		HashMap<String, String> extra = app.createBaseParams();
		extra.put("phone", phoneNumber);
		sendCodeRequest = new UserRequestTask(this, null, extra,
				"https://auth.portal.example/loan/sendCheckNumByMuserId.do", sendCodeType);
		sendCodeRequest.start();
	}

	/**
	 * 请求重置密码
	 */
	private void requestReset() {
		// Fields are checked in the order phone, password, code. The first empty one is shaken and
		// named in the toast, and the method returns without a request. phone and password are
		// also kept in fields, not only sent.
		phone = phoneInput.getText().toString().trim();
		if (AppUtils.isEmpty(phone)) {
			shakeView(phoneInput);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.phone_num)));
			return;
		}
		password = pwdInput.getText().toString().trim();
		if (AppUtils.isEmpty(password)) {
			shakeView(pwdInput);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.pwd)));
			return;
		}
		String verificationCode = codeInput.getText().toString().trim();
		if (AppUtils.isEmpty(verificationCode)) {
			shakeView(codeInput);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.verification_code)));
			return;
		}
		// 显示loading框
		// 设置退出按钮监听器，以便在取消登录请求时，自动退出当前页面
		ForgetPwdCancelListener cancelListener = new ForgetPwdCancelListener(this);
		showProgressDialog(resources.getString(R.string.summit_wait), cancelListener, true);
		// 创建请求任务，并启动线程
		HashMap<String, String> extra = app.createBaseParams();
		extra.put("phone", phone);
		extra.put("pwd", password);
		extra.put("checkNum", verificationCode);
		resetRequest = new UserRequestTask(this, null, extra, "https://auth.portal.example/loan/resetPwd.do",
				resetType);
		// resetType routes the reply to handleResetResult, which closes the progress dialog before
		// parsing.
		resetRequest.start();
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.back_bg);

		leftButton.setOnClickListener(this);
		titleView.setText(resources.getString(R.string.reset_pwd));
		// set listener
		submitButton.setOnClickListener(this);
		// getCodeButton is injected like the other views, so it is usable here even though its
		// field is declared further down.
		getCodeButton.setOnClickListener(this);
		// 开始计时
		startCountdown();
	}

	@Override
	public void onResult(int type) {
		switch (type) {
		case sendCodeType:
		case resetType:
			sendResultMessage(getResources().getString(R.string.network_error), 99);
			break;
		default:
			break;
		}
	}

	/**
	 * 处理发送验证码的结果
	 */
	private void handleSendCodeResult(String response) {
		SendVerficationEntity sendVerification = null;
		sendVerification = ResponseParser.parseSendVerification(response);
		// 判断code的值,根据不同的值进行处理
		if (!"0".equals(sendVerification.getReturnCode())) {
			// 当code不为"0"（请求失败），弹出toast
			sendResultMessage(sendVerification.getReturnMessage(), 99);
		} else {
			resultHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 处理重设密码的结果，先关闭进度框
	 */
	private void handleResetResult(String response) {
		// stop loading
		dismissProgressDialog();
		ResetPwdEntity resetPwd = null;

		resetPwd = ResponseParser.parseResetPwd(response);

		// 判断code的值,重设密码
		if ("0".equals(resetPwd.getReturnCode())) {
			// send empty message, 更新UI
			resultHandler.sendEmptyMessage(1);
		} else {
			// 当code不为"0"（请求失败），弹出toast
			sendResultMessage(resetPwd.getReturnMessage(), 99);
		}
	}

	/**
	 * HanderThread(UI线程) 用于更新UI界面 0-发送验证码；1-重设密码
	 */
	private Handler resultHandler = new ResetPwdHandler(this);

	@Override
	public void onEvent(String tag, int type, Object response) {
		switch (type) {
		case sendCodeType:
			handleSendCodeResult((String) response);
			break;
		case resetType:
			// 重设密码
			handleResetResult((String) response);
			break;
		default:
			break;
		}

	}

	/**
	 * 发送验证码后，将获取验证码按钮置为不可用，过60S后方可重新点击 验证码错误后，有60S重点验证码时间
	 */
	private Timer countdownTimer;
	/**
	 * 获取验证码的按钮
	 */
	@ViewInject(id = R.id.get_check)
	Button getCodeButton;

	/**
	 * 倒数计时的数值
	 */
	int remainingSeconds = -1;
	/**
	 * HandlerThread（UI线程） 用于刷新倒计时界面的句柄
	 */
	Handler timerHandler = new CountdownHandler(this);

	/**
	 * start the countdown
	 */
	public void startCountdown() {
		CountdownTask countdownTask = new CountdownTask(this);

		countdownTimer = new Timer();
		// The first tick comes after one second and then one every second until stopCountdown
		// cancels the timer. The timer starts when the views are set up, not when a code is
		// requested, so ticks see remainingSeconds as -1 until disableGetCode sets it to 60.
		countdownTimer.schedule(countdownTask, 1000, 1000);
	}

	/**
	 * 将获取验证码的按钮置为不可用状态
	 */
	public void disableGetCode() {
		getCodeButton.setEnabled(false);
		// 剩余时间初始化为60
		remainingSeconds = 60;
	}

	/**
	 * 格式化剩余时间的显示
	 */
	public String formatRemaining() {
		// The remaining time is passed as two digits, tens then units: 45 gives 4 and 5, and 7
		// gives 0 and 7.
		return String.format(getResources().getString(R.string.remaining_time), remainingSeconds / 10,
				remainingSeconds % 10);
	}

	/**
	 * stop the countdown
	 */
	public void stopCountdown() {
		// The null check lets stopCountdown be called more than once. Clearing the field means a
		// later startCountdown creates a new Timer, since a cancelled java.util.Timer cannot
		// schedule again.
		if (countdownTimer != null) {
			countdownTimer.cancel();
			countdownTimer = null;
		}
	}

	/**
	 * \brief 当返回键被触发时，关闭页面
	 */
	@Override
	public void onBackPressed() {
		// Both the system back key and the banner button end here, so a caller waiting for a
		// result always gets RESULT_CANCELED from this path.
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
			requestReset();
			break;
		case R.id.get_check:
			// 判断发送验证码的有效性，并发送请求
			requestSendCode();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.forget_pwd);
	}

	@Override
	public void onDestroy() {
		// Cancelling here ends the once-a-second ticks after the page is destroyed.
		super.onDestroy();
		// 在activity退出前停止倒计时
		stopCountdown();
	}

}
