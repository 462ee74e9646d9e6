/*
 * Builds a grid of tool tiles, each of which reports a tool number to the base class when tapped,
 * plus a banner that appears only while a stored time window is open. onCreateView inflates the
 * layout, then calls initViews, which finds every tile, styles its round icon and registers this
 * fragment as the click listener, and then calls initAdvertisingSpace. onClick turns a tile's view
 * id into a ToolboardConstants number and passes it to processClick from ToolboardBaseFragment.
 * The banner reads a JSON string from the default shared preferences, and the click handler it
 * installs decides from a link type in that JSON which screen to open.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galtarex.util.SerUtils;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.Calendar;

import org.json.JSONObject;

public class ToolboardFragment extends ToolboardBaseFragment implements View.OnClickListener{

	/**
	 * Each LinearLayout field is one tappable tile, looked up by id in initToolBoard; onClick maps
	 * the same ids back to item numbers.
	 */
	private LinearLayout mGenNumSimple;
	private LinearLayout mGenNumAD;
	private LinearLayout mToolLastSearch;
	
	private LinearLayout mToolShake;
	private LinearLayout mToolRubble;
	
	private LinearLayout mToolCurrentSearch;
	private LinearLayout mToolDreamListForNumbers;
	private LinearLayout mGenNumThreePosion;
	private LinearLayout mGenNumTwoPosion;
	
	private LinearLayout mToolPaper;
	private LinearLayout mToolClassicDream;
	private LinearLayout mToolGaolatDream;
	private LinearLayout mGenNumNdigit;
	private LinearLayout mToolTuya;
	private LinearLayout mToolDreamWeb;
	
	private LinearLayout mCaishen;
	private LinearLayout mStatistic;
	private LinearLayout mSouma;
	private LinearLayout mChangtiao;
	///广告位的LinearLayout
	private LinearLayout preferentialActivitiesLayout;
	/**
	 * Image inside the banner layout; it is filled with advertisementImageUrl only while the time
	 * window is open.
	 */
	private NetworkImageView userGaolatHuodongHf;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The activity's inflater is used with a null parent, so layout params from the container
		// are not applied; the root is stored in the inherited mToolboardView, which every later
		// findViewById goes through.
		mToolboardView = getActivity().getLayoutInflater().inflate(R.layout.toolboard_main, null); 
		initViews(mToolboardView);
		// Must run after initViews, because it uses preferentialActivitiesLayout and
		// userGaolatHuodongHf, which are still null until initViews looks them up.
		initAdvertisingSpace();
		return mToolboardView;
	}

	
	/**
	 * Looks up views through mToolboardView rather than the view parameter, so mToolboardView must
	 * already be set by onCreateView.
	 */
	private void initViews(View view){
		 
		TextView textView = (TextView) mToolboardView.findViewById(R.id.tool_tip1);
		// The disclaimer text is built by putting a DESHelper.decrypt result between two fixed
		// Chinese phrases.
		String tip1 = "\t\t\t本平台信息均来自网络或者由计算机自动计算所得，仅供参考，如依据" + DESHelper.decrypt("") + "风险自负！\n";
		textView.setText(tip1);

		textView = (TextView) mToolboardView.findViewById(R.id.tool_tip2);
		String tip2 = DESHelper.decrypt("");
		textView.setText(tip2);
		
		// Sets up all tiles before the banner views are found; the two steps do not depend on each
		// other.
		initToolBoard();
		

		// These two views are resolved by resource name through ResFinder instead of R ids, so a
		// name missing from the layout would give a null view.
		preferentialActivitiesLayout = (LinearLayout) mToolboardView.findViewById(ResFinder.getId("preferential_activities_layout"));
		userGaolatHuodongHf = (NetworkImageView) mToolboardView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
	}
	
	/**
	 * Binds nineteen tiles and registers this fragment as the listener on each one, then styles
	 * nineteen icons and sets six secondary labels.
	 */
	private void initToolBoard(){
		 
		mGenNumSimple = (LinearLayout) mToolboardView.findViewById(R.id.gennum_simpel);
		mGenNumNdigit = (LinearLayout) mToolboardView.findViewById(R.id.gennum_ndigitshow);
		mGenNumAD = (LinearLayout) mToolboardView.findViewById(R.id.gennum_ad);
		mToolLastSearch = (LinearLayout) mToolboardView.findViewById(R.id.tool_lastsearch);
		mToolCurrentSearch = (LinearLayout) mToolboardView.findViewById(R.id.tool_currentsearch);
		mToolDreamListForNumbers = (LinearLayout) mToolboardView.findViewById(R.id.tool_dream_list);
		mToolTuya = (LinearLayout) mToolboardView.findViewById(R.id.tool_tuya);
		mToolPaper = (LinearLayout) mToolboardView.findViewById(R.id.tool_paper);
		mToolShake = (LinearLayout) mToolboardView.findViewById(R.id.tool_shake);
		mToolRubble = (LinearLayout) mToolboardView.findViewById(R.id.tool_rubble);
		mToolClassicDream = (LinearLayout) mToolboardView.findViewById(R.id.tool_classic_dream);
		mToolGaolatDream = (LinearLayout) mToolboardView.findViewById(R.id.tool_gaolat_dream);
		mToolDreamWeb = (LinearLayout) mToolboardView.findViewById(R.id.tool_dream_web);
		mGenNumThreePosion = (LinearLayout) mToolboardView.findViewById(R.id.gennum_threeposition);
		mGenNumTwoPosion = (LinearLayout) mToolboardView.findViewById(R.id.gennum_twoposition);
		mCaishen = (LinearLayout) mToolboardView.findViewById(R.id.caishen);
		mStatistic = (LinearLayout) mToolboardView.findViewById(R.id.statistic);
		mChangtiao = (LinearLayout) mToolboardView.findViewById(R.id.changtiao);
		mSouma = (LinearLayout) mToolboardView.findViewById(R.id.souma);		
		// Every tile shares this fragment as its listener, so onClick tells the tiles apart by
		// view id alone.
		mGenNumSimple.setOnClickListener(this);
		mGenNumAD.setOnClickListener(this);
		mGenNumNdigit.setOnClickListener(this);
		mToolLastSearch.setOnClickListener(this);
		mToolCurrentSearch.setOnClickListener(this);
		mToolDreamListForNumbers.setOnClickListener(this);
		mToolTuya.setOnClickListener(this);
		mToolPaper.setOnClickListener(this);
		mToolShake.setOnClickListener(this);
		mToolRubble.setOnClickListener(this);
		mToolClassicDream.setOnClickListener(this);
		mToolGaolatDream.setOnClickListener(this);
		mToolDreamWeb.setOnClickListener(this);
		mGenNumThreePosion.setOnClickListener(this);
		mGenNumTwoPosion.setOnClickListener(this);
		mCaishen.setOnClickListener(this);
		mStatistic.setOnClickListener(this);
		mChangtiao.setOnClickListener(this);
		mSouma.setOnClickListener(this);
		
		
		// Each icon block repeats one pattern: find the icon TextView, cast its background to
		// GradientDrawable, tint it with the tile's color and set the icon glyph string. The cast
		// needs the layout background to be a shape drawable, or a ClassCastException is thrown.
		TextView icotTextView = (TextView) mToolboardView.findViewById(R.id.changtiao_tv);
		GradientDrawable myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.changtiao));
		icotTextView.setText(getResources().getString(R.string.changtiao_ico));

		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_paper_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.newspaper));
		icotTextView.setText(getResources().getString(R.string.newspaper_ico));

		icotTextView = (TextView) mToolboardView.findViewById(R.id.statistic_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.statistic));
		icotTextView.setText(getResources().getString(R.string.statistic_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.souma_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.souma));
		icotTextView.setText(getResources().getString(R.string.souma_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_tuya_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.tuya));
		icotTextView.setText(getResources().getString(R.string.tuya_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_currentsearch_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.nextserial));
		// The currentsearch tile uses the nextserial color and glyph, matching the nextserial_No
		// that onClick gives this tile.
		icotTextView.setText(getResources().getString(R.string.nextserial_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_lastsearch_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.ontarget));
		// Likewise the lastsearch tile is styled as ontarget, in line with ontarget_No in onClick.
		icotTextView.setText(getResources().getString(R.string.ontarget_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_classic_dream_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.dream));
		icotTextView.setText(getResources().getString(R.string.dream_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_gaolat_dream_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.dream_gaolat));
		icotTextView.setText(getResources().getString(R.string.dream_gaolat_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_dream_list_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.dream_list));
		icotTextView.setText(getResources().getString(R.string.dream_list_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_dream_web_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.dream_web));
		icotTextView.setText(getResources().getString(R.string.dream_web_ico));

		icotTextView = (TextView) mToolboardView.findViewById(R.id.gennum_ad_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.adgennumbers));
		icotTextView.setText(getResources().getString(R.string.adgennumbers_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.gennum_simpel_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.gensimple));
		icotTextView.setText(getResources().getString(R.string.gensimple_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.gennum_threeposition_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.threeposition));
		icotTextView.setText(getResources().getString(R.string.threeposition_ico));

		icotTextView = (TextView) mToolboardView.findViewById(R.id.gennum_twoposition_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.twoposition));
		icotTextView.setText(getResources().getString(R.string.twoposition_ico));

		icotTextView = (TextView) mToolboardView.findViewById(R.id.gennum_ndigitshow_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.ndigitshow));
		icotTextView.setText(getResources().getString(R.string.ndigitshow_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.caishen_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.caishen));
		icotTextView.setText(getResources().getString(R.string.caishen_ico));
		
		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_shake_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.shake));
		icotTextView.setText(getResources().getString(R.string.shake_ico));

		icotTextView = (TextView) mToolboardView.findViewById(R.id.tool_rubble_tv);
		myGrad =(GradientDrawable)icotTextView.getBackground();
		myGrad.setColor(getResources().getColor(R.color.rubber));
		// The rubble tile uses the rubber resources, matching rubber_No in onClick.
		icotTextView.setText(getResources().getString(R.string.rubber_ico));
		
		// Only these six tiles get their second label from ToolboardConstants.getItemName; the
		// other tiles keep whatever text the layout gives them.
		TextView textView = (TextView) mToolboardView.findViewById(R.id.changtiao_tv2);
		textView.setText(ToolboardConstants.getItemName(getActivity(), R.string.activity_label_papermsglist_changtiao));
		textView = (TextView) mToolboardView.findViewById(R.id.tool_tuya_tv2);
		textView.setText(ToolboardConstants.getItemName(getActivity(), R.string.activity_label_tuya));
		textView = (TextView) mToolboardView.findViewById(R.id.tool_gaolat_dream_tv2);
		textView.setText(ToolboardConstants.getItemName(getActivity(), R.string.activity_label_gaolat_dream));
		textView = (TextView) mToolboardView.findViewById(R.id.tool_dream_list_tv2);
		textView.setText(ToolboardConstants.getItemName(getActivity(), R.string.activity_label_dreamlistfornumbers));
		textView = (TextView) mToolboardView.findViewById(R.id.tool_shake_tv2);
		textView.setText(ToolboardConstants.getItemName(getActivity(), R.string.activity_label_shake));
		textView = (TextView) mToolboardView.findViewById(R.id.tool_rubble_tv2);
		textView.setText(ToolboardConstants.getItemName(getActivity(), R.string.activity_label_rubbler));
	}

	@Override
	public void onClick(View v) {
		// Starts at 0, so a click from a view whose id matches no branch below still calls
		// processClick, with 0.
		int currentItemNo = 0;
		int id = v.getId();
		if (id == R.id.gennum_simpel) {
			currentItemNo = ToolboardConstants.gensimple_No;
		} else if (id == R.id.gennum_ad) {
			currentItemNo = ToolboardConstants.adgennumbers_No;
		} else if (id == R.id.gennum_ndigitshow) {
			currentItemNo = ToolboardConstants.ndigitshow_No;
		} else if (id == R.id.gennum_threeposition) {
			currentItemNo = ToolboardConstants.threeposition_No;
		} else if (id == R.id.gennum_twoposition) {
			currentItemNo = ToolboardConstants.twoposition_No;
		} else if (id == R.id.caishen) {
			currentItemNo = ToolboardConstants.caishen_No;
		} else if (id == R.id.tool_lastsearch) {
			// Id names and constant names differ for some tiles: tool_lastsearch gives
			// ontarget_No, tool_currentsearch gives nextserial_No, tool_paper gives newspaper_No
			// and tool_rubble gives rubber_No.
			currentItemNo = ToolboardConstants.ontarget_No;
		} else if (id == R.id.tool_currentsearch) {
			currentItemNo = ToolboardConstants.nextserial_No;
		} else if (id == R.id.tool_dream_list) {
			currentItemNo = ToolboardConstants.dream_list_No;
		} else if (id == R.id.tool_tuya) {
			currentItemNo = ToolboardConstants.tuya_No;
		} else if (id == R.id.tool_paper) {
			currentItemNo = ToolboardConstants.newspaper_No;
		} else if (id == R.id.changtiao) {
			currentItemNo = ToolboardConstants.changtiao_No;
		} else if (id == R.id.tool_shake) {
			currentItemNo = ToolboardConstants.shake_No;
		} else if (id == R.id.tool_rubble) {
			currentItemNo = ToolboardConstants.rubber_No;
		} else if (id == R.id.tool_classic_dream) {
			currentItemNo = ToolboardConstants.dream_No;
		} else if (id == R.id.tool_gaolat_dream) {
			currentItemNo = ToolboardConstants.dream_gaolat_No;
		} else if (id == R.id.tool_dream_web) {
			currentItemNo = ToolboardConstants.dream_web_No;
		} else if (id == R.id.statistic) {
			currentItemNo = ToolboardConstants.statistic_No;
		} else if (id == R.id.souma) {
			currentItemNo = ToolboardConstants.souma_No;
		}
		
		// Every branch ends here; what an item number opens is decided by processClick in the base
		// class.
		processClick(currentItemNo);
	}
	
	/**
	 * 广告图片设置
	 */
	private void initAdvertisingSpace(){
		// One try covers the whole method, so a missing key or bad JSON stops it at that step and
		// the stack trace is only printed.
		try{
			// A null or empty value means no banner is configured, and the else branch hides the
			// layout.
			String advertisementConfigInfo = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("advertisementInfoConfig5", null);
			if(!TextUtils.isEmpty(advertisementConfigInfo)){
				// Hidden first, so the banner stays hidden unless both time checks below pass.
				preferentialActivitiesLayout.setVisibility(View.GONE);
				JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
				// getString throws if either key is missing, which ends the method with the layout
				// still hidden.
				String activityStartTime = activityConfig.getString("activityStartTime");
				String activityEndTime = activityConfig.getString("activityEndTime");
				
				Calendar now = Calendar.getInstance();
				// The current time is formatted as a zero-padded yyyy-MM-dd HH:mm:ss string so
				// that plain string comparison follows time order. For example, a start time
				// ending in 09:30:00 compares below a current time ending in 10:05:00 on the same
				// day. The stored times must use this same format for the checks to hold.
				String nowTime = SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
				// Both bounds are inclusive: a current time equal to the start or the end string
				// still shows the banner.
				if(nowTime.compareTo(activityStartTime)>=0){
					if(nowTime.compareTo(activityEndTime)<=0){
						preferentialActivitiesLayout.setVisibility(View.VISIBLE);
						String imageUrl = activityConfig.getString("advertisementImageUrl");
						// A value that does not start with http, such as a protocol-relative one
						// beginning with //, gets http: added in front; a value starting with
						// https is kept as is.
						if(!imageUrl.startsWith("http")){
							imageUrl = "http:"+imageUrl;
						}
						userGaolatHuodongHf.setImageUrl(imageUrl);
						// The whole config object is stored as the layout's tag.
						preferentialActivitiesLayout.setTag(activityConfig);
						// A missing advertisementLinkSet key throws here and ends the method,
						// while the banner stays visible with its image but has no click handler.
						// An empty value leaves the banner with no click handler.
						if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))){
							preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View view) {
									try {
										// The link set is itself a JSON string and is parsed again
										// on every tap. linkType picks one of three actions, and
										// any other value does nothing.
										JSONObject linkConfig = new JSONObject(activityConfig.getString("advertisementLinkSet"));
										if ("activity".equals(linkConfig.getString("linkType"))) {
											Intent intent = new Intent();
											// With linkType activity, linkTo is used as a fully
											// qualified activity class name inside this app's
											// package.
											intent.setClassName(getContext(), linkConfig.getString("linkTo"));
											startActivity(intent);
										} else if ("browser".equals(linkConfig.getString("linkType"))) {
											MyUtils.openBrowser(getContext(), linkConfig.getString("linkTo"));
										} else if ("web".equals(linkConfig.getString("linkType"))) {
											Intent intent = new Intent(getContext(), WebViewActivity.class);
											
											String url = linkConfig.getString("linkTo");
											CommUser loginUser = CommConfig.getConfig().loginedUser;
											String userIdPara = "";
											// User id and token are added only when someone is
											// logged in and CommonUtils.isAppWebUrl accepts the
											// url; otherwise userIdPara stays empty.
											if(loginUser != null && CommonUtils.isAppWebUrl(url)){
												userIdPara = "&userId="+loginUser.id+"&access_token="+Constants.REQUEST_ACCESS_TOKEN;
											}
											
											// Picks the separator so the query stays well formed.
											// A url without a query gets
											// ?client=newApp&lottery=..., and one that already has
											// ? gets &client=newApp&lottery=... added after it.
											// userIdPara always starts with &, so it can be
											// appended in either case.
											if(url.contains("?")){
												url += "&client=newApp&lottery="+Constants.LOTTERY+userIdPara;
											}else{
												url += "?client=newApp&lottery="+Constants.LOTTERY+userIdPara;
											}
											
											// WebViewActivity is given the finished url, including
											// the user parameters, under the extra key url.
											intent.putExtra("url", url);
											// the access token is left out of the log
											Log.d("url=", url.replace("&access_token="+Constants.REQUEST_ACCESS_TOKEN, ""));
											startActivity(intent);
										}
									} catch (Exception e) {
										// Any failure while handling a tap, such as a bad link
										// JSON or an activity class that cannot be started, is
										// printed and the tap does nothing.
										e.printStackTrace();
									}
								}
							});
						}
						
					}
				}
			}else{
				// With no stored config the banner stays hidden and no click handler is set.
				preferentialActivitiesLayout.setVisibility(View.GONE);
			}
		}catch(Exception ex){
			ex.printStackTrace();
		}
	}
}
