package com.umeng.comm.core.beans;

import android.location.Location;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * 一条帖子(Feed), 包括预测帖的字段。由 {@link com.umeng.comm.core.nets.responses.FeedItemResponse.FeedItemParser}
 * 从服务器的 json 解析。
 */
public class FeedItem extends BaseBean implements Parcelable {
    private static final long serialVersionUID = 1L;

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
    public transient Location location;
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
    public CATEGORY category = CATEGORY.NORMAL;
    public transient Bundle extraData = new Bundle();

    // 预测帖
    public String lottery = "";
    public String serial = "";
    public String rich_content = "";
    public String lotteryNumber = "";
    public String yields = "";
    public String userMasterTitleInfo = "";
    public Integer listSeq;
    public String buyerList = "";
    public String thePaidFeedMoney = "";
    public String thePaidFeedContent = "";
    /** "true" / "false" */
    public String isChargeFee = "false";
    public String isBuyFeed = "false";
    public String isMasterMonthly = "false";
    public int realBuyFeedCount;
    public int virtualBuyFeedCount;
    public int virtualRewardUserCount;
    public int realRewardUserCount;

    public List<ImageItem> getImages() {
        return imageUrls;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeSerializable(this);
        dest.writeParcelable(location, flags);
        dest.writeBundle(extraData);
    }

    public static final Creator<FeedItem> CREATOR = new Creator<FeedItem>() {
        @Override
        public FeedItem createFromParcel(Parcel source) {
            FeedItem feed = (FeedItem) source.readSerializable();
            feed.location = source.readParcelable(Location.class.getClassLoader());
            feed.extraData = source.readBundle(FeedItem.class.getClassLoader());
            return feed;
        }

        @Override
        public FeedItem[] newArray(int size) {
            return new FeedItem[size];
        }
    };
}
