/*
 * Collects a loan self-check form (age range, marital status, monthly income, fixed-asset types
 * and asset value), validates it and posts it as request 0. Clicks go through onClick to single-
 * and multi-choice dialogs. Their listener fields, each built with this activity, work on the
 * shared ageIndex, maritalIndex and assetChecked state, which submitExam later reads. The request
 * reports back through onEvent on success or onResult on failure. handleExamResponse then parses
 * the reply and either posts msgExam to the handler or shows the server message.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.veldetro.VeldetroApplication;
import com.veldetro.entity.ExamEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * Implements both click handling and ResponseListener, so UserRequestTask callbacks for this
 * screen land in onEvent and onResult below.
 */
@SuppressLint("HandlerLeak")
public class LoanExaminationActivity extends BaseActivity implements
		View.OnClickListener, ResponseListener {
	@com.android.ct.annotation.ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	@com.android.ct.annotation.ViewInject(id = R.id.banner_text)
	private TextView titleText;
	@com.android.ct.annotation.ViewInject(id = R.id.age_range)
	TextView ageRangeText;
	@com.android.ct.annotation.ViewInject(id = R.id.marital_status)
	TextView maritalStatusText;
	@com.android.ct.annotation.ViewInject(id = R.id.incomeing_edit)
	private EditText incomeEdit;
	@com.android.ct.annotation.ViewInject(id = R.id.assets)
	private TextView assetsText;
	@com.android.ct.annotation.ViewInject(id = R.id.assets_layout)
	private RelativeLayout assetsLayout;
	@com.android.ct.annotation.ViewInject(id = R.id.assets_value_edit)
	private EditText assetsValueEdit;
	@com.android.ct.annotation.ViewInject(id = R.id.submit_exam)
	private Button submitButton;
	UserRequestTask submitTask;
	ExamEntity examEntity;
	// 资源管理
	private Resources resources;
	// app
	private VeldetroApplication app;
	/**
	 * Selected row in ageOptions and ageCodes; -1 (set in initViews) means nothing chosen yet and
	 * makes submitExam stop.
	 */
	int ageIndex;
	/**
	 * Same convention as ageIndex, for maritalOptions and maritalCodes.
	 */
	int maritalIndex;
	/**
	 * One flag per asset option, allocated with five entries in initViews; its index lines up with
	 * assetOptions and assetCodes.
	 */
	boolean assetChecked[];
	String ageOptions[];
	String maritalOptions[];
	private String assetOptions[];
	private final int msgExam = 0;
	private final int requestNextStep = 1;
	/**
	 * Server codes by position, e.g. ageIndex 2 is sent as "3".
	 */
	private final String[] ageCodes = new String[] { "1", "2", "3" };
	private final String[] maritalCodes = new String[] { "1", "2", "3" };
	/**
	 * Parallel to assetChecked; the fifth option (index 4) is sent as "6".
	 */
	private final String[] assetCodes = new String[] { "1", "2", "3", "4", "6" };

	/**
	 * Closes the progress dialog before parsing so it goes away on both outcomes; only a return
	 * code of "0" counts as success, anything else (null included) shows the server's message.
	 */
	private void handleExamResponse(String response) {
		dismissProgressDialog();
		examEntity = ResponseParser.parseExam(response);
		if ("0".equals(examEntity.getReturnCode())) {
			handler.sendEmptyMessage(msgExam);
		} else {
			sendResultMessage(examEntity.getReturnMessage(), 99);
		}
	}

	/**
	 * 返回键点击处理
	 */
	@Override
	public void onBackPressed() {
		finish();
	}

	/**
	 * 处理点击测试
	 */
	@Override
	public void onClick(View v) {
		// The income and asset-value fields also register this listener but have no case here, so
		// tapping them adds no behaviour.
		switch (v.getId()) {
		case R.id.banner_left_btn:
			onBackPressed();
			break;
		case R.id.age_range:
			// Passes the current index as the preselected row, so a reopened dialog starts from
			// the earlier choice.
			showSingleChoiceDialog(ageOptions, ageListener, ageIndex);
			break;
		case R.id.marital_status:
			showSingleChoiceDialog(maritalOptions, maritalListener, maritalIndex);
			break;
		case R.id.assets_layout:
			// The shared assetChecked array is passed in as the dialog's checked state, alongside
			// the per-item and done listeners.
			showMultiChoiceDialog(assetOptions, assetsListener,
					assetsDoneListener, assetChecked);
			break;
		case R.id.submit_exam:
			submitExam();
			break;
		}
	}

	/**
	 * 更新已选下拉选项内容
	 */
	final void updateAssetsText() {
		// Joins the labels of checked options with commas, e.g. flags
		// {true,false,true,false,false} give label0 + "," + label2; with nothing checked the text
		// becomes empty.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < assetChecked.length; i++) {
			if (assetChecked[i]) {
				if (result.length() != 0) {
					result.append(",");
				}
				result.append(assetOptions[i]);
			}
		}
		assetsText.setText(result.toString());
	}

	/**
	 * Checks fields in screen order and stops at the first gap with a toast (plus a shake for text
	 * fields); only when all pass does it show the progress dialog and start the request.
	 */
	private void submitExam() {
		// 验证测试年龄
		if (ageIndex == -1) {
			app.showToast(String.format(
					resources.getString(R.string.choose_context),
					resources.getString(R.string.age_range)));
			return;
		}
		// 验证用户婚姻状况输入
		if (maritalIndex == -1) {
			app.showToast(String.format(
					resources.getString(R.string.choose_context),
					resources.getString(R.string.marital_status)));
			return;
		}
		// 验证用户月收入
		String incomeing = incomeEdit.getText().toString().trim();
		if (AppUtils.isEmpty(incomeing)) {
			shakeView(incomeEdit);
			app.showToast(String.format(
					resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.incomeing)));
			return;
		}
		// 验证固定资产情况
		boolean hasChecked = false;
		// Builds the assetIn value from codes, not labels, e.g. flags
		// {true,false,false,false,true} give "1,6"; hasChecked rejects an empty selection.
		StringBuffer result = new StringBuffer();
		for (int i = 0; i < assetChecked.length; i++) {
			if (assetChecked[i]) {
				hasChecked = true;
				if (result.length() != 0) {
					result.append(",");
				}
				result.append(assetCodes[i]);
			}
		}
		if (!hasChecked) {
			app.showToast(String.format(
					resources.getString(R.string.choose_context),
					resources.getString(R.string.assets)));
			return;
		}
		// 验证固定资产价值
		String assetsValue = assetsValueEdit.getText().toString().trim();
		if (AppUtils.isEmpty(assetsValue)) {
			shakeView(assetsValueEdit);
			app.showToast(String.format(
					resources.getString(R.string.empty_not_allowed),
					resources.getString(R.string.assets_value)));
			return;
		}

		LoanExaminationCancelListener cancelListener = new LoanExaminationCancelListener(this);
		showProgressDialog(resources.getString(R.string.plz_wait),
				cancelListener, true);

		// Starts from the application's base parameters; income and asset value go out as the
		// trimmed text typed, with no numeric parsing.
		HashMap params = app.createBaseParams();
		params.put("ageInter", ageCodes[ageIndex]);
		params.put("marital", maritalCodes[maritalIndex]);
		params.put("monthIncome", incomeing);
		params.put("assetIn", result.toString());
		params.put("assetPast", assetsValue);
		// Request code 0 is the one onEvent and onResult match on.
		submitTask = new UserRequestTask(this, null, params,
				"https://api.lender.example/mob/save.do", 0);
		submitTask.start();
	}

	@Override
	protected void initViews() {
		// Besides wiring clicks, this allocates assetChecked and loads the three option arrays;
		// submitExam indexes each option array and its code array with the same position.
		app = VeldetroApplication.getInstance();
		// 资源管理
		resources = getResources();
		// 默认选择状态
		ageIndex = -1;
		maritalIndex = -1;
		// 返回按钮
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		// 文本标题
		titleText.setText(resources.getString(R.string.loan_exam));
		// 测试年龄
		ageRangeText.setOnClickListener(this);
		// 婚姻状况
		maritalStatusText.setOnClickListener(this);
		// 个人月收入
		incomeEdit.setOnClickListener(this);
		// 个人固定资产
		assetsLayout.setOnClickListener(this);
		// 固定资产价值
		assetsValueEdit.setOnClickListener(this);
		// 提交测试按钮
		submitButton.setOnClickListener(this);
		// 固定资产可以多选状态
		assetChecked = new boolean[5];
		// 年龄选项
		ageOptions = resources.getStringArray(R.array.age_range);
		// 婚姻状况选项
		maritalOptions = resources.getStringArray(R.array.marital_status);
		// 固定资产选项
		assetOptions = resources.getStringArray(R.array.assets);
	}

	/**
	 * Only request 0 is handled; its failure is reported as a network error.
	 */
	@Override
	public void onResult(int reqCode) {
		switch (reqCode) {
		case 0:
			sendResultMessage(getResources().getString(R.string.network_error),
					99);
			break;
		}
	}

	@Override
	public void onEvent(String tag, int reqCode, Object data) {
		switch (reqCode) {
		case 0:
			handleExamResponse((String) data);
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.loan_examination);
		// Keeps the soft keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Closes this screen only when the child opened with requestNextStep reports RESULT_OK.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case requestNextStep:
				finish();
				break;
			}
		}
	}

	/**
	 * 单选弹框
	 */
	DialogInterface.OnClickListener ageListener = new LoanExaminationSingleChoiceListener(this);
	DialogInterface.OnClickListener maritalListener = new LoanExaminationChoiceListener(this);
	/**
	 * 多选弹框
	 */
	DialogInterface.OnMultiChoiceClickListener assetsListener = new LoanExaminationMultiChoiceListener(this);
	/**
	 * These listeners and the handler below are field initializers, created when the activity is
	 * constructed, each holding this activity; handleExamResponse posts msgExam to that handler.
	 */
	DialogInterface.OnClickListener assetsDoneListener = new LoanExaminationClickListener(this);
	/**
	 * 多线程处理
	 */
	private Handler handler = new LoanExaminationHandler(this);
}
