/*
 * Registers this device with the server and loads shared lookup lists, writing all results into
 * fields of the VeldetroApplication singleton. register chooses between a first-time and an
 * activation request depending on whether an id is stored under "muserId" in preferences, posts
 * device details, and passes the reply to saveUserId. fetchPublicData posts to the public-data
 * endpoint and hands the reply to applyPublicData, which copies eight id/name arrays onto the
 * application. register reads app.preferences directly, so VeldetroApplication.getPreferences must
 * have run before it, or that field is still null.
 */
package com.veldetro;

import com.veldetro.entity.PubDataEntity;
import com.veldetro.entity.RegEntity;
import com.veldetro.util.HttpUtil;
import com.veldetro.util.ResponseParser;

import java.util.HashMap;

/**
 * Singleton created on first use. Its constructor calls VeldetroApplication.getInstance, so it
 * must be created after the application exists.
 */
public class AppSession {
	private static AppSession instance = null;
	private VeldetroApplication app;
	
	public AppSession() {
		app = VeldetroApplication.getInstance();
	}
	
	public static AppSession getInstance() {
		if(instance == null){
			instance = new AppSession();
		}
		return instance;
	}
	
	/**
	 * Acts only on return code "0", and only when no user id is set yet. It then keeps the
	 * returned account in memory and stores it under "muserId" so the next register takes the
	 * activation path.
	 */
	private void saveUserId(String responseText) {
		RegEntity entity = ResponseParser.parseReg(responseText);
		if("0".equals(entity.getReturnCode())){
			if(app.userId == null){
				app.userId = entity.getAccount();
				app.preferences.edit().putString("muserId", entity.getAccount()).commit();
			}
		}
  	}
	
	public boolean applyPublicData(String responseText) {
		PubDataEntity entity = ResponseParser.parsePubData(responseText);
		// A reply with any other code leaves every application field, including publicDataLoaded,
		// as it was.
		if("0".equals(entity.getReturnCode())){
			app.userTypeIds = entity.getUserTypeIds();
			app.userTypeNames = entity.getUserTypeNames();
			app.loanTypeIds = entity.getLoanTypeIds();
			app.loanTypeNames = entity.getLoanTypeNames();
			app.payMethodIds = entity.getPayMethodIds();
			app.payMethodNames = entity.getPayMethodNames();
			app.mechanismIds = entity.getMechanismIds();
			app.mechanismNames = entity.getMechanismNames();
			app.publicDataLoaded = true;
			return true;
		} else {
			return false;
		}
	}
	
	public boolean register() {
	  String url;
	  // The stored id picks the endpoint. Null means a first registration that sends marketType;
	  // otherwise the stored id is sent and reactivated.
	  String localUserId = app.preferences.getString("muserId", null);
	  HashMap map = app.createBaseParams();
	  if(localUserId == null){
		  url = "https://auth.finportal.example/client/reg_init.do";
		  map.put("marketType", VeldetroApplication.getMarketType());
	  } else {
		  url = "https://auth.finportal.example/client/reg_active.do";
		  map.put("muserId", localUserId);
		  // Setting userId before the post means the activation path returns true for any non-null
		  // reply, even when the return code is not "0".
		  app.userId = localUserId;
	  }
	  map.put("clientVer", app.getVersionName());
	  map.put("phoneSystem", "8");
	  map.put("phoneSystemVer", Integer.toString(app.getSdkVersion()));
	  int[] screenSize = app.getScreenSize();
	  // Width then height in pixels, for example "1080*1920".
	  map.put("phoneScreen", screenSize[0] + "*" + screenSize[1]);
	  map.put("phoneType", app.getPhoneModel());
	  
	  String responseText = HttpUtil.post(url, map);
	  
	  if (responseText != null) {
		  saveUserId(responseText);
		  // On the first-time path, userId stays null unless saveUserId accepted the reply, so a
		  // rejected registration returns false.
		  if(app.userId != null){
			  return true;
		  }
	  }
	  return false;
	}
	
	public boolean fetchPublicData(){
		String responseText = HttpUtil.post("https://auth.finportal.example/client/public_datas.do", null);
		if(responseText != null){
		  return applyPublicData(responseText);
		}else{
		  return false;
		}
	}
	
}
