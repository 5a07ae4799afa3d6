/*
 * Gathers loan search filters and hands them back to the launching screen as Intent extras with
 * RESULT_OK, or RESULT_CANCELED on back. Choice lists for user type, loan kind, repayment and
 * guarantee come from id/name arrays held on the application object. Banks are fetched through a
 * BankListLoader bound to the handler. Cities are requested (request 1) when the application holds
 * none, cached there as areaIds and areaNames, then shown by posting msgShowCities. The chosen
 * values live in package-visible String fields that start at "-1" and are read when the confirm
 * button is pressed.
 */
package com.veldetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.entity.AreaEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.service.BankListLoader;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.ArrayList;

public class LoanFilterActivity extends BaseActivity implements View.OnClickListener, ResponseListener {
	// 返回按钮
	@com.android.ct.annotation.ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	// 文本标题
	@com.android.ct.annotation.ViewInject(id = R.id.banner_text)
	private TextView titleText;
	// 确定按钮
	@com.android.ct.annotation.ViewInject(id = R.id.loan_filter_confirm)
	private Button confirmButton;
	// 用户类型
	@com.android.ct.annotation.ViewInject(id = R.id.user_type)
	TextView userTypeText;
	// 贷款种类
	@com.android.ct.annotation.ViewInject(id = R.id.mechanisms_type)
	TextView mechanismsText;
	// 还款种类
	@com.android.ct.annotation.ViewInject(id = R.id.pay_methods_type)
	TextView payMethodsText;
	// 担保方式
	@com.android.ct.annotation.ViewInject(id = R.id.security_mode_type)
	TextView securityModeText;
	// 选择城市
	@com.android.ct.annotation.ViewInject(id = R.id.city_choose_type)
	TextView cityText;
	// 贷款金额
	@com.android.ct.annotation.ViewInject(id = R.id.loan_amount_edit)
	private EditText loanAmountEdit;
	// 贷款期限
	@com.android.ct.annotation.ViewInject(id = R.id.loan_period_edit)
	private EditText loanPeriodEdit;
	// 选择银行
	@com.android.ct.annotation.ViewInject(id = R.id.bank_name)
	TextView bankNameText;
	// 银行列表
	private BankListLoader bankLoader;
	/**
	 * Stays null until banks arrive; the bank click uses null to choose between loading and
	 * showing the picker.
	 */
	ArrayList bankList;
	/**
	 * Parallel arrays: bankNames feeds the picker dialog, bankIds holds the matching ids.
	 */
	String bankIds[];
	String bankNames[];
	String bankId;
	/**
	 * Selected filter values; each starts as "-1" in initViews and is sent unchanged if the user
	 * never picks one.
	 */
	String userType;
	String loanTypes;
	String payMethods;
	String mechanisms;
	String areaId;
	VeldetroApplication app;
	// 请求列表
	UserRequestTask areaTask;
	// 消息码
	private final int msgShowCities = 1;

	/**
	 * 返回按钮点击事件
	 */
	public void onBackPressed() {
		// Cancels, so no filter extras reach the caller.
		setResult(Activity.RESULT_CANCELED);
		finish();
	}

	/**
	 * 安确定键返回数据
	 */
	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.bank_name:
			// First tap shows a progress dialog and asks the loader for banks; once bankList is
			// set, taps open the picker directly.
			if (bankList == null) {
				showProgressDialog(getString(R.string.plz_wait), null, true);
				bankLoader.loadBanks();
			} else {
				showBankPicker();
			}
			break;
		case R.id.user_type:
			// Opens a picker only once the application holds the matching id array; otherwise the
			// tap does nothing.
			if (app.userTypeIds != null && app.userTypeIds.length >= 0) {
				showUserTypePicker();
			}
			break;
		case R.id.mechanisms_type:
			if (app.mechanismIds == null || app.mechanismIds.length < 0) {
				return;
			}
			showMechanismPicker();
			break;
		case R.id.pay_methods_type:
			if (app.payMethodIds == null || app.payMethodIds.length < 0) {
				return;
			}
			showPayMethodPicker();
			break;
		case R.id.security_mode_type:
			if (app.loanTypeIds == null || app.loanTypeIds.length < 0) {
				return;
			}
			showSecurityModePicker();
			break;
		case R.id.city_choose_type:
			loadMainAreas();
			break;
		case R.id.loan_filter_confirm:
			// Edit texts go out as raw strings, possibly empty; the city choice travels under the
			// key city_name but holds areaId.
			intent = new Intent();
			intent.putExtra("loanAmount", loanAmountEdit.getText().toString());
			intent.putExtra("loanLimitTime", loanPeriodEdit.getText().toString());
			intent.putExtra("userType", userType);
			intent.putExtra("loanTypes", loanTypes);
			intent.putExtra("payMethods", payMethods);
			intent.putExtra("mechanisms", mechanisms);
			intent.putExtra("city_name", areaId);
			intent.putExtra("bankId", bankId);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		}
	}

	/**
	 * Stores the parsed cities on the application so later taps skip the network; return code "0"
	 * is success, anything else shows the server message.
	 */
	private void handleAreaResponse(String response) {
		AreaEntity entity = ResponseParser.parseArea(response);
		if ("0".equals(entity.getReturnCode())) {
			app.areaIds = entity.getAreaIds();
			app.areaNames = entity.getAreaNames();
			handler.sendEmptyMessage(msgShowCities);
		} else {
			sendResultMessage(entity.getReturnMessage(), 99);
		}
	}

	/**
	 * Shows bankNames in a list dialog whose listener is given this activity.
	 */
	final void showBankPicker() {
		LoanFilterRegionClickListener buttonOnClickListener = new LoanFilterRegionClickListener(this);
		showListDialog(bankNames, buttonOnClickListener);
	}

	/**
	 * 选择用户类型
	 */
	private void showUserTypePicker() {
		// Each picker pairs one name array from the application with its own listener class built
		// on this activity.
		LoanFilterCategoryClickListener buttonOnClickListener = new LoanFilterCategoryClickListener(this);
		showListDialog(app.userTypeNames, buttonOnClickListener);
	}

	/**
	 * 选择贷款种类
	 */
	private void showMechanismPicker() {
		LoanFilterPeriodClickListener buttonOnClickListener = new LoanFilterPeriodClickListener(this);
		showListDialog(app.mechanismNames, buttonOnClickListener);
	}

	/**
	 * 选择还款种类
	 */
	private void showPayMethodPicker() {
		LoanFilterRateClickListener buttonOnClickListener = new LoanFilterRateClickListener(this);
		showListDialog(app.payMethodNames, buttonOnClickListener);
	}

	/**
	 * 选择担保方式
	 */
	private void showSecurityModePicker() {
		LoanFilterAmountClickListener buttonOnClickListener = new LoanFilterAmountClickListener(this);
		showListDialog(app.loanTypeNames, buttonOnClickListener);
	}

	/**
	 * 获取城市列表
	 */
	private void loadMainAreas() {
		// Requests the city list only when nothing is cached; a non-empty cache goes straight to
		// the handler, the same step a successful response ends in.
		if (app.areaIds == null || app.areaIds.length <= 0) {
			LoanFilterCancelListener cancelListener = new LoanFilterCancelListener(this);
			showProgressDialog(getResources().getString(R.string.plz_wait),
					cancelListener, true);
			// Sent without parameters; request code 1 is what onEvent matches.
			areaTask = new UserRequestTask(this, null, null,
					"http://api.lender.example/client/mainAreas.do", 1);
			areaTask.start();
		} else {
			handler.sendEmptyMessage(msgShowCities);
		}
	}

	@Override
	protected void initViews() {
		// handler is a field initializer, so it already exists when BankListLoader is created at
		// the end of this method.
		app = VeldetroApplication.getInstance();
		// 返回按钮
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		// 文本标题
		titleText.setText(getResources().getString(R.string.filter));
		// 确定按钮
		confirmButton.setOnClickListener(this);
		// 用户类型
		userTypeText.setOnClickListener(this);
		// 贷款种类
		mechanismsText.setOnClickListener(this);
		// 还款种类
		payMethodsText.setOnClickListener(this);
		// 担保方式
		securityModeText.setOnClickListener(this);
		// 城市选择
		cityText.setOnClickListener(this);
		// 贷款银行
		bankNameText.setOnClickListener(this);
		// 默认值设置
		userType = "-1";
		loanTypes = "-1";
		payMethods = "-1";
		mechanisms = "-1";
		areaId = "-1";
		bankId = "-1";
		// 获取银行列表
		bankLoader = new BankListLoader(handler);
	}

	/**
	 * Every failed request, whatever its code, is shown as a network error.
	 */
	@Override
	public void onResult(int reqCode) {
		sendResultMessage(getResources().getString(R.string.network_error),
				99);
	}

	@Override
	public void onEvent(String tag, int reqCode, Object data) {
		// Only the city request (code 1) is handled; other codes are dropped.
		switch (reqCode) {
		case 1:
			handleAreaResponse((String) data);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.loan_filter);
	}

	/**
	 * 多线程处理
	 */
	private Handler handler = new LoanFilterHandler(this);
}
