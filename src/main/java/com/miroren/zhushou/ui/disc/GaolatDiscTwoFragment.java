/*
 * Builds a discovery screen from server and local configuration. It shows a poster carousel
 * fetched through the community SDK and link rows parsed from the JSON string in
 * Constants.WEB_DISC_LINK_CONFIG_NEW. Below these come up to two lines of recommended tool tiles
 * from Constants.WEB_TOOL_LINK_CONFIG_NEW, an advertising banner read from shared preferences, and
 * countdown labels for two draws. onActivityCreated runs prepareView and then
 * initAdvertisingSpace. onResume refetches draw times, and when Adconstant.isUpdateConfig is set
 * it removes and rebuilds the link rows and tiles. Each click handler routes on a configured type
 * string to an in-app web activity, a view intent or the browser, and a LiveTimeCount timer drives
 * the countdown text until onPause cancels it.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.util.SerUtils;
import com.galtarex.util.ToastUtils;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.TextSliderView;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.forum.NewGaolatWebViewActivity;
import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.lottery.util.ConfigUtil;
import com.miroren.lottery.util.DescriptionAnimation1;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fragment behind the discovery tab; every view lookup goes through mToolboardView, which
 * onCreateView fills, so nothing here may run before onCreateView.
 */
public class GaolatDiscTwoFragment extends ToolboardBaseFragment implements View.OnClickListener {
    /**
     * Key names read from the JSON entries of the link-row, tool and poster configurations.
     */
    private static final String JSON_ARRAY_KEY_URLS = "urls";
    private static final String JSON_OBJECT_KEY_NAME = "name";
    private static final String JSON_OBJECT_KEY_URL = "url";
    private static final String JSON_OBJECT_KEY_EXTRA = "extra";



    private static final String JSON_OBJECT_KEY_CONTENT = "content";
    private static final String JSON_OBJECT_KEY_ORDER = "order";
    private static final String JSON_OBJECT_KEY_SHORT_NAME = "short";

    private static final String JSON_OBJECT_KEY_SHOW_TYPE = "showType";
    /**
     * Receives the link rows. Each row is inserted at the index given by its "order" value, so
     * configured rows and any children the layout already has share one index space.
     */
    private LinearLayout container;
    private NetworkImageView userGaolatHuodongHf;
    private TextView mToolTvBt;
    private LinearLayout preferentialActivitiesLayout;
    private TextView liveCounttimeTextView_qxc;
    private TextView liveCounttimeTextView_plw;
    /**
     * Last timer started by getKjxgxxJson; kept in a field so onPause can cancel it.
     */
    private LiveTimeCount mliLiveTimeCount;
    private LinearLayout recommendLayout;
    private static final String JSON_OBJECT_KEY_SHORT_COLOR = "shortColor";
    private static final String JSON_OBJECT_KEY_SEQ = "seq";

    private static final String JSON_OBJECT_RECOMMEND_INDEX = "recommendIndex";
    /**
     * Link entries from the last successful parse, sorted by ascending "order"; onResume uses them
     * to find which child indices of container to remove before a rebuild.
     */
    private List<JSONObject> jsonList;

    /**
     * Set in prepareView; getSlider and getKjxgxxJson dereference it, so both need prepareView to
     * have run.
     */
    protected CommunitySDK mCommunitySDK;
    private SliderLayout mDemoSlider1;

    /**
     * Poster list from the most recent carousel response, replaced on each response.
     */
    private JSONArray posterlistArray = null;

    /**
     * Stores the label that gotoToolFragment clicks to switch to the tool tab; while it is null,
     * that method shows a toast instead.
     */
    public void setToolTvBt(TextView mToolTvBt) {
        this.mToolTvBt = mToolTvBt;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflates with the activity's inflater and no parent, so the inflater and container
        // passed in are not used; the root is kept in mToolboardView for all later lookups.
        mToolboardView = getActivity().getLayoutInflater().inflate(R.layout.discover_main_two, null);

        return mToolboardView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Draw times are refetched on every resume, so the countdown restarts from fresh server
        // values each time the fragment returns.
        getKjxgxxJson();

        // Rebuild happens only when another part of the app has set the flag; with no parsed rows
        // or no container yet there is nothing to remove, so the method returns and leaves the
        // flag set.
        if (Adconstant.isUpdateConfig) {
            if (jsonList == null || jsonList.isEmpty()) {
                return;
            }

            if (container == null) {
                return;
            }
            // Walks the rows from the highest order down. With rows at orders 1 and 3, removing
            // index 1 first would shift the row at 3 to index 2, so index 3 would then hit the
            // wrong child or none.
            for (int i = jsonList.size() - 1; i >= 0; i--) {
                JSONObject jsonObject = jsonList.get(i);
                try {
                    // Skips an order beyond the current child count; a failure on one entry is
                    // logged and the loop goes on with the next.
                    if (container.getChildCount() > jsonObject.getInt(JSON_OBJECT_KEY_ORDER)) {
                        container.removeViewAt(jsonObject.getInt(JSON_OBJECT_KEY_ORDER));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            try {
                initContainer();
                initRecommendToolBoard();
                // Cleared only after both rebuild steps return, so if initContainer throws, the
                // flag stays set and the next resume tries again.
                Adconstant.isUpdateConfig = false;
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Stops ticks from writing to the labels while the fragment is paused; the fetch in
        // onResume starts a new timer.
        if (mliLiveTimeCount != null) {
            mliLiveTimeCount.cancel();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // prepareView must come first, because it looks up the banner layout and image view that
        // initAdvertisingSpace writes to.
        prepareView();

        initAdvertisingSpace();
    }

    private void prepareView() {
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());
        mDemoSlider1 = (SliderLayout) mToolboardView.findViewById(R.id.slider);

        // Label text is a decrypted prefix followed by a fixed suffix.
        String temp_str = DESHelper.decrypt("") + "直播";
        TextView textView = (TextView) mToolboardView.findViewById(R.id.disc_tip1);
        textView.setText(temp_str);

        // The live entry is handled by this fragment's own onClick.
        View view = mToolboardView.findViewById(R.id.nav_gaolat_live);
        view.setOnClickListener(this);
        // Only sets the countdown labels' visibility; their text is written later by getKjxgxxJson
        // and the timer.
        initLiveCountTime();

        // Asynchronous; the carousel fills in when the poster request completes.
        getSlider();

        // A failure while building rows or tiles is logged and does not stop the lookups below,
        // which initAdvertisingSpace depends on.
        try {
            initContainer();
            initRecommendToolBoard();
        } catch (Exception e) {
            e.printStackTrace();
        }
        preferentialActivitiesLayout = (LinearLayout) mToolboardView
                .findViewById(ResFinder.getId("preferential_activities_layout"));
        userGaolatHuodongHf = (NetworkImageView) mToolboardView
                .findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
    }

    /**
     * Requests posters of type 2 and, when they arrive, replaces the carousel with one text slide
     * per poster; nothing on this path runs synchronously except the request.
     */
    public void getSlider() {

        JSONObject param = new JSONObject();
        try {
            param.put("posterType", 2);
        } catch (JSONException e) {
            // put with a fixed key and value is not expected to fail, so the checked exception is
            // rethrown unchecked rather than handled.
            throw new RuntimeException(e);
        }

        mCommunitySDK.getPosterList(getContext(), param, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                try {
                    // Clearing first keeps repeated calls from adding the same posters twice. If
                    // the response has no "posterlist", getJSONArray throws after this point, so
                    // the carousel stays empty.
                    mDemoSlider1.removeAllSliders();
                    JSONObject resultJson = response.mJsonObject;
                    posterlistArray = resultJson.getJSONArray("posterlist");
                    if(posterlistArray != null && posterlistArray.length() > 0) {
                        for (int i = 0; i < posterlistArray.length(); i++) {
                            final JSONObject posterlistJson = (JSONObject)posterlistArray.get(i);
                            TextSliderView textSliderView = new TextSliderView(getContext());
                            // "http:" is prefixed to imageUrl without any check, so an image value
                            // starting with "//" becomes a full http address, while a value that
                            // already has a scheme would be malformed.
                            textSliderView
                                    .description(posterlistJson.getString("name"))
                                    .image("http:" + posterlistJson.getString("imageUrl"))
                                    .setScaleType(BaseSliderView.ScaleType.Fit);
                            // Listener captures this poster's own JSON object, so each slide opens
                            // its own link.
                            textSliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                                @Override
                                public void onSliderClick(BaseSliderView slider) {
                                    try {
                                        // A poster without a non-empty linkUrl does nothing when
                                        // clicked.
                                        if(posterlistJson.has("linkUrl")&&!TextUtils.isEmpty(posterlistJson.getString("linkUrl"))){
                                            //         获取配置的url,跳转统一webView界面
                                            try {
                                                String url = posterlistJson.getString("linkUrl");
                                                // remark holds a nested JSON string whose showType
                                                // picks how the link opens; a poster without remark,
                                                // or with an unknown showType, does nothing on
                                                // click.
                                                if(posterlistJson.has("remark")&&!TextUtils.isEmpty(posterlistJson.getString("remark"))){
                                                    JSONObject config = new JSONObject(posterlistJson.getString("remark"));
                                                    if (config.has(JSON_OBJECT_KEY_SHOW_TYPE) && "inAppActivity".equals(config.getString(JSON_OBJECT_KEY_SHOW_TYPE))) {
                                                        // "inAppActivity" hands the raw URL to whatever
                                                        // activity handles ACTION_VIEW for it.
                                                        Uri uri = Uri.parse(url);
                                                        Intent it = new Intent(
                                                                Intent.ACTION_VIEW, uri);
                                                        startActivity(it);
                                                    } else if (config.has(JSON_OBJECT_KEY_SHOW_TYPE) && "inAppWeb".equals(config.getString(JSON_OBJECT_KEY_SHOW_TYPE))) {
                                                        // "inAppWeb" builds the final URL from the link, the
                                                        // app version code and the remark config; an empty
                                                        // result means no screen is opened.
                                                        int baseVersion = OnlineUpdateActivity
                                                                .getAppVersionCode(getContext());
                                                        String myUrl = CommonUtils.makeUrl(url,
                                                                baseVersion, config , getContext());
                                                        if (!TextUtils.isEmpty(myUrl)) {
                                                            Intent intent1 = new Intent(
                                                                    getActivity(),
                                                                    AdWebViewActivity.class);
                                                            intent1.putExtra("url",myUrl);
                                                            Log.d("GaolatDiscTwoFragment1，url=",myUrl);
                                                            startActivity(intent1);
                                                        }
                                                    } else if (config.has(JSON_OBJECT_KEY_SHOW_TYPE) && "outApp".equals(config.getString(JSON_OBJECT_KEY_SHOW_TYPE))) {
                                                        // "outApp" opens the link in the external browser.
                                                        MyUtils.openBrowser(getContext(), url);
                                                    }
                                                }
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }


                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            });
                            // Each slide carries the poster name under "extra" in its bundle.
                            textSliderView.bundle(new Bundle());
                            textSliderView.getBundle()
                                    .putString("extra", posterlistJson.getString("name"));
                            mDemoSlider1.addSlider(textSliderView);
                        }

                        // Transformer, indicator, description animation and a 2000 ms slide
                        // duration are applied only when at least one poster was added.
                        mDemoSlider1.setPresetTransformer(SliderLayout.Transformer.Accordion);
                        mDemoSlider1.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
                        mDemoSlider1.setCustomAnimation(new DescriptionAnimation1());
                        mDemoSlider1.setDuration(2000);
                    }

                } catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Either starts an asynchronous config refresh when the link config is still null, or parses
     * the config, sorts it by "order" and inserts one clickable row per entry. Parse errors
     * propagate to the caller, which logs them.
     */
    private void initContainer() throws Exception {
        container = (LinearLayout) mToolboardView.findViewById(R.id.disc_container);

        // The demo layout and its two text views serve only as a template: rows copy its
        // background, vertical padding, layout params and name text colour.
        final LinearLayout demoLayout = (LinearLayout) mToolboardView.findViewById(R.id.nav_gaolat_demo);

        final TextView demoIcoTextView = (TextView) mToolboardView.findViewById(R.id.nav_gaolat_urls_demo_ico_tv);
        final TextView demoNameTextView = (TextView) mToolboardView.findViewById(R.id.nav_gaolat_urls_demo_name_tv);

        //初始化隐藏demo
        demoLayout.setVisibility(View.GONE);

        // With no link config yet, configVersion is set to "0" before updateConfig. The response
        // handler then recomputes the base URL and links before calling this method and
        // initRecommendToolBoard again. On error nothing happens, so no rows appear.
        if (Constants.WEB_DISC_LINK_CONFIG_NEW == null) {
            OnlineConfig.instance().setConfigparams("configVersion", "0");
            OnlineConfig.instance().updateConfig(new OnlineConfig.UpdateConfigListner(){
                @Override
                public void onResponse(String response) {
                    LotteryConstant.genServerBaseUrl();
                    ConfigUtil.resetLink();
                    try {
                        initContainer();
                        initRecommendToolBoard();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onError(Exception e) {
                }
            });
        }else{
            String gaolat_show_urls = Constants.WEB_DISC_LINK_CONFIG_NEW;
            // Malformed config throws JSONException here, before jsonList is replaced.
            JSONArray urlsJsonArray = new JSONArray(gaolat_show_urls);
            jsonList = new ArrayList<>();
            for (int i = 0; i < urlsJsonArray.length(); i++) {
                jsonList.add(urlsJsonArray.getJSONObject(i));
            }

            // Sorts by ascending "order". If lhs has no readable order, both values stay 0 and the
            // pair compares equal; if only rhs lacks one, rhs counts as 0.
            Collections.sort(jsonList, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    Integer one = 0;
                    Integer two = 0;
                    try {
                        one = lhs.getInt(JSON_OBJECT_KEY_ORDER);
                        two = rhs.getInt(JSON_OBJECT_KEY_ORDER);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return one.compareTo(two);
                }
            });

            for (int i = 0; i < jsonList.size(); i++) {
                final JSONObject jsonObject = jsonList.get(i);

                // Each row is an outer horizontal layout styled like the template, wrapping an
                // inner line with an icon circle and a name.
                LinearLayout tempLayout = new LinearLayout(getActivity());
                tempLayout.setOrientation(LinearLayout.HORIZONTAL);
                tempLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                // newDrawable from the constant state gives each row its own drawable instance, so
                // pressed or other state changes on one row do not show on the others that came
                // from the same template.
                tempLayout.setBackgroundDrawable(demoLayout.getBackground()
                        .getConstantState().newDrawable());
                tempLayout.setPadding(0, demoLayout.getPaddingTop(), 0,
                        demoLayout.getPaddingBottom());
                tempLayout.setGravity(Gravity.CENTER_VERTICAL);

                LinearLayout lineLayout = new LinearLayout(getActivity());
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                lineLayout.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
                lineLayout.setGravity(Gravity.CENTER_VERTICAL);
                // Inner line background comes from the current colour theme under the key
                // "gaolat_bt".
                lineLayout.setBackgroundDrawable(ColorQueque.getDrawable("gaolat_bt"));

                // "name" and "short" are required; getString throws on a missing key, which aborts
                // this and all later rows.
                final String nameString = jsonObject.getString(JSON_OBJECT_KEY_NAME);
                String shortname = jsonObject.getString(JSON_OBJECT_KEY_SHORT_NAME);
                TextView icotextView = new TextView(getActivity());
                // Reuses the template's own LayoutParams object for every icon, and likewise for
                // every name view below.
                icotextView.setLayoutParams(demoIcoTextView.getLayoutParams());
                icotextView.setGravity(Gravity.CENTER);
                icotextView.setBackgroundResource(R.drawable.red_ico_circle_bg);
                icotextView.setTextSize(18);
                icotextView.setTextColor(getResources().getColor(R.color.red));
                icotextView.setText(shortname);

                TextView nametextView = new TextView(getActivity());
                nametextView.setLayoutParams(demoNameTextView.getLayoutParams());
                nametextView.setGravity(Gravity.CENTER_VERTICAL);
                nametextView.setTextSize(16);
                nametextView.setTextColor(demoNameTextView.getTextColors());
                nametextView.setText(nameString);

                lineLayout.addView(icotextView);
                lineLayout.addView(nametextView);

                tempLayout.addView(lineLayout);

                // Because entries are sorted ascending, each insert sees the earlier ones. With
                // two fixed children and orders 1 and 3, order 1 goes in at index 1 (3 children),
                // then order 3 at index 3 (4 children). An order larger than the child count at
                // that moment makes addView throw and stops the remaining rows.
                container.addView(tempLayout, jsonObject.getInt(JSON_OBJECT_KEY_ORDER));

                // 为内部布局添加点击事件
                tempLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {

                            // extra is checked in this order: prefix "baiducontent", prefix
                            // "outside", exact "sendUserInfo", exact "internet". An entry without
                            // extra, or with any other value, takes the final branch.
                            if (jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA)
                                    .startsWith("baiducontent")) {
                                // baiducontent entries open nothing, only the click is counted
                            } else if (jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA)
                                    .startsWith("outside")) {
                                // "outside" passes the configured URL unchanged to whatever
                                // handles ACTION_VIEW.
                                Uri uri = Uri.parse(jsonObject.getString(JSON_OBJECT_KEY_URL));
                                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(it);
                            } else if (jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA)
                                    .equals("sendUserInfo")) {
                                // "sendUserInfo" builds the URL through makeUrl with the version
                                // code and the entry itself, exactly like the final branch; an
                                // empty result opens nothing.
                                int baseVersion = OnlineUpdateActivity
                                        .getAppVersionCode(getContext());
                                String url = jsonObject.getString(JSON_OBJECT_KEY_URL);
                                String title_name = jsonObject.getString(JSON_OBJECT_KEY_NAME);
                                String myUrl = CommonUtils.makeUrl(url, baseVersion, jsonObject ,getContext());
                                if (!TextUtils.isEmpty(myUrl)) {
                                    Intent intent1 = new Intent(getActivity(),
                                            AdWebViewActivity.class);
                                    intent1.putExtra("url", myUrl);
                                    intent1.putExtra("title_name",title_name);
                                    Log.d("GaolatDiscTwoFragment2，url=",myUrl);
                                    startActivity(intent1);
                                }
                            } else if (jsonObject.has(JSON_OBJECT_KEY_EXTRA) && jsonObject.getString(JSON_OBJECT_KEY_EXTRA)
                                    .equals("internet")) {
                                // "internet" opens the configured URL unchanged in the in-app web
                                // activity, passing the title under "title" rather than
                                // "title_name".
                                Intent intent = new Intent(getActivity(),
                                        NewGaolatWebViewActivity.class);
                                intent.putExtra("url",
                                        jsonObject.getString(JSON_OBJECT_KEY_URL));
                                intent.putExtra("title",
                                        nameString);
                                startActivity(intent);

                            }else {
                                int baseVersion = OnlineUpdateActivity
                                        .getAppVersionCode(getContext());
                                String url = jsonObject.getString(JSON_OBJECT_KEY_URL);
                                String title_name = jsonObject.getString(JSON_OBJECT_KEY_NAME);
                                String myUrl = CommonUtils.makeUrl(url, baseVersion, jsonObject ,getContext());
                                if (!TextUtils.isEmpty(myUrl)) {
                                    Intent intent1 = new Intent(getActivity(),
                                            AdWebViewActivity.class);
                                    intent1.putExtra("url", myUrl);
                                    intent1.putExtra("title_name",title_name);
                                    Log.d("GaolatDiscTwoFragment3，url=",myUrl);
                                    startActivity(intent1);
                                }
                            }
                            //友盟统计点击事件
                            MobclickAgent.onEvent(LingLingApplication.instance(), "click", nameString);
                        } catch (Exception e) {
                        }
                    }
                });

            }
        }
    }

    /**
     * Flattens the tool groups, each holding an "item" array, and keeps items flagged "recommend".
     * It sorts them by recommendIndex, lays them out five per line on at most two lines, and
     * appends a "more" tile to the last line. Any failure is logged and leaves whatever was built
     * so far.
     */
    private void initRecommendToolBoard() {
        try {
            recommendLayout = (LinearLayout) mToolboardView.findViewById(R.id.recommend_layout);
            // Clearing all children first makes a rebuild from onResume replace the tiles instead
            // of adding a second set.
            recommendLayout.removeAllViews();

            String  webToolLinkConfigNew= Constants.WEB_TOOL_LINK_CONFIG_NEW;
            JSONArray toolTypeArray = new JSONArray(webToolLinkConfigNew);
            // The shared list in ToolboardConstants is replaced with an empty one here; this
            // method adds nothing to it.
            ToolboardConstants.toolItemList = new ArrayList<>();

            List<JSONObject> recommendToolList = new ArrayList<JSONObject>();
            for (int i = 0;i<toolTypeArray.length();i++){
                JSONObject toolTypeItem = toolTypeArray.getJSONObject(i);
                JSONArray toolConfigArray = toolTypeItem.getJSONArray("item");
                for (int j = 0;j<toolConfigArray.length();j++) {
                    JSONObject toolItem = toolConfigArray.getJSONObject(j);
                    if(!toolItem.has(JSON_OBJECT_KEY_SHORT_COLOR)){
                        // An item without its own shortColor takes the group's baseShortColor, so
                        // a group missing that key aborts the whole board when any of its items
                        // needs it. The parsed item objects are modified in place.
                        toolItem.put(JSON_OBJECT_KEY_SHORT_COLOR,toolTypeItem.getString("baseShortColor"));
                    }
                    if(toolItem.has("recommend")&&toolItem.getBoolean("recommend")){
                        recommendToolList.add(toolItem);
                    }
                }
            }

            // Ascending recommendIndex; if either item lacks one the pair counts as equal.
            Collections.sort(recommendToolList, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {

                    try {
                        Integer leftIndex = lhs.getInt(JSON_OBJECT_RECOMMEND_INDEX);
                        Integer rightIndex = rhs.getInt(JSON_OBJECT_RECOMMEND_INDEX);
                        return leftIndex.compareTo(rightIndex);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    return 0;
                }
            });

            // Line count is the item count divided by 5, rounded up, then capped at 2. With 7
            // items, 7/5 rounds up to 2 lines of 5 and 2 tiles. With 12 items it gives 3, capped
            // to 2, so only the first 10 are shown.
            BigDecimal itemcount = new BigDecimal(5);
            BigDecimal MAX_LINE_COUNT = new BigDecimal(2);
            BigDecimal reconmendItemCount = new BigDecimal(recommendToolList.size());
            BigDecimal lineCount = reconmendItemCount.divide(itemcount,0, RoundingMode.UP);

            LinearLayout lineLayout = null;
            int j = 0;
            // j is not reset per line, so the second line continues from the sixth item.
            for(int lineNum = 0; lineNum < lineCount.intValue() && lineNum < MAX_LINE_COUNT.intValue(); lineNum++){
                lineLayout =  makeRecommendToolLineLayout(recommendLayout);
                for (int i = 0; i < itemcount.intValue() && j < recommendToolList.size(); i++,j++){
                    makeRecommendTool(lineLayout,recommendToolList.get(j));
                }
            }

            // Goes to the last line built; with 10 items that line holds 6 equal-width tiles. With
            // no recommended items no line is built, lineLayout is null, the addView inside fails
            // and is logged, and no "more" tile appears.
            addMoreRecommendTool(lineLayout);


        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Appends an 80 dp high line in the theme's "bg_color" and returns it, or null if building
     * fails.
     */
    private LinearLayout makeRecommendToolLineLayout(LinearLayout toolItemListLayout) {
        try {
            LinearLayout lineLayout = new LinearLayout(getActivity());
            lineLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    DeviceUtils.dp2px(getContext(),80)));
            lineLayout.setBackgroundColor(ColorQueque.getColor("bg_color"));
            toolItemListLayout.addView(lineLayout);
            return lineLayout;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Width 0 with weight 1 makes every tile in a line share the width equally. Inside, the icon
     * area has weight 2 and the name weight 1, so they take two thirds and one third of the
     * height.
     */
    private void makeRecommendTool(LinearLayout recommendToolLineLayout ,final JSONObject toolItem) {
        try {
            LinearLayout toolItemLayout = new LinearLayout(getActivity());
            toolItemLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT,1));
            toolItemLayout.setOrientation(LinearLayout.VERTICAL);
            toolItemLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_bt"));
            recommendToolLineLayout.addView(toolItemLayout);

            LinearLayout shortNameLayout = new LinearLayout(getActivity());
            shortNameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,2));
            shortNameLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_itemmiddle_press"));
            shortNameLayout.setGravity(Gravity.CENTER);
            toolItemLayout.addView(shortNameLayout);

            TextView shotNameView = new TextView(getActivity());
            // Icon is a 40 dp square circle with an 8 dp left margin.
            RelativeLayout.LayoutParams shotNameViewParams = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(getContext(),40)
                    ,DeviceUtils.dp2px(getContext(),40));
            shotNameViewParams.setMargins(DeviceUtils.dp2px(getContext(),8),0,0,0);
            shotNameView.setLayoutParams(shotNameViewParams);
            shotNameView.setBackgroundDrawable(ResFinder.getDrawable("tool_ico_circle_bg7"));
            // mutate() gives this view its own copy of the drawable state, so recolouring one
            // circle leaves the others alone. An unparseable shortColor throws here after the tile
            // is already in the line, leaving it without text, name or click handler.
            GradientDrawable myGrad = (GradientDrawable)shotNameView.getBackground().mutate();
            myGrad.setColor(Color.parseColor(toolItem.getString(JSON_OBJECT_KEY_SHORT_COLOR)));//新的颜色


            shotNameView.setGravity(Gravity.CENTER);
            shotNameView.setTextSize(19);
            shotNameView.setText(toolItem.getString(JSON_OBJECT_KEY_SHORT_NAME));
            shotNameView.setTextColor(Color.WHITE);
            shortNameLayout.addView(shotNameView);

            final TextView nameView = new TextView(getActivity());
            LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);
            nameView.setLayoutParams(nameViewParams);
            nameView.setGravity(Gravity.CENTER_HORIZONTAL);

            String name =  toolItem.getString(JSON_OBJECT_KEY_NAME);
            // Names longer than four characters are cut to their first four, for example "abcdef"
            // becomes "abcd".
            if(name.length() > 4){
               name =  name.substring(0, 4);
            }
            nameView.setText(name);
            nameView.setTextSize(14);
            nameView.setBackgroundColor(Color.WHITE);
            nameView.setBackgroundDrawable(ResFinder.getDrawable("gaolat_itemmiddle_press"));
            toolItemLayout.addView(nameView);

            toolItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // Records the item's seq as recently used before navigating; an item
                        // without seq throws here and does not navigate.
                        ToolboardConstants.addLastUseItemNew(toolItem.getInt(JSON_OBJECT_KEY_SEQ));
                        // "web" goes through makeUrl to AdWebViewActivity, and an empty result
                        // opens nothing. "outside" opens the raw URL in the in-app web activity,
                        // unlike link rows where "outside" uses a view intent. "activity" is
                        // resolved by the inherited jumpToActivityByClassPath, and any other extra
                        // does nothing.
                        if (toolItem.has(JSON_OBJECT_KEY_EXTRA) && toolItem.getString(JSON_OBJECT_KEY_EXTRA).equals("web")) {
                            int baseVersion = OnlineUpdateActivity
                                    .getAppVersionCode(getContext());
                            String url = toolItem.getString(JSON_OBJECT_KEY_URL);
                            String title_name = toolItem.getString(JSON_OBJECT_KEY_NAME);
                            String myUrl = CommonUtils.makeUrl(url, baseVersion, toolItem ,getContext());
                            if (!TextUtils.isEmpty(myUrl)) {
                                Intent intent1 = new Intent(getActivity(),
                                        AdWebViewActivity.class);
                                intent1.putExtra("url", myUrl);
                                intent1.putExtra("title_name",title_name);
                                Log.d("GaolatDiscTwoFragment4，url=",myUrl);
                                startActivity(intent1);
                            }
                        } else if (toolItem.has(JSON_OBJECT_KEY_EXTRA) && toolItem.getString(JSON_OBJECT_KEY_EXTRA).equals("outside")) {
                            Intent intent = new Intent(getActivity(), NewGaolatWebViewActivity.class);
                            intent.putExtra("url", toolItem.getString(JSON_OBJECT_KEY_URL));
                            intent.putExtra("title", toolItem.getString(JSON_OBJECT_KEY_NAME));
                            startActivity(intent);
                        } else if (toolItem.has(JSON_OBJECT_KEY_EXTRA) && toolItem.getString(JSON_OBJECT_KEY_EXTRA).equals("activity")) {
                            jumpToActivityByClassPath(toolItem);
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
     * Builds a tile with the same structure as makeRecommendTool but with fixed ">>" and "更多" text
     * and no configured colour. Clicking it asks the parent fragment to select tab 1.
     */
    private void addMoreRecommendTool(LinearLayout recommendToolLineLayout ) {
        try {
            LinearLayout toolItemLayout = new LinearLayout(getActivity());
            toolItemLayout.setLayoutParams(new LinearLayout.LayoutParams(0,
                    LinearLayout.LayoutParams.MATCH_PARENT,1));
            toolItemLayout.setOrientation(LinearLayout.VERTICAL);
            toolItemLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_bt"));
            recommendToolLineLayout.addView(toolItemLayout);

            LinearLayout shortNameLayout = new LinearLayout(getActivity());
            shortNameLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,2));
            shortNameLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_itemmiddle_press"));
            shortNameLayout.setGravity(Gravity.CENTER);
            toolItemLayout.addView(shortNameLayout);

            TextView shotNameView = new TextView(getActivity());
            RelativeLayout.LayoutParams shotNameViewParams = new RelativeLayout.LayoutParams(DeviceUtils.dp2px(getContext(),40)
                    ,DeviceUtils.dp2px(getContext(),40));
            shotNameViewParams.setMargins(DeviceUtils.dp2px(getContext(),8),0,0,0);
            shotNameView.setLayoutParams(shotNameViewParams);
            shotNameView.setBackgroundDrawable(ResFinder.getDrawable("tool_ico_circle_bg5"));

            shotNameView.setGravity(Gravity.CENTER);
            shotNameView.setTextSize(19);
            shotNameView.setText(">>");
            shotNameView.setTextColor(Color.WHITE);
            shortNameLayout.addView(shotNameView);

            final TextView nameView = new TextView(getActivity());
            LinearLayout.LayoutParams nameViewParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,0,1);
            nameView.setLayoutParams(nameViewParams);
            nameView.setGravity(Gravity.CENTER_HORIZONTAL);

            nameView.setText("更多");
            nameView.setTextSize(14);
            nameView.setTextColor(Color.BLACK);

            nameView.setBackgroundDrawable(ResFinder.getDrawable("gaolat_itemmiddle_press"));
            toolItemLayout.addView(nameView);

            toolItemLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        // The cast throws if the parent is another fragment type; that is caught
                        // and logged. A null parent is skipped.
                        GaolatDiscMainTwoFragment parentFragment = (GaolatDiscMainTwoFragment)getParentFragment();
                        if(parentFragment != null){
                            parentFragment.changeSelectedTab(1);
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
     * Finds the two countdown labels and shows them only when the online parameter
     * "showForliveCountTimeNew" is true. Boolean.valueOf yields true only for "true" in any letter
     * case, so the default "false" or any other text hides them.
     */
    private void initLiveCountTime() {
        liveCounttimeTextView_qxc = (TextView) mToolboardView
                .findViewById(R.id.disc_live_countdowntime_qxc);
        liveCounttimeTextView_plw = (TextView) mToolboardView
                .findViewById(R.id.disc_live_countdowntime_plw);

        //根据配置决定是否显示
        String showCountlivetime_str = OnlineConfig.instance().getConfigparams(
                "showForliveCountTimeNew", "false");
        Boolean showCountlivetime = Boolean.valueOf(showCountlivetime_str);

        if (showCountlivetime) {
            liveCounttimeTextView_qxc.setVisibility(View.VISIBLE);
            liveCounttimeTextView_plw.setVisibility(View.VISIBLE);
        } else {
            liveCounttimeTextView_qxc.setVisibility(View.GONE);
            liveCounttimeTextView_plw.setVisibility(View.GONE);
        }
    }

    /**
     * The live entry is the only view routed to this listener; other ids are ignored.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.nav_gaolat_live) {
            Intent it = new Intent(getActivity(), GaolatLiveLotteryActivity.class);
            startActivity(it);
        }


    }

    /**
     * Switches to the tool tab by clicking the stored tab label, or shows a toast pointing the
     * user to that tab when no label was set.
     */
    private void gotoToolFragment() {
        if (mToolTvBt != null) {
            mToolTvBt.performClick();
        } else {
            ToastUtils.showShort(getActivity(), "请点击上方-工具-查看");
        }
    }

    /**
     * Starts clz from this fragment, adding the bundle's extras only when a bundle is given.
     */
    @Override
    protected void jumpToActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass(getActivity(), clz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /* 倒数类 */
    class LiveTimeCount extends CountDownTimer {
        /**
         * Seconds per day (86400), hour (3600) and minute (60), used to split remaining time into
         * units. The enclosing timer updates both countdown labels each tick and ends with a live
         * notice.
         */
        private static final int SECANDPERDAY = 60 * 60 * 24;// 一天的秒数

        private static final int SECANDPERHOUR = 60 * 60;// 一小时的秒数

        private static final int SECANDPERMIN = 60;// 一分钟的秒数

        /**
         * Target times in "yyyy-MM-dd HH:mm:ss" form. When present, each tick measures to that
         * time rather than using the timer's own remaining time, so the two labels can count down
         * to different moments.
         */
        private String qxcXqKjsj = null;
        private String plwXqKjsj = null;

        /**
         * millisInFuture alone decides when onFinish fires, independent of the two target strings.
         */
        public LiveTimeCount(long millisInFuture, long countDownInterval,String qxcXqKjsj,String plwXqKjsj) {
            super(millisInFuture, countDownInterval);
            this.qxcXqKjsj = qxcXqKjsj;
            this.plwXqKjsj = plwXqKjsj;
        }

        /**
         * Pops an info dialog and switches both labels to the live text; only the first label is
         * checked for null before both are written.
         */
        @Override
        public void onFinish() {
            if (liveCounttimeTextView_qxc != null) {
                LotteryUtil.popInfoDialog(
                        getActivity(),DESHelper.decrypt("")
                        +""+ DESHelper.decrypt("") + "！");
                liveCounttimeTextView_qxc.setText(DESHelper.decrypt("") + "直播中");
                liveCounttimeTextView_plw.setText(DESHelper.decrypt("") + "直播中");
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Falls back to the timer's remaining time when no target string was given.
            long millisUntilFinished_qxc = millisUntilFinished;

            if (qxcXqKjsj != null){
                Date kjqxc_time = SerUtils.string2Date(qxcXqKjsj,"yyyy-MM-dd HH:mm:ss");
                millisUntilFinished_qxc = kjqxc_time.getTime()-System.currentTimeMillis();
            }

            if (liveCounttimeTextView_qxc != null) {
                // Example: 90061000 ms is 90061 s, which gives 1 day (86400 s). The remaining 3661
                // s gives 1 hour, the remaining 61 s gives 1 minute, and 1 second is left.
                int day = (int) millisUntilFinished_qxc / 1000 / SECANDPERDAY;
                int hour = (int) (millisUntilFinished_qxc / 1000 % SECANDPERDAY / SECANDPERHOUR);
                int min = (int) ((millisUntilFinished_qxc / 1000 % SECANDPERDAY % SECANDPERHOUR) / SECANDPERMIN);
                int sec = (int) ((millisUntilFinished_qxc / 1000 % SECANDPERDAY % SECANDPERHOUR) % SECANDPERMIN);

                StringBuilder timeStringBuffer = new StringBuilder();
                timeStringBuffer.append(DESHelper.decrypt("")).append("剩余：");
                // Day, hour and minute are written only when non-zero, while seconds are always
                // written: 61 s shows "1分1秒" and 3600 s shows "1小时0秒".
                if (day > 0) {
                    timeStringBuffer.append(day);
                    timeStringBuffer.append("天");
                }
                if (hour > 0) {
                    timeStringBuffer.append(hour);
                    timeStringBuffer.append("小时");
                }
                if (min > 0) {
                    timeStringBuffer.append(min);
                    timeStringBuffer.append("分");
                }
                timeStringBuffer.append(sec);
                timeStringBuffer.append("秒");
                liveCounttimeTextView_qxc
                        .setText(timeStringBuffer.toString());
            }
            // Same computation and formatting as above, for the second label and its own target
            // time.
            long millisUntilFinished_plw = millisUntilFinished;
            if (plwXqKjsj != null){
                Date kjplw_time = SerUtils.string2Date(plwXqKjsj,"yyyy-MM-dd HH:mm:ss");
                millisUntilFinished_plw = kjplw_time.getTime() - System.currentTimeMillis();
            }
            if (liveCounttimeTextView_plw != null) {
                int day = (int) millisUntilFinished_plw / 1000 / SECANDPERDAY;
                int hour = (int) (millisUntilFinished_plw / 1000 % SECANDPERDAY / SECANDPERHOUR);
                int min = (int) ((millisUntilFinished_plw / 1000 % SECANDPERDAY % SECANDPERHOUR) / SECANDPERMIN);
                int sec = (int) ((millisUntilFinished_plw / 1000 % SECANDPERDAY % SECANDPERHOUR) % SECANDPERMIN);

                StringBuilder timeStringBuffer = new StringBuilder();
                timeStringBuffer.append(DESHelper.decrypt("")).append("剩余：");
                if (day > 0) {
                    timeStringBuffer.append(day);
                    timeStringBuffer.append("天");
                }
                if (hour > 0) {
                    timeStringBuffer.append(hour);
                    timeStringBuffer.append("小时");
                }
                if (min > 0) {
                    timeStringBuffer.append(min);
                    timeStringBuffer.append("分");
                }
                timeStringBuffer.append(sec);
                timeStringBuffer.append("秒");
                liveCounttimeTextView_plw
                        .setText(timeStringBuffer.toString());
            }
        }

    }

    /**
     * True only on Sunday, Tuesday or Friday, within ten minutes from the "HH:mm" time in
     * CommonConstants.LOTTERYOPENTIME. For "20:30" that is 20:30 to 20:39. The hour must match, so
     * a start minute of 55 leaves only 55 to 59.
     */
    private boolean isOnLive() {
        // 是否是时间范围
        long updatetime = System.currentTimeMillis();
        Calendar cal_current = Calendar.getInstance();
        cal_current.setTimeInMillis(updatetime);

        switch (cal_current.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
            case Calendar.TUESDAY:
            case Calendar.FRIDAY:
                break;
            default:
                return false;
        }
        // The value must contain a colon with numbers on both sides; otherwise indexing or
        // parseInt throws.
        String[] times = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]);
        if (cal_current.get(Calendar.HOUR_OF_DAY) != STARTHOUR
                || cal_current.get(Calendar.MINUTE) < STARTMIN
                || cal_current.get(Calendar.MINUTE) >= STARTMIN + 10) {
            return false;
        }
        return true;
    }

    /**
     * Same ten-minute window as isOnLive but with no weekday restriction, so it can be true on any
     * day.
     */
    private boolean isOnLive_plw() {
        // 是否是时间范围
        long updatetime = System.currentTimeMillis();
        Calendar cal_current = Calendar.getInstance();
        cal_current.setTimeInMillis(updatetime);

        String[] times = CommonConstants.LOTTERYOPENTIME.split(":");
        int STARTHOUR = Integer.parseInt(times[0]);
        int STARTMIN = Integer.parseInt(times[1]);
        if (cal_current.get(Calendar.HOUR_OF_DAY) != STARTHOUR
                || cal_current.get(Calendar.MINUTE) < STARTMIN
                || cal_current.get(Calendar.MINUTE) >= STARTMIN + 10) {
            return false;
        }
        return true;
    }
    /**
     * Reads the banner config JSON stored under "advertisementInfoConfig4". The banner stays
     * visible only while the current time lies between activityStartTime and activityEndTime, both
     * inclusive. It is hidden when the config is empty or the time is out of range.
     */
    private void initAdvertisingSpace(){
        try {
            String advertisementConfigInfo = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("advertisementInfoConfig4",null);
            if(!TextUtils.isEmpty(advertisementConfigInfo)){
                preferentialActivitiesLayout.setVisibility(View.VISIBLE);
                final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
                String activityStartTime = activityConfig.getString("activityStartTime");
                String activityEndTime = activityConfig.getString("activityEndTime");
                Calendar now = Calendar.getInstance();
                String nowTime = SerUtils.date2string(now.getTime(),"yyyy-MM-dd HH:mm:ss");
                // String comparison works as a time comparison only because the zero-padded
                // "yyyy-MM-dd HH:mm:ss" form sorts the same way as time. The configured bounds
                // must use exactly that form.
                if(nowTime.compareTo(activityStartTime)>=0 && nowTime.compareTo(activityEndTime)<=0) {
                    String imageUrl = activityConfig.getString("advertisementImageUrl");
                    // Any URL not starting with "http" gets "http:" in front, for example a value
                    // starting with "//".
                    if(!imageUrl.startsWith("http")){
                        imageUrl = "http:"+imageUrl;
                    }
                    userGaolatHuodongHf.setImageUrl(imageUrl);
                    // The whole config is attached to the layout as its tag.
                    preferentialActivitiesLayout.setTag(activityConfig);
                    // advertisementLinkSet is itself a JSON string; the banner gets a click
                    // handler only when it is non-empty.
                    if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))){
                        preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                try {
                                    JSONObject linkConfig = new JSONObject(activityConfig.getString("advertisementLinkSet"));
                                    // linkType "activity" starts the class named by linkTo in this
                                    // app's package. "browser" opens linkTo externally. "web"
                                    // opens it in WebViewActivity with query parameters added. Any
                                    // other type does nothing.
                                    if("activity".equals(linkConfig.getString("linkType"))){
                                        Intent intent = new Intent();
                                        intent.setClassName(getContext(), linkConfig.getString("linkTo"));
                                        startActivity(intent);
                                    }else if("browser".equals(linkConfig.getString("linkType"))){
                                        MyUtils.openBrowser(getContext(), linkConfig.getString("linkTo"));
                                    }else if("web".equals(linkConfig.getString("linkType"))){
                                        Intent intent = new Intent(getContext(), WebViewActivity.class);
                                        String url = linkConfig.getString("linkTo");
                                        CommUser loginUser = CommConfig.getConfig().loginedUser;
                                        String userIdPara = "";
                                        // The user id and access token are added only for a
                                        // logged-in user and only when CommonUtils.isAppWebUrl
                                        // accepts the URL; otherwise userIdPara stays empty.
                                        if(loginUser!=null&&CommonUtils.isAppWebUrl(url)){
                                            userIdPara = "&userId="+loginUser.id+"&access_token="+Constants.REQUEST_ACCESS_TOKEN;
                                        }
                                        // Picks the separator from whether a query already exists:
                                        // "a?b=1" gets "&client=newApp..." while "a" gets
                                        // "?client=newApp...".
                                        if(url.contains("?")){
                                            url += "&client=newApp&lottery="+Constants.LOTTERY+userIdPara;
                                        }else {
                                            url += "?client=newApp&lottery="+Constants.LOTTERY+userIdPara;
                                        }
                                        intent.putExtra("url", url);
                                        // the user id and access token are kept out of the log
                                        Log.d("url=", url.replace(userIdPara, ""));
                                        startActivity(intent);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                } else {
                    preferentialActivitiesLayout.setVisibility(View.GONE);
                }
            }else{
                preferentialActivitiesLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Requests draw data for lottery list "1,2". It then either marks a label as live, or starts a
     * countdown toward the next live time carrying the two target times from the response.
     */
    public void getKjxgxxJson() {

        JSONObject param = new JSONObject();
        try {
            param.put("lotteryList", "1,2");
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }

        mCommunitySDK.getKjxgxxJson(getContext(), param, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                try {
                    // A response missing "data" or either time key throws here, leaving the labels
                    // unchanged.
                    JSONObject dataInfo = response.mJsonObject.getJSONObject("data");
                    String qxcXqKjsj = dataInfo.getString("qxcXqKjsj");
                    String plwXqKjsj = dataInfo.getString("plwXqKjsj");

                    // Milliseconds from now until the next live time reported by LotteryConstant;
                    // this also sets the timer's length.
                    long currentForliveCounTime = LotteryConstant.getNextSerialLinveLotteryTime() - System.currentTimeMillis();
                    //判断是否可以看直播，时间限制
                    if (isOnLive()) {
                        // When the first window is active only the first label is set; no timer
                        // starts and the second label keeps its previous text.
                        liveCounttimeTextView_qxc.setText(DESHelper.decrypt("") + "直播中");
                    } else {
                        if (isOnLive_plw()) {
                            // If a timer is started below, its ticks rewrite this label soon
                            // after.
                            liveCounttimeTextView_plw.setText(DESHelper.decrypt("") + "直播中");
                        }

                        // A positive remaining time starts a one-second-tick timer stored in the
                        // field, so onPause can cancel it. Zero or less sets both labels to fixed
                        // status text instead.
                        if (currentForliveCounTime > 0) {
                            mliLiveTimeCount = new LiveTimeCount(
                                    currentForliveCounTime, 1000,qxcXqKjsj,plwXqKjsj);
                            mliLiveTimeCount.start();
                        } else {
                            liveCounttimeTextView_qxc.setText(DESHelper.decrypt("") + "进行中");
                            liveCounttimeTextView_plw.setText(DESHelper.decrypt("") + "直播中");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

}
