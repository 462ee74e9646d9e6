package com.miroren.lottery.util;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;

import okhttp3.Response;

/**
 * A GET request run synchronously by the client that UtilTools.initOkHttp installed.
 */
public class GetOkhttpBuilder {
	private final OkHttpUtils.GetBuilder builder = OkHttpUtils.get();

	public GetOkhttpBuilder url(String url) {
		builder.url(url);
		return this;
	}

	public GetOkhttpBuilder addParams(String key, String value) {
		builder.addParams(key, value);
		return this;
	}

	/**
	 * @return the body of the answer
	 * @throws IOException when the server can't be reached or answers other than 2xx
	 */
	public String execute() throws IOException {
		Response response = builder.build().execute();
		try {
			if (!response.isSuccessful()) {
				throw new IOException("request failed, response's code is : " + response.code());
			}
			return response.body().string();
		} finally {
			response.close();
		}
	}
}
