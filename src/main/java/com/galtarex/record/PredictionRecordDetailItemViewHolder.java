/*
 * Binds one prediction record JSONObject to a list row. setItem stores the record and calls
 * bindJSONObjectData. That method chooses between a plain message row and a record row, then fills
 * the serial, lottery number, draw date and validation mark. The prediction content takes one of
 * three forms: a placeholder for an unpublished prediction, a paid entry whose price opens
 * PredictionFeedBuyActivity, or a free entry with bought or monthly badges. The content markup in
 * numStr is parsed by ReadxmlByDom into a title and a text with style ranges, and makeformatString
 * turns those ranges into emphasised spans. Every branch sets its views' visibility and the title
 * colour is restored first, so a reused holder keeps nothing from its previous record.
 */
package com.galtarex.record;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.util.ReadxmlByDom;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionRecordDetailItemViewHolder extends ViewHolder {
    public TextView predictionRecordDetailSerial;
    public TextView predictionRecordDetailKjhm;
    public TextView predictionRecordDetailKjrq;
    public TextView predictionValidateResult;
    public TextView predictionThePaidFeedMoney;
    public ImageView predictionIsVip;
    public ImageView predictionIsBuy;
    public TextView predictionTypeName;
    public TextView predictionTypeContent;
    public RelativeLayout predictionContentYes;
    public RelativeLayout predictionContentNo;
    public RelativeLayout predictionContentYst;
    public RelativeLayout predictionRecordInfo;
    public RelativeLayout showMinSerialMessageLayout;
    public TextView showMinSerialMessage;

    /**
     * 原始的JSONObject对象
     */
    protected JSONObject mRecordItem;

    @Override
    protected int getItemLayout() {
        return ResFinder.getLayout("prediction_record_lv_item");
    }

    @Override
    protected void initWidgets() {
        // All views are found by resource name through ResFinder, inside the layout named in
        // getItemLayout.
        predictionRecordDetailSerial = (TextView)findViewById(ResFinder.getId("prediction_record_detail_serial"));
        predictionRecordDetailKjhm = (TextView)findViewById(ResFinder.getId("prediction_record_detail_kjhm"));
        predictionRecordDetailKjrq = (TextView)findViewById(ResFinder.getId("prediction_record_detail_kjrq"));
        predictionValidateResult = (TextView)findViewById(ResFinder.getId("prediction_validate_result"));
        predictionTypeName = (TextView)findViewById(ResFinder.getId("prediction_type_name"));
        predictionTypeContent = (TextView)findViewById(ResFinder.getId("prediction_type_content"));
        predictionContentYes = (RelativeLayout)findViewById(ResFinder.getId("prediction_type"));
        predictionContentNo = (RelativeLayout)findViewById(ResFinder.getId("prediction_wfb"));
        predictionContentYst = (RelativeLayout)findViewById(ResFinder.getId("prediction_yst"));
        predictionThePaidFeedMoney = (TextView)findViewById(ResFinder.getId("prediction_thePaidFeedMoney"));
        predictionIsVip = (ImageView)findViewById(ResFinder.getId("prediction_is_vip"));
        predictionIsBuy = (ImageView)findViewById(ResFinder.getId("prediction_is_buy"));
        predictionRecordInfo = (RelativeLayout)findViewById(ResFinder.getId("prediction_record_info"));
        showMinSerialMessageLayout = (RelativeLayout)findViewById(ResFinder.getId("show_min_serial_message_layout"));
        showMinSerialMessage = (TextView) findViewById(ResFinder.getId("show_min_serial_message"));

    }

    /**
     * Binding happens at once, so the widgets from initWidgets must already be looked up.
     */
    public void setItem(JSONObject recordItem) {
        mRecordItem = recordItem;

        bindJSONObjectData();
    }

    /**
     * Display the data from the {@link JSONObject}
     */
    private void bindJSONObjectData() {
        // The whole bind sits in one try block. A missing or mistyped key, such as serial or
        // charge_fee, throws at that point and ends binding there, so views after it keep the
        // values they last had.
        try {
            // A record whose id equals this marker is shown as a single text line taken from its
            // text key. Records without an id go to the normal branch.
            if(mRecordItem.has("id") && "show_min_serial_message".equals(mRecordItem.getString("id"))) {
                showMinSerialMessageLayout.setVisibility(View.VISIBLE);
                predictionRecordInfo.setVisibility(View.GONE);

                showMinSerialMessage.setText(mRecordItem.getString("text"));
            }else {
                showMinSerialMessageLayout.setVisibility(View.GONE);
                predictionRecordInfo.setVisibility(View.VISIBLE);
                // lottery serial
                predictionRecordDetailSerial.setText("第" + mRecordItem.getInt("serial") + "期");

                // lottery kjhm
                if(mRecordItem.has("lotteryNumber")) {
                    // Each range is "start,end". For example, "0,3" emphasises characters 0 to 2
                    // of the number. If the number is shorter than the end value, setSpan throws
                    // inside makeformatString's catch, and only the base style remains.
                    String kjhm = mRecordItem.getString("lotteryNumber");
                    List<String> stringStyleList = new ArrayList<String>();
                    // The emphasised range depends on which lottery is configured.
                    if (Constants.LOTTERY.equals(Constants.LOTTERY5)) {
                        stringStyleList.add("0,3");
                    } else {
                        stringStyleList.add("0,4");
                    }
                    predictionRecordDetailKjhm.setText(makeformatString(kjhm, stringStyleList));
                }else {
                    predictionRecordDetailKjhm.setText("未" + DESHelper.decrypt(""));
                }

                // lottery kjxx
                if(mRecordItem.has("kjxx") && mRecordItem.getJSONObject("kjxx").has("kjrq")) {
                    predictionRecordDetailKjrq.setVisibility(View.VISIBLE);
                    predictionRecordDetailKjrq.setText(mRecordItem.getJSONObject("kjxx").getString("kjrq"));
                }else {
                    predictionRecordDetailKjrq.setVisibility(View.GONE);
                }

                // validateResult
                if (predictionTypeName.getTag() == null) {
                    predictionTypeName.setTag(predictionTypeName.getTextColors());
                }
                predictionTypeName.setTextColor((ColorStateList) predictionTypeName.getTag());
                if(mRecordItem.has("validateResult")) {
                    // The result codes map as follows: 0 gives a grey X, 1 gives a red check and a
                    // red title, and 2 gives a grey question mark. Any other code leaves the mark
                    // as it was.
                    Integer validateResult = mRecordItem.getInt("validateResult");
                    if (validateResult.equals(0)){
                        predictionValidateResult.setText("X");
                        predictionValidateResult.setTextColor(Color.parseColor("#9B9B9B"));
                    }else if (validateResult.equals(1)){
                        predictionValidateResult.setText("√");
                        predictionValidateResult.setTextColor(Color.RED);
                        predictionTypeName.setTextColor(Color.RED);
                    }else if (validateResult.equals(2)){
                        predictionValidateResult.setText("?");
                        predictionValidateResult.setTextColor(Color.parseColor("#9B9B9B"));
                    }
                }else {
                    // This runs after the lottery number was written above and replaces that text
                    // with the pending label.
                    predictionValidateResult.setText("?");
                    predictionValidateResult.setTextColor(Color.parseColor("#9B9B9B"));
                    predictionRecordDetailKjhm.setText("待验证");
                }

                // lottery name
                if (mRecordItem.has("lotteryNumber")) {
                    // This bracketed title is overwritten further down if numStr parses to a
                    // non-empty title.
                    predictionTypeName.setText("【"+mRecordItem.getString("lotteryNumber") + "】");
                }

                // prediction numStr
                if(mRecordItem.has("numStr")) {
                    String numStr = mRecordItem.getString("numStr");
                    // Only this exact literal selects the unpublished layout; no markup parsing
                    // happens in that case.
                    if ("未发表".equals(numStr)){
                        predictionContentNo.setVisibility(View.VISIBLE);
                        predictionContentYes.setVisibility(View.GONE);
                        predictionContentYst.setVisibility(View.GONE);
                    }else {
                        // charge_fee must be present whenever numStr is not the unpublished
                        // literal. getBoolean throws without it, which ends binding.
                        Boolean charge_fee = mRecordItem.getBoolean("charge_fee");
                        if (charge_fee){
                            predictionContentYes.setVisibility(View.GONE);
                            predictionContentNo.setVisibility(View.GONE);
                            predictionContentYst.setVisibility(View.VISIBLE);

                            // Take the price text out of the span that follows the marker
                            String predictionInfoNumStrTemp = mRecordItem.getString("predictionInfoNumStrTemp");
                            // The start index is moved by 25, the length of the marker text, so
                            // the substring begins just after it. For example, with the marker at
                            // index 10, the price runs from index 35 up to the first closing span
                            // after index 10.
                            int _location = predictionInfoNumStrTemp.indexOf("yc_record_ckButton_span\">");
                            int location = predictionInfoNumStrTemp.indexOf("</span>",_location);
                            _location = _location + 25;
                            predictionInfoNumStrTemp = predictionInfoNumStrTemp.substring(_location,location);
                            predictionThePaidFeedMoney.setText(predictionInfoNumStrTemp);

                            // When clicked, the creator, feed and price are read from the holder's
                            // current record. If one of them is missing, the exception is printed
                            // and no activity starts.
                            predictionThePaidFeedMoney.setOnClickListener(new Listeners.
                                    LoginOnViewClickListener() {
                                @Override
                                protected void doAfterLogin(View v) {
                                    try {
                                        CommUser mUser = CommConfig.getConfig().loginedUser;
                                        Intent intent = new Intent(mContext,
                                                PredictionFeedBuyActivity.class);
                                        intent.putExtra("user", mUser);
                                        intent.putExtra("payToUserId", mRecordItem.getString("creatorId"));
                                        intent.putExtra("feedId", mRecordItem.getString("feedId"));
                                        intent.putExtra("payCoins", mRecordItem.getString("thePaidFeedMoney"));
                                        mContext.startActivity(intent);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }

                                }
                            });

                            // Paid rows never show the bought or monthly badge.
                            predictionIsBuy.setVisibility(View.GONE);
                            predictionIsVip.setVisibility(View.GONE);
                        }else {
                            // Both flags default to false when absent or empty. The bought badge
                            // takes priority over the monthly one.
                            Boolean buy_feed = false;
                            if (mRecordItem.has("buy_feed") && !TextUtils.isEmpty(mRecordItem.getString("buy_feed"))){
                                buy_feed = mRecordItem.getBoolean("buy_feed");
                            }
                            Boolean master_monthly = false;
                            if (mRecordItem.has("master_monthly") && !TextUtils.isEmpty(mRecordItem.getString("master_monthly"))){
                                master_monthly = mRecordItem.getBoolean("master_monthly");
                            }
                            if (buy_feed){
                                predictionIsVip.setVisibility(View.GONE);
                                predictionIsBuy.setVisibility(View.VISIBLE);
                            }else if (master_monthly){
                                predictionIsVip.setVisibility(View.VISIBLE);
                                predictionIsBuy.setVisibility(View.GONE);
                            }else {
                                predictionIsVip.setVisibility(View.GONE);
                                predictionIsBuy.setVisibility(View.GONE);
                            }
                            predictionContentYes.setVisibility(View.VISIBLE);
                            predictionContentNo.setVisibility(View.GONE);
                            predictionContentYst.setVisibility(View.GONE);
                        }

                        // One badge div is stripped before parsing, with the bought form checked
                        // first, so the parser sees only the prediction markup.
                        if (numStr.contains("<div class=\"yc_record_ygm_bz\">已购</div>")) {
                            numStr = numStr.replace("<div class=\"yc_record_ygm_bz\">已购</div>", "");
                        } else if (numStr.contains("<div class=\"yc_record_ygm_bz\">包月</div>")) {
                            numStr = numStr.replace("<div class=\"yc_record_ygm_bz\">包月</div>", "");
                        }
                        // Only the first parsed map is used. If the list is empty, the content
                        // text and title keep whatever was set before.
                        List<Map> list = ReadxmlByDom.readStringXmlOut(numStr);
                        if (list.size() > 0) {
                            Map map = list.get(0);
                            String title = (String) map.get("title");
                            // An empty title hides the title view. A titleTrue value of "1" turns
                            // the title red on top of the restored default colour.
                            if (TextUtils.isEmpty(title)) {
                                predictionTypeName.setVisibility(View.GONE);
                            } else {
                                predictionTypeName.setVisibility(View.VISIBLE);
                                predictionTypeName.setText(title);
                                String titleTrue = (String) map.get("titleTrue");
                                if("1".equals(titleTrue)) {
                                    predictionTypeName.setTextColor(Color.RED);
                                }
                            }
                            String string = (String) map.get("string");
                            // Entries use the "start,end" form that makeformatString expects.
                            List<String> stringStyleList = (List<String>) map
                                    .get("stringStyleList");
                            predictionTypeContent
                                    .setText(makeformatString(string, stringStyleList));
                        }
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 根据标签，将string的相应部分设置文字样式，startEndList的每项格式为 start,end
     */
    public SpannableString makeformatString(String string, List<String> startEndList) {
        // A base style chosen by theme covers the whole string, and then each range adds the
        // emphasis style. For example, "2,5" emphasises indices 2 to 4.
        SpannableString spannableString = new SpannableString(string);
        try {
            if ("NightTheme".equals(Constants.theme)) {
                spannableString.setSpan(new TextAppearanceSpan(mContext,
                                R.style.order_remark_night), 0, string.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            } else {
                spannableString.setSpan(new TextAppearanceSpan(mContext,
                                R.style.order_remark_normal), 0, string.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // A malformed or out-of-range entry throws and stops the loop. Spans applied before it
            // stay, and the string is still returned.
            for (String startEnd : startEndList) {
                String[] split = startEnd.split(",");
                int start = Integer.parseInt(split[0]);
                int end = Integer.parseInt(split[1]);
                spannableString
                        .setSpan(
                                new TextAppearanceSpan(mContext,
                                        R.style.order_remark_emphasize),
                                start,
                                end,
                                Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return spannableString;
    }
}
