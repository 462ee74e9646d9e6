/*
 * Sends a user's identity, profile and score data as one AES-encrypted body field. The caller
 * constructs it with method and path, and may set a password and the two naming-rule fields before
 * the request runs. prepareParams assembles source identity, naming rules, user_info and
 * score_info into JSON. It then adds the app key and current time and encrypts the whole string
 * into encrypted_data.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Source;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.uitls.AESException;
import com.umeng.comm.core.nets.uitls.AESUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.Md5Helper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requesting for access token
 *
 */
public class AuthTokenRequest extends Request<LoginResponse> {

    /**
     * May be null; the JSON then carries only ak and time_stamp.
     */
    private CommUser mUser = null;

    /**
     * Public and set by the caller before prepareParams; null or DEFAULT sends no name_p.
     */
    public CommUser.USERNAME_RULE mRule;

    /**
     * Public and set by the caller before prepareParams; null or DEFAULT sends no name_l.
     */
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule;

    /**
     * Plain password held until prepareParams; only its MD5 hash is placed in user_info, and an
     * empty or null value leaves password out.
     */
    private String passWord;

    public AuthTokenRequest(CommUser user, HttpType type, String suburl,
            Listeners.FetchListener<LoginResponse> listener) {
        super(type, suburl, listener);
        mUser = user;

    }
    
    public void setPassWord(String password){
        this.passWord = password;
    }

    @Override
    protected void prepareParams() {
        super.prepareParams();
        try {
            /**
             * 构建json，然后AES加密
             */
            JSONObject jsonObjectData = new JSONObject();
            if(mUser!=null) {
                jsonObjectData.put("source_uid", mUser.id);

                jsonObjectData.put("source", mUser.source);
                // The union id is added only for WEIXIN users, and only when the global WX_UID is
                // non-empty.
                if(mUser.source ==Source.WEIXIN&&!TextUtils.isEmpty(Constants.WX_UID)){
                    jsonObjectData.put("wxunionid", Constants.WX_UID);
                }

                if (mRule != null && mRule != CommUser.USERNAME_RULE.DEFAULT) {
                    jsonObjectData.put("name_p", mRule.toString());
                }
                if (mUserNameLenRule != null && mUserNameLenRule != CommUser.USERNAME_LEN_RULE.DEFAULT) {
                    jsonObjectData.put("name_l", mUserNameLenRule.toString());
                }

                JSONObject jsonUserInfo = new JSONObject();
                // Name, password, icon and custom are each sent only when non-empty; gender and
                // age are always sent.
                if (!TextUtils.isEmpty(mUser.name)) {
                    jsonUserInfo.put("name", mUser.name);
                }
                if (!TextUtils.isEmpty(passWord)) {
                    jsonUserInfo.put("password", Md5Helper.toMD5(passWord));
                    
                }
                if (!TextUtils.isEmpty(mUser.iconUrl)) {
                    jsonUserInfo.put("icon_url", mUser.iconUrl);
                }
                if (!TextUtils.isEmpty(mUser.customField)) {
                    jsonUserInfo.put("custom", mUser.customField);
                }
                // gender is 1 for MALE and 0 for any other value, including null.
                jsonUserInfo.put("gender",
                        (mUser.gender == CommUser.Gender.MALE) ? 1 : 0);
                jsonUserInfo.put("age", mUser.age);
                jsonObjectData.put("user_info", jsonUserInfo);

                JSONObject scoreObject = new JSONObject();
                scoreObject.put("score", mUser.score);
                scoreObject.put("level", mUser.level);
                scoreObject.put("level_title", mUser.levelTitle);
                jsonObjectData.put("score_info", scoreObject);
            }
            jsonObjectData.put("ak", Constants.UMENG_APPKEY);
            // Current time in milliseconds since the epoch, carried inside the encrypted payload.
            jsonObjectData.put("time_stamp", System.currentTimeMillis());
            // On JSONException or AESException the error is only logged and encrypted_data is not
            // added, so the body goes out without it.
            mParams.addBodyParam("encrypted_data",
                    AESUtils.getEncryptedMap(jsonObjectData.toString()));
        } catch (AESException e) {
            Log.e("UMERROR", "##data is null" + "\n" + e.getMessage());
        } catch (JSONException e) {
            Log.e("UMERROR", e.toString());
        }

    }
}
