/*
 * Final step of the loan examination: it shows the expected amount, the credit and mortgage
 * success rates, and whether a loan is possible, all taken from the ExamEntity passed in the
 * intent. After contact name and phone are entered, it sends every exam answer along with the
 * contact details and a timestamp. A "Y" reply posts msgSubmit to the handler; finishWithResult
 * closes the screen with RESULT_OK, while back and the banner button report RESULT_CANCELED. Two
 * dialog listeners are built as fields when the activity is constructed, each holding a reference
 * to it.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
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
import com.veldetro.entity.FinishExamEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * 融资测评(3)
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class LoanExamination3Activity extends BaseActivity implements
		View.OnClickListener, ResponseListener {

	// 顶部栏
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.banner_text)
	private TextView titleView;
	private ExamEntity exam;
	@ViewInject(id = R.id.expect_limit)
	private TextView expectLimitView;
	@ViewInject(id = R.id.credit_succ_rate)
	private TextView creditSuccRateView;
	@ViewInject(id = R.id.mortgage_succ_rate)
	private TextView mortgageSuccRateView;
	@ViewInject(id = R.id.loan_possibility)
	private TextView loanPossibilityView;
	@ViewInject(id = R.id.contact)
	private EditText contactEdit;
	@ViewInject(id = R.id.contact_phone)
	private EditText contactPhoneEdit;
	@ViewInject(id = R.id.submit_exam)
	private Button submitButton;
	UserRequestTask submitRequest;
	private VeldetroApplication app;
	Resources resources;

	/**
	 * The submit request's event code and also the handler message posted on success.
	 */
	private final int msgSubmit = 0;
	private Handler handler = new LoanExamination3Handler(this);

	private void onSubmitResult(String respStr) {
		dismissProgressDialog();

		// A return code of "Y" means success; otherwise the server's message is shown.
		FinishExamEntity finish = ResponseParser.parseFinishExam(respStr);

		if ("Y".equals(finish.getReturnCode())) {
			handler.sendEmptyMessage(msgSubmit);
		} else {
			sendResultMessage(finish.getReturnMessage(), 99);
		}
	}

	/**
	 * A loan counts as possible unless both rates parse to zero: "0" and "0.0" give false, while
	 * "0" and "12.5" give true. Text that is not a number makes Float.parseFloat throw
	 * NumberFormatException, and a null string throws as well.
	 */
	private boolean isLoanPossible(String creditStr, String mortgageStr) {
		float creditSuccRate = Float.parseFloat(creditStr);
		float mortgageSuccRate = Float.parseFloat(mortgageStr);
		if (creditSuccRate == 0 && mortgageSuccRate == 0)
			return false;
		else
			return true;
	}

	private void submitExam() {
		// Contact is checked before phone, and only the first empty field is shaken and named in
		// the toast; both values are trimmed, so spaces alone count as empty.
		String contact = contactEdit.getText().toString().trim();
		if (AppUtils.isEmpty(contact)) {
			shakeView(contactEdit);
			app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.contact)));
		} else {
			String contactPhone = contactPhoneEdit.getText().toString().trim();
			if (AppUtils.isEmpty(contactPhone)) {
				shakeView(contactPhoneEdit);
				app.showToast(String.format(resources.getString(R.string.empty_not_allowed),
						resources.getString(R.string.contact_phone)));
			} else {
				LoanExamination3CancelListener cliListener = new LoanExamination3CancelListener(
						this);
				showProgressDialog(resources.getString(R.string.plz_wait),
						cliListener, true);
				HashMap params = app.createBaseParams();
				params.put("ageInter", exam.getAgeInter());
				params.put("marital", exam.getMarital());
				params.put("monthIncome", exam.getMonthIncome());
				params.put("assetIn", exam.getAssetIn());
				params.put("assetPast", exam.getAssetPast());
				params.put("contact", contact);
				params.put("phone", contactPhone);
				// The source type and current timestamp go with the request, next to the exam
				// answers carried over from earlier steps.
				params.put("sourceType", "141");
				params.put("hopeAmount", exam.getHopeAmount());
				params.put("currTime", AppUtils.getTimestamp());
				submitRequest = new UserRequestTask(this, null, params,
						"https://service.lender.example/mob/o_update.do", msgSubmit);
				submitRequest.start();
			}
		}
	}

	// 提交成功后，带结果关闭页面
	final void finishWithResult()
	{
		// RESULT_OK tells the activity that started this one that the examination was submitted.
		setResult(Activity.RESULT_OK);
		finish();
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
		onCreateWithLayout(savedInstanceState, R.layout.loan_examination3);
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void initViews() {

		app = VeldetroApplication.getInstance();
		resources = getResources();

		// Like the previous step, this needs the intent to carry extras with an ExamEntity under
		// "exam_tag", or the dereference throws.
		exam = getIntent().getExtras().getParcelable("exam_tag");
		leftButton.setBackgroundResource(R.drawable.back_bg);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView.setText(resources.getString(R.string.loan_exam));
		// The hope amount is shown as received, followed by the unit string.
		expectLimitView.setText(exam.getHopeAmount() + resources.getString(R.string.wan));
		creditSuccRateView.setText(exam.getCreditSuccRate() + "%");
		mortgageSuccRateView.setText(exam.getMortgageSuccRate() + "%");
		// Reads the rates as text, so the rate fields must hold numbers for this call to succeed.
		if (isLoanPossible(exam.getCreditSuccRate(), exam.getMortgageSuccRate())) {
			loanPossibilityView.setText(resources.getString(R.string.can_apply_loan));
		} else {
			loanPossibilityView.setText(resources.getString(R.string.can_not_apply_loan));
		}
		submitButton.setOnClickListener(this);
	}

	@Override
	public void onResult(int eventCode) {
		// Only a failure of the submit request shows the network error.
		switch (eventCode) {
		// 错误
		case msgSubmit:
			sendResultMessage(getResources().getString(R.string.network_error),
					99);
			break;
		default:
		}
	}

	@Override
	public void onEvent(String tag, int eventCode, Object respObj) {
		switch (eventCode) {
		case msgSubmit:
			onSubmitResult((String) respObj);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Initialized together with the other fields when the activity is constructed, so the listener
	 * holds this activity from the start.
	 */
	DialogInterface.OnClickListener dialogClickListener = new LoanExamination3ClickListener(
            this);

    DialogInterface.OnDismissListener dialogDismissListener = new LoanExamination3DismissListener(
    		this);
}
