/*
 * Exercises the news tab (tab 3 of MyTabActivity), FinanceDetailActivity and the paged
 * FinanceActivity against BackendServer, whose store holds the news table and records every
 * request. The sent helper reads the parameters of the newest getNewsById.do request, and the
 * checks show a flag of "1" with the oldest id shown loading older items (id "0" on the first
 * load) and "2" with the newest id asking for newer ones. Gestures are simulated: pull drags down
 * the list and scrollToEnd selects the last row, which sets off loading more. Stopping and
 * restarting the server covers failures.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendServer;
import stubserver.BackendStore;

/** The news tab (pull to refresh, load more), the news detail with share, and the paged news list. */
@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {
  /**
   * The path whose recorded requests sent() reads.
   */
  private static final String BY_ID = "/loan/getNewsById.do";

  @Before
  public void startServer() {
    // Each test starts from a fresh app and backend.
    AppHost.freshStart();
  }

  /** A finger drag over the view from y0 to y1, held still before lifting (so no fling). */
  static void drag(View view, float y0, float y1) {
    long t = SystemClock.uptimeMillis();
    float x = view.getWidth() / 2f;
    view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y0, 0));
    // Ten moves, 20 ms apart and evenly spaced. In pull each step is 29.5 px, from 5 down to 300.
    for (int i = 1; i <= 10; i++) {
      view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y0 + (y1 - y0) * i / 10, 0));
    }
    // Holding still at y1 until well after the last move keeps the velocity at lift near zero.
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, x, y1, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(t, t + 1200, MotionEvent.ACTION_UP, x, y1, 0));
    AppHost.settle();
  }

  static void pull(ListView list) {
    // Drags downward from near the top of the list.
    drag(list, 5, 300);
  }

  static void scrollToEnd(ListView list) {
    // Selecting the last position brings the list's end into view.
    list.setSelection(list.getCount() - 1);
    AppHost.settle();
  }

  static String title(ListView list, int position) {
    // Builds a fresh row view, so offscreen rows can be read too.
    return AppHost.text(list.getAdapter().getView(position, null, list), R.id.finance_list_title);
  }

  static Bitmap bitmap(View image) {
    // Throws ClassCastException unless the image holds a BitmapDrawable.
    return ((BitmapDrawable) ((ImageView) image).getDrawable()).getBitmap();
  }

  static String sent(String key) {
    List<BackendStore.Request> all = BackendServer.store.requestsTo(BY_ID);
    // Throws if there has been no request yet.
    return all.get(all.size() - 1).params.get(key);
  }

  static Map<String, String> news(String id) {
    for (Map<String, String> row : BackendServer.store.table("news")) {
      // Finds a seeded row by contentId. The AssertionError names any id that is missing.
      if (row.get("contentId").equals(id)) {
        return row;
      }
    }
    throw new AssertionError(id);
  }

  static MyTabActivity start() {
    return AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
  }

  static NewsActivity newsTab(MyTabActivity tabs) {
    tabs.getTabHost().setCurrentTab(3);
    AppHost.settle();
    return (NewsActivity) tabs.getCurrentActivity();
  }

  @Test
  public void newsTabRefreshesPagesAndOpensSharableDetail() {
    NewsActivity tab = newsTab(start());
    ListView list = tab.findViewById(R.id.news_list);
    // Every assertion here runs against BackendServer; nothing is faked inside the screens.
    assertEquals(11, list.getCount()); // the pull header, then the newest ten
    assertEquals(news("9030").get("title"), title(list, 1));
    assertEquals("2024-03-04", AppHost.text(list.getChildAt(1), R.id.news_release_date));
    // Thumbnails in the list are 160 px wide.
    assertEquals(160, bitmap(list.getChildAt(1).findViewById(R.id.finance_list_image)).getWidth());
    assertEquals("1", sent("flag"));
    // The first load asks for older items from id "0".
    assertEquals("0", sent("id"));

    Map<String, String> fresh = BackendServer.store.addNews("央行发布新规", "新规摘要", "<p>新规<b>全文</b></p>", true);
    pull(list);
    // A pull asks for items newer than 9030, the newest shown.
    assertEquals("2", sent("flag"));
    assertEquals("9030", sent("id"));
    // The header plus eleven items.
    assertEquals(12, list.getCount());
    assertEquals("央行发布新规", title(list, 1));
    pull(list); // nothing newer
    // The second pull asks from the added item's id, the new newest.
    assertEquals(fresh.get("contentId"), sent("id"));
    assertEquals(tab.getString(R.string.no_update_data), AppHost.toast());
    assertEquals(12, list.getCount());

    // Each load-more sends the oldest id shown. After 9021 and 9011 each bring ten items, 9001
    // brings none: 1 + 11 + 10 + 10 gives 32 rows.
    for (String oldest : new String[] {"9021", "9011", "9001"}) {
      scrollToEnd(list);
      assertEquals("1", sent("flag"));
      assertEquals(oldest, sent("id"));
    }
    assertEquals(32, list.getCount());
    assertEquals(news("9001").get("title"), title(list, 31));
    assertEquals(tab.getString(R.string.no_more_data), AppHost.toast());
    // Once no more data is reported, reaching the end sends no further request.
    int requests = BackendServer.store.requestsTo(BY_ID).size();
    scrollToEnd(list);
    assertEquals(requests, BackendServer.store.requestsTo(BY_ID).size());

    list.setSelection(0);
    AppHost.settle();
    // Position 1 is the item added above, the newest one.
    shadowOf(list).performItemClick(1);
    FinanceDetailActivity detail = AppHost.next(tab, FinanceDetailActivity.class);
    assertEquals("央行发布新规", AppHost.text(detail, R.id.finance_detail_title));
    // The HTML tags of the body are removed, leaving only its text.
    assertEquals("新规全文", AppHost.text(detail, R.id.finance_detail_text).trim());
    assertEquals(detail.getString(R.string.news_detail_subhead, "本站", fresh.get("releaseDate")),
        AppHost.text(detail, R.id.finance_detail_subhead));
    View image = detail.findViewById(R.id.finance_detail_image);
    assertEquals(image.getWidth(), bitmap(image).getWidth()); // the 480x270 picture, scaled to the view
    // The height follows the 480:270 ratio. A 480 px wide view gives 270.
    assertEquals(image.getWidth() * 270 / 480, bitmap(image).getHeight());
    // The banner's right button shares the title through a chooser.
    AppHost.click(detail, R.id.banner_right_btn);
    Intent chooser = shadowOf(detail).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, share.getAction());
    assertEquals("text/plain", share.getType());
    assertEquals(detail.getString(R.string.finance_share, "央行发布新规"), share.getStringExtra(Intent.EXTRA_TEXT));

    // The paged list, started by explicit Intent, pages the same news.
    ShadowToast.reset();
    FinanceActivity paged = AppHost.open(FinanceActivity.class, new Intent(tab, FinanceActivity.class));
    ListView pages = paged.findViewById(R.id.finance_list_view);
    // The paged list has no header, so its first page is ten items with the newest first.
    assertEquals(10, pages.getCount());
    assertEquals("央行发布新规", title(pages, 0));
    // Drags up repeatedly until a toast appears, stopping after 40 drags.
    for (int i = 0; i < 40 && ShadowToast.shownToastCount() == 0; i++) {
      drag(pages, 300, 10);
    }
    assertEquals(paged.getString(R.string.no_more_data), AppHost.toast());
    // All 31 items: the added one, then 9030 down to 9001.
    assertEquals(31, pages.getCount());
    assertEquals(news("9030").get("title"), title(pages, 1));
    assertEquals(news("9001").get("title"), title(pages, 30));
    // A row tap starts the detail screen with the item's contentId as an extra.
    shadowOf(pages).performItemClick(pages.getFirstVisiblePosition());
    Intent open = shadowOf(paged).getNextStartedActivity();
    assertEquals(FinanceDetailActivity.class.getName(), open.getComponent().getClassName());
    assertTrue(open.getStringExtra("contentId").matches("90\\d\\d"));
  }

  /** Each of the three loads, failing for want of the server, shows network_error and can be done again. */
  @Test
  public void failedNewsLoadsShowNetworkErrorAndCanBeRetried() {
    MyTabActivity tabs = start();
    // The server is stopped before the tab opens, so its first load fails.
    BackendServer.stop();
    NewsActivity tab = newsTab(tabs);
    ListView list = tab.findViewById(R.id.news_list);
    assertEquals(tab.getString(R.string.network_error), AppHost.toast());
    // Whatever dialog the tab showed last is closed after the failure.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    assertEquals(0, list.getCount());

    BackendServer.start();
    tabs.getTabHost().setCurrentTab(0);
    // Leaving the tab and coming back runs the first load again.
    newsTab(tabs); // the first load is done again on the next visit
    assertEquals(11, list.getCount());

    BackendServer.stop();
    ShadowToast.reset();
    pull(list);
    assertEquals(tab.getString(R.string.network_error), AppHost.toast());
    // After a failed pull the header returns to its pull prompt.
    assertTrue(((TextView) list.getChildAt(0)).getText().toString().startsWith("下拉刷新"));
    BackendServer.start();
    BackendServer.store.addNews("央行发布新规", "新规摘要", "<p>新规</p>", false);
    pull(list);
    // The retried pull adds the one new item.
    assertEquals(12, list.getCount());

    BackendServer.stop();
    ShadowToast.reset();
    scrollToEnd(list);
    assertEquals(tab.getString(R.string.network_error), AppHost.toast());
    BackendServer.start();
    scrollToEnd(list);
    // A retried load-more adds ten items to the 12 rows: 22.
    assertEquals(22, list.getCount());
  }

  /** The app left while the news tab's first load runs: the late answer is dropped, no thread dies. */
  @Test
  public void newsAnsweredAfterTheTabIsDestroyedIsDropped() {
    MyTabActivity tabs = start();
    List<Throwable> died = new ArrayList<>();
    Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
    // Collects exceptions from any thread that dies, in place of the default handler.
    Thread.setDefaultUncaughtExceptionHandler((thread, e) -> died.add(e));
    try {
      synchronized (BackendServer.store) { // the server answers once the screens are gone
        tabs.getTabHost().setCurrentTab(3);
        AppHost.closeAll();
      }
      AppHost.settle();
    } finally {
      // The previous handler is put back even if the test fails.
      Thread.setDefaultUncaughtExceptionHandler(before);
    }
    // The tab made exactly one request before it was closed.
    assertEquals(1, BackendServer.store.requestsTo(BY_ID).size());
    // Comparing the list's text shows any exception in the failure message.
    assertEquals("[]", died.toString());
  }

  /** A news item gone by the time its detail opens: the server's message, and an empty detail. */
  @Test
  public void detailOfWithdrawnNewsShowsTheServerMessage() {
    NewsActivity tab = newsTab(start());
    // The item is removed from the store after the list has loaded but before its detail is asked
    // for.
    BackendServer.store.table("news").remove(news("9030"));
    // Row 1 is item 9030, the one just removed.
    shadowOf((ListView) tab.findViewById(R.id.news_list)).performItemClick(1);
    FinanceDetailActivity detail = AppHost.next(tab, FinanceDetailActivity.class);
    assertEquals("资讯不存在", AppHost.toast());
    assertEquals("", AppHost.text(detail, R.id.finance_detail_title));
    assertEquals("", AppHost.text(detail, R.id.finance_detail_subhead));
  }

  /** The paged list: a failed load can be repeated by a later visit, and a loaded list is not reloaded. */
  @Test
  public void pagedNewsLoadsOnResumeUntilItHasLoaded() {
    BackendServer.stop();
    ActivityController<FinanceActivity> screen = Robolectric.buildActivity(FinanceActivity.class).setup();
    AppHost.settle();
    FinanceActivity paged = screen.get();
    ListView pages = paged.findViewById(R.id.finance_list_view);
    assertEquals(paged.getString(R.string.network_error), AppHost.toast());
    assertEquals(0, pages.getCount());
    BackendServer.start();
    // Resuming after the failure loads the first page.
    screen.pause().resume();
    AppHost.settle();
    assertEquals(10, pages.getCount());
    screen.pause().resume();
    AppHost.settle();
    // Only one request is recorded, so the second resume sent none once the list had loaded.
    assertEquals(1, BackendServer.store.requestsTo("/loan/newsList.do").size());
    assertEquals(10, pages.getCount());
  }

  /** A visit back while the first page is on its way: the running load gives way, and the page shows once. */
  @Test
  public void pagedNewsResumedDuringALoadShowsThePageOnce() {
    ActivityController<FinanceActivity> screen;
    synchronized (BackendServer.store) { // the server answers after the resume
      screen = Robolectric.buildActivity(FinanceActivity.class).setup();
      screen.pause().resume();
    }
    AppHost.settle();
    // The resume sends a second request while the first is still waiting for its answer.
    assertEquals(2, BackendServer.store.requestsTo("/loan/newsList.do").size());
    // The list holds ten rows, not twenty, so the page was added only once.
    assertEquals(10, ((ListView) screen.get().findViewById(R.id.finance_list_view)).getCount());
  }
}
