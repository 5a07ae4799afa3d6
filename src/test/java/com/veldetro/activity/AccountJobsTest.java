/*
 * Drives the account screens end to end under Robolectric against a stub backend: each test starts
 * from a fresh app that has passed through the welcome screen to the home tab, then types into
 * views, clicks, and checks toasts, activity results, the application's login state, saved
 * preferences, and the requests and user records the stub server holds. Screens that open another
 * for a result are linked by hand: the test peeks the outgoing intent, moves to the next activity,
 * then hands its result code back with receiveResult. Helpers log in, tap the user-centre grid
 * entry, pick a dialog item and wait in real time for the countdown button to change.
 */
package com.veldetro.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.Button;
import android.widget.GridView;
import com.veldetro.VeldetroApplication;
import com.veldetro.host.AppHost;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import java.util.Collections;
import java.util.Map;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import stubserver.BackendServer;

/** Log in, register, reset and change the password, log out, the profile. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {
  /**
   * The stub store already knows this phone: the tests log it in with password 123456 and read its
   * profile values.
   */
  private static final String PHONE = "13800000000";
  private VeldetroApplication app;
  private HomeActivity home;

  /** Starts the app as a phone does: the welcome screen registers the device and opens the tabs. */
  @Before
  public void startApp() {
    AppHost.freshStart();
    app = VeldetroApplication.getInstance();
    // Opening WelcomeActivity and following it to MyTabActivity leaves the home tab as the current
    // activity, which tapUserCentre needs for its grid.
    home = (HomeActivity) AppHost.next(AppHost.open(WelcomeActivity.class), MyTabActivity.class).getCurrentActivity();
  }

  /** ForgetPwd's countdown timer would otherwise go on posting ticks into later tests. */
  @After
  public void leaveScreens() {
    AppHost.closeAll();
  }

  @Test
  public void logInFromHomeGrid() {
    LoginActivity login = tapUserCentre(LoginActivity.class);
    AppHost.type(login, R.id.phone_num, PHONE);
    AppHost.click(login, R.id.login);
    // An empty password is rejected on the device, so no login request reaches the server, as the
    // next assertion checks.
    assertEquals("密码不能为空！", AppHost.toast());
    assertTrue(BackendServer.store.requestsTo("/loan/phone_login.do").isEmpty());

    AppHost.type(login, R.id.pwd, "654321");
    AppHost.click(login, R.id.login);
    // A wrong password gets the server's error toast and must leave the app logged out with the
    // login screen still open.
    assertEquals("密码错误", AppHost.toast());
    assertFalse(app.loggedIn);
    assertFalse(login.isFinishing());

    AppHost.type(login, R.id.pwd, "123456");
    AppHost.click(login, R.id.login);
    assertEquals(login.getString(R.string.login_success), AppHost.toast());
    assertTrue(login.isFinishing());
    assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
    assertTrue(app.loggedIn);
    assertEquals(PHONE, AppUtils.parseUserInfo(app.loginInfo).getPhone());
    // A successful login both keeps the token in memory and saves it with the autoLogin flag,
    // which the autologin test relies on at the next start.
    assertEquals(app.loginInfo, prefs().getString("loginInfo", null));
    assertTrue(prefs().getBoolean("autoLogin", false));
    // Index 1 is the second login request, the successful one after the rejected wrong password;
    // the test checks it was sent as a secure request.
    assertTrue(BackendServer.store.requestsTo("/loan/phone_login.do").get(1).secure);

    tapUserCentre(UserInfoActivity.class);
    // Once logged in, the user-centre entry opens the profile, and the More screen's login/logout
    // entry leads to the logged-in page instead of login.
    MoreActivity more = AppHost.open(MoreActivity.class);
    AppHost.click(more, R.id.login_and_loginOut);
    AppHost.next(more, LoginedActivity.class);
  }

  /** A password with the signs a form body uses reaches the server as typed. */
  @Test
  public void logInWithAPasswordOfFormSigns() {
    // The stored password holds &, =, + and a space followed by %; login succeeds only if each
    // sign arrives unchanged, so the request body must escape them.
    BackendServer.store.users.get(PHONE).put("pwd", "a&b=c+d %e");
    logIn(PHONE, "a&b=c+d %e");
    assertEquals(home.getString(R.string.login_success), AppHost.toast());
    assertTrue(app.loggedIn);
  }

  @Test
  public void registerFromLoginThenLogsIn() {
    String phone = "13900001111";
    LoginActivity login = AppHost.open(LoginActivity.class);
    AppHost.click(login, R.id.regist);
    // The intent is captured before next() consumes it, so the register screen's result can be
    // delivered back to login later.
    Intent request = shadowOf(login).peekNextStartedActivity();
    RegistActivity regist = AppHost.next(login, RegistActivity.class);
    AppHost.click(regist, R.id.get_check);
    assertEquals("手机号码不能为空！", AppHost.toast());
    // An empty phone number stops the code request on the device, so the stub server sees no call.
    assertTrue(BackendServer.store.requestsTo("/loan/sendCheckNumByMuserId.do").isEmpty());

    AppHost.type(regist, R.id.phone_num, phone);
    AppHost.click(regist, R.id.get_check);
    assertEquals(regist.getString(R.string.regist_sendVerfication_tip),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    String code = BackendServer.store.lastCode(phone);
    assertNotNull(code);
    AppHost.type(regist, R.id.pwd, "abc123");
    // Types a code sure to differ from the real one: if the stub sent 000000 the test types
    // 111111, otherwise 000000.
    AppHost.type(regist, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
    AppHost.click(regist, R.id.submit);
    assertEquals("验证码错误", AppHost.toast());
    // A wrong code must not create the account.
    assertFalse(BackendServer.store.users.containsKey(phone));

    AppHost.type(regist, R.id.verification_code, code);
    AppHost.click(regist, R.id.submit);
    assertEquals(regist.getString(R.string.regist_success), AppHost.toast());
    assertTrue(regist.isFinishing());
    assertEquals("abc123", BackendServer.store.users.get(phone).get("pwd"));

    // Feeding the register screen's result back to login makes login sign in with the new account,
    // then finish.
    shadowOf(login).receiveResult(request, shadowOf(regist).getResultCode(), shadowOf(regist).getResultIntent());
    AppHost.settle();
    assertEquals(login.getString(R.string.login_success), AppHost.toast());
    assertTrue(app.loggedIn);
    assertEquals(phone, AppUtils.parseUserInfo(app.loginInfo).getPhone());
    assertTrue(login.isFinishing());
  }

  @Test
  public void resetForgottenPasswordFromLogin() throws Exception {
    LoginActivity login = AppHost.open(LoginActivity.class);
    AppHost.click(login, R.id.forget_pwd);
    Intent request = shadowOf(login).peekNextStartedActivity();
    ForgetPwdActivity forget = AppHost.next(login, ForgetPwdActivity.class);
    AppHost.type(forget, R.id.phone_num, PHONE);
    AppHost.click(forget, R.id.get_check);
    Button getCheck = forget.findViewById(R.id.get_check);
    assertFalse(getCheck.isEnabled());
    assertEquals(forget.getString(R.string.regist_sendVerfication_tip),
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    // The countdown runs on a Timer thread, so the first value read may already be a tick or two
    // below 60; anything above 30 counts as just started.
    int left = seconds(nextTick(getCheck)); // the code request itself may take a tick or two
    assertTrue(left > 30 && left <= 60);
    // Consecutive ticks step down by exactly one second, for example 58 then 57.
    assertEquals(left - 1, seconds(nextTick(getCheck)));

    AppHost.type(forget, R.id.pwd, "newpass");
    AppHost.click(forget, R.id.submit);
    // An empty code is caught before any reset request is sent.
    assertEquals("验证码不能为空！", AppHost.toast());
    assertTrue(BackendServer.store.requestsTo("/loan/resetPwd.do").isEmpty());
    String code = BackendServer.store.lastCode(PHONE);
    AppHost.type(forget, R.id.verification_code, code.equals("000000") ? "111111" : "000000");
    AppHost.click(forget, R.id.submit);
    assertEquals("验证码错误", AppHost.toast());

    AppHost.type(forget, R.id.verification_code, code);
    AppHost.click(forget, R.id.submit);
    assertEquals(forget.getString(R.string.reset_pwd_success), AppHost.toast());
    assertEquals("newpass", BackendServer.store.users.get(PHONE).get("pwd"));
    assertTrue(forget.isFinishing());
    // After the reset, the forget screen starts a fresh login screen, and delivering its result to
    // the first login makes that one finish, so only the new one stays open.
    LoginActivity again = AppHost.next(forget, LoginActivity.class);
    shadowOf(login).receiveResult(request, shadowOf(forget).getResultCode(), null);
    assertTrue(login.isFinishing());

    AppHost.type(again, R.id.phone_num, PHONE);
    AppHost.type(again, R.id.pwd, "123456");
    AppHost.click(again, R.id.login);
    // The old password no longer works once the reset is stored on the server; the new one then
    // logs in.
    assertEquals("密码错误", AppHost.toast());
    AppHost.type(again, R.id.pwd, "newpass");
    AppHost.click(again, R.id.login);
    assertTrue(app.loggedIn);
  }

  @Test
  public void changePasswordThenLogOutFromMore() throws Exception {
    logIn(PHONE, "123456");
    // The token from before the change is kept to prove below that the server stops accepting it.
    String oldToken = app.loginInfo;
    LoginedActivity logined = AppHost.open(LoginedActivity.class);
    AppHost.click(logined, R.id.change_pwd);
    Intent request = shadowOf(logined).peekNextStartedActivity();
    ChangePwdActivity change = AppHost.next(logined, ChangePwdActivity.class);
    // The change screen fills the phone field itself from the logged-in user.
    assertEquals(PHONE, AppHost.text(change, R.id.phone_num));
    AppHost.type(change, R.id.old_pwd, "123456");
    AppHost.click(change, R.id.submit);
    assertEquals("新密码不能为空！", AppHost.toast());
    // A missing new password is rejected on the device, with no request sent.
    assertTrue(BackendServer.store.requestsTo("/loan/modifyPwd.do").isEmpty());

    AppHost.type(change, R.id.old_pwd, "111111");
    AppHost.type(change, R.id.new_pwd, "secret9");
    AppHost.click(change, R.id.submit);
    assertEquals("原密码错误", AppHost.toast());
    AppHost.type(change, R.id.old_pwd, "123456");
    AppHost.click(change, R.id.submit);
    assertTrue(change.isFinishing());
    assertEquals("secret9", BackendServer.store.users.get(PHONE).get("pwd"));
    // A password change replaces the token in memory and in preferences; the stub server then
    // accepts the new token and returns null for the old one.
    assertNotEquals(oldToken, app.loginInfo);
    assertEquals(app.loginInfo, prefs().getString("loginInfo", null));
    assertNotNull(BackendServer.auth(BackendServer.store, Collections.singletonMap("loginInfo", app.loginInfo)));
    assertNull(BackendServer.auth(BackendServer.store, Collections.singletonMap("loginInfo", oldToken)));
    shadowOf(logined).receiveResult(request, shadowOf(change).getResultCode(), null);
    // Handing the change screen's result back to the logged-in page shows the success toast there.
    assertEquals(logined.getString(R.string.reset_pwd_success), AppHost.toast());

    // Logging out clears the token in memory and in preferences, turns autoLogin off, and opens
    // login, so the user-centre entry leads to login again.
    AppHost.click(logined, R.id.cancellation);
    AppHost.next(logined, LoginActivity.class);
    assertTrue(logined.isFinishing());
    assertFalse(app.loggedIn);
    assertNull(app.loginInfo);
    assertNull(prefs().getString("loginInfo", null));
    assertFalse(prefs().getBoolean("autoLogin", true));
    tapUserCentre(LoginActivity.class);
  }

  @Test
  public void editProfileFromHomeGrid() {
    logIn(PHONE, "123456");
    UserInfoActivity info = tapUserCentre(UserInfoActivity.class);
    // The phone field shows the label string, a space and the number; the other fields show the
    // seeded profile.
    assertEquals(info.getString(R.string.phone_num) + " " + PHONE, AppHost.text(info, R.id.phone_num));
    assertEquals("zhangsan@example.com", AppHost.text(info, R.id.reg_email));
    assertEquals("张三", AppHost.text(info, R.id.real_name));
    assertEquals("32", AppHost.text(info, R.id.age));
    assertEquals("男", AppHost.text(info, R.id.gender));
    assertEquals("公务员", AppHost.text(info, R.id.occupation));
    assertEquals("已婚", AppHost.text(info, R.id.marital_status));

    AppHost.type(info, R.id.reg_email, "abc@");
    AppHost.click(info, R.id.submit);
    assertEquals(info.getString(R.string.email_format_error), AppHost.toast());
    // A malformed email is caught on the device, and no modify request is sent.
    assertTrue(BackendServer.store.requestsTo("/loan/modifyUserInfo.do").isEmpty());

    AppHost.type(info, R.id.reg_email, "lisi@example.org");
    AppHost.type(info, R.id.real_name, "李四");
    AppHost.type(info, R.id.age, "41");
    // Picks are list indexes: gender 1 is stored as 1, occupation 2 as 3 and marital status 0 as
    // 1, as the assertions below on the stored user show.
    choose(info, R.id.gender, 1);
    choose(info, R.id.occupation, 2);
    choose(info, R.id.marital_status, 0);
    assertEquals("企业职员", AppHost.text(info, R.id.occupation));
    AppHost.click(info, R.id.submit);
    assertEquals(info.getString(R.string.save_success), AppHost.toast());
    assertTrue(info.isFinishing());
    Map<String, String> user = BackendServer.store.users.get(PHONE);
    assertEquals("lisi@example.org", user.get("email"));
    assertEquals("李四", user.get("realname"));
    assertEquals("41", user.get("age"));
    assertEquals("1", user.get("gender"));
    assertEquals("3", user.get("occupation"));
    assertEquals("1", user.get("marital"));
  }

  /** The next start logs in again from the saved token; after a logout it does not. */
  @Test
  public void autoLoginAtStartFollowsLoginAndLogout() {
    logIn(PHONE, "123456");
    String token = app.loginInfo;
    // Clearing the in-memory login state imitates a new process while the saved token stays in
    // preferences.
    app.loggedIn = false;
    app.loginInfo = null;
    AppHost.open(WelcomeActivity.class);
    // The welcome screen logs in again from the saved token and restores the same token.
    assertTrue(app.loggedIn);
    assertEquals(token, app.loginInfo);

    AppHost.click(AppHost.open(LoginedActivity.class), R.id.cancellation);
    // After logout the saved token is gone, so a new start stays logged out.
    AppHost.open(WelcomeActivity.class);
    assertFalse(app.loggedIn);
    assertNull(app.loginInfo);
  }

  /** Logged out, Change password opens Login first and takes the phone from its token. */
  @Test
  public void changePasswordWhenLoggedOutAsksForLoginFirst() {
    // Opening the change screen logged out starts login for a result at once; the phone field
    // stays empty until that result is delivered.
    ChangePwdActivity change = AppHost.open(ChangePwdActivity.class);
    Intent request = shadowOf(change).peekNextStartedActivity();
    LoginActivity login = AppHost.next(change, LoginActivity.class);
    assertEquals("", AppHost.text(change, R.id.phone_num));
    AppHost.type(login, R.id.phone_num, PHONE);
    AppHost.type(login, R.id.pwd, "123456");
    AppHost.click(login, R.id.login);
    shadowOf(change).receiveResult(request, shadowOf(login).getResultCode(), null);
    // After a successful login result the screen reads the phone from the new token.
    assertEquals(PHONE, AppHost.text(change, R.id.phone_num));
  }

  /** A refused code request shows the server's text; the countdown ends by enabling the button. */
  @Test
  public void codeButtonRefusalAndCountdownEnd() throws Exception {
    ForgetPwdActivity forget = AppHost.open(ForgetPwdActivity.class);
    AppHost.type(forget, R.id.phone_num, "12345");
    AppHost.click(forget, R.id.get_check);
    // The malformed number reaches the server, and its refusal text appears as the toast; no code
    // is stored.
    assertEquals("手机号码格式不正确", AppHost.toast());
    assertTrue(BackendServer.store.codes.isEmpty());
    Button getCheck = forget.findViewById(R.id.get_check);
    // Setting the remaining time to 0 makes the next tick show 00 and the tick after it end the
    // countdown, restoring the button's label and enabling it.
    forget.remainingSeconds = 0;
    assertEquals("00秒后重新获取", nextTick(getCheck));
    assertEquals(forget.getString(R.string.get_check), nextTick(getCheck));
    assertTrue(getCheck.isEnabled());
  }

  /** Offline, login and the profile load report the network error and close their progress dialog. */
  @Test
  public void withoutNetworkAccountRequestsShowTheNetworkError() {
    logIn(PHONE, "123456");
    ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // Every known network is marked disconnected so the app's connectivity check sees no
    // connection.
    for (NetworkInfo info : connectivity.getAllNetworkInfo()) {
      shadowOf(connectivity).setNetworkInfo(info.getType(), ShadowNetworkInfo.newInstance(
          NetworkInfo.DetailedState.DISCONNECTED, info.getType(), 0, false, NetworkInfo.State.DISCONNECTED));
    }
    // The request count is kept so the last assertion can show that no account request left the
    // device while offline.
    int sent = BackendServer.store.requests.size();
    LoginActivity login = logIn(PHONE, "123456");
    assertEquals(login.getString(R.string.network_error), AppHost.toast());
    assertFalse(login.isFinishing());
    UserInfoActivity info = AppHost.open(UserInfoActivity.class);
    assertEquals(info.getString(R.string.network_error), AppHost.toast());
    // The profile load must also dismiss its progress dialog after the network error.
    assertFalse(ShadowAlertDialog.getLatestDialog().isShowing());
    assertEquals(sent, BackendServer.store.requests.size());
  }

  private LoginActivity logIn(String phone, String pwd) {
    LoginActivity login = AppHost.open(LoginActivity.class);
    AppHost.type(login, R.id.phone_num, phone);
    AppHost.type(login, R.id.pwd, pwd);
    AppHost.click(login, R.id.login);
    return login;
  }

  /** Taps the user-centre entry of the home grid and opens the screen it starts. */
  private <T extends Activity> T tapUserCentre(Class<T> type) {
    GridView grid = home.findViewById(R.id.more_layout);
    // Position 5 of the home grid is the user-centre entry; performItemClick returns true only
    // when a click listener handled it.
    assertTrue(grid.performItemClick(grid.getChildAt(5), 5, 5));
    // settle runs the queued work so the started activity is ready for next().
    AppHost.settle();
    return AppHost.next(home, type);
  }

  private static int seconds(String text) {
    assertTrue(text, text.endsWith("秒后重新获取"));
    // The first two characters are the seconds, so text starting with 45 yields 45; the countdown
    // always shows two digits, as 00 does.
    return Integer.parseInt(text.substring(0, 2));
  }

  private SharedPreferences prefs() {
    return app.getPreferences();
  }

  /** Waits (real time: the countdown runs on a java.util.Timer thread) until the button text changes. */
  private static String nextTick(Button button) throws InterruptedException {
    String before = button.getText().toString();
    // Polls every 20 ms for up to 3000 ms, settling the main looper each time so posts from the
    // Timer thread reach the button; if the text never changes it returns the old text.
    for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(20)) {
      AppHost.settle();
      if (!before.equals(button.getText().toString())) {
        return button.getText().toString();
      }
    }
    return before;
  }

  private static void choose(Activity activity, int id, int item) {
    AppHost.click(activity, id);
    // Clicking the field opens a choice dialog, and the item is picked from the latest dialog
    // shown.
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
  }
}
