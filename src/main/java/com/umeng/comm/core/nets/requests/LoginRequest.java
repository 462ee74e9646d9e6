/*
 * Posts a user's login data to the user path. The source identity and naming rules go as plain
 * body fields, and the profile and score data go as two JSON-string fields.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.LoginResponse;

import org.json.JSONObject;

public class LoginRequest extends Request<LoginResponse> {

    /**
     * Must be non-null: prepareParams reads its fields without a check.
     */
    CommUser mUser;

    /**
     * Public and set before prepareParams; null or DEFAULT omits name_p.
     */
    public CommUser.USERNAME_RULE mRule;

    /**
     * Public and set before prepareParams; null or DEFAULT omits name_l.
     */
    public CommUser.USERNAME_LEN_RULE mUserNameLenRule;

    public LoginRequest(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        super(HttpType.POST, "v2/user/", listener);
        mUser = user;
    }

    /**
     * Final, so subclasses cannot change which parameters are sent.
     */
    @Override
    protected final void prepareParams() {
        mParams.addBodyParam("source_uid", mUser.id);

        // 用户认证时需要传递的参数
        mParams.addBodyParam("source", mUser.source);

        if (mRule != null && mRule != CommUser.USERNAME_RULE.DEFAULT) {
            mParams.addBodyParam("name_p", mRule.toString());
        }
        if (mUserNameLenRule != null && mUserNameLenRule != CommUser.USERNAME_LEN_RULE.DEFAULT) {
            mParams.addBodyParam("name_l", mUserNameLenRule.toString());
        }

        JSONObject jsonUserInfo = new JSONObject();
        // Any exception while building the JSON is swallowed; parameters added before it stay in
        // the body.
        try {
            if (!TextUtils.isEmpty(mUser.name)) {
                jsonUserInfo.put("name", mUser.name);
            }
            if (!TextUtils.isEmpty(mUser.iconUrl)) {
                jsonUserInfo.put("icon_url", mUser.iconUrl);
            }
            if (!TextUtils.isEmpty(mUser.customField)) {
                jsonUserInfo.put("custom", mUser.customField);
            }
            // 1 for MALE, 0 for any other value, including null.
            jsonUserInfo.put("gender", (mUser.gender == CommUser.Gender.MALE) ? 1 : 0);
            jsonUserInfo.put("age", mUser.age);
            // user_info is added before the score object is built, so a failure there still sends
            // user_info but no score_info.
            mParams.addBodyParam("user_info", jsonUserInfo.toString());
            JSONObject scoreObject = new JSONObject();
            scoreObject.put("score", mUser.score);
            scoreObject.put("level", mUser.level);
            scoreObject.put("level_title", mUser.levelTitle);
            mParams.addBodyParam("score_info", scoreObject.toString());
        } catch (Exception e) {
            // ignore
        }

    }
}
