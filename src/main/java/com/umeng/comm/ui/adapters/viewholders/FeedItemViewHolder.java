/*
 * Shows one FeedItem and handles taps on it. initWidgets finds the views and creates a content
 * presenter, a like presenter and an action dialog once per holder. setFeedItem, called for each
 * feed bound, hands the feed to all three and redraws every view, so the click handlers always act
 * on the latest mFeedItem. The like callbacks redraw the like view from the feed's own fields.
 * Prediction feeds get an extra block of text, which predictionText builds from their rich
 * content. The other MvpFeedDetailActivityView methods do nothing here.
 */
package com.umeng.comm.ui.adapters.viewholders;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Like;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.TopicDetailActivity;
import com.umeng.comm.ui.adapters.FeedImageAdapter;
import com.umeng.comm.ui.gaolat.TimeUtil;
import com.umeng.comm.ui.presenter.impl.FeedContentPresenter;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.dialogs.FeedListActionDialog;
import com.umeng.common.ui.emoji.EmojiTextView;
import com.umeng.common.ui.listener.FrinendClickSpanListener;
import com.umeng.common.ui.listener.TopicClickSpanListener;
import com.umeng.common.ui.mvpview.MvpFeedDetailActivityView;
import com.umeng.common.ui.mvpview.MvpLikeView;
import com.umeng.common.ui.presenter.impl.LikePresenter;
import com.umeng.common.ui.util.FeedViewRender;
import com.umeng.common.ui.util.UserTypeUtil;
import com.umeng.common.ui.widgets.RoundImageView;
import com.umeng.common.ui.widgets.WrapperGridView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One feed in a list or on top of its detail screen: the author, the time, the text, the
 * prediction of a prediction feed, the pictures, the likes and comments, and the feed's actions.
 */
public class FeedItemViewHolder extends ViewHolder implements MvpLikeView, MvpFeedDetailActivityView {

    /**
     * Matches one prediction element with a title attribute: group 1 is the title and group 2 the
     * inner text, which holds no '<' and may be empty. For example, title "A" with content "1 2"
     * gives "A" and "1 2".
     */
    private static final Pattern PREDICTION = Pattern.compile("<prediction[^>]*title=\"([^\"]*)\"[^>]*>([^<]*)</prediction>");

    private RoundImageView mIconView;
    private TextView mNameView;
    private TextView mTimeView;
    private LinearLayout mUserTypeContainer;
    private EmojiTextView mTextView;
    private TextView mPredictionView;
    private WrapperGridView mImageGridView;
    private TextView mLikeView;
    private TextView mCommentView;
    private FeedItem mFeedItem;
    /**
     * True by default; the adapter overwrites it on every bind.
     */
    private boolean isShowMedals = true;
    private FeedContentPresenter mPresenter;
    private LikePresenter mLikePresenter;
    private FeedListActionDialog mActionDialog;
    private Listeners.OnItemViewClickListener<FeedItem> mCommentClickListener;

    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("umeng_comm_feed_lv_item");
    }

    @Override
    protected void initWidgets() {
        mIconView = findViewById(ResFinder.getId("user_portrait_img_btn"));
        mNameView = findViewById(ResFinder.getId("umeng_comm_msg_user_name"));
        mTimeView = findViewById(ResFinder.getId("umeng_comm_msg_time_tv"));
        mUserTypeContainer = findViewById(ResFinder.getId("user_type_icon_container"));
        mTextView = findViewById(ResFinder.getId("umeng_comm_msg_text"));
        mPredictionView = findViewById(ResFinder.getId("umeng_comm_prediction_content"));
        mImageGridView = findViewById(ResFinder.getId("umeng_comm_msg_gridview"));
        mImageGridView.hasScrollBar = true;
        mImageGridView.updateColumns(3);
        mLikeView = findViewById(ResFinder.getId("umeng_comm_like_tv"));
        mCommentView = findViewById(ResFinder.getId("umeng_comm_comment_tv"));
        // Created once per holder and reused for every feed bound to it; setFeedItem points them
        // at the current feed.
        mPresenter = new FeedContentPresenter();
        mPresenter.attach(mContext);
        mLikePresenter = new LikePresenter(this);
        mLikePresenter.attach(mContext);
        mActionDialog = new FeedListActionDialog(mContext);
        mActionDialog.attachView(this);
        mIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the creator of whichever feed is bound at tap time, passing the hosting
                // context's class name.
                mPresenter.gotoUserInfoActivity(mFeedItem.creator, mContext.getClass().getName(), 1);
            }
        });
        mImageGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The grid position is an index into getImages, because the grid's adapter is
                // filled from that same list.
                mPresenter.jumpToImageBrowser(mFeedItem.getImages(), position);
            }
        });
        mLikeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chooses unlike or like from the feed's current isLiked flag.
                if (mFeedItem.isLiked) {
                    mLikePresenter.postUnlike(mFeedItem.id);
                } else {
                    mLikePresenter.postLike(mFeedItem.id);
                }
            }
        });
        mCommentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCommentClickListener != null) {
                    // Position 0 is passed; the listener identifies the row by the feed itself.
                    mCommentClickListener.onItemClick(0, mFeedItem);
                }
            }
        });
        findViewById(ResFinder.getId("umeng_comm_feed_action_btn")).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog already holds the current feed through setFeedItem.
                mActionDialog.show();
            }
        });
    }

    public void setShowMedals(boolean showMedals) {
        isShowMedals = showMedals;
    }

    public void setCommentClickListener(Listeners.OnItemViewClickListener<FeedItem> listener) {
        mCommentClickListener = listener;
    }

    public void setFeedItem(FeedItem feed) {
        mFeedItem = feed;
        mPresenter.setFeedItem(feed);
        mLikePresenter.setFeedItem(feed);
        mActionDialog.setFeedItem(feed);
        CommUser creator = feed.creator;
        mIconView.setImageUrl(creator.iconUrl, ImgDisplayOption.getOptionByGender(creator.gender));
        mNameView.setText(creator.name);
        // TextUtils.isDigitsOnly returns true for "", hence the extra isEmpty check. A digit-only
        // time such as "1700000000000" is parsed and formatted by TimeUtil; text like "3分钟前" is
        // shown as is.
        mTimeView.setText(TextUtils.isDigitsOnly(feed.publishTime) && !feed.publishTime.isEmpty()
                ? TimeUtil.getGaolatFormat(Long.parseLong(feed.publishTime)) : feed.publishTime);
        // Holders are reused, so when medals are off the container is cleared to drop medal views
        // left by an earlier feed.
        if (isShowMedals) {
            UserTypeUtil.SetUserType(mContext, creator, mUserTypeContainer);
        } else {
            mUserTypeContainer.removeAllViews();
        }
        // Topic spans in the text open TopicDetailActivity with that topic; friend spans open the
        // mentioned user's profile.
        FeedViewRender.parseTopicsAndFriends(null, mTextView, feed, new TopicClickSpanListener() {
            @Override
            public void onClick(Topic topic) {
                Intent intent = new Intent(mContext, TopicDetailActivity.class);
                intent.putExtra("topic", topic);
                mContext.startActivity(intent);
            }
        }, new FrinendClickSpanListener() {
            @Override
            public void onClick(CommUser user) {
                mPresenter.gotoUserInfoActivity(user, mContext.getClass().getName(), 1);
            }
        });
        // The text view is hidden for a feed with empty or null text.
        mTextView.setVisibility(TextUtils.isEmpty(feed.text) ? View.GONE : View.VISIBLE);
        String prediction = predictionText(feed);
        mPredictionView.setText(prediction);
        // Non-prediction feeds give "", which hides the view.
        mPredictionView.setVisibility(prediction.isEmpty() ? View.GONE : View.VISIBLE);
        // A new adapter on every bind, so the grid shows only this feed's pictures.
        FeedImageAdapter imageAdapter = new FeedImageAdapter(mContext);
        imageAdapter.addDatasOnly(feed.getImages());
        mImageGridView.setAdapter(imageAdapter);
        mImageGridView.setVisibility(feed.getImages().isEmpty() ? View.GONE : View.VISIBLE);
        // Draws the like state and count from the feed, the same way the like callback does.
        updateLikeView(feed.id);
        mCommentView.setText("评论 " + CommonUtils.getLimitedCount(feed.commentCount));
    }

    /**
     * The prediction of a prediction feed, one line per kind ("title: numbers"); a paid one that
     * the user has not bought shows its price.
     */
    static String predictionText(FeedItem feed) {
        // Only feeds of type 2 are treated as predictions; any other type yields "", which hides
        // the prediction view.
        if (feed.type != 2) {
            return "";
        }
        // Starts with the issue line; serial 101 gives "第101期".
        StringBuilder text = new StringBuilder("第" + feed.serial + "期");
        Matcher matcher = PREDICTION.matcher(feed.rich_content);
        boolean hidden = false;
        // Adds one line per matched element, in the order the elements appear in rich_content.
        while (matcher.find()) {
            text.append('\n').append(matcher.group(1)).append(": ").append(matcher.group(2));
            // Any element with empty numbers marks the prediction as hidden. For example, A="1 2"
            // and B="" give "第101期\nA: 1 2\nB: " with hidden true.
            hidden |= matcher.group(2).isEmpty();
        }
        // The price line is added only when some numbers are hidden and a price exists;
        // thePaidFeedMoney "5" appends "付费预测 5金币".
        if (hidden && !TextUtils.isEmpty(feed.thePaidFeedMoney)) {
            text.append("\n付费预测 ").append(feed.thePaidFeedMoney).append("金币");
        }
        return text.toString();
    }

    @Override
    public void like(String feedId, boolean isLike) {
        // Reflects the state passed back without touching the shown count.
        mLikeView.setSelected(isLike);
    }

    @Override
    public void updateLikeView(String feedId) {
        // feedId is ignored: the holder shows a single feed and reads isLiked and likeCount from
        // it.
        mLikeView.setSelected(mFeedItem.isLiked);
        mLikeView.setText("赞 " + CommonUtils.getLimitedCount(mFeedItem.likeCount));
    }

    /**
     * Like lists, favourites, deletion, loading and ban results have no effect on this view, so
     * these callbacks are empty.
     */
    @Override
    public void loadMoreLike(List<Like> likes) {
    }

    @Override
    public void favoriteFeedComplete(String feedId, boolean isFavorited) {
    }

    @Override
    public void deleteFeedSuccess() {
    }

    @Override
    public void showLoading(boolean isLoading) {
    }

    @Override
    public void fetchFeedFaild() {
    }

    @Override
    public void fetchDataComplete(FeedItem feedItem) {
    }

    @Override
    public void forbidUserComplete() {
    }

    @Override
    public void cancelForbidUserComplete() {
    }
}
