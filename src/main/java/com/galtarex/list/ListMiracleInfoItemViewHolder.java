/*
 * Binds one ranking entry, held as a JSONObject, to a list row: a rank badge, the creator's avatar
 * and name, a reward count, a star rating, and prediction panels parsed from XML strings. It also
 * wires clicks that open profile, record or purchase screens. initWidgets must run before setItem,
 * because binding writes straight into the view fields it resolves. setItem stores the entry in
 * mItem and renders it at once. The click listeners read mItem again when tapped, so they always
 * act on the latest bound entry, and makeformatString turns each panel's text and emphasis ranges
 * into styled text.
 */
package com.galtarex.list;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.PredictionFeedBuyActivity;
import com.galtarex.record.UserPredictionRecordDetailActivity;
import com.galtarex.util.ReadxmlByDom;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.imageloader.ImgDisplayOption;
import com.umeng.comm.core.listener.Listeners;
import com.umeng.comm.core.utils.CommonUtils;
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
 * Row holder for a ranking list; one instance is rebound to new entries, so every view state it
 * sets is reset explicitly on each bind.
 */
public class ListMiracleInfoItemViewHolder extends ViewHolder {
	/**
	 * Entry currently shown; replaced on each setItem and read lazily by the click listeners.
	 */
	protected JSONObject mItem;
	private TextView rank_seq;
	private ImageView rank_icon;
	private RoundImageView umeng_comm_user_header;
	private LinearLayout umeng_comm_user_header_layout;
	private TextView umeng_comm_msg_user_name;
	private LinearLayout umeng_comm_user_name_layout;
	private TextView virtual_buy_count;
	private TextView virtual_reward_count;
	private TextView goto_buy_feed;
	/**
	 * Badges and text panel are public, so callers may change their visibility too;
	 * bindJSONObjectData sets them again on each bind.
	 */
	public ImageView predictionIsVip;
	public ImageView predictionIsBuy;
	public LinearLayout predictionTextLayout;
	
	private LinearLayout prediction_starLevel_list;
	private TextView predictionTypeNameView;
	private TextView predictionTypeRecordView;
	private TextView predictionTypeAverageContinuity;
	
	private LinearLayout prediction_feed;
	private TextView prediction_serial;
	private TextView prediction_date;
	private TextView un_prediction;
	
	@Override
	protected int getItemLayout() {
		// The layout is looked up by resource name, so this string must match a layout file name.
		return ResFinder.getLayout("prediction_list_miracle_info_lv_item");
	}

	@Override
	protected void initWidgets() {
		// Every view is found by an id name string, so each name here must exist in the row
		// layout.
		rank_seq = (TextView) findViewById(ResFinder.getId("rank_seq"));
		rank_icon = (ImageView) findViewById(ResFinder.getId("rank_icon"));
		umeng_comm_user_header = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
		umeng_comm_user_header_layout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_user_header_layout"));
		umeng_comm_msg_user_name = (TextView) findViewById(ResFinder.getId("umeng_comm_msg_user_name"));
		umeng_comm_user_name_layout = (LinearLayout) findViewById(ResFinder.getId("umeng_comm_user_name_layout"));
		
    	prediction_starLevel_list = (LinearLayout) findViewById(ResFinder.getId("prediction_starLevel_list"));
    	predictionTypeNameView = (TextView) findViewById(ResFinder.getId("predictionTypeNameView"));
    	predictionTypeRecordView = (TextView) findViewById(ResFinder.getId("predictionTypeRecordView"));
    	predictionTypeAverageContinuity = (TextView) findViewById(ResFinder.getId("predictionTypeAverageContinuity"));
		
		virtual_reward_count = (TextView) findViewById(ResFinder.getId("virtual_reward_count"));
		
		prediction_feed = (LinearLayout) findViewById(ResFinder.getId("prediction_feed"));
		prediction_serial = (TextView) findViewById(ResFinder.getId("prediction_serial"));
		prediction_date = (TextView) findViewById(ResFinder.getId("prediction_date"));
		un_prediction = (TextView) findViewById(ResFinder.getId("un_prediction")); 
		virtual_buy_count = (TextView) findViewById(ResFinder.getId("virtual_buy_count"));  
		goto_buy_feed = (TextView) findViewById(ResFinder.getId("goto_buy_feed"));  
		predictionIsVip = (ImageView) findViewById(ResFinder.getId("prediction_is_vip"));
		predictionIsBuy = (ImageView) findViewById(ResFinder.getId("prediction_is_buy"));
		predictionTextLayout = (LinearLayout) findViewById(ResFinder.getId("prediction_text"));
	}
	
	/**
	 * Entry point for binding; obj must be non-null, since every read in bindJSONObjectData goes
	 * through mItem.
	 */
	public void setItem(JSONObject obj) {
		mItem = obj;
		bindJSONObjectData();
	}

	/**
	 * Reads mItem in stages, each in its own try block so that a missing part hides or skips only
	 * its own section. If listType or predictionXqStr is missing, the outer catch ends the bind
	 * early, and views from the previous entry stay as they were.
	 */
	private void bindJSONObjectData() {
		try {
			Integer listType = mItem.getInt("listType");
			try {
				String listSeq = mItem.getString("listSeq");
				Integer seq;
				// Only the last two characters count as the rank. For example "1503" becomes "03",
				// which parses to 3, while "7" parses directly to 7.
				if (listSeq.length() > 2) {
					seq = Integer.parseInt(listSeq.substring(listSeq.length() - 2, listSeq.length()));
				} else {
					seq = Integer.parseInt(listSeq);
				}
				// Ranks 1 to 3 show a drawable named after the rank, such as
				// "prediction_list_seq_2"; other ranks show the number as text.
				if(seq==1 || seq==2 || seq==3){
					rank_icon.setVisibility(View.VISIBLE);
					Drawable img = ColorQueque.getDrawable("prediction_list_seq_"+seq);
					rank_icon.setImageDrawable(img);
					rank_seq.setVisibility(View.GONE);
				}
				else{
					rank_seq.setText(seq.toString());
					rank_seq.setVisibility(View.VISIBLE);
					rank_icon.setVisibility(View.GONE);
				}
			} catch (Exception e) {
				// A missing or non-numeric listSeq hides both the icon and the number rather than
				// leaving a recycled value.
				rank_icon.setVisibility(View.GONE);
				rank_seq.setVisibility(View.GONE);
				e.printStackTrace();
			}
			
			try {
				// If any creator field fails here, the avatar, name and reward count keep their
				// previous values, because the catch does nothing.
				CommUser creator = new CommUser(mItem.getJSONObject("creator"));
				ImgDisplayOption option = ImgDisplayOption.getOptionByGender(creator.gender);
				umeng_comm_user_header.setImageUrl(creator.iconUrl, option);
				umeng_comm_user_header_layout.setOnClickListener(userClickListener);
				
				umeng_comm_msg_user_name.setText(creator.name);
				umeng_comm_user_name_layout.setOnClickListener(userClickListener);
				
				// virtualRewardCount is an object that may be null, so both null and zero hide the
				// count.
				if(creator.virtualRewardCount!=null && creator.virtualRewardCount>0){
					virtual_reward_count.setVisibility(View.VISIBLE);
					virtual_reward_count.setText(creator.virtualRewardCount + "人打赏");
				}
				else{
					virtual_reward_count.setVisibility(View.GONE);
				}
			} catch (Exception e) {
			}
			
			// The star rating and the record texts are only written for this list type; for other
			// types these views are not touched.
			if(listType.equals(Constants.LIST_TYPE_LH)){
				if(mItem.has("starLevel")){
					prediction_starLevel_list.setVisibility(View.VISIBLE);
					// Clears stars from a previous bind before adding new ones.
					prediction_starLevel_list.removeAllViews();
					BigDecimal starLevel = new BigDecimal(mItem.getString("starLevel"));

					// Adds one star per unit while the level stays above zero, with the last
					// fractional unit using the partial drawable. For "3.5" the loop sees 3.5, 2.5
					// and 1.5 (full stars) and then 0.5 (partial star), then stops at -0.5, giving
					// four icons.
					while(starLevel.compareTo(BigDecimal.ZERO)>0){
						ImageView oneStar = new ImageView(mContext);
						// Each star is fixed at 19dp wide, converted to pixels for the current
						// screen density.
						RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(CommonUtils.dip2px(mContext, 19), RelativeLayout.LayoutParams.WRAP_CONTENT);
						oneStar.setLayoutParams(lp);
						if(starLevel.compareTo(BigDecimal.ONE)>=0){
							oneStar.setBackgroundResource(R.drawable.xj_select_yes3);
						}
						else{
							oneStar.setBackgroundResource(R.drawable.xj_select_yesandno2);
						}
						prediction_starLevel_list.addView(oneStar);
						starLevel = starLevel.subtract(BigDecimal.ONE);
					}
				}
				else{
					prediction_starLevel_list.setVisibility(View.GONE);
				}
				predictionTypeNameView.setText(mItem.getString("predictionTypeName"));
				predictionTypeRecordView.setText(mItem.getString("continuity") + "连中");
				predictionTypeAverageContinuity.setText(mItem.getString("averageContinuity") + "连中");
			}
			
			// A global flag decides whether the feed link shows; 0 means show. The paid branch
			// below may hide it again.
			if(Constants.LIST_FEED_HIDE_OR_SHOW == 0){
				prediction_feed.setVisibility(View.VISIBLE);
				prediction_feed.setOnClickListener(userClickListener);
			}
			else{
				prediction_feed.setVisibility(View.GONE);
			}
			
			// Read outside the inner try, so an entry without predictionXqStr ends the whole bind
			// in the outer catch.
			String predictionXqStr = mItem.getString("predictionXqStr");
			List<Map> content = null;
			
			try {
				// Paid entry: the prediction text is hidden and a buy button showing the price in
				// coins appears. The buyer count comes from predictionXqStr1.
				if("true".equals(mItem.getString("is_charge_fee"))){
					predictionTextLayout.setVisibility(View.GONE);
					String predictionXqStr1 = mItem.getString("predictionXqStr1");
					content = ReadxmlByDom.readListStringXmlOut(predictionXqStr1);
					virtual_buy_count.setVisibility(View.GONE);
					// Uses only the first parsed map that has virtual_buy_count; if none has it,
					// the count stays hidden.
					for (int i = 0; i < content.size(); i++) {
						Map map = content.get(i);
						if (map.containsKey("virtual_buy_count")) {
							virtual_buy_count.setText((String)map.get("virtual_buy_count"));
							virtual_buy_count.setVisibility(View.VISIBLE);
							break;
						}
					}
					
					un_prediction.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.VISIBLE);
					prediction_feed.setVisibility(View.GONE);
	        		
					goto_buy_feed.setText(mItem.getString("thePaidFeedMoney") + "金币");
					// The handler reads the creator, feed id and price from mItem at click time
					// and passes them with the logged-in user to the purchase screen; any failure
					// is only logged.
					goto_buy_feed.setOnClickListener(new Listeners.LoginOnViewClickListener(){
	                    @Override 
						protected void doAfterLogin(View v) {
	                		try {
	                			CommUser mUser = CommConfig.getConfig().loginedUser;
								CommUser creator = new CommUser(mItem.getJSONObject("creator"));
								String feedId = mItem.getString("thePaidFeedId");
								Intent intent = new Intent(mContext, PredictionFeedBuyActivity.class);
								intent.putExtra("user", mUser);
								intent.putExtra("payToUser", creator);
								intent.putExtra("feedId", feedId);
								intent.putExtra("payCoins", mItem.getString("thePaidFeedMoney"));
				        		mContext.startActivity(intent);
							} catch (Exception e) {
								e.printStackTrace();
							}
	                	} 
	                });
					
	                predictionIsBuy.setVisibility(View.GONE);
	                predictionIsVip.setVisibility(View.GONE);
				}
				else {
					predictionTextLayout.setVisibility(View.VISIBLE);
					virtual_buy_count.setVisibility(View.GONE);
					goto_buy_feed.setVisibility(View.GONE);
					if(Constants.LIST_FEED_HIDE_OR_SHOW == 0){
						prediction_feed.setVisibility(View.VISIBLE);
					}
					
					// Both flags count only if the field exists and equals the string "true".
					Boolean buyFeed = false;
					if(mItem.has("is_buy_feed")){
						buyFeed = "true".equals(mItem.getString("is_buy_feed"));
					}
					Boolean masterMonthly = false;
					if(mItem.has("is_master_Monthly")){
						masterMonthly = "true".equals(mItem.getString("is_master_Monthly"));
					}
					// The monthly badge takes precedence, so an entry flagged both monthly and
					// bought shows only the VIP icon.
					if(masterMonthly){
		                predictionIsBuy.setVisibility(View.GONE);
		                predictionIsVip.setVisibility(View.VISIBLE);
					}
					else if(buyFeed){
		                predictionIsBuy.setVisibility(View.VISIBLE);
		                predictionIsVip.setVisibility(View.GONE);
					}
					else{
		                predictionIsBuy.setVisibility(View.GONE);
		                predictionIsVip.setVisibility(View.GONE);
					}
				}
				
	            // All four type panels are hidden first, so that only panels filled from this
	            // entry's XML become visible.
	            LinearLayout predictionType1 = (LinearLayout) findViewById(ResFinder.getId("predictionType1"));
	            LinearLayout predictionType2 = (LinearLayout) findViewById(ResFinder.getId("predictionType2"));
	            LinearLayout predictionType3 = (LinearLayout) findViewById(ResFinder.getId("predictionType3"));
				LinearLayout predictionType4 = (LinearLayout) findViewById(ResFinder.getId("predictionType4"));
				
				predictionType1.setVisibility(View.GONE);
				predictionType2.setVisibility(View.GONE);
				predictionType3.setVisibility(View.GONE);
				predictionType4.setVisibility(View.GONE);
	            
				content = ReadxmlByDom.readListStringXmlOut(predictionXqStr);
				un_prediction.setVisibility(View.GONE);
				
	            // A map with "serial" sets the issue number, and if it also has un_prediction it
	            // replaces the text and feed with the no-prediction notice. Any other map fills
	            // the panel named after its list position, so the map at index 2 fills
	            // predictionType2 and its child views.
	            for (int i = 0; i < content.size(); i++) {
	                Map map = content.get(i);
	                if (map.containsKey("serial")) {
	                	prediction_serial.setText((String)map.get("serial"));
	                	if (map.containsKey("un_prediction")) {
	                		un_prediction.setVisibility(View.VISIBLE);
	                		prediction_feed.setVisibility(View.GONE);
	                		predictionTextLayout.setVisibility(View.GONE);
	                	}
	                }
	                else{
		                LinearLayout predictionType = (LinearLayout) findViewById(ResFinder.getId("predictionType"+i));
		                TextView predictionTypeName = (TextView) findViewById(ResFinder.getId("predictionType"+i+"_type_name"));
		                TextView predictionTypeAccuracy = (TextView) findViewById(ResFinder.getId("predictionType"+i+"_accuracy"));
		                TextView predictionTypeContent1 = (TextView) findViewById(ResFinder.getId("predictionType"+i+"_content1"));
		    			TextView predictionTypeContent2 = (TextView) findViewById(ResFinder.getId("predictionType"+i+"_content2"));
		                
		                String title = (String)map.get("title");
		                predictionTypeName.setText(title);
		                
		                String titleTrue = (String)map.get("titleTrue");
		                // The tag stores the title's original colors on first bind, so the reset
		                // below can undo the red from an earlier entry.
		                if (predictionTypeName.getTag() == null) {
		                	predictionTypeName.setTag(predictionTypeName.getTextColors());
		                }
		                predictionTypeName.setTextColor((ColorStateList) predictionTypeName.getTag());
		                // titleTrue "1" marks the title red. Otherwise the text panel background
		                // follows the theme: black at night, light grey by day.
		                if("1".equals(titleTrue)){
		                	predictionTypeName.setTextColor(0XFFFF0000);
		                }
		                else if("NightTheme".equals(Constants.theme)){
		                	predictionTextLayout.setBackgroundColor(0XFF000000);
		                }
		                else{
		                	predictionTextLayout.setBackgroundColor(0XFFF5F5F5);
		                }

		                if (map.containsKey("jjzj")) {
		                	predictionTypeAccuracy.setText((String)map.get("jjzj"));
		                    // The "color" value is a color resource id, not an ARGB value, so it
		                    // is resolved through the resources.
		                    predictionTypeAccuracy.setTextColor(mContext.getResources().getColor((Integer) map.get("color")));
		                    predictionTypeAccuracy.setVisibility(View.VISIBLE);
		                }
		                else{
		                	predictionTypeAccuracy.setVisibility(View.GONE);
		                }
		                
		                // contentType "1" uses the first content view; any other value, including
		                // null, uses the second, and the unused view is hidden.
		                String contentType = (String) map.get("contentType");
		                if("1".equals(contentType)){
		                	predictionTypeContent1.setText(makeformatString((String) map.get("string"), (List<String>) map.get("stringStyleList")));
		                	predictionTypeContent1.setVisibility(View.VISIBLE);
		                	predictionTypeContent2.setVisibility(View.GONE);
		                }
		                else{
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
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * Applies a base style for the current theme over the whole string, then an emphasis style for
	 * each "from,to" range. For example "2,5" emphasises characters 2 to 4, since the end is
	 * exclusive. If anything fails, for example a range that does not fit the text or a null style
	 * list, the error is logged and the text is returned with the spans applied so far.
	 */
	public SpannableString makeformatString(String string, List<String> stringStyle) {
		SpannableString spannable = new SpannableString(string);
		try {
			//设置基础格式
			if("NightTheme".equals(Constants.theme))
				spannable.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_night), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			else
				spannable.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_normal), 0, string.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			
			for (String s : stringStyle) {
				
				// Only the first two comma-separated numbers are used; a part that is not a number
				// throws and stops the remaining ranges.
				String[] section = s.split(",");
				int fromString = Integer.parseInt(section[0]);
				int toString = Integer.parseInt(section[1]);
				spannable.setSpan(new TextAppearanceSpan(mContext, R.style.order_remark_emphasize), fromString, toString, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return spannable;
	}
	
	/**
	 * Shared by the avatar, name and feed link. It opens a screen chosen by listType and by
	 * whether predictionTypeId is 0. It passes a zero-based index taken from the same last two
	 * digits of listSeq, so "1503" gives 2.
	 */
	private View.OnClickListener userClickListener = new View.OnClickListener(){
		@Override
		public void onClick(View v) {
			try {
				CommUser user = new CommUser(mItem.getJSONObject("creator"));
				Integer predictionTypeId = mItem.getInt("predictionTypeId");
				Integer listType = mItem.getInt("listType");
				// listType is used directly as an index into LISTNAMES, so it must fall within
				// that array.
				String listName = Constants.LISTNAMES[listType];
				String listSeq = mItem.getString("listSeq");
				Integer index = 0;
				if (listSeq.length() > 2) {
					index = Integer.parseInt(listSeq.substring(listSeq.length() - 2, listSeq.length()))-1;
				} else {
					index = Integer.parseInt(listSeq)-1;
				}
				
				Intent intent = null;
				// List types 0 and 1 open the user profile when predictionTypeId is 0, otherwise
				// the record detail for that type and rank.
				if(listType==0 || listType==1){
					if(new Integer(0).equals(predictionTypeId)){
						intent = new Intent(mContext, UserInfoActivity.class);
						intent.putExtra("user", user);
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra("fromFlag", 1);
						mContext.startActivity(intent);
					}
					else{
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra("user", user);
						intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
						intent.putExtra(Constants.TAG_INDEX, index);
						mContext.startActivity(intent);
					}
				}
				else if(listType==2 || listType==3){
					if(new Integer(0).equals(predictionTypeId)){
						intent = new Intent(mContext, UserListInfoActivity.class);
					}
					else{
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					intent.putExtra("user", user);
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL_FROM, mItem.getString("serialFrom"));
					intent.putExtra(Constants.TAG_SERIAL_TO, mItem.getString("serialTo"));
					intent.putExtra(Constants.TAG_DATE_FROM, mItem.getString("dateFrom"));
					intent.putExtra(Constants.TAG_DATE_END, mItem.getString("dateEnd"));
					intent.putExtra(Constants.TAG_SERIAL_COUNT, mItem.getInt("feedCount"));
					intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
					intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, listName);
					intent.putExtra(Constants.TAG_INDEX, index);
					mContext.startActivity(intent);
				}
				else if(listType==4){
					if(new Integer(0).equals(predictionTypeId)){
						intent = new Intent(mContext, UserListInfoActivity.class);
						intent.putExtra(Constants.TAG_PREDICTIONTRUECOUNT, mItem.getInt("predictionTrueCount"));
						intent.putExtra(Constants.TAG_PREDICTIONFEEDCOUNT, mItem.getInt("predictionFeedCount"));
					}
					else if(predictionTypeId!=null){
						intent = new Intent(mContext, UserPredictionRecordDetailActivity.class);
						intent.putExtra(Constants.TAG_PREDICTION_TYPE_ID, predictionTypeId);
					}
					
					intent.putExtra("user", user);
					intent.putExtra(Constants.TAG_LOTTERY, mItem.getString("lottery"));
					intent.putExtra(Constants.TAG_SERIAL, mItem.getString("serial"));
					intent.putExtra(Constants.TAG_YIELDS, mItem.getString("yields"));
					intent.putExtra(Constants.TAG_LISTNAME, listName);
					intent.putExtra(Constants.TAG_INDEX, index);
					mContext.startActivity(intent);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
	};

}
