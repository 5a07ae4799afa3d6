/*
 * Walks the app from WelcomeActivity into the tabbed MyTabActivity against a stub backend. It
 * checks the home ad WebView and its fallback image, the eight-entry home grid, tab switching with
 * the banner title and highlighted icon, grid and "mine" dialog targets that change with login
 * state, and the back-key exit prompt. AppHost.freshStart runs before every test, and
 * AppHost.settle follows clicks so their effects can be asserted. BackendServer.store records
 * requests, which lets tests count ad fetches and show that cancelling exit sends nothing. Flags
 * such as adServed and loggedIn are set directly on shared objects to choose each branch.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ViewFlipper;
import com.veldetro.VeldetroApplication;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import stubserver.BackendServer;

/** The five tabs with their banner and icons, the home grid, the "mine" dialog, the ad page and the exit prompt. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
  /**
   * The URL the home WebView is expected to load; the stub server counts requests to its path.
   */
  private static final String AD = "http://img.portal.example/ad/index_android.html";
  /**
   * Tab icons in tab order: assertBanner expects the ICONS_ON entry at the current tab and the
   * plain ICONS entry at every other index.
   */
  private static final int[] ICONS_ON = {
    R.drawable.tab_home_on, R.drawable.tab_loan_on, R.drawable.tab_invest_on, R.drawable.tab_finance_on, R.drawable.tab_bank_on
  };
  private static final int[] ICONS = {R.drawable.tab_home, R.drawable.tab_loan, R.drawable.tab_invest, R.drawable.tab_finance, R.drawable.tab_bank};

  @Before
  public void startServer() {
    AppHost.freshStart();
  }

  private static MyTabActivity tabs() {
    // Opens the welcome screen and follows the activity it starts, which must be MyTabActivity.
    return AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
  }

  private static HomeActivity home(MyTabActivity tabs) {
    // The home screen is the embedded activity registered under "main" in the tab activity's
    // LocalActivityManager.
    return (HomeActivity) tabs.getLocalActivityManager().getActivity("main");
  }

  /** Taps grid entry {@code position} of the home screen. */
  private static void tapGrid(HomeActivity home, int position) {
    GridView grid = home.findViewById(R.id.more_layout);
    // performItemClick returns true only when an item click listener handled the tap, so the
    // assertion fails if the grid has none.
    assertTrue(grid.performItemClick(grid.getChildAt(position), position, position));
    AppHost.settle();
  }

  /** The banner's title and, for each tab, whether its icon is the highlighted one. */
  private static void assertBanner(MyTabActivity tabs, int current, String title) {
    assertEquals(title, AppHost.text(tabs, R.id.banner_text));
    for (int i = 0; i < ICONS.length; i++) {
      ImageView icon = tabs.getTabWidget().getChildTabViewAt(i).findViewById(R.id.image);
      // getCreatedFromResId compares the resource each icon drawable was built from, not the
      // drawable instance.
      assertEquals("icon of tab " + i, i == current ? ICONS_ON[i] : ICONS[i], shadowOf(icon.getDrawable()).getCreatedFromResId());
    }
  }

  private static AlertDialog pressBack(MyTabActivity tabs) {
    // The back key is sent through the decor view, and the tab screen must answer with the
    // TIP/IS_Exit dialog instead of finishing.
    tabs.getWindow().getDecorView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
    assertTrue(dialog.isShowing());
    assertEquals(tabs.getString(R.string.TIP), shadowOf(dialog).getTitle().toString());
    assertEquals(tabs.getString(R.string.IS_Exit), shadowOf(dialog).getMessage().toString());
    return dialog;
  }

  @Test
  public void homeGridAndTabsSwitchWithTheBannerTheAdLoadsAndBackAsksBeforeLeaving() {
    MyTabActivity tabs = tabs();
    HomeActivity home = home(tabs);
    assertTrue(tabs.getCurrentActivity() == home);
    assertBanner(tabs, 0, "");
    // Exactly one ad page fetch happens on startup.
    assertEquals(1, BackendServer.store.requestsTo("/ad/index_android.html").size());
    WebView ad = home.findViewById(R.id.home_ad);
    assertEquals(AD, shadowOf(ad).getLastLoadedUrl());
    // The test plays the WebView's part: a real WebView calls its client once the page has loaded.
    shadowOf(ad).getWebViewClient().onPageFinished(ad, AD);
    assertEquals(View.VISIBLE, ad.getVisibility());
    assertEquals(View.GONE, home.findViewById(R.id.home_ad_default).getVisibility());

    GridView grid = home.findViewById(R.id.more_layout);
    String[] names = home.getResources().getStringArray(R.array.home_txt);
    // Eight entries, each checked below against home_txt in order.
    assertEquals(8, grid.getAdapter().getCount());
    for (int i = 0; i < names.length; i++) {
      assertEquals(names[i], grid.getAdapter().getItem(i));
    }
    String[] titles = {"", tabs.getString(R.string.loan), tabs.getString(R.string.invest), tabs.getString(R.string.finance),
      tabs.getString(R.string.bank)};
    Class<?>[] screens = {HomeActivity.class, LoanActivity.class, InvestActivity.class, NewsActivity.class, TestMapActivity.class};
    // Grid entries 0–3 lead to tabs 1–4; each round first returns to the home tab so that home is
    // current and its grid can be tapped.
    for (int tab = 1; tab <= 4; tab++) {
      tabs.getTabWidget().getChildTabViewAt(0).performClick();
      AppHost.settle();
      assertBanner(tabs, 0, "");
      tapGrid(home, tab - 1);
      assertEquals(tab, tabs.getTabHost().getCurrentTab());
      assertTrue(screens[tab].isInstance(tabs.getCurrentActivity()));
      assertBanner(tabs, tab, titles[tab]);
    }
    tabs.getTabWidget().getChildTabViewAt(1).performClick();
    AppHost.settle();
    assertBanner(tabs, 1, titles[1]);

    // The request count is taken before back is pressed, so the cancel path can be shown to send
    // nothing.
    int sent = BackendServer.store.requests.size();
    AlertDialog exit = pressBack(tabs);
    exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
    AppHost.settle();
    assertFalse(exit.isShowing());
    assertFalse(tabs.isFinishing());
    assertEquals(sent, BackendServer.store.requests.size());
    // Confirming the second prompt finishes the tab activity.
    pressBack(tabs).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertTrue(tabs.isFinishing());
  }

  @Test
  public void withoutTheAdPageTheDefaultImageShows() {
    // The stub does not serve the ad page, so the fetch still happens but no URL is loaded into
    // the WebView and the default image stays visible.
    BackendServer.adServed = false;
    HomeActivity home = home(tabs());
    assertEquals(1, BackendServer.store.requestsTo("/ad/index_android.html").size());
    assertNull(shadowOf((WebView) home.findViewById(R.id.home_ad)).getLastLoadedUrl());
    assertEquals(View.GONE, home.findViewById(R.id.home_ad).getVisibility());
    assertEquals(View.VISIBLE, home.findViewById(R.id.home_ad_default).getVisibility());
  }

  @Test
  public void gridEntriesAndTheMineDialogOpenTheirScreensByLoginState() {
    MyTabActivity tabs = tabs();
    HomeActivity home = home(tabs);
    VeldetroApplication app = VeldetroApplication.getInstance();
    // While logged out, entry 4 opens ToolActivity, 7 opens MoreActivity and 5 opens
    // LoginActivity; entry 6 opens the mine dialog instead of a screen.
    tapGrid(home, 4);
    AppHost.next(home, ToolActivity.class);
    tapGrid(home, 7);
    AppHost.next(home, MoreActivity.class);
    tapGrid(home, 5);
    AppHost.next(home, LoginActivity.class);
    tapGrid(home, 6);
    Dialog mine = ShadowDialog.getLatestDialog();
    assertEquals(home.getString(R.string.my_loan), AppHost.text(mine.getWindow().getDecorView(), R.id.my_loan_me));
    // my_loan_me dismisses the dialog and, while logged out, starts LoginActivity.
    mine.getWindow().findViewById(R.id.my_loan_me).performClick();
    assertFalse(mine.isShowing());
    AppHost.next(home, LoginActivity.class);

    // With loggedIn set, entry 5 leads to UserInfoActivity and my_loan_me to MyLoanListActivity.
    app.loggedIn = true;
    tapGrid(home, 5);
    assertEquals(UserInfoActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    tapGrid(home, 6);
    ShadowDialog.getLatestDialog().getWindow().findViewById(R.id.my_loan_me).performClick();
    assertEquals(MyLoanListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

    // "My follows" opens the wealth tab on its followed list (logged out: the login button in its place).
    app.loggedIn = false;
    tapGrid(home, 6);
    mine = ShadowDialog.getLatestDialog();
    mine.getWindow().findViewById(R.id.my_invest_me).performClick();
    AppHost.settle();
    assertFalse(mine.isShowing());
    assertEquals(2, tabs.getTabHost().getCurrentTab());
    assertBanner(tabs, 2, tabs.getString(R.string.invest));
    InvestActivity invest = (InvestActivity) tabs.getCurrentActivity();
    // The invest flipper shows child 1, the followed list, with its login button visible because
    // the user is logged out; showMyInvest has been reset to false.
    assertEquals(1, ((ViewFlipper) invest.findViewById(R.id.invest_flipper)).getDisplayedChild());
    assertEquals(View.VISIBLE, invest.findViewById(R.id.invest_login_btn).getVisibility());
    assertFalse(app.showMyInvest);
  }
}
