/*
 * Drives the four calculator screens (house loan, early repayment, income tax, house tax) through
 * Robolectric. Each test types into fields, picks items from list dialogs, sets date dialogs,
 * clicks a button and then reads the formatted result text. Screens are built either from
 * ToolActivity through open, which also checks the started intent, or directly with
 * Robolectric.buildActivity. The click, pick and date helpers drain the main looper through idle,
 * so click and dialog handlers have run before the next assertion. Missing or invalid input is
 * checked by the latest toast text plus a result field that stays empty.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.veldetro.shuyinzi.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The four calculators, worked from their screens. Expected figures are worked out by
 * hand from the same inputs and LoanRateConfig: equal instalment M = P·r(1+r)^n/((1+r)^n − 1),
 * r = annual/12; table 1 (interest_array 0..3, "2012年7月6日") is commercial 6.15/6.40/6.55 % for
 * 1–3/3–5/>5 years and provident fund 4.00/4.50 % for ≤5/>5 years.
 */
@RunWith(RobolectricTestRunner.class)
public class CalculatorJobsTest {

  @Test
  public void mortgageFromToolScreen() {
    // Going through open also checks that the tool screen's button really starts HouseLoanActivity
    // before any figure is computed.
    Activity a = open(R.id.houseing_loan_btn, HouseLoanActivity.class);
    assertEquals(a.getString(R.string.house_loan), text(a, R.id.banner_text));
    // With both amounts empty the screen only toasts; the empty pay_per_month afterwards shows
    // that nothing was computed.
    click(a, R.id.debx); // both amounts empty
    assertEquals(a.getString(R.string.plz_choose_one), ShadowToast.getTextOfLatestToast());
    assertEquals("", text(a, R.id.pay_per_month));

    type(a, R.id.commercial_loan, "200000");
    type(a, R.id.fund_loan, "100000");
    // Index 19 of the term list is the 20-year entry, so n = 240 months; the label assertion below
    // confirms the pick landed.
    pick(a, R.id.loan_time, 19); // 20年（240期）
    pick(a, R.id.interest_rate, 1); // 2012-07-06 base: commercial >5 y 6.55 %, fund >5 y 4.5 %
    assertEquals("20年（240期）", text(a, R.id.loan_time));
    click(a, R.id.debx);
    // 200000 at 6.55 %/12 over 240: 1497.04; 100000 at 4.5 %/12: 632.65; sum 2129.6888
    assertEquals("2,129.69", text(a, R.id.pay_per_month));
    assertEquals("300,000.00", text(a, R.id.loan_total));
    assertEquals("511,125.30", text(a, R.id.pay_total)); // 2129.6888 × 240
    assertEquals("211,125.30", text(a, R.id.interest_total));

    // debj switches the flipper to child 1 and fills debj_layout with one row and one divider per
    // month.
    click(a, R.id.debj);
    assertEquals(1, ((ViewFlipper) a.findViewById(R.id.flipper)).getDisplayedChild());
    ViewGroup rows = a.findViewById(R.id.debj_layout);
    // 2 + 240 × 2 = 482 children, so the row for month i sits at index 2i: month 1 at 2, month 2
    // at 4, month 240 at 480.
    assertEquals(2 + 240 * 2, rows.getChildCount()); // 2 fixed children, then row + divider
    // month i: C/n + (C − C/n·(i−1))·rC + F/n + (F − F/n·(i−1))·rF
    assertEquals("第1月", text(rows.getChildAt(2), R.id.cal_item_txt));
    assertEquals("2,716.67", text(rows.getChildAt(2), R.id.cal_item)); // 833.33+1091.67+416.67+375
    // Month 2 keeps both principal parts, but the interest falls by 833.33·rC + 416.67·rF ≈ 4.55 +
    // 1.56 = 6.11, so 2716.67 − 6.11 = 2710.56.
    assertEquals("2,710.56", text(rows.getChildAt(4), R.id.cal_item));
    assertEquals("第240月", text(rows.getChildAt(480), R.id.cal_item_txt));
    assertEquals("1,256.11", text(rows.getChildAt(480), R.id.cal_item)); // 833.33+4.55+416.67+1.56
    // Going back to debx removes the monthly rows and leaves only the two fixed children, so a
    // rebuilt schedule does not pile onto the old one.
    click(a, R.id.debx);
    assertEquals(2, rows.getChildCount());
  }

  @Test
  public void earlyRepaymentFromToolScreen() {
    Activity a = open(R.id.early_repayment_btn, EarlyRepaymentActivity.class);
    // Arguments: loan type 1 is commercial, term index 19 is 20 years, "5" is a prepayment in 万
    // (50000, see the M + 50000 below) and mode 0 shortens the term.
    fillEarly(a, 1, 19, "5", 0); // 商业贷款 30万 20 y 6.55 %, first 2020-3, 5万, shorter term
    // December 2019 comes before the first repayment in March 2020, so the screen rejects it with
    // a toast and fills no result.
    date(a, R.id.expected_time, 2019, 12); // before the first repayment
    click(a, R.id.calculate);
    assertEquals(a.getString(R.string.pre_pay_time_error), ShadowToast.getTextOfLatestToast());
    assertEquals("", text(a, R.id.original_pay_per_month));

    date(a, R.id.expected_time, 2021, 3); // k = 12 payments made
    click(a, R.id.calculate);
    assertEquals("2,245.56", text(a, R.id.original_pay_per_month)); // M, r = 0.0655/12, n = 240
    // March 2020 plus 239 further months lands on February 2040, the 240th payment.
    assertEquals("2040年2月", text(a, R.id.original_last_pay_date)); // 240th month from 2020-3
    assertEquals("26,946.71", text(a, R.id.payed_total)); // 12 M
    assertEquals("19,426.91", text(a, R.id.payed_interest_total)); // Σ balance·r over 12 months
    assertEquals("52,245.56", text(a, R.id.curr_month_payment)); // M + 50000
    // B = 300000 − 7519.80 repaid − M − 50000 = 240234.64; M/(1+r)^j, j = 0.., exhaust B at 160
    // payments; B·r(1+r)^160/((1+r)^160 − 1) = 2255.19; saving 240M − 12M − (M+A) − 160·2255.19
    assertEquals("2,255.19", text(a, R.id.next_month_payment));
    assertEquals("98,911.25", text(a, R.id.save_interest_payments));
    assertEquals("2034年6月", text(a, R.id.new_last_pay_date));
  }

  @Test
  public void incomeTaxFromToolScreen() {
    Activity a = open(R.id.personal_tax_btn, PersonalTaxActivity.class);
    pick(a, R.id.income_type, 0); // wages
    type(a, R.id.income_total, "10000");
    type(a, R.id.amount_deducted, "1000");
    click(a, R.id.cal_personal_tax); // start point left empty
    assertEquals(a.getString(R.string.start_tax_point), ShadowToast.getTextOfLatestToast());
    assertEquals("", text(a, R.id.tax_payable));
    type(a, R.id.start_tax_point, "3500");
    click(a, R.id.cal_personal_tax);
    assertEquals("545.00", text(a, R.id.tax_payable)); // 5500 × 20 % − 555
    assertEquals("8,455.00", text(a, R.id.income_after_tax)); // 10000 − 545 − 1000
  }

  @Test
  public void houseTaxFromToolScreen() {
    Activity a = open(R.id.housing_tax_btn, HouseTaxActivity.class);
    type(a, R.id.price, "10000");
    type(a, R.id.area, "0");
    click(a, R.id.calculate);
    assertEquals(a.getString(R.string.area), ShadowToast.getTextOfLatestToast());
    assertEquals("", text(a, R.id.total_price));
    type(a, R.id.area, "90");
    click(a, R.id.calculate);
    assertEquals("900,000.00", text(a, R.id.total_price));
    assertEquals("450.00", text(a, R.id.stamp_tax)); // 0.05 %
    assertEquals("13,500.00", text(a, R.id.deed_tax)); // 1.5 %
  }

  /** 1–3 years (36 months) ends at index 2 and 3–5 years (60 months) at index 4. */
  @Test
  public void mortgageCommercialRateTiers() {
    // Built directly, without ToolActivity, because only the rate chosen for each term is under
    // test here.
    Activity a = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
    type(a, R.id.commercial_loan, "100000");
    pick(a, R.id.interest_rate, 1);
    // Loan-time indices 2..5 are 3..6 years: 3 years stays in the 1–3 band, 4 and 5 years take
    // 6.40 %, and 6 years takes the >5 band.
    String[] expected = {"3,048.99", "2,366.89", "1,951.93", "1,683.37"}; // 6.15, 6.40, 6.40, 6.55 %
    for (int i = 0; i < 4; i++) {
      pick(a, R.id.loan_time, 2 + i);
      click(a, R.id.debx);
      assertEquals((3 + i) + " years", expected[i], text(a, R.id.pay_per_month));
    }
  }

  /** 公积金贷款 (loan_types 0) takes the fund rates, 商业贷款 the commercial tiers, as in HouseLoan. */
  @Test
  public void earlyRepaymentRateByLoanTypeAndTerm() {
    Activity a = Robolectric.buildActivity(EarlyRepaymentActivity.class).setup().get();
    // The loan type and term given here are overwritten in every loop pass; only the amount, rate
    // table, dates, mode and prepayment carry over.
    fillEarly(a, 0, 3, "5", 0);
    date(a, R.id.expected_time, 2021, 3);
    // {loan type, term index, M on 300000}: fund 4.00/4.50 %, commercial 6.15/6.40/6.40/6.55 %
    Object[][] cases = {{0, 3, "6,773.72"}, {0, 5, "4,762.21"}, {1, 2, "9,146.98"}, {1, 3, "7,100.66"},
        {1, 4, "5,855.80"}, {1, 5, "5,050.12"}};
    for (Object[] c : cases) {
      pick(a, R.id.loan_type, (Integer) c[0]);
      pick(a, R.id.original_loan_time, (Integer) c[1]);
      click(a, R.id.calculate);
      assertEquals(c[0] + "/" + c[1], c[2], text(a, R.id.original_pay_per_month));
    }
  }

  /** loan_time_array ends with 25 and 30 years: 300 and 360 months, not 252 and 264. */
  @Test
  public void earlyRepaymentLongTerms() {
    Activity a = Robolectric.buildActivity(EarlyRepaymentActivity.class).setup().get();
    // Index 20 is 25 years (300 months), so the last date is 2020-3 plus 299 months = 2045-2;
    // index 21 below gives 360 months and 2050-2.
    fillEarly(a, 1, 20, "5", 0);
    date(a, R.id.expected_time, 2021, 3);
    click(a, R.id.calculate);
    assertEquals("2,035.00", text(a, R.id.original_pay_per_month));
    assertEquals("2045年2月", text(a, R.id.original_last_pay_date));
    pick(a, R.id.original_loan_time, 21);
    click(a, R.id.calculate);
    assertEquals("1,906.08", text(a, R.id.original_pay_per_month));
    assertEquals("2050年2月", text(a, R.id.original_last_pay_date));
  }

  /** Lower payment: B is spread over the n − k months left, B·r(1+r)^(n−k)/((1+r)^(n−k) − 1). */
  @Test
  public void earlyRepaymentLowerPayment() {
    Activity a = Robolectric.buildActivity(EarlyRepaymentActivity.class).setup().get();
    // Mode 1 keeps the original end date, so the new last payment date stays at the original
    // 2040年2月.
    fillEarly(a, 1, 19, "5", 1);
    date(a, R.id.expected_time, 2021, 3);
    click(a, R.id.calculate);
    // 240 − 12 payments made leaves 228 months to spread B over.
    assertEquals("1,844.44", text(a, R.id.next_month_payment)); // B = 240234.64, 228 months
    assertEquals("39,210.45", text(a, R.id.save_interest_payments)); // 240M − 12M − (M+A) − 228·next
    assertEquals("2040年2月", text(a, R.id.new_last_pay_date));
  }

  /** M + prepayment ≥ the 292480.20 still owed: only the tip, the results stay empty. */
  @Test
  public void earlyRepaymentCoveringTheBalanceOnlyShowsTip() {
    Activity a = Robolectric.buildActivity(EarlyRepaymentActivity.class).setup().get();
    // A prepayment of "30" (300000) plus M exceeds the 292480.20 still owed (300000 − 7519.80), so
    // only the prepay_tip dialog appears.
    fillEarly(a, 1, 19, "30", 0);
    date(a, R.id.expected_time, 2021, 3);
    click(a, R.id.calculate);
    AlertDialog tip = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(a.getString(R.string.prepay_tip), shadowOf(tip).getMessage().toString());
    assertEquals("", text(a, R.id.original_pay_per_month));
    assertEquals("", text(a, R.id.next_month_payment));
  }

  /** Each missing field is named in screen order, and nothing is computed. */
  @Test
  public void missingFieldsAreNamedInOrder() {
    // Only the fund amount is typed, so the amount check passes and the first prompt names the
    // loan time.
    Activity h = Robolectric.buildActivity(HouseLoanActivity.class).setup().get();
    type(h, R.id.fund_loan, "100000");
    expectPrompt(h, R.id.debx, R.string.loan_time, R.id.pay_per_month);
    pick(h, R.id.loan_time, 0);
    expectPrompt(h, R.id.debx, R.string.interest_rate, R.id.pay_per_month);

    Activity e = Robolectric.buildActivity(EarlyRepaymentActivity.class).setup().get();
    // Nothing is filled, so loan_total is named first; each later step fills exactly the field
    // just named, so the next prompt names the next field in screen order.
    expectPrompt(e, R.id.calculate, R.string.loan_total, R.id.original_pay_per_month);
    type(e, R.id.loan_total, "30");
    expectPrompt(e, R.id.calculate, R.string.original_loan_time, R.id.original_pay_per_month);
    pick(e, R.id.original_loan_time, 19);
    expectPrompt(e, R.id.calculate, R.string.interest_rate, R.id.original_pay_per_month);
    pick(e, R.id.interest_rate, 1);
    expectPrompt(e, R.id.calculate, R.string.first_return_time, R.id.original_pay_per_month);
    date(e, R.id.first_return_time, 2020, 3);
    expectPrompt(e, R.id.calculate, R.string.expected_time, R.id.original_pay_per_month);
    date(e, R.id.expected_time, 2021, 3);
    expectPrompt(e, R.id.calculate, R.string.loan_type, R.id.original_pay_per_month);
    pick(e, R.id.loan_type, 1);
    expectPrompt(e, R.id.calculate, R.string.process_type, R.id.original_pay_per_month);
    pick(e, R.id.process_type, 0);
    // part_repayment is the last field checked, and the test stops before filling it.
    expectPrompt(e, R.id.calculate, R.string.part_repayment, R.id.original_pay_per_month);

    Activity t = Robolectric.buildActivity(PersonalTaxActivity.class).setup().get();
    expectPrompt(t, R.id.cal_personal_tax, R.string.income_type, R.id.tax_payable);
    pick(t, R.id.income_type, 0);
    expectPrompt(t, R.id.cal_personal_tax, R.string.income_total, R.id.tax_payable);

    Activity s = Robolectric.buildActivity(HouseTaxActivity.class).setup().get();
    expectPrompt(s, R.id.calculate, R.string.price, R.id.total_price);
  }

  /** Wages: monthly brackets on income − deduction − start point; type 1: flat 20 % of income. */
  @Test
  public void incomeTaxBracketsAndFlatRate() {
    Activity a = Robolectric.buildActivity(PersonalTaxActivity.class).setup().get();
    pick(a, R.id.income_type, 0);
    type(a, R.id.start_tax_point, "3500");
    // {income, deducted, tax, after tax}
    String[][] cases = {{"3500", "0", ".00", "3,500.00"}, {"4500", "0", "30.00", "4,470.00"}, // 0, 3 %
        {"8000", "0", "345.00", "7,655.00"}, {"12500", "0", "1,245.00", "11,255.00"}, // 10 %, 25 %
        {"38500", "0", "7,745.00", "30,755.00"}, {"58500", "0", "13,745.00", "44,755.00"}, // 30, 35 %
        {"103500", "0", "31,495.00", "72,005.00"}, // 100000 × 45 % − 13505
        {"1000", "2000", ".00", ".00"}}; // after tax would be −1000: shown as 0
    // Each pass retypes both fields over the previous values, so the cases are independent; the
    // income is used as the assertion message.
    for (String[] c : cases) {
      type(a, R.id.income_total, c[0]);
      type(a, R.id.amount_deducted, c[1]);
      click(a, R.id.cal_personal_tax);
      assertEquals(c[0], c[2], text(a, R.id.tax_payable));
      assertEquals(c[0], c[3], text(a, R.id.income_after_tax));
    }
    // amount_deducted still holds "2000" from the last case, yet the after-tax figure is 10000 −
    // 2000 tax, so that field does not enter this result.
    pick(a, R.id.income_type, 1);
    assertEquals(View.GONE, a.findViewById(R.id.flat_body).getVisibility());
    type(a, R.id.income_total, "10000");
    click(a, R.id.cal_personal_tax);
    assertEquals("2,000.00", text(a, R.id.tax_payable));
    assertEquals("8,000.00", text(a, R.id.income_after_tax));
  }

  /** Starts ToolActivity, clicks a calculator's button and starts the screen it asks for. */
  private static Activity open(int button, Class<? extends Activity> screen) {
    // ToolActivity is started fresh each time, so getNextStartedActivity sees only the intent from
    // this button.
    ToolActivity tool = Robolectric.buildActivity(ToolActivity.class).setup().get();
    click(tool, button);
    Intent next = shadowOf(tool).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    // The intent the tool screen built is passed on, so the calculator starts exactly as it would
    // from the tool screen.
    return Robolectric.buildActivity(screen, next).setup().get();
  }

  /** 30万, rate table 1 base, first repayment 2020-3 and the given type, term, prepayment, mode. */
  private static void fillEarly(Activity a, int loanType, int term, String prepay, int mode) {
    // "30" is read as 30万, that is 300000, the loan the expected figures are worked from.
    type(a, R.id.loan_total, "30");
    pick(a, R.id.original_loan_time, term);
    pick(a, R.id.interest_rate, 1);
    date(a, R.id.first_return_time, 2020, 3);
    pick(a, R.id.loan_type, loanType);
    pick(a, R.id.process_type, mode);
    type(a, R.id.part_repayment, prepay);
  }

  /**
   * Clicks the button, then expects a toast naming the prompt string and the result field still
   * empty.
   */
  private static void expectPrompt(Activity a, int button, int prompt, int result) {
    click(a, button);
    assertEquals(a.getString(prompt), ShadowToast.getTextOfLatestToast());
    assertEquals("", text(a, result));
  }

  private static void pick(Activity a, int field, int which) {
    click(a, field);
    // The field's click opens a list dialog, which is the latest AlertDialog; clicking its item
    // and idling lets the selection handler update the field.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
    idle();
  }

  private static void date(Activity a, int field, int year, int month) {
    click(a, field);
    DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
    // DatePicker months are zero-based, hence month − 1; the day is fixed at 15 because only the
    // year and month are asserted.
    dialog.updateDate(year, month - 1, 15);
    // The positive button confirms the date and fires the dialog's date-set callback on the
    // screen.
    dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    idle();
  }

  /**
   * Needs no looper drain, because the value is read only when a later click runs the calculation.
   */
  private static void type(Activity a, int field, String value) {
    ((TextView) a.findViewById(field)).setText(value);
  }

  private static void click(Activity a, int id) {
    a.findViewById(id).performClick();
    idle();
  }

  /**
   * Searching from the decor view reaches every view in the activity window, banner_text included.
   */
  private static String text(Activity a, int id) {
    return text(a.getWindow().getDecorView(), id);
  }

  /**
   * This overload serves rows of debj_layout, where every row reuses the same child ids, so the
   * search has to start at the row itself.
   */
  private static String text(View parent, int id) {
    return ((TextView) parent.findViewById(id)).getText().toString();
  }

  /**
   * Runs every task queued on the main looper, so click and dialog callbacks have finished before
   * the test reads results.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }
}
