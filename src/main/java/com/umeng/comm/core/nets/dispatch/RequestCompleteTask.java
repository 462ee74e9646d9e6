/*
 * Runnable that, when run, hands a finished request its response through requestComplete;
 * RequestExecutor posts it to the main-thread handler, so listeners are called on the main thread.
 */
package com.umeng.comm.core.nets.dispatch;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

/**
 * Post complete callback to listeners
 * 
 */
class RequestCompleteTask implements Runnable {

	RequestExecutor executor;
	Request request;
	Response response;

	RequestCompleteTask(RequestExecutor executor, Request request, Response response) {
		this.executor = executor;
		this.request = request;
		this.response = response;
	}

	@Override
	public void run() {
		request.requestComplete(response);
	}

}
