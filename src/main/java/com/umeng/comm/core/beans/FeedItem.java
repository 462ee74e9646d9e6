/*
 * Data bean for one feed post, holding the ordinary post fields and the prediction-post fields
 * together. Strings, creator, the three lists and extraData start non-null. sourceFeed, addFeed,
 * location and listSeq stay null until something assigns them, so readers must check those before
 * use.
 */
package com.umeng.comm.core.beans;

import android.location.Location;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条帖子(Feed), 包括预测帖的字段。由 {@link com.umeng.comm.core.nets.responses.FeedItemResponse.FeedItemParser}
 * 从服务器的 json 解析。
 */
public class FeedItem extends BaseBean {

    public static final Creator<FeedItem> CREATOR = creator(FeedItem.class);

    /**
     * 用户时间线的帖子类型, MULT 表示全部
     */
    public enum FEED_TYPE {
        MULT
    }

    /**
     * 话题下帖子的排序
     */
    public enum FeedOrder {
        DESC, ASC
    }

    /**
     * 帖子所在的列表
     */
    public enum CATEGORY {
        NORMAL, FAVORITES
    }

    public String text = "";
    public String title = "";
    /** 0 普通帖, 1 公告, 2 预测帖 */
    public int type;
    /** 状态, 大于等于 2 为已删除或屏蔽, 4 为审核中 */
    public int status;
    public String customField = "";
    public String publishTime = "";
    public CommUser creator = new CommUser();
    public List<ImageItem> imageUrls = new ArrayList<ImageItem>();
    public List<Topic> topics = new ArrayList<Topic>();
    public List<CommUser> atFriends = new ArrayList<CommUser>();
    /** 转发的原帖 */
    public FeedItem sourceFeed;
    /** 追加的帖子 */
    public FeedItem addFeed;
    public String locationAddr = "";
    public Location location;
    public int distance;
    public boolean isLiked;
    public boolean isCollected;
    public int likeCount;
    public int commentCount;
    public int forwardCount;
    public String shareLink = "";
    public int isTop;
    /** 1 为精华 */
    public int tag;
    /**
     * Starts as NORMAL. FAVORITES marks an item that belongs to the favourites list rather than an
     * ordinary feed list.
     */
    public CATEGORY category = CATEGORY.NORMAL;
    public Bundle extraData = new Bundle();

    // 预测帖
    public String lottery = "";
    public String serial = "";
    public String rich_content = "";
    public String lotteryNumber = "";
    public String yields = "";
    public String userMasterTitleInfo = "";
    /**
     * Boxed Integer, so it can be null when no sequence was set; unboxing a null here throws
     * NullPointerException.
     */
    public Integer listSeq;
    public String buyerList = "";
    public String thePaidFeedMoney = "";
    public String thePaidFeedContent = "";
    /** "true" / "false" */
    public String isChargeFee = "false";
    /**
     * Uses the same "true" or "false" string convention as isChargeFee, so compare these with
     * equals rather than treating them as booleans.
     */
    public String isBuyFeed = "false";
    public String isMasterMonthly = "false";
    public int realBuyFeedCount;
    public int virtualBuyFeedCount;
    public int virtualRewardUserCount;
    public int realRewardUserCount;

    /**
     * Returns the live imageUrls list itself, so adding to or removing from the result changes
     * this feed.
     */
    public List<ImageItem> getImages() {
        return imageUrls;
    }
}
