/*
 * Downloads one image on its own thread and reports to the listener: onEvent with the bitmap on
 * success, or onResult with only the request type when there is no network or no bitmap.
 */
package com.veldetro.net;

import android.graphics.Bitmap;

import com.veldetro.VeldetroApplication;
import com.veldetro.util.HttpUtil;
import com.veldetro.util.ResponseListener;

import java.util.HashMap;

public class ImageLoadTask extends RequestTask {
	public ImageLoadTask(ResponseListener listener, String tag, HashMap params, String url, int requestType){
		this.listener = listener;
		this.tag = tag;
		this.params = params;
		this.url = url;
		this.requestType = requestType;
	}
	
	@Override
	public void run(){
		if(! HttpUtil.isNetworkAvailable(VeldetroApplication.getInstance().getBaseContext())){
			if (listener != null) {
				listener.onResult(requestType);
			}
			return;
		}
		Bitmap bitmap = null;
		try {
			bitmap = HttpUtil.downloadBitmap(url);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		// A cancel during the download drops the result without calling the listener.
		if(isCancelled()){
			return;
		}
		if (listener != null) {
			if(bitmap != null){
				listener.onEvent(tag, requestType, bitmap);
			}else {
				listener.onResult(requestType);
			}
		}
	}
}
