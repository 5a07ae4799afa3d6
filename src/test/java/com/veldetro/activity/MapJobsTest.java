/*
 * Drives the bank map screens end to end under Robolectric: the map tab of MyTabActivity, reached
 * through WelcomeActivity, and BankActivity with its city picker, which opens BankMapActivity.
 * Each test starts from AppHost.freshStart and reads the screens back through small helpers: rows
 * turns a branch list into one comparable string, pick and searchBank drive dialogs, overlay finds
 * a map overlay by type, and tapMarker and driveAndWalk cover map taps and route texts. The
 * map.location system property sets the position, and "none" makes locating fail. The @After
 * method clears it so that the next test sees the default position again.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Point;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;
import com.baidu.mapapi.MKPoiInfo;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.Overlay;
import com.baidu.mapapi.RouteOverlay;
import com.baidu.mapapi.TransitOverlay;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import com.veldetro.view.MarkerOverlay;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The bank map tab and the bank search by city. The map search answers from
 * stubs/resources/com/baidu/mapapi/branches.txt; the position is its default, 39.9150,116.4040 in
 * Beijing. Distances the app shows (earth radius 6378137 m) were worked out by hand from that table.
 */
@RunWith(RobolectricTestRunner.class)
public class MapJobsTest {
  /**
   * Bus directions as two lines, each ending in a newline. The line number, stop count and walking
   * metres are left open as \d+, and matches() must cover the whole text.
   */
  private static final String BUS = "在起点附近站乘坐公交\\d+路，经过\\d+站\n在终点附近站下车，步行\\d+米\n";
  /**
   * The first row of every nearby list sorted by distance, whatever the range; it is also used as
   * a prefix.
   */
  private static final String NEAREST = "中国建设银行北京南池子支行 429米";

  @Before
  public void startServer() {
    AppHost.freshStart();
  }

  @After
  public void defaultPosition() {
    // Runs even when a test fails midway, so a "none" set by one test cannot leave locating off
    // for the next.
    System.clearProperty("map.location");
  }

  /** The rows of a branch list as "name distance", joined by ", ". */
  static String rows(ListView list) {
    // Rows are read from adapter views built fresh with a null convertView, so the result does not
    // depend on which rows the list has laid out.
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < list.getAdapter().getCount(); i++) {
      View row = list.getAdapter().getView(i, null, list);
      b.append(i > 0 ? ", " : "").append(AppHost.text(row, R.id.map_bank_name));
      String distance = AppHost.text(row, R.id.map_distance);
      // An empty distance adds nothing, not even the space. The Shanghai search row therefore
      // reads as the branch name alone.
      b.append(distance.isEmpty() ? "" : " " + distance);
    }
    return b.toString();
  }

  static void pick(int item) {
    // Clicks the item at this index in the newest AlertDialog. In the range dialog index 0 is the
    // whole city and 2 is "2公里"; in the route type dialog 1 is driving and 2 is walking.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
    AppHost.settle();
  }

  static void searchBank(Activity map, String name) {
    // Opens the search dialog, types the name and presses its search button.
    AppHost.click(map, R.id.btn_search);
    Dialog dialog = ShadowDialog.getLatestDialog();
    ((TextView) dialog.findViewById(R.id.edittxt_input)).setText(name);
    dialog.findViewById(R.id.btn_search_bank_by_name).performClick();
    AppHost.settle();
    // The dialog must close whether or not the search found anything, as the failed 邮政 search
    // shows.
    assertFalse(dialog.isShowing());
  }

  static TestMapActivity mapTab() {
    // Tab index 4 is the map tab. The cast throws if another activity is hosted there.
    MyTabActivity tabs = AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
    tabs.getTabHost().setCurrentTab(4);
    AppHost.settle();
    return (TestMapActivity) tabs.getCurrentActivity();
  }

  static <T extends Overlay> T overlay(MapView map, Class<T> type) {
    // Returns the first overlay of the type, or null if there is none. The tests use null to show
    // that a route overlay was taken off the map.
    for (Overlay overlay : map.getOverlays()) {
      if (type.isInstance(overlay)) {
        return type.cast(overlay);
      }
    }
    return null;
  }

  static int visibility(Activity a, int id) {
    // Throws a NullPointerException if the screen has no view with this id.
    return a.findViewById(id).getVisibility();
  }

  @Test
  public void bankMapTabFindsBanksInRangeByNameWithRoutes() {
    TestMapActivity map = mapTab();
    MapView mapView = map.findViewById(R.id.map_view);
    ListView list = map.findViewById(R.id.search_bank_list);
    ViewFlipper flipper = map.findViewById(R.id.map_flipper);
    assertEquals(View.VISIBLE, mapView.getVisibility());
    assertEquals("1公里", AppHost.text(map, R.id.txt_select_range));
    // The default 1 km range lists three branches, nearest first, each with its distance from the
    // default position.
    assertEquals(NEAREST + ", 中国银行北京王府井支行 604米, 中国农业银行北京灯市口支行 826米", rows(list));
    // The map gets one marker for each branch in the list.
    assertEquals(3, overlay(mapView, MarkerOverlay.class).size());

    AppHost.click(map, R.id.txt_select_range);
    // The range dialog offers five choices.
    assertEquals(5, ShadowAlertDialog.getLatestAlertDialog().getListView().getCount());
    pick(2);
    assertEquals("2公里", AppHost.text(map, R.id.txt_select_range));
    assertEquals(NEAREST + ", 中国银行北京王府井支行 604米, 中国农业银行北京灯市口支行 826米, 中国工商银行北京东单支行 1203米, "
        + "交通银行北京东四支行 1663米", rows(list));
    AppHost.click(map, R.id.txt_select_range);
    pick(0); // the whole city, in the table's order
    // The whole city holds nine branches.
    assertEquals(9, list.getAdapter().getCount());
    assertTrue(rows(list).endsWith("中国银行北京金融街支行 3775米"));
    // A name search filters the whole-city list down to the single 建设 branch.
    searchBank(map, "建设");
    assertEquals(NEAREST, rows(list));
    searchBank(map, ""); // an empty name is accepted: every bank
    assertEquals(9, list.getAdapter().getCount());

    // On this screen flipper child 0 is the map, 1 the list and 2 the route page.
    AppHost.click(map, R.id.txt_switch_map_list);
    assertEquals(1, flipper.getDisplayedChild());
    // Row 0 of the whole-city list is the 王府井 branch, because that list keeps the table's order
    // rather than distance, so its route opens.
    shadowOf(list).performItemClick(0);
    AppHost.settle();
    assertEquals(2, flipper.getDisplayedChild());
    assertEquals("中国银行北京王府井支行", AppHost.text(map, R.id.route_name));
    assertTrue(AppHost.text(map, R.id.route_msg).matches(BUS));
    driveAndWalk(map, "东", "左转，向北"); // 0.6 km east and 0.2 km north

    // Switching back from the route page lands on the map, where the route bar stays visible for
    // the chosen branch.
    AppHost.click(map, R.id.txt_switch_map_list);
    assertEquals(0, flipper.getDisplayedChild());
    assertEquals(View.VISIBLE, visibility(map, R.id.layout_map_route));
    AppHost.click(map, R.id.txt_select_route_type);
    pick(1);
    assertEquals("驾车", AppHost.text(map, R.id.txt_select_route_type));
    assertTrue(AppHost.text(map, R.id.route_msg).startsWith("从起点向东行驶约"));
    // contains(null) is false, so this holds only when a route overlay is present.
    assertTrue(mapView.getOverlays().contains(overlay(mapView, RouteOverlay.class)));
    // Back brings back the search bar and removes the route overlay. It redraws markers for all
    // nine branches of the current whole-city list.
    AppHost.click(map, R.id.btn_back);
    assertEquals(View.VISIBLE, visibility(map, R.id.layout_map_search));
    assertEquals(View.GONE, visibility(map, R.id.layout_map_route));
    assertNull(overlay(mapView, RouteOverlay.class));
    assertEquals(9, overlay(mapView, MarkerOverlay.class).size());
  }

  @Test
  public void bankSearchByCityAndByMyLocation() {
    // BankActivity is opened on its own with an empty Intent.
    BankActivity bank = AppHost.open(BankActivity.class, new Intent());
    // The text typed here filters the branches by name.
    AppHost.type(bank, R.id.bank_edit, "工商");
    // The picker is returned so that its banner can be checked.
    CityChoiseActivity cities = chooseCity(bank, 24, 0); // 上海
    assertEquals(bank.getString(R.string.choose_city), AppHost.text(cities, R.id.banner_text));
    assertEquals("上海", AppHost.text(bank, R.id.bank_city_location));
    AppHost.click(bank, R.id.bank_search);
    BankMapActivity found = AppHost.next(bank, BankMapActivity.class);
    ListView list = found.findViewById(R.id.search_bank_list);
    ViewFlipper flipper = found.findViewById(R.id.map_flipper);
    assertEquals("上海", AppHost.text(found, R.id.map_city_name));
    assertEquals("中国工商银行上海外滩支行", rows(list)); // 徐家汇 is 5.4 km from the centre
    shadowOf(list).performItemClick(0); // routes need my location: the rows take no taps
    AppHost.settle();
    assertEquals(0, flipper.getDisplayedChild());
    assertEquals("", AppHost.text(found, R.id.route_name));
    // In BankMapActivity the flipper children differ from the tab's: 0 is the list, 1 the route
    // page and 2 the map.
    AppHost.click(found, R.id.list_2_map);
    assertEquals(2, flipper.getDisplayedChild());
    assertEquals("上海", AppHost.text(found, R.id.map_baidu_city_name));
    assertEquals(1, overlay((MapView) found.findViewById(R.id.map_view), MarkerOverlay.class).size());
    // The switch on the map goes back to the list.
    AppHost.click(found, R.id.map_baidu_switch);
    assertEquals(0, flipper.getDisplayedChild());
    // The banner's left button finishes the screen.
    AppHost.click(found, R.id.banner_left_btn);
    assertTrue(found.isFinishing());

    // Clearing the name lets every branch through.
    AppHost.type(bank, R.id.bank_edit, "");
    // Group 0, child 0 is "my location", so the search runs around the position instead of a city.
    chooseCity(bank, 0, 0);
    assertEquals(bank.getString(R.string.my_location), AppHost.text(bank, R.id.bank_city_location));
    AppHost.click(bank, R.id.bank_search);
    BankMapActivity near = AppHost.next(bank, BankMapActivity.class);
    list = near.findViewById(R.id.search_bank_list);
    flipper = near.findViewById(R.id.map_flipper);
    assertEquals(bank.getString(R.string.my_location), AppHost.text(near, R.id.map_city_name));
    // Near the position, all nine branches are sorted nearest first.
    assertEquals(9, list.getAdapter().getCount());
    assertTrue(rows(list).startsWith(NEAREST + ", 中国银行北京王府井支行 604米"));
    assertTrue(rows(list).endsWith("中国银行北京金融街支行 3775米"));
    // With a position the rows take taps, and child 1, the route page, opens for the nearest
    // branch.
    shadowOf(list).performItemClick(0);
    AppHost.settle();
    assertEquals(1, flipper.getDisplayedChild());
    assertEquals("中国建设银行北京南池子支行", AppHost.text(near, R.id.route_name));
    assertTrue(AppHost.text(near, R.id.route_msg).matches(BUS));
    driveAndWalk(near, "西", "左转，向南"); // 0.3 km west and 0.4 km south
    // Going back to the bus tab makes the bus route the one that route_2_map puts on the map.
    AppHost.click(near, R.id.map_bus_tab);
    MapView nearMap = near.findViewById(R.id.map_view);
    // The second pass shows that the transit overlay is added again after Back has taken it away.
    for (int i = 0; i < 2; i++) { // the bus route on the map, back to its text, and on the map again
      AppHost.click(near, R.id.route_2_map);
      assertEquals(2, flipper.getDisplayedChild());
      assertTrue(nearMap.getOverlays().contains(near.transitOverlay));
      near.onBackPressed();
      assertEquals(1, flipper.getDisplayedChild());
    }
    // Back from the route text returns to the list and empties the route message.
    near.onBackPressed();
    assertEquals(0, flipper.getDisplayedChild());
    assertEquals("", AppHost.text(near, R.id.route_msg));
    AppHost.click(near, R.id.list_2_map); // the branches alone: the route left the map with Back
    assertNull(overlay(nearMap, TransitOverlay.class));
    // Back from the list finishes the screen.
    near.onBackPressed();
    assertTrue(near.isFinishing());
  }

  /** Picks child of group in CityChoiseActivity, started from the bank screen, and hands its result back. */
  static CityChoiseActivity chooseCity(BankActivity bank, int group, int child) {
    // The bank screen starts the picker for a result. Its Intent is taken and used to open the
    // picker directly.
    AppHost.click(bank, R.id.bank_city_location);
    Intent request = shadowOf(bank).getNextStartedActivityForResult().intent;
    CityChoiseActivity cities = AppHost.open(CityChoiseActivity.class, request);
    ExpandableListView list = cities.findViewById(R.id.city_list);
    list.expandGroup(group);
    // The flat position counts one row per group before this one and then the child. It holds only
    // while those groups are collapsed: group 24, child 0 gives 25.
    list.performItemClick(null, group + 1 + child, 0);
    assertTrue(cities.isFinishing());
    // Hands the picker's result code and Intent to the bank screen as its activity result.
    shadowOf(bank).receiveResult(request, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    return cities;
  }

  /** No position, a search that finds nothing, a city the map does not know: each shows its message. */
  @Test
  public void locationAndSearchFailuresShowTheirMessages() {
    // The property is set before the tab opens, so its first attempt to locate fails.
    System.setProperty("map.location", "none");
    TestMapActivity map = mapTab();
    assertEquals("GPS定位失败!", AppHost.toast());
    assertEquals(View.GONE, visibility(map, R.id.map_view));
    // Whatever dialog the screen showed last has been dismissed after the failure.
    assertFalse(ShadowDialog.getLatestDialog().isShowing());
    System.clearProperty("map.location");
    AppHost.click(map, R.id.txt_refurbish); // located now: the nearby banks
    assertEquals(View.VISIBLE, visibility(map, R.id.map_view));
    ListView list = map.findViewById(R.id.search_bank_list);
    assertTrue(rows(list).startsWith(NEAREST));
    // Earlier toasts are cleared so that the next check sees the one from the search.
    ShadowToast.reset();
    searchBank(map, "邮政");
    assertEquals("搜索银行失败!", AppHost.toast());
    // A failed search leaves the nearby list as it was.
    assertTrue(rows(list).startsWith(NEAREST));

    System.setProperty("map.location", "none");
    // With locating off and no city chosen, the search in BankMapActivity raises the
    // location_error alert, and its positive button closes it.
    BankActivity bank = AppHost.open(BankActivity.class, new Intent());
    AppHost.click(bank, R.id.bank_search);
    AppHost.next(bank, BankMapActivity.class);
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(bank.getString(R.string.location_error), shadowOf(alert).getMessage());
    alert.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AppHost.settle();
    assertFalse(alert.isShowing());

    // Locating is still off here, yet the city search reports the city error, not the location
    // error.
    chooseCity(bank, 1, 0); // 合肥, which the map does not know
    AppHost.click(bank, R.id.bank_search);
    BankMapActivity city = AppHost.next(bank, BankMapActivity.class);
    assertEquals(bank.getString(R.string.city_location_error), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    // The list stays empty after the city error.
    assertEquals(0, ((ListView) city.findViewById(R.id.search_bank_list)).getCount());
  }

  /** A branch picked on the map shows its route bar there; back drops the route type, and the next branch starts with the bus. */
  @Test
  public void branchPickedOnTheMapStartsWithTheBusAfterBack() {
    TestMapActivity map = mapTab();
    MapView mapView = map.findViewById(R.id.map_view);
    ListView list = map.findViewById(R.id.search_bank_list);
    // Item 1 of the 1 km list, sorted nearest first, is the 王府井 branch.
    tapMarker(mapView, (MKPoiInfo) list.getAdapter().getItem(1));
    // The popup is a TextView inside the MapView showing the tapped branch's name.
    View pop = mapView.findViewById(R.id.pop);
    assertEquals("中国银行北京王府井支行", ((TextView) pop).getText().toString());
    pop.performClick();
    AppHost.settle();
    // A route picked from the map stays on flipper child 0 and shows in the route bar, not on the
    // route page.
    assertEquals(0, ((ViewFlipper) map.findViewById(R.id.map_flipper)).getDisplayedChild());
    assertEquals(View.VISIBLE, visibility(map, R.id.layout_map_route));
    assertEquals("公交", AppHost.text(map, R.id.txt_select_route_type));
    assertTrue(AppHost.text(map, R.id.route_msg).matches(BUS));
    AppHost.click(map, R.id.txt_select_route_type);
    // The walking text is kept so that it can be compared with the next branch's.
    pick(2);
    String walk = AppHost.text(map, R.id.route_msg);

    AppHost.click(map, R.id.btn_back);
    // Item 0 is the nearest branch, and the same popup view is clicked again.
    tapMarker(mapView, (MKPoiInfo) list.getAdapter().getItem(0));
    pop.performClick();
    AppHost.settle();
    assertEquals("中国建设银行北京南池子支行", AppHost.text(map, R.id.route_name));
    assertTrue(AppHost.text(map, R.id.route_msg).matches(BUS)); // back dropped the walk choice
    AppHost.click(map, R.id.txt_select_route_type);
    pick(2);
    // This branch lies west of the position, so the walk starts west and its text differs from the
    // first.
    assertTrue(AppHost.text(map, R.id.route_msg).startsWith("从起点向西步行约"));
    assertFalse(walk.equals(AppHost.text(map, R.id.route_msg)));

  }

  /** A tap just above the point of the branch, where its pin is drawn. */
  static void tapMarker(MapView mapView, MKPoiInfo branch) {
    // Converts the branch's point to screen pixels.
    Point p = mapView.getProjection().toPixels(branch.pt, null);
    long t = SystemClock.uptimeMillis();
    // A down and an up at the same spot 50 ms apart make a tap.
    mapView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y - 6, 0));
    mapView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y - 6, 0));
    AppHost.settle();
  }

  /** The drive and walk tabs: each route goes east or west first, then turns, then arrives. */
  static void driveAndWalk(Activity screen, String firstWay, String turn) {
    AppHost.click(screen, R.id.map_drive_tab);
    String drive = AppHost.text(screen, R.id.route_msg);
    // The text is passed as the assertion message, so a mismatch shows it. The drive text ends at
    // 到达终点 with no newline.
    assertTrue(drive, drive.matches("从起点向" + firstWay + "行驶约\\d+米\n" + turn + "行驶约\\d+米\n到达终点"));
    AppHost.click(screen, R.id.map_walk_tab);
    String walk = AppHost.text(screen, R.id.route_msg);
    // Unlike the drive text, the walk text must end with a newline.
    assertTrue(walk, walk.matches("从起点向" + firstWay + "步行约\\d+米\n" + turn + "步行约\\d+米\n到达终点\n"));
  }
}
