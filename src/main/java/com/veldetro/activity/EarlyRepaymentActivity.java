/*
 * Works out the effect of a partial early repayment on an equal-instalment loan. The user enters
 * the loan total and the prepaid amount in units of 10000, picks term, rate, loan type and
 * processing type from single-choice dialogs, and picks two dates from date pickers; indices and
 * years stay -1 until chosen. On calculate, checkInput must pass; then calculateMonthlyRate fills
 * monthlyRate, and calculateRepayment uses it with termMonths. It derives the original payment and
 * end date, the amounts paid so far, and either a shorter term or a lower payment after the
 * prepayment.
 */
package com.veldetro.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.ct.annotation.ViewInject;
import com.veldetro.VeldetroApplication;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;

import java.util.Calendar;

public class EarlyRepaymentActivity extends BaseActivity implements
		View.OnClickListener {

	private VeldetroApplication app;
	private Resources resources;
	@ViewInject(id = R.id.banner_left_btn)
	private TextView backButton;
	@ViewInject(id = R.id.banner_text)
	private TextView bannerText;
	@ViewInject(id = R.id.loan_total)
	private EditText loanTotal;
	@ViewInject(id = R.id.original_loan_time)
	TextView originalLoanTime;
	@ViewInject(id = R.id.interest_rate)
	TextView interestRate;
	@ViewInject(id = R.id.first_return_time)
	TextView firstReturnTime;
	@ViewInject(id = R.id.expected_time)
	TextView expectedTime;
	@ViewInject(id = R.id.loan_type)
	TextView loanType;
	@ViewInject(id = R.id.process_type)
	TextView processType;
	@ViewInject(id = R.id.part_repayment)
	private EditText partRepayment;
	@ViewInject(id = R.id.calculate)
	private Button calculateButton;
	@ViewInject(id = R.id.original_pay_per_month)
	private TextView originalPayPerMonth;

	@ViewInject(id = R.id.original_last_pay_date)
	private TextView originalLastPayDate;
	@ViewInject(id = R.id.payed_total)
	private TextView payedTotal;
	@ViewInject(id = R.id.payed_interest_total)
	private TextView payedInterestTotal;
	@ViewInject(id = R.id.curr_month_payment)
	private TextView currMonthPayment;
	@ViewInject(id = R.id.next_month_payment)
	private TextView nextMonthPayment;
	@ViewInject(id = R.id.save_interest_payments)
	private TextView saveInterestPayments;
	@ViewInject(id = R.id.new_last_pay_date)
	private TextView newLastPayDate;

	/**
	 * -1 means not chosen yet. checkInput refuses to calculate while loanTimeIndex, interestIndex,
	 * loanTypeIndex, processTypeIndex, firstReturnYear or expectedYear is still -1.
	 */
	int loanTimeIndex = -1;
	int interestIndex = -1;
	private int loanTypeChoice = -1;
	int processTypeIndex = -1;
	int firstReturnYear = -1;
	int firstReturnMonth;
	int expectedYear = -1;
	int expectedMonth;
	int loanTypeIndex = -1;
	/**
	 * Read by the calculate click to choose between the fund and the commercial rate tables.
	 */
	boolean isProvidentFund = false;

	String[] loanTimeOptions;
	String[] interestOptions;
	String[] loanTypeOptions;
	String[] processTypeOptions;
	/**
	 * Annual rate from AppUtils divided by 12, reset by calculateMonthlyRate before every
	 * calculateRepayment.
	 */
	private double monthlyRate;
	/** Term in months of each loan_time_array entry, as in HouseLoanActivity. */
	private final int[] termMonths = { 12, 24, 36, 48, 60, 72, 84, 96, 108, 120, 132, 144, 156, 168, 180, 192, 204,
			216, 228, 240, 300, 360 };
	DialogInterface.OnClickListener loanTimeListener = new RepayTermPickListener(this);
	DialogInterface.OnClickListener interestListener = new RepayTypePickListener(this);
	DialogInterface.OnClickListener loanTypeListener = new RepayModePickListener(this);
	DialogInterface.OnClickListener processTypeListener = new RepayRatePickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreateWithLayout(savedInstanceState, R.layout.early_repayment);
	}

	@Override
	protected void initViews() {
		app = VeldetroApplication.getInstance();
		resources = getResources();
		backButton.setBackgroundResource(R.drawable.back_bg);
		backButton.setVisibility(View.VISIBLE);
		backButton.setOnClickListener(this);
		bannerText.setText(resources.getString(R.string.early_payment_title));
		originalLoanTime.setOnClickListener(this);
		interestRate.setOnClickListener(this);
		firstReturnTime.setOnClickListener(this);
		expectedTime.setOnClickListener(this);
		loanType.setOnClickListener(this);
		processType.setOnClickListener(this);
		calculateButton.setOnClickListener(this);
		loanTimeOptions = resources.getStringArray(R.array.loan_time_array);
		interestOptions = resources.getStringArray(R.array.interest_array);
		loanTypeOptions = resources.getStringArray(R.array.loan_types);
		processTypeOptions = resources.getStringArray(R.array.process_types);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.banner_left_btn:
			finish();
			break;
		case R.id.original_loan_time:
			// The current index is passed so the dialog opens with the previous choice marked.
			showSingleChoiceDialog(loanTimeOptions, loanTimeListener, loanTimeIndex);
			break;
		case R.id.interest_rate:
			showSingleChoiceDialog(interestOptions, interestListener, interestIndex);
			break;
		case R.id.first_return_time:
			// Both date pickers open on today's date.
			Calendar calendar = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(this,
					new EarlyRepaymentStartDateListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.expected_time:
			calendar = Calendar.getInstance();
			dialog = new DatePickerDialog(this,
					new EarlyRepaymentEndDateListener(this), calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
			dialog.show();
			break;
		case R.id.loan_type:
			showSingleChoiceDialog(loanTypeOptions, loanTypeListener, loanTypeIndex);
			break;
		case R.id.process_type:
			showSingleChoiceDialog(processTypeOptions, processTypeListener, processTypeIndex);
			break;
		case R.id.calculate:
			if (checkInput()) {
				// Order matters: calculateRepayment reads monthlyRate, and only
				// calculateMonthlyRate sets it.
				calculateMonthlyRate(isProvidentFund);
				calculateRepayment();
			}
			break;
		}
	}

	private boolean checkInput() {
		boolean allGood = false;

		// The local double shadows the EditText field of the same name, so the view is reached as
		// this.loanTotal.
		String loanTotalStr = loanTotal.getText().toString().trim();
		double loanTotal = AppUtils.parseDoubleSafe(loanTotalStr);
		// Checks run in screen order and stop at the first failure, which shakes that view and
		// shows its label as a toast. An empty or zero amount fails.
		if (AppUtils.isEmpty(loanTotalStr) || loanTotal == 0) {
			shakeView(this.loanTotal);
			app.showToast(resources.getString(R.string.loan_total));
		} else if (loanTimeIndex == -1) {
			shakeView(originalLoanTime);
			app.showToast(resources.getString(R.string.original_loan_time));
		} else if (interestIndex == -1) {
			shakeView(interestRate);
			app.showToast(resources.getString(R.string.interest_rate));
		} else if (firstReturnYear == -1) {
			shakeView(firstReturnTime);
			app.showToast(resources.getString(R.string.first_return_time));
		} else if (expectedYear == -1) {
			shakeView(expectedTime);
			app.showToast(resources.getString(R.string.expected_time));
		} else if (loanTypeIndex == -1) {
			shakeView(loanType);
			app.showToast(resources.getString(R.string.loan_type));
		} else if (processTypeIndex == -1) {
			shakeView(processType);
			app.showToast(resources.getString(R.string.process_type));
		} else {
			String  partRepaymentStr = partRepayment.getText().toString().trim();
			double partRepayment = AppUtils.parseDoubleSafe(partRepaymentStr);
			if (AppUtils.isEmpty(partRepaymentStr) || partRepayment == 0) {
				shakeView(this.partRepayment);
				app.showToast(resources.getString(R.string.part_repayment));
			} else {
				// The expected date may not come before the first payment month; the same month
				// gives 0 payments and passes.
				if ((((expectedYear - firstReturnYear) * 12) + (expectedMonth - firstReturnMonth)) < 0) {
					app.showToast(resources.getString(R.string.pre_pay_time_error));
				} else {
					allGood = true;
				}
			}
		}
		return allGood;
	}

	/**
	 * Selects an annual rate by term index and fund flag, then divides it by 12: the fund rates
	 * split at ≤4 when isProvidentFund is set, the commercial rates at ≤2 and ≤4 otherwise.
	 */
	private void calculateMonthlyRate(boolean isProvidentFund) {
		if (isProvidentFund) {
			// By termMonths, index 4 is the 60-month term, so index 3 (48 months) takes
			// getFundRateUpTo5Years and index 5 (72 months) the over-5-years rate.
			if (loanTimeIndex <= 4) {
				monthlyRate = AppUtils.getFundRateUpTo5Years(interestIndex);
			} else {
				monthlyRate = AppUtils.getFundRateOver5Years(interestIndex);
			}
		} else {
			// Indices 0 to 2 are 12 to 36 months; 3 and 4 are 48 and 60 months.
			if (loanTimeIndex <= 2) {
				monthlyRate = AppUtils.getCommercialRateUpTo3Years(interestIndex);
			} else if (loanTimeIndex <= 4) {
				monthlyRate = AppUtils.getCommercialRateUpTo5Years(interestIndex);
			} else {
				monthlyRate = AppUtils.getCommercialRateOver5Years(interestIndex);
			}
		}
		monthlyRate = monthlyRate / 12;
	}

	private void calculateRepayment() {
		// The entered amount is in units of 10000, so an input of 10 becomes 100000.
		double totalLoan = AppUtils.parseDoubleSafe(loanTotal.getText().toString().trim()) * 10000;
		// Equal-instalment payment M = P·r·(1+r)^n / ((1+r)^n − 1), with n = termMonths[loanTimeIndex]
		// months. Example: P = 100000, r = 0.005, n = 240 gives about 716.43.
		double monthlyPayment = monthlyRate * Math.pow((1 + monthlyRate), termMonths[loanTimeIndex])
				* totalLoan / (Math.pow((1 + monthlyRate), termMonths[loanTimeIndex]) - 1);
		// Reads firstReturnMonth as 1 to 12. The last of n payments falls n−1 months after the
		// first, which is n+m−2 months after January of firstReturnYear. Example: n = 240 and m =
		// 3 give 241, so the year is +20 and the month is 241 % 12 + 1 = 2.
		String originalEndDate = firstReturnYear
				+ ((termMonths[loanTimeIndex] + firstReturnMonth - 2) / 12) + "年"
				+ ((termMonths[loanTimeIndex] + firstReturnMonth - 2) % 12 + 1) + "月";
		// Counts the payments treated as already made. For example, a first payment in month 3 of
		// a year and an expected date in month 5 of the next year give 12 + 2 = 14.
		int numPaid = (expectedYear - firstReturnYear) * 12 + (expectedMonth - firstReturnMonth);
		double payedTotal = monthlyPayment * numPaid;
		double payedInterestTotal = 0;
		double capitalPaid = 0;
		// Each month's interest is the unpaid balance × r, and the principal repaid is M minus
		// that interest. capitalPaid adds up the principal repaid and payedInterestTotal adds up the
		// interest.
		for (int i = 1; i <= numPaid; i++) {
			payedInterestTotal = payedInterestTotal + (totalLoan - capitalPaid) * monthlyRate;
			capitalPaid = capitalPaid + monthlyPayment
					- (totalLoan - capitalPaid) * monthlyRate;
		}
		String prePayEndDate = originalEndDate;
		double prePayTotal = AppUtils.parseDoubleSafe(partRepayment.getText().toString().trim()) * 10000;
		double nextPayment = 0;
		double currentPayPerMonth = 0;
		double saveInterestPalyments = 0;
		// 判断当前期还款是否超过剩余本金的还款
		if ((monthlyPayment + prePayTotal) >= ((1 / monthlyRate) - (1 / (monthlyRate * (Math
				.pow((1 + monthlyRate), termMonths[loanTimeIndex] - numPaid))))) * monthlyPayment) {
			showConfirmDialog(
					getResources().getString(R.string.prepay_tip),
					null, null, null, null);
		} else {
			// 判断还款方式
			if (processTypeIndex == 0) {
				// 1、缩短年限后现还款日期的月供
				double capitalLeft = totalLoan - capitalPaid - monthlyPayment - prePayTotal;
				// curMonth counts how many more full payments of M the remaining balance covers.
				// Each payment is discounted by (1+r)^curMonth, starting with an undiscounted one
				// at 0, and the loop stops once the balance goes negative.
				int curMonth = 0;
				while (capitalLeft >= 0) {
					double discountedPayment = monthlyPayment / Math.pow(1 + monthlyRate, curMonth);
					capitalLeft = capitalLeft - discountedPayment;
					curMonth++;
				}
				// The remaining balance is then spread over curMonth months with the same
				// equal-instalment formula, giving the payment from next month on.
				nextPayment = (totalLoan - capitalPaid - monthlyPayment - prePayTotal)
							* (monthlyRate * Math.pow(1 + monthlyRate, curMonth))
							/ (Math.pow(1 + monthlyRate, curMonth) - 1);
				// 2、节省了多少的利息
				currentPayPerMonth = monthlyPayment + prePayTotal;
				// Saved interest is the original total M·n minus what was paid so far, minus this
				// month's payment with the prepayment, minus all new payments.
				saveInterestPalyments = (monthlyPayment * termMonths[loanTimeIndex]) - payedTotal
						- currentPayPerMonth - nextPayment * curMonth;
				// 3、缩短后的结束年限
				prePayEndDate = firstReturnYear
						+ (((curMonth + numPaid + firstReturnMonth - 2) / 12)) + "年"
						+ (((curMonth + numPaid + firstReturnMonth - 2) % 12) + 1) + "月";
			} else {
				// 1、现还款日期及以后每月月供
				nextPayment = (totalLoan - capitalPaid - monthlyPayment - prePayTotal)
						* (monthlyRate * Math.pow(1 + monthlyRate, (termMonths[loanTimeIndex] - numPaid)))
						/ (Math.pow(1 + monthlyRate, termMonths[loanTimeIndex] - numPaid) - 1);
				// 2、节省了多少的利息
				currentPayPerMonth = monthlyPayment + prePayTotal;
				// With the term kept, the new payment covers the remaining n − numPaid months, and
				// the saved interest counts that many new payments.
				saveInterestPalyments = (monthlyPayment * termMonths[loanTimeIndex]) - payedTotal
						- currentPayPerMonth - nextPayment * (termMonths[loanTimeIndex] - numPaid);
			}
			// Results are written only in this branch, that is, when the prepayment does not clear
			// the loan.
			originalPayPerMonth.setText(AppUtils.formatMoney(monthlyPayment));
			originalLastPayDate.setText(originalEndDate);
			this.payedTotal.setText(AppUtils.formatMoney(payedTotal));
			this.payedInterestTotal.setText(AppUtils.formatMoney(payedInterestTotal));
			currMonthPayment.setText(AppUtils.formatMoney(currentPayPerMonth));
			nextMonthPayment.setText(AppUtils.formatMoney(nextPayment));
			saveInterestPayments.setText(AppUtils.formatMoney(saveInterestPalyments));
			newLastPayDate.setText(prePayEndDate);
		}
	}
}
