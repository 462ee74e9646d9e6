/*
 * Base fragment for prediction feed lists; subclasses supply the adapter, the data source and the
 * delete handling. initWidgets builds the screen: views and refresh layout, the subclass adapter,
 * a progress dialog, the empty-state view and an advertising banner. A pull-down calls the
 * presenter's loadDataFromServer. Load-more fetches the next page when the network is up and reads
 * the database when it is not. The MvpFeedView callbacks return early once the fragment is
 * detached. The banner reads a JSON config from default shared preferences, using a key chosen by
 * the presenter's type, and is shown only inside its configured time window.
 */
package com.galtarex.prediction;

import android.app.Dialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewStub;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.galtarex.util.SerUtils;
import com.miroren.lottery.common.util.MyUtils;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.UMImageLoader;
import com.umeng.comm.core.sdkmanager.ImageLoaderManager;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.adapters.CommonAdapter;
import com.umeng.common.ui.dialogs.CustomCommomDialog;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.mvpview.MvpFeedView;
import com.umeng.common.ui.presenter.impl.FeedListPresenter;
import com.umeng.common.ui.util.Filter;
import com.umeng.common.ui.widgets.BaseView;
import com.umeng.common.ui.widgets.NetworkImageView;
import com.umeng.common.ui.widgets.RefreshLayout;
import com.umeng.common.ui.widgets.RefreshLvLayout;

import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * P is the presenter bound through BaseFragment; T is the list adapter, whose data source
 * clearListView empties and whose emptiness decides the empty-state view.
 */
public abstract class PredictionFeedListBaseFragment<P extends FeedListPresenter, T extends CommonAdapter>
        extends BaseFragment<List<FeedItem>, P> implements MvpFeedView {
    //用于展示风火轮
    protected Dialog mProcessDialog;
    protected RefreshLvLayout mRefreshLayout;
    protected ListView mFeedsListView;
    protected ImageView mPostBtn;
    protected ImageView mToTopBtn;
    //定义热门视图
    protected ViewStub mDaysView;
    protected Filter<FeedItem> mFeedFilter;
    //定义空提示布局页面
    private BaseView mBaseView;
    protected T mFeedLvAdapter;
    //定义标题
    protected TextView mTitleTextView;

    protected UMImageLoader mImageLoader;
    protected CommUser mUser;
    //封装的按钮部分
    protected LinearLayout mLinearLayout;
    protected LinearLayout preferentialActivitiesLayout;
    protected NetworkImageView userGaolatHuodongHf;
    /**
     * The image loader and logged-in user are read once, when the fragment is constructed, so a
     * later login does not change mUser.
     */
    public PredictionFeedListBaseFragment() {
        mImageLoader = ImageLoaderManager.getInstance().getCurrentSDK();
        mUser = CommConfig.getConfig().loginedUser;
    }

    /**
     * 填充Fragment的布局
     */
    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("material_comm_feeds_frgm_layout");
    }

    /**
     * initViews must run first because the later steps use mRefreshLayout and the banner views it
     * looks up. The list starts in the refreshing state until onRefreshEnd clears it.
     */
    @Override
    protected void initWidgets() {
        super.initWidgets();
        initViews();
        initAdapter();
        mRefreshLayout.setRefreshing(true);
        mProcessDialog = new CustomCommomDialog(getActivity(),ResFinder.getString("umeng_comm_logining"));
        mBaseView = (BaseView) mRootView.findViewById(ResFinder.getId("umeng_comm_baseview"));
        if (mBaseView != null) {
            mBaseView.setEmptyViewText(ResFinder.getString("umeng_comm_no_feed"));
            mBaseView.hideEmptyView();
        }
        initAdvertisingSpace();
    }

    /**
     * 初始化View
     */
    protected void initViews() {
        initRefreshView();
        mPostBtn = (ImageView) mViewFinder.findViewById(ResFinder.getId("umeng_comm_new_post_btn"));
        mPostBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPresenter != null) {
                    mPresenter.postFeed();
                }
            }
        });
        mToTopBtn = (ImageView)  mViewFinder
                .findViewById(ResFinder.getId("umeng_to_top_btn"));
        mToTopBtn.setVisibility(View.GONE);
        mToTopBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListViewPos(0);
            }
        });
        mLinearLayout = (LinearLayout) mViewFinder.findViewById(ResFinder.getId("umeng_comm_ll"));
        preferentialActivitiesLayout = (LinearLayout)findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf=(NetworkImageView)findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
    }

    /**
     * If the list is more than three rows down, it jumps to row 3 and then smooth-scrolls to 0, so
     * the animation never covers more than three rows. For example, with row 40 first visible, it
     * jumps to 3 and then animates to the top. Otherwise it jumps straight to row 0.
     */
    private void setListViewPos(int pos) {
        if (mFeedsListView.getFirstVisiblePosition() > 3) {
            mFeedsListView.setSelection(3);// 先快速跳到第4个item
            mFeedsListView.smoothScrollToPosition(0);// 利用滚动效果移动到顶部
        } else {
            mFeedsListView.setSelection(0);
        }
        mToTopBtn.setVisibility(View.GONE);
    }

    /**
     * 初始Fragment上拉下拉刷新的视图
     */
    protected void initRefreshView() {
        mRefreshLayout = (RefreshLvLayout)
                mViewFinder.findViewById(ResFinder.getId("umeng_comm_swipe_layout"));

        mRefreshLayout
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        mPresenter.loadDataFromServer();
                    }
                });
        mRefreshLayout.setOnLoadListener(new RefreshLayout.OnLoadListener() {
            @Override
            public void onLoad() {
                loadMoreFeed();
            }
        });

        // Image loading is paused while the list is moving and resumed when it comes to rest,
        // which keeps flinging smooth.
        mRefreshLayout.addOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    mImageLoader.resume();
                } else {
                    mImageLoader.pause();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        int feedListViewResId = ResFinder.getId("umeng_comm_feed_listview");
        // The list view lives inside the refresh layout and is found through it, not through the
        // fragment's view finder.
        mFeedsListView = mRefreshLayout
                .findRefreshViewById(feedListViewResId);
        mRefreshLayout.setDefaultFooterView();
        mFeedsListView.setAnimationCacheEnabled(false);
        mFeedsListView.setSmoothScrollbarEnabled(true);
    }

    protected void showPostButtonWithAnim() {
    }

    /**
     * 上拉加载更多：有网络时请求下一页数据，没有网络时只从数据库里面获取数据
     */
    protected void loadMoreFeed() {
        // With no network there is no fetch callback to stop the footer spinner, so the loading
        // flag is cleared here right after the database read.
        if (! DeviceUtils.isNetworkAvailable(getActivity())) {
            mPresenter.loadDataFromDB();
            mRefreshLayout.setLoading(false);
            return;
        }
        ((FeedListPresenter)mPresenter).fetchNextPageData();
    }
    @Override
    public void onResume() {
        super.onResume();
        //使得图片的resume能够延迟300ms，使得界面的展示效果更好
        onBaseResumeDeal();
    }
    /**
     * OnResume中的基类处理操作
     */
    protected void onBaseResumeDeal() {
        // Resuming image loading is posted 300 ms later on the list view; the null check covers a
        // loader that was never obtained.
        mFeedsListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mImageLoader != null) {
                    mImageLoader.resume();
                }
            }
        }, 300);
    }

    protected abstract void initAdapter();

    /**
     * 创建ListView的适配器
     *
     * @return 相关ListView列表的适配器
     */
    protected abstract T createListViewAdapter();

    /**
     * 设置删除有关的消息过滤
     *
     * @param filter 过滤器
     */
    public void setFeedFilter(Filter<FeedItem> filter) {
        mFeedFilter = filter;
    }
    public void loadDataFromServer(){
        if (mPresenter != null) {
            mPresenter.loadDataFromServer();
        }
    }


    /**
     * 删除list中的数据
     */
    @Override
    public void clearListView() {
        if (mFeedLvAdapter != null) {
            mFeedLvAdapter.getDataSource().clear();
            mFeedLvAdapter.notifyDataSetChanged();
            // Clearing the list also re-evaluates the banner, so its visibility follows the
            // current time and stored config.
            initAdvertisingSpace();
        }
    }


    /**
     * 消息开始刷新
     */
    @Override
    public void onRefreshStart() {
        // Presenter callbacks can arrive after the fragment is detached; they are dropped because
        // getResources and the views need an attached fragment. Any exception while setting the
        // offset is swallowed.
        if (!isAdded()) {
            return;
        }
        try{
            // Converts 24 dp to pixels for the spinner's end offset; at a display density of 2.0
            // this gives 48 px.
            mRefreshLayout.setProgressViewOffset(false, 0,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            24, getResources().getDisplayMetrics()));
            mRefreshLayout.setRefreshing(true);
        } catch (Exception e){
        }
    }

    /**
     * 消息结束刷新
     */
    @Override
    public void onRefreshEnd() {
        if (!isAdded()) {
            return;
        }
        // Both the pull-down and the load-more indicators are cleared, because either kind of
        // request may be ending here. After that, the empty view follows whether the adapter has
        // any rows.
        mRefreshLayout.setRefreshing(false);
        mRefreshLayout.setLoading(false);
        //判断界面中BaseView有没有展示数据
        if (mBaseView != null && mFeedLvAdapter != null) {
            if (mFeedLvAdapter.isEmpty()) {
                mBaseView.showEmptyView();
            } else {
                mBaseView.hideEmptyView();
            }
        }
    }

    /**
     * 显示隐藏的热门tip
     *
     * @param isShow 控制是否显示
     */
    protected void showHotView(boolean isShow) {
        if (mDaysView != null) {
            if (isShow) {
                mDaysView.setVisibility(View.VISIBLE);
            } else {
                mDaysView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showProgressBar() {
        if (!isAdded()){
            return;
        }
        if (mProcessDialog != null) {
            mProcessDialog.show();

        }
    }

    @Override
    public void hideProgressBar() {
        if (!isAdded()){
            return;
        }
        if (mProcessDialog != null) {
            mProcessDialog.dismiss();

        }
    }

    @Override
    public void showLoginView() {
        if (!isAdded()){
            return;
        }
    }

    @Override
    public void hideLoginView() {
        if (!isAdded()){
            return;
        }
    }

    /**
     * 展示游客模式
     */
    @Override
    public void showVisitView() {
        if (!isAdded()) {
            return;
        }
        // disposeLoginTipsView(true) shows the guest-mode tips and false hides them, as in
        // hideVisitView.
        mRefreshLayout.disposeLoginTipsView(true);
    }

    /**
     * 隐藏游客模式
     */
    @Override
    public void hideVisitView() {
        if (!isAdded()) {
            return;
        }
        mRefreshLayout.disposeLoginTipsView(false);
    }

    /**
     * 返回界面能够绑定的数据源信息
     */
    @Override
    public abstract List<FeedItem> getBindDataSource();

    /**
     * 发表消息
     */
    @Override
    public void gotoPostFeedActivity() {
        if (!isAdded()) {
            return;
        }
    }

    @Override
    public void scrollToTop() {
        if (!isAdded()) {
            return;
        }

        mFeedsListView.setSelection(0);
    }

    /**
     * 更新界面的所有信息
     */
    @Override
    public abstract void notifyDataSetChanged();

    /**
     * 删除某条消息成功的回调
     *
     * @param deleteItem 被删除的消息条目
     */
    protected abstract void updateAfterDelete(FeedItem deleteItem);


    /**
     * 删除失效的消息
     *
     * @param deleteItem
     */
    protected abstract void deleteInvalidateFeed(FeedItem deleteItem);
    /**
     * Chooses the preferences key from the presenter's type: rank uses config 6, stream uses 7 and
     * friends uses 8. Any other type, or a presenter of another class, leaves the key null. Any
     * exception, such as malformed JSON or a missing field, is printed and ends the method.
     */
    private void initAdvertisingSpace(){
        try{
            String configInfoName=null;
            if(mPresenter instanceof PredictionFeedPresenter){
                Integer type=((PredictionFeedPresenter) mPresenter).getTYPE();
                if(type.equals(Constants.PREDICTION_RANK)){
                    configInfoName="advertisementInfoConfig6";
                }else if(type.equals(Constants.PREDICTION_STREAM)){
                    configInfoName="advertisementInfoConfig7";
                }else if(type.equals(Constants.PREDICTION_FRIENDS)){
                    configInfoName="advertisementInfoConfig8";
                }
            }
            String advertisementConfigInfo = PreferenceManager.getDefaultSharedPreferences(ResFinder.getApplicationContext()).getString(configInfoName,null);
            if(!TextUtils.isEmpty(advertisementConfigInfo)) {
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
                final JSONObject activityConfig=new JSONObject(advertisementConfigInfo);
                String activityStartTime = activityConfig.getString("activityStartTime");
                String activityEndTime = activityConfig.getString("activityEndTime");
                Calendar now = Calendar.getInstance();
                // Times are compared as strings. This matches time order because "yyyy-MM-dd
                // HH:mm:ss" has fixed-width, zero-padded fields, provided the stored times use the
                // same format. The window is inclusive, since only a time strictly before the
                // start or after the end hides the banner.
                String nowTime = SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
                if (nowTime.compareTo(activityStartTime) < 0 || nowTime.compareTo(activityEndTime) > 0) {
                    preferentialActivitiesLayout.setVisibility(View.GONE);
                }else {
                    String imageUrl = activityConfig.getString("advertisementImageUrl");
                    // Any URL not starting with "http" gets "http:" prefixed, so a
                    // protocol-relative value beginning with "//" becomes a full http URL.
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "http:" + imageUrl;
                    }
                    userGaolatHuodongHf.setImageUrl(imageUrl);
                    // The parsed config is kept as the layout's tag, so other code can read it
                    // from the view.
                    preferentialActivitiesLayout.setTag(activityConfig);
                    // A click handler is attached only when advertisementLinkSet is non-empty.
                    // That field is itself a JSON string, and it is parsed again on every click.
                    if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
                        preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                JSONObject linkConfig = null;
                                try {
                                    linkConfig = new JSONObject(activityConfig.getString("advertisementLinkSet"));
                                    // linkType picks the action: "activity" starts the class named
                                    // in linkTo, "browser" opens linkTo externally and "web" opens
                                    // it in WebViewActivity. Any other value does nothing.
                                    if ("activity".equals(linkConfig.getString("linkType"))) {
                                        Intent intent = new Intent();
                                        intent.setClassName(ResFinder.getApplicationContext(), linkConfig.getString("linkTo"));
                                        startActivity(intent);
                                    } else if ("browser".equals(linkConfig.getString("linkType"))) {
                                        MyUtils.openBrowser(ResFinder.getApplicationContext(), linkConfig.getString("linkTo"));
                                    } else if ("web".equals(linkConfig.getString("linkType"))) {
                                        Intent intent = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                                        String userIdPara = "";
                                        String url = linkConfig.getString("linkTo");
                                        CommUser loginUser = CommConfig.getConfig().loginedUser;
                                        // The user id and access token are appended only for a
                                        // logged-in user and only when isAppWebUrl accepts the
                                        // URL.
                                        if (loginUser != null && CommonUtils.isAppWebUrl(url)) {
                                            userIdPara = "&userId=" + loginUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                        }
                                        // The separator depends on whether the URL already has a
                                        // query. For example, "page?a=1" becomes
                                        // "page?a=1&client=newApp&lottery=..." and "page" becomes
                                        // "page?client=newApp&lottery=...".
                                        if (url.contains("?"))
                                            url += "&client=newApp&lottery=" + Constants.LOTTERY + userIdPara;
                                        else
                                            url += "?client=newApp&lottery=" + Constants.LOTTERY + userIdPara;
                                        intent.putExtra("url", url);
                                        // 只记录原始链接，不把访问令牌写入日志
                                        Log.d("url=", linkConfig.getString("linkTo"));
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }
                        });
                    }
                }
            }else {
                // With no stored config for the chosen key, the banner area is hidden.
                preferentialActivitiesLayout.setVisibility(View.GONE);
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }
}
