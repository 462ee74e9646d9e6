/*
 * Runnable that calls the request's requestStart callback; RequestExecutor.postRequestStart posts
 * it to the main-thread handler.
 */
package com.umeng.comm.core.nets.dispatch;

import com.umeng.comm.core.nets.Request;

/**
 * Post request start callback to listeners
 * 
 */
class RequestStartTask implements Runnable {

	RequestExecutor executor;
	Request request;

	RequestStartTask(RequestExecutor executor, Request request) {
		this.executor = executor;
		this.request = request;
	}

	@Override
	public void run() {
		request.requestStart();
	}

}
