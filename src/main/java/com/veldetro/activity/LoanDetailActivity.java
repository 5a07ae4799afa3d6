/*
 * Shows the details of one loan product and lets the user apply for it. On creation the product id
 * is read from the launching intent and a detail request is sent; the parsed LoanDetailEntity both
 * fills the screen through the handler and supplies the loan fields for the later application.
 * Applying needs a loaded detail and a logged-in user: if the user is not logged in, the login
 * screen is started and a successful return there retries the application. Replies from both
 * requests reach onEvent under their msg codes.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.entity.ApplyLoanEntity;
import com.veldetro.entity.LoanDetailEntity;
import com.veldetro.model.ApplyForm;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

/**
 * 融资详情
 */
@SuppressLint("HandlerLeak")
public class LoanDetailActivity extends BaseActivity implements View.OnClickListener,
		ResponseListener {
	private VeldetroApplication app;
	private Resources resources;
	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;
	@ViewInject(id = R.id.detail_bank_logo)
	ImageView bankLogoView;
	@ViewInject(id = R.id.detail_bank_name)
	TextView bankNameView;
	@ViewInject(id = R.id.detail_product_name)
	TextView productNameView;
	@ViewInject(id = R.id.detail_product_type)
	TextView productTypeView;
	@ViewInject(id = R.id.detail_apply_amount)
	TextView applyAmountView;
	@ViewInject(id = R.id.detail_apply_range)
	TextView applyRangeView;
	@ViewInject(id = R.id.detail_product_feature)
	TextView productFeatureView;
	@ViewInject(id = R.id.detail_time_limit)
	TextView timeLimitView;
	@ViewInject(id = R.id.detail_pay_methods)
	TextView payMethodsView;
	@ViewInject(id = R.id.detail_process_time)
	TextView processTimeView;
	@ViewInject(id = R.id.detail_apply_material)
	TextView applyMaterialView;
	@ViewInject(id = R.id.banner_right_btn)
	private TextView rightButton;
	/**
	 * Taken from the intent's "productId" extra in initViews and sent as the only product key in
	 * the detail request.
	 */
	private String productId;
	String bankName;
	/**
	 * Stays null until a detail reply is parsed, and applyForLoan refuses to apply while it is
	 * null.
	 */
	LoanDetailEntity detailEntity;
	UserRequestTask detailRequest;
	UserRequestTask applyRequest;
	/**
	 * msgDetail and msgApply are request event codes and handler message codes; msgLogin is used
	 * only as the request code for the login activity result.
	 */
	private final int msgDetail = 0;
	private final int msgApply = 1;
	private final int msgLogin = 2;
	private Handler handler = new LoanDetailHandler(this);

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

	/**
	 * Adds the unit text only when the value is not the placeholder "-": a value "12" gets the
	 * unit string appended, while "-" comes back unchanged.
	 */
	final String appendUnit(String origin, int unitId) {
		if (!"-".equals(origin))
			origin = origin + getResources().getString(unitId);
		return origin;
	}

	/**
	 * The entity is kept even when the return code is not "0", so a failed reply still leaves
	 * detailEntity non-null and applyForLoan will then build its request from it.
	 */
	private void onDetailResult(String respStr) {
		detailEntity = ResponseParser.parseLoanDetail(respStr);

		dismissProgressDialog();
		if ("0".equals(detailEntity.getReturnCode())) {
			handler.sendEmptyMessage(msgDetail);
		} else {
			sendResultMessage(detailEntity.getReturnMessage(), 99);
		}
	}

	// 获取详情
	private void requestDetail() {
		// Starts from the app's base parameters and adds only the product id.
		HashMap params = app.createBaseParams();
		params.put("productId", productId);
		detailRequest = new UserRequestTask(this, null, params,
				"http://service.lender.example/loan/productDetail.do", msgDetail);
		detailRequest.start();
	}

	// 申请贷款
	private void applyForLoan() {
		// A null detail means no reply has been parsed yet, for example while the first request is
		// still running or after it failed.
		if (detailEntity == null) {
			app.showToast(resources.getString(R.string.no_data_exist));
		} else {
			if (!app.loggedIn) {
				Intent intent = new Intent(this, LoginActivity.class);
				// Control returns through onActivityResult, which calls this method again when
				// login reports RESULT_OK.
				startActivityForResult(intent, msgLogin);
			} else {
				LoanDetailSecondCancelListener cliListener = new LoanDetailSecondCancelListener(
						this);
				showProgressDialog(resources.getString(R.string.plz_wait),
						cliListener, true);
				HashMap params = app.createBaseParams();// 公共参数
				params.put("userType", detailEntity.getUserType());
				params.put("loanType", detailEntity.getLoanType());
				params.put("applyAmount", detailEntity.getApplyAmount());

				// The name and phone are parsed from the stored login info; an empty real name is
				// replaced by the generic mobile-user string so the request never carries an empty
				// name.
				ApplyForm userForm = AppUtils
						.parseUserInfo(app.loginInfo);
				params.put("realName",
						AppUtils.isEmpty(userForm.getRealName()) ? resources
								.getString(R.string.mobile_user) : userForm.getRealName());
				params.put("phone", userForm.getPhone());
				params.put("tableName", detailEntity.getTableName());
				// The raw login info is also sent along with the fields already parsed from it.
				params.put("loginInfo", app.loginInfo);
				params.put("sourceType", "131");

				applyRequest = new UserRequestTask(this, null, params,
						"https://service.lender.example/loan/apply.do", msgApply);
				applyRequest.start();
			}
		}
	}

	// 申请成功提示框
	final void showApplySuccess() {
		// 申请结果成功弹出框
		LoanDetailExitClickListener cliListener = new LoanDetailExitClickListener(this);
		LoanDetailExitDismissListener dismissListener = new LoanDetailExitDismissListener(
				this);

		showConfirmDialog(resources.getString(R.string.apply_success), null, cliListener, null,
				dismissListener);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only a RESULT_OK return is handled, so a cancelled login leaves the screen as it was
		// without applying.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case msgLogin:
				applyForLoan();
				break;
			default:
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.banner_right_btn:// 申请
			applyForLoan();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		onCreateWithLayout(savedInstanceState, R.layout.loan_detail);
		MobclickAgent.onEvent(LoanDetailActivity.this, "LoanDetailActivity");
		// requestDetail reads app and productId, which are set in initViews, so it must run after
		// they have been assigned.
		requestDetail();
	}

	@Override
	protected void initViews() {
		((TextView) findViewById(R.id.banner_text)).setText(getResources().getString(R.string.invest_detail));
		app = VeldetroApplication.getInstance();
		resources = getResources();

		Intent mIntent = getIntent();
		productId = mIntent.getStringExtra("productId");
		bankName = mIntent.getStringExtra("proName");

		leftButton.setVisibility(View.VISIBLE);
		leftButton.setBackgroundResource(R.drawable.back_bg);
		leftButton.setOnClickListener(this);

		// This progress dialog covers the detail request; onDetailResult and onResult both dismiss
		// it.
		LoanDetailCancelListener cliListener = new LoanDetailCancelListener(this);
		showProgressDialog(getString(R.string.plz_wait), cliListener, true);

		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(R.drawable.apply_loan_bg);
		rightButton.setOnClickListener(this);
	}

	/**
	 * Runs for a failure of either request and shows the same network error.
	 */
	@Override
	public void onResult(int eventCode) {
		// 错误
		dismissProgressDialog();
		sendResultMessage(getResources().getString(R.string.network_error),
				99);
	}

	@Override
	public void onEvent(String tag, int eventCode, Object respObj) {
		switch (eventCode) {
		case msgDetail:
			onDetailResult((String) respObj);
			break;
		case msgApply:
			onApplyResult((String) respObj);
			break;
		default:
			break;
		}
	}

}
