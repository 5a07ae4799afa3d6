/*
 * Shows a menu of calculator tools. Each tool button logs an analytics event and opens that tool's
 * activity, and the banner's left button closes the screen.
 */
package com.veldetro.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.shuyinzi.R;
import com.umeng.analytics.MobclickAgent;

/**
 * 专业工具
 * 
 */
public class ToolActivity extends BaseActivity implements View.OnClickListener {

	/***
	 * 返回按钮
	 ***/
	@ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;

	/** 标题 */
	@ViewInject(id = R.id.banner_text)
	private TextView titleText;

	/** 房贷计算器 */
	@ViewInject(id = R.id.houseing_loan_btn)
	private Button housingLoanButton;

	/** 提前还款 */
	@ViewInject(id = R.id.early_repayment_btn)
	private Button earlyRepaymentButton;

	/** 个税计算器 */
	@ViewInject(id = R.id.personal_tax_btn)
	private Button personalTaxButton;

	/** 契税计算器 */
	@ViewInject(id = R.id.housing_tax_btn)
	private Button housingTaxButton;

	/** 贷款测试 */
	@ViewInject(id = R.id.exam_btn)
	private Button examButton;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.tool);
	}

	@Override
	protected void initViews() {
		// The shared banner's left button is made visible here and used as a back button.
		backButton.setVisibility(View.VISIBLE);
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setOnClickListener(this);
		titleText.setText(this.getResources().getString(R.string.calculator));
		housingLoanButton.setOnClickListener(this);
		earlyRepaymentButton.setOnClickListener(this);
		personalTaxButton.setOnClickListener(this);
		housingTaxButton.setOnClickListener(this);
		// 贷款测试
		examButton.setOnClickListener(this);
	}

	/**
	 * All five tool buttons log the same event id, cal_nav, through MobclickAgent, then start
	 * their tool's activity with no extras. The analytics event alone does not say which tool was
	 * opened.
	 */
	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.banner_left_btn:
			this.finish();
			break;
		case R.id.houseing_loan_btn:
			MobclickAgent.onEvent(this, "cal_nav");
			intent = new Intent(this, HouseLoanActivity.class);
			startActivity(intent);
			break;
		case R.id.early_repayment_btn:
			MobclickAgent.onEvent(this, "cal_nav");
			intent = new Intent(this, EarlyRepaymentActivity.class);
			startActivity(intent);
			break;
		case R.id.personal_tax_btn:
			MobclickAgent.onEvent(this, "cal_nav");
			intent = new Intent(this, PersonalTaxActivity.class);
			startActivity(intent);
			break;
		case R.id.housing_tax_btn:
			MobclickAgent.onEvent(this, "cal_nav");
			intent = new Intent(this, HouseTaxActivity.class);
			startActivity(intent);
			break;
		case R.id.exam_btn:
			MobclickAgent.onEvent(this, "cal_nav");
			intent = new Intent(this, LoanExaminationActivity.class);
			startActivity(intent);
		default:
			break;
		}

	}

}
