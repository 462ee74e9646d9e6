/*
 * Runs one request on the calling thread. Unless it was cancelled, it assigns a fresh random
 * request id, posts the start callback, performs the request synchronously, then posts the
 * completion with its response.
 */
package com.umeng.comm.core.nets.dispatch;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

import java.util.UUID;

/**
 * Synchronous Task: dispatch request
 *
 */
class RequestRunnable implements Runnable {

	HttpRequestExecutor executor;
	Request request;

	RequestRunnable(HttpRequestExecutor executor, Request request) {
		this.executor = executor;
		this.request = request;
	}

	@Override
	public void run() {
		// Cancellation is checked only here; a request cancelled after this point still runs and
		// completes.
		if(!request.isCancel()){// 如果没有取消才执行
			// The new random id is set through a static method before the start callback is
			// posted.
			HttpRequestExecutor.setRequestId(UUID.randomUUID().toString());
			executor.postRequestStart(request);
			Response response = executor.perform(request);
			executor.postRequestComplete(request, response);
		} 
	}

}
