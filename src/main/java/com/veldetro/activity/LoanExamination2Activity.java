/*
 * Second step of the loan examination: it receives an ExamEntity from the previous screen, shows
 * the credit and mortgage amount ranges it holds, and asks for the expected loan amount.
 * Submitting sends the earlier answers together with that amount, and the parsed reply replaces
 * exam before a success is posted to the handler. When a later screen started with requestNextStep
 * returns RESULT_OK, this screen passes RESULT_OK back to its own caller and closes; leaving by
 * back or the banner button reports RESULT_CANCELED.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.ExamEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * 融资测评(2)
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class LoanExamination2Activity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	// 顶部栏
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.banner_text)
	private TextView titleView;
	/**
	 * Starts as the parcel passed in the intent and is replaced by the parsed reply of the submit
	 * request.
	 */
	ExamEntity exam;
	@ViewInject(id = R.id.credit_limit)
	private TextView creditLimitView;
	@ViewInject(id = R.id.mortgage)
	private TextView mortgageView;
	@ViewInject(id = R.id.expect_limit)
	private EditText expectLimitEdit;
	@ViewInject(id = R.id.submit_exam)
	private Button submitButton;
	UserRequestTask submitRequest;
	private VeldetroApplication app;
	private Resources resources;
	private final int msgExam = 0;
	/**
	 * Request code compared in onActivityResult for the screen that follows this one.
	 */
	private final int requestNextStep = 1;
	private Handler handler = new LoanExamination2Handler(this);

	private void onExamResult(String respStr) {
		dismissProgressDialog();

		// The old exam is overwritten even when the return code is not "0".
		exam = ResponseParser.parseExam(respStr);

		if ("0".equals(exam.getReturnCode())) {
			handler.sendEmptyMessage(msgExam);
		} else {
			sendResultMessage(exam.getReturnMessage(), 99);
		}
	}

	private void submitExam() {
		String expect = expectLimitEdit.getText().toString().trim();
		// The value is trimmed first, so input made only of spaces counts as empty and is refused.
		if (AppUtils.isEmpty(expect)) {
			shakeView(expectLimitEdit);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.expect_limit)));
		} else {

			LoanExamination2CancelListener cliListener = new LoanExamination2CancelListener(
					this);
			showProgressDialog(resources.getString(R.string.plz_wait),
					cliListener, true);
			HashMap params = app.createBaseParams();
			// These answers come from the exam passed in, so the intent must have carried them
			// from the earlier step.
			params.put("ageInter", exam.getAgeInter());
			params.put("marital", exam.getMarital());
			params.put("monthIncome", exam.getMonthIncome());
			params.put("assetIn", exam.getAssetIn());
			params.put("assetPast", exam.getAssetPast());
			params.put("hopeAmount", expect);
			submitRequest = new UserRequestTask(this, null, params,
					"https://service.lender.example/mob/v_update.do", msgExam);
			submitRequest.start();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case requestNextStep:
				// Passes the later step's success back, so the caller sees the whole examination
				// as finished.
				setResult(Activity.RESULT_OK);
				finish();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.submit_exam:
			submitExam();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateWithLayout(savedInstanceState, R.layout.loan_examination2);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();
		// The intent must carry extras with an ExamEntity under "exam_tag"; a missing bundle makes
		// getExtras return null and this line throws.
		exam = getIntent().getExtras().getParcelable("exam_tag");
		leftButton.setBackgroundResource(R.drawable.back_bg);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView.setText(resources.getString(R.string.loan_exam));
		// Both ranges use the same format string, filled with the min and max values in that
		// order.
		creditLimitView.setText(String.format(resources.getString(R.string.apply_amount_detail),
				exam.getCreditMin(), exam.getCreditMax()));
		mortgageView.setText(String.format(resources.getString(R.string.apply_amount_detail),
				exam.getMortgageMin(), exam.getMortgageMax()));
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onResult(int eventCode) {
		// Only a failure of the submit request shows an error; any other event code is ignored.
		switch (eventCode) {
		// 错误
		case msgExam:
			sendResultMessage(getResources().getString(R.string.network_error),
					99);
			break;
		default:
		}
	}

	@Override
	public void onEvent(String tag, int eventCode, Object respObj) {
		switch (eventCode) {
		case msgExam:
			onExamResult((String) respObj);
			break;
		default:
			break;
		}
	}
}
