/*
 * Exercises the Invest tab's wealth-product screens against the stub backend. It covers paging and
 * pull-to-top reloads of the product list, the filter screen and the parameters it sends, and the
 * followed list before and after login. It also covers the product detail: base info, income
 * calculator, follow and unfollow, branch search and routes. Each test starts from freshStart and
 * opens the tabs through investTab. Screens are then chained by reading the Intent each activity
 * started, with the test handing finished screens' results back through returnResult or
 * receiveResult. Server effects are checked through the store's recorded requests and follow sets.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.ViewFlipper;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.RouteOverlay;
import com.veldetro.VeldetroApplication;
import com.veldetro.adapter.InvestBaseInfoAdapter;
import com.veldetro.host.AppHost;
import com.veldetro.model.ProductInfo;
import com.veldetro.shuyinzi.R;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendServer;

/** Wealth products (list, filter, followed list) and the product detail, from the Invest tab. */
@RunWith(RobolectricTestRunner.class)
public class WealthJobsTest {
  /**
   * The key into the store's users map and the phone number logIn types; logIn pairs it with the
   * password "123456".
   */
  private static final String PHONE = "13800000000";
  /**
   * Path of the product-list request whose recorded parameters last() reads back.
   */
  private static final String LIST = "/financial/financialProductList.do";
  /**
   * Set by investTab so a test can pause and resume the tab screen around a login, as the system
   * would while the login screen is in front.
   */
  private ActivityController<MyTabActivity> tabs;

  @Before
  public void startServer() {
    AppHost.freshStart();
  }

  @Test
  public void productListPagesFilterAndFollowedList() throws Exception {
    // The follow is added on the server before the screen opens, so the followed list fetched
    // after login has exactly this one product.
    String userId = BackendServer.store.users.get(PHONE).get("userId");
    BackendServer.store.followsOf(userId).add("F2012");
    InvestActivity invest = investTab();
    ListView list = invest.findViewById(R.id.invest_list);
    // 25 products, the 5 featured ones first, 10 a page.
    assertEquals("1", BackendServer.store.requestsTo(LIST).get(0).params.get("pageNo"));
    // The first page holds 10 rows.
    assertEquals(10, list.getAdapter().getCount());
    View first = row(list, 0);
    assertEquals("工银财富稳利1号", AppHost.text(first, R.id.product_name));
    assertEquals("预期收益率：3.2%～3.6%", AppHost.text(first, R.id.product_profit));
    assertEquals("在售", AppHost.text(first, R.id.product_sale_status));
    // Row 0 is featured, so its label shows. Row 5 is the first plain product after the 5 featured
    // ones, and its label is INVISIBLE, not GONE.
    assertEquals(View.VISIBLE, first.findViewById(R.id.img_choiceness_label).getVisibility());
    assertEquals("工银添利宝", AppHost.text(row(list, 5), R.id.product_name));
    assertEquals(View.INVISIBLE, row(list, 5).findViewById(R.id.img_choiceness_label).getVisibility());
    // Building the rows asked for bank logos in the background; settle waits until those loads end
    // before the cache is checked.
    AppHost.settle(); // the logos the rows asked for
    // The cache key is the logo URL with the bank name URL-encoded as UTF-8, so this passes only
    // if a row requested exactly this URL.
    assertNotNull(VeldetroApplication.getInstance().imageCache.get(
        "http://img.finportal.example/banklogo/" + URLEncoder.encode("中国工商银行", "UTF-8") + ".png"));

    // scrollToEnd reports the last five rows visible and then an idle scroll, which makes the
    // activity request the next page.
    scrollToEnd(invest, list);
    assertEquals("2", last(LIST).get("pageNo"));
    assertEquals(20, list.getAdapter().getCount());
    // Pages are appended: row 0 is still the first product after page 2 arrives.
    assertEquals("工银财富稳利1号", AppHost.text(row(list, 0), R.id.product_name));
    scrollToEnd(invest, list);
    // The third page brings only the last 5 of the 25 products.
    assertEquals(25, list.getAdapter().getCount());
    // Harmless mistake: scrolling past the last page says so and asks nothing.
    int asked = BackendServer.store.requestsTo(LIST).size();
    scrollToEnd(invest, list);
    // The end of the data is announced with a toast, and the request count below proves no request
    // went out.
    assertEquals(invest.getString(R.string.no_more_data), AppHost.toast());
    assertEquals(asked, BackendServer.store.requestsTo(LIST).size());

    // Filter: 保本, start amount up to 5万元, 1～3个月, 在售, 中国农业银行.
    AppHost.click(invest, R.id.invest_filter);
    // Each pick below opens that field's choice dialog and selects the entry with the given text.
    InvestFilterActivity filter = AppHost.next(invest, InvestFilterActivity.class);
    pick(filter, R.id.is_capital_preservation, "保本");
    pick(filter, R.id.start_sales_amount, "5万元");
    pick(filter, R.id.limit_time, "1～3个月");
    pick(filter, R.id.sales_status, "在售");
    pick(filter, R.id.bank_name, "中国农业银行"); // loads the banks first
    AppHost.click(filter, R.id.invest_filter_confirm);
    // Handing the filter's result back makes the list reload from page 1 with the chosen values.
    returnResult(filter, invest);
    Map<String, String> sent = last(LIST);
    // The six values are compared as one list, so a failure shows them all. pageNo "1" shows that
    // a new filter restarts paging.
    assertEquals(Arrays.asList("1", "50000", "2", "1", "3", "1"), Arrays.asList(sent.get("isCapitalPreservation"),
        sent.get("startSalesAmount"), sent.get("limitTime"), sent.get("salesStatus"), sent.get("bankId"), sent.get("pageNo")));
    // term code 2 = 31..90 days; only F2005 (保本, 50000元, 60 days, on sale, bank 3) is left
    assertEquals(1, list.getAdapter().getCount());
    assertEquals("安心得利", AppHost.text(row(list, 0), R.id.product_name));

    // Followed list: logged out it offers login; after login it shows the user's follows.
    AppHost.click(invest, R.id.my_invest_list_tab);
    // Child 1 of the flipper is the followed-list page, shown after the tab click.
    assertEquals(1, ((ViewFlipper) invest.findViewById(R.id.invest_flipper)).getDisplayedChild());
    assertEquals(View.VISIBLE, invest.findViewById(R.id.invest_login_btn).getVisibility());
    assertEquals(View.GONE, invest.findViewById(R.id.my_invest_list).getVisibility());
    AppHost.click(invest, R.id.invest_login_btn);
    // No result is handed back from the login. The followed list appears only after the resume and
    // a settle, so its reload hangs on the tab screen being resumed.
    tabs.pause();
    logIn(AppHost.next(invest, LoginActivity.class));
    tabs.resume();
    AppHost.settle();
    assertEquals(View.GONE, invest.findViewById(R.id.invest_login_btn).getVisibility());
    ListView mine = invest.findViewById(R.id.my_invest_list);
    assertEquals(View.VISIBLE, mine.getVisibility());
    assertEquals(1, mine.getAdapter().getCount());
    // The one row is the product followed on the server at the start of the test.
    assertEquals("花旗结构性存款", AppHost.text(row(mine, 0), R.id.product_name));
  }

  @Test
  public void productDetailTabsCalculatorFollowAndBranches() {
    InvestActivity invest = investTab();
    ListView list = invest.findViewById(R.id.invest_list);
    // Item 0 is the first featured product, the one the follow later records.
    shadowOf(list).performItemClick(0);
    InvestDetailActivity detail = AppHost.next(invest, InvestDetailActivity.class);
    ListView base = detail.findViewById(R.id.invest_base_list);
    // The base tab lists 11 rows for this product.
    assertEquals(11, base.getAdapter().getCount());
    assertEquals("工银财富稳利1号", AppHost.text(row(base, 0), R.id.invest_base_info_txt));
    assertEquals("所属银行", AppHost.text(row(base, 2), R.id.invest_base_info_title));
    assertEquals("中国工商银行", AppHost.text(row(base, 2), R.id.invest_base_info_txt));
    assertEquals("2024-03-01至2024-03-07", AppHost.text(row(base, 7), R.id.invest_base_info_txt));
    assertEquals("2024-03-08至2024-06-06", AppHost.text(row(base, 8), R.id.invest_base_info_txt)); // + 90 days
    assertEquals("50000元", AppHost.text(row(base, 9), R.id.invest_base_info_txt));
    // The adapter is called directly with a hand-made ProductInfo to check the profit-period row,
    // since no seeded product carries such an end text.
    ProductInfo percent = new ProductInfo(); // a profitDateEnd text with a percent sign is shown as sent
    percent.setProfitDateStart("2024-03-08");
    percent.setProfitDateEnd("年化达5%后终止");
    assertEquals("2024-03-08至年化达5%后终止",
        AppHost.text(new InvestBaseInfoAdapter(detail, percent).getView(8, null, base), R.id.invest_base_info_txt));

    // Follow while logged out: Login first, then the follow goes through.
    AppHost.click(detail, R.id.banner_right_btn);
    LoginActivity login = AppHost.next(detail, LoginActivity.class);
    logIn(login);
    // Handing RESULT_OK back to the detail lets it send the follow it held back. The settle then
    // waits for that request.
    shadowOf(detail).receiveResult(login.getIntent(), Activity.RESULT_OK, null);
    AppHost.settle();
    assertEquals(detail.getString(R.string.focus_success), AppHost.toast());
    String userId = BackendServer.store.users.get(PHONE).get("userId");
    // The follow set's text shows that exactly one id was added.
    assertEquals("[F2001]", BackendServer.store.followsOf(userId).toString());
    AppHost.click(detail, R.id.banner_left_btn);
    // Leaving the detail and handing its result back refreshes the followed list, which now shows
    // the product.
    returnResult(detail, invest);
    ListView mine = invest.findViewById(R.id.my_invest_list);
    assertEquals("工银财富稳利1号", AppHost.text(row(mine, 0), R.id.product_name));

    // The followed row opens the detail again, in the followed state.
    shadowOf(mine).performItemClick(0);
    detail = AppHost.next(invest, InvestDetailActivity.class);
    AppHost.click(detail, R.id.invest_detail_explain_tab);
    assertEquals("国债、央行票据、银行间存款", AppHost.text(detail, R.id.invest_target));
    assertEquals("3.6%", AppHost.text(detail, R.id.highest_income));
    assertEquals("3.2%", AppHost.text(detail, R.id.actual_income));
    // The time field is taken as years by the calculator, per the formula shown further down. With
    // the amount left empty, the result field stays blank.
    AppHost.type(detail, R.id.explain_time, "2");
    AppHost.click(detail, R.id.explain_calculate); // amount left empty
    assertEquals(detail.getString(R.string.calculate_explain_failed), AppHost.toast());
    assertEquals("", AppHost.text(detail, R.id.exlpain_income));
    AppHost.type(detail, R.id.explain_amount, "10000");
    AppHost.click(detail, R.id.explain_calculate);
    // amount × years × highest income % = 10000 × 2 × 3.6 / 100 = 720
    assertEquals("预期收益：720.00元", AppHost.text(detail, R.id.exlpain_income));
    AppHost.click(detail, R.id.invest_detail_condition_tab);
    assertEquals("年0.20%", AppHost.text(detail, R.id.management_fee));
    assertEquals("是", AppHost.text(detail, R.id.is_auto_termination_by_bank));
    assertEquals("产品存续期内投资者不得提前赎回", AppHost.text(detail, R.id.early_redemption_condition));

    // Buy tab: 中国工商银行 branches within 5 km of the default position 39.9150,116.4040 (北京),
    // nearest first; haversine on 6378137 m: 东单 39.9128,116.4178 -> 1203 m, 建国门 39.9071,116.4270 -> 2151 m.
    AppHost.click(detail, R.id.invest_detail_buy_tab);
    assertEquals("北京", AppHost.text(detail, R.id.map_city_name));
    ListView banks = detail.findViewById(R.id.search_bank_list);
    // Only two branches fall inside the 5 km radius.
    assertEquals(2, banks.getAdapter().getCount());
    assertEquals("中国工商银行北京东单支行", AppHost.text(row(banks, 0), R.id.map_bank_name));
    assertEquals("1203米", AppHost.text(row(banks, 0), R.id.map_distance));
    assertEquals("2151米", AppHost.text(row(banks, 1), R.id.map_distance));
    // Tapping a branch starts the route search; settle waits for its answer.
    shadowOf(banks).performItemClick(0);
    AppHost.settle();
    assertEquals("中国工商银行北京东单支行", AppHost.text(detail, R.id.route_name));
    // A pattern is used because the bus line, stop count and walking metres vary. The message
    // argument shows the real text on failure.
    assertTrue(AppHost.text(detail, R.id.route_msg),
        AppHost.text(detail, R.id.route_msg).matches("在起点附近站乘坐公交\\d+路，经过\\d+站\n在终点附近站下车，步行\\d+米\n"));
    // The branch lies east and south: east first, then a right turn south.
    MapJobsTest.driveAndWalk(detail, "东", "右转，向南");
    ViewFlipper maps = detail.findViewById(R.id.map_flipper);
    MapView mapView = detail.findViewById(R.id.map_view);
    // Each round shows the walk on the map, then backs out to flipper child 1, the walk text. This
    // proves the toggle works more than once.
    for (int i = 0; i < 2; i++) { // the walk on the map, back to its text, and on the map again
      AppHost.click(detail, R.id.route_2_map);
      assertTrue(mapView.getOverlays().contains(detail.walkingOverlay));
      detail.onBackPressed();
      assertEquals(1, maps.getDisplayedChild());
    }
    detail.onBackPressed(); // from the walk text to the branches, and the route leaves the map
    assertEquals(0, maps.getDisplayedChild());
    // Back on the map after leaving the route, no RouteOverlay remains.
    AppHost.click(detail, R.id.list_2_map);
    assertNull(MapJobsTest.overlay(mapView, RouteOverlay.class));

    // Unfollow, then leave: the server and the followed list both lose it.
    AppHost.click(detail, R.id.invest_detail_base_tab);
    // An unchanged count at the end proves the followed list dropped the product locally on
    // return, without asking the server again.
    int asked = BackendServer.store.requestsTo("/financial/userProductList.do").size();
    AppHost.click(detail, R.id.banner_right_btn);
    assertEquals(detail.getString(R.string.un_focus_success), AppHost.toast());
    assertTrue(BackendServer.store.followsOf(userId).isEmpty());
    AppHost.click(detail, R.id.banner_left_btn);
    returnResult(detail, invest);
    assertEquals(0, mine.getAdapter().getCount());
    assertEquals(asked, BackendServer.store.requestsTo("/financial/userProductList.do").size());
  }

  @Test
  public void pullToTopReloadsFirstPageAndAnUnchangedFilterSendsNothing() {
    InvestActivity invest = investTab();
    ListView list = invest.findViewById(R.id.invest_list);
    scrollToEnd(invest, list);
    assertEquals(20, list.getAdapter().getCount());
    // A first visible row of 0 followed by an idle scroll is taken as a pull to the top. Page 1 is
    // fetched again and the appended page 2 is dropped.
    invest.onScroll(list, 0, 5, 20);
    invest.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    AppHost.settle();
    assertEquals("1", last(LIST).get("pageNo"));
    assertEquals(10, list.getAdapter().getCount());

    int asked = BackendServer.store.requestsTo(LIST).size();
    AppHost.click(invest, R.id.invest_filter);
    InvestFilterActivity filter = AppHost.next(invest, InvestFilterActivity.class);
    pick(filter, R.id.sales_status, "预售");
    // Backing out does not apply the pick, and confirming an empty filter later changes nothing.
    // Neither sends a list request.
    AppHost.click(filter, R.id.banner_left_btn); // backed out: the choice is dropped
    returnResult(filter, invest);
    AppHost.click(invest, R.id.invest_filter);
    filter = AppHost.next(invest, InvestFilterActivity.class);
    AppHost.click(filter, R.id.invest_filter_confirm); // nothing picked: the same (empty) filter
    returnResult(filter, invest);
    assertEquals(asked, BackendServer.store.requestsTo(LIST).size());
    assertEquals(10, list.getAdapter().getCount());
  }

  @Test
  public void anExpiredLoginIsReportedByFollowedListAndFollow() throws Exception {
    Map<String, String> user = BackendServer.store.users.get(PHONE);
    // The stored token and the autoLogin flag make the app log in by itself on start. The password
    // is changed on the server afterwards, so the app must report the login as expired.
    VeldetroApplication.getInstance().getPreferences().edit()
        .putString("loginInfo", BackendServer.token(user)).putBoolean("autoLogin", true).commit();
    user.put("pwd", "changed-elsewhere");
    InvestActivity invest = investTab();
    assertEquals("登录已失效，请重新登录", AppHost.toast());
    // With the login rejected, the followed list stays empty.
    assertEquals(0, ((ListView) invest.findViewById(R.id.my_invest_list)).getAdapter().getCount());
    shadowOf((ListView) invest.findViewById(R.id.invest_list)).performItemClick(0);
    InvestDetailActivity detail = AppHost.next(invest, InvestDetailActivity.class);
    AppHost.click(detail, R.id.banner_right_btn);
    // Follow asks for a login without opening one, and no follow reaches the server.
    assertEquals("请先登录", AppHost.toast());
    assertTrue(BackendServer.store.followsOf(user.get("userId")).isEmpty());
    AppHost.click(detail, R.id.banner_left_btn);
    // Leaving a detail where nothing changed returns RESULT_CANCELED.
    assertEquals(Activity.RESULT_CANCELED, shadowOf(detail).getResultCode());
  }

  @Test
  public void buyTabReportsNoBranchNearbyAndNoLocationFix() {
    InvestActivity invest = investTab();
    ListView list = invest.findViewById(R.id.invest_list);
    shadowOf(list).performItemClick(4); // 平安财富-安盈: no 平安银行 branch in the map data
    InvestDetailActivity detail = AppHost.next(invest, InvestDetailActivity.class);
    // Clearing earlier toasts means the assertion can only pass on a toast caused by the buy-tab
    // click.
    ShadowToast.reset();
    AppHost.click(detail, R.id.invest_detail_buy_tab);
    assertEquals("附近没有搜索的该银行！", AppHost.toast());
    // When no branch is found, the list gets no adapter at all.
    assertNull(((ListView) detail.findViewById(R.id.search_bank_list)).getAdapter());

    // The map.location property set to "none" makes the map give no location fix. The finally
    // block clears it so later tests locate normally.
    System.setProperty("map.location", "none");
    try {
      shadowOf(list).performItemClick(0);
      detail = AppHost.next(invest, InvestDetailActivity.class);
      AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
      // The location error appears as an alert as soon as the detail opens, before the buy tab is
      // touched.
      assertEquals(detail.getString(R.string.location_error), shadowOf(alert).getMessage().toString());
      AppHost.click(detail, R.id.invest_detail_buy_tab);
      assertNull(((ListView) detail.findViewById(R.id.search_bank_list)).getAdapter());
    } finally {
      System.clearProperty("map.location");
    }
  }

  /** Cancelling the wait drops the detail, follow or unfollow request; leaving the detail stops locating. */
  @Test
  public void cancelledDetailRequestsAreDroppedAndLeavingStopsLocating() {
    InvestActivity invest = investTab();
    // Logging in first means the follow button sends its request at once, without opening the
    // login screen.
    logIn(AppHost.open(LoginActivity.class));
    shadowOf((ListView) invest.findViewById(R.id.invest_list)).performItemClick(0);
    // The detail is built by hand from the started Intent, not through AppHost.open. That keeps
    // its controller for the final destroy, and no settle runs before the wait is cancelled.
    Intent open = shadowOf(invest).getNextStartedActivity();
    ActivityController<InvestDetailActivity> screen;
    System.setProperty("map.location", "none"); // no fix: the detail keeps listening for one
    try {
      synchronized (BackendServer.store) { // the server answers once the wait is cancelled
        screen = Robolectric.buildActivity(InvestDetailActivity.class, open).setup();
        cancelWait(screen.get());
      }
    } finally {
      System.clearProperty("map.location");
    }
    InvestDetailActivity detail = screen.get();
    AppHost.settle();
    // The detail answer arrived after the cancel and was dropped, so the income field was never
    // filled.
    assertEquals("", AppHost.text(detail, R.id.highest_income));
    ShadowToast.reset();
    for (int i = 0; i < 3; i++) { // follow cancelled, follow, unfollow cancelled
      synchronized (BackendServer.store) {
        assertTrue(detail.findViewById(R.id.banner_right_btn).performClick());
        if (i != 1) {
          cancelWait(detail);
        }
      }
      AppHost.settle();
      // Toasts add up since the reset. Round 0's cancelled follow shows none, round 1's follow
      // shows one, and round 2's cancelled unfollow adds none.
      assertEquals(i == 0 ? 0 : 1, ShadowToast.shownToastCount());
    }
    assertEquals(detail.getString(R.string.focus_success), AppHost.toast());
    MyLocationOverlay me = MapJobsTest.overlay((MapView) detail.findViewById(R.id.map_view), MyLocationOverlay.class);
    // Destroying the screen must switch off both location and compass on its MyLocationOverlay.
    screen.pause().stop().destroy();
    assertFalse(me.isMyLocationEnabled() || me.isCompassEnabled());
  }

  /**
   * Cancels the detail's progress dialog, then idles the main looper so its cancel handling runs
   * before the server is let go.
   */
  private static void cancelWait(InvestDetailActivity detail) {
    detail.progressDialog.cancel();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /**
   * Opens the welcome screen through AppHost, so start-up requests finish, then builds the tab
   * screen from its Intent and keeps the controller in the tabs field. Tab 2 is the Invest tab;
   * the settle waits for its first list page.
   */
  private InvestActivity investTab() {
    Intent start = shadowOf(AppHost.open(WelcomeActivity.class)).getNextStartedActivity();
    tabs = Robolectric.buildActivity(MyTabActivity.class, start).setup();
    tabs.get().getTabHost().setCurrentTab(2);
    AppHost.settle();
    return (InvestActivity) tabs.get().getCurrentActivity();
  }

  /**
   * The login screen finishing is the proof that the credentials were accepted.
   */
  private static void logIn(LoginActivity login) {
    AppHost.type(login, R.id.phone_num, PHONE);
    AppHost.type(login, R.id.pwd, "123456");
    AppHost.click(login, R.id.login);
    assertTrue(login.isFinishing());
  }

  /** Hands what {@code from} finished with to the screen that started it. */
  private static void returnResult(Activity from, Activity to) {
    // Requiring the screen to be finishing means its result code and Intent are final before they
    // are handed over.
    assertTrue(from.isFinishing());
    shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    AppHost.settle();
  }

  /**
   * Opens the field's choice dialog, clicks the entry with the given text, and checks that the
   * field now shows it.
   */
  private static void pick(Activity activity, int field, String item) {
    AppHost.click(activity, field);
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    List<CharSequence> items = Arrays.asList(shadowOf(dialog).getItems());
    shadowOf(dialog).clickOnItem(items.indexOf(item));
    assertEquals(item, AppHost.text(activity, field));
  }

  /**
   * For 10 rows this reports rows 5 to 9 visible out of 10, so the last row is on screen when the
   * scroll goes idle.
   */
  private static void scrollToEnd(InvestActivity invest, ListView list) {
    int count = list.getAdapter().getCount();
    invest.onScroll(list, count - 5, 5, count);
    invest.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    AppHost.settle();
  }

  /**
   * Builds a fresh row with no reusable view, so the text reflects the adapter's data now,
   * whatever is laid out on screen.
   */
  private static View row(ListView list, int position) {
    return list.getAdapter().getView(position, null, list);
  }

  /**
   * Parameters of the most recent request to path. An empty log fails here with an index error.
   */
  private static Map<String, String> last(String path) {
    List<stubserver.BackendStore.Request> requests = BackendServer.store.requestsTo(path);
    return requests.get(requests.size() - 1).params;
  }
}
