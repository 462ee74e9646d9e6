/*
 * Shows a month-by-month prediction ranking in three parts: a column of prediction-type buttons
 * built from the shared settings JSON, a month spinner with previous and next buttons fed by a
 * network list of month labels, and a child container. Each change of month or type puts a new
 * ListUserInfoFragment into that container. The shared fields dateFrom, predictionTypeId and
 * selectMonthPosition carry the current choice between the handlers, so a month change keeps the
 * chosen type and a type change keeps the month. onCreate registers the settings receiver, and
 * onCreateView builds the views, the type buttons and the month fetch. An optional promotional
 * banner is read from preferences.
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

public class PredictionMonthListTabFragment extends BaseFragment {
    private TextView last_month_bt;
    protected CommunitySDK mCommunitySDK;
    public View mRootView;
    private LinearLayout month_select_layout;
    private TextView next_month_bt;
    private LinearLayout prediction_type_list_layout;
    private LinearLayout preferentialActivitiesLayout;
    private Spinner select_month_spinner;
    private NetworkImageView userGaolatHuodongHf;
    CommUser mUser;
    /**
     * Start of the selected month range: the text before "~" in the month label, so the label
     * "abc~def" yields "abc". It stays null until a month is chosen.
     */
    String dateFrom = null;
    /**
     * Fixed values that are passed unchanged to every child list as LIST_TYPE, LIST_COUNT and
     * LIST_PAGE_TYPE.
     */
    Integer listType = 2;
    String lottery = null;
    /**
     * Zero matches the id of the overall button, so a new screen starts on the overall ranking.
     */
    Integer predictionTypeId = 0;
    Integer count = 20;
    String pageType = "ycbd1";
    /**
     * Index into mMonthArray. It starts at 1 to match the setSelection(1) done after the month
     * fetch. Higher indexes are earlier months, because the previous-month button increments it.
     */
    Integer selectMonthPosition = 1;
    protected boolean isCreated = false;
    /**
     * Child fragment manager used by addFragment. It is assigned in initPredictionTypeBt, so that
     * method must run before any child is added.
     */
    protected FragmentManager mFragmentManager = null;
    ListUserInfoFragment listUserInfoFragment = null;
    /**
     * Type buttons in display order. Each button's view id holds its predictionTypeId, and the
     * overall button uses 0.
     */
    List<TextView> predictionTypeList = new ArrayList();
    /**
     * Month labels from the last successful fetch. The array stays empty until that fetch
     * completes.
     */
    String[] mMonthArray = new String[0];
    /**
     * Tells the two month buttons apart by their text (previous month or next month) and moves
     * selectMonthPosition one step, only while it stays within 0..length-1. With three months at
     * position 1, previous goes to 2 and next goes to 0. A press at either end changes nothing.
     */
    private View.OnClickListener moveMonthBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView thisView = (TextView) v;
            boolean canChange = false;
            if ("上一月".equals(thisView.getText())) {
                if (PredictionMonthListTabFragment.this.selectMonthPosition.intValue() < PredictionMonthListTabFragment.this.mMonthArray.length - 1) {
                    PredictionMonthListTabFragment.this.selectMonthPosition = Integer.valueOf(PredictionMonthListTabFragment.this.selectMonthPosition.intValue() + 1);
                    canChange = true;
                }
            } else if ("下一月".equals(thisView.getText()) && PredictionMonthListTabFragment.this.selectMonthPosition.intValue() > 0) {
                PredictionMonthListTabFragment.this.selectMonthPosition = Integer.valueOf(PredictionMonthListTabFragment.this.selectMonthPosition.intValue() - 1);
                canChange = true;
            }
            if (canChange) {
                PredictionMonthListTabFragment.this.select_month_spinner.setSelection(PredictionMonthListTabFragment.this.selectMonthPosition.intValue());
                // The selected label must contain "~". If it did not, indexOf would return -1 and
                // substring(0, -1) would throw.
                String mStr = PredictionMonthListTabFragment.this.mMonthArray[PredictionMonthListTabFragment.this.selectMonthPosition.intValue()];
                int fIndex = mStr.indexOf("~");
                PredictionMonthListTabFragment.this.dateFrom = mStr.substring(0, fIndex);
                // A new Bundle is built here, so the child gets the current user, lottery, type
                // and month rather than this fragment's own arguments.
                Bundle bundle = new Bundle();
                bundle.putParcelable("LIST_USER", PredictionMonthListTabFragment.this.mUser);
                bundle.putInt("LIST_TYPE ", PredictionMonthListTabFragment.this.listType.intValue());
                bundle.putString("LIST_LOTTERY", PredictionMonthListTabFragment.this.lottery);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", PredictionMonthListTabFragment.this.predictionTypeId.intValue());
                bundle.putString("LIST_DATEFROM", PredictionMonthListTabFragment.this.dateFrom);
                bundle.putInt("LIST_COUNT", PredictionMonthListTabFragment.this.count.intValue());
                bundle.putString("LIST_PAGE_TYPE", PredictionMonthListTabFragment.this.pageType);
                PredictionMonthListTabFragment.this.listUserInfoFragment = new ListUserInfoFragment();
                PredictionMonthListTabFragment.this.listUserInfoFragment.setArguments(bundle);
                PredictionMonthListTabFragment.this.addFragment(ResFinder.getId("list_user_info_fragment_container"), PredictionMonthListTabFragment.this.listUserInfoFragment);
                // Position 0 is the latest month, so next is greyed there. The last index is the
                // earliest month, so previous is greyed there. Red marks a direction that still
                // moves.
                if (PredictionMonthListTabFragment.this.selectMonthPosition.intValue() == 0) {
                    PredictionMonthListTabFragment.this.next_month_bt.setTextColor(Color.GRAY);
                } else {
                    PredictionMonthListTabFragment.this.next_month_bt.setTextColor(Color.RED);
                }
                if (PredictionMonthListTabFragment.this.selectMonthPosition.intValue() == PredictionMonthListTabFragment.this.mMonthArray.length - 1) {
                    PredictionMonthListTabFragment.this.last_month_bt.setTextColor(Color.GRAY);
                } else {
                    PredictionMonthListTabFragment.this.last_month_bt.setTextColor(Color.RED);
                }
            }
        }
    };
    /**
     * Resets every type button to the theme colours, then highlights the clicked one. The clicked
     * view's id becomes the prediction type, and the current dateFrom is kept, so only the type
     * changes in the new child list.
     */
    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView thisView = (TextView) v;
            for (int i = 0; i < PredictionMonthListTabFragment.this.predictionTypeList.size(); i++) {
                TextView textObj = PredictionMonthListTabFragment.this.predictionTypeList.get(i);
                textObj.setTextColor(Constants.getTextColorByTheme());
                textObj.setBackgroundColor(0);
            }
            thisView.setTextColor(Color.parseColor("#EC292D"));
            thisView.setBackgroundColor(Constants.getBgColorByTheme3());
            Bundle bundle = new Bundle();
            bundle.putParcelable("LIST_USER", PredictionMonthListTabFragment.this.mUser);
            bundle.putInt("LIST_TYPE ", PredictionMonthListTabFragment.this.listType.intValue());
            bundle.putString("LIST_LOTTERY", PredictionMonthListTabFragment.this.lottery);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", thisView.getId());
            bundle.putString("LIST_DATEFROM", PredictionMonthListTabFragment.this.dateFrom);
            bundle.putInt("LIST_COUNT", PredictionMonthListTabFragment.this.count.intValue());
            bundle.putString("LIST_PAGE_TYPE", PredictionMonthListTabFragment.this.pageType);
            // Stored so that later month changes request the same type.
            PredictionMonthListTabFragment.this.predictionTypeId = Integer.valueOf(thisView.getId());
            PredictionMonthListTabFragment.this.listUserInfoFragment = new ListUserInfoFragment();
            PredictionMonthListTabFragment.this.listUserInfoFragment.setArguments(bundle);
            PredictionMonthListTabFragment.this.addFragment(ResFinder.getId("list_user_info_fragment_container"), PredictionMonthListTabFragment.this.listUserInfoFragment);
        }
    };
    /**
     * Local broadcast handler that rebuilds the type buttons once the prediction settings have
     * loaded, finishing the early return in initPredictionTypeBt.
     */
    private final BroadcastReceiver predictionsetLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("PredictionGoldListTabFragment-接收到加载预测类型列表成功广播!");
            PredictionMonthListTabFragment.this.initPredictionTypeBt();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isCreated = true;
        registerReceiver();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (GaolatUtil.isOnKaiJiangTime() && isVisible() && isVisibleToUser) {
            getPredictionMonthListKjxxList();
        }
        if (isVisibleToUser && getContext() != null) {
            Log.d("MobclickAgent", getClass().getName() + "——>event_prediction_load");
            MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:" + getClass().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.mUser = (CommUser) getArguments().getParcelable("LIST_USER");
        this.lottery = Constants.LOTTERY;
        this.mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_month_list_frgm_layout"), container, false);
        this.mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        getContext();
        initView();
        initPredictionTypeBt();
        // Outside draw time the months are always fetched here. During draw time they are fetched
        // here only if the page is already visible, and otherwise on the later
        // setUserVisibleHint(true).
        if (!GaolatUtil.isOnKaiJiangTime() || getUserVisibleHint()) {
            getPredictionMonthListKjxxList();
        }
        initAdvertisingSpace();
        return this.mRootView;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_month_list_frgm_layout");
    }

    private void initView() {
        this.last_month_bt = (TextView) this.mRootView.findViewById(ResFinder.getId("last_month_bt"));
        this.last_month_bt.setOnClickListener(this.moveMonthBtClick);
        this.month_select_layout = (LinearLayout) this.mRootView.findViewById(ResFinder.getId("month_select_layout"));
        this.select_month_spinner = (Spinner) this.mRootView.findViewById(ResFinder.getId("select_month_spinner"));
        this.next_month_bt = (TextView) this.mRootView.findViewById(ResFinder.getId("next_month_bt"));
        this.next_month_bt.setOnClickListener(this.moveMonthBtClick);
        this.prediction_type_list_layout = (LinearLayout) this.mRootView.findViewById(ResFinder.getId("prediction_type_list_layout"));
        this.preferentialActivitiesLayout = (LinearLayout) this.mRootView.findViewById(ResFinder.getId("preferential_activities_layout"));
        this.userGaolatHuodongHf = (NetworkImageView) this.mRootView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
    }

    /**
     * Rebuilds the type column from scratch: an overall button with id 0, then one button per
     * entry of the array keyed "predictionSetting,lottery:" plus the current lottery. Each entry's
     * name becomes the text and its predictionTypeId becomes the view id. The fragment manager is
     * set before the null check, so addFragment works even when the layout is not yet available.
     */
    private void initPredictionTypeBt() {
        this.mFragmentManager = getChildFragmentManager();
        try {
            if (this.prediction_type_list_layout == null) {
                return;
            }
            // Clearing both the views and the list keeps them in step when the broadcast triggers
            // a second build.
            this.prediction_type_list_layout.removeAllViews();
            this.predictionTypeList.clear();
            if (Constants.PREDICTIONSETTINGLIST == null) {
                // Settings not loaded yet; the load-success broadcast triggers a rebuild
                CommunityUtil.initPredictionSetting(getContext(), this.mCommunitySDK);
                return;
            }
            TextView predectionTypeBt = new TextView(getContext());
            Integer btH = Integer.valueOf(CommonUtils.dip2px(getContext(), 50.0f));
            // MATCH_PARENT width and a 50 dp height. One params object is shared by all buttons,
            // since none of them change it.
            LinearLayout.LayoutParams tvLp = new LinearLayout.LayoutParams(-1, btH.intValue());
            predectionTypeBt.setLayoutParams(tvLp);
            // 17 is Gravity.CENTER.
            predectionTypeBt.setGravity(17);
            predectionTypeBt.setTextSize(16.0f);
            predectionTypeBt.setTextColor(Color.parseColor("#EC292D"));
            predectionTypeBt.setBackgroundColor(Constants.getBgColorByTheme3());
            predectionTypeBt.setText("总榜");
            predectionTypeBt.setId(0);
            predectionTypeBt.setOnClickListener(this.predectionTypeBtClick);
            this.prediction_type_list_layout.addView(predectionTypeBt);
            this.predictionTypeList.add(predectionTypeBt);
            int i = 0;
            while (true) {
                int index = i;
                // A missing key for the current lottery makes getJSONArray throw JSONException.
                // The catch below then leaves only the overall button in place.
                if (index < Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:" + Constants.LOTTERY).length()) {
                    JSONObject predictionTypeObj = Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:" + Constants.LOTTERY).getJSONObject(index);
                    TextView settingTypeBt = new TextView(getContext());
                    settingTypeBt.setLayoutParams(tvLp);
                    settingTypeBt.setGravity(17);
                    settingTypeBt.setTextSize(16.0f);
                    settingTypeBt.setTextColor(Constants.getTextColorByTheme());
                    settingTypeBt.setText(predictionTypeObj.getString("name"));
                    settingTypeBt.setId(predictionTypeObj.getInt("predictionTypeId"));
                    settingTypeBt.setOnClickListener(this.predectionTypeBtClick);
                    this.prediction_type_list_layout.addView(settingTypeBt);
                    this.predictionTypeList.add(settingTypeBt);
                    i = index + 1;
                } else {
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the SDK for the month list of the current lottery, and the result arrives
     * asynchronously in onComplete. A successful reply replaces mMonthArray with one cleaned label
     * per kjxxList entry, installs a spinner adapter, and selects position 1. The spinner reports
     * that selection to ItemSelectedListenerImpl, which adds the first child list.
     */
    public void getPredictionMonthListKjxxList() {
        try {
            this.mCommunitySDK.predictionMonthListKjxxList(this.lottery, new Listeners.SimpleFetchListener<JsonResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(JsonResponse response) {
                    // A true result from the response check ends the handling, which leaves the
                    // previous months and spinner unchanged.
                    if (NetworkUtils.handleResponseCheck(response)) {
                        return;
                    }
                    try {
                        JSONObject predictionSetting = response.mJsonObject;
                        if (predictionSetting != null && predictionSetting.has("kjxxList")) {
                            JSONArray kjxxList = predictionSetting.getJSONArray("kjxxList");
                            // Sized from the reply, so an empty kjxxList gives an empty array and
                            // an empty spinner.
                            PredictionMonthListTabFragment.this.mMonthArray = new String[kjxxList.length()];
                            for (int i = 0; i < kjxxList.length(); i++) {
                                JSONObject jobj = (JSONObject) kjxxList.get(i);
                                // Strip the highlight markup from the month label
                                String monthStr = jobj.getString("text").replace("<span style=\"color:#f25e58\">", "").replace("</span>", "");
                                PredictionMonthListTabFragment.this.mMonthArray[i] = monthStr;
                            }
                            // The reply can arrive after the fragment is detached. With no context
                            // the labels are still stored, but no adapter is built.
                            if (PredictionMonthListTabFragment.this.getContext() != null) {
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(PredictionMonthListTabFragment.this.getContext(), R.layout.simple_spinner_item_one, PredictionMonthListTabFragment.this.mMonthArray);
                                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                                PredictionMonthListTabFragment.this.select_month_spinner.setAdapter(adapter);
                                PredictionMonthListTabFragment.this.select_month_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
                                PredictionMonthListTabFragment.this.select_month_spinner.setSelection(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the child fragment manager set in initPredictionTypeBt. The first child is added, and
     * later children replace whatever the container holds. Each child is tagged with its class
     * name. commitAllowingStateLoss lets the commit proceed even after state is saved, and such a
     * transaction may be lost if the fragment is later restored.
     */
    public void addFragment(int fragment_container, Fragment fragment) {
        FragmentTransaction transaction = this.mFragmentManager.beginTransaction();
        if (this.mFragmentManager.getFragments().size() > 0) {
            transaction.replace(fragment_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            transaction.add(fragment_container, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }
    }

    /**
     * Returns an instance without arguments. The caller must call setArguments with LIST_USER
     * before the view is created.
     */
    public static PredictionMonthListTabFragment getPredictionGoldListTabFragment() {
        return new PredictionMonthListTabFragment();
    }

    /**
     * Registered with LocalBroadcastManager on the application context, so only in-process
     * broadcasts with this exact action string arrive.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("predictionset.load.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(this.predictionsetLoadReceiver, filter);
    }

    private void unRegisterReceiver() {
        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), this.predictionsetLoadReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }

    /**
     * Handles every spinner selection, including the programmatic ones from the fetch and from the
     * month buttons. It records the position and start date, then builds a child list.
     */
    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        private ItemSelectedListenerImpl() {
        }

        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int position, long itemId) {
            String sInfo = adapterView.getItemAtPosition(position).toString();
            PredictionMonthListTabFragment.this.selectMonthPosition = Integer.valueOf(position);
            int fIndex = sInfo.indexOf("~");
            PredictionMonthListTabFragment.this.dateFrom = sInfo.substring(0, fIndex);
            // This writes into the fragment's own argument Bundle and hands that same object to
            // the child. LIST_USER and any other keys from the caller therefore carry over, and
            // the values written here are kept for later selections.
            Bundle bundle = PredictionMonthListTabFragment.this.getArguments();
            bundle.putInt("LIST_TYPE ", PredictionMonthListTabFragment.this.listType.intValue());
            bundle.putInt("LIST_PREDICTION_TYPE_ID", PredictionMonthListTabFragment.this.predictionTypeId.intValue());
            bundle.putString("LIST_DATEFROM", PredictionMonthListTabFragment.this.dateFrom);
            bundle.putInt("LIST_COUNT", PredictionMonthListTabFragment.this.count.intValue());
            bundle.putString("LIST_PAGE_TYPE", PredictionMonthListTabFragment.this.pageType);
            PredictionMonthListTabFragment.this.listUserInfoFragment = new ListUserInfoFragment();
            PredictionMonthListTabFragment.this.listUserInfoFragment.setArguments(bundle);
            PredictionMonthListTabFragment.this.addFragment(ResFinder.getId("list_user_info_fragment_container"), PredictionMonthListTabFragment.this.listUserInfoFragment);
            // Same end-of-range colouring as the month buttons: next is greyed at 0 and previous
            // is greyed at the last index.
            if (PredictionMonthListTabFragment.this.selectMonthPosition.intValue() == 0) {
                PredictionMonthListTabFragment.this.next_month_bt.setTextColor(Color.GRAY);
            } else {
                PredictionMonthListTabFragment.this.next_month_bt.setTextColor(Color.RED);
            }
            if (PredictionMonthListTabFragment.this.selectMonthPosition.intValue() == PredictionMonthListTabFragment.this.mMonthArray.length - 1) {
                PredictionMonthListTabFragment.this.last_month_bt.setTextColor(Color.GRAY);
            } else {
                PredictionMonthListTabFragment.this.last_month_bt.setTextColor(Color.RED);
            }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {
        }
    }

    /**
     * Reads a JSON banner config from the default preferences and keeps the banner GONE (8) unless
     * the current time lies within activityStartTime..activityEndTime inclusive. The window test
     * compares strings, which matches time order only because "yyyy-MM-dd HH:mm:ss" is fixed width
     * and the config uses the same format. Any missing key throws, and the catch leaves whatever
     * visibility had been set.
     */
    private void initAdvertisingSpace() {
        try {
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(ResFinder.getApplicationContext());
            String advertisementConfigInfo = pref.getString("advertisementInfoConfig14", null);
            if (!TextUtils.isEmpty(advertisementConfigInfo)) {
                this.preferentialActivitiesLayout.setVisibility(8);
                final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
                String activityStartTime = activityConfig.getString("activityStartTime");
                String activityEndTime = activityConfig.getString("activityEndTime");
                Calendar calendar = Calendar.getInstance();
                String nowTime = SerUtils.date2string(calendar.getTime(), "yyyy-MM-dd HH:mm:ss");
                if (nowTime.compareTo(activityStartTime) >= 0 && nowTime.compareTo(activityEndTime) <= 0) {
                    // 0 is View.VISIBLE.
                    this.preferentialActivitiesLayout.setVisibility(0);
                    String url = activityConfig.getString("advertisementImageUrl");
                    if (!url.startsWith("http")) {
                        url = "http:" + url;
                    }
                    this.userGaolatHuodongHf.setImageUrl(url);
                    this.preferentialActivitiesLayout.setTag(activityConfig);
                    // A click handler is attached only when a link config exists. It is parsed on
                    // each click rather than here, so malformed link JSON fails only at click time
                    // and is caught there.
                    if (!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
                        this.preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    JSONObject advertisementLinkSet = new JSONObject(activityConfig.getString("advertisementLinkSet"));
                                    // "activity" starts a class by name inside this app, "browser"
                                    // opens the link externally, and "web" opens the in-app
                                    // WebViewActivity. Any other linkType does nothing.
                                    if ("activity".equals(advertisementLinkSet.getString("linkType"))) {
                                        Intent intent = new Intent();
                                        intent.setClassName(ResFinder.getApplicationContext(), advertisementLinkSet.getString("linkTo"));
                                        PredictionMonthListTabFragment.this.startActivity(intent);
                                    } else if ("browser".equals(advertisementLinkSet.getString("linkType"))) {
                                        MyUtils.openBrowser(ResFinder.getApplicationContext(), advertisementLinkSet.getString("linkTo"));
                                    } else if ("web".equals(advertisementLinkSet.getString("linkType"))) {
                                        String userIdPara = "";
                                        Intent webIntent = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                                        String webUrl = advertisementLinkSet.getString("linkTo");
                                        CommUser commUser = CommConfig.getConfig().loginedUser;
                                        // The user id and access token are appended only for a
                                        // logged-in user and a URL accepted by isAppWebUrl. Other
                                        // sites get only the client and lottery parameters.
                                        if (commUser != null && CommonUtils.isAppWebUrl(webUrl)) {
                                            userIdPara = "&userId=" + commUser.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                                        }
                                        // Picks the separator from the existing query. "page?x=1"
                                        // becomes "page?x=1&client=newApp&lottery=...", and "page"
                                        // becomes "page?client=newApp&lottery=...".
                                        if (webUrl.contains("?")) {
                                            webUrl = webUrl + "&client=newApp&lottery=" + Constants.LOTTERY + userIdPara;
                                        } else {
                                            webUrl = webUrl + "?client=newApp&lottery=" + Constants.LOTTERY + userIdPara;
                                        }
                                        webIntent.putExtra("url", webUrl);
                                        Log.d("url=", advertisementLinkSet.getString("linkTo"));
                                        PredictionMonthListTabFragment.this.startActivity(webIntent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
            } else {
                this.preferentialActivitiesLayout.setVisibility(8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
