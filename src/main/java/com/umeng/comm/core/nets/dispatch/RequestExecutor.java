/*
 * Base for request executors: subclasses implement enqueue and perform, while shared helpers turn
 * a JSON result into a typed response and post start and completion callbacks through one static
 * main-thread handler. RequestRunnable uses them in the order start, perform, complete.
 */
package com.umeng.comm.core.nets.dispatch;

import android.os.Handler;
import android.os.Looper;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * Base class for executors of {@link com.umeng.comm.core.nets.Request}.
 * Request start and complete callbacks are posted to the main thread.
 */
public abstract class RequestExecutor {

	/**
	 * Static and bound to the main looper, so all executor instances share it and posted tasks run
	 * on the main thread whatever thread posts them.
	 */
	protected  static Handler mainHandler = new Handler(Looper.getMainLooper());

	protected void postRequestStart(Request<?> request) {
		mainHandler.post(new RequestStartTask(this, request));
	}
	
	/**
	 * Returns null when the request creates no response; parseJsonResult is called only on a
	 * non-null response.
	 */
	protected <T extends Response> T buildResponse(Request<T> request, JSONObject jsonResult) {
	    T response = request.createResponse(jsonResult);
	    if (response != null) {
	        response.parseJsonResult();
	    }
		return response;
	}

	protected <T extends Response> void postRequestComplete(Request<T> request, T response) {
		mainHandler.post(new RequestCompleteTask(this, request, response));
	}

	public abstract  <T extends  Response> void enqueue(Request<T> request);

	public abstract  <T extends  Response> T perform(Request<T> request);

}
