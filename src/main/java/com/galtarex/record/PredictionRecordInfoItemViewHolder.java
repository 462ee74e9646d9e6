/*
 * Renders one prediction-type row: the type name, hits out of recent feeds, the current run of
 * consecutive hits, and the yield as a percentage, each colored by band. Clicking the row opens
 * UserPredictionRecordDetailActivity for that type. The adapter calls setPosition, then setItem,
 * which binds at once; the position picks the alternating background.
 */
package com.galtarex.record;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.math.BigDecimal;

import org.json.JSONObject;

public class PredictionRecordInfoItemViewHolder extends ViewHolder {
    CommUser mUser = null;
    String lottery = null;
    protected JSONObject mRecordItem;
    public LinearLayout serialTypeRecordLine;
    public TextView predictionTypeName,predictionTrueCount,predictionTrueContinuity,predictionYields;

    /**
     * Starts at 0, so a holder bound without setPosition gets the even-row background.
     */
    Integer position = 0;

    public PredictionRecordInfoItemViewHolder(CommUser mUser, String lottery) {
        this.mUser = mUser;
        this.lottery = lottery;
    }

    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("prediction_record_info_lv_item");
    }

    @Override
    protected void initWidgets() {
        serialTypeRecordLine = (LinearLayout) findViewById(ResFinder.getId("serial_type_record_line"));
        predictionTypeName = (TextView) findViewById(ResFinder.getId("prediction_type_name"));
        predictionTrueCount = (TextView) findViewById(ResFinder.getId("prediction_true_count"));
        predictionTrueContinuity = (TextView) findViewById(ResFinder.getId("prediction_true_continuity"));
        predictionYields = (TextView) findViewById(ResFinder.getId("prediction_yields"));
    }

    public void setItem(JSONObject item) {
        mRecordItem = item;
        bindJSONObjectData();
    }
    private void bindJSONObjectData() {
        // A missing or non-numeric key throws here, and the rest of the row, including the click
        // listener, is skipped for that bind.
        try {
            // Even positions use the first theme background and odd positions the second, striping
            // the list.
            if(position % 2 == 0) {
                serialTypeRecordLine.setBackgroundColor(Constants.getBgColorByTheme1());
            } else {
                serialTypeRecordLine.setBackgroundColor(Constants.getBgColorByTheme2());
            }
            predictionTypeName.setTextColor(Constants.getTextColorByTheme());
            predictionTypeName.setText(mRecordItem.getString("predictionTypeName"));

            // The text is built first and replaced by "--" for zero hits. Example: 10 feeds with 6
            // hits shows "近10中6" in the jjzj6 color. The bands are 3–4, 5–6, 7–8 and 9 or more;
            // 1–2 and negative counts fall to grey.
            Integer trueCount = mRecordItem.getInt("predictionTrueCount");
            Integer feedCount = mRecordItem.getInt("predictionFeedCount");
            predictionTrueCount.setText("近" + feedCount + "中" + trueCount);
            if(trueCount == 0) {
                predictionTrueCount.setTextColor(Color.parseColor("#9B9B9B"));
                predictionTrueCount.setText("--");
            } else if(trueCount > 2 && trueCount <= 4) {
                predictionTrueCount.setTextColor(Constants.jjzj4);
            } else if(trueCount > 4 && trueCount <= 6) {
                predictionTrueCount.setTextColor(Constants.jjzj6);
            } else if(trueCount > 6 && trueCount <= 8) {
                predictionTrueCount.setTextColor(Constants.jjzj8);
            } else if(trueCount > 8) {
                predictionTrueCount.setTextColor(Constants.jjzj10);
            } else {
                predictionTrueCount.setTextColor(Color.parseColor("#9B9B9B"));
            }

            // Uses the same bands as the hit count: zero shows "--", 1–2 stays grey, and 9 or more
            // uses jjzj10.
            Integer continuity = mRecordItem.getInt("continuity");
            predictionTrueContinuity.setText(continuity + "连中");
            if(continuity == 0) {
                predictionTrueContinuity.setTextColor(Color.parseColor("#9B9B9B"));
                predictionTrueContinuity.setText("--");
            } else if(continuity > 2 && continuity <= 4) {
                predictionTrueContinuity.setTextColor(Constants.jjzj4);
            } else if(continuity > 4 && continuity <= 6) {
                predictionTrueContinuity.setTextColor(Constants.jjzj6);
            } else if(continuity> 6 && continuity <= 8) {
                predictionTrueContinuity.setTextColor(Constants.jjzj8);
            } else if(continuity > 8) {
                predictionTrueContinuity.setTextColor(Constants.jjzj10);
            } else {
                predictionTrueContinuity.setTextColor(Color.parseColor("#9B9B9B"));
            }

            // The yield is a fraction turned into a whole percent, rounding half up. Example:
            // 0.375 becomes 37.5, then 38, shown as "38%" in the 20–39 jjzj4 band. Zero or below
            // shows "--", and 1–19 stays grey.
            Double yields0 = mRecordItem.getDouble("yields");
            BigDecimal yields = (new BigDecimal(yields0)).multiply(new BigDecimal(100)).setScale(0, BigDecimal.ROUND_HALF_UP);
            predictionYields.setText(yields.toString() + "%");
            if(yields.compareTo(BigDecimal.ZERO) <= 0) {
                predictionYields.setTextColor(Color.parseColor("#9B9B9B"));
                predictionYields.setText("--");
            } else if(yields.compareTo(new BigDecimal(20)) >= 0 && yields.compareTo(new BigDecimal(40))< 0) {
                predictionYields.setTextColor(Constants.jjzj4);
            } else if(yields.compareTo(new BigDecimal(40)) >= 0 && yields.compareTo(new BigDecimal(60))< 0) {
                predictionYields.setTextColor(Constants.jjzj6);
            } else if(yields.compareTo(new BigDecimal(60)) >= 0 && yields.compareTo(new BigDecimal(80))< 0) {
                predictionYields.setTextColor(Constants.jjzj8);
            } else if(yields.compareTo(new BigDecimal(80)) >= 0) {
                predictionYields.setTextColor(Constants.jjzj10);
            } else {
                predictionYields.setTextColor(Color.parseColor("#9B9B9B"));
            }

            // The listener reads mRecordItem when clicked, so it always uses the item this reused
            // holder was last bound to.
            serialTypeRecordLine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showRecordDetail(mUser, lottery, mRecordItem);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Passes the user, lottery and the row's predictionTypeId. If the row has no integer
     * predictionTypeId, the exception is printed and no activity is started.
     */
    private void showRecordDetail(CommUser mUser, String lottery, JSONObject record) {

        try {
            Intent intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
            intent.putExtra("user", mUser);
            intent.putExtra(Constants.TAG_LOTTERY, lottery);
            intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, record.getInt("predictionTypeId"));
            mContext.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
