/*
 * Builds the discovery screen from two JSON link lists cached in shared preferences: a grid of up
 * to eight icon slots read from "discMiddleLinkConfig", and a vertical list of rows read from
 * "discLinkConfig". Both lists are rebuilt on every onResume and whenever initData runs, which the
 * two local broadcast receivers trigger on login success and on config reload. Each entry's click
 * handler picks how to open the entry's url from its "extra" or "showType" field, and may append
 * client, app id and logged-in user id parameters first. When the grid config is empty, the stored
 * config version is reset and a refetch request is broadcast instead of drawing the grid.
 */
package com.miroren.zhushou.ui.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.miroren.zhushou.constant.AppConfig;
import com.miroren.zhushou.sdk.AccountApi;
import com.miroren.zhushou.sdk.impl.AccountApiImpl;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.main.activity.AgentWebActivity;
import com.miroren.zhushou.utils.BrowserUtils;
import com.miroren.zhushou.utils.DensityUtils;
import com.miroren.zhushou.utils.ResourceUtils;
import com.jaydenxiao.common.base.BaseFragment;
import com.jaydenxiao.common.commonutils.ImageLoaderUtils;
import com.jaydenxiao.common.commonutils.SPUtils;

public class DiscoveryMainFragment extends BaseFragment {

    /**
     * Keys read from each link entry; showType drives the grid's click routing, extra drives the
     * list's routing and the grid's user id step.
     */
    private static final String KEY_SHOW_TYPE = "showType";
    private static final String KEY_EXTRA = "extra";
    private static final String KEY_URL = "url";

    /**
     * The grid's container and its four rows; loadMiddleLinks shows only as many rows as the link
     * count needs.
     */
    @BindView(R.id.video_found_pz_layoutAll) LinearLayout video_found_pz_layoutAll;
    @BindView(R.id.video_found_pz_layout1) LinearLayout video_found_pz_layout1;
    @BindView(R.id.video_found_pz_layout2) LinearLayout video_found_pz_layout2;
    @BindView(R.id.video_found_pz_layout3) LinearLayout video_found_pz_layout3;
    @BindView(R.id.video_found_pz_layout4) LinearLayout video_found_pz_layout4;

    @BindView(R.id.config_link_layout) LinearLayout configLinkLayout;

    /**
     * Loaded in initData and played on every grid and list click, so clicks rely on initData
     * having run first.
     */
    Animation clickAnimation;

    /**
     * One entry per grid slot, where slot n (1 to 8) sits at index n - 1 and is found by resource
     * name; the arrays are refilled on each loadMiddleLinks call.
     */
    protected LinearLayout itemLayouts[] = new LinearLayout[8];
    protected ImageView itemIcons[] = new ImageView[8];
    protected TextView itemNames[] = new TextView[8];
    /**
     * Number of grid slots bound to links: the list size, capped at 7 when slot 8 is taken by the
     * "more" entry.
     */
    private int itemCount = 0;

    protected AccountApi zhushouSdk;

    /**
     * Rebuilds the content after a "community.login.success" broadcast, so links that add the user
     * id pick up the new login.
     */
    private BroadcastReceiver loginReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };
    /**
     * Rebuilds the content after a "reload.config.success" broadcast, when new link configs have
     * been stored.
     */
    private BroadcastReceiver reloadReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            initData();
        }
    };

    /**
     * One-pixel-high full-width strip in the container background colour, placed after each row of
     * the config list.
     */
    private View createDivider() {
        LinearLayout dividerView = new LinearLayout(getContext());
        dividerView.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1));
        dividerView.setBackground(getResources().getDrawable(R.color.container_background));
        return dividerView;
    }

    /**
     * Called from onCreate and paired with the two unregister calls in onDestroy, so the receivers
     * live as long as the fragment instance.
     */
    private void registerReceivers() {
        IntentFilter loginSuccessFilter = new IntentFilter();
        loginSuccessFilter.addAction("community.login.success");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(loginReceiver, loginSuccessFilter);

        IntentFilter reloadFilter = new IntentFilter();
        reloadFilter.addAction("reload.config.success");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(reloadReceiver, reloadFilter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fra_discovery_main;
    }

    @Override
    public void initListeners() {
    }

    @Override
    protected void initData() {
        // Reloaded here so a broadcast-driven reload also refreshes the animation before the click
        // handlers use it.
        clickAnimation = AnimationUtils.loadAnimation(getContext(), R.anim.alpha_button);

        loadMiddleLinks();

        loadLinkConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        registerReceivers();

        zhushouSdk = AccountApiImpl.getInstance(getContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Without these, the local broadcast manager would keep calling initData on a destroyed
        // fragment.
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(loginReceiver);
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(reloadReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume so configs saved while the screen was hidden appear without a
        // broadcast.
        loadMiddleLinks();

        loadLinkConfig();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Builds one clickable row for the config list: a 30dp round badge showing the entry's "short"
     * text, then its "name", inside a vertically centred horizontal layout. The click handler
     * closes over the entry and decides at click time how to open its url.
     */
    private View createLinkItem(final JSONObject item) {
        LinearLayout layout = new LinearLayout(getContext());
        layout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT));
        layout.setBackground(getResources().getDrawable(R.drawable.gaolat_common_bt));
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        // 10dp top and bottom padding sets the row height around the 30dp badge.
        layout.setPadding(0, DensityUtils.dp2px(getContext(), 10),
                0, DensityUtils.dp2px(getContext(), 10));

        LinearLayout subLayout = new LinearLayout(getContext());
        subLayout.setLayoutParams(new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        subLayout.setBackground(getResources().getDrawable(R.drawable.gaolat_common_bt));
        subLayout.setGravity(Gravity.CENTER_VERTICAL);
        subLayout.setOrientation(LinearLayout.HORIZONTAL);

        // Round badge with the short label
        TextView iconView = new TextView(getContext());
        RelativeLayout.LayoutParams iconLayoutParams = new RelativeLayout.LayoutParams(
                DensityUtils.dp2px(getContext(), 30),
                DensityUtils.dp2px(getContext(), 30));

        iconLayoutParams.setMargins(DensityUtils.dp2px(getContext(), 20),
                0, 0, 0);
        iconView.setLayoutParams(iconLayoutParams);
        iconView.setBackground(getResources().getDrawable(R.drawable.red_ico_circle_bg));
        iconView.setGravity(Gravity.CENTER);
        iconView.setTextColor(Color.RED);
        iconView.setTextSize(18);
        iconView.setText(item.getString("short"));
        subLayout.addView(iconView);

        // Link name
        TextView nameView = new TextView(getContext());
        RelativeLayout.LayoutParams nameLayoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        nameLayoutParams.setMargins(DensityUtils.dp2px(getContext(), 20),
                0, 0, 0);
        nameView.setLayoutParams(nameLayoutParams);
        nameView.setGravity(Gravity.CENTER_VERTICAL);
        nameView.setTextColor(Color.BLACK);
        nameView.setTextSize(16);
        nameView.setText(item.getString("name"));
        subLayout.addView(nameView);


        layout.addView(subLayout);

        layout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A try block wraps the routing, so a missing url (fastjson returns null, and
                // contains then throws) or an unhandled intent only prints a stack trace.
                v.startAnimation(clickAnimation);
                try {
                    // This prefix test is evaluated first, so any extra value beginning with
                    // "outside" opens the url through a system ACTION_VIEW intent before the later
                    // exact-match branches are checked.
                    if (item.containsKey(KEY_EXTRA) && item.getString(KEY_EXTRA).startsWith("outside")) {
                        Uri uri = Uri.parse(item.getString(KEY_URL));
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        startActivity(intent);
                    } else if (item.containsKey(KEY_EXTRA) && "sendUserInfo".equals(item.getString(KEY_EXTRA))) {
                        String url = item.getString(KEY_URL);
                        if (url.contains("?")) {
                            url = url + "&client=app&appId=" + AppConfig.APP_ID;
                        } else {
                            url = url + "?client=app&appId=" + AppConfig.APP_ID;
                        }
                        // The user id is added only when the "isLogin" flag is set.
                        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
                            url = url + "&userId="
                                    + SPUtils.getSharedStringData(getContext(), "loginUserId");
                        }
                        Intent intent = new Intent(getContext(), AgentWebActivity.class);
                        intent.putExtra("url", url);

                        // Records the url in a shared static field before launching the in-app web
                        // page.
                        AppConfig.currentWebUrl = url;

                        startActivity(intent);
                    } else if (item.containsKey(KEY_EXTRA) && "sendUserInfoOutsideWeb".equals(item.getString(KEY_EXTRA))) {
                        String url = item.getString(KEY_URL);
                        if (url.contains("?")) {
                            url = url + "&client=app&appId=" + AppConfig.APP_ID;
                        } else {
                            url = url + "?client=app&appId=" + AppConfig.APP_ID;
                        }
                        if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
                            url = url + "&userId="
                                    + SPUtils.getSharedStringData(getContext(), "loginUserId");
                        }
                        // Same url building as the sendUserInfo branch, but the result is opened
                        // through BrowserUtils rather than AgentWebActivity.
                        BrowserUtils.openBrowser(getContext(), url);
                    } else if (item.containsKey(KEY_EXTRA) && "outsideWeb".equals(item.getString(KEY_EXTRA))) {
                        String url = item.getString(KEY_URL);
                        BrowserUtils.openBrowser(getContext(), url);
                    } else {
                        // Any entry with no extra, or an unmatched one, opens its url unchanged in
                        // AgentWebActivity, with no client, app id or user id parameters added.
                        Intent intent = new Intent(getContext(), AgentWebActivity.class);
                        intent.putExtra("url", item.getString(KEY_URL));
                        AppConfig.currentWebUrl = item.getString(KEY_URL);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        return layout;
    }

    /**
     * Rebuilds the config list from the "discLinkConfig" JSON array, one row plus one divider per
     * entry. A missing or empty value returns before anything is cleared, so the rows already
     * shown stay.
     */
    private void loadLinkConfig() {
        String discoveryLinkConfig = SPUtils.getSharedStringData(getContext(), "discLinkConfig", null);
        if(TextUtils.isEmpty(discoveryLinkConfig)) {
            return;
        }

        try {
            // Cleared first so repeated calls from onResume and the receivers replace the rows
            // instead of adding duplicates; if parsing fails after this, the list is left empty or
            // partly filled.
            configLinkLayout.removeAllViews();

            JSONArray discoveryLinkArray = JSON.parseArray(discoveryLinkConfig);
            for (int i = 0; i < discoveryLinkArray.size(); i++) {
                JSONObject discoveryLink = discoveryLinkArray.getJSONObject(i);
                configLinkLayout.addView(createLinkItem(discoveryLink));
                configLinkLayout.addView(createDivider());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the grid from the "discMiddleLinkConfig" JSON array: sets how many rows are visible,
     * then binds a name, an icon image and a click handler to each used slot, found by resource
     * name with the slot number appended.
     */
    public void loadMiddleLinks() {
        try {
            String discoveryLinkConfig = SPUtils.getSharedStringData(getContext(), "discMiddleLinkConfig");
            if( TextUtils.isEmpty(discoveryLinkConfig) ) {
                // No cached config: reset the version and ask for the config to be fetched again
                SPUtils.setSharedStringData(getContext(), "configVersion", "0");

                // Other code listening for "refetchConfig" is expected to fetch and store the
                // config; the reload broadcast then calls back into initData.
                Intent refetchIntent = new Intent();
                refetchIntent.setAction("refetchConfig");
                LocalBroadcastManager.getInstance(getContext()).sendBroadcast(refetchIntent);

                // With no config the whole grid is hidden.
                video_found_pz_layoutAll.setVisibility(View.GONE);
                return;
            }
            JSONArray discoveryLinkArray;
            discoveryLinkArray = JSON.parseArray(discoveryLinkConfig);

            // Example: 10 links set itemCount to 7, so links 1 to 7 fill slots 1 to 7 and slot 8
            // shows the "more" text and icon; 5 links set itemCount to 5 and slot 8 is left as it
            // was.
            if (discoveryLinkArray.size() > 7) {
                // The eighth slot becomes the "more" entry
                itemCount = 7;
                // Slot views are looked up by name rather than by generated id, so the layout must
                // define ids ending in 1 to 8.
                itemIcons[7] = this.rootView.findViewById(ResourceUtils.getViewId("video_found_pz_icon8"));
                itemNames[7] = this.rootView.findViewById(ResourceUtils.getViewId("video_found_pz_name8"));
                itemNames[7].setText("\u66f4\u591a");
                itemIcons[7].setImageDrawable(getResources().getDrawable(R.drawable.found_more));

                itemLayouts[7] = this.rootView.findViewById(ResourceUtils.getViewId("video_found_pz8"));
                itemLayouts[7].setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });
            } else {
                itemCount = discoveryLinkArray.size();
            }
            // Rows appear in steps: 1 link shows row 1, 2 or 3 show rows 1 to 2, 4 or 5 show rows
            // 1 to 3, and 6 or more show all four.
            if (discoveryLinkArray.size() > 0) {
                video_found_pz_layoutAll.setVisibility(View.VISIBLE);
                if (discoveryLinkArray.size() < 2) {
                    video_found_pz_layout1.setVisibility(View.VISIBLE);
                    video_found_pz_layout2.setVisibility(View.GONE);
                    video_found_pz_layout3.setVisibility(View.GONE);
                    video_found_pz_layout4.setVisibility(View.GONE);
                } else if (discoveryLinkArray.size() < 4) {
                    video_found_pz_layout1.setVisibility(View.VISIBLE);
                    video_found_pz_layout2.setVisibility(View.VISIBLE);
                    video_found_pz_layout3.setVisibility(View.GONE);
                    video_found_pz_layout4.setVisibility(View.GONE);
                } else if (discoveryLinkArray.size() < 6) {
                    video_found_pz_layout1.setVisibility(View.VISIBLE);
                    video_found_pz_layout2.setVisibility(View.VISIBLE);
                    video_found_pz_layout3.setVisibility(View.VISIBLE);
                    video_found_pz_layout4.setVisibility(View.GONE);
                } else {
                    video_found_pz_layout1.setVisibility(View.VISIBLE);
                    video_found_pz_layout2.setVisibility(View.VISIBLE);
                    video_found_pz_layout3.setVisibility(View.VISIBLE);
                    video_found_pz_layout4.setVisibility(View.VISIBLE);
                }
            } else {
                video_found_pz_layoutAll.setVisibility(View.GONE);
            }

            // Slot numbers start at 1 to match the view name suffixes, while the JSON array and
            // the slot arrays use i - 1.
            for (int i = 1; i <= itemCount; i++) {
                final JSONObject item = discoveryLinkArray.getJSONObject(i - 1);
                itemIcons[i - 1] = this.rootView.findViewById(ResourceUtils.getViewId("video_found_pz_icon" + i));
                itemNames[i - 1] = this.rootView.findViewById(ResourceUtils.getViewId("video_found_pz_name" + i));

                itemNames[i - 1].setText(item.getString("name"));

                String iconUrl = item.getString("iconUrl");
                // The icon image is loaded from the entry's "iconUrl".
                ImageLoaderUtils.display(getContext(), itemIcons[i - 1], iconUrl);
                itemLayouts[i - 1] = this.rootView.findViewById(ResourceUtils.getViewId("video_found_pz" + i));
                itemLayouts[i - 1].setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        v.startAnimation(clickAnimation);
                        try {
                            final String url = item.getString(KEY_URL);
                            final String postfix = "&client=app&appId=" + AppConfig.APP_ID;
                            String targetUrl = url.contains("?") ? url + postfix : url + "?client=app&appId=" + AppConfig.APP_ID;
                            // The user id is added only for entries whose extra is "sendUserInfo"
                            // and only while "isLogin" is set.
                            if (item.containsKey(KEY_EXTRA) && "sendUserInfo".equals(item.getString(KEY_EXTRA))) {
                                if (SPUtils.getSharedBooleanData(getContext(), "isLogin")) {
                                    targetUrl = targetUrl + "&userId=" + SPUtils.getSharedStringData(getContext(), "loginUserId");
                                }
                            }
                            // showType picks the target: "inAppActivity" uses a system ACTION_VIEW
                            // intent, "inAppWeb" uses AgentWebActivity, "outApp" uses
                            // BrowserUtils; all three use the built url.
                            if (item.containsKey(KEY_SHOW_TYPE) && "inAppActivity".equals(item.getString(KEY_SHOW_TYPE))) {
                                Uri uri = Uri.parse(targetUrl);
                                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                                startActivity(intent);
                            } else if (item.containsKey(KEY_SHOW_TYPE) && "inAppWeb".equals(item.getString(KEY_SHOW_TYPE))) {
                                Intent intent = new Intent(getContext(), AgentWebActivity.class);
                                intent.putExtra("url", targetUrl);
                                AppConfig.currentWebUrl = targetUrl;
                                startActivity(intent);
                            } else if (item.containsKey(KEY_SHOW_TYPE) && "outApp".equals(item.getString(KEY_SHOW_TYPE))) {
                                BrowserUtils.openBrowser(getContext(), targetUrl);
                            } else {
                                // An unmatched or missing showType opens the raw url without the
                                // added parameters.
                                Intent intent = new Intent(getContext(), AgentWebActivity.class);
                                intent.putExtra("url", item.getString(KEY_URL));
                                AppConfig.currentWebUrl = item.getString(KEY_URL);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            }
            new StringBuilder().append("discMiddleLinkConfig:").append(discoveryLinkArray.toString());
        } catch (Exception e) {
            // Parse or view lookup failures only print a stack trace, leaving the grid as it was
            // drawn up to that point.
            e.printStackTrace();
        }
    }

}
