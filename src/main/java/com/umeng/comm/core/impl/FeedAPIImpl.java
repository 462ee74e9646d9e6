/*
 * Implements FeedAPI by turning each call into one asynchronous HTTP request. Most methods build a
 * Request, or a subclass such as FeedsRequest, for a relative endpoint path. They then add body
 * and statistics parameters and call performAsync with the response class the listener expects.
 * The class has no fields, so calls share no state and may be made in any order, with results
 * coming back through the listener passed in, where one is given. Most list calls send
 * Constants.COUNT as "count" and leave out optional arguments that are null or empty. Several
 * overloads forward to a fuller overload with a fixed default.
 */
package com.umeng.comm.core.impl;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import com.umeng.comm.core.FeedAPI;
import com.umeng.comm.core.beans.Comment.CommentOrder;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.FeedItem.FEED_TYPE;
import com.umeng.comm.core.beans.FeedItem.FeedOrder;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.listeners.Listeners.CommListener;
import com.umeng.comm.core.listeners.Listeners.FetchListener;
import com.umeng.comm.core.listeners.Listeners.SimpleFetchListener;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.Request.HttpType;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.requests.FeedForwardRequest;
import com.umeng.comm.core.nets.requests.FeedPostRequest;
import com.umeng.comm.core.nets.requests.FeedSpammerRequest;
import com.umeng.comm.core.nets.requests.FeedsRankRequest;
import com.umeng.comm.core.nets.requests.FeedsRequest;
import com.umeng.comm.core.nets.requests.FeedsTopicRankRequest;
import com.umeng.comm.core.nets.requests.PredictionFeedPostRequest;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.utils.Log;

import java.util.List;

public class FeedAPIImpl implements FeedAPI {
    /**
     * 获取最新动态
     * 
     * @param listener
     */
    @Override
    public void fetchLastestFeeds(FetchListener<FeedsResponse> listener) {
        // Delegates entirely to fetchMyFollowedFeeds, so both methods send exactly the same
        // request; changing that method changes this one too.
        fetchMyFollowedFeeds(listener);
    }

    /**
     * 获取关注人的Feed流
     * 
     * @param listener
     */
    @Override
    public void fetchMyFollowedFeeds(FetchListener<FeedsResponse> listener) {
        FeedsRequest feedsRequest = new FeedsRequest(listener);
        // Only the page size is sent here; unlike the ranking calls below, no "start" offset is
        // added, so the request carries no paging position of its own.
        feedsRequest.addBodyParams("count", Constants.COUNT);
        feedsRequest.performAsync(FeedsResponse.class);
    }

    /**
     * 获取热度排行榜
     * 
     * @param listener
     */
    @Override
    public void fetchHotestFeeds(FetchListener<FeedsResponse> listener, int ranktime,
            int start) {
        // The endpoint comes from FeedsRankRequest itself; this method only supplies the body
        // parameters.
        FeedsRankRequest feedsRankRequest = new FeedsRankRequest(listener);
        feedsRankRequest.addBodyParams("count", Constants.COUNT);
        // ranktime goes out under the key "days" and start as an offset, e.g. ranktime 7 with
        // start 20 sends days=7, start=20 and count=Constants.COUNT.
        feedsRankRequest.addBodyParams("days", ranktime);
        feedsRankRequest.addBodyParams("start", start);
        feedsRankRequest.performAsync(FeedsResponse.class);
    }
    /**
     * 获取实时热度排行榜<br/>
     * 
     * @param listener
     */
    @Override
    public void fetchHotestFeeds(FetchListener<FeedsResponse> listener, int start) {
        // Overload resolution picks this method for (listener, start) and the ranked version above
        // for (listener, ranktime, start); this one sends no "days" and hits the realtime path
        // instead.
        Request<FeedsResponse> realtimeFeedsRankRequest = new Request<FeedsResponse>(
                "v2/feeds/realtime_hot", listener);
        realtimeFeedsRankRequest.addBodyParams("count", Constants.COUNT);
        realtimeFeedsRankRequest.addBodyParams("start", start);
        realtimeFeedsRankRequest.performAsync(FeedsResponse.class);
    }

    /**
     * 获取话题的热门feed列表日榜，周榜
     * 
     * @param listener
     */
    @Override
    public void fetchTopicHotestFeeds(String topicid, FetchListener<FeedsResponse> listener,
            int ranktime, int start) {
        // Same body as the ranked fetchHotestFeeds plus "topic_id", so a topic-scoped ranking
        // needs the same days/start pair.
        FeedsTopicRankRequest feedsTopicRankRequest = new FeedsTopicRankRequest(listener);
        feedsTopicRankRequest.addBodyParams("count", Constants.COUNT);
        feedsTopicRankRequest.addBodyParams("days", ranktime);
        feedsTopicRankRequest.addBodyParams("start", start);
        feedsTopicRankRequest.addBodyParams("topic_id", topicid);
        feedsTopicRankRequest.performAsync(FeedsResponse.class);
    }

    /**
     * 发布Feed的请求内容为<font color=red>newFeed</font>
     * 
     * @param newFeed {@link FeedItem}
     * @param listener
     */
    @Override
    public void postFeed(final FeedItem newFeed, SimpleFetchListener<FeedItemResponse> listener) {
        // newFeed must be non-null because its lottery field is read on the next line before any
        // check.
        final FeedPostRequest postFeedRequest = new FeedPostRequest(newFeed, listener);
        // lottery is attached as a statistics parameter, not a body parameter, and is set whether
        // or not the request is later sent.
        postFeedRequest.setStatisticsParams("lottery", newFeed.lottery);
        // When StringUtil.isHttpFeed rejects the feed, nothing is sent and the listener is never
        // called; only an error is logged saying the images must be uploaded first.
        if (StringUtil.isHttpFeed(newFeed)) {
            postFeedRequest.performAsync(FeedItemResponse.class);
        } else {
            Log.e("!!!!!!!", "您图片上传的路径有错，请先上传图片");
        }
    }

    @Override
    public void forward(final FeedItem newFeed, SimpleFetchListener<FeedItemResponse> listener) {
        // The feed is handed over through setNewFeed rather than the constructor, so that call has
        // to come before performAsync for the request to carry it.
        final FeedForwardRequest request = new FeedForwardRequest(listener);
        request.setNewFeed(newFeed);
        request.performAsync(FeedItemResponse.class);
    }

    /**
     * 获取相应的Feed
     * 
     * @param feedid feed 的id
     * @param listener
     */
    @Override
    public void fetchFeedWithId(String feedid, FetchListener<FeedItemResponse> listener) {
        // Passing null extras means only feed_id and count are sent.
        fetchFeedWithId(feedid, null, listener);
    }
    /**
     * 获取相应的Feed
     * 
     * @param feedid feed 的id
     * @param extra 参数
     * @param listener
     */
    @Override
    public void fetchFeedWithId(String feedid, Bundle extra, FetchListener<FeedItemResponse> listener) {
        // Same "v2/feed/" path as deleteFeed; the two differ only in that deleteFeed passes
        // HttpType.DELETE while this uses the constructor without an explicit type.
        Request<FeedItemResponse> mFetchFeedWithIdRequest = new Request<FeedItemResponse>("v2/feed/",
                listener);
        mFetchFeedWithIdRequest.addBodyParams("feed_id", feedid);
        mFetchFeedWithIdRequest.addBodyParams("count", Constants.COUNT);
        if (extra != null) {
            // Each Bundle entry is copied into the body as the raw Object from get(), after
            // feed_id and count; an extra named "count" or "feed_id" is added a second time, and
            // which value wins depends on addBodyParams.
            for (String eKey : extra.keySet()) {
                mFetchFeedWithIdRequest.addBodyParams(eKey, extra.get(eKey));
                // getString returns null for values that are not Strings, so non-text extras show
                // as null in this log line even though get() above added their real value.
                Log.e("", "### 我的参数 " +eKey + ", 参数值 : " + extra.getString(eKey));
            }
        }
        mFetchFeedWithIdRequest.performAsync(FeedItemResponse.class);
    }
    /**
     * 删除相应的feed
     * 
     * @param feedid
     * @param listener
     */
    @Override
    public void deleteFeed(String feedid, CommListener listener) {
        // Uses the HttpType.DELETE verb on the same path that fetchFeedWithId reads from, and
        // parses the reply as the base Response type.
        Request<Response> feedDeleteRequest = new Request<Response>(Request.HttpType.DELETE,
                "v2/feed/", listener);
        feedDeleteRequest.addBodyParams("feed_id", feedid);
        feedDeleteRequest.performAsync(Response.class);
    }
    /**
     * 获取用户的时间时间轴上的所有feed
     * 
     * @param uid 用户id
     * @param lottery
     * @param listener
     */
    @Override
    public void fetchUserTimeLine(String uid, String lottery, FetchListener<FeedsResponse> listener) {
        // Defaults to FEED_TYPE.MULT, which the overload below treats as "no type filter" and so
        // sends no "type" parameter.
        fetchUserTimeLine(uid, lottery, FEED_TYPE.MULT, listener);
    }
    /**
     * 获取用户的时间时间轴上的所有feed
     * 
     * @param uid 用户id
     * @param lottery 
     * @param type 类型 默认“MULT”
     * @param listener
     */
    @Override
    public void fetchUserTimeLine(String uid, String lottery, FEED_TYPE type,
            FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> userTimeLineRequest = new Request<FeedsResponse>(
                "v2/user/timeline", listener);
        userTimeLineRequest.addBodyParams("fuid", uid);
        userTimeLineRequest.addBodyParams("count", Constants.COUNT);
        // lottery is always set as a statistics parameter here, even when null, unlike
        // fetchFavoritesFeed, which skips it when empty.
        userTimeLineRequest.setStatisticsParams("lottery", lottery);
        // Both null and MULT leave "type" out; any other constant is sent as its toString(), which
        // is the constant name unless FEED_TYPE overrides it.
        if (type != null && type != FEED_TYPE.MULT) {
            userTimeLineRequest.addBodyParams("type", type.toString());
        }
        userTimeLineRequest.performAsync(FeedsResponse.class);
    }

    /**
     * 获取话题数据列表
     * 
     * @param topicId 话题id
     */
    @Override
    public void fetchTopicFeed(String topicId, FetchListener<FeedsResponse> listener) {
        // A null order means no "order" parameter is sent.
        fetchTopicFeed(topicId, null, listener);
    }

    @Override
    public void fetchTopicFeed(String topicId, FeedOrder order,
            FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/topic/feeds", listener);
        request.addBodyParams("topic_id", topicId);
        request.addBodyParams("count", Constants.COUNT);
        if (order != null) {
            // The order travels as the enum's toString() value.
            request.addBodyParams("order", order.toString());
        }
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 举报垃圾feed
     * 
     * @param listener
     */
    @Override
    public void spammerFeed(String feedId, FetchListener<SimpleResponse> listener) {
        // The feed id goes to FeedSpammerRequest through its constructor; this method adds no body
        // parameters of its own.
        FeedSpammerRequest request = new FeedSpammerRequest(feedId, listener);
        request.performAsync(SimpleResponse.class);
    }

    /**
     * 获取好友的消息列表
     */
    @Override
    public void fetchFriendsFeed(FetchListener<FeedsResponse> listener) {
        // Same request type as fetchMyFollowedFeeds; the only difference is source=friends.
        FeedsRequest request = new FeedsRequest(listener);
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("source", "friends");
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 获取一个FeedLike数列表
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void fetchFeedLikes(String feedId,
            SimpleFetchListener<LikesResponse> listener) {
        Request<LikesResponse> request = new Request<LikesResponse>(
                "v2/feed/likes", listener);
        // Likes are listed per feed, with Constants.COUNT as the page size.
        request.addBodyParams("feed_id", feedId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(LikesResponse.class);
    }

    /**
     * 获取一个用户的feed回复
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void fetchFeedCommentsByuser(String feedId, String uid, CommentOrder order,
            SimpleFetchListener<CommentResponse> listener) {
        Request<CommentResponse> request = new Request<CommentResponse>(
                "v2/feed/comments", listener);
        // Only ASC and MOST_LIKED_FIRST are sent explicitly; DESC, null or any other value sends
        // no "order" at all. The DESC default used by the short overload therefore means "let the
        // server choose".
        if (order == CommentOrder.ASC) {
            request.addBodyParams("order", CommentOrder.ASC.toString());
        } else if (order == CommentOrder.MOST_LIKED_FIRST) {
            request.addBodyParams("order", CommentOrder.MOST_LIKED_FIRST.toString());
        }
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("feed_id", feedId);
        // comment_uid narrows the same "v2/feed/comments" endpoint used by fetchFeedComments to
        // one user's comments.
        request.addBodyParams("comment_uid", uid);
        request.performAsync(CommentResponse.class);
    }

    /**
     * 获取一个用户的feed回复
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void fetchFeedCommentsByuser(String feedId, String uid,
            SimpleFetchListener<CommentResponse> listener) {
        // Passes DESC, which the method above turns into no "order" parameter.
        fetchFeedCommentsByuser(feedId, uid, CommentOrder.DESC, listener);
    }

    /**
     * 获取一个Feed的评论的列表
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void fetchFeedComments(String feedId, SimpleFetchListener<CommentResponse> listener) {
        // Passes DESC, which the overload below maps to no "order" parameter.
        fetchFeedComments(feedId, CommentOrder.DESC, listener);
    }

    /**
     * 获取一个Feed的评论的列表
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void fetchFeedComments(String feedId, CommentOrder order,
            SimpleFetchListener<CommentResponse> listener) {
        // Same endpoint and order handling as fetchFeedCommentsByuser, but without comment_uid, so
        // all comments of the feed are requested.
        Request<CommentResponse> request = new Request<CommentResponse>(
                "v2/feed/comments", listener);
        if (order == CommentOrder.ASC) {
            request.addBodyParams("order", CommentOrder.ASC.toString());
        } else if (order == CommentOrder.MOST_LIKED_FIRST) {
            request.addBodyParams("order", CommentOrder.MOST_LIKED_FIRST.toString());
        }
        request.addBodyParams("count", Constants.COUNT);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(CommentResponse.class);
    }

    /**
     * 分享回调，统计分享
     */
    @Override
    public void sendFeedShareAnalysis(String feedId, String platform) {
        // The constructor takes no listener, so the outcome of this share-tracking call is not
        // reported back to the caller.
        Request<SimpleResponse> request = new Request<SimpleResponse>("v2/feed/share_callback");
        request.addBodyParams("feed_id", feedId);
        request.addBodyParams("platform", platform);
        request.performAsync(SimpleResponse.class);
    }

    /**
     * 获取附近的动态数据
     * 
     * @param location
     * @param listener
     */
    @Override
    public void fetchNearByFeed(Location location,
            FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feed/nearby", listener);
        // location must be non-null; latitude and longitude are sent as the doubles Location
        // returns.
        request.addBodyParams("lat", location.getLatitude());
        request.addBodyParams("lng", location.getLongitude());
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 获取用户收藏的Feed列表
     * 
     * @param listener
     */
    @Override
    public void fetchFavoritesFeed(String lottery, FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/user/favourites", listener);
        // StringUtil.isEmpty guards the statistics parameter, so a null or empty lottery is simply
        // not attached.
        if (!StringUtil.isEmpty(lottery)) {
            request.setStatisticsParams("lottery", lottery);
        }
        request.addBodyParams("count", Constants.COUNT);
        // isMobile is always 1 on this request; getUserPurchase sends the same flag.
        request.addBodyParams("isMobile", 1);
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 为Feed添加一个收藏
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void favoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        // POST on "v2/feed/favourite" adds a favourite; cancelFavoriteFeed uses DELETE on the same
        // path with the same feed_id body.
        Request<SimpleResponse> request = new Request<SimpleResponse>(HttpType.POST,
                "v2/feed/favourite", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(SimpleResponse.class);
    }

    /**
     * 删除一个Feed的收藏
     * 
     * @param feedId
     * @param listener
     */
    @Override
    public void cancelFavoriteFeed(String feedId, SimpleFetchListener<SimpleResponse> listener) {
        // Mirror of favoriteFeed: identical path and body, only the verb differs.
        Request<SimpleResponse> request = new Request<SimpleResponse>(HttpType.DELETE,
                "v2/feed/favourite", listener);
        request.addBodyParams("feed_id", feedId);
        request.performAsync(SimpleResponse.class);
    }

    /**
     * 获取最新的实时快讯、个性化Feed
     * 
     * @param mode
     * @param listener
     */
    @Override
    public void fetchRealTimeFeed(String mode, FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feeds/stream", listener);
        request.addBodyParams("count", Constants.COUNT);
        if(mode != null){
            request.addBodyParams("type",mode);
        }
        request.performAsync(FeedsResponse.class);
    }
    
    @Override
    public void fetchPredictionFeedRank(String type,String feedType,String pTypeIds,String serial,String isChargeFlag, FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feeds/rank", listener);
        request.addBodyParams("count", Constants.COUNT);
        // type, feedType, pTypeIds and serial are checked only for null, so an empty string is
        // still sent; e.g. serial "" goes out as serial=.
        if(type != null){
            request.addBodyParams("type",type);
        }
        if(feedType != null){
            request.addBodyParams("feedType", feedType);
        }
        if(pTypeIds != null){
            // pTypeIds is sent under the longer key "predictionTypeIds".
            request.addBodyParams("predictionTypeIds", pTypeIds);
        }
        if(serial != null){
            request.addBodyParams("serial", serial);
        }
        // isChargeFlag uses TextUtils.isEmpty instead, so both null and "" leave "is_charge_flag"
        // out.
        if (!TextUtils.isEmpty(isChargeFlag)) {
            request.addBodyParams("is_charge_flag", isChargeFlag);
        }
        request.performAsync(FeedsResponse.class);
    }
    
    @Override
    public void fetchPredictionFeedStream(String type,String feedType,String pTypeIds,String serial,String isChargeFlag,
            FetchListener<FeedsResponse> listener) {
        // Builds the same body as fetchPredictionFeedRank, with the same null and empty rules, but
        // targets "v2/feeds/stream" instead of the rank path.
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feeds/stream", listener);
        request.addBodyParams("count", Constants.COUNT);
        if(type != null){
            request.addBodyParams("type",type);
        }
        if(feedType != null){
            request.addBodyParams("feedType", feedType);
        }
        if(pTypeIds != null){
            request.addBodyParams("predictionTypeIds", pTypeIds);
        }
        if(serial != null){
            request.addBodyParams("serial", serial);
        }
        if (!TextUtils.isEmpty(isChargeFlag)) {
            request.addBodyParams("is_charge_flag", isChargeFlag);
        }
        
        request.performAsync(FeedsResponse.class);
    }
    
    @Override
    public void fetchPredictionFeedFriends(String type,String feedType,String pTypeIds,String serial,String isChargeFlag, FetchListener<FeedsResponse> listener) {
        // Same parameter set and null/empty rules as the two methods above, aimed at
        // "v2/user/feeds".
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/user/feeds", listener);
        request.addBodyParams("count", Constants.COUNT);
        if(type != null){
            request.addBodyParams("type",type);
        }
        if(feedType != null){
            request.addBodyParams("feedType", feedType);
        }
        if(pTypeIds != null){
            request.addBodyParams("predictionTypeIds", pTypeIds);
        }
        if(serial != null){
            request.addBodyParams("serial", serial);
        }
        if (!TextUtils.isEmpty(isChargeFlag)) {
            request.addBodyParams("is_charge_flag", isChargeFlag);
        }
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 获取一系列的Feeds
     * 
     * @param feedIdList
     * @param listener
     */
    @Override
    public void fetchFeedsWithIds(List<String> feedIdList, FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v2/feeds/", listener);
        // The whole list is passed as one body parameter; how it is encoded on the wire is up to
        // Request.addBodyParams.
        request.addBodyParams("feed_ids", feedIdList);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 获取一系列的Feeds(复杂数据)
     * 
     * @param feedIdList
     * @param listener
     */
    @Override
    public void fetchComplexFeedsWhithIds(List<String> feedIdList, FetchListener<FeedsResponse> listener) {
        // Same body as fetchFeedsWithIds but on the v1 path, which this class uses for the fuller
        // feed data.
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                "v1/feeds/", listener);
        request.addBodyParams("feed_ids", feedIdList);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    /**
     * 获取话题推荐Feed列表 (接口)
     * @param topicID
     */
    @Override
    public void fetchTopicRecommendFeed(String topicID , FetchListener<FeedsResponse> listener){
        // GET is named explicitly here, as in the two top-feed calls below.
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                HttpType.GET, "v2/topic/recommended_feed", listener);
        request.addBodyParams("topic_id", topicID);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);
    }

    
    @Override
    public void fetchTopFeeds(FetchListener<FeedsResponse> listener){
        // Only the page size is sent; no topic or offset narrows the list.
        Request<FeedsResponse> request = new Request<FeedsResponse>(
                HttpType.GET, "v2/feed/tops", listener);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);

    }
    
    
    @Override
    public void fetchTopFeedsWithTopicId(String topicId, FetchListener<FeedsResponse> listener) {
        // Same as fetchTopFeeds with an added topic_id.
        Request<FeedsResponse> request = new Request<FeedsResponse>(HttpType.GET, "v2/feed/topic_tops",
                listener);
        request.addBodyParams("topic_id", topicId);
        request.addBodyParams("count", Constants.COUNT);
        request.performAsync(FeedsResponse.class);

    }

    @Override
    public void fetchLsKjData(String lottery,Integer qs, SimpleFetchListener<Response> listener){
        Request<Response> request = new Request<Response>("v2/prediction/selectLsKjData", listener);
        // Both arguments are optional: a null lottery or a null qs is left out of the body instead
        // of being sent as null.
        if(lottery != null){
            request.addBodyParams("lottery", lottery);
        }
        if(qs != null){
            request.addBodyParams("qs", qs);
        }
        request.performAsync(Response.class);
    }

    @Override
    public void fetchUserPredictionTimeLine(String uid,String lottery, String serial, String serialFrom, String serialTo, FetchListener<FeedsResponse> listener) {
        Request<FeedsResponse> userPredictionTimeLineRequest = new Request<FeedsResponse>(
                "v2/prediction/predictionTimeline", listener);
        userPredictionTimeLineRequest.addBodyParams("fuid", uid);
        // "type" is fixed to 2 for every call of this method; callers cannot change it.
        userPredictionTimeLineRequest.addBodyParams("type",2);
        userPredictionTimeLineRequest.addBodyParams("count", Constants.COUNT);
        // serial, serialFrom and serialTo are each sent only when non-empty, so a range can be
        // given by one bound alone, e.g. serialFrom "100" with serialTo null sends only
        // serialFrom.
        if(!TextUtils.isEmpty(serial)){
            userPredictionTimeLineRequest.addBodyParams("serial", serial);
        }
        if(!TextUtils.isEmpty(serialFrom)){
            userPredictionTimeLineRequest.addBodyParams("serialFrom", serialFrom);
        }
        if(!TextUtils.isEmpty(serialTo)){
            userPredictionTimeLineRequest.addBodyParams("serialTo", serialTo);
        }
        // lottery is set as a statistics parameter whether or not it is empty, unlike the serial
        // fields above.
        userPredictionTimeLineRequest.setStatisticsParams("lottery", lottery);
        userPredictionTimeLineRequest.performAsync(FeedsResponse.class);
        
    }
    
    /**
     * 添加预测feed
     */
    @Override
    public void postPredictionFeed(final FeedItem newFeed, SimpleFetchListener<FeedItemResponse> listener) {
        // No StringUtil.isHttpFeed check is made here, unlike postFeed, so the request is always
        // sent; newFeed and its imageUrls field must be non-null.
        final PredictionFeedPostRequest postFeedRequest = new PredictionFeedPostRequest(newFeed, listener);
        postFeedRequest.setStatisticsParams("lottery", newFeed.lottery);
        // rich_content goes under "predictionContent" and text under "content", so both feed
        // fields reach the server separately.
        postFeedRequest.addBodyParams("predictionContent", newFeed.rich_content);
        postFeedRequest.addBodyParams("serial", newFeed.serial);
        // imageUrls is sent as whatever its toString() produces, not as a list parameter.
        postFeedRequest.addBodyParams("image_urls", newFeed.imageUrls.toString());
        // lottery is sent twice: as a statistics parameter above and as a body parameter here.
        postFeedRequest.addBodyParams("lottery", newFeed.lottery);
        postFeedRequest.addBodyParams("content", newFeed.text);
        postFeedRequest.performAsync(FeedItemResponse.class);
    }
    
         /*getNextSerial*/
	    @Override
		public void getNextSerial(String lottery,SimpleFetchListener<SimpleResponse> listener) {
	    		Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/getNextSerial",listener);
	    		// lottery goes both into statistics and the body, as in the prediction list calls
	    		// that follow.
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.performAsync(SimpleResponse.class);
		}
       
        /*predictionJinBangList*/
	    @Override
		public void predictionJinBangList(String lottery, Integer predictionTypeId,
				Integer count, String pageType, Integer feedCount,
				String orderByKey,SimpleFetchListener<SimpleResponse> listener) {
	    		// All arguments are added without null checks, unlike fetchPredictionFeedRank;
	    		// "count" here is the caller's value, not Constants.COUNT.
	    		Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/predictionJinBangList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.addBodyParams("predictionTypeId", predictionTypeId);
	        request.addBodyParams("count", count);
	        request.addBodyParams("page_type", pageType);
	        // feedCount and orderByKey are extra to this list call; the other prediction list
	        // calls do not send them.
	        request.addBodyParams("feedCount", feedCount);
	        request.addBodyParams("orderByKey", orderByKey);
	        request.performAsync(SimpleResponse.class);
		}
       
        /*predictionLianHongList*/
	    @Override
		public void predictionLianHongList(String lottery,
				Integer predictionTypeId, Integer count, String pageType,SimpleFetchListener<SimpleResponse> listener) {
	    		// Same shape as predictionJinBangList minus feedCount and orderByKey.
	    		Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/predictionLianHongList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.addBodyParams("predictionTypeId", predictionTypeId);
	        request.addBodyParams("count", count);
	        request.addBodyParams("page_type", pageType);
	        request.performAsync(SimpleResponse.class);
		}
		
      /*predictionMonthList*/
	    @Override
		public void predictionMonthList(String lottery, Integer predictionTypeId,
				String dateFrom, Integer count, String pageType,SimpleFetchListener<SimpleResponse> listener) {
	    		Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/predictionMonthList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.addBodyParams("predictionTypeId", predictionTypeId);
	        // dateFrom is passed as a plain string; its format is whatever the caller supplies.
	        request.addBodyParams("dateFrom",dateFrom);
	        request.addBodyParams("count", count);
	        request.addBodyParams("page_type", pageType);
	        request.performAsync(SimpleResponse.class);
		}
		
       /*predictionWeekList*/
	    @Override
		public void predictionWeekList(String lottery, Integer predictionTypeId,
				String dateFrom, Integer count, String pageType,SimpleFetchListener<SimpleResponse> listener) {
	    		// Identical body to predictionMonthList; only the endpoint path differs.
	    		Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/predictionWeekList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.addBodyParams("predictionTypeId", predictionTypeId);
	        request.addBodyParams("dateFrom",dateFrom);
	        request.addBodyParams("count", count);
	        request.addBodyParams("page_type", pageType);
	        request.performAsync(SimpleResponse.class);
		}

       /*predictionSerialList*/
	    @Override
		public void predictionSerialList(String lottery, Integer predictionTypeId,
				Integer serial, Integer count, String pageType,SimpleFetchListener<SimpleResponse> listener) {
	    		Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/predictionSerialList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.addBodyParams("predictionTypeId", predictionTypeId);
	        // serial is an Integer here, while most other methods in this class take it as a
	        // String.
	        request.addBodyParams("serial",serial);
	        request.addBodyParams("count", count);
	        request.addBodyParams("page_type", pageType);
	        request.performAsync(SimpleResponse.class);

		}

        /*predictionPopularityList*/
	    @Override
		public void predictionPopularityList(String lottery,
				Integer serial, Integer count, String pageType,SimpleFetchListener<SimpleResponse> listener) {
    			// Unlike the other prediction list calls, no predictionTypeId is sent.
    			Request<SimpleResponse> request = new Request<SimpleResponse>("v2/prediction/predictionPopularityList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.addBodyParams("lottery", lottery);
	        request.addBodyParams("serial",serial);
	        request.addBodyParams("count", count);
	        request.addBodyParams("page_type", pageType);
	        request.performAsync(SimpleResponse.class);

		}
       
        /*predictionMonthListKjxxList*/
	    @Override
		public void predictionMonthListKjxxList(String lottery,SimpleFetchListener<JsonResponse> listener) {
	    		// The body stays empty; lottery reaches this request only as a statistics
	    		// parameter, not as a body field.
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/prediction/predictionMonthListKjxxList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.performAsync(JsonResponse.class);
		}

       /*predictionWeekListKjxxList*/
	    @Override
		public void predictionWeekListKjxxList(String lottery,SimpleFetchListener<JsonResponse> listener) {
	    		// Same pattern as predictionMonthListKjxxList: no body parameters, lottery only as
	    		// statistics.
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/prediction/predictionWeekListKjxxList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.performAsync(JsonResponse.class);
		}
       
        /*predictionSerialListKjxxList*/
	    @Override
		public void predictionSerialListKjxxList(String lottery,SimpleFetchListener<JsonResponse> listener) {
	    		// Again no body parameters; the reply is parsed as JsonResponse like the other
	    		// lottery-info calls.
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/prediction/predictionSerialListKjxxList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.performAsync(JsonResponse.class);
		}
        
        /*predictionPopularitylListKjxxList*/
	    @Override
		public void predictionPopularitylListKjxxList(String lottery,SimpleFetchListener<JsonResponse> listener) {
	    		// Same shape as the other KjxxList calls; only the path differs.
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/prediction/predictionPopularitylListKjxxList",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.performAsync(JsonResponse.class);
		}
       
        /*getBdUpdateTime*/
	    @Override
		public void getBdUpdateTime(String lottery,SimpleFetchListener<JsonResponse> listener) {
	    		// lottery is attached only as a statistics parameter; nothing is added to the
	    		// body.
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/prediction/getBdUpdateTime",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        request.performAsync(JsonResponse.class);
		}
       
        /*getPredictionInfo*/
	    @Override
		public void getPredictionInfo(String lottery,String serial,SimpleFetchListener<JsonResponse> listener) {
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/prediction/predictionInfo",listener);
	    		request.setStatisticsParams("lottery", lottery);
	        // serial is the only body field; lottery again goes only into statistics.
	        request.addBodyParams("serial", serial);
	        request.performAsync(JsonResponse.class);
		}
		
        /*getFavourableActivityConfigInfo*/
	    @Override
		public void getFavourableActivityConfigInfo(String activityType,SimpleFetchListener<JsonResponse> listener) {
	    		// The only call in this group that sends neither lottery nor statistics
	    		// parameters, just activityType.
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/vip/getFavourableActivityConfigInfo",listener);
	    		request.addBodyParams("activityType", activityType);
	    		request.performAsync(JsonResponse.class);
		}
		
       /* getUserPurchase*/
	    @Override
		public void getUserPurchase(String lottery,FetchListener<FeedsResponse> listener) {
	    		// Same count and isMobile body as fetchFavoritesFeed, but lottery is set as a
	    		// statistics parameter without an emptiness check.
	    		Request<FeedsResponse> request = new Request<FeedsResponse>("v2/vip/getUserPurchase",listener);
	    		request.setStatisticsParams("lottery", lottery);
	    		request.addBodyParams("count", Constants.COUNT);
	        request.addBodyParams("isMobile", 1);
	        request.performAsync(FeedsResponse.class);
		}
		/*getLookMyFeed*/
	    @Override
		public void getLookMyFeed( Integer start,FetchListener<JsonResponse> listener) {
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/vip/getLookMyFeed",listener);
	    		request.addBodyParams("count", Constants.COUNT);
	    		// start is the caller's offset and is sent even when null; the page size stays
	    		// Constants.COUNT.
	    		request.addBodyParams("start",start);
	    		
	        request.performAsync(JsonResponse.class);
		}
		/*getSystemConfig*/
	    @Override
		public void getSystemConfig(String configId,String version,String key,SimpleFetchListener<JsonResponse> listener) {
	    		Request<JsonResponse> request = new Request<JsonResponse>("v2/getSystemConfig",listener);
	    		// All three strings are sent as given, with no null or empty checks.
	    		request.addBodyParams("configId",configId);
	    		request.addBodyParams("version",version);
	    		request.addBodyParams("key",key);
	    		request.performAsync(JsonResponse.class);
		}
}
