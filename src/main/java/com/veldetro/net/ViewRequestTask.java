/*
 * Uploads a form file with extra form fields on its own thread and reports the reply: onEvent with
 * the text on success, or onResult when there is no network or no reply.
 */
package com.veldetro.net;

import com.veldetro.VeldetroApplication;
import com.veldetro.util.AppUtils;
import com.veldetro.util.HttpUtil;
import com.veldetro.util.ResponseListener;
import com.veldetro.util.ViewHttpUtil;
import com.veldetro.view.FormFile;

import java.util.HashMap;

public class ViewRequestTask extends RequestTask {
	private FormFile formFile;
	private HashMap formParams;
	
	/**
	 * The argument order differs from the other tasks: formFile and url come first and listener is
	 * fourth.
	 */
	public ViewRequestTask(FormFile formFile, String url, int requestType , ResponseListener listener, HashMap formParams){
		this.formFile = formFile;
		this.formParams = formParams;
		this.url = url;
		this.listener = listener;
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
		
		// Sends formParams through ViewHttpUtil; this task does not use the inherited params
		// field.
		String res = ViewHttpUtil.post(formFile, url, formParams);
		if(res!=null){
			AppUtils.logInfo("res", res);
		}else{
			AppUtils.logError("res", "没有数据");
		}
		// Unlike UserRequestTask, this task checks for a cancel only after the upload, so a
		// cancelled task still sends its file.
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
