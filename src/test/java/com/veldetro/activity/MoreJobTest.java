/*
 * Walks through the "more" page opened from item 7 of the home grid: the about page, the help list
 * with its call button, the share chooser, and the login entry. The login entry is tried twice.
 * Before login it leads to LoginActivity; after the application's loginInfo and loggedIn fields
 * are set directly from a token for a stored user, it leads to LoginedActivity.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import com.veldetro.VeldetroApplication;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendServer;

/** The "more" page reached from the home grid: about, help with its call button, share, and the login entry. */
@RunWith(RobolectricTestRunner.class)
public class MoreJobTest {
  @Before
  public void startServer() {
    // Each test starts from a fresh app and backend.
    AppHost.freshStart();
  }

  @Test
  public void aboutHelpShareAndTheLoginEntryFollowingTheLoginState() throws Exception {
    MyTabActivity tabs = AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
    HomeActivity home = (HomeActivity) tabs.getCurrentActivity();
    GridView grid = home.findViewById(R.id.more_layout);
    // Grid position 7 opens the more page.
    grid.performItemClick(grid.getChildAt(7), 7, 7);
    MoreActivity more = AppHost.next(home, MoreActivity.class);
    assertEquals("更多", AppHost.text(more, R.id.banner_text));

    AppHost.click(more, R.id.about);
    AboutActivity about = AppHost.next(more, AboutActivity.class);
    assertEquals("关于我们", AppHost.text(about, R.id.banner_text));
    assertEquals("贷款理财助手 V1.0", AppHost.text(about, R.id.about_app_name));
    // The banner's left button finishes the about page.
    AppHost.click(about, R.id.banner_left_btn);
    assertTrue(about.isFinishing());

    AppHost.click(more, R.id.help);
    HelpActivity help = AppHost.next(more, HelpActivity.class);
    String[] asks = help.getResources().getStringArray(R.array.help_ask);
    String[] answers = help.getResources().getStringArray(R.array.help_ans);
    ViewGroup list = help.findViewById(R.id.about_top);
    // The help page must show exactly six rows. Each row shows the question and answer at the same
    // index of the two string arrays.
    assertEquals(6, list.getChildCount());
    for (int i = 0; i < asks.length; i++) {
      assertEquals(asks[i], AppHost.text(list.getChildAt(i), R.id.item_ask));
      assertEquals(answers[i], AppHost.text(list.getChildAt(i), R.id.item_ans));
    }
    // The call button starts an ACTION_CALL Intent with a tel URI.
    AppHost.click(help, R.id.help_phone);
    Intent call = shadowOf(help).getNextStartedActivity();
    assertEquals(Intent.ACTION_CALL, call.getAction());
    assertEquals("tel://4000000000", call.getDataString());

    // Sharing wraps an ACTION_SEND plain-text Intent in a chooser, carrying the recommand string.
    AppHost.click(more, R.id.share);
    Intent chooser = shadowOf(more).getNextStartedActivity();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("text/plain", send.getType());
    assertEquals(more.getString(R.string.recommand), send.getStringExtra(Intent.EXTRA_TEXT));

    AppHost.click(more, R.id.login_and_loginOut);
    AppHost.next(more, LoginActivity.class);
    // The login state is set straight on the application instead of through the login screen.
    VeldetroApplication app = VeldetroApplication.getInstance();
    app.loginInfo = BackendServer.token(BackendServer.store.users.get("13800000000"));
    app.loggedIn = true;
    // The same button now leads to the logged-in screen.
    AppHost.click(more, R.id.login_and_loginOut);
    AppHost.next(more, LoginedActivity.class);
  }
}
