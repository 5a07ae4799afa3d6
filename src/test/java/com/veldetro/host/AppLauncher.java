package com.veldetro.host;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.veldetro.activity.MyTabActivity;
import com.veldetro.activity.WelcomeActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import stubserver.BackendServer;

/**
 * The start (README): brings up the server replacement, launches the app as a phone would and prints
 * the texts that the main tabs show. Not part of the test suite; run with -Dtest=AppLauncher.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
  @Test
  public void start() {
    BackendServer.start();
    MyTabActivity tabs = AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class);
    System.out.println("== " + tabs.getCurrentActivity().getClass().getSimpleName() + " ==");
    print(tabs.getWindow().getDecorView());
  }

  private static void print(View view) {
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      System.out.println(((TextView) view).getText());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        print(((ViewGroup) view).getChildAt(i));
      }
    }
  }
}
