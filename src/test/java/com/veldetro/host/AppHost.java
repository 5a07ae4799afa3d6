package com.veldetro.host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.veldetro.AppSession;
import com.veldetro.net.RequestTask;
import com.veldetro.util.ThreadPool;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import org.junit.Assert;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import stubserver.BackendServer;
import stubserver.BackendStore;

/** Drives the app's screens as a user would: waits for its request threads and follows its intents. */
public final class AppHost {
  private static final List<ActivityController<?>> OPENED = new ArrayList<>();
  private AppHost() {}

  /**
   * Starts the server replacement with its seed data, and drops the AppSession of an earlier test:
   * it keeps the Application it was made for, and each test has a new one (a phone has one a process).
   */
  public static BackendStore freshStart() {
    OPENED.clear();
    BackendServer.start();
    try {
      Field session = AppSession.class.getDeclaredField("instance");
      session.setAccessible(true);
      session.set(null, null);
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
    return BackendServer.reset();
  }

  /** Runs the main looper until the app's request threads and image loads have ended and nothing is left to do. */
  public static void settle() {
    long end = System.currentTimeMillis() + 20000;
    while (System.currentTimeMillis() < end) {
      shadowOf(Looper.getMainLooper()).idle();
      if (!busy() && shadowOf(Looper.getMainLooper()).isIdle()) {
        return;
      }
      try {
        Thread.sleep(10);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("the app's requests did not finish");
  }

  /** Every thread of the JVM. Thread.getAllStackTraces() leaves out a thread that has been started but
   *  not yet scheduled, so a request started by another one could be missed; the thread groups list it. */
  private static Thread[] threads() {
    ThreadGroup root = Thread.currentThread().getThreadGroup();
    while (root.getParent() != null) {
      root = root.getParent();
    }
    Thread[] threads = new Thread[root.activeCount() + 32];
    return java.util.Arrays.copyOf(threads, root.enumerate(threads, true));
  }

  private static boolean busy() {
    // A request thread alive when the list was taken counts as busy even if it ended since: it may
    // have started the next request after the list was taken (the next round sees that one).
    for (Thread thread : threads()) {
      if (thread instanceof RequestTask || thread.getClass().getSimpleName().equals("AdCheckThread")) {
        return true;
      }
    }
    try {
      Field field = ThreadPool.class.getDeclaredField("executor");
      field.setAccessible(true);
      ThreadPoolExecutor executor = (ThreadPoolExecutor) field.get(null);
      return executor.getActiveCount() > 0 || !executor.getQueue().isEmpty();
    } catch (ReflectiveOperationException e) {
      throw new AssertionError(e);
    }
  }

  /** Starts the activity the way the system does, then lets its start-up requests finish. */
  public static <T extends Activity> T open(Class<T> type, Intent intent) {
    ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
    OPENED.add(controller);
    settle();
    return controller.get();
  }

  /** Destroys every screen open() made, as the system does once they are left (their timers stop). */
  public static void closeAll() {
    for (ActivityController<?> controller : OPENED) {
      controller.close();
    }
    OPENED.clear();
  }

  public static <T extends Activity> T open(Class<T> type) {
    return open(type, null);
  }

  /** Asserts that the activity started {@code type} next and opens it with the Intent it sent. */
  public static <T extends Activity> T next(Activity from, Class<T> type) {
    Intent intent = shadowOf(from).getNextStartedActivity();
    Assert.assertNotNull("no activity was started", intent);
    Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
    return open(type, intent);
  }

  public static void click(Activity activity, int id) {
    Assert.assertTrue(activity.findViewById(id).performClick());
    settle();
  }

  public static void type(Activity activity, int id, String text) {
    ((TextView) activity.findViewById(id)).setText(text);
  }

  public static String text(View root, int id) {
    return ((TextView) root.findViewById(id)).getText().toString();
  }

  public static String text(Activity activity, int id) {
    return text(activity.getWindow().getDecorView(), id);
  }

  public static String toast() {
    return ShadowToast.getTextOfLatestToast();
  }
}
