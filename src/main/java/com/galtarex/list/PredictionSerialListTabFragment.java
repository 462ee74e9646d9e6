/*
 * Shows one lottery's prediction rankings for a chosen draw and a chosen prediction type, and
 * hosts the ranking list as a child ListUserInfoFragment. The draw list arrives as a kjxxList JSON
 * array, either from a one-minute SharedPreferences cache or from the community SDK, and
 * makeSerialSelect turns it into spinner items. Draw changes (spinner or previous/next buttons)
 * and type-button clicks all rebuild a fresh ListUserInfoFragment from the shared fields serial,
 * predictionTypeId, lottery, listType, count and pageType. The type buttons are rebuilt whenever
 * the prediction-settings broadcast arrives. An optional advertisement banner is shown from a
 * stored JSON config when the current time falls inside its window.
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
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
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
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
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

/**
 * 预测彩期小栏目
 */
public class PredictionSerialListTabFragment extends BaseFragment {

    public View mRootView;
    /**
     * User taken from the LIST_USER argument in onCreateView and passed on to each ranking
     * fragment.
     */
    CommUser mUser;
    /**
     * Sent to ListUserInfoFragment as the list type; no shown code changes it.
     */
    Integer listType = 4;

    String lottery = null;
    Integer predictionTypeId = 0;
    /**
     * Draw number parsed from the selected spinner text; null until a draw is selected, and the
     * type buttons use that null to fetch draws instead of opening a list.
     */
    Integer serial = null;
    /**
     * Page size passed as LIST_COUNT to every ranking fragment.
     */
    Integer count = 20;
    String pageType = "ycbd1";

    private LinearLayout serial_select_layout;
    private TextView last_serial_bt;
    private Spinner select_serial_spinner;
    private TextView next_serial_bt;

    /**
     * Type buttons in layout order; the first is always the "总榜" button with id 0, the rest follow
     * the settings array.
     */
    List<TextView> predictionTypeList = new ArrayList<TextView>();
    private LinearLayout prediction_type_qb_list_layout;


    /**
     * Plain (unstyled) draw texts, index-aligned with the spinner items so a position selects the
     * same draw in both.
     */
    String[] mSerialArray = new String[0];

    private LinearLayout preferentialActivitiesLayout;
    private NetworkImageView userGaolatHuodongHf;
    /**
     * Index into mSerialArray of the shown draw; onItemSelected overwrites it with the spinner
     * position, and the previous/next buttons move it by one.
     */
    Integer selectSerialPosition = 1;

    /**
     * Child fragment manager, assigned in initPredictionTypeBt; addFragment needs that call to
     * have run first.
     */
    protected FragmentManager mFragmentManager = null;
    protected CommunitySDK mCommunitySDK;
    ListUserInfoFragment listUserInfoFragment = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        // Registered here and unregistered in onDestroy, so the receiver lives for the fragment's
        // whole lifetime, not just its view's.
        registerReceiver();
    }

    protected boolean isCreated = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // During draw time the list is refreshed each time the tab becomes visible while already
        // attached and shown, so an open tab picks up new results.
        if (GaolatUtil.isOnKaiJiangTime() && isVisible() && isVisibleToUser) {
            getPredictionSerialListKjxxList();
        }
        if (isVisibleToUser && this.getContext() != null) {
            Log.d("MobclickAgent", this.getClass().getName() + "——>" + "event_prediction_load");
            MobclickAgent.onEvent(this.getContext(), "event_prediction_load", "loading:" + this.getClass().getName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mUser = getArguments().getParcelable("LIST_USER");
        lottery = Constants.LOTTERY;
        mRootView = inflater.inflate(ResFinder.getResourceId(ResFinder.ResType.LAYOUT, "prediction_serial_list_frgm_layout"), container, false);
        mCommunitySDK = CommunityFactory.getCommSDK(this.getContext());
        // Views must be bound before initPredictionTypeBt and initAdvertisingSpace, which use the
        // layouts found here.
        initView();
        initPredictionTypeBt();
        initAdvertisingSpace();
        // Outside draw time the draws are loaded at once; during draw time the load waits until
        // the tab is visible, where setUserVisibleHint handles later refreshes.
        if (!GaolatUtil.isOnKaiJiangTime() || getUserVisibleHint()) {
            getPredictionSerialListKjxxList();
        }
        return mRootView;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("prediction_serial_list_frgm_layout");
    }

    /**
     * 初始化View
     */
    private void initView() {
        last_serial_bt = (TextView) mRootView.findViewById(ResFinder.getId("last_serial_bt"));
        // Both buttons share one listener that tells them apart by their text, "上一期" or "下一期".
        last_serial_bt.setOnClickListener(moveSerialBtClick);

        serial_select_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("serial_select_layout"));
        select_serial_spinner = (Spinner) mRootView.findViewById(ResFinder.getId("select_serial_spinner"));

        next_serial_bt = (TextView) mRootView.findViewById(ResFinder.getId("next_serial_bt"));
        next_serial_bt.setOnClickListener(moveSerialBtClick);

        prediction_type_qb_list_layout = (LinearLayout) mRootView.findViewById(ResFinder.getId("prediction_type_qb_list_layout"));
        preferentialActivitiesLayout = (LinearLayout) mRootView.findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf = (NetworkImageView) mRootView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));

    }

    private View.OnClickListener moveSerialBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            TextView thisView = (TextView) v;

            boolean canChange = false;

            // With zero or one draw there is nothing to move to. "上一期" goes to a higher index and
            // "下一期" to a lower one, each only while inside 0..length-1.
            if (mSerialArray.length <= 1) {
                canChange = false;
            } else if ("上一期".equals(thisView.getText()) && selectSerialPosition < mSerialArray.length - 1) {
                selectSerialPosition++;
                canChange = true;
            } else if ("下一期".equals(thisView.getText()) && selectSerialPosition > 0) {
                selectSerialPosition--;
                canChange = true;
            }

            if (canChange) {
                // Moving the spinner keeps it in step with the buttons; the draw number is then
                // parsed directly, e.g. "第123期 ..." gives the text between 第 and 期, 123.
                select_serial_spinner.setSelection(selectSerialPosition);
                String mStr = mSerialArray[selectSerialPosition];
                serial = Integer.parseInt(mStr.substring(mStr.indexOf("第") + 1, mStr.indexOf("期")));

                Bundle bundle =  new Bundle();
                bundle.putParcelable("LIST_USER", mUser);
                bundle.putInt("LIST_TYPE ", listType);
                bundle.putString("LIST_LOTTERY", lottery);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
                bundle.putInt("LIST_SERIAL", serial);
                bundle.putInt("LIST_COUNT", count);
                bundle.putString("LIST_PAGE_TYPE", pageType);

                // A new fragment with fresh arguments is built each time; addFragment replaces any
                // list already in the container.
                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_qb_fragment_container"), listUserInfoFragment);
                // Gray marks a button that can move no further: position 0 disables "下一期" and the
                // last index disables "上一期"; red marks one that can still move.
                if (selectSerialPosition == 0) {
                    next_serial_bt.setTextColor(Color.GRAY);
                } else {
                    next_serial_bt.setTextColor(Color.RED);
                }
                if (selectSerialPosition == mSerialArray.length - 1) {
                    last_serial_bt.setTextColor(Color.GRAY);
                } else {
                    last_serial_bt.setTextColor(Color.RED);
                }
            }

        }
    };

    private void initPredictionTypeBt() {
        mFragmentManager = this.getChildFragmentManager();

        try {
            // Returns early if the view has not been bound yet, which can happen when the
            // broadcast arrives before onCreateView.
            if (prediction_type_qb_list_layout == null) {
                return;
            }
            prediction_type_qb_list_layout.removeAllViews();
            predictionTypeList.clear();
            // Without loaded settings the buttons are left empty and a load is requested; the
            // predictionset.load.success receiver calls this method again to build them.
            if (Constants.PREDICTIONSETTINGLIST == null) {
                CommunityUtil.initPredictionSetting(this.getContext(), mCommunitySDK);
            } else {
                int tvId = 0;
                // The "总榜" button (id 0) starts highlighted in red on the theme background,
                // matching predictionTypeId's initial value of 0.
                TextView predectionTypeBt = new TextView(this.getContext());
                Integer height = CommonUtils.dip2px(getContext(), 50);
                // One LayoutParams object, 50dp high and full width, is reused for every button.
                LinearLayout.LayoutParams tvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                predectionTypeBt.setLayoutParams(tvParams);
                predectionTypeBt.setGravity(Gravity.CENTER);
                predectionTypeBt.setTextSize(16);
                predectionTypeBt.setTextColor(Color.parseColor("#EC292D"));
                predectionTypeBt.setBackgroundColor(Constants.getBgColorByTheme3());
                predectionTypeBt.setText("总榜");
                predectionTypeBt.setId(0);
                predectionTypeBt.setOnClickListener(predectionTypeBtClick);
                prediction_type_qb_list_layout.addView(predectionTypeBt);
                predictionTypeList.add(predectionTypeBt);
                // Settings are read from the array keyed by the current lottery, e.g.
                // "predictionSetting,lottery:" plus Constants.LOTTERY; each entry supplies the
                // label (name) and the view id (predictionTypeId).
                for (tvId = 0; tvId < Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:" + Constants.LOTTERY).length(); tvId++) {
                    JSONObject setting = Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:" + Constants.LOTTERY).getJSONObject(tvId);
                    predectionTypeBt = new TextView(this.getContext());
                    predectionTypeBt.setLayoutParams(tvParams);
                    predectionTypeBt.setGravity(Gravity.CENTER);
                    predectionTypeBt.setTextSize(16);
                    predectionTypeBt.setTextColor(Constants.getTextColorByTheme());
                    predectionTypeBt.setText(setting.getString("name"));
                    predectionTypeBt.setId(setting.getInt("predictionTypeId"));
                    predectionTypeBt.setOnClickListener(predectionTypeBtClick);
                    prediction_type_qb_list_layout.addView(predectionTypeBt);

                    predictionTypeList.add(predectionTypeBt);
                }
            }
        } catch (JSONException e) {
            // A malformed settings entry stops the loop, leaving only the buttons added so far.
            e.printStackTrace();
        }

    }

    private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            TextView thisView = (TextView) v;
            // Every button is reset to the theme text color on a transparent background before the
            // clicked one is highlighted, so exactly one button stands out.
            for (int i = 0; i < predictionTypeList.size(); i++) {
                TextView textView = predictionTypeList.get(i);
                textView.setTextColor(Constants.getTextColorByTheme());
                textView.setBackgroundColor(0);
            }
            thisView.setTextColor(Color.parseColor("#EC292D"));
            thisView.setBackgroundColor(Constants.getBgColorByTheme3());
            // With a selected draw the clicked type's list opens at once and becomes the current
            // type. Without one, the draw list is fetched instead and predictionTypeId keeps its
            // old value.
            if (serial != null) {
                Bundle bundle =  new Bundle();
                bundle.putParcelable("LIST_USER", mUser);
                bundle.putInt("LIST_TYPE ", listType);
                bundle.putString("LIST_LOTTERY", lottery);
                bundle.putInt("LIST_PREDICTION_TYPE_ID", thisView.getId());
                bundle.putInt("LIST_SERIAL", serial);
                bundle.putInt("LIST_COUNT", count);
                bundle.putString("LIST_PAGE_TYPE", pageType);

                predictionTypeId = thisView.getId();

                listUserInfoFragment = new ListUserInfoFragment();
                listUserInfoFragment.setArguments(bundle);
                addFragment(ResFinder.getId("list_user_info_qb_fragment_container"), listUserInfoFragment);
            } else {
                PredictionSerialListTabFragment.this.getPredictionSerialListKjxxList();
            }
        }
    };

    /**
     * Fetches the draw list, preferring a per-lottery cache no older than 60 * 1000 ms (one
     * minute); both the JSON text and its save time are stored under keys suffixed with the
     * lottery.
     */
    public void getPredictionSerialListKjxxList() {
        try {
            SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
            long predictionSerialListKjxxListTime = predictionSettingPreference.getLong("predictionSerialListKjxxListTime,lottery:" + lottery, 0L);
            // Example: a cache saved 30,000 ms ago is reused with no network call; one saved
            // 90,000 ms ago triggers a new fetch.
            if (System.currentTimeMillis() - predictionSerialListKjxxListTime < 60 * 1000) {
                String kjxxListStr = predictionSettingPreference.getString("predictionSerialListKjxxList,lottery:" + lottery, null);
                if (!StringUtil.isEmpty(kjxxListStr)) {
                    JSONArray kjxxList = new JSONArray(kjxxListStr);
                    makeSerialSelect(kjxxList);
                } else {
                    // An empty cached list drops its timestamp, so the next call falls through to
                    // the network even within the minute.
                    SharedPreferences.Editor ed = predictionSettingPreference.edit();
                    ed.remove("predictionSerialListKjxxListTime,lottery:" + lottery);
                    ed.apply();
                }
            } else {
                mCommunitySDK.predictionSerialListKjxxList(lottery, new Listeners.SimpleFetchListener<JsonResponse>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onComplete(JsonResponse response) {
                        // When handleResponseCheck reports the response as handled, processing
                        // stops there.
                        if (NetworkUtils.handleResponseCheck(response)) {
                            return;
                        }
                        try {
                            // The fragment may have been detached while the request ran; without a
                            // context the spinner and preferences cannot be used.
                            if (PredictionSerialListTabFragment.this.getContext() == null) {
                                return;
                            }
                            JSONObject predictionSetting = response.mJsonObject;
                            if (predictionSetting == null || !predictionSetting.has("kjxxList")) {
                                return;
                            }
                            JSONArray kjxxList = predictionSetting.getJSONArray("kjxxList");
                            PredictionSerialListTabFragment.this.makeSerialSelect(kjxxList);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Builds the spinner from the kjxxList entries, keeping plain texts in mSerialArray and styled
     * versions for display, then caches the array. Only a successful build reaches the cache
     * write, so a failing entry leaves the cache untouched.
     */
    private void makeSerialSelect(JSONArray kjxxList) {
        try {
            SpannableString[] mSpanSerialArray = new SpannableString[kjxxList.length()];
            mSerialArray = new String[kjxxList.length()];

            for (int i = 0; i < kjxxList.length(); i++) {
                JSONObject child = (JSONObject) kjxxList.get(i);
                // The red span markup is stripped so the text can be shown as plain text and
                // parsed later for the draw number.
                String text = child.getString("text").replace("<span style=\"color:#ec292d\">", "").replace("</span>", "");

                List<String> stringStyleList = new ArrayList<String>();
                String str_temp = "待" + DESHelper.decrypt("");
                // Unless the text contains the marker string built just above, the four characters
                // after the first space are emphasized. Example: for "第123期 ..." the space is at
                // index 5, so the range string is "6,10".
                if (!text.contains(str_temp)) {
                    stringStyleList.add((text.indexOf(" ") + 1) + "," + (text.indexOf(" ") + 5));
                }
                mSerialArray[i] = text;
                mSpanSerialArray[i] = makeformatString(text, stringStyleList);

            }
            ArrayAdapter<SpannableString> adapter = new ArrayAdapter<>(getContext(), R.layout.my_spinner, mSpanSerialArray);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            select_serial_spinner.setAdapter(adapter);
            // A fresh listener is attached with each new adapter; selecting position 0 shows the
            // first entry and leads to its list being loaded through onItemSelected.
            select_serial_spinner.setOnItemSelectedListener(new ItemSelectedListenerImpl());
            select_serial_spinner.setSelection(0);

            //缓存
            SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(getContext());
            SharedPreferences.Editor ed = predictionSettingPreference.edit();
            ed.putString("predictionSerialListKjxxList,lottery:" + lottery, kjxxList.toString());
            ed.putLong("predictionSerialListKjxxListTime,lottery:" + lottery, System.currentTimeMillis());
            ed.apply();

        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 添加 fragment
     */
    public void addFragment(int cotnainerId, Fragment fragment) {
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        if (mFragmentManager.getFragments().size() > 0) {
            fragmentTransaction.replace(cotnainerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        } else {
            fragmentTransaction.add(cotnainerId, fragment, fragment.getClass().getName()).commitAllowingStateLoss();
        }

    }

    /**
     * 创建实例
     */
    public static PredictionSerialListTabFragment getPredictionGoldListTabFragment() {
        PredictionSerialListTabFragment cf = new PredictionSerialListTabFragment();
        return cf;
    }

    private class ItemSelectedListenerImpl implements AdapterView.OnItemSelectedListener {
        /**
         * Parses the draw number from the item's text as the buttons do, then opens the list for
         * the current type and draw.
         */
        public void onItemSelected(AdapterView<?> parent, View view, int position, long arg3) {
            String sInfo = parent.getItemAtPosition(position).toString();
            selectSerialPosition = position;
            serial = Integer.parseInt(sInfo.substring(sInfo.indexOf("第") + 1, sInfo.indexOf("期")));

            // Unlike the button paths, this reuses the fragment's own arguments bundle, so
            // LIST_USER set by the caller is carried over and the other keys are overwritten each
            // time.
            Bundle bundle = PredictionSerialListTabFragment.this.getArguments();
            bundle.putString("LIST_LOTTERY", lottery);
            bundle.putInt("LIST_TYPE ", listType);
            bundle.putInt("LIST_PREDICTION_TYPE_ID", predictionTypeId);
            bundle.putInt("LIST_SERIAL", serial);
            bundle.putInt("LIST_COUNT", count);
            bundle.putString("LIST_PAGE_TYPE", pageType);
            listUserInfoFragment = new ListUserInfoFragment();
            listUserInfoFragment.setArguments(bundle);
            addFragment(ResFinder.getId("list_user_info_qb_fragment_container"), listUserInfoFragment);
            // Same end-of-list coloring rule as the previous/next listener.
            if (selectSerialPosition == 0) {
                next_serial_bt.setTextColor(Color.GRAY);
            } else {
                next_serial_bt.setTextColor(Color.RED);
            }
            if (selectSerialPosition == mSerialArray.length - 1) {
                last_serial_bt.setTextColor(Color.GRAY);
            } else {
                last_serial_bt.setTextColor(Color.RED);
            }

        }

        public void onNothingSelected(AdapterView<?> parent) {

        }

    }

    /**
     * Applies the normal style to the whole text, then the emphasis style to each range. Each
     * entry in stringStyleList must be "from,to" with end-exclusive indices inside the text.
     */
    public SpannableString makeformatString(String sumStr, List<String> stringStyleList) {
        SpannableString formatString = new SpannableString(sumStr);
        try {
            formatString.setSpan(new TextAppearanceSpan(this.getContext(), com.umeng.comm.common.ui.R.style.order_remark_normal), 0, sumStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            for (String str : stringStyleList) {
                String[] from2To = str.split(",");
                int from = Integer.parseInt(from2To[0]);
                int to = Integer.parseInt(from2To[1]);
                formatString.setSpan(new TextAppearanceSpan(this.getContext(), com.umeng.comm.common.ui.R.style.order_remark_emphasize), from, to, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return formatString;
    }


    /**
     * Listens on the local broadcast manager of the application context for the
     * prediction-settings load signal.
     */
    private void registerReceiver() {
        IntentFilter loginFilter = new IntentFilter();
        loginFilter.addAction("predictionset.load.success");
        LocalBroadcastManager.getInstance(ResFinder.getApplicationContext()).registerReceiver(predictionsetLoadReceiver, loginFilter);

    }

    private final BroadcastReceiver predictionsetLoadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            System.out.println("PredictionGoldListTabFragment-接收到加载预测类型列表成功广播!");
            // Rebuilds the type buttons from the now-loaded settings; any earlier highlight is
            // reset to "总榜".
            initPredictionTypeBt();
        }
    };


    /**
     * 取消注册接收者
     */
    private void unRegisterReceiver() {
        BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(), predictionsetLoadReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unRegisterReceiver();
    }


    /**
     * Shows the banner only when a stored config exists and the current time lies inside its
     * window; otherwise the layout is hidden.
     */
    private void initAdvertisingSpace() {
        try {
            SharedPreferences pre = PreferenceManager.getDefaultSharedPreferences(ResFinder.getApplicationContext());
            final String advertisementConfigInfo = pre.getString("advertisementInfoConfig12", null);
            if (!TextUtils.isEmpty(advertisementConfigInfo)) {
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
            } else {
                preferentialActivitiesLayout.setVisibility(View.GONE);
                return;
            }
            final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);

            String activityStartTime = activityConfig.getString("activityStartTime");
            String activityEndTime = activityConfig.getString("activityEndTime");

            // The times are compared as strings, which orders them correctly because "yyyy-MM-dd
            // HH:mm:ss" is fixed-width, provided the config uses the same format. A nowTime before
            // activityStartTime or after activityEndTime hides the banner.
            Calendar now = Calendar.getInstance();
            String nowTime = SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
            if (nowTime.compareTo(activityStartTime) < 0 || nowTime.compareTo(activityEndTime) > 0) {
                preferentialActivitiesLayout.setVisibility(View.GONE);
                return;
            }

            String imageUrl = activityConfig.getString("advertisementImageUrl");
            if (!imageUrl.startsWith("http")) {
                imageUrl = "http:" + imageUrl;
            }

            userGaolatHuodongHf.setImageUrl(imageUrl);
            preferentialActivitiesLayout.setTag(activityConfig);
            // With no link settings the image is shown but not clickable.
            if (TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))) {
                return;
            }
            preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        JSONObject bb = new JSONObject(activityConfig.getString("advertisementLinkSet"));
                        // linkType picks the target: "activity" starts the named class, "browser"
                        // hands the address to an external browser, and "web" opens
                        // WebViewActivity; any other value does nothing.
                        if ("activity".equals(bb.getString("linkType"))) {
                            Intent intent = new Intent();
                            intent.setClassName(ResFinder.getApplicationContext(), bb.getString("linkTo"));
                            PredictionSerialListTabFragment.this.startActivity(intent);
                        } else if ("browser".equals(bb.getString("linkType"))) {
                            MyUtils.openBrowser(ResFinder.getApplicationContext(), bb.getString("linkTo"));
                        } else if ("web".equals(bb.getString("linkType"))) {
                            Intent intent = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                            String url = bb.getString("linkTo");
                            CommUser user = CommConfig.getConfig().loginedUser;
                            String paramra = "";
                            // User id and token are appended only for a logged-in user and an
                            // address that CommonUtils.isAppWebUrl accepts.
                            if (user != null && CommonUtils.isAppWebUrl(url)) {
                                paramra = "&userId=" + user.id + "&access_token=" + Constants.REQUEST_ACCESS_TOKEN;
                            }
                            // The query separator depends on the address: "a.html" becomes
                            // "a.html?client=newApp&lottery=...", while "a.html?x=1" gets
                            // "&client=newApp&lottery=...".
                            if (url.contains("?")) {
                                url += "&client=newApp&lottery=" + Constants.LOTTERY + paramra;
                            } else {
                                url += "?client=newApp&lottery=" + Constants.LOTTERY + paramra;
                            }
                            intent.putExtra("url", url);
                            // the access token stays out of the log
                            Log.d("url=", bb.getString("linkTo"));
                            PredictionSerialListTabFragment.this.startActivity(intent);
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
}
