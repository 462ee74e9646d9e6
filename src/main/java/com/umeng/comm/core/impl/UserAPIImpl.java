/*
 * Turns each user, social, messaging, points, payment and phone-account call into a Request on a
 * fixed server path and starts it. Each call fills body parameters from its arguments and hands
 * the caller's listener to the Request, so the reply goes straight back to the caller. There are
 * two longer flows. The bitmap overload of updateUserProtrait chains three steps: fetch an upload
 * token, upload the image, then PUT the resulting icon URL. Login wraps the caller's
 * LoginListener: on success it records the user, refreshes CommConfig and sends local broadcasts,
 * and on failure it shows a toast. The class keeps no fields; the only shared state is per call,
 * in locals the chained callbacks capture.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.umeng.comm.core.UserAPI;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.AccessTokenRequest;
import com.umeng.comm.core.nets.requests.AuthTokenRequest;
import com.umeng.comm.core.nets.requests.UpdateProfileRequest;
import com.umeng.comm.core.nets.requests.UploadImageUpRequest;
import com.umeng.comm.core.nets.requests.UserProfileRequest;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.responses.ConfigResponse;
import com.umeng.comm.core.nets.responses.CurrencyResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ForbidResponse;
import com.umeng.comm.core.nets.responses.GuestStatusResponse;
import com.umeng.comm.core.nets.responses.ImageUpResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LikeMeResponse;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.nets.responses.MessageChatListResponse;
import com.umeng.comm.core.nets.responses.MessageChatResponse;
import com.umeng.comm.core.nets.responses.MessageCountResponse;
import com.umeng.comm.core.nets.responses.MessageSessionResponse;
import com.umeng.comm.core.nets.responses.MsgCountResponse;
import com.umeng.comm.core.nets.responses.NearbyUsersResponse;
import com.umeng.comm.core.nets.responses.NotificationResponse;
import com.umeng.comm.core.nets.responses.PointOPResponse;
import com.umeng.comm.core.nets.responses.PointResponse;
import com.umeng.comm.core.nets.responses.PortraitUploadResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.responses.StatusResponse;
import com.umeng.comm.core.nets.responses.UnreadFeedCountResponse;
import com.umeng.comm.core.nets.responses.UsersResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.LoginHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.upyun.library.listener.UpCompleteListener;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用户服务的默认实现
 *
 */
public class UserAPIImpl implements UserAPI {

    @Override
    public void cancelFollowUser(CommUser user, Listeners.SimpleFetchListener<Response> listener) {
        // Sends the target's id as fuid with DELETE on the same path that followUser POSTs to, so
        // only the HTTP verb tells unfollow from follow. A null user throws before any request is
        // built.
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE, "v2/user/follow", listener);
        request.addBodyParams("fuid", user.id);
        request.performAsync(Response.class);
    }

    @Override
    public void followUser(CommUser user, Listeners.SimpleFetchListener<Response> listener) {
        // Follows the user by POSTing their id as fuid. The reply is built as a plain Response and
        // handed to the listener.
        Request<Response> request = new Request<Response>(Request.HttpType.POST, "v2/user/follow", listener);
        request.addBodyParams("fuid", user.id);
        request.performAsync(Response.class);
    }

    @Override
    public void cancelBlackUser(CommUser user, Listeners.SimpleFetchListener<Response> listener) {
        // Removes the user from the blacklist with DELETE on the path blackUser POSTs to; the id
        // again travels as fuid.
        Request<Response> request = new Request<Response>(Request.HttpType.DELETE, "v2/user/black", listener);
        request.addBodyParams("fuid", user.id);
        request.performAsync(Response.class);
    }

    @Override
    public void blackUser(CommUser user, Listeners.SimpleFetchListener<Response> listener) {
        // Adds the user to the blacklist; the verb, not the path, distinguishes it from
        // cancelBlackUser.
        Request<Response> request = new Request<Response>(Request.HttpType.POST, "v2/user/black", listener);
        request.addBodyParams("fuid", user.id);
        request.performAsync(Response.class);
    }

    @Override
    public void fetchUserProfile(String uid, Listeners.FetchListener<ProfileResponse> listener) {
        // UserProfileRequest builds its own parameters from uid; this overload adds nothing else.
        UserProfileRequest request = new UserProfileRequest(uid, listener);
        request.performAsync(ProfileResponse.class);
    }

    @Override
    public void fetchUserProfile(String sourceUid, String source, Listeners.FetchListener<ProfileResponse> listener) {
        // Passes an empty uid and identifies the user through the source and source_uid body
        // parameters instead, for callers that only know the account's external id.
        UserProfileRequest request = new UserProfileRequest("", listener);
        request.addBodyParams("source", source);
        request.addBodyParams("source_uid", sourceUid);
        request.performAsync(ProfileResponse.class);
    }

    @Override
    public void fetchFollowedUser(String uid, Listeners.FetchListener<FansResponse> listener) {
        // Lists the users that fuid follows, one page of Constants.COUNT entries. No start offset
        // is sent.
        Request<FansResponse> request = new Request<FansResponse>("v2/user/followings", listener);
        request.addBodyParams("fuid", uid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FansResponse.class);
    }

    @Override
    public void fetchBlacklistUsers(Listeners.FetchListener<UsersResponse> listener) {
        // Sends only the page size, with no user id, so the list comes from the session the
        // Request carries.
        Request<UsersResponse> request = new Request<UsersResponse>("v2/user/blacks", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(UsersResponse.class);
    }

    @Override
    public void fetchFans(String uid, Listeners.FetchListener<FansResponse> listener) {
        // Lists the fans of fuid with the same page size as the followings call; the reply type is
        // FansResponse in both.
        Request<FansResponse> request = new Request<FansResponse>("v2/user/fans", listener);
        request.addBodyParams("fuid", uid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FansResponse.class);
    }

    @Override
    public void updateUserProfile(CommUser user, Listeners.CommListener listener) {
        // UpdateProfileRequest builds the body from the user object. The reply is parsed as a
        // plain Response and reported through a CommListener, not a fetch listener.
        new UpdateProfileRequest(user, listener).performAsync(Response.class);
    }

    @Override
    public void updateUserProtrait(final Bitmap bitmap,final Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        // Filled by the token callback and read later by completeListener for viewUrl. Both
        // callbacks capture this one map, so the token step must finish before the upload step can
        // build the icon URL.
        final Map<String,Object> paramsMap = new HashMap<>();
        // Holds the image file and upload parameters across both callbacks, and deletes the file
        // once the upload has reported back.
        final UploadImageUpRequest uploadImageUpRequest = new UploadImageUpRequest();
        // Defined first but runs last: the upload request calls it once the image transfer ends,
        // and it then starts the third step.
        UpCompleteListener completeListener = new UpCompleteListener() {
            @Override
            public void onComplete(boolean isSuccess, String result) {
                // When the upload reports failure, the listener receives a response built from
                // null, and the temporary file below is removed.
                if (isSuccess){
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        // The final icon address joins the token's viewUrl prefix and the url
                        // field of the upload result. For example, viewUrl "A/" and url "b.jpg"
                        // give "A/b.jpg".
                        String resultIconUrl = paramsMap.get("viewUrl")+resultObj.getString("url");
                        com.umeng.comm.core.nets.Request<PortraitUploadResponse> requestIcon =
                                new Request<PortraitUploadResponse>(Request.HttpType.PUT, "v2/user/icon", listener);
                        requestIcon.addBodyParams("icon_url_str", resultIconUrl);
                        requestIcon.performAsync(PortraitUploadResponse.class);
                    } catch (JSONException e) {
                        // A result that is not JSON, or that lacks a url field, lands here. The
                        // caller then receives a response built from null instead of waiting
                        // forever.
                        e.printStackTrace();
                        listener.onComplete(new PortraitUploadResponse(null));
                    }
                } else {
                    listener.onComplete(new PortraitUploadResponse(null));
                }
                // Reached on every path through onComplete. On success it runs after the icon
                // request has been started, not after that request finishes.
                uploadImageUpRequest.deleteImageFile();
            }
        };
        // Step one of the chain asks for upload credentials. Its callback copies them into
        // paramsMap and starts the upload; any failure goes straight to the caller's listener.
        Request request = new Request<ImageUpResponse>("v2/user/upyun_image_token",new Listeners.SimpleFetchListener<ImageUpResponse>() {
            @Override
            public void onComplete(ImageUpResponse response) {
                // A response counts as usable only when it is non-null and its errCode is 0.
                // Otherwise the caller gets a response built from null and no upload starts.
                if (response !=null && response.errCode ==0){
                    try {
                        // Copies each token field into the shared map under fixed keys. viewUrl is
                        // needed again in completeListener, after the upload.
                        paramsMap.put("signature",response.getSignature());
                        paramsMap.put("bucket",response.getBucket());
                        paramsMap.put("policy",response.getPolicy());
                        paramsMap.put("save-key",response.getSavekey());
                        paramsMap.put("upUrl",response.getUpUrl());
                        paramsMap.put("viewUrl",response.getViewUrl());
                        paramsMap.put("expiration",response.getExpiration());
                        paramsMap.put("key",response.getKey());
                        // The map and the bitmap must both be set before upCoin starts the
                        // transfer, because the upload request reads them from its own state.
                        uploadImageUpRequest.setParamsMap(paramsMap);
                        uploadImageUpRequest.setImageFile(bitmap);
                        uploadImageUpRequest.upCoin(completeListener);
                    }catch(Exception e){
                        e.printStackTrace();
                        try{
                            JSONObject object = new JSONObject();
                            object.put("err_code",-1);
                            object.put("err_msg",e.getMessage());
                            PortraitUploadResponse portraitResponse = new PortraitUploadResponse(object);
                            listener.onComplete(portraitResponse);
                        } catch (JSONException e1) {
                            e1.printStackTrace();
                        }
                    }
                }else{
                    // A failed or empty token reply ends the chain here; no upload is attempted
                    // and no temporary file is created.
                    listener.onComplete(new PortraitUploadResponse(null));
                }
            }
        });
        // The folder name the server is asked to issue the token for; the key foderName is sent
        // exactly as spelled.
        request.addBodyParams("foderName","userIcons");
        // Starts the whole three-step chain. Everything after this runs in the callbacks above.
        request.performAsync(ImageUpResponse.class);
    }

    @Override
    public void updateUserProtrait(String url, Listeners.SimpleFetchListener<PortraitUploadResponse> listener) {
        // Skips the token and upload steps and PUTs an address the caller already has, on the same
        // path and key as the final step of the bitmap overload.
        Request<PortraitUploadResponse> requestIcon =
                new Request<PortraitUploadResponse>(Request.HttpType.PUT, "v2/user/icon", listener);
        requestIcon.addBodyParams("icon_url_str", url);
        requestIcon.performAsync(PortraitUploadResponse.class);
    }

    @Override
    public void register(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        // Posts the user to the login path. The name pattern rule and name length rule are read
        // from the global CommConfig when the call is made, so changing them later does not affect
        // this request.
        AuthTokenRequest request = new AuthTokenRequest(user, Request.HttpType.POST, "v2/user/login", listener);
        request.mRule = CommConfig.getConfig().mRule;
        request.mUserNameLenRule = CommConfig.getConfig().mUserNameLenRule;
        request.performAsync(LoginResponse.class);
    }

    @Override
    public void registerBySelfAccount(CommUser user, Listeners.FetchListener<LoginResponse> listener) {
        // Same as register but on the self_account path; loginToUmengServerBySelfAccount picks
        // this one.
        AuthTokenRequest request = new AuthTokenRequest(user, Request.HttpType.POST, "v2/user/login/self_account", listener);
        request.mRule = CommConfig.getConfig().mRule;
        request.mUserNameLenRule = CommConfig.getConfig().mUserNameLenRule;
        request.performAsync(LoginResponse.class);
    }
    
    @Override
    public void loginByWsq(final CommUser user, String secret, Listeners.FetchListener<LoginResponse> listener) {
        // Adds the secret as the password on top of the register fields and posts to the wsq login
        // path.
        AuthTokenRequest request = new AuthTokenRequest(user, Request.HttpType.POST, "v2/user/login/wsq", listener);
        request.mRule = CommConfig.getConfig().mRule;
        request.mUserNameLenRule = CommConfig.getConfig().mUserNameLenRule;
        request.setPassWord(secret);
        request.performAsync(LoginResponse.class);
    }

    @Override
    public void registerByWsq(final CommUser user,String secret, Listeners.FetchListener<LoginResponse> listener) {
        // Differs from loginByWsq only in the path, which is the signup endpoint; the fields and
        // password handling are the same.
        AuthTokenRequest request = new AuthTokenRequest(user, Request.HttpType.POST, "v2/user/signup", listener);
        request.mRule = CommConfig.getConfig().mRule;
        request.mUserNameLenRule = CommConfig.getConfig().mUserNameLenRule;
        request.setPassWord(secret);
        request.performAsync(LoginResponse.class);
    }

    @Override
    public void fetchUnReadMessageCount(Listeners.FetchListener<MsgCountResponse> listener) {
        // Queries the same message_box path as fetchUserMessageCount, but without a count
        // parameter and without the login check.
        Request<MsgCountResponse> request = new Request<MsgCountResponse>("v2/notification/message_box", listener);
        request.performAsync(MsgCountResponse.class);
    }

    @Override
    public void spamUser(String uid, Listeners.FetchListener<SimpleResponse> listener) {
        // Reports a user; the id travels as target_id, not fuid.
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST, "v2/spammer/user", listener);
        request.addBodyParams("target_id", uid);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void removeFans(String uid, Listeners.FetchListener<SimpleResponse> listener) {
        // Removes a fan by POSTing their id as fuid.
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST, "v2/user/deletefans", listener);
        request.addBodyParams("fuid", uid);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void forbidUser(String fuid, String topicuid, Listeners.FetchListener<ForbidResponse> listener) {
        // Sends both ids as given; topicuid goes under the key tids unchanged, as one string.
        Request<ForbidResponse> request = new Request<ForbidResponse>(Request.HttpType.POST, "v2/user/forbid", listener);
        request.addBodyParams("fuid", fuid);
        request.addBodyParams("tids", topicuid);
        request.performAsync(ForbidResponse.class);
    }

    @Override
    public void fetchBeAtFeeds(int start, Listeners.FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/user/feeds/mentioned", listener);
        // Clamps the offset so that anything up to 0 becomes 0. For example, -5 sends 0 and 20
        // sends 20.
        request.addBodyParams("start", start <= 0 ? 0 : start);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchReceivedComments(int start, Listeners.SimpleFetchListener<FeedCommentResponse> listener) {
        Request<FeedCommentResponse> request = new Request<FeedCommentResponse>(
                "v2/user/comments/received", listener);
        // Clamps only negatives; a start of 0 already sends 0, so the result matches the <= test
        // used for mentioned feeds.
        request.addBodyParams("start", start < 0 ? 0 : start);
        request.addBodyParams("count", Constants.COUNT);
        // Sent on both comment listings and on liked records as a fixed flag of 1.
        request.addBodyParams("isMobile", 1);
        request.performAsync(FeedCommentResponse.class);
    }

    @Override
    public void fetchPostedComments(int start, Listeners.SimpleFetchListener<FeedCommentResponse> listener) {
        Request<FeedCommentResponse> request = new Request<FeedCommentResponse>(
                "v2/user/comments/sent", listener);
        // Mirrors fetchReceivedComments, with the same paging and flag, but on the sent-comments
        // path.
        request.addBodyParams("start", start < 0 ? 0 : start);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("isMobile", 1);
        request.performAsync(FeedCommentResponse.class);
    }

    @Override
    public void fetchLikedRecords(String uid, String lottery, Listeners.FetchListener<LikeMeResponse> listener) {
        // Always asks for the first page (start 0) of Constants.COUNT likes.
        Request<LikeMeResponse> request = new Request<LikeMeResponse>(
                "v2/user/likes/received", listener);
        // lottery is attached only as a statistics parameter, and only when it is non-empty.
        if (!TextUtils.isEmpty(lottery)) {
            request.setStatisticsParams("lottery",lottery);
        }
        request.addBodyParams("start", 0);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("isMobile", 1);
        request.performAsync(LikeMeResponse.class);
    }

    @Override
    public void upLoadUI(String style) {
        // Passes a null listener, so the reply is not reported to any caller.
        Request<SimpleResponse> request = new Request<SimpleResponse>("v2/distinguish", null);
        request.addBodyParams("style", style);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void fetchNotifications(Listeners.FetchListener<NotificationResponse> listener) {
        // Fetches one page of notices; no offset is sent.
        Request<NotificationResponse> request = new Request<NotificationResponse>("v2/notification/notices", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(NotificationResponse.class);
    }

    @Override
    public void verifyUserNameValid(String userName, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // Delegates with both DEFAULT rules, which makes the longer overload send only the name.
        verifyUserNameValid(userName, CommUser.USERNAME_RULE.DEFAULT, CommUser.USERNAME_LEN_RULE.DEFAULT, listener);
    }

    @Override
    public void verifyUserNameValid(String userName, CommUser.USERNAME_RULE rule,
            CommUser.USERNAME_LEN_RULE userNameLenRule,
            Listeners.SimpleFetchListener<SimpleResponse> listener) {
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST, "v2/user/check_username",
                listener);
        request.addBodyParams("name", userName);
        // Each rule is sent as its toString text, and only when it is non-null and not DEFAULT.
        // With a custom pattern rule and a DEFAULT length rule, only name and name_p are sent.
        if (rule != null && rule != CommUser.USERNAME_RULE.DEFAULT)
            request.addBodyParams("name_p", rule.toString());
        if (userNameLenRule != null && userNameLenRule != CommUser.USERNAME_LEN_RULE.DEFAULT)
            request.addBodyParams("name_l", userNameLenRule.toString());
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void initCommConfig(Listeners.SimpleFetchListener<ConfigResponse> listener) {
        // Public form; the private overload below calls it after a successful login.
        Request<ConfigResponse> request = new Request<ConfigResponse>("v2/user/initial_data", listener);
        request.performAsync(ConfigResponse.class);
    }

    @Override
    public void loginToUmengServer(final Context context, final CommUser user, final LoginListener listener) {
        // Rejects, synchronously and before any network call, a null user, an empty id or name, or
        // a missing source. The exception message is the localized umeng_comm_login_user_invalid
        // string.
        if (user == null || TextUtils.isEmpty(user.id) || TextUtils.isEmpty(user.name)
                || user.source == null) {
            throw new IllegalArgumentException(ResFinder.getString("umeng_comm_login_user_invalid"));
        }
        loginToUmeng(context, false, user, listener);
    }

    @Override
    public void loginToUmengServerBySelfAccount(final Context context, final CommUser user,
            final LoginListener listener) {
        // The self-account path does not require user.source, unlike loginToUmengServer.
        if (user == null || TextUtils.isEmpty(user.id) || TextUtils.isEmpty(user.name)) {
            throw new IllegalArgumentException(ResFinder.getString("umeng_comm_login_user_invalid"));
        }
        loginToUmeng(context, true, user, listener);
    }

    private void loginToUmeng(final Context context, boolean isSelfAccount, final CommUser user,
            final LoginListener listener) {
        // Adapts the LoginResponse callbacks to the caller's LoginListener. It also does the
        // shared post-login work, so register and registerBySelfAccount need no login logic of
        // their own.
        Listeners.SimpleFetchListener<LoginResponse> wrapListener = new Listeners.SimpleFetchListener<LoginResponse>() {

            @Override
            public void onStart() {
                // The caller's listener is optional; every call into it is null-checked.
                if (listener != null) {
                    listener.onStart();
                }
            }

            @Override
            public void onComplete(LoginResponse response) {
                CommUser loginedUser = response.result;
                // Success needs all three: a non-null user, a non-empty id and errCode 0. Anything
                // else falls through to the error branches.
                if (loginedUser != null && !TextUtils.isEmpty(loginedUser.id)
                        && response.errCode == 0) {
                    // When CommonUtils.isCleanCacheData reports it for this user, the cached data
                    // is cleared before loginSuccess records the new user, so the new session is
                    // never wiped.
                    if (CommonUtils.isCleanCacheData(context, loginedUser)) {
                        CommonUtils.cleanCurrentUserCache(context);
                    }
                    // The source comes from the user the caller passed in, not from the server's
                    // result.
                    LoginHelper.loginSuccess(context, loginedUser, user.source);
                    Log.d("login", "login success called from " + getClass().getSimpleName());
                    // Runs after loginSuccess, because the private initCommConfig only fetches
                    // configuration when CommonUtils.isLogin is already true.
                    UserAPIImpl.this.initCommConfig(context);


                    Intent intent=new Intent();
                    // Sent through LocalBroadcastManager on the application context, so only
                    // receivers registered in this process get it.
                    intent.setAction("umeng.community.login.success");

                    Log.d("login8", "发布用户登录成功广播！");
                    LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);

                } else if (response.errCode == 10010) {
                    ToastMsg.showShortMsgByResName("umeng_comm_user_name_tips");
                } else if (response.errCode == 10012) {
                    ToastMsg.showShortMsgByResName("umeng_comm_login_username_sensitive");
                } else if (response.errCode == 10013) {
                    ToastMsg.showShortMsgByResName("umeng_comm_duplicate_name");
                } else if (response.errCode == 10002) {
                    ToastMsg.showShortMsgByResName("umeng_comm_user_deleted");
                } else if (response.errCode == 10016) {
                    ToastMsg.showShortMsgByResName("umeng_comm_user_name_illegal_char");
                } else if (response.errCode == 10017) {
                    ToastMsg.showShortMsgByResName("umeng_comm_device_forbiddened");
                } else if (response.errCode == 70017) {
                    ToastMsg.showShortMsgByResName("umeng_comm_close_community");
                    // This code also clears the current user's cache, on the application context
                    // rather than the passed one.
                    CommonUtils.cleanCurrentUserCache(ResFinder.getApplicationContext());
                } else {
                    // Any other non-success code, including a zero code with an empty user, shows
                    // the generic failure toast.
                    ToastMsg.showShortMsgByResName("umeng_comm_login_failed");
                }
                if (listener != null) {
                    // Called on success and failure alike. It receives the errCode and the user
                    // held in CommConfig, not response.result.
                    listener.onComplete(response.errCode, CommConfig.getConfig().loginedUser);
                }
            }
        };
        CommConfig.getConfig();

        // Picks the endpoint; both calls read the same CommConfig rules and feed the same
        // wrapListener.
        if (isSelfAccount) {
            registerBySelfAccount(user, wrapListener);
        } else {
            register(user, wrapListener);
        }
    }

    /**
     * 初始化CommConfig
     */
    private void initCommConfig(final Context context) {
        // Does nothing, and sends no broadcast, when no user is logged in.
        if (CommonUtils.isLogin(context)) {
            initCommConfig(new Listeners.SimpleFetchListener<ConfigResponse>() {
                @Override
                public void onComplete(ConfigResponse response) {

                    // Sent whatever the config response holds, success or error, once the request
                    // completes.
                    Intent intent=new Intent();
                    intent.setAction("umeng.community.init.success");
                    LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).sendBroadcast(intent);
                }
            });
        }
    }

    @Override
    public void createSession(String targetUid,
            Listeners.SimpleFetchListener<MessageSessionResponse> listener) {
        // Opens a chat with the target by POSTing to the chats path; fetchSessionList uses GET on
        // the same path.
        Request<MessageSessionResponse> request = new Request<MessageSessionResponse>(Request.HttpType.POST, "v2/user/message/chats/", listener);

        // An empty target is only logged; the request is still sent with that value.
        if (TextUtils.isEmpty(targetUid)) {
            Log.e("umeng", "targetuid参数异常");
        }
        request.addBodyParams("to_uid", targetUid);
        request.performAsync(MessageSessionResponse.class);

    }

    @Override
    public void fetchSessionList(Listeners.SimpleFetchListener<MessageSessionResponse> listener) {
        // Lists chat sessions, one page of Constants.COUNT, with no offset.
        Request<MessageSessionResponse> request = new Request<MessageSessionResponse>(Request.HttpType.GET, "v2/user/message/chats/", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(MessageSessionResponse.class);
    }

    @Override
    public void fetchChatList(String targetUid,Listeners.SimpleFetchListener<MessageChatListResponse> listener) {
        // Lists one page of messages exchanged with the target user.
        Request<MessageChatListResponse> request = new Request<MessageChatListResponse>(Request.HttpType.GET, "v2/user/message/", listener);
        request.addBodyParams("to_uid", targetUid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(MessageChatListResponse.class);
    }

    @Override
    public void sendChatMessage(String targetUid,String message,Listeners.SimpleFetchListener<MessageChatResponse> listener) {
        // GET on this path lists messages, and POST sends one; content carries the text as given.
        Request<MessageChatResponse> request = new Request<MessageChatResponse>(Request.HttpType.POST, "v2/user/message/", listener);
        request.addBodyParams("to_uid", targetUid);
        request.addBodyParams("content", message);
        request.performAsync(MessageChatResponse.class);
    }

    @Override
    public void fetchUserMessageCount(Context context,Listeners.SimpleFetchListener<MessageCountResponse> listener) {
        // Returns without calling the listener when no user is logged in, so callers must not wait
        // on a callback in that case.
        if (!CommonUtils.isLogin(context)) {
            return;
        }
        Request<MessageCountResponse> request = new Request<MessageCountResponse>(Request.HttpType.GET, "v2/notification/message_box",
                listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(MessageCountResponse.class);
    }



    @Override
    public void fetchUserFeedCounts(int seqNumber,Listeners.SimpleFetchListener<UnreadFeedCountResponse> listener) {
        // seqNumber travels as read_tag, the marker the counts are measured from.
        Request<UnreadFeedCountResponse> request = new Request<UnreadFeedCountResponse>(Request.HttpType.GET, "v2/user/feeds_count",
                listener);
        request.addBodyParams("read_tag", seqNumber);
        request.performAsync(UnreadFeedCountResponse.class);
    }

    @Override
    public void fetchStatus(Listeners.SimpleFetchListener<StatusResponse> listener) {
        // No parameters; the reply is built as StatusResponse.
        Request<StatusResponse> request = new Request<StatusResponse>(Request.HttpType.GET, "v2/community/stats", listener);
        request.performAsync(StatusResponse.class);
    }

    @Override
    public void fetchNearByUser(double lng,  double lat,Listeners.SimpleFetchListener<NearbyUsersResponse> listener) {
        // Coordinates are sent as doubles under lng and lat with one page size.
        Request<NearbyUsersResponse> request = new Request<NearbyUsersResponse>(
                Request.HttpType.GET, "v2/user/nearby", listener);
        request.addBodyParams("lng", lng);
        request.addBodyParams("lat", lat);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(NearbyUsersResponse.class);
    }

    @Override
    public void fetchCommunitystatus(Listeners.SimpleFetchListener<GuestStatusResponse> listener) {
        // Fetches the guest status with no parameters.
        Request<GuestStatusResponse> request = new Request<GuestStatusResponse>(Request.HttpType.GET, "v2/user/guest", listener);
        request.performAsync(GuestStatusResponse.class);
    }

    @Override
    public void fetchAccessToken(Listeners.SimpleFetchListener<AccessTokenResponse> listener) {
        // AccessTokenRequest supplies its own path and parameters.
        AccessTokenRequest request = new AccessTokenRequest(listener);
        request.performAsync(AccessTokenResponse.class);
    }

    @Override
    public void upLoadLocation(double lng,  double lat, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // POSTs the coordinates; upLoadLocation reports only through the listener.
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST,"v2/user/located",listener);
        request.addBodyParams("lat", lat);
        request.addBodyParams("lng", lng);
        request.performAsync(SimpleResponse.class);
    }


    @Override
    public void getPointDetail(String star_id,Listeners.FetchListener<PointResponse> listener) {
        // star_id is sent as start, so the caller passes the paging cursor as a string.
        Request<PointResponse> request = new Request<PointResponse>("v2/pointbank/point/details/",listener);
        request.addBodyParams("start",star_id);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(PointResponse.class);
    }

    @Override
    public void getCurrencyDetail(String star_id, Listeners.FetchListener<CurrencyResponse> listener) {
        // Same paging as getPointDetail, on the currency details path.
        Request<CurrencyResponse> request = new Request<CurrencyResponse>("v2/pointbank/currency/details/",listener);
        request.addBodyParams("start",star_id);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(CurrencyResponse.class);
    }

    @Override
    public void addPoint(int point, String desc, int use_unit, String identity, Listeners.FetchListener<PointOPResponse> listener) {
        // POSTs the points change with its description, unit and identity exactly as given.
        Request<PointOPResponse> request = new Request<PointOPResponse>(Request.HttpType.POST,"v2/pointbank/point/op/",listener);
        request.addBodyParams("point",point);
        request.addBodyParams("desc",desc);
        request.addBodyParams("use_unit",use_unit);
        request.addBodyParams("identity",identity);
        request.performAsync(PointOPResponse.class);
    }

    @Override
    public void forgetPWD(String source_uid, Listeners.FetchListener<SimpleResponse> listener) {
        // POSTs the account's source_uid.
        Request<SimpleResponse> request = new Request<SimpleResponse>(Request.HttpType.POST,"v2/user/forget_pwd",listener);
        request.addBodyParams("source_uid",source_uid);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void getPredictionSetting(Integer version,Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // predictionLottery is always 0 here; version is sent as given and may be null.
        Request<SimpleResponse> request =
                new Request<SimpleResponse>("v2/prediction/getPredictionSetting", listener);
        request.addBodyParams("version", version);
        request.addBodyParams("predictionLottery", 0);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void getUserRecord(String lottery,String fuid,Listeners.SimpleFetchListener<JsonResponse> listener) {
        // lottery is sent twice, as a statistics parameter and as a body parameter.
        Request<JsonResponse> request =
                new Request<JsonResponse>("v2/user/getUserRecord", listener);
        request.setStatisticsParams("lottery",lottery);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("fuid", fuid);
        request.performAsync(JsonResponse.class);
    }


    @Override
    public void getUserRecordDetail(String userId, String lottery,Integer predictionTypeId,String serial,String serialFrom,String serialTo,String dateFrom,String dateEnd,Listeners.SimpleFetchListener<JsonResponse> listener) {
        // lottery, predictionTypeId and fuid are always sent.
        Request<JsonResponse> request =
                new Request<JsonResponse>("v2/user/getUserRecordDetail", listener);
        request.setStatisticsParams("lottery",lottery);
        request.addBodyParams("lottery", lottery);
        request.addBodyParams("predictionTypeId", predictionTypeId);
        request.addBodyParams("fuid", userId);
        // Each range filter is added only when non-empty. For example, serialFrom "A" with dateEnd
        // "" sends serialFrom and no dateEnd.
        if(!TextUtils.isEmpty(serial)){
            request.addBodyParams("serial",serial);
        }
        if(!TextUtils.isEmpty(serialFrom)){
            request.addBodyParams("serialFrom",serialFrom);
        }
        if(!TextUtils.isEmpty(serialTo)){
            request.addBodyParams("serialTo",serialTo);
        }
        if(!TextUtils.isEmpty(dateFrom)){
            request.addBodyParams("dateFrom",dateFrom);
        }
        if(!TextUtils.isEmpty(dateEnd)){
            request.addBodyParams("dateEnd",dateEnd);
        }

        request.performAsync(JsonResponse.class);
    }

    @Override
    public void settingNickName(String fuid,String nickName,Listeners.CommListener commListener) {
        // Reports through a CommListener; the reply is parsed as SimpleResponse.
        com.umeng.comm.core.nets.Request<SimpleResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<SimpleResponse>(Request.HttpType.POST, "v2/user/settingNickName", commListener);
        requestIcon.addBodyParams("fuid", fuid);
        requestIcon.addBodyParams("nickName", nickName);
        requestIcon.performAsync(SimpleResponse.class);

    }

    @Override
    public void getUserAccountInfo(String fuid, String pageFlag, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Sends only pageFlag.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>("v2/vip/getUserAccountInfo", listener);
        requestIcon.addBodyParams("pageFlag", pageFlag);
        requestIcon.performAsync(JsonResponse.class);
    }


    @Override
    public void userBuyThePaidFeedWithWxPay(String goldCoinFee, String couponIdList, String feedId, String feedCreatorId,String payType,
                                            Listeners.SimpleFetchListener<JsonResponse> listener) {
        // source is fixed to "app". Coupons, feed, gold amount and pay type are sent as given
        // strings.
        Request<JsonResponse> requestIcon = new Request<JsonResponse>(Request.HttpType.POST, "v2/vip/userBuyThePaidFeedWithWxPay", listener);
        requestIcon.addBodyParams("coupon_id_list", couponIdList);
        requestIcon.addBodyParams("feed_id", feedId);
        requestIcon.addBodyParams("source", "app");
        requestIcon.addBodyParams("goldCoinFee", goldCoinFee);
        requestIcon.addBodyParams("payType", payType);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void appUserTopUpGoldCoin(String totalFee, String source, String couponType,String payType,
                                     Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Top-up sends the caller's source, unlike the purchase calls, which fix it to "app".
        Request<JsonResponse> requestIcon = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/userTopUpGoldCoin", listener);
        requestIcon.addBodyParams("total_fee", totalFee);
        requestIcon.addBodyParams("source", source);
        requestIcon.addBodyParams("payType", payType);
        requestIcon.addBodyParams("couponType", couponType);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void appUserBuyMasterMonthly(String totalFee, String couponIdList, String payFromUserGold, BigDecimal monthCount, BigDecimal roleOffsetFee,String payType,
                                        Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Shares the userBuyVip path with appUserBuyVip but fixes vipRoleId to 5 instead of taking
        // it from the caller.
        Request<JsonResponse> requestIcon = new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/userBuyVip", listener);
        requestIcon.addBodyParams("vipRoleId", 5);
        requestIcon.addBodyParams("coupon_id_list", couponIdList);
        requestIcon.addBodyParams("goldCoinFee", payFromUserGold);
        // intValue drops any fraction, so 2.7 months sends 2; a null monthCount throws here before
        // the request starts.
        requestIcon.addBodyParams("roleBuyMonthCount", monthCount.intValue());
        requestIcon.addBodyParams("payType", payType);
        requestIcon.addBodyParams("source", "app");
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void appRewardUser(String totalFee, String payeeUserId, String feedId, String goldCoinFee,String payType,
                              Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> requestIcon =
                new Request<JsonResponse>(Request.HttpType.POST, "v2/pay/userReward", listener);
        requestIcon.addBodyParams("payee", payeeUserId);
        requestIcon.addBodyParams("total_fee", totalFee);
        requestIcon.addBodyParams("feedId", feedId);
        requestIcon.addBodyParams("goldCoinFee", goldCoinFee);
        requestIcon.addBodyParams("source", "app");
        requestIcon.addBodyParams("payType", payType);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void appUserBuyVip(String roleId, Integer chooseKthyType,String couponIdList,String payFromUserGold,Integer monthCount,String payType, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // The general form of the VIP purchase: role, month count and chooseKthyType all come from
        // the caller.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/pay/userBuyVip", listener);
        requestIcon.addBodyParams("coupon_id_list",couponIdList);
        requestIcon.addBodyParams("goldCoinFee", payFromUserGold);
        requestIcon.addBodyParams("vipRoleId", roleId);
        requestIcon.addBodyParams("roleBuyMonthCount", monthCount);
        requestIcon.addBodyParams("chooseKthyType", chooseKthyType);
        requestIcon.addBodyParams("payType", payType);
        requestIcon.addBodyParams("source", "app");
        requestIcon.performAsync(JsonResponse.class);

    }

    @Override
    public void getUserBill(String type, String startTime, String endTime, String orderType, Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Pages bills by start with Constants.COUNT per page, filtered by type, time range and
        // order type.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/vip/getUserBill", listener);
        requestIcon.addBodyParams("type",type);
        requestIcon.addBodyParams("start_time", startTime);
        requestIcon.addBodyParams("end_time", endTime);
        requestIcon.addBodyParams("order_type", orderType);
        requestIcon.addBodyParams("count", Constants.COUNT);
        requestIcon.addBodyParams("start", start);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserBillByMonth(String startTime, String endTime, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Sends only the time range.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/vip/getUserBillByMonth", listener);
        requestIcon.addBodyParams("start_time", startTime);
        requestIcon.addBodyParams("end_time", endTime);
        requestIcon.performAsync(JsonResponse.class);

    }

    @Override
    public void getUserCouponList(String fuid, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Lists the coupons of fuid.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/vip/getUserCouponList", listener);
        requestIcon.addBodyParams("fuid", fuid);
        requestIcon.performAsync(JsonResponse.class);

    }

    @Override
    public void getVipRoleList(String roleId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // roleId is sent as given; a null is passed to addBodyParams unchanged.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/vip/getVipRoleList", listener);
        requestIcon.addBodyParams("roleId",roleId );
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserRoleList(String roleId,String userId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Sends both the user and the role.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/vip/getUserRoleList", listener);
        requestIcon.addBodyParams("fuid",userId );
        requestIcon.addBodyParams("roleId",roleId );
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getMyPermissions(String userId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Sends the user as fuid.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "v2/vip/getMyPermissions", listener);
        requestIcon.addBodyParams("fuid",userId );
        requestIcon.performAsync(JsonResponse.class);

    }

    @Override
    public void getFbYctPermissions(String chooseLottery, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // The chooseLottery argument is sent under the key lottery.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/vip/getFbYctPermissions", listener);
        requestIcon.addBodyParams("lottery",chooseLottery );
        requestIcon.performAsync(JsonResponse.class);

    }

    @Override
    public void getUserBillDetailById(String billId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Looks up one bill by id with GET.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/vip/getUserBillDetailById", listener);
        requestIcon.addBodyParams("billId",billId );
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getUserInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Sits under the web/ prefix rather than v2/, with no parameters.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "web/user/getUserInfo", listener);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getVipConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener) {
        // No parameters.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/vip/getVipConfigInfo", listener);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getMyConsumption(String orderType, Integer start, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Pages consumption records by start, Constants.COUNT per page, filtered by orderType.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/vip/getMyConsumption", listener);
        requestIcon.addBodyParams("orderType",orderType );
        requestIcon.addBodyParams("count", Constants.COUNT);
        requestIcon.addBodyParams("start", start);
        requestIcon.performAsync(JsonResponse.class);

    }

    @Override
    public void getBuyVipOffsetTotalFee(Integer roleId, Integer chooseKthyType, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Both ids are sent as given Integers.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/vip/getBuyVipOffsetTotalFee", listener);
        requestIcon.addBodyParams("roleId",roleId );
        requestIcon.addBodyParams("chooseKthyType",chooseKthyType);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void checkUserIsVip(Listeners.SimpleFetchListener<JsonResponse> listener) {
        // No parameters.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/vip/checkUserIsVip", listener);
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void phoneNumberLogin(Context context, JSONObject param,Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Copies only the keys present in param. A key of the wrong type, such as a non-numeric
        // oprType, throws inside the try; the exception is printed and no request is sent.
        try {
            Request<JsonResponse> requestIcon =
                    new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "web/user/checkPhoneVerifiCode", listener);
            if(param.has("phoneNumber")){
                requestIcon.addBodyParams("phoneNumber",param.getString("phoneNumber"));
            }
            if(param.has("password")){
                requestIcon.addBodyParams("password",param.getString("password"));
            }
            if(param.has("oprType")){
                requestIcon.addBodyParams("oprType",param.getInt("oprType"));
            }
            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void bindingPhoneNumber(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // Shares its endpoint with phoneNumberLogin and adds phoneVerifiCode when present.
            Request<JsonResponse> requestIcon =
                    new Request<JsonResponse>(Request.HttpType.POST, "web/user/checkPhoneVerifiCode", listener);
            if(param.has("phoneNumber")){
                requestIcon.addBodyParams("phoneNumber",param.getString("phoneNumber"));
            }
            if(param.has("phoneVerifiCode")){
                requestIcon.addBodyParams("phoneVerifiCode",param.getString("phoneVerifiCode"));
            }
            if(param.has("password")){
                requestIcon.addBodyParams("password",param.getString("password"));
            }
            if(param.has("oprType")){
                requestIcon.addBodyParams("oprType",param.getInt("oprType"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPhoneNumberVerify(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // POSTs the token; getPhoneNumber reaches the same path with GET and a plain string
            // argument.
            Request<JsonResponse> requestIcon =
                    new Request<JsonResponse>(Request.HttpType.POST, "web/user/getPhoneNumberVerify", listener);
            if(param.has("token")){
                requestIcon.addBodyParams("token",param.getString("token"));
            }
            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void bindingPhoneNumberByToken(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // Forwards token, password and uid, each only when present in param.
            Request<JsonResponse> requestIcon =
                    new Request<JsonResponse>(Request.HttpType.POST, "web/user/bindingPhoneNumberByToken", listener);
            if(param.has("token")){
                requestIcon.addBodyParams("token",param.getString("token"));
            }
            if(param.has("password")){
                requestIcon.addBodyParams("password",param.getString("password"));
            }
            if(param.has("uid")){
                requestIcon.addBodyParams("uid",param.getString("uid"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getPhoneNumber(String token, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // The token is passed directly, with no JSON unpacking and no try block.
        Request<JsonResponse> requestIcon =
                new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "web/user/getPhoneNumberVerify", listener);
        requestIcon.addBodyParams("token",token );
        requestIcon.performAsync(JsonResponse.class);
    }

    @Override
    public void getPhoneVerifiCode(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // GET with optional phoneNumber, name and oprType taken from param.
            Request<JsonResponse> requestIcon =
                    new Request<JsonResponse>(Request.HttpType.GET, "web/user/getPhoneVerifiCode", listener);
            if(param.has("phoneNumber")){
                requestIcon.addBodyParams("phoneNumber",param.getString("phoneNumber"));
            }
            if(param.has("name")){
                requestIcon.addBodyParams("name",param.getString("name"));
            }
            if(param.has("oprType")){
                requestIcon.addBodyParams("oprType",param.getInt("oprType"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void getUserInfoByUnionId(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // Forwards unionId only when present; without it the request is sent with no body
            // parameters.
            Request<JsonResponse> requestIcon =
                    new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/user/getUserInfoByUnionId", listener);
            if(param.has("unionId")){
                requestIcon.addBodyParams("unionId",param.getString("unionId"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userInfoMerge(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // Both user ids are optional; a missing one is simply left out.
            Request<JsonResponse> requestIcon =
                    new Request<JsonResponse>(Request.HttpType.GET, "web/user/userInfoMerge", listener);
            if(param.has("baseUserId")){
                requestIcon.addBodyParams("baseUserId",param.getString("baseUserId"));
            }
            if(param.has("mergeUserId")){
                requestIcon.addBodyParams("mergeUserId",param.getString("mergeUserId"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userInfoMergeByNewWx(Context context,JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // Forwards unionId, sourceUid and iconUrl, each only when present.
            Request<JsonResponse> requestIcon =
                    new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.GET, "v2/user/userInfoMergeByNewWx", listener);
            if(param.has("unionId")){
                requestIcon.addBodyParams("unionId",param.getString("unionId"));
            }
            if(param.has("sourceUid")){
                requestIcon.addBodyParams("sourceUid",param.getString("sourceUid"));
            }
            if(param.has("iconUrl")){
                requestIcon.addBodyParams("iconUrl",param.getString("iconUrl"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userPhoneRegister(Context context, JSONObject param,Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // Uses the same endpoint as the other phone-code calls and differs only in the keys it
            // forwards, here including name.
            Request<JsonResponse> requestIcon =
                    new com.umeng.comm.core.nets.Request<JsonResponse>(Request.HttpType.POST, "web/user/checkPhoneVerifiCode", listener);
            if(param.has("phoneNumber")){
                requestIcon.addBodyParams("phoneNumber",param.getString("phoneNumber"));
            }
            if(param.has("name")){
                requestIcon.addBodyParams("name",param.getString("name"));
            }
            if(param.has("password")){
                requestIcon.addBodyParams("password",param.getString("password"));
            }
            if(param.has("phoneVerifiCode")){
                requestIcon.addBodyParams("phoneVerifiCode",param.getString("phoneVerifiCode"));
            }
            if(param.has("oprType")){
                requestIcon.addBodyParams("oprType",param.getInt("oprType"));
            }

            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void userPhoneRetrievePd(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            Request<JsonResponse> requestIcon =
                    new Request<JsonResponse>(Request.HttpType.POST, "web/user/checkPhoneVerifiCode", listener);
            // All four keys are required. A missing key makes getString or getInt throw, and then
            // no request is sent.
            requestIcon.addBodyParams("phoneNumber",param.getString("phoneNumber"));
            requestIcon.addBodyParams("phoneVerifiCode",param.getString("phoneVerifiCode"));
            requestIcon.addBodyParams("password",param.getString("password"));
            requestIcon.addBodyParams("oprType",param.getInt("oprType"));
            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void firstSetPassword(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // userId and password are required; a missing key throws and no request is sent.
            Request<JsonResponse> requestIcon = new Request<JsonResponse>(Request.HttpType.POST, "web/user/firstSetPassword", listener);
            requestIcon.addBodyParams("userId",param.getString("userId"));
            requestIcon.addBodyParams("password",param.getString("password"));
            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

     @Override
     public void getGaolatUserDefaultLoginCode(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
          try {
             // param is not read; the request carries no body parameters.
             Request<JsonResponse> requestIcon = new Request<JsonResponse>(Request.HttpType.POST, "v2/user/getGaolatUserDefaultLoginCode", listener);
             requestIcon.performAsync(JsonResponse.class);
          } catch (Exception e) {
             e.printStackTrace();
          }
    }

    @Override
    public void getPosterList(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        try {
            // posterType is required; without it getString throws and nothing is sent.
            Request<JsonResponse> requestIcon = new Request<JsonResponse>(Request.HttpType.GET, "v2/getPosterList", listener);
            requestIcon.addBodyParams("posterType",param.getString("posterType"));
            requestIcon.performAsync(JsonResponse.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
