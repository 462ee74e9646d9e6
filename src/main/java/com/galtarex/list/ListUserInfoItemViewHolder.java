/*
 * Binds one row of a ranking list from a JSONObject to the views of a list item layout. setItem
 * stores the object in mItem and fills the views right away: the rank badge, the creator's avatar
 * and name, the hit-count or yield text chosen by listType, and a prediction detail block parsed
 * from XML strings by ReadxmlByDom. mItem is shared state that the click listeners read again when
 * tapped, so they always act on the item bound last. The widget fields must be looked up before
 * setItem runs, because binding writes to them directly.
 */
package com.galtarex.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.pay.RewardUserFeedActivity;
import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.galtarex.util.ReadxmlByDom;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.UserInfoActivity;
import com.umeng.comm.ui.activities.UserListInfoActivity;
import com.umeng.common.ui.adapters.viewholders.ViewHolder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.RoundImageView;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Because a holder is reused for many rows, each branch of the binding sets visibility both ways,
 * so nothing from an earlier row stays on screen.
 */
public class ListUserInfoItemViewHolder extends ViewHolder {
	
	/**
	 * Widget fields are looked up once in initWidgets and rewritten on every bind.
	 */
	private ImageView rank_icon;
	private TextView rank_seq;
	private RoundImageView umeng_comm_user_header;
	private LinearLayout umeng_comm_user_header_layout;
	private TextView umeng_comm_msg_user_name;
	private LinearLayout umeng_comm_user_name_layout;
	private LinearLayout prediction_feedborder;
	private TextView prediction_yields_str;
    private TextView prediction_yields;
    private TextView prediction_continuity;
    private RelativeLayout prediction_yields_layout;
    private TextView prediction_hit_rate;
    private TextView prediction_serial;
    private TextView prediction_date;
    private TextView un_prediction;
    private TextView virtual_buy_count;
    private LinearLayout prediction_feed;
    private TextView virtual_reward_count;
    private TextView goto_buy_feed;
    /**
     * Badges for the free-prediction branch. At most one is shown: the VIP badge wins over the
     * bought badge, and both are hidden for paid items.
     */
    public ImageView predictionIsVip;
    public ImageView predictionIsBuy;
    public LinearLayout predictionTextLayout;
    
    private LinearLayout to_reward_layout;
    
	@Override
	protected int getItemLayout() {
		// The layout is resolved by name at runtime, so the name must match a layout resource that
		// is packaged with the app.
		return ResFinder.getLayout("prediction_list_user_info_lv_item");
	}
	
	@Override
	protected void initWidgets(){
		// Each id is resolved by name and must exist in the prediction_list_user_info_lv_item
		// layout for the cast and later calls to work.
		rank_seq = (TextView)findViewById(ResFinder.getId("rank_seq"));
		rank_icon = (ImageView) findViewById(ResFinder.getId("rank_icon"));
		umeng_comm_user_header = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
		umeng_comm_user_header_layout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_user_header_layout"));
		umeng_comm_msg_user_name = (TextView) findViewById(ResFinder.getId("umeng_comm_msg_user_name"));
		umeng_comm_user_name_layout = (LinearLayout)findViewById(ResFinder.getId("umeng_comm_user_name_layout"));
		prediction_yields_str = (TextView)findViewById(ResFinder.getId("prediction_yields_str"));
		prediction_yields = (TextView)findViewById(ResFinder.getId("prediction_yields"));
        prediction_continuity = (TextView)findViewById(ResFinder.getId("prediction_continuity"));
        prediction_yields_layout = (RelativeLayout) findViewById(ResFinder.getId("prediction_yields_layout"));
		prediction_hit_rate = (TextView) findViewById(ResFinder.getId("prediction_hit_rate"));
		virtual_reward_count = (TextView) findViewById(ResFinder.getId("virtual_reward_count"));
		prediction_feedborder = (LinearLayout) findViewById(ResFinder.getId("prediction_feed_border"));
		to_reward_layout = (LinearLayout) findViewById(ResFinder.getId("to_reward_layout"));
		prediction_feed = (LinearLayout) findViewById(ResFinder.getId("prediction_feed"));
		prediction_serial = (TextView)findViewById(ResFinder.getId("prediction_serial"));
		prediction_date = (TextView)findViewById(ResFinder.getId("prediction_date"));
		un_prediction = (TextView)findViewById(ResFinder.getId("un_prediction"));
		virtual_buy_count = (TextView)findViewById(ResFinder.getId("virtual_buy_count"));
		goto_buy_feed = (TextView)findViewById(ResFinder.getId("goto_buy_feed"));
		predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip"));
		predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy"));
		predictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_text"));
	}
	
	/**
	 * The item bound last. Both the binding code and every click listener read from it, and the
	 * listeners read it at click time.
	 */
	protected JSONObject mItem;
	/**
	 * Binding is synchronous. Calling this again with another object rebinds every view from the
	 * new item.
	 */
	public void setItem(JSONObject item) {
		this.mItem = item;
		bindJSONObjectData();
	}
	
	/**
	 * The outer try covers the whole bind. A missing listType, or any throw outside the inner
	 * tries, stops binding at that point and leaves later views as the previous row left them.
	 */
	private void bindJSONObjectData() {
		try {
			Integer listType = mItem.getInt("listType");
			try {
				// Only the last two characters of listSeq are used as the rank. For example,
				// "2024003" gives "03" and then 3, while "7" stays 7. A non-numeric value hides
				// both rank views.
				String listSeq = mItem.getString("listSeq");
				Integer seq;
				if (listSeq.length() > 2) {
					seq = Integer.parseInt(listSeq.substring(listSeq.length() - 2, listSeq.length()));
				} else {
					seq = Integer.parseInt(listSeq);
				}
				
				// Ranks 1 to 3 use a themed drawable named with the rank as its suffix, such as
				// prediction_list_seq_2. Other ranks show plain text.
				if (seq == 1 || seq == 2 || seq == 3) {
					rank_icon.setVisibility(View.VISIBLE);
					Drawable img = ColorQueque.getDrawable("prediction_list_seq_" + seq);
					rank_icon.setImageDrawable(img);
					rank_seq.setVisibility(View.GONE);
				} else {
					rank_seq.setText(seq.toString());
					rank_seq.setVisibility(View.VISIBLE);
					rank_icon.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				rank_icon.setVisibility(View.GONE);
				rank_seq.setVisibility(View.GONE);
				e.printStackTrace();
			}
			
			try {
				// Failures in the creator section are swallowed with no output, and binding goes
				// on with the counts below.
				CommUser user = new CommUser(mItem.getJSONObject("creator"));
				ImgDisplayOption opton = ImgDisplayOption.getOptionByGender(user.gender);
				umeng_comm_user_header.setImageUrl(user.iconUrl, opton);
				umeng_comm_user_header_layout.setOnClickListener(userClickListener);
				umeng_comm_msg_user_name.setText(user.name);
				umeng_comm_user_name_layout.setOnClickListener(userClickListener);
				// A null or non-positive count hides the label. A count of 5 shows "5人打赏".
				if (user.virtualRewardCount != null && user.virtualRewardCount > 0) {
					virtual_reward_count.setVisibility(View.VISIBLE);
					virtual_reward_count.setText(user.virtualRewardCount + "人打赏");
				} else {
					virtual_reward_count.setVisibility(View.GONE);
				}
				// The reward target is read from creatorId and creatorName in mItem at click time,
				// and the logged-in user from CommConfig.
				to_reward_layout.setOnClickListener(new Listeners.LoginOnViewClickListener() {
					@Override
					protected void doAfterLogin(View view) {
						try {
							CommUser mUser = CommConfig.getConfig().loginedUser;
							Intent intent = new Intent(mContext, RewardUserFeedActivity.class);
							intent.putExtra("REWARD_TYPE", Constants.REWARD_USER);
							intent.putExtra("user", mUser);
							intent.putExtra("TO_USER_ID", mItem.getString("creatorId"));
							intent.putExtra("TO_USER_NAME", mItem.getString("creatorName"));
							mContext.startActivity(intent);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});

			} catch (Exception e) {
			}
			
			/**
			 * 个数和圆圈
			 */
			if (listType == 1) {
				// For list type 1, a newcontinuity value replaces the yield views with a streak
				// label. For example, 4 gives "4连中".
				if (mItem.has("newcontinuity")) {
					Integer predictionTrueCount = mItem.getInt("newcontinuity");
					prediction_continuity.setText(predictionTrueCount + "连中");
					prediction_continuity.setVisibility(View.VISIBLE);
					prediction_yields_str.setVisibility(View.GONE);
					prediction_yields.setVisibility(View.GONE);
				}
				if (mItem.has("yields")) {
					// yields is a decimal string. For example, "0.256" times 100 is 25.6, and
					// rounding half-up to scale 0 shows "收益率26%". Zero or a negative value hides
					// the label. A non-numeric string throws to the outer catch.
					BigDecimal yields = new BigDecimal(mItem.getString("yields"));
					if (yields.compareTo(BigDecimal.ZERO) > 0) {
						prediction_hit_rate.setText("收益率" + yields.multiply(new BigDecimal(100)).setScale(0,BigDecimal.ROUND_HALF_UP) + "%");
						prediction_hit_rate.setVisibility(View.VISIBLE);
					} else {
						prediction_hit_rate.setVisibility(View.GONE);
					}
				} else {
					prediction_hit_rate.setVisibility(View.GONE);
				}
			} else {
				// For the other list types, the yield goes into its own pair of views instead of
				// the hit-rate label, and the streak label is hidden.
				prediction_continuity.setVisibility(View.GONE);

				if (mItem.has("yields")) {
					BigDecimal yields = new BigDecimal(mItem.getString("yields"));
					if (yields.compareTo(BigDecimal.ZERO) > 0) {
						prediction_yields_str.setVisibility(View.VISIBLE);
						prediction_yields.setVisibility(View.VISIBLE);
						prediction_yields.setText(yields.multiply(new BigDecimal(100)).setScale(0,BigDecimal.ROUND_HALF_UP) + "%");
					} else {
						prediction_yields_str.setVisibility(View.GONE);
						prediction_yields.setVisibility(View.GONE);
					}
				} else {
					prediction_yields_str.setVisibility(View.GONE);
					prediction_yields.setVisibility(View.GONE);
				}
				
				// For list type 0, feedCount defaults to 10 when absent. With feedCount 10,
				// predictionCount 8 and predictionTrueCount 5, the label reads "近10中5 缺2". When
				// the gap is zero or negative, no gap suffix is added.
				if (listType == 0) {
					StringBuffer predictionHitRate = new StringBuffer();
					
					Integer predictionTrueCount = mItem.getInt("predictionTrueCount");
					Integer predictionFeedCount = mItem.getInt("predictionCount");
					Integer feedCount = 10;
					if (mItem.has("feedCount")) {
						feedCount = mItem.getInt("feedCount");
					}
					
					predictionHitRate.append("近" + feedCount + "中" + predictionTrueCount);
					Integer quehao = feedCount - predictionFeedCount;
					if (quehao > 0) {
						predictionHitRate.append(" 缺" + quehao);
					}
					
					prediction_hit_rate.setText(predictionHitRate.toString());
					
				} else if (listType == 2 || listType == 3) {
					StringBuffer predictionHitRate = new StringBuffer();
					
					// serialCount is optional and falls back to predictionFeedCount, which makes
					// the gap 0. With serialCount 12, predictionFeedCount 9 and
					// predictionTrueCount 6, the label reads "12中6 缺3".
					Integer serialCount = null;
					if (mItem.has("serialCount")) {
						serialCount = mItem.getInt("serialCount");
					} 
					
					Integer predictionTrueCount = mItem.getInt("predictionTrueCount");
					Integer predictionFeedCount = mItem.getInt("predictionFeedCount");
					if (serialCount == null) {
						serialCount = predictionFeedCount;
					}
					
					predictionHitRate.append(serialCount + "中" + predictionTrueCount);
					Integer quehao = serialCount - predictionFeedCount;
					if (quehao > 0) {
						predictionHitRate.append(" 缺" + quehao);
					}
					
					prediction_hit_rate.setText(predictionHitRate.toString());
					
				} else if (listType == 4) {
					StringBuffer predictionHitRate = new StringBuffer();
					// List type 4 uses a fixed window of 10. A predictionFeedCount of 10 with 7
					// true gives "近10中7" and no gap.
					Integer serialCount = 10;
					Integer predictionTrueCount = mItem.getInt("predictionTrueCount");
					Integer predictionFeedCount = mItem.getInt("predictionFeedCount");
					predictionHitRate.append("近" + serialCount + "中" + predictionTrueCount);
					Integer quehao = serialCount - predictionFeedCount;
					if (quehao > 0) {
						predictionHitRate.append(" 缺" + quehao);
					}
					
					prediction_hit_rate.setText(predictionHitRate.toString());
				}
				
			}
			// Tapping the yield area goes to the same destinations as tapping the avatar or the
			// name.
			prediction_yields_layout.setOnClickListener(userClickListener);
			
			/**
			 * 彩种预测
			 */
			String predictionXqStr = mItem.getString("predictionXqStr");
			
			try {
				// Only the exact string "true" selects the paid layout. Any other value, including
				// a boolean stored as a JSON string, falls through to the free layout.
				String is_charge_fee = mItem.getString("is_charge_fee");
				if ("true".equals(is_charge_fee)) {
					predictionTextLayout.setVisibility(View.GONE);
					
					// In the paid layout, the buy count comes from the first parsed map that has a
					// virtual_buy_count key. If no map has one, the label stays hidden.
					String predictionXqStr1 = mItem.getString("predictionXqStr1");
					List<Map> list = ReadxmlByDom.readListStringXmlOut(predictionXqStr1);
					
					virtual_buy_count.setVisibility(View.GONE);
					for (int i = 0; i < list.size(); i++) {
						Map map = list.get(i);
						if (map.containsKey("virtual_buy_count")) {
							String virtual_buy_count1 = (String) map.get("virtual_buy_count");
							virtual_buy_count.setText(virtual_buy_count1);
							virtual_buy_count.setVisibility(View.VISIBLE);
							break;
						} 
					}
					
					//被人付费推荐
					un_prediction.setVisibility(View.GONE);
					prediction_feed.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.VISIBLE);
					// The button shows the price followed by "金币". The price, creator and
					// thePaidFeedId are read from mItem again when the button is clicked, and then
					// passed to PredictionFeedBuyActivity.
					String thePaidFeedMoney = mItem.getString("thePaidFeedMoney");
					goto_buy_feed.setText(thePaidFeedMoney + "金币");
					goto_buy_feed.setOnClickListener(new Listeners.LoginOnViewClickListener() {
						
						@Override
						protected void doAfterLogin(View view) {
							try {
								CommUser mUser = CommConfig.getConfig().loginedUser;
								CommUser payToUser = new CommUser(mItem.getJSONObject("creator"));
								String feedId = mItem.getString("thePaidFeedId");
								
								Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
								
								intent.putExtra("user", mUser);
								intent.putExtra("payToUser", payToUser);
								intent.putExtra("feedId", feedId);
								intent.putExtra("payCoins", mItem.getString("thePaidFeedMoney"));
								mContext.startActivity(intent);
								
							} catch (Exception e) {
								e.printStackTrace();
							}
						
						}
					});
					
					// Paid items never show the VIP or bought badge.
					predictionIsBuy.setVisibility(View.GONE);
					predictionIsVip.setVisibility(View.GONE);

					
				} else {
					predictionTextLayout.setVisibility(View.VISIBLE);
					virtual_buy_count.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.GONE);
					prediction_feed.setVisibility(View.VISIBLE);
					// Both flags are read as the string "true" and default to false when absent.
					// The monthly flag is checked first, so it takes precedence over a bought
					// feed.
					Boolean is_buy_feed = false;
					if (mItem.has("is_buy_feed")) {
						is_buy_feed = "true".equals(mItem.getString("is_buy_feed"));
					}
					Boolean is_master_Monthly = false;
					if (mItem.has("is_master_Monthly")) {
						is_master_Monthly = "true".equals(mItem.getString("is_master_Monthly"));
					}
					
					if (is_master_Monthly) {
						predictionIsBuy.setVisibility(View.GONE);
						predictionIsVip.setVisibility(View.VISIBLE);
					} else if (is_buy_feed) {
						predictionIsBuy.setVisibility(View.VISIBLE);
						predictionIsVip.setVisibility(View.GONE);
					} else {
						predictionIsBuy.setVisibility(View.GONE);
						predictionIsVip.setVisibility(View.GONE);
					}
				}

				
				/**
				 * 获取各个项目
				 */
				LinearLayout predictionType1 = (LinearLayout)findViewById(ResFinder.getId("predictionType1"));
				// All four type blocks are hidden first, so only the blocks filled from the
				// current XML become visible.
				LinearLayout predictionType2 = (LinearLayout)findViewById(ResFinder.getId("predictionType2"));
				LinearLayout predictionType3 = (LinearLayout)findViewById(ResFinder.getId("predictionType3"));
				LinearLayout predictionType4 = (LinearLayout)findViewById(ResFinder.getId("predictionType4"));
				
				predictionType1.setVisibility(View.GONE);
				predictionType2.setVisibility(View.GONE);
				predictionType3.setVisibility(View.GONE);
				predictionType4.setVisibility(View.GONE);
				
				TextView prediction_serial = (TextView)findViewById(ResFinder.getId("prediction_serial"));
				TextView prediction_date = (TextView)findViewById(ResFinder.getId("prediction_date"));
				TextView prediction_yields = (TextView)findViewById(ResFinder.getId("prediction_yields"));
				TextView prediction_lottery_number = (TextView)findViewById(ResFinder.getId("prediction_lottery_number"));
				
				
				// predictionXqStr parses into a list of maps. An entry with a serial key carries
				// the period number and an optional un_prediction marker. Every other entry
				// describes one prediction type.
				List<Map> list = ReadxmlByDom.readListStringXmlOut(predictionXqStr);
				un_prediction.setVisibility(View.GONE);
				for (int i = 0; i < list.size(); i++) {
					Map map = list.get(i);
					if (map.containsKey("serial")) {
						String serial = (String) map.get("serial");
						prediction_serial.setText(serial);
						// The un_prediction marker shows the "not predicted" label and hides the
						// feed and text. The step at the end of the bind still runs afterward and
						// may make prediction_feed visible again.
						if (map.containsKey("un_prediction")) {
							//未预测
							un_prediction.setVisibility(View.VISIBLE);
							prediction_feed.setVisibility(View.GONE);
							predictionTextLayout.setVisibility(View.GONE);
							
							
						}
					} else {
						// Views are chosen by the entry's list position. For example, a non-serial
						// entry at index 2 fills predictionType2, predictionType2_type_name,
						// predictionType2_accuracy and the two predictionType2 content views.
						LinearLayout predictionType = (LinearLayout)findViewById(ResFinder.getId("predictionType" + i));
						TextView predictionTypeName = (TextView)findViewById(ResFinder.getId("predictionType" + i + "_type_name"));
						TextView predictionTypeAccuracy = (TextView)findViewById(ResFinder.getId("predictionType" + i + "_accuracy"));
						TextView predictionTypeContent1 = (TextView)findViewById(ResFinder.getId("predictionType" + i + "_content1"));
						TextView predictionTypeContent2 = (TextView)findViewById(ResFinder.getId("predictionType" + i + "_content2"));
						
						String title = (String) map.get("title");
						predictionTypeName.setText(title);
						String titleTrue = (String) map.get("titleTrue");
						// The view's original text colors are saved in its tag the first time,
						// then restored before each bind. Without this, a reused name view that
						// once turned red would stay red.
						if (predictionTypeName.getTag() == null) {
							predictionTypeName.setTag(predictionTypeName.getTextColors());
						}
						predictionTypeName.setTextColor((ColorStateList) predictionTypeName.getTag());
						// A titleTrue of "1" turns the type name red. In any other case, the
						// background of the shared prediction text layout is set for the current
						// theme, and this runs once for each type entry.
						if ("1".equals(titleTrue)) {
							predictionTypeName.setTextColor(Color.RED);
						} else {
							if ("NightTheme".equals(Constants.theme)) {
								predictionTextLayout.setBackgroundColor(Color.BLACK);
							} else {
								predictionTextLayout.setBackgroundColor(Color.parseColor("#F5F5F5") );
							}
						}
						// The color value is treated as a color resource id and resolved through
						// the context's resources. A non-Integer value or a missing value throws
						// and ends the prediction block.
						if (map.containsKey("jjzj")) {
							String jjzj = (String) map.get("jjzj");
							Integer color = (Integer) map.get("color");
							predictionTypeAccuracy.setText(jjzj);
							predictionTypeAccuracy.setTextColor(mContext.getResources().getColor(color));
							predictionTypeAccuracy.setVisibility(View.VISIBLE);
						} else {
							predictionTypeAccuracy.setVisibility(View.GONE);
						}
						
						
						
						
						// A contentType of "1" writes into the first content view. Any other
						// value, or a missing one, writes into the second. The unused view is
						// hidden.
						String contentType = (String)map.get("contentType");
						if ("1".equals(contentType)) {
							predictionTypeContent1.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
							predictionTypeContent1.setVisibility(View.VISIBLE);
							predictionTypeContent2.setVisibility(View.GONE);
						} else {
							predictionTypeContent2.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
							predictionTypeContent2.setVisibility(View.VISIBLE);
							predictionTypeContent1.setVisibility(View.GONE);
						}
						
						predictionType.setVisibility(View.VISIBLE);

					}
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// This global flag overrides all earlier visibility for the feed. A value of 0 shows
			// the feed and its border and makes the feed open the creator screens, while any other
			// value hides both.
			if (Constants.LIST_FEED_HIDE_OR_SHOW == 0) {
				prediction_feed.setVisibility(View.VISIBLE);
				prediction_feedborder.setVisibility(View.VISIBLE);
				prediction_feed.setOnClickListener(userClickListener);
			} else {
				prediction_feed.setVisibility(View.GONE);
				prediction_feedborder.setVisibility(View.GONE);
			}
				
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * One listener is shared by the avatar, the name, the yield area and the feed. It reads mItem
	 * when clicked, not when the row is bound.
	 */
	private View.OnClickListener userClickListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			try {
				
				CommUser creator = new CommUser(mItem.getJSONObject("creator"));
				Integer predictionTypeId = mItem.getInt("predictionTypeId");
				Integer listType = mItem.getInt("listType");
				// listType indexes LISTNAMES directly, so it must fall inside that array's bounds.
				String listName = Constants.LISTNAMES[listType];

				// The index is zero-based and built from the same last-two-characters rule as the
				// rank badge. For example, "2024003" gives 2.
				String listSeq = mItem.getString("listSeq");
				Integer index = 0;
				if (listSeq.length() > 2) {
					index = Integer.parseInt(listSeq.substring(listSeq.length() - 2, listSeq.length())) - 1;
				} else {
					index = Integer.parseInt(listSeq) - 1;
				}
				
				// For list types 0 and 1, a predictionTypeId of 0 opens the user profile with
				// fromFlag 1. Any other id opens the record detail for that type at this index.
				if (listType == 0 || listType == 1) {
					if (new Integer(0).equals(predictionTypeId)) {
						Intent intent = new Intent(mContext, UserInfoActivity.class);
						intent.putExtra("user", creator);
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra("fromFlag", 1);
						mContext.startActivity(intent);
					} else if (predictionTypeId != null) {
						Intent intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra("user", creator);
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
						intent.putExtra(Constants.TAG_INDEX, index);
						mContext.startActivity(intent);
					}
				} else if (listType == 2 || listType == 3) {
					Intent intent = null;
					if (new Integer(0).equals(predictionTypeId)) {
						intent = new Intent(mContext, UserListInfoActivity.class);
					} else if (predictionTypeId != null) {
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					intent.putExtra("user", creator);
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL_FROM, mItem.getString("serialFrom"));
					intent.putExtra(Constants.TAG_SERIAL_TO, mItem.getString("serialTo"));
					intent.putExtra(Constants.TAG_DATE_FROM, mItem.getString("dateFrom"));
					intent.putExtra(Constants.TAG_DATE_END, mItem.getString("dateEnd"));
					intent.putExtra(Constants.TAG_SERIAL_COUNT, mItem.getInt("serialCount"));
					intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
					intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, listName);
					intent.putExtra(Constants.TAG_INDEX, index);
					mContext.startActivity(intent);
				} else if (listType == 4) {
					Intent intent = null;
					if (new Integer(0).equals(predictionTypeId)) {
						intent = new Intent(mContext, UserListInfoActivity.class);
						intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
						intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					} else if (predictionTypeId != null) {
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					intent.putExtra("user", creator);
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL, mItem.getString("serial"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, listName);
					intent.putExtra(Constants.TAG_INDEX, index);
					mContext.startActivity(intent);
				}
				
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};
	
	/**
	 * A base style for the current theme is applied to the whole string first, then each range is
	 * emphasized on top of it. An entry "3,5" styles the characters at indices 3 and 4, because
	 * the end index is exclusive.
	 */
	public SpannableString makeformatString(String string, List<String> stringStyleList) {
		SpannableString spanText = new SpannableString(string);
		try {
			if ("NightTheme".equals(Constants.theme)) {
				spanText.setSpan(new TextAppearanceSpan(mContext,R.style.order_remark_night), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			} else {
				spanText.setSpan(new TextAppearanceSpan(mContext,R.style.order_remark_normal), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
			}
			// each entry is "from,to" marking a range to emphasize
			for (String fromTo : stringStyleList) {
				// An entry without a comma, or with a non-numeric or out-of-range bound, throws.
				// The catch then keeps the spans already applied and skips the remaining entries.
				String[] range = fromTo.split(",");
				int from = Integer.parseInt(range[0]);
				int to = Integer.parseInt(range[1]);
				spanText.setSpan(new TextAppearanceSpan(mContext,R.style.order_remark_emphasize), from, to, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Whatever spans were set before any failure are returned, so the text always shows even
		// when its styling is incomplete.
		return spanText;
	}
	

}
