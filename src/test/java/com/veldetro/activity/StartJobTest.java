/*
 * Drives app start-up against the stub backend. Opening the welcome screen must hand over to the
 * tab screen, with the home tab showing, after registering the device under the muserId saved in
 * preferences and loading the user-type names from the server's table. A second launch must reuse
 * that device record. A start with every network shown as disconnected must warn, still reach the
 * tabs, and send no registration at all.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import com.veldetro.VeldetroApplication;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import java.util.Map;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubserver.BackendServer;

/** Start-up registers the device, loads the public data and opens the tabs. */
@RunWith(RobolectricTestRunner.class)
public class StartJobTest {
  @Before
  public void startServer() {
    // freshStart restarts the stub server, resets its store and clears the static AppSession, so
    // the device counts checked below hold only this test's launches.
    AppHost.freshStart();
  }

  @Test
  public void firstStartRegistersAndSecondStartReactivates() {
    WelcomeActivity welcome = AppHost.open(WelcomeActivity.class);
    // next asserts that the welcome screen started MyTabActivity and opens it with that Intent,
    // which also waits for its start-up requests.
    MyTabActivity tabs = AppHost.next(welcome, MyTabActivity.class);
    assertTrue(welcome.isFinishing());
    assertTrue(tabs.getCurrentActivity() instanceof HomeActivity);

    VeldetroApplication app = VeldetroApplication.getInstance();
    // The null default makes the assertNotNull fail if registration never stored an id.
    String muserId = app.getPreferences().getString("muserId", null);
    assertNotNull(muserId);
    assertEquals(muserId, app.userId);
    Map<String, String> device = BackendServer.store.devices.get(muserId);
    assertNotNull(device);
    assertTrue(app.publicDataLoaded);
    // Checking both the length and the first name ties the loaded names to the server table and
    // its order, not just to some list of the right size.
    assertEquals(BackendServer.store.table("userTypes").size(), app.userTypeNames.length);
    assertEquals(BackendServer.store.table("userTypes").get(0).get("name"), app.userTypeNames[0]);

    // The relaunch shares the same preferences, so it must reuse the saved muserId: still one
    // device, and that device's activations field reads "1".
    AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
    assertEquals(1, BackendServer.store.devices.size());
    assertEquals("1", BackendServer.store.devices.get(muserId).get("activations"));
  }

  @Test
  public void withoutNetworkTheStartWarnsAndStillOpensTheTabs() {
    ConnectivityManager connectivity =
        (ConnectivityManager) VeldetroApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
    // Every reported network type is replaced by a disconnected one, so the app sees no connection
    // whichever type it checks.
    for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
      shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
          NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
    }
    WelcomeActivity welcome = AppHost.open(WelcomeActivity.class);
    assertEquals(welcome.getString(R.string.network_error), AppHost.toast());
    AppHost.next(welcome, MyTabActivity.class);
    assertFalse(VeldetroApplication.getInstance().publicDataLoaded);
    // An empty request log for reg_init, together with an empty device map, shows registration was
    // skipped, not tried and failed.
    assertTrue(BackendServer.store.requestsTo("/client/reg_init.do").isEmpty());
    assertTrue(BackendServer.store.devices.isEmpty());
  }
}
