/*
 * Publishes a prediction feed. postNewPredictionFeed checks network, lottery, serial and scheme
 * content, and refuses to post during the hour in which the lottery opens. It then starts
 * PostFeedTask. On the UI thread, that task saves a draft and shows a sending notification. In the
 * background it uploads the feed's images, then swaps in the uploaded image items and posts
 * through the community SDK. postFeedResponse turns the server reply into toasts, notifications
 * and a completion call on the activity view. Separately, attach starts a location request whose
 * result and address list are pushed to the view.
 */
package com.umeng.comm.ui.presenter.impl;

import android.content.Context;
import android.location.Location;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.miroren.lottery.common.util.CommonConstants;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.ImageItem;
import com.umeng.comm.core.beans.LocationItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.image.ImageUploader;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.location.Locateable;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.LocationResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.sdkmanager.ImageUploaderManager;
import com.umeng.comm.core.sdkmanager.LocationSDKManager;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.notifycation.PostNotifycation;
import com.umeng.common.ui.dialogs.CustomToast;
import com.umeng.common.ui.mvpview.MvpPostFeedActivityView;
import com.umeng.common.ui.presenter.BasePresenter;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.util.ContentChecker;
import com.umeng.common.ui.util.FeedMemento;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.List;

/**
 * 发布预测Feed的业务类， 包括但不限于Feed正文、图片的发送
 * 
 */
public class PredictionFeedPostPresenter extends BasePresenter {

    Location mLocation;
    /**
     * Filled by getLocationDetailAddr and handed to the view each time an address lookup
     * completes.
     */
    List<LocationItem> mLocationItems = new ArrayList<LocationItem>();

    boolean isForwardFeed = false;
    boolean isRepost = false;
    ContentChecker mChecker;

    MvpPostFeedActivityView mActivityView;
    public PredictionFeedPostPresenter(MvpPostFeedActivityView activityView, ContentChecker checker) {
        mChecker = checker;
        mActivityView = activityView;
    }

    @Override
    public void attach(Context context) {
        super.attach(context);
        // The location request begins as soon as a context is attached, so it needs mContext set
        // by super.attach first.
        getMyLocation();
    }

    /**
     * 发送Feed
     * 
     * @param feedItem
     */
    public void postNewPredictionFeed(FeedItem feedItem) {
    	
        final Context context = mContext;
        // Each failed check shows a message, tells the view it cannot post and returns, so later
        // checks and the upload never run.
        if (!DeviceUtils.isNetworkAvailable(context)) {
            ToastMsg.showShortMsgByResName("umeng_comm_not_network");
            mActivityView.canNotPostFeed();
            return;
        }
        //判断是否选择彩种及彩种期号，如果彩种期号为空，不允许发布
        if(TextUtils.isEmpty(feedItem.lottery)){
        	CustomToast.showTopicDefaultMsg(mContext,"未选择彩种！");
			mActivityView.canNotPostFeed();
			return;
        }
        if(TextUtils.isEmpty(feedItem.serial)){
        	CustomToast.showTopicDefaultMsg(mContext,"未获取到下期期号！");
			mActivityView.canNotPostFeed();
			return;
        }
        //判断是否为""或者[]
        if (TextUtils.isEmpty(feedItem.rich_content)
        		|| feedItem.rich_content.equals("[]")) {
        	CustomToast.showTopicDefaultMsg(mContext,"请先保存方案！");
			mActivityView.canNotPostFeed();
			return;
        }

        //判断当前是否处于开奖时间所在的小时
        Long correnttime = System.currentTimeMillis();
		Calendar cal_update = Calendar.getInstance();
		cal_update.setTimeInMillis(correnttime);

        // 当前时间对应的小时数
        int h = cal_update.get(Calendar.HOUR_OF_DAY);
        // 开奖时间对应的小时数
        int STARTHOUR = Integer.parseInt(CommonConstants.LOTTERYOPENTIME.split(":")[0]);
        if (h == STARTHOUR) {
        	CustomToast.showTopicDefaultMsg(mContext, DESHelper.decrypt("")
            		+ "期间暂时不允许发布预测贴！");
			mActivityView.canNotPostFeed();
			return;
        }
        executeRealPostFeed(feedItem, false);
        
    }

    
    private void executeRealPostFeed(final FeedItem feedItem, boolean isbulletin) {
        // The task runs asynchronously, so startPostFeed is reached before any upload or server
        // reply.
        executePostFeed(feedItem, isbulletin);
        if (isRepost) {
            mCommunitySDK.openCommunity(mContext);
        }
        mActivityView.startPostFeed();
    }

    /**
     * 发送Feed
     * 
     * @param feedItem
     * @param isbulletin
     */
    private void executePostFeed(final FeedItem feedItem, boolean isbulletin) {
        // Type 1 marks a bulletin and 0 a normal feed; postNewPredictionFeed always passes false.
        feedItem.type = isbulletin ? 1 : 0;
        new PostFeedTask(feedItem).execute();
    }


    /**
     * 发送Feed后的回调处理
     * 
     * @param response
     * @param feed
     */
    protected void postFeedResponse(FeedItemResponse response, final FeedItem feed) {

        // When handleResponseComm reports the response as handled, the send counts as failed: an
        // error notification with the code's message is shown and completion is reported false.
        // With a null view this check is skipped.
        if (mActivityView != null && NetworkUtils.handleResponseComm(response)) {
            String errorMsg = ResFinder.getString("umeng_comm_send_failed")
                    + NetworkUtils.getMessage(response.errCode);
            PostNotifycation.showPredectionPostNotifycation(mContext, errorMsg, feed.text);
            mActivityView.postFeedComplete(false);
            return;
        }
        if (response.errCode == 0) {
            // Status 4 gets only the review toast. The draft, sending notification and broadcast
            // are then left in place, since the clearing steps run only in the other branch.
            if (feed.status == 4) {
                ToastMsg.showShortMsgByResName("umeng_comm_send_success_review");
            }else{
                //发送成功
                ToastMsg.showShortMsgByResName("umeng_comm_send_success");
                PostNotifycation.clearPostNotifycation(mContext);
                FeedMemento.clear(mContext);
                BroadcastUtils.sendFeedPostBroadcast(mContext, feed);
            }
        }
        // Reached for any response not treated as failed above, including a non-zero errCode, and
        // reports success.
        if (mActivityView != null) {
            mActivityView.postFeedComplete(true);
        }
    }

    public void getMyLocation() {

        Locateable locateable = LocationSDKManager.getInstance().getCurrentSDK();
        locateable.requestLocation(mContext, new Listeners.SimpleFetchListener<Location>() {

            @Override
            public void onComplete(Location result) {

                // A null result means no location, so the view receives null and the current,
                // possibly empty, item list.
                mLocation = result;
                //如果我的位置success, 那么获取详细的位置地址
                if (mLocation != null) {
                    getLocationDetailAddr();
                }else{
                //我的定位被拒绝，不显示地址，隐藏定位
                    mActivityView.changeLocLayoutState(mLocation, mLocationItems);
                }
            }
        });
    }

    private void getLocationDetailAddr() {

        mCommunitySDK.getLocationAddr(mLocation,
                new Listeners.SimpleFetchListener<LocationResponse>() {
                    @Override
                    public void onComplete(LocationResponse response) {
                        // The list is cleared before refilling, so repeated lookups do not pile up
                        // addresses.
                        mLocationItems.clear();
                        mLocationItems.addAll((Collection) response.result);
                        mActivityView.changeLocLayoutState(mLocation, mLocationItems);
                    }
                });
    }

    public void handleBackKeyPressed() {
        if (isRepost) { // 如果是转发
            mCommunitySDK.openCommunity(mContext); // 跳转到社区
        }
    }


    // 保存Feed草稿， 然后显示正在发送的通知
    private void saveFeedItem(FeedItem feedItem) {
        // Stores the feed as a draft before upload, so the content survives a failed send. It is
        // cleared only after a successful non-review post.
        FeedMemento.createMemento(mContext, feedItem);
        mActivityView.clearState();
        String title = ResFinder.getString("umeng_comm_send_ing");
        PostNotifycation.showPostNotifycation(mContext, title, feedItem.text);
    }

    class PostFeedTask extends AsyncTask<Void, Void, Boolean> {

        ImageUploader mImageUploader;
        List<ImageItem> uploadedImageItems;
        FeedItem mFeedItem;

        public PostFeedTask(final FeedItem feedItem) {
            mFeedItem = feedItem;
            uploadedImageItems = new ArrayList<ImageItem>();
            mImageUploader = ImageUploaderManager.getInstance().getCurrentSDK();
        }

        @Override
        protected void onPreExecute() {
            saveFeedItem(mFeedItem);
        }

        /**
         * Turns each image URI string into its path component for the uploader.
         */
        private List<String> getImagePathList(List<ImageItem> imageItems) {
            List<String> imagesList = new ArrayList<String>(imageItems.size());
            for (ImageItem imageItem : imageItems) {
                Uri uri = Uri.parse(imageItem.originImageUrl);
                imagesList.add(uri.getPath());
            }
            return imagesList;
        }

        /**
         * 上传Feed对应的图片到服务器
         * 
         * @param imageItems
         * @return 上传结果
         */
        private boolean uploadFeedImages(List<ImageItem> imageItems) {

            if (!DeviceUtils.isNetworkAvailable(mContext)) {
                return false;
            }

            List<String> imageUrls = getImagePathList(imageItems);
            uploadedImageItems = mImageUploader.upload(mContext, imageUrls);
            // Success requires one uploaded item per input image. If no network or some uploads
            // fail, the post is not sent. An empty image list succeeds when the uploader returns
            // an empty list.
            if (imageItems.size() == uploadedImageItems.size()) {
                return true;
            }

            return false;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return uploadFeedImages(mFeedItem.imageUrls);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result) {
                // Replaces local image entries with the uploaded ones in the same list object
                // before posting.
                mFeedItem.imageUrls.clear();
                mFeedItem.imageUrls.addAll(uploadedImageItems);
                mCommunitySDK.postPredictionFeed(mFeedItem, postFeedListener);

            } else {
                // On failure the draft saved in onPreExecute remains, and the notification
                // switches to the failure text.
                PostNotifycation.showPostNotifycation(mContext,
                        ResFinder.getString("umeng_comm_send_failed"), mFeedItem.text);
            }
        }

        /**
         * Created with the task, so it already exists when onPostExecute posts the feed.
         */
        Listeners.SimpleFetchListener<FeedItemResponse> postFeedListener = new Listeners.SimpleFetchListener<FeedItemResponse>() {

            @Override
            public void onComplete(FeedItemResponse response) {
                // Uses the feed returned by the server, not mFeedItem, for status and broadcast.
                postFeedResponse(response, response.result);
                
                // Sets the shared AK_CHANGE flag when the posted lottery differs from the current
                // Constants.LOTTERY.
                if(!Constants.LOTTERY.equals(mFeedItem.lottery))
        			Constants.AK_CHANGE=true;
            }
        };
    }

}
