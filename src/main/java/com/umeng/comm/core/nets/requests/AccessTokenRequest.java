/*
 * POST request for an access token. Its body carries one AES-encrypted field, built from a JSON
 * object that holds the stored user id, when there is one, and the app key.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.uitls.AESException;
import com.umeng.comm.core.nets.uitls.AESUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requesting for access token
 * 
 */
public class AccessTokenRequest extends Request {

	public AccessTokenRequest(Listeners.SimpleFetchListener<AccessTokenResponse> listener) {
		super(HttpType.POST,"v2/user/token", listener);
	}
	
	
	@Override
	protected void prepareParams() {
		super.prepareParams();
		try {
			JSONObject jsonObject = new JSONObject();
			// Reads the saved id from the user-info preferences in private mode (0); a missing or
			// empty id leaves uid out of the JSON.
			String uid = DeviceUtils.getContext().getSharedPreferences("umeng_comm_user_info", 0).getString("id","");
			if(!TextUtils.isEmpty(uid)){
				jsonObject.put("uid",uid);
			}
			// Logged before the app key is added, so the logged JSON shows at most the uid.
			Log.i("xxxxxx2", "jsonObject.toString()="+jsonObject.toString());
		    jsonObject.put("ak", Constants.UMENG_APPKEY);    
	        // Added last: if JSON building or encryption throws, the error is only logged below
	        // and the body has no encrypted_data.
	        mParams.addBodyParam("encrypted_data", AESUtils.getEncryptedMap(jsonObject.toString()));
			
		} catch (JSONException e) {
			Log.e("um error", e.toString());
		} catch (AESException e) {
		    Log.e("um error", e.toString());
        }
	}
	
}
