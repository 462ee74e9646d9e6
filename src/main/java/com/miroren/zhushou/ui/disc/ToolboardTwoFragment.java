/*
 * Builds a tool board screen from a JSON configuration string and shows an optional promotional
 * banner below it. initToolBoard parses groups, sorts them by "order" and their items by "seq",
 * and builds every header and row in code. It also refills the static
 * ToolboardConstants.toolItemList with the items in on-screen order. Tapping a row records its
 * seq, then opens an in-app web page, an external page or an activity, chosen by the item's
 * "extra" value. The banner is configured once, from a JSON preference, and only shows while the
 * current time is inside its start/end window; the tool list itself is rebuilt on every resume.
 */
package com.miroren.zhushou.ui.disc;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.util.SerUtils;
import com.miroren.forum.AdWebViewActivity;
import com.miroren.forum.NewGaolatWebViewActivity;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.more.OnlineUpdateActivity;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.DeviceUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * mToolboardView and jumpToActivityByClassPath come from ToolboardBaseFragment. The class-level
 * onClick is empty, so every tap is handled by the anonymous listeners attached to rows and the
 * banner.
 */
public class ToolboardTwoFragment extends ToolboardBaseFragment implements OnClickListener{
	

	/**
	 * Holds the group headers and rows; it is emptied and refilled by each initToolBoard call.
	 */
	private LinearLayout toolItemListLayout;
	private LinearLayout preferentialActivitiesLayout;
	private NetworkImageView userGaolatHuodongHf;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initViews must run before initAdvertisingSpace, because the banner code uses
		// preferentialActivitiesLayout and userGaolatHuodongHf, which initViews looks up.
		this.mToolboardView = getActivity().getLayoutInflater().inflate(R.layout.toolboard_main_two, null);
		initViews(mToolboardView);
		initAdvertisingSpace();
		return mToolboardView;
	}
	
	private void initViews(View view){
		// Lookups go through mToolboardView rather than the view parameter; both refer to the same
		// inflated view here.
		toolItemListLayout = (LinearLayout) mToolboardView.findViewById(R.id.tool_item_list_layout);
		
		TextView textView = (TextView) mToolboardView.findViewById(R.id.tool_tip1);
		String tip1 = "\t\t\t本平台信息均来自网络或者由计算机自动计算所得，仅供参考，如依据"+ DESHelper.decrypt("") + "风险自负！\n";
		textView.setText(tip1);
		textView = (TextView) mToolboardView.findViewById(R.id.tool_tip2);
		String tip2 = DESHelper.decrypt("");
		textView.setText(tip2);
		
		// Needs toolItemListLayout, which is assigned a few lines above.
		initToolBoard();
		
		preferentialActivitiesLayout = (LinearLayout) mToolboardView.findViewById(ResFinder.getId("preferential_activities_layout"));
		userGaolatHuodongHf = (NetworkImageView) mToolboardView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
	}

	private void initToolBoard(){
		try {
			
			// Without this, each resume would append a second copy of every group, because
			// onResume calls this method again.
			toolItemListLayout.removeAllViews();
			String webToolLinkConfigNew = Constants.WEB_TOOL_LINK_CONFIG_NEW;
			JSONArray toolTypeArray = new JSONArray(webToolLinkConfigNew);
			List<JSONObject> toolTypeList = new ArrayList<JSONObject>();
			// A fresh list is assigned on every build, so after a rebuild it holds only the
			// current items, in display order across all groups.
			ToolboardConstants.toolItemList = new ArrayList<JSONObject>();
			for (int i = 0; i < toolTypeArray.length(); i++) {
				toolTypeList.add(toolTypeArray.getJSONObject(i));
			}
			// Sorts groups by their integer "order", for example 3,1,2 becomes 1,2,3. If either
			// object lacks a readable "order", getInt throws, the exception is printed, and the
			// pair counts as equal. Collections.sort is stable, so such groups keep their array
			// order.
			Collections.sort(toolTypeList, new Comparator<JSONObject>() {
				public int compare(JSONObject object1, JSONObject object2) {
					try {
						Integer int1 = object1.getInt(ToolboardTwoFragment.JSON_OBJECT_KEY_ORDER);
						Integer int2 = object2.getInt(ToolboardTwoFragment.JSON_OBJECT_KEY_ORDER);
						return int1.compareTo(int2);
					} catch (Exception e) {
						e.printStackTrace();
					}
					return 0;
				}
			});
			
			for (JSONObject toolTypeItem : toolTypeList) {
				// A group without "item" throws here. The outer catch then stops the build, and
				// groups already added stay on screen.
				JSONArray toolConfigArray = toolTypeItem.getJSONArray("item");
				// This returns null if building the header failed. In that case each
				// makeConfigItemLinearLayout call throws and catches internally, so the group's
				// items are still added to toolItemList but get no row.
				LinearLayout toolTypeLinearLayout = makeToolTypeLinearLayout(toolItemListLayout, toolTypeItem);
				
				List<JSONObject> configList = new ArrayList<JSONObject>();
				for (int j = 0; j < toolConfigArray.length(); j++) {
					configList.add(toolConfigArray.getJSONObject(j));
				}
				Collections.sort(configList, new Comparator<JSONObject>() {
					public int compare(JSONObject object1, JSONObject object2) {
						try {
							Integer int1 = object1.getInt(ToolboardTwoFragment.JSON_OBJECT_KEY_SEQ);
							Integer int2 = object2.getInt(ToolboardTwoFragment.JSON_OBJECT_KEY_SEQ);
							return int1.compareTo(int2);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return 0;
					}
				});
				for (JSONObject configItem : configList) {
					
					// Items without their own badge colour inherit the group's baseShortColor. The
					// value is written into configItem itself, so the copy kept in toolItemList
					// carries it too. A group with no baseShortColor throws here and aborts the
					// whole build.
					if(!configItem.has(JSON_OBJECT_KEY_SHORT_COLOR)){
						configItem.put(JSON_OBJECT_KEY_SHORT_COLOR, toolTypeItem.getString("baseShortColor"));
					}
					makeConfigItemLinearLayout(toolTypeLinearLayout, toolTypeItem, configItem);
					
					ToolboardConstants.toolItemList.add(configItem);
				}
			
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Appends three children to the list: a 20dp spacer, the group-name header, and an empty
	 * vertical container. The container is returned so the group's rows can be added into it.
	 */
	private LinearLayout makeToolTypeLinearLayout(LinearLayout toolItemListLayout, JSONObject toolTypeItem){
		try {
			
			LinearLayout splitLayout = new LinearLayout(getActivity());
			splitLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(getContext(), 20));
			splitLayout.setLayoutParams(splitLayoutParams);
			toolItemListLayout.addView(splitLayout);
			
			TextView typeNameView = new TextView(getActivity());
			LinearLayout.LayoutParams typeNameViewParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			typeNameView.setLayoutParams(typeNameViewParams);
			typeNameView.setGravity(Gravity.LEFT);
			typeNameView.setPadding(DeviceUtils.dp2px(getContext(), 20), 0, 0, DeviceUtils.dp2px(getContext(), 5));
			typeNameView.setTextColor(getResources().getColor(R.color.gaolat_tab_item_gray));
			typeNameView.setText(toolTypeItem.getString("toolTypeName"));
			typeNameView.setTextSize(12);
			toolItemListLayout.addView(typeNameView);
			
			LinearLayout toolItemsLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams toolItemsLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			toolItemsLayout.setLayoutParams(toolItemsLayoutParams);
			toolItemsLayout.setOrientation(LinearLayout.VERTICAL);
			toolItemListLayout.addView(toolItemsLayout);
			
			return toolItemsLayout;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}
	
	/**
	 * Keys read from each tool item; "order" is read from groups and the others from items.
	 */
	private final static String JSON_OBJECT_KEY_SHORT = "short";
	private final static String JSON_OBJECT_KEY_NAME = "name";
	private final static String JSON_OBJECT_KEY_CONTENT = "content";
	private final static String JSON_OBJECT_KEY_URL = "url";
	private final static String JSON_OBJECT_KEY_EXTRA = "extra";
	private final static String JSON_OBJECT_KEY_SEQ = "seq";
	private final static String JSON_OBJECT_KEY_ORDER = "order";
	private final static String JSON_OBJECT_KEY_SHORT_COLOR = "shortColor";
	
	private void makeConfigItemLinearLayout(LinearLayout toolTypeLinearLayout, JSONObject toolTypeItem, final JSONObject configItem){
		try {
			// A divider goes only before the second and later rows. Three items therefore give
			// row, line, row, line, row, which is five children.
			if (toolTypeLinearLayout.getChildCount() > 0) {
				LinearLayout splitLayout = new LinearLayout(getActivity());
				LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(getContext(), 1));
				splitLayout.setLayoutParams(splitLayoutParams);
				splitLayout.setBackgroundColor(getResources().getColor(R.color.gray));
				
				splitLayout.setOrientation(LinearLayout.HORIZONTAL);
				toolTypeLinearLayout.addView(splitLayout);
			}
			
			LinearLayout toolItemLineLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams toolItemLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, DeviceUtils.dp2px(getContext(), 60), 1);
			toolItemLineLayout.setLayoutParams(toolItemLayoutParams);
			// The row is added to its parent before its children are built, so an exception
			// further down leaves a partly filled row on screen.
			toolItemLineLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_itemmiddle_press"));
			toolItemLineLayout.setGravity(Gravity.CENTER_VERTICAL);
			toolItemLineLayout.setOrientation(LinearLayout.HORIZONTAL);
			toolItemLineLayout.setPadding(DeviceUtils.dp2px(getContext(), 10), DeviceUtils.dp2px(getContext(), 5), 0, DeviceUtils.dp2px(getContext(), 5));
			toolTypeLinearLayout.addView(toolItemLineLayout);
			
			
			LinearLayout toolItemLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams toolItemLayoutParams2 = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			toolItemLayout.setLayoutParams(toolItemLayoutParams2);
			toolItemLayout.setBackgroundDrawable(ResFinder.getDrawable("gaolat_bt"));
			toolItemLayout.setGravity(Gravity.CENTER_VERTICAL);
			toolItemLayout.setOrientation(LinearLayout.HORIZONTAL);
			toolItemLineLayout.addView(toolItemLayout);
			
			TextView shotNameView = new TextView(getActivity());
			RelativeLayout.LayoutParams shotNameViewParams = new RelativeLayout.LayoutParams(
					DeviceUtils.dp2px(getContext(), 40), DeviceUtils.dp2px(getContext(), 40));
			shotNameViewParams.setMargins(DeviceUtils.dp2px(getContext(), 8), 0, 0, 0);
			shotNameView.setLayoutParams(shotNameViewParams);
			shotNameView.setBackgroundDrawable(ResFinder.getDrawable("tool_ico_circle_bg7"));
			// mutate() gives this badge its own drawable state, so recolouring it does not change
			// other views that use the same resource. The cast needs the resource to be a
			// GradientDrawable.
			GradientDrawable myGrad = (GradientDrawable)shotNameView.getBackground().mutate();
			// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB". Any other string
			// throws IllegalArgumentException, which the method's catch prints.
			myGrad.setColor(Color.parseColor(configItem.getString(JSON_OBJECT_KEY_SHORT_COLOR)));
			shotNameView.setGravity(Gravity.CENTER);
			shotNameView.setText(configItem.getString(JSON_OBJECT_KEY_SHORT));
			shotNameView.setTextColor(Color.WHITE);
			shotNameView.setTextSize(20);
			shotNameView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			toolItemLayout.addView(shotNameView);
			
			LinearLayout toolItemContenLayout = new LinearLayout(getActivity());
			LinearLayout.LayoutParams toolItemContenLayoutParams = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			toolItemContenLayout.setLayoutParams(toolItemContenLayoutParams);
			toolItemContenLayout.setGravity(Gravity.LEFT);
			toolItemContenLayout.setOrientation(LinearLayout.VERTICAL);
			toolItemLayout.addView(toolItemContenLayout);
			
			TextView nameView = new TextView(getActivity());
			RelativeLayout.LayoutParams nameViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			nameView.setLayoutParams(nameViewParams);
			nameView.setGravity(Gravity.LEFT);
			nameView.setPadding(DeviceUtils.dp2px(getContext(), 15), 0, 0, 0);
			nameView.setSingleLine(true);
			nameView.setText(configItem.getString(JSON_OBJECT_KEY_NAME));
			nameView.setTextColor(ColorQueque.getColor("text_defalut_color"));
			nameView.setTextSize(17);
			toolItemContenLayout.addView(nameView);
			
			TextView contentView = new TextView(getActivity());
			RelativeLayout.LayoutParams contentViewParams = new RelativeLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			contentView.setLayoutParams(contentViewParams);
			contentView.setGravity(Gravity.LEFT);
			contentView.setPadding(DeviceUtils.dp2px(getContext(), 15), 0, 0, 0);
			contentView.setSingleLine(true);
			contentView.setText(configItem.getString(JSON_OBJECT_KEY_CONTENT));
			contentView.setTextColor(getResources().getColor(R.color.darkgray));
			contentView.setTextSize(13);
			toolItemContenLayout.addView(contentView);
			
			toolItemLineLayout.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View arg0) {
					try {
						// The seq is recorded before the "extra" check, so a tap counts as a use
						// even when the item has no known extra and nothing opens.
						ToolboardConstants.addLastUseItemNew(configItem.getInt(JSON_OBJECT_KEY_SEQ));
						
						// For "web", the URL goes through CommonUtils.makeUrl together with the
						// app version code and the item. An empty result opens nothing.
						if (configItem.has(JSON_OBJECT_KEY_EXTRA) && configItem.getString(JSON_OBJECT_KEY_EXTRA).equals("web")) {
							int baseVersion = OnlineUpdateActivity.getAppVersionCode(getContext());
							String url = configItem.getString(JSON_OBJECT_KEY_URL);
							String title_name = configItem.getString(JSON_OBJECT_KEY_NAME);
							
							String myUrl = CommonUtils.makeUrl(url, baseVersion, configItem, getContext());
							if(!TextUtils.isEmpty(myUrl)){
								Intent intent = new Intent(ToolboardTwoFragment.this.getActivity(), AdWebViewActivity.class);
								intent.putExtra("url", myUrl);
								intent.putExtra("title_name", title_name);
								Log.d("ToolboardTwoFragment1，url=",myUrl);
								startActivity(intent);
							}
						}else if (configItem.has(JSON_OBJECT_KEY_EXTRA) && configItem.getString(JSON_OBJECT_KEY_EXTRA).equals("outside")) {
							// The "outside" case passes the raw URL unchanged and sends the name
							// under "title", not "title_name".
							Intent intent = new Intent(ToolboardTwoFragment.this.getActivity(), NewGaolatWebViewActivity.class);
							intent.putExtra("url", configItem.getString(JSON_OBJECT_KEY_URL));
							intent.putExtra("title", configItem.getString(JSON_OBJECT_KEY_NAME));
							startActivity(intent);
						}else if (configItem.has(JSON_OBJECT_KEY_EXTRA) && configItem.getString(JSON_OBJECT_KEY_EXTRA).equals("activity")) {
							// Activity items are resolved by the base class from the item's own
							// fields; any other "extra" value does nothing beyond recording the
							// use.
							jumpToActivityByClassPath(configItem);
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

	@Override
	public void onClick(View view) {
	}
	
	private void initAdvertisingSpace(){
		try {
			// The banner config is a JSON string stored under this preference key; a missing or
			// empty value hides the banner.
			String advertisementConfigInfo = PreferenceManager.getDefaultSharedPreferences(getContext()).getString("advertisementInfoConfig5", null);
			if(!TextUtils.isEmpty(advertisementConfigInfo)){
				// The layout is made visible before parsing. If parsing or a missing key throws,
				// the catch leaves it visible with no image set.
				preferentialActivitiesLayout.setVisibility(View.VISIBLE);
				final JSONObject activityConfig = new JSONObject(advertisementConfigInfo);
				
				String activityStartTime = activityConfig.getString("activityStartTime");
				String activityEndTime = activityConfig.getString("activityEndTime");
				Calendar now = Calendar.getInstance();
				// The times are compared as strings, which matches time order only because this
				// pattern is fixed-width and zero-padded. The stored start and end times must use
				// the same "yyyy-MM-dd HH:mm:ss" format. Both ends of the window are inclusive.
				String nowTime = SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
				if(nowTime.compareTo(activityStartTime)>=0 && nowTime.compareTo(activityEndTime)<=0){
					String imageUrl = activityConfig.getString("advertisementImageUrl");
					if(!imageUrl.startsWith("http")){
						imageUrl = "http:" + imageUrl;
					}
					userGaolatHuodongHf.setImageUrl(imageUrl);
					preferentialActivitiesLayout.setTag(activityConfig);
					// advertisementLinkSet is itself a JSON string; it is parsed again on each
					// tap. No listener is attached when it is empty.
					if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))){
						preferentialActivitiesLayout.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								try {
									JSONObject linkConfig = new JSONObject(activityConfig.getString("advertisementLinkSet"));
									// For "activity", linkTo is treated as a class name inside
									// this app's package. For "browser", it is handed to
									// MyUtils.openBrowser. For "web", it is built as for tool
									// items but sent without a title extra. Any other linkType
									// does nothing.
									if("activity".equals(linkConfig.getString("linkType"))){
										Intent intent = new Intent();
										intent.setClassName(getContext(), linkConfig.getString("linkTo"));
										startActivity(intent);
									}else if("browser".equals(linkConfig.getString("linkType"))){
										MyUtils.openBrowser(getContext(), linkConfig.getString("linkTo"));
									}else if("web".equals(linkConfig.getString("linkType"))){
										int baseVersion = OnlineUpdateActivity.getAppVersionCode(getContext());
										String url = linkConfig.getString("linkTo");
										String myUrl = CommonUtils.makeUrl(url, baseVersion, linkConfig, getContext());
										if(!TextUtils.isEmpty(myUrl)){
											Intent intent = new Intent(ToolboardTwoFragment.this.getActivity(), AdWebViewActivity.class);
											intent.putExtra("url", myUrl);
											Log.d("ToolboardTwoFragment2，url=",myUrl);
											startActivity(intent);
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								} 
							}
						});
					}
				} else {
					// Outside the time window the banner is hidden entirely.
					preferentialActivitiesLayout.setVisibility(View.GONE);
				}
			}else{
				preferentialActivitiesLayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// This rebuilds the tool list on each resume, including the first one right after
		// onCreateView. The banner is not refreshed here; it is set up only when the view is
		// created.
		initToolBoard();
	}
}
