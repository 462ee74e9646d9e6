/*
 * Declares account and social operations: login and registration, profiles and avatars, following,
 * fans and blacklists, location, points, messages and chat, and VIP purchases and payments, bills
 * and rewards. Every method returns void, and every one except upLoadUI takes a listener. Login
 * calls report through LoginListener, and most others use a FetchListener or SimpleFetchListener
 * typed by response class. Money moves as String amounts in most payment calls, but as Integer or
 * BigDecimal in a few, so callers must match each signature. The phone-account group is restated
 * with @Override in CommunitySDK, so changing a signature here breaks that interface's
 * compilation.
 */
package com.umeng.comm.core;

import android.content.Context;
import android.graphics.Bitmap;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.AccessTokenResponse;
import com.umeng.comm.core.nets.responses.ConfigResponse;
import com.umeng.comm.core.nets.responses.CurrencyResponse;
import com.umeng.comm.core.nets.responses.FansResponse;
import com.umeng.comm.core.nets.responses.FeedCommentResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ForbidResponse;
import com.umeng.comm.core.nets.responses.GuestStatusResponse;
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

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 定义用户产品相关的api.
 *
 */
public interface UserAPI {

	/**
	 * 使用自有账户登陆
	 *
	 * @param context
	 * @param user    登陆的相关信息
	 */
	public void loginToUmengServerBySelfAccount(Context context, CommUser user, LoginListener loginListener);

	/**
	 * 使用用户当前bind的平台登陆
	 *
	 * @param context
	 * @param user    登陆的相关信息
	 */
	public void loginToUmengServer(Context context, CommUser user, LoginListener loginListener);


	/**
	 * 注册到微社区服务器
	 *
	 * @param user
	 */
	public void register(CommUser user, Listeners.FetchListener<LoginResponse> listener);

	/**
	 * 获取顶级用户信息（用户地理位置信息，权限信息等）
	 */
	public void initCommConfig(Listeners.SimpleFetchListener<ConfigResponse> response);

	/**
	 * 使用微社区已有的账号登陆
	 *
	 * @param user           用户对象
	 * @param authorizeCache 友盟授权凭证
	 */
	public void loginByWsq(CommUser user, String authorizeCache, Listeners.FetchListener<LoginResponse> listener);

	/**
	 * 注册新用户（第三方授权注册）
	 *
	 * @param user
	 * @param authorCache
	 * @param listener
	 */
	public void registerByWsq(CommUser user, String authorCache, Listeners.FetchListener<LoginResponse> listener);

	/**
	 * 注册新用户（自有账号注册）
	 *
	 * @param user
	 */
	public void registerBySelfAccount(CommUser user, Listeners.FetchListener<LoginResponse> listener);

	/**
	 * 获取AccessToken
	 *
	 * @param listener
	 */
	public void fetchAccessToken(Listeners.SimpleFetchListener<AccessTokenResponse> listener);

	/**
	 * 修改用户头像
	 *
	 * @param imagePath 头像的本地路径
	 * @param listener
	 */
	public void updateUserProtrait(String imagePath, Listeners.SimpleFetchListener<PortraitUploadResponse> listener);

	/**
	 * 修改用户头像
	 *
	 * @param bitmap
	 * @param listener
	 */
	public void updateUserProtrait(Bitmap bitmap, Listeners.SimpleFetchListener<PortraitUploadResponse> listener);

	/**
	 * 获取当前{@link CommUser}
	 *
	 * @param listener 获取当前用户信息的监听器
	 */
	public void getUserInfo(Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * 获取用户资料
	 *
	 * @param listener
	 */
	public void fetchUserProfile(String uid, Listeners.FetchListener<ProfileResponse> listener);

	/**
	 * 获取用户资料
	 *
	 * @param listener
	 */
	public void fetchUserProfile(String uid, String vid, Listeners.FetchListener<ProfileResponse> listener);

	/**
	 * 修改当前用户的资料信息
	 *
	 * @param user     当前用户的基本资料
	 * @param listener 返回结果的监听器
	 */
	public void updateUserProfile(CommUser user, Listeners.CommListener listener);

	/**
	 * 验证用户名是否有效
	 *
	 * @param userName 用户名
	 */
	public void verifyUserNameValid(String userName, Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Adds enum rules for character set and length; the one-argument form above leaves both to the
	 * implementation.
	 */
	public void verifyUserNameValid(String userName, CommUser.USERNAME_RULE rule, CommUser.USERNAME_LEN_RULE lenRule, Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * 关注用户
	 *
	 *
	 */
	public void followUser(CommUser user, Listeners.SimpleFetchListener<Response> listener);

	/**
	 * 取消关注用户
	 *
	 *
	 */
	public void cancelFollowUser(CommUser user, Listeners.SimpleFetchListener<Response> listener);

	/**
	 * 屏蔽用户
	 *
	 *
	 */
	public void blackUser(CommUser user, Listeners.SimpleFetchListener<Response> listener);

	/**
	 * 取消屏蔽用户
	 *
	 *
	 */
	public void cancelBlackUser(CommUser user, Listeners.SimpleFetchListener<Response> listener);

	/**
	 * 获取关注列表
	 *
	 *
	 * @param uid
	 * @param listener 获取关注列表的回调函数
	 */
	public void fetchFollowedUser(String uid, Listeners.FetchListener<FansResponse> listener);

	/**
	 * 获取粉丝列表
	 *
	 *
	 * @param uid
	 * @param listener 获取粉丝列表的回调函数
	 */
	public void fetchFans(String uid, Listeners.FetchListener<FansResponse> listener);

	/**
	 * Uses FetchListener with SimpleResponse, while the neighbouring follow calls use
	 * SimpleFetchListener.
	 */
	public void removeFans(String uid, Listeners.FetchListener<SimpleResponse> listener);

	/**
	 * 更新地理位置信息
	 *
	 * @param latitude
	 * @param longitude
	 */
	public void upLoadLocation(double latitude, double longitude, Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * 获取附近的人
	 *
	 * @param latitude
	 * @param longitude
	 * @param listener
	 */
	public void fetchNearByUser(double latitude, double longitude, Listeners.SimpleFetchListener<NearbyUsersResponse> listener);

	/**
	 * 获取当前用户（或其他用户）的积分明细
	 *
	 * @param uid      用户id
	 * @param listener
	 */
	public void getPointDetail(String uid, Listeners.FetchListener<PointResponse> listener);

	/**
	 * 给用户添加积分
	 *
	 * @param listener 请求的回调
	 */
	public void addPoint(int credit, String uuid, int type, String desc, Listeners.FetchListener<PointOPResponse> listener);

	/**
	 * 获取用户未读的评论数、消息数、新的粉丝数
	 *
	 * @param listener
	 */
	public void fetchUnReadMessageCount(Listeners.FetchListener<MsgCountResponse> listener);

	/**
	 * Unlike fetchUnReadMessageCount it needs a Context and yields a MessageCountResponse rather
	 * than a MsgCountResponse, so the two results are not interchangeable.
	 */
	public void fetchUserMessageCount(Context context, Listeners.SimpleFetchListener<MessageCountResponse> listener);

	/**
	 * The int type selects which feed count is returned; its accepted values are not defined in
	 * this interface.
	 */
	public void fetchUserFeedCounts(int type, Listeners.SimpleFetchListener<UnreadFeedCountResponse> listener);

	/**
	 * 获取用户提醒的消息列表
	 *
	 * @param listener
	 */
	public void fetchNotifications(Listeners.FetchListener<NotificationResponse> listener);

	/**
	 * Pages received comments by pageSize alone, with no page index or sinceId.
	 */
	public void fetchReceivedComments(int pageSize, Listeners.SimpleFetchListener<FeedCommentResponse> listener);

	/**
	 * Posted-comments counterpart of fetchReceivedComments, with the same paging.
	 */
	public void fetchPostedComments(int pageSize, Listeners.SimpleFetchListener<FeedCommentResponse> listener);

	/**
	 * 获得私信内容列表
	 *
	 * @param listener 结果返回listener
	 */
	public void fetchSessionList(Listeners.SimpleFetchListener<MessageSessionResponse> listener);

	/**
	 * 获取与某个会话的聊天内容
	 *
	 * @param sinceId
	 * @param listener
	 */
	public void fetchChatList(String sinceId, Listeners.SimpleFetchListener<MessageChatListResponse> listener);

	/**
	 * 发送消息给服务器
	 *
	 * @param uid      接受用户的id
	 * @param content  消息体
	 * @param listener
	 */
	public void sendChatMessage(String uid, String content, Listeners.SimpleFetchListener<MessageChatResponse> listener);

	/**
	 * 创建会话
	 *
	 * @param uid      用户ID
	 * @param listener
	 */
	public void createSession(String uid, Listeners.SimpleFetchListener<MessageSessionResponse> listener);

	/**
	 * 获取用户状态信息。
	 *
	 * @param listener
	 */
	public void fetchStatus(Listeners.SimpleFetchListener<StatusResponse> listener);

	/**
	 * Returns GuestStatusResponse, a different class from fetchStatus's StatusResponse.
	 */
	public void fetchCommunitystatus(Listeners.SimpleFetchListener<GuestStatusResponse> listener);

	/**
	 * 上传当前页面的UI信息到后台
	 */
	public void upLoadUI(String type);

	/**
	 * 获取当前用户的黑名单列表
	 *
	 * @param listener 黑名单结果返回监听器
	 */
	public void fetchBlacklistUsers(Listeners.FetchListener<UsersResponse> listener);

	/**
	 * 获取赞过我的记录
	 *
	 *
	 * @param sinceId  分页标识
	 * @param listener
	 */
	public void fetchLikedRecords(String uid, String sinceId, Listeners.FetchListener<LikeMeResponse> listener);

	/**
	 * 举报用户
	 *
	 * @param uid      用户id
	 * @param listener
	 */
	public void spamUser(String uid, Listeners.FetchListener<SimpleResponse> listener);

	/**
	 * 封禁用户
	 *
	 * @param uid      用户id
	 * @param reason   原因
	 * @param listener 封禁结果返回监听器
	 */
	public void forbidUser(String uid, String reason, Listeners.FetchListener<ForbidResponse> listener);

	/**
	 * Takes only the user name and reports through a SimpleResponse.
	 */
	public void forgetPWD(String userName, Listeners.FetchListener<SimpleResponse> listener);


	/**
	 * User id and buy amount are boxed Integers, so null compiles; the order number and vip level
	 * travel as Strings.
	 */
	public void appUserBuyVip(String appKey,Integer userId,String tel,String orderNumber,Integer buyAmount,String vipLevel,Listeners.SimpleFetchListener<JsonResponse> listener);


	/**
	 * Takes no arguments beyond the listener and returns raw JSON.
	 */
	public void getVipConfigInfo(Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Here vipLevel is an Integer, whereas appUserBuyVip takes it as a String, so callers convert
	 * between the two.
	 */
	public void getBuyVipOffsetTotalFee(Integer vipLevel,Integer buyAmount,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Keyed by appKey alone; permissions arrive as raw JSON.
	 */
	public void getMyPermissions(String appKey, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Same appKey-only shape as getMyPermissions.
	 */
	public void getPhoneNumber(String appKey, Listeners.SimpleFetchListener<JsonResponse> listener);

	public void getPhoneNumberVerify(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Login by phone; the credentials travel inside jsonRequest, not as typed arguments.
	 */
	public void phoneNumberLogin(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Requests a verification code, using the same Context, JSON and listener shape as its
	 * neighbours.
	 */
	public void getPhoneVerifiCode(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Sets an initial password; the signature is identical to the other phone-account calls.
	 */
	public void firstSetPassword(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Token-based binding; the parameter list matches bindingPhoneNumber exactly, so the method
	 * name alone selects the operation.
	 */
	public void bindingPhoneNumberByToken(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Plain binding variant, with the same parameter types as the token form above.
	 */
	public void bindingPhoneNumber(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Registration by phone, carried in the shared JSON-request shape.
	 */
	public void userPhoneRegister(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Password retrieval by phone, again with the JSON-request shape.
	 */
	public void userPhoneRetrievePd(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Merges user information. The variant below has the same parameter types.
	 */
	public void userInfoMerge(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Differs from userInfoMerge only by name.
	 */
	public void userInfoMergeByNewWx(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Any union id lookup key must be placed inside jsonRequest.
	 */
	public void getUserInfoByUnionId(Context context, JSONObject jsonRequest, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * The Context and JSON request are the only inputs besides the listener.
	 */
	public void getGaolatUserDefaultLoginCode(Context context, JSONObject jsonRequest,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Poster list request carried in the shared JSON-request shape.
	 */
	public void getPosterList(Context context, JSONObject jsonRequest,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Keyed by uid and answered with raw JSON.
	 */
	public void getFbYctPermissions(String uid,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Looks up one bill by order number.
	 */
	public void getUserBillDetailById(String orderNumber,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Reports through a plain CommListener, so no response body reaches the caller.
	 */
	public void settingNickName(String appKey,String loginName,Listeners.CommListener listener);

	/**
	 * The dates are passed as Strings with no enforced format in this type; pageNum is a boxed
	 * Integer and may be null at compile time.
	 */
	public void getUserBill(String userId,String startDate,String endDate,String tradeType,Integer pageNum,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * The second argument is a String, fbYct; its meaning is not fixed by this type.
	 */
	public void getUserAccountInfo(String uid,String fbYct,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Takes uid and a second String s; the result is raw JSON.
	 */
	public void getUserRecord(String uid,String s,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Keyed by uid alone.
	 */
	public void getUserCouponList(String uid,Listeners.SimpleFetchListener<JsonResponse> listener);


	/**
	 * After uid and onerecode it takes an Integer and five positional Strings, s through s4.
	 * Same-typed Strings let misordered arguments compile silently.
	 */
	public void getUserRecordDetail(String uid,String onerecode,Integer number,String s,String s1,String s2,String s3,String s4,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * month is a String here but an Integer in getMyConsumption, so callers convert between the
	 * two.
	 */
	public void getUserBillByMonth(String uid,String month,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Integer month, boxed, so null compiles.
	 */
	public void getMyConsumption(String uid,Integer month,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Needs no arguments; the current user is implied.
	 */
	public void checkUserIsVip(Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Payment amount is a String, unlike the BigDecimal used in appUserBuyMasterMonthly.
	 */
	public void userBuyThePaidFeedWithWxPay(String uid,String vid,String amount,String orderCode,String note ,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Pages by int pageSize and returns a typed FeedsResponse rather than JSON.
	 */
	public void fetchBeAtFeeds(int pageSize,Listeners.FetchListener<FeedsResponse> listener);


	/**
	 * ifStock is passed as a String, not a boolean.
	 */
	public void getUserRoleList(String uid,String ifStock,Listeners.SimpleFetchListener<JsonResponse> listener);


	/**
	 * VIP counterpart of getUserRoleList, without the ifStock argument.
	 */
	public void getVipRoleList(String uid,Listeners.SimpleFetchListener<JsonResponse> listener);


	/**
	 * Keyed by currencyCode and answered with a typed CurrencyResponse.
	 */
	public void getCurrencyDetail(String currencyCode,Listeners.FetchListener<CurrencyResponse> listener);

	/**
	 * Amount and currency type are Strings, and orderCode links the reward to a payment.
	 */
	public void appRewardUser(String uid,String vId,String amount,String currencyType,String orderCode,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * amount and sumAmount are BigDecimal, which holds decimal values exactly with none of the
	 * binary rounding of double.
	 */
	public void appUserBuyMasterMonthly(String uid,String masterId,String month,BigDecimal amount, BigDecimal sumAmount,String sumCurrenyKey,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Takes a String amount, currency type and order code, like appRewardUser but without a target
	 * vId.
	 */
	public void appUserTopUpGoldCoin(String uid,String amount,String currencyType,String orderCode,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Takes a boxed Integer account and answers with a SimpleResponse.
	 */
	public void getPredictionSetting(Integer account,Listeners.SimpleFetchListener<SimpleResponse> listener);

}
