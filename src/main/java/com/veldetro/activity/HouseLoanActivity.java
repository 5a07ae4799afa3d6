/*
 * Works out mortgage repayments for a commercial amount and a housing-fund amount entered by the
 * user. The term and rate are picked from single-choice dialogs handled by loanTimeListener and
 * rateListener. timeIndex and rateIndex start at -1, and validateInput refuses to calculate until
 * both are set and at least one amount is non-zero. loadRates turns the chosen options into cached
 * monthly rates for each amount type. The two buttons then show equal-installment totals on
 * flipper child 0 or a month-by-month equal-principal table on child 1, adding the fund and
 * commercial parts together.
 */
package com.veldetro.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

import java.util.ArrayList;

/**
 * \brief 房贷计算器页
 */
public class HouseLoanActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(id = R.id.flipper)
	private ViewFlipper flipper;

	/**
	 * reference to the global app
	 */
	private VeldetroApplication app;
	private Resources resources;
	/**
	 * 可供选择的贷款年限
	 */
	String[] loanTimes;
	/**
	 * 可供选择的基准利率
	 */
	String[] interestRates;
	/**
	 * view maker
	 */
	private LayoutInflater inflater;
	/**
	 * 每月本金及一个月利息的数据集
	 */
	private ArrayList schedule;

	/**
	 * 贷款期限选择项
	 */
	int timeIndex;

	/**
	 * 利率选择项
	 */
	int rateIndex;
	/**
	 * 月利率，按期限分三档取得，用于商业贷款金额
	 */
	private double commercialMonthlyRate;
	/**
	 * 月利率，按期限分两档取得，用于公积金贷款金额
	 */
	private double fundMonthlyRate;

	@ViewInject(id = R.id.banner_left_btn)
	private TextView leftButton;

	@ViewInject(id = R.id.banner_text)
	private TextView titleView;

	@ViewInject(id = R.id.commercial_loan)
	private EditText commercialInput;

	@ViewInject(id = R.id.fund_loan)
	private EditText fundInput;

	@ViewInject(id = R.id.loan_time)
	TextView loanTimeView;

	@ViewInject(id = R.id.interest_rate)
	TextView interestRateView;

	@ViewInject(id = R.id.debj)
	private Button principalButton;

	@ViewInject(id = R.id.debx)
	private Button interestButton;

	@ViewInject(id = R.id.loan_total)
	private TextView loanTotalView;

	@ViewInject(id = R.id.pay_total)
	private TextView payTotalView;

	@ViewInject(id = R.id.interest_total)
	private TextView interestTotalView;

	@ViewInject(id = R.id.pay_per_month)
	private TextView monthlyPayView;

	@ViewInject(id = R.id.debj_layout)
	private LinearLayout scheduleLayout;

	/**
	 * 贷款期数（单位：月）
	 */
	private final int[] termMonths = { 12, 24, 36, 48, 60, 72, 84, 96, 108, 120, 132, 144, 156, 168, 180, 192, 204,
			216, 228, 240, 300, 360 };

	/**
	 * 等额本息法
	 */
	private void calculateEqualInstallment() {
		double commercial = AppUtils.parseDoubleSafe(commercialInput.getText().toString().trim());
		double fund = AppUtils.parseDoubleSafe(fundInput.getText().toString().trim());
		// 按公积金贷款金额计算每期额度
		double fundPay = 0;
		if (fund != 0) {
			// Here fundMonthlyRate is applied to the fund amount, and below commercialMonthlyRate
			// is applied to the commercial amount. The formula is L·r·(1+r)^n / ((1+r)^n − 1);
			// with L=120000, r=0.005 and n=12 it gives about 10327.97 a month. A zero amount skips
			// the formula and contributes 0.
			fundPay = fundMonthlyRate * Math.pow(fundMonthlyRate + 1, termMonths[timeIndex]) * fund
					/ (Math.pow(fundMonthlyRate + 1, termMonths[timeIndex]) - 1);
		}
		// 按商业贷款金额计算每期额度
		double commercialPay = 0;
		if (commercial != 0) {
			commercialPay = commercial * commercialMonthlyRate * Math.pow(commercialMonthlyRate + 1, termMonths[timeIndex])
					/ (Math.pow(commercialMonthlyRate + 1, termMonths[timeIndex]) - 1);
		}
		// 计算借款和还款总额
		double loanTotal = commercial + fund;
		// 显示总借款
		loanTotalView.setText(AppUtils.formatMoney(loanTotal));
		// 显示每期还款
		double payTotal = fundPay + commercialPay;
		// Total repayment is the monthly payment times the term, and interest is that total minus
		// the principal. With 120000 over 12 months at about 10327.97 a month, the total is about
		// 123936 and the interest about 3936.
		monthlyPayView.setText(AppUtils.formatMoney(payTotal));
		// 计算还款总额
		payTotal = payTotal * termMonths[timeIndex];
		// 显示总还款
		payTotalView.setText(AppUtils.formatMoney(payTotal));
		// 显示总利息
		interestTotalView.setText(AppUtils.formatMoney((payTotal - loanTotal)));
	}

	/**
	 * 等额本金
	 */
	private void buildPrincipalSchedule() {
		double commercial = AppUtils.parseDoubleSafe(commercialInput.getText().toString().trim());
		double fund = AppUtils.parseDoubleSafe(fundInput.getText().toString().trim());
		schedule.clear();
		// Equal principal: each month repays amount/n of principal plus interest on what is still
		// owed before that month, amount − amount/n·(i−1). With 120000 over 12 months at 0.005,
		// month 1 is 10000 + 600 = 10600 and month 12 is 10000 + 50 = 10050.
		for (int i = 1; i <= termMonths[timeIndex]; i++) {
			double fundPay = fund == 0 ? 0 : fund / termMonths[timeIndex]
					+ (fund - fund / termMonths[timeIndex] * (i - 1)) * fundMonthlyRate;
			double commercialPay = 0;
			if (commercial != 0) {
				commercialPay = commercial / termMonths[timeIndex] + (commercial - commercial / termMonths[timeIndex] * (i - 1))
						* commercialMonthlyRate;
			}
			// schedule holds one Double per month in a raw ArrayList, cast back with (Double) when
			// the rows are built.
			schedule.add(fundPay + commercialPay);
		}
		// remove previous views
		if (scheduleLayout.getChildCount() > 2) {
			// The first two children of scheduleLayout are kept, and everything after them, the
			// rows and dividers of an earlier build, is removed before new rows are added.
			scheduleLayout.removeViews(2, scheduleLayout.getChildCount() - 2);
		}
		// make views
		for (int i = 0; i < schedule.size(); i++) {
			// make the lines
			RelativeLayout listItem = (RelativeLayout) inflater.inflate(R.layout.cal_item, null);
			((TextView) listItem.findViewById(R.id.cal_item_txt)).setText(String.format(resources
					.getString(R.string.pay_x_month), "" + (i + 1)));
			((TextView) listItem.findViewById(R.id.cal_item)).setText(AppUtils.formatMoney((Double) schedule.get(i)));
			// format the background for the cal items
			if (i % 2 == 0) {
				// Even indexes, that is months 1, 3, 5 and so on, get the tips background color;
				// the other rows keep their inflated background.
				listItem.setBackgroundColor(resources.getColor(R.color.tips_back_color));
			}
			scheduleLayout.addView(listItem);
			// make the divider
			if (i < scheduleLayout.getChildCount() - 1) {
				ImageView divider = new ImageView(this);
				divider.setLayoutParams(new LinearLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT,
						android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
				divider.setImageResource(R.drawable.devider_2);
				divider.setScaleType(ImageView.ScaleType.FIT_XY);
				divider.setPadding(1, 0, 1, 0);
				scheduleLayout.addView(divider);
			}
		}
	}

	/**
	 * 检验用户输入
	 */
	private boolean validateInput() {
		boolean valid = false;
		String commercial = commercialInput.getText().toString().trim();
		double commercialLoan = AppUtils.parseDoubleSafe(commercial);
		String fund = fundInput.getText().toString().trim();
		double fundLoan = AppUtils.parseDoubleSafe(fund);
		// An amount counts as missing when its text is empty or parses to 0, and both fields are
		// shaken only when both are missing. Term is checked before rate, and only the first
		// failing check shows a toast.
		if ((AppUtils.isEmpty(commercial) || commercialLoan == 0) && (AppUtils.isEmpty(fund) || fundLoan == 0)) {
			shakeView(commercialInput);
			shakeView(fundInput);
			app.showToast(resources.getString(R.string.plz_choose_one));
		} else if (timeIndex == -1) {
			shakeView(loanTimeView);
			app.showToast(resources.getString(R.string.loan_time));
		} else if (rateIndex == -1) {
			shakeView(interestRateView);
			app.showToast(resources.getString(R.string.interest_rate));
		} else {
			valid = true;
		}
		return valid;
	}

	/**
	 * 按期限档位取得年利率并换算为月利率
	 */
	final void loadRates() {
		// 按期限分两档取得年利率
		if (timeIndex <= 4) {
			// 1-5
			fundMonthlyRate = AppUtils.getFundRateUpTo5Years(rateIndex);
		} else {
			// Fund tier: indexes 0 to 4 (12 to 60 months) use getFundRateUpTo5Years and longer terms
			// use getFundRateOver5Years. The annual value is divided by 12, so 0.06 becomes 0.005.
			fundMonthlyRate = AppUtils.getFundRateOver5Years(rateIndex);
		}
		// 计算月利率
		fundMonthlyRate = fundMonthlyRate / 12;
		// 按期限分三档取得年利率
		if (timeIndex <= 2) {
			// Commercial tiers: indexes 0 to 2 (1-3 years, up to 36 months), 3 to 4 (3-5 years, 48
			// and 60 months), then the rest. The calculations read these cached rates, not the
			// indexes, so this must run again whenever either index changes.
			commercialMonthlyRate = AppUtils.getCommercialRateUpTo3Years(rateIndex);
		} else if (timeIndex <= 4) {
			commercialMonthlyRate = AppUtils.getCommercialRateUpTo5Years(rateIndex);
		} else {
			commercialMonthlyRate = AppUtils.getCommercialRateOver5Years(rateIndex);
		}
		// 计算月利率
		commercialMonthlyRate = commercialMonthlyRate / 12;
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();
		loanTimes = resources.getStringArray(R.array.loan_time_array);
		interestRates = resources.getStringArray(R.array.interest_array);
		inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		schedule = new ArrayList();
		leftButton.setBackgroundResource(R.drawable.back_bg);
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		titleView.setText(resources.getString(R.string.house_loan));
		loanTimeView.setOnClickListener(this);
		interestRateView.setOnClickListener(this);
		principalButton.setOnClickListener(this);
		interestButton.setOnClickListener(this);
		// -1 means nothing chosen yet. validateInput rejects it before any array is read by index,
		// and showSingleChoiceDialog receives it as the current selection.
		timeIndex = -1;
		rateIndex = -1;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.loan_time:
			showSingleChoiceDialog(loanTimes, loanTimeListener, timeIndex);
			break;
		case R.id.interest_rate:
			showSingleChoiceDialog(interestRates, rateListener, rateIndex);
			break;
		case R.id.debj:// 等额本金
			interestButton.setBackgroundResource(R.drawable.debx);
			principalButton.setBackgroundResource(R.drawable.debj_on);
			// The highlight and the flipper page change before validation, so rejected input still
			// switches pages; the table is rebuilt only when validateInput returns true.
			flipper.setDisplayedChild(1);
			if (validateInput()) {
				buildPrincipalSchedule();
			}
			break;
		case R.id.debx:// 等额本息
			interestButton.setBackgroundResource(R.drawable.debx_on);
			principalButton.setBackgroundResource(R.drawable.debj);
			flipper.setDisplayedChild(0);
			// 清除等额本金的明细条目
			if (scheduleLayout.getChildCount() > 2) {
				scheduleLayout.removeViews(2, scheduleLayout.getChildCount() - 2);
			}
			if (validateInput()) {
				// calculateEqualInstallment reads the cached monthly rates, not the indexes, so
				// loadRates must have run for the current timeIndex and rateIndex before this
				// call.
				calculateEqualInstallment();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.house_loan);
	}

	/**
	 * 贷款时限选择响应
	 */
	DialogInterface.OnClickListener loanTimeListener = new HouseLoanFirstOptionListener(this);

	/**
	 * 利率选择项响应
	 */
	DialogInterface.OnClickListener rateListener = new HouseLoanSecondOptionListener(this);
}
