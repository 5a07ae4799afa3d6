/*
 * Drives the quick-loan form, the loan product list with its paging and filter screen, and the
 * product detail's apply flow under Robolectric, against the stub backend in BackendServer. Each
 * test checks what the screens show and also what BackendServer.store recorded: the requests per
 * path, their parameters, their secure flag and the applications saved. The helpers share one
 * pattern. Navigate with AppHost, tap and settle, then read the latest dialog or toast. The filter
 * helper also runs the start-for-result round trip by hand and reports whether the list then sent
 * a new product request.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;
import com.veldetro.VeldetroApplication;
import com.veldetro.host.AppHost;
import com.veldetro.resource.DrawableIds;
import com.veldetro.shuyinzi.R;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import stubserver.BackendServer;
import stubserver.BackendStore;

/** Quick loan, loan products with filters and paging, product detail and apply. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {
  @Before
  public void startServer() {
    // Runs before every test, so the request counts and application lists asserted below cover
    // only that test's own calls.
    AppHost.freshStart();
  }

  /**
   * Opens the tab host, switches to tab index 1 and casts its current activity; the cast fails if
   * that tab is not the loan screen.
   */
  private static LoanActivity loanTab() {
    MyTabActivity tabs = AppHost.open(MyTabActivity.class);
    tabs.getTabHost().setCurrentTab(1);
    // Settles first, so the tab's activity exists and has done its start-up work before
    // getCurrentActivity is read.
    AppHost.settle();
    return (LoanActivity) tabs.getCurrentActivity();
  }

  private static LoanListActivity productList() {
    LoanActivity loan = loanTab();
    // The search button on the loan tab starts the product list, and AppHost.next returns that
    // started activity.
    AppHost.click(loan, R.id.loan_search);
    return AppHost.next(loan, LoanListActivity.class);
  }

  /** Taps item {@code index} of the list dialog on screen. */
  private static void pick(int index) {
    // Asserting that the dialog is showing keeps a tap from landing on a stale dialog that was
    // already dismissed.
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    shadowOf(dialog).clickOnItem(index);
    // Settles so the choice's listeners, and any request they start, finish before the caller
    // asserts.
    AppHost.settle();
  }

  private static String dialogMessage() {
    // Reads the message of the most recent alert dialog; it fails if no dialog has been shown or
    // the dialog has no message.
    return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
  }

  private static List<String> rows(LoanListActivity list) {
    List<String> names = new ArrayList<>();
    // Returns the row titles in adapter order; the cast assumes every adapter item is an
    // ItemSummary.
    for (int i = 0; i < list.adapter.getCount(); i++) {
      names.add(((com.veldetro.model.ItemSummary) list.adapter.getItem(i)).getTitle());
    }
    return names;
  }

  /** The user flings the list to its last row. */
  private static void scrollToEnd(LoanListActivity list) {
    ListView view = list.loanListView;
    // Selecting the last row and idling the main looper lays the list out at its end.
    view.setSelection(view.getCount() - 1);
    shadowOf(Looper.getMainLooper()).idle();
    // setSelection does not deliver a scroll-state change, so the idle callback is called
    // directly; the tests below show that this callback is where the list asks for its next page.
    list.onScrollStateChanged(view, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    AppHost.settle();
  }

  /**
   * Opens the filter from the list's banner button, lets {@code choose} set it, leaves it by {@code closeId} and
   * hands its result back as the system would. Returns the list request this caused, or null.
   */
  private static Map<String, String> filter(LoanListActivity list, int closeId, Consumer<LoanFilterActivity> choose) {
    // Counts the product requests before the round trip, so that a request the closing filter
    // causes can be told apart from earlier ones.
    int before = BackendServer.store.requestsTo("/loan/productList.do").size();
    AppHost.click(list, R.id.banner_right_btn);
    // The banner's right button must start the filter screen for a result; the check fails if it
    // starts anything else.
    IntentForResult started = shadowOf(list).getNextStartedActivityForResult();
    assertEquals(LoanFilterActivity.class.getName(), started.intent.getComponent().getClassName());
    LoanFilterActivity screen = AppHost.open(LoanFilterActivity.class, started.intent);
    choose.accept(screen);
    // closeId picks how the screen is left, either the confirm button or the banner's back button;
    // both must finish it.
    AppHost.click(screen, closeId);
    assertTrue(screen.isFinishing());
    // Hands the filter's result code and intent to the list together with the original request
    // intent, as the system would on return.
    shadowOf(list).receiveResult(started.intent, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    AppHost.settle();
    List<BackendStore.Request> sent = BackendServer.store.requestsTo("/loan/productList.do");
    // For example, with 3 product requests before and 4 after, this returns the 4th request's
    // parameters; with 3 after, it returns null.
    return sent.size() == before ? null : sent.get(sent.size() - 1).params;
  }

  private static List<String> pages() {
    // Collects each product request's pageNo in order, for example 1, 2, 3 after two scrolls to
    // the end.
    List<String> pages = new ArrayList<>();
    for (BackendStore.Request r : BackendServer.store.requestsTo("/loan/productList.do")) {
      pages.add(r.params.get("pageNo"));
    }
    return pages;
  }

  @Test
  public void quickLoanFromTheLoanTab() {
    // The option at index 0 of each picker is the one whose code ("1") is asserted in the saved
    // application below.
    LoanActivity loan = loanTab();
    AppHost.click(loan, R.id.loan_user_type);
    pick(0);
    assertEquals("工薪族", AppHost.text(loan, R.id.loan_user_type));
    AppHost.click(loan, R.id.loan_type);
    pick(0);
    assertEquals("信用贷款", AppHost.text(loan, R.id.loan_type));
    // An amount of 0 is refused on the phone with the out-of-bound message, and no quick-loan
    // request is sent.
    AppHost.type(loan, R.id.loan_amount_edit, "0");
    AppHost.type(loan, R.id.loan_contact_edit, "王小明");
    AppHost.type(loan, R.id.loan_contact_phone_edit, "13912345678");
    AppHost.click(loan, R.id.quick_apply);
    assertEquals(loan.getString(R.string.amount_out_bound), dialogMessage());
    assertTrue(BackendServer.store.requestsTo("/loan/quickLoanForMobileClient.do").isEmpty());

    AppHost.type(loan, R.id.loan_amount_edit, "50");
    AppHost.click(loan, R.id.quick_apply);
    assertEquals(loan.getString(R.string.apply_success), dialogMessage());
    // Exactly one application is stored under the contact phone, carrying the picked codes, the
    // amount, the contact and the app's user id.
    List<Map<String, String>> apps = BackendServer.store.applicationsOf("13912345678");
    assertEquals(1, apps.size());
    Map<String, String> app = apps.get(0);
    assertEquals("1", app.get("userType"));
    assertEquals("1", app.get("loanType"));
    assertEquals("50", app.get("applyAmount"));
    assertEquals("王小明", app.get("linkman"));
    assertEquals("131", app.get("sourceType"));
    assertEquals(VeldetroApplication.getInstance().userId, app.get("muserId"));
    // The quick-loan request must have gone out over the secure channel.
    assertTrue(BackendServer.store.requestsTo("/loan/quickLoanForMobileClient.do").get(0).secure);
  }

  @Test
  public void quickApplyChecksItsFieldsAndShowsTheServersRefusal() {
    LoanActivity loan = loanTab();
    // Without a user type, tapping the loan type does nothing, not even the loan-type list request
    // checked next.
    AppHost.click(loan, R.id.loan_type); // no user type yet: nothing happens
    assertTrue(BackendServer.store.requestsTo("/client/getLoanTypeList.do").isEmpty());
    AppHost.type(loan, R.id.loan_amount_edit, "20");
    AppHost.type(loan, R.id.loan_contact_edit, "李四");
    // Phone "123" gets past the checks on the phone; the server's refusal of it is checked at the
    // end.
    AppHost.type(loan, R.id.loan_contact_phone_edit, "123");
    AppHost.click(loan, R.id.quick_apply); // no user type: the field shakes, nothing is sent

    AppHost.click(loan, R.id.loan_user_type);
    pick(2);
    AppHost.click(loan, R.id.loan_type);
    pick(1);
    // Picking index 1 after user type index 2 shows the loan type checked here.
    assertEquals("抵押贷款", AppHost.text(loan, R.id.loan_type));
    // Picking a different user type clears the loan type that was already chosen, as the empty
    // text shows.
    AppHost.click(loan, R.id.loan_user_type); // another user type drops the loan type
    pick(1);
    assertEquals("", AppHost.text(loan, R.id.loan_type));
    AppHost.click(loan, R.id.quick_apply); // no loan type: the field shakes, nothing is sent
    AppHost.click(loan, R.id.loan_type);
    pick(0);
    // A decimal amount is refused on the phone with amount_error, and nothing is sent.
    AppHost.type(loan, R.id.loan_amount_edit, "12.5");
    AppHost.click(loan, R.id.quick_apply);
    assertEquals(loan.getString(R.string.amount_error), dialogMessage());
    assertTrue(BackendServer.store.requestsTo("/loan/quickLoanForMobileClient.do").isEmpty());

    AppHost.type(loan, R.id.loan_amount_edit, "20");
    AppHost.click(loan, R.id.quick_apply);
    // This time the request goes out, and the server's phone-format refusal comes back as a toast.
    // The store still holds a single application, so nothing new was saved.
    assertEquals("联系电话格式不正确", AppHost.toast());
    assertEquals(1, BackendServer.store.requestsTo("/loan/quickLoanForMobileClient.do").size());
    assertEquals(1, BackendServer.store.applications.size());
  }

  @Test
  public void productListPagesToTheEndShowsLogosAndFilters() {
    LoanListActivity list = productList();
    // The first page holds 10 rows; row 0 shows the bank name, the maximum amount and a bitmap
    // logo 96 pixels wide.
    assertEquals(10, list.adapter.getCount());
    assertEquals("融e借", rows(list).get(0));
    ListView view = list.loanListView;
    assertEquals("中国工商银行", AppHost.text(view.getChildAt(0), R.id.bank_name));
    assertEquals("30万", AppHost.text(view.getChildAt(0), R.id.max_amount));
    ImageView logo = (ImageView) view.getChildAt(0).findViewById(R.id.bank_logo);
    assertTrue(logo.getDrawable() instanceof BitmapDrawable);
    assertEquals(96, ((BitmapDrawable) logo.getDrawable()).getBitmap().getWidth());

    // Two scrolls load pages 2 and 3, which add 15 rows to make 25; each request carries its own
    // pageNo.
    scrollToEnd(list);
    scrollToEnd(list);
    assertEquals(25, list.adapter.getCount());
    assertEquals(Arrays.asList("1", "2", "3"), pages());
    assertTrue(BackendServer.store.requestsTo("/loan/productList.do").get(2).secure);
    // The third scroll only shows the no-more-data toast, so the request count stays at 3.
    scrollToEnd(list); // past the last page: a toast, no request
    assertEquals(list.getString(R.string.no_more_data), AppHost.toast());
    assertEquals(3, pages().size());

    // Choosing user type index 3 sends userType "4" and restarts paging at pageNo "1". The list is
    // replaced by the 7 matching products rather than appended to.
    Map<String, String> sent = filter(list, R.id.loan_filter_confirm, f -> {
      AppHost.click(f, R.id.user_type);
      pick(3);
      assertEquals("自由职业者", AppHost.text(f, R.id.user_type));
    });
    assertEquals("4", sent.get("userType"));
    assertEquals("1", sent.get("pageNo"));
    assertEquals(Arrays.asList("融e借", "中银E贷", "闪电贷", "新一贷", "宜信普惠薪金贷", "宜信车主贷", "华夏典当速贷"), rows(list));
  }

  /** An institution without a name: its row shows the default logo, also in a row that showed a logo before. */
  @Test
  public void rowWithoutInstitutionNameShowsTheDefaultLogo() {
    // Blanks the name of the bank with bankId "5" in the store before the list loads.
    BackendServer.store.row("banks", "bankId", "5").put("bankName", "");
    LoanListActivity list = productList();
    // Binding row 0 into a new view gives a bitmap logo.
    View row = list.adapter.getView(0, null, list.loanListView);
    ImageView logo = row.findViewById(R.id.bank_logo);
    assertTrue(logo.getDrawable() instanceof BitmapDrawable);
    // Row 8 is then bound into that same recycled view: its name is empty and its logo must switch
    // to default_logo rather than keep row 0's bitmap.
    assertEquals("", AppHost.text(list.adapter.getView(8, row, list.loanListView), R.id.bank_name));
    assertEquals(R.drawable.default_logo, shadowOf(logo.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void eachFilterNarrowsWhatTheServerReturns() {
    LoanListActivity list = productList();
    // Each case gives the filter view id; then a dialog index (Integer) or the text to type
    // (String); then the parameter name, its expected value, and from index 4 on the titles the
    // list must show.
    Object[][] cases = {
      {R.id.mechanisms_type, 3, "mechanismType", "4", "华夏典当速贷", "华夏房产典当"},
      {R.id.pay_methods_type, 1, "payMethod", "2", "个人助业贷款", "个人汽车消费贷款", "花旗房产抵押贷", "中安信经营担保贷"},
      {R.id.security_mode_type, 3, "categoryIds", "4", "宜信车主贷", "华夏典当速贷"},
      {R.id.city_choose_type, 6, "areaId", "510100", "宅易通", "宜信普惠薪金贷"},
      {R.id.bank_name, 6, "bankId", "7", "花旗信用贷", "花旗房产抵押贷"},
      {R.id.loan_amount_edit, "600", "loanAmount", "600", "个人经营贷款", "生意贷", "花旗房产抵押贷", "宅易通"},
      {R.id.loan_period_edit, "240", "loanLimitTime", "240", "个人住房抵押贷款", "花旗房产抵押贷", "宅易通"},
    };
    // All cases run against the same list, each through a full filter round trip.
    for (Object[] c : cases) {
      int id = (Integer) c[0];
      Map<String, String> sent = filter(list, R.id.loan_filter_confirm, f -> {
        if (c[1] instanceof String) {
          AppHost.type(f, id, (String) c[1]);
        } else {
          AppHost.click(f, id);
          pick((Integer) c[1]);
        }
      });
      assertEquals(c[2] + " was sent", c[3], sent.get(c[2]));
      // copyOfRange with String[].class turns the expected titles from index 4 to the end into a
      // String list to compare with the rows.
      assertEquals(c[2] + " narrows", Arrays.asList(Arrays.copyOfRange(c, 4, c.length, String[].class)), rows(list));
    }
    // Seven filter screens were opened, yet the area list and the bank list were each requested
    // only once.
    assertEquals(1, BackendServer.store.requestsTo("/client/mainAreas.do").size());
    assertEquals(1, BackendServer.store.requestsTo("/client/bankList.do").size());
  }

  @Test
  public void theListReloadsOnlyWhenTheFilterComesBackChanged() {
    LoanListActivity list = productList();
    // Leaving by the back button returns nothing to act on, so no request is sent and the 10 rows
    // stay.
    assertNull(filter(list, R.id.banner_left_btn, f -> AppHost.type(f, R.id.loan_amount_edit, "600")));
    assertEquals(10, list.adapter.getCount());
    // Confirming amount 600 changes the filter and reloads the list.
    assertNotNull(filter(list, R.id.loan_filter_confirm, f -> AppHost.type(f, R.id.loan_amount_edit, "600")));
    // Confirming the same 600 again leaves the filter unchanged: no request is sent and the 4
    // filtered rows stay.
    assertNull(filter(list, R.id.loan_filter_confirm, f -> AppHost.type(f, R.id.loan_amount_edit, "600")));
    assertEquals(4, list.adapter.getCount());
  }

  @Test
  public void detailFromARowThenLoginThenApply() throws Exception {
    LoanListActivity list = productList();
    // One scroll brings in page 2, so position 19 is the last row of that page.
    scrollToEnd(list);
    shadowOf(list.loanListView).performItemClick(19);
    LoanDetailActivity detail = AppHost.next(list, LoanDetailActivity.class);
    assertEquals("上海浦东发展银行", AppHost.text(detail, R.id.detail_bank_name));
    assertEquals("浦发税金贷", AppHost.text(detail, R.id.detail_product_name));
    assertEquals("信用贷款", AppHost.text(detail, R.id.detail_product_type));
    assertEquals("300万元", AppHost.text(detail, R.id.detail_apply_amount));
    assertEquals("10万元～300万元", AppHost.text(detail, R.id.detail_apply_range));
    assertEquals("12" + detail.getString(R.string.month), AppHost.text(detail, R.id.detail_time_limit));
    assertEquals("先息后本", AppHost.text(detail, R.id.detail_pay_methods));
    assertEquals("身份证原件及复印件近6个月工资流水工作证明或劳动合同", AppHost.text(detail, R.id.detail_apply_material));
    ImageView logo = (ImageView) detail.findViewById(R.id.detail_bank_logo);
    // The detail's logo is a local drawable resource, not a downloaded bitmap.
    assertEquals(DrawableIds.logo13, shadowOf(logo.getDrawable()).getCreatedFromResId());

    // Logged out: Apply opens Login first and sends nothing.
    AppHost.click(detail, R.id.banner_right_btn);
    IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
    assertEquals(LoginActivity.class.getName(), started.intent.getComponent().getClassName());
    // Login is started with request code 2; no apply request has been sent yet.
    assertEquals(2, started.requestCode);
    assertTrue(BackendServer.store.requestsTo("/loan/apply.do").isEmpty());
    LoginActivity login = AppHost.open(LoginActivity.class, started.intent);
    AppHost.type(login, R.id.phone_num, "13800000000");
    AppHost.type(login, R.id.pwd, "123456");
    AppHost.click(login, R.id.login);
    assertTrue(login.isFinishing());
    // Delivering the login result lets the detail send the apply request without another tap.
    shadowOf(detail).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    AppHost.settle();

    AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(detail.getString(R.string.apply_success), dialogMessage());
    List<Map<String, String>> apps = BackendServer.store.applicationsOf("13800000000");
    // The phone now has two applications, and the one at index 0 is the one just made for product
    // P1020.
    assertEquals(2, apps.size());
    Map<String, String> app = apps.get(0);
    assertEquals("P1020", app.get("productId"));
    assertEquals("3", app.get("userType"));
    assertEquals("1", app.get("loanType"));
    assertEquals("300", app.get("applyAmount"));
    assertEquals("131", app.get("sourceType"));
    assertTrue(BackendServer.store.requestsTo("/loan/apply.do").get(0).secure);
    // Confirming the success dialog finishes the detail screen.
    done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertTrue(detail.isFinishing());
  }

  @Test
  public void applyWithoutLoginBackOutSendsNothingAndLoggedInGoesStraightToTheServer() throws Exception {
    LoanListActivity list = productList();
    shadowOf(list.loanListView).performItemClick(0);
    LoanDetailActivity detail = AppHost.next(list, LoanDetailActivity.class);
    AppHost.click(detail, R.id.banner_right_btn);
    IntentForResult started = shadowOf(detail).getNextStartedActivityForResult();
    LoginActivity login = AppHost.open(LoginActivity.class, started.intent);
    // Leaving login by its back button returns a result that must not trigger an apply.
    AppHost.click(login, R.id.banner_left_btn);
    shadowOf(detail).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    AppHost.settle();
    assertTrue(BackendServer.store.requestsTo("/loan/apply.do").isEmpty());

    VeldetroApplication app = VeldetroApplication.getInstance();
    Map<String, String> user = BackendServer.store.users.get("13800000000");
    // Marks the app as logged in with a token built from the store's user, skipping the login
    // screen.
    app.loginInfo = BackendServer.token(user);
    app.loggedIn = true;
    user.put("pwd", "654321"); // the password was changed elsewhere: the server refuses the old login
    // Drains the started-activity queue, so the check after the next tap sees only what that tap
    // starts.
    while (shadowOf(detail).getNextStartedActivity() != null) {}
    AppHost.click(detail, R.id.banner_right_btn);
    // With the stale token, the apply is refused by a "please log in" toast and no screen is
    // started.
    assertNull(shadowOf(detail).getNextStartedActivity());
    assertEquals("请先登录", AppHost.toast());
    // A token built from the updated user lets the next tap apply straight away. That gives two
    // apply requests in all: the refused one and this one.
    app.loginInfo = BackendServer.token(user);
    AppHost.click(detail, R.id.banner_right_btn);
    assertEquals(detail.getString(R.string.apply_success), dialogMessage());
    assertEquals("P1001", BackendServer.store.applicationsOf("13800000000").get(0).get("productId"));
    assertEquals(2, BackendServer.store.requestsTo("/loan/apply.do").size());
  }
}
