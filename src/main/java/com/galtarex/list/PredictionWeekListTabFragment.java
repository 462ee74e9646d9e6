/*
 * Shows a weekly prediction ranking tab: a week spinner with previous/next buttons, a column of
 * prediction-type buttons, and a child list fragment that is rebuilt whenever the week or type
 * changes. The week list comes from a per-lottery SharedPreferences cache or, once that is stale,
 * from a community SDK request, and makeWeekSelect turns it into spinner entries. Each selection
 * writes the current lottery, prediction type id, week start and fixed paging values into a Bundle
 * for a new ListUserInfoFragment, which addFragment places in one container. A local broadcast
 * receiver, live from onCreate to onDestroy, rebuilds the type buttons when prediction settings
 * finish loading. An optional promotion banner is driven by a JSON config stored in preferences.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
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
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.constants.StringUtil;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PredictionWeekListTabFragment extends BaseFragment {
    public View mRootView;
    protected CommunitySDK mCommunitySDK;
    private TextView last_week_bt;
    private LinearLayout week_select_layout;
    private Spinner select_week_spinner;
    private TextView next_week_bt;
    private LinearLayout prediction_type_zb_list_layout;
    private LinearLayout preferentialActivitiesLayout;           // 优惠活动
    private NetworkImageView userGaolatHuodongHf;                // 优惠活动图标
    /**
     * listType, count and pageType are never changed here; they are copied into the arguments of
     * every child list fragment.
     */
    Integer listType = 3;
    //彩种
    String lottery = null;
    //预测类型
    Integer predictionTypeId = 0;
    /**
     * Start part of the selected week's text, everything before "~"; stays null until a week is
     * picked.
     */
    String dateFrom = null;
    Integer count = 20;
    String pageType = "ycbd1";
    CommUser mUser;

    /**
     * Type buttons in display order, kept so a click can clear the highlight on all of them before
     * marking the clicked one.
     */
    List<TextView> predictionTypeList = new ArrayList<>();

    /**
     * Parallel arrays filled by makeWeekSelect: mWeekArray keeps the full week text used for
     * dateFrom, mWeekArray1 the short form shown in the spinner.
     */
    String[] mWeekArray = new String[0];
    String[] mWeekArray1 = new String[0];
    /**
     * Index into both week arrays; it starts at 1 to match the setSelection(1) in makeWeekSelect,
     * and the "上一周" button moves it to higher indexes.
     */
    Integer selectWeekPosition = 1;
    String dateFromYears = "";

    /**
     * Child fragment manager, assigned in initPredictionTypeBt; addFragment dereferences it, so
     * that method must run before any list is loaded.
     */
    protected FragmentManager mFragmentManager = null;
    ListUserInfoFragment listUserInfoFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Registering in onCreate rather than with the view lets the settings broadcast arrive
        // even before onCreateView; onDestroy removes the receiver.
        registerReceiver();
    }

    /**
     * 切换tab
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // During the time GaolatUtil.isOnKaiJiangTime reports, onCreateView skips the fetch for a
        // hidden tab, so the week list is fetched here once the tab is shown and already visible.
        if (GaolatUtil.isOnKaiJiangTime() && this.isVisible() && isVisibleToUser) {
            getPredictionWeekListKjxxList();
        }
        // Logs an analytics event each time the tab becomes visible, as long as the fragment is
        // attached to a context.
        if (isVisibleToUser && this.getContext() != null) {
            Log.d("MobclickAgent", this.getClass().getName() + "——>event_prediction_load");
            MobclickAgent.onEvent(this.getContext(), "event_prediction_load", "loading:" + this.getClass().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fragment needs arguments carrying "LIST_USER"; without any arguments getArguments()
        // is null and this line throws.
        mUser = getArguments().getParcelable("LIST_USER");
        lottery = Constants.LOTTERY;
        mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_week_list_frgm_layout"), container, false);
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        // initView must come first because the later steps read the views it finds, and
        // initPredictionTypeBt sets mFragmentManager before any week load can reach addFragment.
        initView();
        initPredictionTypeBt();
        // Fetches at once except during the isOnKaiJiangTime window while the tab is hidden; in
        // that case setUserVisibleHint does the fetch later.
        if (!GaolatUtil.isOnKaiJiangTime() || getUserVisibleHint()) {
            getPredictionWeekListKjxxList();
        }
        initAdvertisingSpace(); // 加载优惠活动图片

        return mRootView;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_week_list_frgm_layout");
    }

    private void initView() {
        last_week_bt = (TextView) mRootView.findViewById(ResFinder.getId("last_week_bt"));
        last_week_bt.setOnClickListener(moveWeekBtClick);
        week_select_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("week_select_layout"));
        select_week_spinner = (Spinner) mRootView.findViewById(ResFinder.getId("select_week_spinner"));
        next_week_bt = (TextView) mRootView.findViewById(ResFinder.getId("next_week_bt"));
        next_week_bt.setOnClickListener(moveWeekBtClick);
        prediction_type_zb_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_zb_list_layout"));
        preferentialActivitiesLayout = (LinearLayout) mRootView.findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf = (NetworkImageView) mRootView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));    //优惠图标
    }

    private void initPredictionTypeBt() {
        // Set before the null check, so the fragment manager is ready even when the layout is not.
        mFragmentManager = this.getChildFragmentManager();

        try {
            if (prediction_type_zb_list_layout == null) {
                return;
            }
            // Clearing both the layout and the list lets the broadcast receiver call this again
            // without duplicating buttons.
            prediction_type_zb_list_layout.removeAllViews(); //清空预测类型列表
            predictionTypeList.clear();

            //初始化 predection_type_zb_bt
            if (Constants.PREDICTIONSETTINGLIST == null) {
                // Without settings no buttons are built; the receiver reruns this method when the
                // "predictionset.load.success" broadcast arrives.
                CommunityUtil.initPredictionSetting(getContext(), mCommunitySDK);
            } else {
                // The first button, "总榜", gets id 0 and starts highlighted, which matches the
                // initial predictionTypeId of 0.
                TextView predectionTypeBt = new TextView(getContext());
                Integer height = CommonUtils.dip2px(getContext(), 50.0F);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                predectionTypeBt.setLayoutParams(params);
                predectionTypeBt.setGravity(Gravity.CENTER);
                predectionTypeBt.setTextSize(16);
                predectionTypeBt.setTextColor(Color.parseColor("#EC292D"));
                predectionTypeBt.setBackgroundColor(Constants.getBgColorByTheme3());
                predectionTypeBt.setText("总榜");
                predectionTypeBt.setId(0);
                predectionTypeBt.setOnClickListener(predectionTypeBtClick);
                prediction_type_zb_list_layout.addView(predectionTypeBt);

                predictionTypeList.add(predectionTypeBt);
                // Settings are stored under the key "predictionSetting,lottery:" plus the current
                // lottery, and each entry's predictionTypeId becomes its button id, which the
                // click handler reads back as the type to load.
                for (int j = 0; j < Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:" + Constants.LOTTERY).length(); j++) {
                    JSONObject predictionSetting = Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:" + Constants.LOTTERY).getJSONObject(j);
                    predectionTypeBt = new TextView(getContext());
                    predectionTypeBt.setLayoutParams(params);
                    predectionTypeBt.setGravity(Gravity.CENTER);
                    predectionTypeBt.setTextSize(16);
                    predectionTypeBt.setTextColor(Constants.getTextColorByTheme());
                    predectionTypeBt.setText(predictionSetting.getString("name"));
                    predectionTypeBt.setId(predictionSetting.getInt("predictionTypeId"));
                    predectionTypeBt.setOnClickListener(predectionTypeBtClick);
                    prediction_type_zb_list_layout.addView(predectionTypeBt);

                    predictionTypeList.add(predectionTypeBt);
                }
            }
        } catch (JSONException e) {
            // A malformed entry stops the loop, leaving the buttons added before it in place.
            e.printStackTrace();
        }
    }

    private final View.OnClickListener moveWeekBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView thisView = (TextView) view;
            boolean flag = false;

            // With no weeks loaded, flag stays false and the click does nothing.
            if (mWeekArray.length > 0) {
                // The direction is chosen by comparing the button's displayed text, so both
                // buttons can share this one listener.
                if ("上一周".contentEquals(thisView.getText())) {
                    // "上一周" moves toward the array end and "下一周" toward index 0; with 5 weeks at
                    // index 4, "上一周" is ignored.
                    if (selectWeekPosition < mWeekArray.length - 1) {
                        selectWeekPosition++;
                        flag = true;
                    } else {
                        flag = false;
                    }
                } else if ("下一周".contentEquals(thisView.getText())) {
                    if (selectWeekPosition > 0) {
                        selectWeekPosition--;
                        flag = true;
                    } else {
                        flag = false;
                    }
                }
            }

            if (flag) {
                select_week_spinner.setSelection(selectWeekPosition);
                String mStr = mWeekArray[selectWeekPosition];
                // For "A~B" this keeps "A", the full start text, not the shortened spinner form.
                dateFrom = mStr.substring(0, mStr.indexOf("~"));
                //初始化界面
                Bundle bundle = new Bundle();
                bundle.putParcelable("LIST_USER", mUser);
                bundle.putInt("LIST_TYPE ", listType);
                bundle.putString("LIST_LOTTERY", lottery);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
                bundle.putString("LIST_DATEFROM", dateFrom);
                bundle.putInt("LIST_COUNT", count);
                bundle.putString("LIST_PAGE_TYPE", pageType);

                // Builds a new list fragment with the current type and the new week; addFragment
                // swaps it into the container.
                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_zb_fragment_container"), listUserInfoFragment);

                // Index 0 greys "下一周" and the last index greys "上一周", showing which direction has
                // no further week.
                if (selectWeekPosition == 0) {
                    next_week_bt.setTextColor(Color.GRAY);
                } else {
                    next_week_bt.setTextColor(Color.RED);
                }

                if (selectWeekPosition == mWeekArray.length - 1) {
                    last_week_bt.setTextColor(Color.GRAY);
                } else {
                    last_week_bt.setTextColor(Color.RED);
                }
            }
        }
    };

    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            TextView thisView = (TextView) view;
            // Resets every type button to the theme text color on a transparent background, then
            // highlights the clicked one.
            for (int i = 0; i < predictionTypeList.size(); i++) {
                TextView textView = predictionTypeList.get(i);
                textView.setTextColor(Constants.getTextColorByTheme());
                textView.setBackgroundColor(Color.TRANSPARENT);
            }
            thisView.setTextColor(Color.parseColor("#EC292D"));
            thisView.setBackgroundColor(Constants.getBgColorByTheme3());

            //初始化界面
            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER", mUser);
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putString("LIST_LOTTERY", lottery);
            // The button's view id is the prediction type id set in initPredictionTypeBt, 0 for
            // "总榜".
            bundle.putInt("LIST_PREDICTION_TYPE_ID", thisView.getId());
            bundle.putString("LIST_DATEFROM", dateFrom);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);

            // Stored so later week changes keep the chosen type.
            predictionTypeId = thisView.getId();
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_zb_fragment_container"), listUserInfoFragment);
        }
    };

    public void getPredictionWeekListKjxxList() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            long getPredictionWeekListKjxxListTime = sharedPreferences.getLong("getPredictionWeekListKjxxListTime,lottery:" + lottery, 0);

            // Cached data younger than 60000 ms (one minute) is reused; for example, a list saved
            // 30 s ago is rendered without a request.
            if (System.currentTimeMillis() - getPredictionWeekListKjxxListTime < 60000) {
                String kjxxListStr = sharedPreferences.getString("getPredictionWeekListKjxxList,lottery:" + lottery, null);
                if (!StringUtil.isEmpty(kjxxListStr)) {
                    JSONArray kjxxList = new JSONArray(kjxxListStr);
                    makeWeekSelect(kjxxList);
                } else {
                    // An empty cached string only drops the timestamp, so this call shows nothing
                    // and the next call goes to the network.
                    SharedPreferences.Editor editor = sharedPreferences.edit();
                    editor.remove("getPredictionWeekListKjxxListTime,lottery:" + lottery);
                    editor.apply();
                }
            } else {
                // The request is asynchronous; the week select is rebuilt only inside onComplete.
                mCommunitySDK.predictionWeekListKjxxList(
                        lottery,
                        new Listeners.SimpleFetchListener<JsonResponse>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onComplete(JsonResponse result) {
                                // When the response check reports a problem, the result is dropped
                                // and the current weeks stay as they are.
                                if (NetworkUtils.handleResponseCheck(result)) {
                                    return;
                                }
                                try {
                                    JSONObject predictionSetting = result.mJsonObject;
                                    if (predictionSetting != null && predictionSetting.has("kjxxList")) {
                                        JSONArray kjxxList = predictionSetting.getJSONArray("kjxxList");
                                        makeWeekSelect(kjxxList);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                );
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 生成周选择框
     */
    private void makeWeekSelect(JSONArray kjxxList) {
        try {
            // Both arrays are replaced, not merged, so a shorter new list leaves no stale entries.
            mWeekArray = new String[kjxxList.length()];
            mWeekArray1 = new String[kjxxList.length()];
            for (int i = 0; i < kjxxList.length(); i++) {
                String week = ((JSONObject) kjxxList.get(i)).getString("text");
                week = week.replace("<span style=\"color:#f25e58\">", "");
                week = week.replace("</span>", "");
                // For text shaped like "YYYY-MM-DD~YYYY-MM-DD", chars 0–3 are the year, 5–9 give
                // "MM-DD" and index 11 onward is the end part; a full end date (longer than 4
                // chars) loses its "YYYY-" prefix, giving "MM-DD~MM-DD" for the spinner.
                String date1 = week.substring(5, 10);
                String date2 = week.substring(11);
                dateFromYears = week.substring(0, 4);
                if (date2.length() > 4) {
                    date2 = date2.substring(5);
                }
                mWeekArray[i] = week;
                mWeekArray1[i] = date1 + "~" + date2;
            }

            // A detached fragment has no context, so the spinner is left alone, though the arrays
            // above are still replaced.
            if (getContext() != null) {
                ArrayAdapter<String> adapter =
                    new ArrayAdapter<String>(getContext(), R.layout.simple_spinner_item_one,
                        mWeekArray1);
                //通过布局设置
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                //设置适配器
                select_week_spinner.setAdapter(adapter);
                //响应监听
                select_week_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
                // Setting the selection makes the spinner report position 1 to
                // ItemSelectedListenerImpl, which loads the list for that week.
                select_week_spinner.setSelection(1);
            }

            // 缓存
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("getPredictionWeekListKjxxList,lottery:" + lottery, kjxxList.toString());
            editor.putLong("getPredictionWeekListKjxxListTime,lottery:" + lottery, System.currentTimeMillis());
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //选择周监听
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
            // The spinner shows mWeekArray1, but positions line up with mWeekArray, whose full
            // text supplies dateFrom.
            String mStr = mWeekArray[position];
            dateFrom = mStr.substring(0, mStr.indexOf("~"));
            selectWeekPosition = position;
            //初始化界面
            Bundle bundle = getArguments();
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
            bundle.putString("LIST_DATEFROM", dateFrom);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);

            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_zb_fragment_container"), listUserInfoFragment);

            // Same button greying rule as the previous/next handler, so the buttons stay right
            // when the week is picked in the spinner.
            if (selectWeekPosition == 0) {
                next_week_bt.setTextColor(Color.GRAY);
            } else {
                next_week_bt.setTextColor(Color.RED);
            }

            if (selectWeekPosition == mWeekArray.length - 1) {
                last_week_bt.setTextColor(Color.GRAY);
            } else {
                last_week_bt.setTextColor(Color.RED);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {

        }
    }

    /**
     * Swaps in the given fragment under its class name as the tag; commitAllowingStateLoss lets
     * this run from callbacks that arrive after state is saved.
     */
    public void addFragment(int layout, Fragment fongragment) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        // Any fragment already held by the child manager means replace; with none yet, the first
        // list is added.
        if (mFragmentManager.getFragments().size() > 0) {
            transaction.replace(layout, fongragment, fongragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            transaction.add(layout, fongragment, fongragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * The returned instance has no arguments; the caller must set a Bundle with "LIST_USER" before
     * the view is created.
     */
    public static PredictionWeekListTabFragment getPredictionGoldListTabFragment() {
        return new PredictionWeekListTabFragment();
    }

    protected boolean isCreated = false;

    private void registerReceiver() {
        IntentFilter loginFilter = new IntentFilter();
        // 预测设置加载成功
        loginFilter.addAction("predictionset.load.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(predictionsetLoadReceiver, loginFilter);
    }

    private void unRegisterReceiver() {
        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), predictionsetLoadReceiver);
    }

    //预测设置加载成功
    private final BroadcastReceiver predictionsetLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("PredictionGoldListTabFragment-接收到加载预测类型列表成功广播!");
            // Rebuilds the type buttons now that Constants.PREDICTIONSETTINGLIST can be read.
            initPredictionTypeBt();
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerReceiver in onCreate, so the receiver lives exactly as long as the
        // fragment.
        unRegisterReceiver();
    }

    /**
     * 初始化优惠活动 加载显示优惠活动图标
     */
    private void initAdvertisingSpace() {
        try {
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(ResFinder.getApplicationContext());
            // The banner config is a JSON string with start/end times, image URL and an optional
            // link set; when it is missing the banner is hidden.
            String SP_ADVERTISEMENT_HOME_CONFIG = "advertisementInfoConfig13";
            String advertisementConfigInfo = sharedPreferences.getString(SP_ADVERTISEMENT_HOME_CONFIG, null);
            if (!TextUtils.isEmpty(advertisementConfigInfo)) {
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
                final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
                String activityStartTime = activityConfig.getString("activityStartTime");
                String activityEndTime = activityConfig.getString("activityEndTime");

                Calendar c = Calendar.getInstance();
                String nowTime = SerUtils.date2string(c.getTime(), "yyyy-MM-dd HH:mm:ss");
                // Plain string comparison works as a time check because "yyyy-MM-dd HH:mm:ss" is
                // fixed width and ordered from largest to smallest unit, provided the config uses
                // the same format; both ends are inclusive.
                if (nowTime.compareTo(activityStartTime) >= 0 && nowTime.compareTo(activityEndTime) <= 0) {
                    String imageUrl = activityConfig.getString("advertisementImageUrl");
                    // A URL without an "http" prefix, such as one starting with "//", gets "http:"
                    // in front.
                    if (!imageUrl.startsWith("http")) {
                        imageUrl = "http:" + imageUrl;
                    }
                    userGaolatHuodongHf.setImageUrl(imageUrl);
                    // The config is kept on the layout as its tag, so the view carries the data it
                    // was built from.
                    preferentialActivitiesLayout.setTag(activityConfig);

                    String advertisementLinkSet = activityConfig.getString("advertisementLinkSet");
                    // With an empty link set the banner shows but has no click action.
                    if (!TextUtils.isEmpty(advertisementLinkSet)) {
                        preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {      // 点击事件
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject advertisementLinkSet = new JSONObject(activityConfig.getString("advertisementLinkSet"));
                                    // linkType picks the target: "activity" starts the class named
                                    // in linkTo, "browser" opens linkTo outside the app, "web"
                                    // loads it in WebViewActivity; any other value does nothing.
                                    if ("activity".equals(advertisementLinkSet.getString("linkType"))) {    // 1.链接应用内部的活动
                                        Intent it = new Intent();
                                        it.setClassName(ResFinder.getApplicationContext(), advertisementLinkSet.getString("linkTo"));
                                        startActivity(it);
                                    } else if ("browser".equals(advertisementLinkSet.getString("linkType"))) { // 2.浏览器中打开链接
                                        MyUtils.openBrowser(ResFinder.getApplicationContext(), advertisementLinkSet.getString("linkTo"));
                                    } else if ("web".equals(advertisementLinkSet.getString("linkType"))) {  // 3.链接内部的H5页面
                                        Intent it = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                                        String url = advertisementLinkSet.getString("linkTo");
                                        CommUser loginUser = CommConfig.getConfig().loginedUser;
                                        String userStr = "";
                                        // User id and token are added only for a logged-in user
                                        // and a URL that CommonUtils.isAppWebUrl accepts;
                                        // otherwise userStr stays empty.
                                        if (loginUser != null && CommonUtils.isAppWebUrl(url)) {
                                            userStr = "&userId=" + loginUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                        }
                                        // Chooses "&" or "?" so the client and lottery parameters
                                        // extend an existing query or start a new one.
                                        if (url.contains("?")) {
                                            url = url + "&client=newApp&lottery=" + Constants.LOTTERY + userStr;
                                        } else {
                                            url = url + "?client=newApp&lottery=" + Constants.LOTTERY + userStr;
                                        }
                                        it.putExtra("url", url);
                                        // 日志中不输出访问令牌
                                        Log.d("url=", advertisementLinkSet.getString("linkTo"));
                                        startActivity(it);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    // Outside the start–end window the banner is hidden even though the config
                    // exists.
                    preferentialActivitiesLayout.setVisibility(View.GONE);
                }
            } else {
                preferentialActivitiesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
