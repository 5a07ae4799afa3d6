/*
 * Posts a request on its own thread after two preparation steps: registering when the params hold
 * a null "muserId", and loading the public data once per run of the app. A missing network or a
 * failed step ends with onResult; a reply text goes to onEvent unless the task was cancelled.
 */
package com.veldetro.net;

import com.veldetro.AppSession;
import com.veldetro.VeldetroApplication;
import com.veldetro.util.AppUtils;
import com.veldetro.util.HttpUtil;
import com.veldetro.util.ResponseListener;

import java.util.HashMap;

public class UserRequestTask extends RequestTask{
	public UserRequestTask(ResponseListener listener, String tag, HashMap params, String url, int requestType){
		this.listener = listener;
		this.tag = tag;
		this.params = params;
		this.url = url;
		this.requestType = requestType;
	}
	
	// Registers first when the request carries an empty "muserId", then fills in the new id.
	private boolean ensureUserId() {
		boolean success = true;
		// The key must be present with a null value. HashMap.get alone also returns null for an
		// absent key, which must not trigger registration.
		if(params!=null && params.keySet().contains("muserId")){
			if(params.get("muserId")==null){
				success = AppSession.getInstance().register();
				if(success){
					params.remove("muserId");
					params.put("muserId", VeldetroApplication.getInstance().userId);
				}
			}
		}
		return success;
	}
	
	// Loads the public data once per application run before any request goes out.
	private boolean ensurePublicData() {
		boolean success = true;
		if(! VeldetroApplication.getInstance().publicDataLoaded){
			success = AppSession.getInstance().fetchPublicData();
			// The flag is set only after a successful fetch, so a failed fetch is tried again by
			// the next request.
			if(success){
				VeldetroApplication.getInstance().publicDataLoaded = true;
			}
		}
		return success;
	}
	
	@Override
	public void run(){
		if(! HttpUtil.isNetworkAvailable(VeldetroApplication.getInstance().getBaseContext())){
			if (listener != null) {
				listener.onResult(requestType);
			}
			return;
		}
		if(isCancelled()){
			return;
		}

		if(! ensureUserId()){
			if (listener != null) {
				listener.onResult(requestType);
			}
			return;
		}
		if(! ensurePublicData()){
			if (listener != null) {
				listener.onResult(requestType);
			}
			return;
		}
		String res = HttpUtil.post(url, params);
		if(res!=null){
			AppUtils.logInfo("res", res);
		}else{
			AppUtils.logError("res", "没有数据");
		}
		// setCancelled only sets a flag, so a cancel during the post is seen here, and the reply
		// is dropped without calling the listener.
		if(isCancelled()){
			return;
		}
		if (listener != null) {
			if(res != null){
				listener.onEvent(tag, requestType, res);
			}else {
				listener.onResult(requestType);
			}
		}
	}
}
