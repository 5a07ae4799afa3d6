/*
 * Base of the response entities, holding the return code and message of a server reply;
 * parseResult fills both from the reply's JSON and reports whether the code means success.
 */
package com.veldetro.entity;

import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseEntity implements Parcelable{
	
	String returnCode;
	String returnMessage;
	
	/**
	 * Example: {"return_code":"3","return_msg":"busy"} sets code "3" and message "busy" and
	 * returns false. A reply without return_code sets only the fixed error message and leaves
	 * returnCode unchanged.
	 */
	public static boolean parseResult(String res, BaseEntity info){
		boolean isSuccess = false;
		try {
			JSONObject jsonObj = new JSONObject(res);
			String code = jsonObj.getString("return_code");
			info.setReturnCode(code);
			if (!"0".equals(code)) {
				String msg = jsonObj.getString("return_msg");
				info.setReturnMessage(msg);
			} else {
				isSuccess = true;
			}
		}catch(JSONException ex){
			ex.printStackTrace();
			info.setReturnMessage("服务器数据异常!");
		}
		return isSuccess;
	}
	
	public void setReturnCode(String code) {
		returnCode = code;
	}

	public String getReturnCode() {
		return returnCode;
	}
	
	public void setReturnMessage(String msg) {
		returnMessage = msg;
	}

	public String getReturnMessage() {
		return returnMessage;
	}
}
