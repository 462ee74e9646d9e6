/*
 * Singleton implementation of the community SDK facade. User calls are inherited from UserAPIImpl.
 * Most feed, comment, location and album calls are forwarded unchanged to one fixed instance of
 * each implementation. A few endpoints (likes, topic follows, search, followed topics, lottery
 * info) build a Request here and run it asynchronously, with results going to the caller's
 * listener. Login and logout wrap the caller's listener around the current login component, so the
 * server login or the local cache clear happens before the caller is told. initSDK records the
 * context, loads the stored user and enables push.
 */
package com.umeng.comm.core.impl;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.AlbumAPI;
import com.umeng.comm.core.CommentAPI;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.FeedAPI;
import com.umeng.comm.core.LocationAPI;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.login.LoginListener;
import com.umeng.comm.core.login.Loginable;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.AlbumResponse;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ImageResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.nets.responses.PostCommentResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.sdkmanager.LoginSDKManager;
import com.umeng.comm.core.sdkmanager.PushSDKManager;
import com.umeng.comm.core.utils.CommonUtils;

import org.json.JSONObject;

import java.util.List;

/**
 * CommunitySDK 的实现: 用户接口继承自 UserAPIImpl, 帖子、评论、位置、相册接口交给各自的实现。
 * 登录由登录组件(LoginSDKManager)取得用户, 再登录到社区服务器。
 */
public class CommunitySDKImpl extends UserAPIImpl implements CommunitySDK {

    /**
     * Created eagerly when the class loads, so getInstance always returns the same non-null
     * instance.
     */
    private static final CommunitySDKImpl sInstance = new CommunitySDKImpl();

    /**
     * Each delegate is a final field created with the singleton, so every forwarding method shares
     * one instance across all calls and threads.
     */
    private final FeedAPI mFeedAPI = new FeedAPIImpl();
    private final CommentAPI mCommentAPI = new CommentAPIImpl();
    private final LocationAPI mLocationAPI = new LocationAPIImpl();
    private final AlbumAPI mAlbumAPI = new AlbumAPIImpl();

    private CommunitySDKImpl() {
    }

    public static CommunitySDKImpl getInstance() {
        return sInstance;
    }

    @Override
    public void initSDK(Context context) {
        CommunityFactory.getCommSDK(context);
        CommonUtils.getLoginUser(context);
        PushSDKManager.getInstance().getCurrentSDK().enable(context);
    }

    /**
     * 社区是应用主页的一页: 回到主页
     */
    @Override
    public void openCommunity(Context context) {
        // Starts the host app's main pager activity by its fully qualified class name. NEW_TASK
        // lets a non-activity context start it, and CLEAR_TOP drops any activities above an
        // existing instance.
        Intent intent = new Intent();
        intent.setClassName(context, "com.miroren.zhushou.ui.MainViewpagerActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    public <T extends Response> void fetchNextPageData(String nextPageUrl, Class<T> type,
            Listeners.FetchListener<T> listener) {
        // Uses the server's next-page URL as the request path and parses the reply into the
        // caller's chosen type, such as FeedsResponse for a feed list.
        new Request<T>(nextPageUrl, listener).performAsync(type);
    }

    @Override
    public CommConfig getConfig() {
        return CommConfig.getConfig();
    }

    /**
     * 登录组件给出用户(状态码 200)后登录到社区服务器: 有来源平台的用户以平台帐号登录, 否则以自有帐号登录。
     * 结果以社区服务器的错误码(0 为成功)交给监听器。
     */
    @Override
    public void login(final Context context, final LoginListener listener) {
        Loginable loginable = LoginSDKManager.getInstance().getCurrentSDK();
        // With no login component, the call ends at once with Response.NO_RESPONSE and a null
        // user, and onStart is never called.
        if (loginable == null) {
            listener.onComplete(Response.NO_RESPONSE, null);
            return;
        }
        loginable.login(context, new LoginListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                // A non-200 code or a null user goes straight back to the caller, so the caller
                // sees the login component's code rather than a server error code.
                if (stCode != 200 || userInfo == null) {
                    listener.onComplete(stCode, userInfo);
                } else if (userInfo.source != null) {
                    loginToUmengServer(context, userInfo, listener);
                } else {
                    loginToUmengServerBySelfAccount(context, userInfo, listener);
                }
            }
        });
    }

    /**
     * 登录组件注销后清除本地的登录用户
     */
    @Override
    public void logout(final Context context, final LoginListener listener) {
        Loginable loginable = LoginSDKManager.getInstance().getCurrentSDK();
        LoginListener wrapper = new LoginListener() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(int stCode, CommUser userInfo) {
                // The cached current user is cleared before the caller is told, whatever status
                // code the component reports.
                CommonUtils.cleanCurrentUserCache(context);
                listener.onComplete(stCode, userInfo);
            }
        };
        if (loginable == null) {
            // With no login component there is nothing to sign out of, so the cache is still
            // cleared and the caller gets 200 with a null user.
            wrapper.onComplete(200, null);
        } else {
            loginable.logout(context, wrapper);
        }
    }

    /**
     * 开奖相关信息(直播时间等), 参数 lotteryList 如 "1,2"
     */
    @Override
    public void getKjxgxxJson(Context context, JSONObject param, Listeners.SimpleFetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>(Request.HttpType.GET,
                "v2/getKjxgxxJson", listener);
        // param must be non-null. lotteryList is sent only if present: {"lotteryList":"1,2"} adds
        // lotteryList=1,2, while {} sends the GET without it.
        if (param.has("lotteryList")) {
            request.addBodyParams("lotteryList", param.optString("lotteryList"));
        }
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void likeFeed(String feedId, boolean isLike, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // Liking and unliking use the same path and feed_id. Only the HTTP method differs: POST to
        // like, DELETE to unlike.
        Request<SimpleResponse> request = new Request<SimpleResponse>(
                isLike ? Request.HttpType.POST : Request.HttpType.DELETE, "v2/feed/like", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void followTopic(String topicId, boolean isFollow, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // Mirrors likeFeed: POST to follow, DELETE to unfollow, with the same path and topic_id.
        Request<SimpleResponse> request = new Request<SimpleResponse>(
                isFollow ? Request.HttpType.POST : Request.HttpType.DELETE, "v2/topic/follow", listener);
        request.addBodyParams("topic_id", topicId);
        request.performAsync(SimpleResponse.class);
    }

    @Override
    public void fetchFollowedTopics(String uid, Listeners.FetchListener<JsonResponse> listener) {
        Request<JsonResponse> request = new Request<JsonResponse>("v2/topic/followings", listener);
        // fuid names the user whose followed topics are listed. The page size is Constants.COUNT,
        // read at call time.
        request.addBodyParams("fuid", uid);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(JsonResponse.class);
    }

    @Override
    public void searchFeed(String keyword, Listeners.FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>("v2/feeds/search", listener);
        // The keyword is sent as given, with Constants.COUNT (20 unless changed) as the page size.
        request.addBodyParams("keyword", keyword);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    @Override
    public void fetchHotestFeeds(Listeners.FetchListener<FeedsResponse> listener, int sinceId) {
        // This overload takes an int sinceId. The fetchHotestFeeds(listener, page, pageSize)
        // overload further down is the paged form, and both go to the feed delegate.
        mFeedAPI.fetchHotestFeeds(listener, sinceId);
    }

    @Override
    public void fetchMyFollowedFeeds(Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchMyFollowedFeeds(listener);
    }

    @Override
    public void fetchLastestFeeds(Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchLastestFeeds(listener);
    }

    @Override
    public void fetchUserTimeLine(String userId, String sinceId, FeedItem.FEED_TYPE type, Listeners.FetchListener<FeedsResponse> listener) {
        // The FEED_TYPE overload lets callers pass MULT for all post types. The three-argument
        // form below passes no type.
        mFeedAPI.fetchUserTimeLine(userId, sinceId, type, listener);
    }

    @Override
    public void fetchUserTimeLine(String userId, String sinceId, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchUserTimeLine(userId, sinceId, listener);
    }

    @Override
    public void getUserPurchase(String sinceId, Listeners.FetchListener<FeedsResponse> response) {
        // Paged by a String sinceId, like the timeline calls. Here the listener parameter is named
        // response.
        mFeedAPI.getUserPurchase(sinceId, response);
    }

    @Override
    public void fetchTopFeeds(Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchTopFeeds(listener);
    }

    @Override
    public void fetchTopFeedsWithTopicId(String topicId, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchTopFeedsWithTopicId(topicId, listener);
    }

    @Override
    public void fetchFriendsFeed(Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchFriendsFeed(listener);
    }

    @Override
    public void fetchFeedWithId(String FeedId, Bundle options, Listeners.FetchListener<FeedItemResponse> listener) {
        mFeedAPI.fetchFeedWithId(FeedId, options, listener);
    }

    @Override
    public void fetchFeedWithId(String FeedId, Listeners.FetchListener<FeedItemResponse> listener) {
        mFeedAPI.fetchFeedWithId(FeedId, listener);
    }

    @Override
    public void fetchComplexFeedsWhithIds(List<String> feedIds, Listeners.FetchListener<FeedsResponse> listener) {
        // fetchComplexFeedsWhithIds and fetchFeedsWithIds both take an id list and return a
        // FeedsResponse, but they go to separate delegate methods.
        mFeedAPI.fetchComplexFeedsWhithIds(feedIds, listener);
    }

    @Override
    public void fetchFeedComments(String FeedId, Listeners.SimpleFetchListener<CommentResponse> listener) {
        // Comment lists use SimpleFetchListener rather than FetchListener. The next overload adds
        // a CommentOrder such as MOST_LIKED_FIRST.
        mFeedAPI.fetchFeedComments(FeedId, listener);
    }

    @Override
    public void fetchFeedComments(String FeedId, Comment.CommentOrder order, Listeners.SimpleFetchListener<CommentResponse> listener) {
        mFeedAPI.fetchFeedComments(FeedId, order, listener);
    }

    @Override
    public void fetchFeedCommentsByuser(String FeedId, String userId, Listeners.SimpleFetchListener<CommentResponse> listener) {
        // Limits the comments to those by one user, with the same optional order overload as
        // fetchFeedComments.
        mFeedAPI.fetchFeedCommentsByuser(FeedId, userId, listener);
    }

    @Override
    public void fetchFeedCommentsByuser(String FeedId, String userId, Comment.CommentOrder order, Listeners.SimpleFetchListener<CommentResponse> listener) {
        mFeedAPI.fetchFeedCommentsByuser(FeedId, userId, order, listener);
    }

    @Override
    public void fetchFeedsWithIds(List<String> feedIds, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchFeedsWithIds(feedIds, listener);
    }

    @Override
    public void fetchFeedLikes(String FeedId, Listeners.SimpleFetchListener<LikesResponse> listener) {
        mFeedAPI.fetchFeedLikes(FeedId, listener);
    }

    @Override
    public void forward(FeedItem feed, Listeners.SimpleFetchListener<FeedItemResponse> listener) {
        // forward and postFeed both hand the resulting post back as a FeedItemResponse.
        mFeedAPI.forward(feed, listener);
    }

    @Override
    public void postFeed(FeedItem feed, Listeners.SimpleFetchListener<FeedItemResponse> listener) {
        mFeedAPI.postFeed(feed, listener);
    }

    @Override
    public void deleteFeed(String FeedId, Listeners.CommListener listener) {
        // Deletion reports through the plain CommListener rather than a typed fetch listener.
        mFeedAPI.deleteFeed(FeedId, listener);
    }

    @Override
    public void sendFeedShareAnalysis(String FeedId, String shareType) {
        // Takes no listener, so the caller gets no result from this share statistic.
        mFeedAPI.sendFeedShareAnalysis(FeedId, shareType);
    }

    @Override
    public void fetchNearByFeed(Location location, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchNearByFeed(location, listener);
    }

    @Override
    public void fetchRealTimeFeed(String sinceId, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchRealTimeFeed(sinceId, listener);
    }

    @Override
    public void fetchTopicFeed(String topicName, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchTopicFeed(topicName, listener);
    }

    @Override
    public void fetchTopicFeed(String topicName, FeedItem.FeedOrder order, Listeners.FetchListener<FeedsResponse> listener) {
        // Fetches a topic's feeds by topic name, with a FeedOrder of DESC or ASC in this overload.
        mFeedAPI.fetchTopicFeed(topicName, order, listener);
    }

    @Override
    public void fetchTopicHotestFeeds(String topicId, Listeners.FetchListener<FeedsResponse> listener, int page, int pageSize) {
        // Takes a topic id plus explicit page and pageSize, unlike fetchTopicFeed, which takes the
        // topic name.
        mFeedAPI.fetchTopicHotestFeeds(topicId, listener, page, pageSize);
    }

    @Override
    public void fetchTopicRecommendFeed(String topicId, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchTopicRecommendFeed(topicId, listener);
    }

    @Override
    public void spammerFeed(String feedId, Listeners.FetchListener<SimpleResponse> listener) {
        // spammerFeed uses a FetchListener, while favoriteFeed and cancelFavoriteFeed use
        // SimpleFetchListener.
        mFeedAPI.spammerFeed(feedId, listener);
    }

    @Override
    public void favoriteFeed(String feedId, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.favoriteFeed(feedId, listener);
    }

    @Override
    public void cancelFavoriteFeed(String feedId, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.cancelFavoriteFeed(feedId, listener);
    }

    @Override
    public void fetchFavoritesFeed(String sinceId, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchFavoritesFeed(sinceId, listener);
    }

    @Override
    public void getLookMyFeed(Integer feedId, Listeners.FetchListener<JsonResponse> listener) {
        // Takes a boxed Integer feed id, unlike the String ids used elsewhere, and returns raw
        // JSON.
        mFeedAPI.getLookMyFeed(feedId, listener);
    }

    @Override
    public void fetchHotestFeeds(Listeners.FetchListener<FeedsResponse> listener, int page, int pageSize) {
        mFeedAPI.fetchHotestFeeds(listener, page, pageSize);
    }

    @Override
    public void getFavourableActivityConfigInfo(String publicKey, Listeners.SimpleFetchListener<JsonResponse> listener) {
        mFeedAPI.getFavourableActivityConfigInfo(publicKey, listener);
    }

    @Override
    public void getSystemConfig(String appName, String appVer, String appCode, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // System config is requested by app name, version and code, and the raw JSON comes back in
        // a JsonResponse.
        mFeedAPI.getSystemConfig(appName, appVer, appCode, listener);
    }

    @Override
    public void getNextSerial(String serialKey, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.getNextSerial(serialKey, listener);
    }

    @Override
    public void fetchPredictionFeedRank(String gameId, String issue, String unit, String argument, String playway, Listeners.FetchListener<FeedsResponse> listener) {
        // The rank, friends and stream prediction lists (named like PREDICTION_RANK,
        // PREDICTION_FRIENDS and PREDICTION_STREAM) share the same five filters: gameId, issue,
        // unit, argument and playway.
        mFeedAPI.fetchPredictionFeedRank(gameId, issue, unit, argument, playway, listener);
    }

    @Override
    public void fetchPredictionFeedFriends(String gameId, String issue, String unit, String argument, String playway, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchPredictionFeedFriends(gameId, issue, unit, argument, playway, listener);
    }

    @Override
    public void fetchPredictionFeedStream(String gameId, String issue, String unit, String argument, String playway, Listeners.FetchListener<FeedsResponse> listener) {
        mFeedAPI.fetchPredictionFeedStream(gameId, issue, unit, argument, playway, listener);
    }

    @Override
    public void getPredictionInfo(String gameId, String issue, Listeners.SimpleFetchListener<JsonResponse> listener) {
        mFeedAPI.getPredictionInfo(gameId, issue, listener);
    }

    @Override
    public void fetchUserPredictionTimeLine(String userId, String gameId, String issue, String unit, String argument, Listeners.FetchListener<FeedsResponse> listener) {
        // Uses the prediction-list filters without playway, plus the userId whose predictions are
        // listed.
        mFeedAPI.fetchUserPredictionTimeLine(userId, gameId, issue, unit, argument, listener);
    }

    @Override
    public void postPredictionFeed(FeedItem feedItem, Listeners.SimpleFetchListener<FeedItemResponse> response) {
        // A separate delegate call from postFeed. The listener parameter is named response here.
        mFeedAPI.postPredictionFeed(feedItem, response);
    }

    @Override
    public void fetchLsKjData(String gameId, Integer countDataNum, Listeners.SimpleFetchListener<Response> listener) {
        // Its listener is typed with the base Response class, unlike the typed listeners around
        // it.
        mFeedAPI.fetchLsKjData(gameId, countDataNum, listener);
    }

    @Override
    public void predictionMonthList(String gameId, Integer agent, String gameSet, Integer account, String nenyue, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // The month and week lists differ only in the last String argument, nenyue or zhouqi,
        // which is passed through as is.
        mFeedAPI.predictionMonthList(gameId, agent, gameSet, account, nenyue, listener);
    }

    @Override
    public void predictionWeekList(String gameId, Integer agent, String gameSet, Integer account, String zhouqi, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.predictionWeekList(gameId, agent, gameSet, account, zhouqi, listener);
    }

    @Override
    public void predictionSerialList(String gameId, Integer agent, Integer account, Integer countDataNum, String gameSet, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        // The serial, jinBang, popularity and lianHong lists take gameId, agent, account and
        // gameSet in differing argument orders. Check the order when calling, since the boxed
        // Integer and String positions shift.
        mFeedAPI.predictionSerialList(gameId, agent, account, countDataNum, gameSet, listener);
    }

    @Override
    public void predictionJinBangList(String gameId, Integer agent, Integer account, String gameSet, Integer countDataNum, String suiji, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.predictionJinBangList(gameId, agent, account, gameSet, countDataNum, suiji, listener);
    }

    @Override
    public void predictionPopularityList(String gameId, Integer agent, Integer account, String gameSet, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.predictionPopularityList(gameId, agent, account, gameSet, listener);
    }

    @Override
    public void predictionLianHongList(String gameId, Integer agent, Integer account, String gameSet, Listeners.SimpleFetchListener<SimpleResponse> listener) {
        mFeedAPI.predictionLianHongList(gameId, agent, account, gameSet, listener);
    }

    @Override
    public void predictionMonthListKjxxList(String gameId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // The four KjxxList calls each take only gameId and return raw JSON, one per list kind.
        mFeedAPI.predictionMonthListKjxxList(gameId, listener);
    }

    @Override
    public void predictionWeekListKjxxList(String gameId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        mFeedAPI.predictionWeekListKjxxList(gameId, listener);
    }

    @Override
    public void predictionSerialListKjxxList(String gameId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        mFeedAPI.predictionSerialListKjxxList(gameId, listener);
    }

    @Override
    public void predictionPopularitylListKjxxList(String gameId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        mFeedAPI.predictionPopularitylListKjxxList(gameId, listener);
    }

    @Override
    public void getBdUpdateTime(String gameId, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // Also takes only gameId and returns raw JSON.
        mFeedAPI.getBdUpdateTime(gameId, listener);
    }

    @Override
    public void postComment(Comment comment, Listeners.FetchListener<SimpleResponse> listener) {
        // postComment reports a SimpleResponse, while postCommentforResult below reports a typed
        // PostCommentResponse.
        mCommentAPI.postComment(comment, listener);
    }

    @Override
    public void postCommentforResult(Comment comment, Listeners.FetchListener<PostCommentResponse> listener) {
        mCommentAPI.postCommentforResult(comment, listener);
    }

    @Override
    public void deleteComment(String feedId, String commentId, Listeners.CommListener listener) {
        // Deleting needs the feed id as well as the comment id, while spamComment needs only the
        // comment id.
        mCommentAPI.deleteComment(feedId, commentId, listener);
    }

    @Override
    public void spamComment(String commentId, Listeners.CommListener listener) {
        mCommentAPI.spamComment(commentId, listener);
    }

    @Override
    public void likeComment(Comment comment, Listeners.FetchListener<SimpleResponse> listener) {
        // Takes the whole Comment rather than its id.
        mCommentAPI.likeComment(comment, listener);
    }

    @Override
    public void getLocationAddr(Location location, Listeners.FetchListener<LocationResponse> listener) {
        mLocationAPI.getLocationAddr(location, listener);
    }

    @Override
    public void getAdvertisementInfoConfig(String publicKey, Listeners.SimpleFetchListener<JsonResponse> listener) {
        // The advertisement config call is also served by the location delegate.
        mLocationAPI.getAdvertisementInfoConfig(publicKey, listener);
    }

    @Override
    public void fetchAlbums(String fuid, Listeners.FetchListener<AlbumResponse> listener) {
        mAlbumAPI.fetchAlbums(fuid, listener);
    }

    @Override
    public ImageResponse uploadImage(String imgPath) {
        // Returns the ImageResponse to the caller directly rather than through a listener, unlike
        // the two overloads below.
        return mAlbumAPI.uploadImage(imgPath);
    }

    @Override
    public void uploadImage(String imgPath, Listeners.SimpleFetchListener<ImageResponse> listener) {
        mAlbumAPI.uploadImage(imgPath, listener);
    }

    @Override
    public void uploadImage(Bitmap bitmap, Listeners.SimpleFetchListener<ImageResponse> listener) {
        // Uploads an in-memory Bitmap instead of a file path.
        mAlbumAPI.uploadImage(bitmap, listener);
    }
}
