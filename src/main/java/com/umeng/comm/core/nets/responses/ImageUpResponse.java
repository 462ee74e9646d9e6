package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * Holds upload credentials read from a JSON object. After the base parse, parseJsonObject copies
 * ten string fields, and each getter returns one of them. optString stores an empty string for any
 * absent key, and every field stays null when mJsonObject is null.
 */
public class ImageUpResponse extends Response {

	private String bucket, savePath, expiration, returnUrl, key, signature,
			policy, savekey, upUrl, viewUrl;

	public ImageUpResponse(JSONObject jsonObject) {
		super(jsonObject);
	}

	@Override
	protected void parseJsonObject() {
		super.parseJsonObject();
		if (mJsonObject != null) {
			this.bucket = mJsonObject.optString("bucket");
			this.savePath = mJsonObject.optString("savePath");
			// Expiration stays a string, which is the form setParamsMap in UploadImageUpRequest
			// casts before parsing it.
			this.expiration = mJsonObject.optString("expiration");
			this.returnUrl = mJsonObject.optString("returnUrl");
			this.key = mJsonObject.optString("key");
			this.signature = mJsonObject.optString("signature");
			this.policy = mJsonObject.optString("policy");
			// "savePath" and "save-key" are separate keys read into separate fields, and
			// getSavekey returns the latter.
			this.savekey = mJsonObject.optString("save-key");
			this.upUrl = mJsonObject.optString("upUrl");
			this.viewUrl = mJsonObject.optString("viewUrl");
		}
	}

	public String getBucket() {
		return bucket;
	}

	public String getSavePath() {
		return savePath;
	}

	public String getExpiration() {
		return expiration;
	}

	public String getReturnUrl() {
		return returnUrl;
	}

	public String getKey() {
		return key;
	}

	public String getSignature() {
		return signature;
	}

	public String getPolicy() {
		return policy;
	}

	public String getSavekey() {
		return savekey;
	}

	public String getUpUrl() {
		return upUrl;
	}

	public String getViewUrl() {
		return viewUrl;
	}

}
