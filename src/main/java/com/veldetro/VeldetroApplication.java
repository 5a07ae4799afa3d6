/*
 * An Android Application subclass that acts as process-wide shared state. The constructor stores
 * this object in a static so getInstance can return it, and getInstance throws until then. Public
 * fields hold the user id, lookup arrays filled by AppSession, the bitmap cache shared by the list
 * adapters, and login flags. Helpers lazily build the map manager, the bank-logo lookup and the
 * preferences, and report the device details that AppSession sends at registration.
 */
package com.veldetro;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.DisplayMetrics;
import android.widget.TabHost;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.veldetro.resource.DrawableIds;
import com.veldetro.util.AppUtils;
import com.veldetro.shuyinzi.R;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class VeldetroApplication extends Application{	
	private static VeldetroApplication instance = null;
	private BMapManager mapManager;
	/**
	 * Cached after the first non-empty read. An empty value is never cached, so getMarketType
	 * reads the asset again on its next call.
	 */
	private static String marketType = null;
	public SharedPreferences preferences;
	public boolean publicDataLoaded = false;
	public String userId;
	public String[] userTypeIds,userTypeNames,loanTypeIds,loanTypeNames,payMethodIds,payMethodNames,mechanismIds,mechanismNames,areaIds,areaNames;
	public HashMap bankLogos;
	public int screenWidth,screenHeight;
	public float density;
	public Map imageCache = new HashMap();
	public String loginInfo,areaId;
	public boolean loggedIn = false,refreshMyInvest = false,showMyInvest = false;
	public TabHost tabHost;
	
	public VeldetroApplication(){
	  instance = this;
	}
	
	public static VeldetroApplication getInstance() {
	  if (instance == null) 
		  throw new NullPointerException("app not create or be terminated!");
	  else 
		  return instance;
	}
	
	/**
	 * Reads the asset "shuyin_m" and strips every whitespace character. A missing asset gives and
	 * caches "0". Any other error gives null, which is not cached. The call goes through the
	 * static instance, so the application must already exist.
	 */
	public static String getMarketType() {
		if (marketType != null && !"".equals(marketType)) {
			return marketType;
		}else {
			try {
				InputStream inputStream = instance.getAssets().open("shuyin_m");  
		        byte[] buffer = new byte[inputStream.available()];
		        inputStream.read(buffer);
		        inputStream.close();

				String content = (new String(buffer, "UTF-8"));
				String regEx="\\s*|\t|\r|\n";
				Pattern p = Pattern.compile(regEx);
				Matcher m = p.matcher(content);
				marketType = m.replaceAll("");
				return marketType;
		    }catch(FileNotFoundException e){
		    	marketType = "0";
		    	return marketType;
		    }catch(Exception e){
		    	e.printStackTrace();
		    }
			return null;
		}
	}
	
	/**
	 * Initialises the map SDK once with the API key resource. After destroyMapManager, the next
	 * call builds a new manager.
	 */
	public BMapManager getMapManager() {
		if(mapManager == null){
            mapManager = new BMapManager(this);  
            mapManager.init(this.getResources().getString(R.string.baidu_map_api_key), null);  
        }
		return mapManager;
	}
	
	public void showToast(String content) {
		Toast.makeText(this, content, Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * On the first call, builds a name-to-drawable map from the parallel arrays bank_name and
	 * bank_logo_id. Each logo name is looked up by reflection as a static field of DrawableIds. A
	 * missing field, or a bank_logo_id array shorter than bank_name, falls into the catch, and
	 * that bank gets default_logo. Names not in the map also return default_logo.
	 */
	public int getBankLogoResId(String bankNameKey){
		if(bankLogos == null){
			bankLogos = new HashMap();
			String[] bankNames = getResources().getStringArray(R.array.bank_name);
			String[] bankLogoIds = getResources().getStringArray(R.array.bank_logo_id);
			for(int i = 0;i<bankNames.length;i++){
				try{
					int logoResourceId = DrawableIds.class.getField(bankLogoIds[i]).getInt(DrawableIds.class);
					bankLogos.put(bankNames[i],logoResourceId);
				}catch(Exception e){
					bankLogos.put(bankNames[i],R.drawable.default_logo);
				}
			}
		}
		if(bankLogos.containsKey(bankNameKey)){
			return (Integer)bankLogos.get(bankNameKey);
		} else {
			return R.drawable.default_logo;
		}
	}
	
	public void destroyMapManager(){
		if(mapManager != null){
			mapManager.destroy();
			mapManager = null;
		}
	}
	
	public String getVersionName() {
		String versionName;
		try {
			PackageInfo pi = getPackageManager().getPackageInfo(getPackageName(), 0);
			versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			versionName = getResources().getString(R.string.version_name);
			return versionName;
		}
		return versionName;
	}

	public int getSdkVersion() {
		return Build.VERSION.SDK_INT;
	}

	public String getPhoneModel() {
		 return Build.MODEL;
	}
	
	/**
	 * Returns a two-element array in pixels, width at index 0 and height at index 1.
	 */
	public int[] getScreenSize() {
		DisplayMetrics dm= getResources().getDisplayMetrics();
		int screenwidth = dm.widthPixels;
		int screenhight = dm.heightPixels; 
		int[] ret = new int[2];
		ret[0] = screenwidth;
		ret[1] = screenhight;
		return ret;
	}

	/**
	 * The public preferences field stays null until this runs. Code that reads the field directly
	 * depends on this having been called first.
	 */
	public SharedPreferences getPreferences(){
		if(preferences == null){
		  preferences = getSharedPreferences("veldetro", Context.MODE_PRIVATE);
		}
		return preferences;
	}
	
	/**
	 * Returns a new map on each call. It holds "muserId" only when a user id is set, and is empty
	 * otherwise.
	 */
	public HashMap createBaseParams(){
		HashMap map = new HashMap();
		if (userId != null) {
			map.put("muserId", userId);
		}
		return map;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
	@Override
	public void onLowMemory() {  
        AppUtils.logError("onLowMemory","onLowMemory");  
    }
	
	@Override
	public void onTerminate() {
	  super.onTerminate();
    }
}
