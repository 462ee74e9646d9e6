/*
 * Shows a ranked prediction list with a column of type buttons, a last-update label and an
 * optional promotional banner. onCreateView builds the buttons from the shared prediction
 * settings, reads the update time and banner config from default SharedPreferences, and loads the
 * first list into a child container. Each button click, and each return to visibility during the
 * time window checked by GaolatUtil.isOnKaiJiangTime, swaps in a ListMiracleInfoFragment for type
 * 0 or a ListUserInfoFragment for any other type, passing the same query values through a Bundle.
 * A local broadcast registered in onCreate and removed in onDestroy rebuilds the buttons once the
 * settings finish loading.
 */
package com.galtarex.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.CommunityUtil;
import com.galtarex.util.SerUtils;
import com.miroren.lottery.common.util.GaolatUtil;
import com.miroren.lottery.common.util.MyUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionLianHongListTabFragment extends BaseFragment {

    protected CommunitySDK mCommunitySDK;
    public View mRootView;
    CommUser mUser;

    /**
     * Query values copied into every child list Bundle; predictionTypeId also remembers the last
     * chosen button so a later reload shows the same list.
     */
    Integer listType = 1;
    String lottery = null;
    Integer predictionTypeId = 0;
    Integer count = 20;
    String pageType = "ycbd1";


    /**
     * Holds every type button currently shown, so a click can reset all of them before
     * highlighting one.
     */
    List<TextView> predictionTypeList = new ArrayList<TextView>();

    private LinearLayout prediction_type_lh_list_layout;
    private TextView list_update_time;
    protected FragmentManager mFragmentManager = null;
    ListUserInfoFragment listUserInfoFragment = null;
    ListMiracleInfoFragment listMiracleInfoFragment = null;
    protected boolean isCreated = false;
    private LinearLayout preferentialActivitiesLayout;//优惠活动图片
    private NetworkImageView userGaolatHuodongHf;

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_lianhong_list_frgm_layout");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Registered in onCreate rather than with the view, so the settings broadcast is heard for
        // the fragment's whole life until onDestroy.
        registerReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Outside that time window, the list loaded by onCreateView is left in place; inside it,
        // the list is reloaded every time the page becomes visible.
        if(GaolatUtil.isOnKaiJiangTime()){
            // isVisible requires the fragment to be added and its view shown, so a hint delivered
            // before onCreateView does not try to use the null child manager.
            if (isVisible() && isVisibleToUser) {
                Bundle bundle = getArguments();
                bundle.putInt("LIST_TYPE ", listType);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
                bundle.putInt("LIST_COUNT", count);
                bundle.putString("LIST_PAGE_TYPE", pageType);
                bundle.putParcelable("LIST_USER", mUser);
                bundle.putString("LIST_LOTTERY", lottery);
                // Reuses the last selected type, so returning to the page reloads the list the
                // user had chosen rather than resetting to type 0.
                if (predictionTypeId == 0) {
                    listMiracleInfoFragment = new ListMiracleInfoFragment();
                    listMiracleInfoFragment.setArguments(bundle);
                    addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listMiracleInfoFragment);
                } else {
                    listUserInfoFragment = new ListUserInfoFragment();
                    listUserInfoFragment.setArguments(bundle);
                    addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listUserInfoFragment);
                }
            }
        }

        if (isVisibleToUser && getContext() != null) {
            Log.d("MobclickAgent", getClass().getName() + "——>event_prediction_load");// 日志log
            MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:" + getClass().getName());// umeng统计
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        // The arguments must carry LIST_USER; the same Bundle is later filled with the query
        // values and handed to the first child.
        mUser = bundle.getParcelable("LIST_USER");
        // Set before initView, which needs it to build the preference key for the update time.
        lottery = Constants.LOTTERY;

        mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT,
                "prediction_lianhong_list_frgm_layout"), container, false);

        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        // Must run before the two calls below: initPredictionTypeBt returns at once if the button
        // layout is null, and initAdvertisingSpace uses the banner views found here.
        initView();
        mFragmentManager = getChildFragmentManager();

        initPredictionTypeBt();

        //加载广告位
        initAdvertisingSpace();

        try {
            predictionTypeId = 0;
            // The first list is loaded unless it is inside the time window and not yet visible; in
            // that case setUserVisibleHint loads it when the page is shown.
            if (!GaolatUtil.isOnKaiJiangTime() || getUserVisibleHint()) {
                bundle.putInt("LIST_TYPE ", listType);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
                bundle.putInt("LIST_COUNT", count);
                bundle.putString("LIST_PAGE_TYPE", pageType);
                bundle.putParcelable("LIST_USER", mUser);
                bundle.putString("LIST_LOTTERY", lottery);
                listMiracleInfoFragment = new ListMiracleInfoFragment();
                listMiracleInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listMiracleInfoFragment);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mRootView;

    }

    private void initPredictionTypeBt() {
        try{
            if(prediction_type_lh_list_layout==null){ return;}
            prediction_type_lh_list_layout.removeAllViews();
            predictionTypeList.clear();
            // With no settings loaded yet, only a load is started and no buttons are drawn; the
            // receiver below calls this method again when the success broadcast arrives.
            if(Constants.PREDICTIONSETTINGLIST==null){
                CommunityUtil.initPredictionSetting(getContext(), mCommunitySDK);
            }else {
                TextView predectionTypeBt;
                LinearLayout.LayoutParams lp = null;
                // The fixed first button starts highlighted because type 0 is what onCreateView
                // loads first.
                predectionTypeBt = new TextView(getContext());
                int width = LinearLayout.LayoutParams.MATCH_PARENT;
                int height = CommonUtils.dip2px(getContext(),50);
                // Every button shares one full-width params object 50dp high, converted to pixels
                // for the current screen density.
                lp = new LinearLayout.LayoutParams(width, height);

                predectionTypeBt.setLayoutParams(lp);
                predectionTypeBt.setGravity(Gravity.CENTER);
                predectionTypeBt.setTextSize(16);
                predectionTypeBt.setTextColor(Color.parseColor("#EC292D"));
                predectionTypeBt.setBackgroundColor(Constants.getBgColorByTheme3());
                predectionTypeBt.setText("奇迹榜");
                // Id 0 is how the click handler tells this button from the typed ones, whose ids
                // come from predictionTypeId.
                predectionTypeBt.setId(0);
                predectionTypeBt.setOnClickListener(predectionTypeBtClick);
                prediction_type_lh_list_layout.addView(predectionTypeBt);
                predictionTypeList.add(predectionTypeBt);
                // The array key depends on the current lottery; with two entries in it, three
                // buttons are shown in total. A missing key throws JSONException, caught below,
                // leaving only the fixed button.
                for (int i = 0; i < Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+Constants.LOTTERY).length(); i++) {
                    JSONObject jsonObject = Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+Constants.LOTTERY).getJSONObject(i);
                    predectionTypeBt = new TextView(getContext());
                    predectionTypeBt.setLayoutParams(lp);
                    predectionTypeBt.setGravity(Gravity.CENTER);
                    predectionTypeBt.setTextSize(16);
                    predectionTypeBt.setTextColor(Constants.getTextColorByTheme());
                    predectionTypeBt.setText(jsonObject.getString("name"));
                    predectionTypeBt.setId(jsonObject.getInt("predictionTypeId"));
                    predectionTypeBt.setOnClickListener(predectionTypeBtClick);
                    prediction_type_lh_list_layout.addView(predectionTypeBt);
                    predictionTypeList.add(predectionTypeBt);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView tv = (TextView) v;
            // Clearing every button first keeps exactly one highlighted; background 0 is fully
            // transparent.
            for (int j = 0; j < predictionTypeList.size(); j++) {
                TextView tView = predictionTypeList.get(j);
                tView.setTextColor(Constants.getTextColorByTheme());
                tView.setBackgroundColor(0);
            }
            tv.setTextColor(Color.parseColor("#EC292D"));
            tv.setBackgroundColor(Constants.getBgColorByTheme3());

            // A new Bundle is built per click because each child fragment gets its own arguments.
            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER", mUser);
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putString("LIST_LOTTERY", lottery);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", tv.getId());
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            predictionTypeId = tv.getId();

            // Type 0 maps to the miracle list, any other id to the user list for that prediction
            // type.
            if (tv.getId() == 0) {
                listMiracleInfoFragment = new ListMiracleInfoFragment();
                listMiracleInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listMiracleInfoFragment);
            } else {
                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_lh_fragment_container"), listUserInfoFragment);
            }
        }
    };

    public void addFragment(int containerId, Fragment pfragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager
                .beginTransaction();
        // Once any child exists, the new list replaces it in the container rather than stacking on
        // top of it.
        if (mFragmentManager.getFragments().size() > 0) {
            fragmentTransaction.replace(containerId, pfragment,
                    pfragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            fragmentTransaction
                    .add(containerId, pfragment, pfragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    private void initView() {
        prediction_type_lh_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_lh_list_layout"));
        list_update_time = (TextView) mRootView.findViewById(ResFinder.getId("list_update_time"));

        try {
            SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(getContext());
            // Key is per lottery; the stored value is JSON whose lhUpdateTime holds epoch
            // milliseconds as a string.
            String lsSetting = settings.getString("PREDICTION_LIST_UPDATE_TIME_" + lottery, "");
            if (!TextUtils.isEmpty(lsSetting)) {
                String lhUpdateTime = new JSONObject(lsSetting).getString("lhUpdateTime");
                list_update_time.setText("更新时间：" + SerUtils.date2string(new Date(Long.parseLong(lhUpdateTime)), "yyyy-MM-dd HH:mm:ss"));
                list_update_time.setVisibility(View.VISIBLE);
            } else {
                list_update_time.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            // Bad JSON or a non-numeric time hides the label rather than showing a partial text.
            e.printStackTrace();
            list_update_time.setVisibility(View.GONE);
        }

        //优惠活动图片
        preferentialActivitiesLayout = (LinearLayout) mRootView.findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf = (NetworkImageView) mRootView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
    }

    /**
     * 提供获取一个实例的方法
     */
    public static PredictionMonthListTabFragment getPredictionGoldListTabFragment() {
        return new PredictionMonthListTabFragment();
    }


    /**
     * 注册预测类型配置加载成功的本地广播
     */
    private void registerReceiver() {
        // Only this one action is listened for, and the receiver ignores the intent's contents.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("predictionset.load.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext())
                .registerReceiver(predictionsetLoadReceiver, intentFilter);
    }

    private void unRegisterReceiver() {
        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(),
                predictionsetLoadReceiver);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with registerReceiver in onCreate; it is done after super so the manager releases
        // the receiver when the fragment is gone.
        unRegisterReceiver();
    }

    /**
     * 预测类型配置文件广播
     */
    private final BroadcastReceiver predictionsetLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("PredictionGoldListTabFragment-接收到加载预测类型列表成功广播!");
            // Rebuilding from scratch is safe because initPredictionTypeBt first clears the layout
            // and the button list.
            initPredictionTypeBt();
        }
    };


    //加载广告位
    private void initAdvertisingSpace() {
        try {
            final SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ResFinder.getApplicationContext());
            // The key is "advertisementInfoConfig" joined with 10, i.e.
            // "advertisementInfoConfig10"; an absent value hides the banner.
            final String advertisementInfoConfig = sharedPreferences.getString("advertisementInfoConfig" + 10, null);
            if(!TextUtils.isEmpty(advertisementInfoConfig)){
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
                final JSONObject activityConfig = new JSONObject(advertisementInfoConfig);
                String activityStartTime = activityConfig.getString("activityStartTime");
                String activityEndTime = activityConfig.getString("activityEndTime");
                Calendar nowDate  = Calendar.getInstance();// 当前时间
                String nowDateStr = SerUtils.date2string(nowDate.getTime(), "yyyy-MM-dd HH:mm:ss");// 当前时间字符串格式
                // Both times are compared as text, which orders correctly only because all three
                // use the zero-padded "yyyy-MM-dd HH:mm:ss" form; both bounds are inclusive.
                if(nowDateStr.compareTo(activityStartTime) >= 0 && nowDateStr.compareTo(activityEndTime) <= 0) {
                    // 显示活动横幅图片
                    String advertisementImageUrl = activityConfig.getString("advertisementImageUrl");
                    // A scheme-relative address such as one beginning with "//" gains "http:" so
                    // the image loader receives a full URL.
                    if (!advertisementImageUrl.startsWith("http")) {
                        advertisementImageUrl = "http:" + advertisementImageUrl;
                    }
                    userGaolatHuodongHf.setImageUrl(advertisementImageUrl);
                    // The parsed config is kept on the banner view as its tag.
                    preferentialActivitiesLayout.setTag(activityConfig);
                    // Without a link set, the banner shows but has no click action.
                    if (!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
                        preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject set = new JSONObject(activityConfig.getString("advertisementLinkSet"));
                                    // linkType picks the target: "activity" starts a class named
                                    // in linkTo, "browser" opens linkTo externally, and "web"
                                    // opens it inside WebViewActivity; any other value does
                                    // nothing.
                                    if ("activity".equals(set.getString("linkType"))) {
                                        Intent intent = new Intent();
                                        intent.setClassName(ResFinder.getApplicationContext(), set.getString("linkTo"));
                                        startActivity(intent);
                                    } else if ("browser".equals(set.getString("linkType"))) {
                                        MyUtils.openBrowser(ResFinder.getApplicationContext(), set.getString("linkTo"));
                                    } else if ("web".equals(set.getString("linkType"))) {
                                        Intent intent = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                                        String url = set.getString("linkTo");
                                        CommUser user = CommConfig.getConfig().loginedUser;
                                        String userId = "";
                                        // Login parameters are added only for a logged-in user and
                                        // only when CommonUtils.isAppWebUrl accepts the URL.
                                        if (user != null && CommonUtils.isAppWebUrl(url)) {
                                            userId = "&userId=" + user.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                        }
                                        // Chooses "&" when the link already has a query and "?"
                                        // otherwise, so the added parameters always form a valid
                                        // query string.
                                        if (url.contains("?")) {
                                            url = url + "&client=newApp&lottery=" + Constants.LOTTERY + userId;
                                        } else {
                                            url = url + "?client=newApp&lottery=" + Constants.LOTTERY + userId;
                                        }
                                        intent.putExtra("url", url);
                                        Log.d("url=", url);
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    // Any failure while building or opening the link is printed
                                    // and the tap is ignored.
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    preferentialActivitiesLayout.setVisibility(View.GONE);
                }
            }else {
                // No stored config at all hides the banner layout.
                preferentialActivitiesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
