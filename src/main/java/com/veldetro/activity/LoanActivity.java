/*
 * Drives the quick loan application screen, where the user picks a user type and a loan type,
 * enters an amount and contact details, and submits. Each choice or submission that needs server
 * data starts a UserRequestTask whose event code is one of the msg constants; the reply comes back
 * through onEvent, is parsed, and on success is posted to the handler under the same code. The
 * user types come from application-wide data that is fetched only when it is not loaded yet, and
 * the loan-type list can only be requested once a user type has been chosen.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.AppSession;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.ApplyLoanEntity;
import com.veldetro.entity.loanTypesEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * 融资
 * 
 *
 */
@SuppressLint("HandlerLeak")
public class LoanActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {

	@ViewInject(id = R.id.loan_user_type)
	TextView userTypeView;
	@ViewInject(id = R.id.loan_type)
	TextView loanTypeView;
	@ViewInject(id = R.id.loan_amount_edit)
	private EditText amountEdit;
	@ViewInject(id = R.id.loan_contact_edit)
	private EditText contactEdit;
	@ViewInject(id = R.id.loan_contact_phone_edit)
	private EditText contactPhoneEdit;
	@ViewInject(id = R.id.loan_search)
	private Button searchButton;
	/**
	 * Both stay null until the user makes a choice, and validateInput treats null as nothing
	 * chosen yet; loanType is also sent as-is in the quick-apply request.
	 */
	String userType;
	String loanType;
	@ViewInject(id = R.id.loan_exam)
	private Button examButton;
	@ViewInject(id = R.id.quick_apply)
	private Button quickApplyButton;
	loanTypesEntity loanTypes;
	VeldetroApplication app;
	/**
	 * Each value is used twice: as the event code handed to UserRequestTask, which onEvent
	 * switches on, and as the message what posted to the handler after a successful reply.
	 */
	private final int msgPublicData = 2;
	private final int msgLoanTypes = 3;
	private final int msgApply = 4;
	/**
	 * Built in a field initializer, so it exists before initViews or any click can post to it.
	 */
	private Handler handler = new LoanHandler(this);

	/**
	 * Replaces loanTypes with the parsed reply; only return code "0" posts msgLoanTypes, and any
	 * other code posts nothing and shows no message.
	 */
	private void parseLoanTypes(String respStr) {
		loanTypes = ResponseParser.parseLoanTypes(respStr);

		if ("0".equals((loanTypes.getReturnCode()))) {
			handler.sendEmptyMessage(msgLoanTypes);
		}
	}

	/**
	 * A return code of "Y" counts as success and posts msgApply; any other code shows the server's
	 * own return message to the user.
	 */
	private void onApplyResult(String respStr) {
		dismissProgressDialog();
		ApplyLoanEntity apply = ResponseParser.parseApplyLoan(respStr);
		if ("Y".equals(apply.getReturnCode())) {
			Log.e("apply id", apply.getApplyId());
			handler.sendEmptyMessage(msgApply);
		} else {
			sendResultMessage(apply.getReturnMessage(), 99);
		}
	}

	final void showUserTypes() {
		LoanTypeClickListener onItemClickListener = new LoanTypeClickListener(
				(this));
		showListDialog(app.userTypeNames, onItemClickListener);
	}

	/**
	 * Reads names from loanTypes, which is only assigned by parseLoanTypes, so this must not run
	 * before a loan-type reply has been parsed.
	 */
	final void showLoanTypes() {
		LoanOptionClickListener onItemClickListener = new LoanOptionClickListener(
				(this));
		showListDialog(loanTypes.getLoanNames(), onItemClickListener);
	}

	/**
	 * Checks run in a fixed order and stop at the first failure: user type, loan type, amount
	 * present, amount all digits, amount in range, contact, then phone. Empty fields shake their
	 * view, while a bad amount opens a dialog instead.
	 */
	private boolean validateInput() {
		if (userType == null) {
			shakeView(userTypeView);
			return false;
		}
		if (loanType == null) {
			shakeView(loanTypeView);
			return false;
		}
		String amount = amountEdit.getText().toString();
		String contact = contactEdit.getText().toString();
		if (!AppUtils.isEmpty(amount)) {
			if (!AppUtils.isDigits(amount)) {
				showConfirmDialog(getResources().getString(R.string.amount_error),
						"", null, null, null);
				return false;
			} else {
				int amountValue = AppUtils.parseIntSafe(amount);
				// Accepts 1 to 10000 inclusive: "500" passes on to the contact check, while "0" or
				// "20000" opens the out-of-bound dialog.
				if (amountValue <= 0 || amountValue > 10000) {
					showConfirmDialog(
							getResources().getString(R.string.amount_out_bound),
							"", null, null, null);
					return false;
				} else {
					if (AppUtils.isEmpty(contact)) {
						shakeView(contactEdit);
						return false;
					} else {
						if (AppUtils.isEmpty(contactPhoneEdit.getText()
								.toString())) {
							shakeView(contactPhoneEdit);
							return false;
						} else {
							return true;
						}
					}
				}
			}
		} else {
			shakeView(amountEdit);
			return false;
		}
	}

	// 申请成功提示框
	final void showApplySuccess() {
		// 申请结果成功弹出框
		LoanDismissClickListener cliListener = new LoanDismissClickListener(this);
		LoanDismissListener dismissListener = new LoanDismissListener(this);

		showConfirmDialog(getResources().getString(R.string.apply_success), null, cliListener,
				null, dismissListener);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		// 选择业务类型
		case R.id.loan_type:
			// Without a chosen user type the click does nothing, because the loan-type list is
			// requested per user type.
			if (userType != null) {
				showProgressDialog(getString(R.string.plz_wait), null,
						true);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userType", userType);
				UserRequestTask mUserRequestTask = new UserRequestTask(this,
						null, params, "http://service.lender.example/client/getLoanTypeList.do",
						msgLoanTypes);
				mUserRequestTask.start();
			}
			break;
		// 搜索融资产品
		case R.id.loan_search:
			intent = new Intent(this, LoanListActivity.class);
			startActivity(intent);
			break;
		// 融资测评
		case R.id.loan_exam:
			intent = new Intent(this, LoanExaminationActivity.class);
			startActivity(intent);
			break;
		// 快速申请
		case R.id.quick_apply:
			// The progress dialog is shown only after every check has passed, so a failed check
			// leaves no dialog open.
			if (validateInput()) {
				showProgressDialog(getString(R.string.plz_wait), null,
						true);
				HashMap<String, String> params = new HashMap<String, String>();
				params.put("userType", userType);
				params.put("loanType", loanType);
				params.put("applyAmount", amountEdit.getText().toString());
				params.put("realName", contactEdit.getText().toString());
				params.put("phone", contactPhoneEdit.getText().toString());
				// app.userId comes from the application instance assigned in initViews.
				params.put("muserId", app.userId);
				params.put("sourceType", "131");
				UserRequestTask mUserRequestTask = new UserRequestTask(this,
						null, params, "https://service.lender.example/loan/quickLoanForMobileClient.do", msgApply);
				mUserRequestTask.start();
			}
			break;
		// 请选择用户类型
		case R.id.loan_user_type:
			// Fetches the shared public data only when no user-type ids are cached yet; otherwise
			// the cached names are shown straight away without a request.
			if (app.userTypeIds == null || app.userTypeIds.length <= 0) {
				showProgressDialog(getString(R.string.plz_wait),
						null, true);
				UserRequestTask mUserRequestTask = new UserRequestTask(this,
						null, null, "http://service.lender.example/client/public_datas.do",
						msgPublicData);
				mUserRequestTask.start();
			} else
				showUserTypes();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateWithLayout(savedInstanceState, R.layout.loan);
	}

	@Override
	protected void initViews() {
		// Must be assigned before any click, since showUserTypes and the quick-apply request both
		// read from app.
		app = VeldetroApplication.getInstance();
		
		userTypeView.setOnClickListener(this);
		loanTypeView.setOnClickListener(this);
		// onClick has no case for this id, so a tap on the phone field falls through to the
		// default branch and does nothing.
		contactPhoneEdit.setOnClickListener(this);
		
		searchButton.setOnClickListener(this);
		examButton.setOnClickListener(this);
		quickApplyButton.setOnClickListener(this);
	}

	@Override
	public void onResult(int eventCode) {
		// 错误
		sendResultMessage(getResources().getString(R.string.network_error),
				99);
		dismissProgressDialog();
	}

	@Override
	public void onEvent(String tag, int eventCode, Object respObj) {
		switch (eventCode) {
		case msgPublicData:
			// AppSession stores the public data and reports whether that worked; only on success
			// is msgPublicData posted to the handler.
			if (AppSession.getInstance().applyPublicData((String) respObj))
				handler.sendEmptyMessage(msgPublicData);
			else
				sendResultMessage(getResources().getString(R.string.get_pub_data_failed),
						99);
			dismissProgressDialog();
			break;
		case msgLoanTypes:
			parseLoanTypes((String) respObj);
			dismissProgressDialog();
			break;
		case msgApply:
			// onApplyResult already dismisses the progress dialog, so on this path the dismiss
			// below runs a second time.
			onApplyResult((String) respObj);
			dismissProgressDialog();
			break;
		default:
			break;
		}
	}
}
