/*
 * Shows a user's record for one lottery as a table of prediction types. It fetches the data
 * through CommunitySDK.getUserRecord, then appends a grey header row and one row per element of
 * the response's "items" array. Each data row shows the type name, hit rate, streak and yield,
 * coloured by thresholds, and opens UserPredictionRecordDetailActivity when tapped. setActivity,
 * setCurrentUser and setLottery must be called before initWidgets, which reads mUser.id and
 * lottery to start the fetch and uses mActivity as the context for the detail Intent. An optional
 * OnResultListener receives 0 or 1 from scroll-edge events, but only if it is set before
 * initWidgets.
 */
package com.umeng.comm.ui.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.presenter.impl.NullPresenter;
import com.umeng.common.ui.widgets.CustomScrollView;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 用户预测记录Fragment
 */
public class UserPredictionRecordFragment extends BaseFragment<Void, NullPresenter> {

    /**
     * Obtained in initWidgets from CommunityFactory, before the fetch that uses it starts.
     */
    protected CommunitySDK mCommunitySDK;
    /**
     * Used as the context of the Intent that opens the detail screen, so it must be set before a
     * row is tapped.
     */
    protected Activity mActivity = null;
    protected CommUser mUser = null;
    protected String lottery = null;
    /**
     * Rebuilt on each response, with one object holding predictionTypeId and predictionTypeName
     * per element of "items", in the same order.
     */
    protected JSONArray predictionTypeList = null;
    /**
     * Keeps the raw "items" array from the latest response; its elements drive both the type list
     * and the rows.
     */
    protected JSONArray recordList = null;

    protected CustomScrollView scrollView = null;

    public void setActivity(Activity mActivity) {
        this.mActivity = mActivity;
    }

    public void setCurrentUser(CommUser user) {
        mUser = user;
    }

    public void setLottery(String lottery) {
        this.lottery = lottery;
    }

    @Override
    protected int getFragmentLayout() {
        return ResFinder.getLayout("user_prediction_record_info");
    }

    /**
     * Container for the table: the header row is appended first, then one row per record in
     * response order.
     */
    protected LinearLayout userRecordInfoList;

    @Override
    protected void initWidgets() {
        mCommunitySDK = CommunityFactory.getCommSDK(getContext());

        userRecordInfoList = (LinearLayout) findViewById(ResFinder.getId("user_record_info_list"));

        // Starts the asynchronous fetch, which needs mUser to be set already. Rows are added later
        // in the callback, so the scroll view can be looked up afterwards without waiting.
        getUserRecordInfo(lottery, mUser.id);

        scrollView = (CustomScrollView) findViewById(ResFinder.getId("user_record_info_list_scrollView"));

        // Scroll callbacks are wired only if mListener is already set at this point; calling
        // setOnAnimationResultListener later does not attach them.
        if (mListener != null)
            scrollView.setOnScrollChangeListener(new CustomScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollToStart() {
                    View child = scrollView.getChildAt(0);
                    if (child != null) {
                        int childHeight = child.getHeight();

                        // Reports 0 at the top only when the content is taller than the scroll
                        // view, i.e. when it can scroll at all. For example, an 800 px view with
                        // 1200 px of content reports 0, while 600 px of content reports nothing.
                        if (scrollView.getHeight() < childHeight) {
                            mListener.onResult(0);
                        }
                    }
                }

                @Override
                public void onScrollToEnd() {
                    // Reaching the end reports 1, with no height check.
                    mListener.onResult(1);
                }
            });
    }

    private void getUserRecordInfo(String lottery, String fuid) {
        mCommunitySDK.getUserRecord(lottery, fuid, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("", response.toString());

                // When the response check returns true, the response is dropped and no rows are
                // built.
                if (NetworkUtils.handleResponseCheck(response)) {
                    return;
                }

                try {
                    JSONObject userRecord = response.mJsonObject;
                    com.umeng.comm.core.utils.Log.d("getUserRecord", userRecord.toString());

                    // Without an "items" key, neither the header row nor any data row is added.
                    if (userRecord == null || !userRecord.has("items")) {
                        return;
                    }

                    // 添加头部
                    try {
                        // Builds a 120 px horizontal header row with the same column layout as the
                        // data rows, so the labels line up with the values below them.
                        LinearLayout linearLayout = new LinearLayout(getContext());

                        LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);

                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        linearLayout.setLayoutParams(lp1);

                        // 添加content
                        // 方案名称
                        LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
                        // All four columns share lp2, with width 0 and weight 3, so they split the
                        // width left after the fixed 80 px image equally.
                        TextView textView = new TextView(getContext());
                        textView.setTextColor(Color.parseColor("#9B9B9B"));
                        textView.setLayoutParams(lp2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("方案");
                        linearLayout.addView(textView);

                        // 命中率
                        textView = new TextView(getContext());
                        textView.setTextColor(Color.parseColor("#9B9B9B"));
                        textView.setLayoutParams(lp2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("命中率");
                        linearLayout.addView(textView);

                        // 连中
                        textView = new TextView(getContext());
                        textView.setTextColor(Color.parseColor("#9B9B9B"));
                        textView.setLayoutParams(lp2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("连中");
                        linearLayout.addView(textView);

                        // 收益率
                        textView = new TextView(getContext());
                        textView.setTextColor(Color.parseColor("#9B9B9B"));
                        textView.setLayoutParams(lp2);
                        textView.setGravity(Gravity.CENTER);
                        textView.setText("收益率");
                        linearLayout.addView(textView);

                        // 添加图标
                        LinearLayout toDetailLinearLayout = new LinearLayout(getContext());
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        toDetailLinearLayout.setLayoutParams(lp);

                        ImageView toDetailImageView = new ImageView(getContext());
                        LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(80, 40);
                        lpImage.gravity = Gravity.CENTER;
                        toDetailImageView.setLayoutParams(lpImage);
                        // An empty 80x40 image fills the slot that holds the detail arrow in the
                        // data rows, keeping the columns aligned.
                        linearLayout.addView(toDetailImageView);

                        userRecordInfoList.addView(linearLayout);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    predictionTypeList = new JSONArray();
                    // construct prediction type name array
                    recordList = userRecord.getJSONArray("items");
                    for (int i = 0; i < recordList.length(); i++) {
                        // getInt and getString throw when a field is missing. The outer catch then
                        // ends the whole method, so no data rows are added, because the second
                        // loop has not started yet.
                        JSONObject record = (JSONObject) recordList.get(i);

                        JSONObject typeJson = new JSONObject();
                        typeJson.put("predictionTypeId", record.getInt("predictionTypeId"));
                        typeJson.put("predictionTypeName", record.getString("predictionTypeName"));
                        predictionTypeList.put(typeJson);
                    }

                    // Each row's position in "items" is passed as idx and decides the stripe
                    // colour.
                    for (int i = 0; i < recordList.length(); i++) {
                        JSONObject record = (JSONObject) recordList.get(i);

                        addRecordLine(i, record);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void addRecordLine(int idx, JSONObject record) {
        try {
            LinearLayout linearLayout = new LinearLayout(getContext());
            // Each row's view id is set to its predictionTypeId.
            linearLayout.setId(record.getInt("predictionTypeId"));

            LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);

            linearLayout.setOrientation(LinearLayout.HORIZONTAL);
            linearLayout.setLayoutParams(lp1);
            // Even positions get a white background and odd positions keep the default, for
            // example rows 0 and 2 white and row 1 unchanged.
            if (idx % 2 == 0)
                linearLayout.setBackgroundColor(Color.parseColor("#ffffff"));

            // 添加content
            // 方案名称
            LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 3);
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#9B9B9B"));
            textView.setLayoutParams(lp2);
            textView.setGravity(Gravity.CENTER);
            textView.setText(record.getString("predictionTypeName"));
            linearLayout.addView(textView);

            // 命中率
            textView = new TextView(getContext());
            textView.setLayoutParams(lp2);
            textView.setGravity(Gravity.CENTER);
            Integer predictionTrueCount = record.getInt("predictionTrueCount");
            Integer predictionFeedCount = record.getInt("predictionFeedCount");
            // Shows "近N中M", with N as the feed count and M as the hit count. The colour depends
            // only on the hit count: 0 shows a grey "--", 1–2 grey, 3–4 jjzj4, 5–6 jjzj6, 7–8
            // jjzj8, and 9 or more jjzj10.
            textView.setText("近"+predictionFeedCount+"中" + predictionTrueCount);

            if (predictionTrueCount == 0) {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
                textView.setText("--");
            } else if (predictionTrueCount > 2 && predictionTrueCount <= 4) {
                textView.setTextColor(Constants.jjzj4);
            } else if (predictionTrueCount > 4 && predictionTrueCount <= 6) {
                textView.setTextColor(Constants.jjzj6);
            } else if (predictionTrueCount > 6 && predictionTrueCount <= 8) {
                textView.setTextColor(Constants.jjzj8);
            } else if (predictionTrueCount > 8) {
                textView.setTextColor(Constants.jjzj10);
            } else {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
            }
            linearLayout.addView(textView);

            // 连中
            textView = new TextView(getContext());
            textView.setLayoutParams(lp2);
            textView.setGravity(Gravity.CENTER);
            Integer continuity = record.getInt("continuity");
            textView.setText(continuity + "连中");
            // Streaks use the same bands as the hit count. For example, a continuity of 5 shows
            // "5连中" in jjzj6, and 0 is replaced by a grey "--".
            if (continuity == 0) {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
                textView.setText("--");
            } else if (continuity > 2 && continuity <= 4) {
                textView.setTextColor(Constants.jjzj4);
            } else if (continuity > 4 && continuity <= 6) {
                textView.setTextColor(Constants.jjzj6);
            } else if (continuity > 6 && continuity <= 8) {
                textView.setTextColor(Constants.jjzj8);
            } else if (continuity > 8) {
                textView.setTextColor(Constants.jjzj10);
            } else {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
            }
            linearLayout.addView(textView);

            // 收益率
            textView = new TextView(getContext());
            textView.setLayoutParams(lp2);
            textView.setGravity(Gravity.CENTER);
            Double yields = record.getDouble("yields");
            // Converts the yield fraction to a whole percent, rounded half-up. For example, 0.347
            // becomes 34.7 and then "35%". new BigDecimal(double) keeps the double's exact binary
            // value, so values that look like they end in .5 round according to that exact value.
            BigDecimal yieldsRate = new BigDecimal(yields).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP);
            textView.setText(yieldsRate.toString() + "%");
            // A yield of 0% or less shows a grey "--". From 1% to 19% it stays grey, 20–39% uses
            // jjzj4, 40–59% jjzj6, 60–79% jjzj8, and 80% or more jjzj10; for example, 35% falls in
            // jjzj4.
            if (yieldsRate.compareTo(BigDecimal.ZERO) <= 0) {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
                textView.setText("--");
            } else if (yieldsRate.compareTo(new BigDecimal(20)) >= 0 && yieldsRate.compareTo(new BigDecimal(40)) < 0) {
                textView.setTextColor(Constants.jjzj4);
            } else if (yieldsRate.compareTo(new BigDecimal(40)) >= 0 && yieldsRate.compareTo(new BigDecimal(60)) < 0) {
                textView.setTextColor(Constants.jjzj6);
            } else if (yieldsRate.compareTo(new BigDecimal(60)) >= 0 && yieldsRate.compareTo(new BigDecimal(80)) < 0) {
                textView.setTextColor(Constants.jjzj8);
            } else if (yieldsRate.compareTo(new BigDecimal(80)) >= 0) {
                textView.setTextColor(Constants.jjzj10);
            } else {
                textView.setTextColor(Color.parseColor("#9B9B9B"));
            }
            linearLayout.addView(textView);

            // 添加图标
            LinearLayout toDetailLinearLayout = new LinearLayout(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            toDetailLinearLayout.setLayoutParams(lp);

            ImageView toDetailImageView = new ImageView(getContext());
            LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(80, 40);
            lpImage.gravity = Gravity.CENTER;
            toDetailImageView.setLayoutParams(lpImage);

            // The arrow image is taken from ColorQueque under the "umeng_comm_to_datail" name and
            // sits at the end of each row.
            Drawable imageDrawable = ColorQueque.getDrawable("umeng_comm_to_datail");
            toDetailImageView.setImageDrawable(imageDrawable);
            linearLayout.addView(toDetailImageView);

            // The click handler captures this row's record, so each row opens the detail screen
            // for its own prediction type.
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecordDetail(mUser, lottery, record);
                }
            });

            userRecordInfoList.addView(linearLayout);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showRecordDetail(CommUser mUser, String lottery, JSONObject record) {
        try {
            // Passes the user under "user", the lottery under Constants.TAG_LOTTERY and the row's
            // predictionTypeId under Constants.TAG_PREDICTION_TYPE_ID. An exception while building
            // the Intent is printed and no screen is opened.
            Intent intent = new Intent(mActivity, UserPredictionRecordDetailActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra(Constants.TAG_LOTTERY, lottery);
            intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, record.getInt("predictionTypeId"));

            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Null by default. When it stays null, initWidgets attaches no scroll callbacks at all.
     */
    private Listeners.OnResultListener mListener = null;

    public void setOnAnimationResultListener(Listeners.OnResultListener listener) {
        mListener = listener;
    }
}
