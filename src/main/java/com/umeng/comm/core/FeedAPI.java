/*
 * Declares feed operations: listing feeds in various orderings, fetching single feeds with their
 * comments and likes, posting, forwarding, deleting and favouriting, plus prediction lists and
 * prediction rankings. Every method returns void, and all but sendFeedShareAnalysis take a
 * listener; the listener's type parameter fixes which response class the caller receives. Paging
 * is expressed two ways: a String sinceId marking the last item seen, or an int page and pageSize
 * pair. Overloads usually add one argument, such as an order, a user filter or an options Bundle,
 * to a shorter form. With the shorter form, implementations choose the order, filter or options
 * themselves.
 */
package com.umeng.comm.core;

import android.location.Location;
import android.os.Bundle;

import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.responses.CommentResponse;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.LikesResponse;
import com.umeng.comm.core.nets.responses.SimpleResponse;

import java.util.List;

/**
 * 定义Feed产品相关的api.
 * 
 */
public interface FeedAPI {

	/**
	 * 获取热议的Feed列表
	 * 
	 * @param listener
	 */
	public void fetchHotestFeeds(Listeners.FetchListener<FeedsResponse> listener, int sinceId);

	/**
	 * 获取当前用户所关注的人的热议Feed列表
	 * 
	 * @param listener
	 */
	public void fetchMyFollowedFeeds(Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取最新的Feed列表
	 * 
	 * @param listener
	 */
	public void fetchLastestFeeds(Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取自己发布的Feed
	 * 
	 * @param listener
	 *            FetchListener<FeedsResponse>
	 * @param sinceId
	 */
	public void fetchUserTimeLine(String userId, String sinceId, FeedItem.FEED_TYPE type,
                                  Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取自己发布的Feed
	 * 
	 * @param userId
	 * @param sinceId
	 * @param listener
	 */
	public void fetchUserTimeLine(String userId, String sinceId, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取当前用户发布的付费贴
	 */
	public void getUserPurchase(String sinceId, Listeners.FetchListener<FeedsResponse> response);

	/**
	 * 获取热门Topic的Feed
	 * 
	 * @param listener
	 */
	public void fetchTopFeeds(Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取携带指定topic的热门Feed
	 * 
	 * @param listener
	 */
	public void fetchTopFeedsWithTopicId(String topicId, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取推荐给当前用户(或者"全部")的Feed
	 * 
	 * <br/>
	 * 
	 */
	public void fetchFriendsFeed(Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 根据Feed的Id获取对应的Feed
	 * 
	 * @param FeedId
	 * @param options
	 *            可选的信息类型
	 */
	public void fetchFeedWithId(String FeedId, Bundle options, Listeners.FetchListener<FeedItemResponse> listener);

	/**
	 * Same request as the overload above, but without the options Bundle.
	 */
	public void fetchFeedWithId(String FeedId, Listeners.FetchListener<FeedItemResponse> listener);

	/**
	 * 批量获取feed的点赞信息和评论内容
	 * 
	 * @param feedIds
	 * @param listener
	 */
	public void fetchComplexFeedsWhithIds(List<String> feedIds, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取Feed的评论列表
	 * 
	 * @param FeedId
	 *            Feed的ID
	 * @param listener
	 */
	public void fetchFeedComments(String FeedId, Listeners.SimpleFetchListener<CommentResponse> listener);

	/**
	 * Adds an explicit CommentOrder. The two-argument form above leaves ordering to the
	 * implementation.
	 */
	public void fetchFeedComments(String FeedId, Comment.CommentOrder order,
			Listeners.SimpleFetchListener<CommentResponse> listener);

	/**
	 * Limits comments on the feed to those from userId, with no explicit order.
	 */
	public void fetchFeedCommentsByuser(String FeedId, String userId,
			Listeners.SimpleFetchListener<CommentResponse> listener);

	/**
	 * Combines the user filter with an explicit CommentOrder, the widest of the four
	 * fetchFeedComments variants.
	 */
	public void fetchFeedCommentsByuser(String FeedId, String userId, Comment.CommentOrder order,
			Listeners.SimpleFetchListener<CommentResponse> listener);

	/**
	 * 获取含有评论内容的Feed列表
	 * 
	 * @param feedIds
	 * @param listener
	 */
	public void fetchFeedsWithIds(List<String> feedIds, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取Feed的点赞列表
	 * 
	 * @param FeedId
	 *            Feed的ID
	 * @param listener
	 */
	public void fetchFeedLikes(String FeedId, Listeners.SimpleFetchListener<LikesResponse> listener);

	/**
	 * Takes the whole FeedItem rather than an id, and reports through the same listener type as
	 * postFeed.
	 */
	public void forward(FeedItem feed, Listeners.SimpleFetchListener<FeedItemResponse> listener);

	/**
	 * 发表Feed
	 * 
	 * @param feed
	 *            要发布的feed
	 */
	public void postFeed(FeedItem feed, Listeners.SimpleFetchListener<FeedItemResponse> listener);

	/**
	 * 删除Feed
	 * 
	 * @param FeedId
	 * @param listener
	 */
	public void deleteFeed(String FeedId, Listeners.CommListener listener);

	/**
	 * 提交Feed分享统计信息
	 * 
	 * @param FeedId
	 * @param shareType
	 *            Feed分享到的平台类型
	 */
	public void sendFeedShareAnalysis(String FeedId, String shareType);

	/**
	 * 获取周围Feed list
	 * 
	 * @param location
	 * @param listener
	 */

	public void fetchNearByFeed(Location location, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取实时数据
	 * 
	 * @param sinceId
	 *            最新一条Feed的Id
	 * @param listener
	 */
	public void fetchRealTimeFeed(String sinceId, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 根据话题名称获取Feed.
	 * 
	 * @param topicName
	 * @param listener
	 */
	public void fetchTopicFeed(String topicName, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * Overload of fetchTopicFeed with an explicit FeedOrder; the form above passes none.
	 */
	public void fetchTopicFeed(String topicName, FeedItem.FeedOrder order, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * 获取子话题的热门Feed列表.<br/>
	 * 和 {@link #fetchHotestFeeds(Listeners.FetchListener,int)}类似, 只是
	 * 获取的是对应某个话题下面的热门话题。
	 * 
	 * @param topicId
	 * @param listener
	 */
	public void fetchTopicHotestFeeds(String topicId, Listeners.FetchListener<FeedsResponse> listener, int page ,int pageSize);

	/**
	 * 和{@link #fetchLastestFeeds(Listeners.FetchListener)}类似
	 * 
	 * @param topicId
	 * @param listener
	 */
	public void fetchTopicRecommendFeed(String topicId, Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * Uses FetchListener while the favourite calls below use SimpleFetchListener, so callers must
	 * supply the matching listener kind even though the response class is the same.
	 */
	public void spammerFeed(String feedId, Listeners.FetchListener<SimpleResponse> listener);

	/**
	 * Paired with cancelFavoriteFeed. Both take the feed id as a String and answer with a
	 * SimpleResponse.
	 */
	public void favoriteFeed(String feedId, Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Undoes favoriteFeed, with an identical signature shape.
	 */
	public void cancelFavoriteFeed(String feedId, Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Pages favourites by sinceId rather than by page number.
	 */
	public void fetchFavoritesFeed(String sinceId, Listeners.FetchListener<FeedsResponse> listener);


	/**
	 * Takes the feed id as a boxed Integer instead of the String used elsewhere, so callers
	 * holding a String id must convert it, and null compiles.
	 */
	public void getLookMyFeed(Integer feedId, Listeners.FetchListener<JsonResponse> listener);

    /**
     * Overloads fetchHotestFeeds(listener, int) with page and pageSize. Both forms share the
     * listener-first order, and the argument count alone selects the overload.
     */
    public void fetchHotestFeeds(Listeners.FetchListener<FeedsResponse> listener, int page, int pageSize);

	/**
	 * Keyed by publicKey and answered with raw JSON in a JsonResponse.
	 */
	public void getFavourableActivityConfigInfo(String publicKey, Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * The three strings go in the order appName, appVer, appCode; all are Strings, so a swap still
	 * compiles.
	 */
	public void getSystemConfig(String appName,String appVer,String appCode,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Returns its value inside a SimpleResponse for the given serialKey.
	 */
	public void getNextSerial(String serialKey,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * The three prediction feed lists share five String parameters in the same order (gameId,
	 * issue, unit, argument, playway) and differ only in which list is returned.
	 */
	public void fetchPredictionFeedRank(String gameId,String issue,String unit,String argument,String playway,Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * Same five-String parameter list as the rank variant, so a misplaced argument compiles
	 * silently.
	 */
	public void fetchPredictionFeedFriends(String gameId,String issue,String unit,String argument,String playway,Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * Third of the five-String prediction lists; only the method chosen selects the stream.
	 */
	public void fetchPredictionFeedStream(String gameId,String issue,String unit,String argument,String playway,Listeners.FetchListener<FeedsResponse> listener);

	/**
	 * Needs only gameId and issue, and answers with raw JSON.
	 */
	public void getPredictionInfo(String gameId,String issue,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Adds userId first and omits playway, keeping the other four prediction parameters in their
	 * usual order.
	 */
	public void fetchUserPredictionTimeLine(String userId,String gameId,String issue,String unit,String argument,Listeners.FetchListener<FeedsResponse> listener);

    /**
     * Mirrors postFeed's signature for prediction feeds.
     */
    public void postPredictionFeed(FeedItem feedItem,Listeners.SimpleFetchListener<FeedItemResponse> response);

	/**
	 * Declares the base Response type, so callers must cast the result to whatever subclass the
	 * implementation delivers.
	 */
	public void fetchLsKjData(String gameId,Integer countDataNum,Listeners.SimpleFetchListener<Response> listener);

	/*预测接口列表*/
	public void predictionMonthList(String gameId,Integer agent,String gameSet,Integer account,String nenyue,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Same shape as predictionMonthList except that the final String is zhouqi instead of nenyue.
	 */
	public void predictionWeekList(String gameId,Integer agent,String gameSet,Integer account,String zhouqi,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * The parameter order differs from the month and week lists: account comes before gameSet
	 * here. Because agent and account are both Integer, swapped arguments compile without error.
	 */
	public void predictionSerialList(String gameId,Integer agent,Integer account,Integer countDataNum,String gameSet,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Order is gameId, agent, account, gameSet, countDataNum, suiji, differing again from
	 * predictionSerialList, so check each call against its own signature.
	 */
	public void predictionJinBangList(String gameId,Integer agent,Integer account,String gameSet,Integer countDataNum,String suiji,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Takes only gameId, agent, account and gameSet, in that order.
	 */
	public void predictionPopularityList(String gameId,Integer agent,Integer account,String gameSet,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Has exactly the same parameter list as predictionPopularityList; only the method name
	 * selects the list.
	 */
	public void predictionLianHongList(String gameId,Integer agent,Integer account,String gameSet,Listeners.SimpleFetchListener<SimpleResponse> listener);

	/**
	 * Each of the four Kjxx list calls takes only gameId and returns raw JSON, unlike the
	 * SimpleResponse prediction lists above.
	 */
	public void predictionMonthListKjxxList(String gameId,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Week counterpart of predictionMonthListKjxxList, with an identical signature.
	 */
	public void predictionWeekListKjxxList(String gameId,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Serial counterpart, with the same gameId-only signature.
	 */
	public void predictionSerialListKjxxList(String gameId,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Popularity counterpart; the method name is spelled as shown and must be matched exactly.
	 */
	public void predictionPopularitylListKjxxList(String gameId,Listeners.SimpleFetchListener<JsonResponse> listener);

	/**
	 * Keyed by gameId alone and answered with raw JSON.
	 */
	public void getBdUpdateTime(String gameId,Listeners.SimpleFetchListener<JsonResponse> listener);



}
