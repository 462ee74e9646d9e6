/*
 * Caches the views of one income row and fills them from a JSON record. setItem stores the record
 * and binds the user name and avatar, a lottery-type badge, the total fee, the sum of gold coin
 * and gold bean fees, whether a coupon was used, the creation time and a link to the related feed.
 * The user JSON and the feed id are kept as view tags, so the two click listeners can open the
 * profile or feed detail screen through mContext. A single catch covers the whole bind, so the
 * first missing or malformed field stops it and the later views keep whatever they showed before.
 */
package com.galtarex.income;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.FeedDetailActivity;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;

import org.json.JSONObject;

/**
 * 收益明细项ViewHolder，用于缓存item的View，
 * 提高item在滑动时的效率
 */
public class IncomeItemViewHolder extends ViewHolder {
    public RoundImageView umeng_comm_user_header;
    protected JSONObject mIncomeItem;
    public TextView umeng_comm_user_name, total_fee,gold_coin_fee,is_coupon, create_time, link_to_feed;
    public LinearLayout user_info_layout;
    public ImageView mFeedLotteryTypeImgView;
    /**
     * Holds the code of the most recent bound record that matched one of the three lottery
     * constants, and a record with any other code leaves it unchanged.
     */
    String lottery;
    CommUser mUser = null;

    public IncomeItemViewHolder(CommUser user) {
        this.mUser = user;
    }

    @Override
    protected  int getItemLayout() {
        return ResFinder.getLayout("my_income_lv_item");
    }

    @Override
    protected  void initWidgets() {
        user_info_layout = (LinearLayout)findViewById(ResFinder.getId("user_info_layout"));
        umeng_comm_user_header = (RoundImageView)findViewById(ResFinder.getId("umeng_comm_user_header"));
        umeng_comm_user_name = (TextView)findViewById(ResFinder.getId("umeng_comm_user_name"));
        mFeedLotteryTypeImgView = (ImageView)findViewById(ResFinder.getId("umeng_comm_lottery_type"));
        total_fee = (TextView)findViewById(ResFinder.getId("total_fee"));
        gold_coin_fee = (TextView)findViewById(ResFinder.getId("gold_coin_fee"));
        is_coupon = (TextView)findViewById(ResFinder.getId("is_coupon"));
        create_time = (TextView)findViewById(ResFinder.getId("create_time"));
        link_to_feed = (TextView)findViewById(ResFinder.getId("link_to_feed"));

    }

    public void setItem(JSONObject object) {
        mIncomeItem = object;
        bindJSONObjectData();
    }

    private void bindJSONObjectData() {

        try{
            // getJSONObject throws JSONException when "user" is absent, which jumps to the catch
            // and skips every field below.
            JSONObject user = mIncomeItem.getJSONObject("user");
            // The tag carries the raw user JSON so userClickListener can build a CommUser from it
            // on click.
            user_info_layout.setTag(user);
            user_info_layout.setOnClickListener(userClickListener);
            umeng_comm_user_name.setText(user.getString("name"));

            // 若用户有头像，显示圆角头像ImageView
            if (user.has("icon_url")) {
                JSONObject iconUrls = user.getJSONObject("icon_url");
                String icon_url = "";
                // The 240 size is preferred, then 640, then origin, and an icon_url object with
                // none of these keys yields an empty URL.
                if (iconUrls.has("240")) {
                    icon_url = iconUrls.getString("240");
                } else if (iconUrls.has("640")) {
                    icon_url = iconUrls.getString("640");
                } else if (iconUrls.has("origin")) {
                    icon_url = iconUrls.getString("origin");
                }
                umeng_comm_user_header.setImageUrl(icon_url);
            } else {
                umeng_comm_user_header.setImageUrl("");
            }

            Drawable drawable;
            // getString throws when feedLottery is missing, so such a record also loses its fees,
            // time and feed link.
            if (Constants.LOTTERY1.equals(mIncomeItem.getString("feedLottery"))) {
                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                drawable = ColorQueque.getDrawable("umeng_comm_lottery_qxc");
                mFeedLotteryTypeImgView.setImageDrawable(drawable);
                lottery = Constants.LOTTERY1;
            } else if (Constants.LOTTERY2.equals(mIncomeItem.getString("feedLottery"))) {
                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                drawable = ColorQueque.getDrawable("umeng_comm_lottery_plw");
                mFeedLotteryTypeImgView.setImageDrawable(drawable);
                lottery = Constants.LOTTERY2;
            } else if (Constants.LOTTERY5.equals(mIncomeItem.getString("feedLottery"))) {
                mFeedLotteryTypeImgView.setVisibility(View.VISIBLE);
                drawable = ColorQueque.getDrawable("umeng_comm_lottery_fc3d");
                mFeedLotteryTypeImgView.setImageDrawable(drawable);
                lottery = Constants.LOTTERY5;
            } else {
                // GONE hides the badge for other codes, so a reused row does not keep the previous
                // record's image.
                mFeedLotteryTypeImgView.setVisibility(View.GONE);
            }

            total_fee.setText(mIncomeItem.getString("totalFee"));
            // BigDecimal keeps the decimal strings exact: goldCoinFee "1.50" plus goldBeanFee
            // "2.5" shows "4.00". A non-numeric string throws NumberFormatException, which the
            // general catch absorbs.
            BigDecimal bigGoldCoinFee = new BigDecimal(mIncomeItem.getString("goldCoinFee"));
            BigDecimal bigGoldBeanFee = new BigDecimal(mIncomeItem.getString("goldBeanFee"));
            gold_coin_fee.setText(bigGoldCoinFee.add(bigGoldBeanFee).toString());


            // The text is reset to "no" first because holders are reused. It becomes "yes" only
            // when couponFee exists and is strictly above zero, so "0" and "0.00" stay "no".
            is_coupon.setText("否");
            if (mIncomeItem.has("couponFee")) {
                BigDecimal bigCouponFee = new BigDecimal(mIncomeItem.getString("couponFee"));
                if(bigCouponFee.compareTo(BigDecimal.ZERO) > 0) {
                    is_coupon.setText("是");
                }
            }

            create_time.setText(mIncomeItem.getString("createTime"));
            // The feed id is stored as a String tag, which feedClickListener casts back.
            link_to_feed.setTag(mIncomeItem.getString("feedId"));
            link_to_feed.setOnClickListener(feedClickListener);

        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /**
     *  用户头像与姓名点击监听
     */
    private View.OnClickListener userClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // The CommUser is built from the JSON tag, and any failure here or in
                // startActivity is printed so the click does nothing.
                CommUser user = new CommUser((JSONObject)v.getTag());
                // 跳转到个人主页
                Intent intent = new Intent(mContext, UserInfoActivity.class);
                intent.putExtra("user", user);
                // This sends whatever lottery holds at click time, which is null if no record
                // bound to this holder matched a lottery constant.
                intent.putExtra(Constants.TAG_LOTTERY, lottery);
                intent.putExtra("fromFlag", 1);
                mContext.startActivity(intent);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     *  动态链接点击监听，跳转到动态详情
     */
    private View.OnClickListener feedClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                Intent intent = new Intent(mContext, FeedDetailActivity.class);
                // The id travels under the "feed_id" extra, and a view that never got a tag passes
                // null.
                intent.putExtra("feed_id", (String)v.getTag());
                mContext.startActivity(intent);
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    };
}
