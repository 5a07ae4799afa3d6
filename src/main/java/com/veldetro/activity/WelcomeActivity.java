/*
 * Startup screen that records display metrics, sets default preferences and login flags, then runs
 * a chain of background requests before opening the main tabs. Registration comes first. A
 * differing client version leads to a version check, which may post message 1 with the update
 * listeners ready; the other outcomes lead to a public-data request, whose reply fills the
 * application object. Without a network, no request is sent.
 */
package com.veldetro.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;

import com.veldetro.VeldetroApplication;
import com.veldetro.entity.PubDataEntity;
import com.veldetro.entity.RegEntity;
import com.veldetro.entity.UpdateEntity;
import com.veldetro.net.UserRequestTask;
import com.veldetro.shuyinzi.R;
import com.veldetro.util.AppUtils;
import com.veldetro.util.HttpUtil;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * 欢迎界面，用户自动注册
 */
@SuppressLint("HandlerLeak") public class WelcomeActivity extends BaseActivity implements ResponseListener {
  private VeldetroApplication app;

  // 更新提示对话框的监听器
  DialogInterface.OnClickListener updateConfirmListener;

  /**
   * These three listeners are assigned together just before message 1 goes to the handler.
   */
  DialogInterface.OnClickListener updateCancelListener;

  DialogInterface.OnDismissListener updateDismissListener;
  
  // 注册请求ID
  private final int regRequestCode = 0;

  /**
   * The request codes are constant variables, which lets them serve as case labels in onResult and
   * onEvent.
   */
  private final int updateRequestCode = 1;

  private final int publicDataRequestCode = 2;

  /**
   * 用来存储设备信息和一些他的偏好设置
   * 
   * */
  private SharedPreferences prefs;

  private Handler handler = new WelcomeHandler(this);

  
  // 初始化控件
  @Override
  protected void initViews() {
    // 无需初始化
  }

  @Override
  public void onResult(int requestCode) {
    // The update and public-data codes also post the network-error text with code 99. Every code,
    // registration included, then opens the main tabs.
    switch (requestCode) {
    case updateRequestCode:
    case publicDataRequestCode:
      sendResultMessage(getResources().getString(R.string.network_error), 99);
      break;
    }
    openMainTab();
  }

  /** 
   * 请求成功的回调
   * @param tag 请求标识
   * @param requestCode 请求编码
   * @param value 响应内容
   */
  @Override
  public void onEvent(String tag, int requestCode, Object value) {
    // Each reply is passed on as a String, and unknown codes are ignored.
    switch (requestCode) {
      case regRequestCode:
        handleRegResult((String)value);
        break;
      case updateRequestCode :
        handleUpdateResult((String)value);
        break;
      case publicDataRequestCode:
        handlePublicDataResult((String)value);
        break;
    }
  }
  
  /**
   * <br>1. 记录屏幕尺寸
   * <br>2. 初始化默认区域和自动登录标识
   * <br>3. 检测网络并开始注册
   * 
   * @param savedInstanceState 保存的状态
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreateWithLayout(savedInstanceState, R.layout.welcome);
    app = VeldetroApplication.getInstance();
    DisplayMetrics dm = getResources().getDisplayMetrics();
    app.screenWidth = dm.widthPixels;
    app.screenHeight = dm.heightPixels;
    app.density = dm.density;
    
    // 用来存储设备信息和一些他的偏好设置
    prefs = app.getPreferences();
    
    // 如果区域值为空
    if (prefs.getString("areaId", null) == null) {
      // Only a launch with no saved areaId writes the default area id and name; existing values
      // are kept.
      SharedPreferences.Editor editor = prefs.edit();
      // 加载默认的区域值
      editor.putString("areaId", getResources().getString(R.string.default_area_id));
      editor.putString("areaName", getResources().getString(R.string.default_area_name));
      
      // 提交Editor的修改信息
      editor.commit();
    }
    
    // 检查是否包含自动登录的标识
    // 并初始化自动登录标识loggedIn
    if (prefs.getBoolean("autoLogin", false)) {
      // loggedIn is true only when autoLogin is set and a non-empty loginInfo is saved; in every
      // other case it is false.
      app.loginInfo = prefs.getString("loginInfo", null);
      if (!AppUtils.isEmpty(app.loginInfo)) {
        app.loggedIn = true;
      } else {
        app.loggedIn = false;
      }
    } else {
      app.loggedIn = false;
    }
    
    checkNetworkAndLoad();
  }

  /**
   * 检测网络
   * 
   * */
  private void checkNetworkAndLoad() {
    // 检查是否有网络，是否正常
    if (HttpUtil.isNetworkAvailable(this)) {
      // 向服务器请求注册
      requestRegistration();
    } else { // 没有网络时提示并进入主界面
      app.showToast(getResources().getString(R.string.network_error));
      // Offline, the main tabs open at once, and a saved muserId, if any, is restored to
      // app.userId.
      openMainTab();
      String savedId = prefs.getString("muserId", null);
      if (savedId != null) {
        app.userId = savedId;
      }
    }
  }

  private void handleRegResult(String response) {
    // 解析注册结果
    RegEntity entity = ResponseParser.parseReg(response);
    // On return code 0, a new account id is saved to memory and preferences. The activation path
    // has already set userId, so in practice only the init path stores it here.
    if ("0".equals(entity.getReturnCode())) {
      if (app.userId == null) {
        // 保存账户muserId
        app.userId = entity.getAccount();
        prefs.edit().putString("muserId", entity.getAccount()).commit();
      }

      // 判断程序的版本
      if (AppUtils.isSameString(app.getVersionName(), entity.getClientVer())) {
        // A version name equal to the server's skips the update check.
        requestPublicData();
      } else {
        requestLastVersion();
      }
    } else {
      requestPublicData();
    }
  }

  private void handleUpdateResult(String response) {
    UpdateEntity entity = ResponseParser.parseUpdate(response);
    if ("0".equals(entity.getReturnCode())) {
      // Dots are removed and the digits are read as numbers, so server 2.1.0 and local 2.0.5
      // compare as 210 > 205, which prepares the update prompt.
      String latestVersion = entity.getClientVer().replaceAll("\\.", "");
      String versionName = app.getVersionName().replaceAll("\\.", "");

      if (Float.valueOf(latestVersion) > Float.valueOf(versionName)) {
        updateConfirmListener = new UpdateInstallListener(this, entity);
        updateCancelListener = new WelcomeClickListener(this);
        updateDismissListener = new WelcomeDismissListener(this);
        // Message 1 goes to the handler only after all three listeners are assigned.
        handler.sendEmptyMessage(1);
      } else {
        requestPublicData();
      }
    } else {
      requestPublicData();
    }
  }

  private void openMainTab() {
    startActivity(new Intent(WelcomeActivity.this, MyTabActivity.class));
    finish();
  }

  /**
   * 向网络发送请求来实现注册，参数包括muserId，clientVer，phoneSystem，phoneScreen，phoneType等
   */
  private void requestRegistration() {
    // With no saved muserId, the init endpoint is called with the market type. Otherwise the
    // activation endpoint receives muserId, which is also copied to app.userId.
    String savedId = prefs.getString("muserId", null);
    String url = null;
    // 基础请求参数
    HashMap params = app.createBaseParams();
    
    // 如果该ID为空
    if (savedId == null) {
      // 首次使用时初始化注册
      url = "http://auth.finance-portal.example/client/reg_init.do";
      params.put("marketType", VeldetroApplication.getMarketType()); // 渠道类型
    } else { // 已有muserId时激活
      url = "http://auth.finance-portal.example/client/reg_active.do";
      params.put("muserId", savedId);
      app.userId = savedId;
    }

    // 设置基本信息
    params.put("clientVer", app.getVersionName()); // 版本号
    params.put("phoneSystem", "8"); // 手机操作系统
    params.put("phoneSystemVer", Integer.toString(app.getSdkVersion())); // 手机版本号
    int[] size = app.getScreenSize();
    // The screen size is sent as width*height from getScreenSize, for example 480*800.
    params.put("phoneScreen", size[0]+"*"+size[1]); // 手机屏幕尺寸，例如480*800
    params.put("phoneType", app.getPhoneModel()); // 手机型号

    // 启动注册请求线程
    UserRequestTask registrationTask = new UserRequestTask(this, null, params, url, regRequestCode);
    registrationTask.start();
  }

  // 请求最新的程序版本
  private void requestLastVersion() {
    String url = "http://auth.finance-portal.example/client/lastversion.do";
    // The version check sends only the system and SDK values, not the base parameters.
    HashMap<String, String> lastVersionParams = new HashMap<String, String>();
    lastVersionParams.put("phoneSystem", "8");
    lastVersionParams.put("phoneSystemVer", app.getSdkVersion() + "");
    UserRequestTask updateTask = new UserRequestTask(this, null, lastVersionParams, url, updateRequestCode);
    updateTask.start();
  }

  /**
   * Requests public data with no parameters; the reply is handled in handlePublicDataResult.
   */
  final void requestPublicData() {
    UserRequestTask dataTask =
        new UserRequestTask(this, null, null, "http://auth.finance-portal.example/client/public_datas.do", publicDataRequestCode);
    dataTask.start();
  }

  private void handlePublicDataResult(String response) {
    PubDataEntity entity = ResponseParser.parsePubData(response);
    
    // 如果返回码为0
    if ("0".equals(entity.getReturnCode())) {
      // On return code 0, the paired id and name lists are copied to the application and
      // publicDataLoaded is set; otherwise the server message is shown.
      app.userTypeIds = entity.getUserTypeIds();
      app.userTypeNames = entity.getUserTypeNames();
      app.loanTypeIds = entity.getLoanTypeIds();
      app.loanTypeNames = entity.getLoanTypeNames();
      app.payMethodIds = entity.getPayMethodIds();
      app.payMethodNames = entity.getPayMethodNames();
      app.mechanismIds = entity.getMechanismIds();
      app.mechanismNames = entity.getMechanismNames();
      app.publicDataLoaded = true;
    } else {
      app.showToast(entity.getReturnMessage());
    }
    // The main tabs open whatever the return code.
    openMainTab();
  }
}
