/*
 * Builds and posts a prediction feed for the next draw. onCreate starts two independent fetches,
 * one for the draw's serial and one for the lottery's prediction types, and each fills the screen
 * when it returns. Each type becomes a row with an input tagged by its type id. The save button
 * turns the filled inputs into the plan held in mRichContent. The post button puts the text,
 * lottery, serial and that plan into a FeedItem for the presenter, which answers through the
 * MvpPostFeedActivityView methods.
 */
package com.umeng.comm.ui.activities;

import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.LocationItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.SimpleResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.presenter.impl.PredictionFeedPostPresenter;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.dialogs.CustomToast;
import com.umeng.common.ui.mvpview.MvpPostFeedActivityView;
import com.umeng.common.ui.util.ContentChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts a prediction for the next draw of the current lottery: one entry per prediction type of
 * the lottery, saved as the plan, and an optional text.
 */
public class PredictionPostFeedActivity extends BaseFragmentActivity implements MvpPostFeedActivityView,
        View.OnClickListener {

    private PredictionFeedPostPresenter mPresenter;
    private CommunitySDK mCommunitySDK;
    private String mLottery;
    /**
     * Stays "" until the serial fetch succeeds, so a post made before that sends an empty serial.
     */
    private String mSerial = "";
    /**
     * Holds the plan from the last save, or "" if the user never saved.
     */
    private String mRichContent = "";
    private TextView mSerialView;
    private TextView mLocationView;
    private View mPostButton;
    private EditText mTextEdit;
    private LinearLayout mTypeLayout;
    /**
     * One input per prediction type, in the same order as the rows in mTypeLayout.
     */
    private final List<EditText> mTypeEdits = new ArrayList<EditText>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("prediction_post_feed_layout"));
        mCommunitySDK = CommunityFactory.getCommSDK(this);
        // An empty LOTTERY falls back to LOTTERY1.
        mLottery = TextUtils.isEmpty(Constants.LOTTERY) ? Constants.LOTTERY1 : Constants.LOTTERY;
        findViewById(ResFinder.getId("umeng_comm_title_back_btn")).setOnClickListener(this);
        mPostButton = findViewById(ResFinder.getId("umeng_comm_post_ok_btn"));
        mPostButton.setOnClickListener(this);
        findViewById(ResFinder.getId("prediction_post_save_btn")).setOnClickListener(this);
        mSerialView = (TextView) findViewById(ResFinder.getId("prediction_post_serial_tv"));
        mLocationView = (TextView) findViewById(ResFinder.getId("umeng_comm_location_text"));
        mTextEdit = (EditText) findViewById(ResFinder.getId("umeng_comm_post_msg_edittext"));
        mTypeLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_post_type_layout"));
        mPresenter = new PredictionFeedPostPresenter(this, new ContentChecker());
        mPresenter.attach(this);
        // The two loads run independently and may finish in either order.
        loadNextSerial();
        loadPredictionTypes();
    }

    private void loadNextSerial() {
        mCommunitySDK.getNextSerial(mLottery, new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                if (NetworkUtils.handleResponseAll(response)) {
                    return;
                }
                // A missing serial gives "", so the label shows "第期".
                mSerial = response.mJsonObject.optString("serial");
                mSerialView.setText("第" + mSerial + "期");
            }
        });
    }

    /**
     * The prediction types of the lottery: from the settings loaded at the start, else from the
     * server.
     */
    private void loadPredictionTypes() {
        // For lottery "L" the key is "predictionSetting,lottery:L". The same key is read from the
        // cached settings and from the server reply.
        final String key = "predictionSetting,lottery:" + mLottery;
        // Cached settings win; a null cache or a missing key falls through to the server.
        JSONArray types = Constants.PREDICTIONSETTINGLIST == null ? null : Constants.PREDICTIONSETTINGLIST.optJSONArray(key);
        if (types != null) {
            showPredictionTypes(types);
            return;
        }
        mCommunitySDK.getPredictionSetting(0, new Listeners.SimpleFetchListener<SimpleResponse>() {
            @Override
            public void onComplete(SimpleResponse response) {
                // If the reply also lacks the key, no rows are shown.
                if (!NetworkUtils.handleResponseAll(response) && response.mJsonObject.optJSONArray(key) != null) {
                    showPredictionTypes(response.mJsonObject.optJSONArray(key));
                }
            }
        });
    }

    private void showPredictionTypes(JSONArray types) {
        // Both are cleared together, so rows and inputs stay in step if the types are shown again.
        mTypeLayout.removeAllViews();
        mTypeEdits.clear();
        for (int i = 0; i < types.length(); i++) {
            JSONObject type = types.optJSONObject(i);
            LinearLayout row = new LinearLayout(this);
            TextView name = new TextView(this);
            name.setText(type.optString("name"));
            // Zero widths with weights 1 and 2 give the name a third of the row and the input two
            // thirds.
            row.addView(name, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            EditText edit = new EditText(this);
            // The type id rides on the input as an Integer and goes into the plan in savePlan; a
            // missing id becomes 0.
            edit.setTag(type.optInt("predictionTypeId"));
            edit.setHint("号码");
            row.addView(edit, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2));
            mTypeLayout.addView(row);
            mTypeEdits.add(edit);
        }
    }

    /**
     * Keeps the filled entries as the plan: [{"predictionTypeId": id, "string": numbers}, ...].
     */
    private void savePlan() {
        JSONArray plan = new JSONArray();
        try {
            for (EditText edit : mTypeEdits) {
                String numbers = edit.getText().toString().trim();
                // Blank inputs are skipped: rows holding "1 2", "" and "7" give a plan of two
                // entries.
                if (!numbers.isEmpty()) {
                    plan.put(new JSONObject().put("predictionTypeId", edit.getTag()).put("string", numbers));
                }
            }
        } catch (JSONException e) {
            // On a JSON error, the previous plan stays and no message is shown.
            return;
        }
        // An all-blank save still replaces the plan with "[]" and prompts for numbers.
        mRichContent = plan.toString();
        CustomToast.showTopicDefaultMsg(this, plan.length() == 0 ? "请填写预测号码" : "方案已保存");
    }

    private void postFeed() {
        FeedItem feed = new FeedItem();
        feed.text = mTextEdit.getText().toString();
        feed.lottery = mLottery;
        feed.serial = mSerial;
        // postFeed does not call savePlan, so the feed carries the plan from the last save, not
        // what the inputs show now.
        feed.rich_content = mRichContent;
        // The creator is set only when a logged-in user object exists.
        if (CommConfig.getConfig().loginedUser != null) {
            feed.creator = CommConfig.getConfig().loginedUser;
        }
        // Disabled until the presenter answers, so a second tap cannot post twice. canNotPostFeed
        // or a failed postFeedComplete enables it again.
        mPostButton.setEnabled(false);
        mPresenter.postNewPredictionFeed(feed);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ResFinder.getId("umeng_comm_title_back_btn")) {
            // The presenter is told of the back press before the screen closes.
            mPresenter.handleBackKeyPressed();
            finish();
        } else if (id == ResFinder.getId("prediction_post_save_btn")) {
            savePlan();
        } else if (id == ResFinder.getId("umeng_comm_post_ok_btn")) {
            postFeed();
        }
    }

    @Override
    public void canNotPostFeed() {
        mPostButton.setEnabled(true);
    }

    @Override
    public void startPostFeed() {
        // The screen closes as soon as the presenter reports that posting has started.
        finish();
    }

    @Override
    public void postFeedComplete(boolean isSuccess) {
        // Success keeps the button disabled; failure enables it for another try.
        mPostButton.setEnabled(!isSuccess);
    }

    @Override
    public void changeLocLayoutState(Location location, List<LocationItem> locationItems) {
        // With no places the label is hidden; otherwise it shows the first place's name.
        if (locationItems == null || locationItems.isEmpty()) {
            mLocationView.setVisibility(View.GONE);
        } else {
            mLocationView.setVisibility(View.VISIBLE);
            mLocationView.setText(locationItems.get(0).name);
        }
    }

    @Override
    public void clearState() {
        mTextEdit.setText("");
    }

    @Override
    protected void onDestroy() {
        // The presenter is detached before the rest of the teardown runs.
        mPresenter.detach();
        super.onDestroy();
    }
}
