/*
 * Base thread for the network tasks, holding the request fields that subclasses fill and a cancel
 * flag that their run methods check.
 */
package com.veldetro.net;

import com.veldetro.util.ResponseListener;

import java.util.HashMap;

public class RequestTask extends Thread{
	protected String tag;
	protected String url;
	protected HashMap params;
	protected ResponseListener listener;
	protected int requestType;
	/**
	 * volatile, so a cancel set from another thread is seen by the running task.
	 */
	private volatile boolean cancelled = false;
	
	public RequestTask() {
		
	}
	
	public void setCancelled(boolean isCancelled) {
		this.cancelled = isCancelled;
	}
	
	public boolean isCancelled() {
		return cancelled;
	}
}
