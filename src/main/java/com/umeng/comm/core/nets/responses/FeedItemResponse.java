/*
 * Parses a reply whose top level is a single post into a FeedItem. FeedItemParser reads it field
 * by field with org.json opt getters, so absent keys become empty strings, 0 or false instead of
 * throwing. It calls itself for forwarded and appended posts, and FeedsResponse and LikeMeResponse
 * reuse it for each list entry.
 */
package com.umeng.comm.core.nets.responses;

import android.location.Location;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.utils.JsonObjectUtils;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 一条帖子: 应答顶层即该帖子(键见 {@link FeedItemParser})
 */
public class FeedItemResponse extends AbsResponse<FeedItem> {

    public FeedItemResponse(JSONObject jsonObject) {
        super(jsonObject);
    }

    @Override
    protected void parseJsonObject() {
        // Unlike the list responses, result is set here rather than in the constructor. If
        // mJsonObject is null, the result is an empty FeedItem, not null.
        result = FeedItemParser.parseFeedItem(mJsonObject);
    }

    /**
     * 帖子 json 的解析。键: id, content, title, type, status, custom, create_time(毫秒), creator(用户),
     * image_urls(图片数组), topics, related_user(@的用户), origin_feed(转发的原帖), add_feed(追加的帖子),
     * location {name, lat, lng}, distance, liked, has_collected, likes_count, comments_count, forward_count,
     * share_link, is_top, tag; 预测帖: lottery, serial, predictionContent, lotteryNumber, yields,
     * userMasterTitleInfo(json 文本), listSeq, buyerList(json 文本), thePaidFeedMoney, thePaidFeedContent,
     * is_charge_fee, is_buy_feed, is_master_Monthly("true"/"false"), realBuyFeedCount, virtualBuyFeedCount,
     * virtualRewardUserCount, realRewardUserCount。
     */
    public static class FeedItemParser {

        /**
         * Always returns a new, non-null FeedItem, even for null input. Each nested post is parsed
         * into its own FeedItem.
         */
        public static FeedItem parseFeedItem(JSONObject json) {
            FeedItem feed = new FeedItem();
            if (json == null) {
                return feed;
            }
            feed.id = json.optString("id");
            feed.text = json.optString("content");
            feed.title = json.optString("title");
            feed.type = json.optInt("type");
            feed.status = json.optInt("status");
            feed.customField = json.optString("custom");
            // create_time is stored in its string form and is not parsed into a number or date. A
            // missing key gives an empty string.
            feed.publishTime = json.optString("create_time");
            // creator keeps FeedItem's default when the key is absent or is not an object.
            JSONObject creator = json.optJSONObject("creator");
            if (creator != null) {
                feed.creator = new CommUser(creator);
            }
            JSONArray images = json.optJSONArray("image_urls");
            // The null check sits in the loop condition, so a missing array skips the loop. This
            // holds here and for topics and related_user. An entry that is not an object is passed
            // on as null.
            for (int i = 0; images != null && i < images.length(); i++) {
                feed.imageUrls.add(JsonObjectUtils.jsonToImageItem(images.optJSONObject(i)));
            }
            JSONArray topics = json.optJSONArray("topics");
            for (int i = 0; topics != null && i < topics.length(); i++) {
                feed.topics.add(JsonObjectUtils.jsonToTopic(topics.optJSONObject(i)));
            }
            JSONArray atUsers = json.optJSONArray("related_user");
            for (int i = 0; atUsers != null && i < atUsers.length(); i++) {
                feed.atFriends.add(new CommUser(atUsers.optJSONObject(i)));
            }
            // The forwarded post is parsed by this same method, as is any post nested inside it,
            // so the depth follows the JSON nesting.
            JSONObject origin = json.optJSONObject("origin_feed");
            if (origin != null) {
                feed.sourceFeed = parseFeedItem(origin);
            }
            JSONObject addFeed = json.optJSONObject("add_feed");
            if (addFeed != null) {
                feed.addFeed = parseFeedItem(addFeed);
            }
            JSONObject location = json.optJSONObject("location");
            if (location != null) {
                feed.locationAddr = location.optString("name");
                // Location needs a provider string; an empty one is given because the coordinates
                // come from the reply.
                feed.location = new Location("");
                // optDouble gives NaN for a missing lat or lng, and the Location then holds NaN.
                feed.location.setLatitude(location.optDouble("lat"));
                feed.location.setLongitude(location.optDouble("lng"));
            }
            // These counts and flags become 0 or false when their keys are absent.
            feed.distance = json.optInt("distance");
            feed.isLiked = json.optBoolean("liked");
            feed.isCollected = json.optBoolean("has_collected");
            feed.likeCount = json.optInt("likes_count");
            feed.commentCount = json.optInt("comments_count");
            feed.forwardCount = json.optInt("forward_count");
            feed.shareLink = json.optString("share_link");
            feed.isTop = json.optInt("is_top");
            feed.tag = json.optInt("tag");

            feed.lottery = json.optString("lottery");
            feed.serial = json.optString("serial");
            feed.rich_content = json.optString("predictionContent");
            feed.lotteryNumber = json.optString("lotteryNumber");
            feed.yields = json.optString("yields");
            feed.userMasterTitleInfo = json.optString("userMasterTitleInfo");
            // has() tells absence apart from zero. With no listSeq the field is null, while
            // "listSeq": 0 gives 0.
            feed.listSeq = json.has("listSeq") ? Integer.valueOf(json.optInt("listSeq")) : null;
            feed.buyerList = json.optString("buyerList");
            feed.thePaidFeedMoney = json.optString("thePaidFeedMoney");
            feed.thePaidFeedContent = json.optString("thePaidFeedContent");
            // These three flags stay strings, with "false" substituted when the key is absent.
            feed.isChargeFee = json.optString("is_charge_fee", "false");
            feed.isBuyFeed = json.optString("is_buy_feed", "false");
            feed.isMasterMonthly = json.optString("is_master_Monthly", "false");
            feed.realBuyFeedCount = json.optInt("realBuyFeedCount");
            feed.virtualBuyFeedCount = json.optInt("virtualBuyFeedCount");
            feed.virtualRewardUserCount = json.optInt("virtualRewardUserCount");
            feed.realRewardUserCount = json.optInt("realRewardUserCount");
            return feed;
        }
    }
}
