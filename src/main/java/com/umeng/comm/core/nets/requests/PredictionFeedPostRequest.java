/*
 * Turns a FeedItem into the body parameters of a POST to the prediction feed endpoint.
 * prepareParams adds the text and type, then the location, custom field, title and paid amount
 * when they are present, and finally calls three helpers for images, topic ids and mentioned user
 * ids. The helpers read mFeed without a null check, so they depend on being called from inside
 * prepareParams' null guard. With a null feed, no parameter is added.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;
import android.util.Log;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;

import java.util.List;

import org.json.JSONArray;

/**
 * 预测feed发送请求类
 *
 */
public class PredictionFeedPostRequest extends Request<FeedItemResponse> {

    FeedItem mFeed;

    public PredictionFeedPostRequest(final FeedItem feed, Listeners.FetchListener<FeedItemResponse> listener) {
        super(Request.HttpType.POST, "v2/prediction/predictionFeed/", listener);
        mFeed = feed;
    }

    @Override
    protected void prepareParams() {
        // feed 的Bean对象
        if (mFeed != null) {
            mParams.addBodyParam("content",
                    mFeed.text);
            mParams.addBodyParam("type", mFeed.type);
            // Coordinates are sent only together with a non-empty address, so lat, lng and
            // location are either all present or all absent.
            if (mFeed.location != null && !TextUtils.isEmpty(mFeed.locationAddr)) {
                mParams.addBodyParam("lat",
                        mFeed.location.getLatitude());
                mParams.addBodyParam("lng",
                        mFeed.location.getLongitude());
                mParams.addBodyParam("location",
                        mFeed.locationAddr);

            }
            if (!TextUtils.isEmpty(mFeed.customField)) {
                mParams.addBodyParam("custom",
                        mFeed.customField);
            }
            if (!TextUtils.isEmpty(mFeed.title)) {
                // A title no longer than the configured limit is sent. A longer one is dropped and
                // logged with a stack trace, and the feed is still posted without it.
                if (mFeed.title.length() <= CommConfig.getConfig().mFeedTitleLen) {
                    mParams.addBodyParam("title", mFeed.title);
                } else {
                    Log.e("umeng Feed", "feed title length can't be more that CommConfig.getConfig().mFeedTitleLen", new Throwable());
                }
            }
            if (mFeed.type == 1) {
                mParams.addBodyParam("type", "1");
            }

            // The paid amount is forwarded as the string it holds and is skipped when null or
            // empty.
            if (!TextUtils.isEmpty(mFeed.thePaidFeedMoney)) {
                mParams.addBodyParam("thePaidFeedMoney", mFeed.thePaidFeedMoney);
            }

            prepareImageParams();
            prepareTopicParams();
            prepareAtUserParams();
        }
    }

    /**
     * 准备图片地址参数
     *
     */
    private void prepareImageParams() {
        // imageUrls must not be null, since size() is called on it directly; an empty list adds no
        // image parameter. Under upload policy 0 the original URLs of items a and b become img_str
        // "a;b". Otherwise each item's JSON object goes into one array sent as image_urls.
        if (mFeed.imageUrls.size() > 0) {
            JSONArray array = new JSONArray();
            StringBuilder builder = new StringBuilder();
            for (ImageItem item : mFeed.imageUrls) {
                // upload policy 0: image urls are sent as one ";"-separated string
                if (CommConfig.getUploadPolicy() == 0) {
                    builder.append(item.originImageUrl + ";");
                } else {
                    array.put(item.toJsonObject());
                }
            }
            if (CommConfig.getUploadPolicy() == 0) {
                builder.deleteCharAt(builder.length() - 1);    // remove the last character ";"
                mParams.addBodyParam("img_str",
                        builder.toString());
            } else {
                mParams.addBodyParam("image_urls",
                        array.toString());
            }

        }
    }

    /**
     * 准备Topic的ID参数
     *
     */
    private void prepareTopicParams() {
        List<Topic> atRelativeTopics = mFeed.topics;
        if (atRelativeTopics != null && atRelativeTopics.size() > 0) {
            int topicSize = atRelativeTopics.size();
            StringBuffer buffer = new StringBuffer();
            // Ids are joined with commas, and the separator is skipped after the last index, so
            // topics with ids 3, 7 and 9 give "3,7,9". A null or empty list sends no topic_ids.
            for (int i = 0; i < topicSize; i++) {
                buffer.append(atRelativeTopics.get(i).id);
                if (i != topicSize - 1) {
                    buffer.append(",");
                }
            }
            mParams.addBodyParam("topic_ids",
                    buffer.toString());
        }
    }

    /**
     * 准备@用户的ID参数
     *
     */
    private void prepareAtUserParams() {
        List<CommUser> atUsers = mFeed.atFriends;
        if (atUsers != null && atUsers.size() > 0) {
            int userSize = atUsers.size();
            StringBuffer buffer = new StringBuffer();
            // Built the same way as topic_ids: users with ids u1 and u2 give related_uids "u1,u2",
            // and a null or empty list sends nothing.
            for (int i = 0; i < userSize; i++) {
                buffer.append(atUsers.get(i).id);
                if (i != userSize - 1) {
                    buffer.append(",");
                }
            }
            mParams.addBodyParam("related_uids", buffer.toString());
        }
    }

}
