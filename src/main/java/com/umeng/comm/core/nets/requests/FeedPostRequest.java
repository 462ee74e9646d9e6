/*
 * Posts a new feed built from a FeedItem. prepareParams sends text and type, then location only
 * when both coordinates and an address exist, then an optional custom field and a title within the
 * configured length. Images, topic ids and mentioned user ids follow. Images go as a
 * semicolon-joined URL string or a JSON array, depending on the upload policy, while topic and
 * user ids are comma-joined.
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

public class FeedPostRequest extends Request<FeedItemResponse> {

    /**
     * May be null, in which case prepareParams adds no parameters.
     */
    FeedItem mFeed;

    public FeedPostRequest(FeedItem mFeed, Listeners.FetchListener<FeedItemResponse> listener) {
        super(HttpType.POST, "v2/feed/", listener);
        this.mFeed = mFeed;
    }

    private void prepareImageParams() {
        // An empty image list sends neither img_str nor image_urls; the list itself must be
        // non-null.
        if (mFeed.imageUrls.size() > 0) {
            JSONArray json = new JSONArray();
            StringBuilder paramValue = new StringBuilder();
            for (ImageItem item : mFeed.imageUrls) {
                // Policy 0 collects each origin URL followed by ";"; any other policy collects the
                // item's JSON object.
                int policy = CommConfig.getUploadPolicy();
                if (policy == 0) {
                    paramValue.append(item.originImageUrl + ";");
                } else {
                    json.put(item.toJsonObject());
                }
            }
            // Removes the trailing separator: URLs a and b give "a;b;" and then "a;b".
            if (CommConfig.getUploadPolicy() == 0) {
                // 每张图片的地址用;分隔
                paramValue.deleteCharAt(paramValue.length() - 1);
                mParams.addBodyParam("img_str", paramValue.toString());
            } else {
                mParams.addBodyParam("image_urls", json.toString());
            }
        }
    }

    private void prepareTopicParams() {
        List<Topic> topics = mFeed.topics;

        // Null or empty topics send no topic_ids.
        if (topics != null && topics.size() > 0) {
            int length = topics.size();
            StringBuffer idList = new StringBuffer();
            // A comma goes only between ids: topic ids 7, 8 and 9 give "7,8,9".
            for (int i = 0; i < length; i++) {
                idList.append(topics.get(i).id);
                if (i != length - 1) {
                    idList.append(",");
                }
            }
            mParams.addBodyParam("topic_ids", idList.toString());
        }
    }

    private void prepareAtUserParams() {
        List<CommUser> atUsers = mFeed.atFriends;

        // Mentioned users are joined the same way into related_uids; null or empty sends nothing.
        if (atUsers != null && atUsers.size() > 0) {
            int length = atUsers.size();
            StringBuffer idList = new StringBuffer();
            for (int i = 0; i < length; i++) {
                String id = atUsers.get(i).id;
                idList.append(id);
                if (i != length - 1) {
                    idList.append(",");
                }
            }
            mParams.addBodyParam("related_uids", idList.toString());
        }
    }

    @Override
    protected void prepareParams() {
        if (mFeed == null) {
            return;
        }
        mParams.addBodyParam("content", mFeed.text);
        mParams.addBodyParam("type", mFeed.type);
        // 发送经纬度参数
        if (mFeed.location != null && !TextUtils.isEmpty(mFeed.locationAddr)) {
            // Latitude and longitude are sent only together with a non-empty address.
            mParams.addBodyParam("lat", mFeed.location.getLatitude());
            mParams.addBodyParam("lng", mFeed.location.getLongitude());
            mParams.addBodyParam("location", mFeed.locationAddr);
        }
        if (!TextUtils.isEmpty(mFeed.customField)) {
            mParams.addBodyParam("custom", mFeed.customField);
        }
        if (!TextUtils.isEmpty(mFeed.title)) {
            // A title longer than mFeedTitleLen is left out and only logged with a stack trace;
            // the post still goes ahead without it.
            if (mFeed.title.length() <= CommConfig.getConfig().mFeedTitleLen) {
                mParams.addBodyParam("title", mFeed.title);
            } else {
                Log.e("umeng Feed",
                        "feed title length can't be more that CommConfig.getConfig().mFeedTitleLen",
                        new Throwable());
            }
        }
        if (mFeed.type == 1) {
            mParams.addBodyParam("type", "1");
        }
        // Images, topics and mentions are added last, after the scalar fields.
        prepareImageParams();
        prepareTopicParams();
        prepareAtUserParams();
    }

}
