/*
 * Shows a ranked prediction list tab. It builds a column of prediction-type buttons, a two-button
 * order-key toggle, a period-count spinner, an update-time label and an optional promotional
 * banner, and hosts a child ListUserInfoFragment below them. Each user choice updates one of the
 * shared fields (listType, lottery, predictionTypeId, count, pageType, feedCount, orderByKey), and
 * a new child fragment is then built from those fields and swapped into the same container by
 * addFragment. The type buttons come from a global prediction-setting JSON; if it is not loaded
 * yet, a load is requested and a local broadcast later rebuilds the buttons. onCreate registers
 * that receiver and onDestroy unregisters it.
 */
package com.galtarex.list;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.CommunityUtil;
import com.galtarex.util.SerUtils;
import com.miroren.lottery.common.util.GaolatUtil;
import com.miroren.lottery.common.util.MyUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.fragments.BaseFragment;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PredictionGoldListTabFragment extends BaseFragment {
	/**
	 * Inflated once per onCreateView; every findViewById lookup in initView goes through it.
	 */
	public View mRootView;
	protected CommunitySDK mCommunitySDK;
	CommUser mUser;
	private LinearLayout prediction_type_jb_list_layout;
	private Spinner select_serial_count_spinner;
	private TextView list_update_time;
	private Button orderByKey1;
	private Button orderByKey2;
	private LinearLayout preferentialActivitiesLayout;
	private NetworkImageView userGaolatHuodongHf;
	Integer listType=0;
    String lottery=null;
    /**
     * Together with the fields around it, this forms the request state copied into every
     * child-fragment bundle, so a change made by one control is kept when another control triggers
     * a rebuild.
     */
    Integer predictionTypeId=0;  //0,是总榜
    Integer count=20;
    String pageType="ycbd1";
    Integer feedCount=10;
    String orderByKey="yields"; 
    
    /**
     * Mirrors the type buttons in the layout, so the click handler can reset all of them before
     * highlighting one; it is cleared whenever the buttons are rebuilt.
     */
    List<TextView> predictionTypeList=new ArrayList<TextView>();
    protected boolean isCreated=false;
    protected FragmentManager mFragmentManager = null;
    /**
     * Holds the most recently created child list; each rebuild replaces it with a new instance.
     */
    ListUserInfoFragment listUserInfoFragment=null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		isCreated = true;
		// Registered in onCreate, before any view exists, so the broadcast can arrive early;
		// initPredictionTypeBt returns at once while its layout field is still null.
		registerReceiver();
 
	} 
 

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		 super.setUserVisibleHint(isVisibleToUser); 
		 // The child list is rebuilt here only when GaolatUtil.isOnKaiJiangTime() is true and the
		 // fragment is both visible and visible to the user.
		 if(GaolatUtil.isOnKaiJiangTime()&&isVisible()&&isVisibleToUser){
			 listUserInfoFragment=new ListUserInfoFragment();
			 // Reuses the fragment's own arguments bundle instead of a new one, so the values
			 // written here stay in getArguments(); the spinner listener also rewrites this same
			 // bundle.
			 Bundle bundle = getArguments();
			 bundle.putString("LIST_LOTTERY",lottery);
			 bundle.putInt("LIST_TYPE ",listType);
			 bundle.putInt("LIST_PREDICTION_TYPE_ID",predictionTypeId); 
			 bundle.putInt("LIST_COUNT",count);
			 bundle.putString("LIST_PAGE_TYPE",pageType);
			 bundle.putInt(Constants.TAG_FEED_COUNT,feedCount); 
			 bundle.putString(Constants.TAG_ORDER_BY_KEY,orderByKey);
			 orderByKey=bundle.getString(Constants.TAG_ORDER_BY_KEY); 
			 
				listUserInfoFragment.setArguments(bundle);
		 addFragment(ResFinder.getId("list_user_info_jb_fragment_container"),listUserInfoFragment); 
		 }
		 // Logs an analytics event each time the tab becomes visible while attached to a context.
		 if (isVisibleToUser && getContext() != null) {
			 Log.d("MobclickAgent", getClass().getName()+"——>event_prediction_load"); 
			 MobclickAgent.onEvent(getContext(), "event_prediction_load", "loading:"+getClass().getName());		  
		 }
		 
	 }
	

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) { 
		// Requires arguments to be set before the view is created; the user stored under LIST_USER
		// is passed on to the child lists built by the click handlers.
		mUser = getArguments().getParcelable("LIST_USER");
		// Taken from the global value on every view creation; the update-time preference key and
		// the type-settings lookup both depend on it.
		lottery = Constants.LOTTERY;
		mRootView = inflater.inflate(ResFinder.getResourceId(
				ResFinder.ResType.LAYOUT, "prediction_gold_list_frgm_layout"), container, false); 
		mCommunitySDK = CommunityFactory.getCommSDK(getContext());
		// Must run before the calls below, because they all use the view fields it assigns.
		initView();
		// Assigned before setSerialCountSpinner, whose selection listener calls addFragment, which
		// needs this manager.
		mFragmentManager = getChildFragmentManager();
		initPredictionTypeBt();  
		setListUpdateTime();//设置榜单更新时间
		initAdvertisingSpace();
		  try {
			  // Resets to 0, the overall-list id, on each view creation, so the first rebuild asks
			  // for the overall list that matches the highlighted first button.
			  predictionTypeId=0;
			setSerialCountSpinner();//设置第几期的数值 
		} catch (Exception e) { 
			e.printStackTrace();
		}  
		return mRootView;
	}  

	
	/**
	 * Rebuilds the type buttons from scratch and can be called repeatedly, since it first clears
	 * both the layout and predictionTypeList. If the settings are not loaded, it only starts the
	 * load and adds no buttons; the broadcast receiver calls this method again once loading
	 * succeeds. Otherwise it adds an overall-list button with id 0 and then one button for each
	 * entry of the lottery's settings array. For example, two entries give three buttons. A
	 * JSONException stops the loop and keeps the buttons already added.
	 */
	private void initPredictionTypeBt() { 
		try {
			if(prediction_type_jb_list_layout==null){return ;}
			prediction_type_jb_list_layout.removeAllViews(); 
			predictionTypeList.clear();
				if(Constants.PREDICTIONSETTINGLIST==null){
					CommunityUtil.initPredictionSetting(getContext(), mCommunitySDK);
				} else{ 
			TextView predectionTypeBt=new TextView(getContext());
			// 50dp converted to pixels; the single LayoutParams instance lf is shared by every
			// button.
			int height=CommonUtils.dip2px(getContext(), 50);//设置高度
			LinearLayout.LayoutParams lf=new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 
					height); 
			predectionTypeBt.setLayoutParams(lf);//设置组件
			predectionTypeBt.setGravity(Gravity.CENTER); 
			predectionTypeBt.setTextSize(16);
			predectionTypeBt.setTextColor(Color.RED);
			predectionTypeBt.setBackgroundColor(Constants.getBgColorByTheme3());
			predectionTypeBt.setText("总榜"); 
			// The view id carries the prediction type id; the click handler reads it back with
			// getId().
			predectionTypeBt.setId(0);				
			predectionTypeBt.setOnClickListener(predectionTypeBtClick);
			prediction_type_jb_list_layout.addView(predectionTypeBt);
			predictionTypeList.add(predectionTypeBt);
 
		// The array is looked up by the key "predictionSetting,lottery:" plus the current lottery,
		// and is fetched again on every iteration.
		for(int id=0;id<Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+Constants.LOTTERY).length();id++){ 
		      JSONObject setting=Constants.PREDICTIONSETTINGLIST.getJSONArray("predictionSetting,lottery:"+Constants.LOTTERY).getJSONObject(id);//当前
		      predectionTypeBt=new TextView(getContext());
				predectionTypeBt.setLayoutParams(lf);//设置组件
				predectionTypeBt.setGravity(Gravity.CENTER); 
				predectionTypeBt.setTextSize(16);
				predectionTypeBt.setTextColor(Constants.getTextColorByTheme()); 
				predectionTypeBt.setText(setting.getString("name"));
				// Each setting must contain "name" and "predictionTypeId"; a missing key throws
				// the JSONException caught below.
				predectionTypeBt.setId(setting.getInt("predictionTypeId"));								
				predectionTypeBt.setOnClickListener(predectionTypeBtClick);
				prediction_type_jb_list_layout.addView(predectionTypeBt);
				predictionTypeList.add(predectionTypeBt);
			} 
			}
		} catch (JSONException e) { 
			e.printStackTrace();
		}
	}

 
	@Override
	protected int getFragmentLayout() { 
		// Names the same layout that onCreateView inflates.
		return ResFinder.getLayout("prediction_gold_list_frgm_layout");
	}
	/**
	 * Uses replace once the child manager holds any fragment, and add for the first one; either
	 * way the tag is the fragment's class name. commitAllowingStateLoss lets this run from
	 * visibility changes or listeners after state has been saved without throwing, at the risk of
	 * losing the transaction on restore.
	 */
	public  void addFragment(int fragmentId,Fragment fragment){
		FragmentTransaction fragmentTransaction=mFragmentManager.beginTransaction();
		if(mFragmentManager.getFragments().size()>0){
			fragmentTransaction.replace(fragmentId,fragment,fragment.getClass().getName()).commitAllowingStateLoss();
		}else{
			fragmentTransaction.add(fragmentId,fragment,fragment.getClass().getName()).commitAllowingStateLoss();
		}
		// Re-reads the update time while the label is hidden, so a timestamp saved after an
		// earlier load appears on a later rebuild.
		if(list_update_time.getVisibility()==View.GONE){
			setListUpdateTime();//设置榜单更新时间
		} 
	}
	 private void initView(){
		 
		 prediction_type_jb_list_layout=(LinearLayout)mRootView.findViewById(ResFinder.getId("prediction_type_jb_list_layout"));
		 list_update_time=(TextView)mRootView.findViewById(ResFinder.getId("list_update_time"));
		 select_serial_count_spinner=(Spinner)mRootView.findViewById(ResFinder.getId("select_serial_count_spinner"));
		 orderByKey1=(Button)mRootView.findViewById(ResFinder.getId("order_by_key1"));
		 orderByKey1.setOnClickListener(orderByKeyBtClick);
		 orderByKey2=(Button)mRootView.findViewById(ResFinder.getId("order_by_key2"));
		 orderByKey2.setOnClickListener(orderByKeyBtClick);
		 	
			// Applies the initial toggle styling: the key "yields" marks the first button as
			// selected, and any other key marks the second.
			if(orderByKey.equals("yields")){
				orderByKey1.setTextColor(Color.parseColor("#ffffff"));
				orderByKey1.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg1"));
				
				orderByKey2.setTextColor(Color.parseColor("#ec292d"));
				orderByKey2.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg14"));
			} else{
				orderByKey1.setTextColor(Color.parseColor("#ec292d"));
				orderByKey1.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg14"));
				orderByKey2.setTextColor(Color.parseColor("#ffffff"));
				orderByKey2.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg1"));
				
			}
			//优惠活动相关
			preferentialActivitiesLayout=(LinearLayout)mRootView.findViewById(ResFinder.getId("preferential_activities_layout"));
			userGaolatHuodongHf=(NetworkImageView)mRootView.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
	 } 

	 
	 /**
	  * The clicked button's tag is taken as its order key, and clicking the key that is already
	  * active does nothing. On a change, the button that is not being selected gets the unselected
	  * style and the clicked one gets the selected style. It builds a fresh bundle rather than
	  * reusing the arguments, so LIST_USER is added explicitly.
	  */
	 private View.OnClickListener orderByKeyBtClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) { 
				String selectOrderByKey = (String)view.getTag();  
				if(!selectOrderByKey.equals(orderByKey)){ 
					   orderByKey=selectOrderByKey; 
					   if(orderByKey.equals("yields")){ 
							orderByKey2.setTextColor(Color.parseColor("#ec292d"));
							orderByKey2.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg14"));							
						} else{ 
							orderByKey1.setTextColor(Color.parseColor("#ec292d"));
							orderByKey1.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg14")); 
						}
					Button opButt=(Button)view;
					opButt.setTextColor(Color.parseColor("#ffffff"));
					view.setBackgroundDrawable(ResFinder.getDrawable("umeng_comm_members_button_bg1")); 
					
					Bundle bundle = new Bundle();
					bundle.putParcelable("LIST_USER", mUser);
					bundle.putInt("LIST_TYPE ",listType);
					 bundle.putString("LIST_LOTTERY",lottery);
					 bundle.putInt("LIST_PREDICTION_TYPE_ID",predictionTypeId); 
					 bundle.putInt("LIST_COUNT",count);
					 bundle.putString("LIST_PAGE_TYPE",pageType);
					 bundle.putInt(Constants.TAG_FEED_COUNT,feedCount); 
					 bundle.putString(Constants.TAG_ORDER_BY_KEY,orderByKey);
					 listUserInfoFragment=new ListUserInfoFragment();
						listUserInfoFragment.setArguments(bundle);
				 addFragment(ResFinder.getId("list_user_info_jb_fragment_container"),listUserInfoFragment); 
				}
			}
		};
		  
		 /**
		  * Resets every type button, then highlights the clicked one and stores its view id in
		  * predictionTypeId, so later spinner and order-key rebuilds keep the chosen type.
		  */
		 private View.OnClickListener predectionTypeBtClick = new View.OnClickListener() {
				@Override
				public void onClick(View view) { 
					TextView typeBt=(TextView)view; 
					for(int o=0;o<predictionTypeList.size();o++){
						TextView otherBt=predictionTypeList.get(o);
						otherBt.setTextColor(Constants.getTextColorByTheme());
						otherBt.setBackgroundColor(Color.TRANSPARENT);
					} 
					typeBt.setTextColor(Color.parseColor("#EC292D")); 
					typeBt.setBackgroundColor(Constants.getBgColorByTheme3());
					Bundle bundle = new Bundle();
					bundle.putParcelable("LIST_USER", mUser);
					bundle.putInt("LIST_TYPE ",listType);
					 bundle.putString("LIST_LOTTERY",lottery);
					 bundle.putInt("LIST_PREDICTION_TYPE_ID",view.getId()); 
					 bundle.putInt("LIST_COUNT",count);
					 bundle.putString("LIST_PAGE_TYPE",pageType);
					 bundle.putInt(Constants.TAG_FEED_COUNT,feedCount); 
					 bundle.putString(Constants.TAG_ORDER_BY_KEY,orderByKey);
					 predictionTypeId=view.getId();  
					 listUserInfoFragment=new ListUserInfoFragment();
					listUserInfoFragment.setArguments(bundle);  	
					addFragment(ResFinder.getId("list_user_info_jb_fragment_container"),listUserInfoFragment);   
				}
			};
		
			/**设置第几期的*/
			private void setSerialCountSpinner(){
				try { 
					final SpannableString[] mSpanSerialArray = new SpannableString[3];
					String [] orderStrings=new String[]{"10期","20期","30期"} ;
					for (int j = 0; j <orderStrings.length; j++) {
						String orderString=orderStrings[j];
						//样式集合
						List<String> orderStyleList =new ArrayList<String>(); 
						mSpanSerialArray[j]=makeformatString(orderString, orderStyleList);
					} 
				ArrayAdapter<SpannableString> adapter = new  ArrayAdapter<SpannableString>(getContext(),
						 R.layout.my_spinner1, mSpanSerialArray);
				adapter.setDropDownViewResource( android.R.layout.simple_spinner_dropdown_item);
				select_serial_count_spinner.setAdapter(adapter);
				select_serial_count_spinner.setOnItemSelectedListener( new ItemSelectedListenerImpl());
				// Selects the first label, which corresponds to 10 periods.
				select_serial_count_spinner.setSelection(0);
				select_serial_count_spinner.setVisibility(View.VISIBLE);	
			
				} catch (Exception e) {
					select_serial_count_spinner.setVisibility(View.GONE);	
					e.printStackTrace(); 
				}
				
				
			}
			/**选择期数*/
			   private class ItemSelectedListenerImpl implements
				AdapterView.OnItemSelectedListener {  
				/**
				 * Parses the count that comes before the period character in the label. For
				 * example, "20期" gives 20, which becomes feedCount. It then rewrites the
				 * fragment's own arguments bundle and swaps in a new child list.
				 */
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int position, long id) {
					//position代表第几个所选项目 
					//得到本次选择的数值
					String sInfo = parent.getItemAtPosition(position).toString();
				    feedCount=Integer.parseInt(sInfo.substring(0,sInfo.indexOf("期")));  
					//更新内容
					Bundle bundle = getArguments(); 
					 bundle.putString("LIST_LOTTERY",lottery);
					 bundle.putInt("LIST_TYPE ",listType);
					 bundle.putInt("LIST_PREDICTION_TYPE_ID",predictionTypeId); 
					 bundle.putInt("LIST_COUNT",count);
					 bundle.putString("LIST_PAGE_TYPE",pageType);
					 bundle.putInt(Constants.TAG_FEED_COUNT,feedCount); 
					 bundle.putString(Constants.TAG_ORDER_BY_KEY,orderByKey);
					 listUserInfoFragment=new ListUserInfoFragment();
						listUserInfoFragment.setArguments(bundle);
					addFragment(ResFinder.getId("list_user_info_jb_fragment_container"),listUserInfoFragment);  
				}
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
					
				}  
			}	
			   
				/**
				 * Reads a per-lottery preference, "PREDICTION_LIST_UPDATE_TIME_" plus the lottery,
				 * that holds JSON whose jbUpdateTime is a string of epoch milliseconds. It formats
				 * that value as yyyy-MM-dd HH:mm:ss. A missing value, malformed JSON or an
				 * unparsable number hides the label.
				 */
				private void setListUpdateTime(){
					try {  
						SharedPreferences predictionSettingPreference = PreferenceManager.getDefaultSharedPreferences(getContext()); 
							String updateTimeStr =predictionSettingPreference.getString("PREDICTION_LIST_UPDATE_TIME_"+lottery, ""); 
							if(!TextUtils.isEmpty(updateTimeStr)){
							  JSONObject json=new JSONObject(updateTimeStr);
							  String jbUpdateTime=json.getString("jbUpdateTime"); 
							  list_update_time.setText("更新时间："+SerUtils.date2string(new Date(Long.parseLong(jbUpdateTime)), "yyyy-MM-dd HH:mm:ss")); 
							  list_update_time.setVisibility(View.VISIBLE);
							}else{
								list_update_time.setVisibility(View.GONE);
							} 
					}catch(Exception e){
						list_update_time.setVisibility(View.GONE);
						e.printStackTrace();
					}
				}
				 
				 //字体排版
			    public SpannableString makeformatString(String orderString,List<String> orderStyleList){
			    	SpannableString msp = new SpannableString(orderString); 
			    	try{ 
						// 整段文字使用普通样式
						 msp.setSpan( 
								 new TextAppearanceSpan(getContext(),com.umeng.comm.common.ui.R.style.order_remark_normal),
	    					 0,
							orderString.length(), 
			    					  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
						 
						 // 每项为 "起始下标,结束下标"，该区间使用强调样式
						 for(String orderStyle:orderStyleList){
							   String[] orderStyleA=orderStyle.split(",");
							   int fromPlace=Integer.parseInt(orderStyleA[0]);
							   int toPlace=Integer.parseInt(orderStyleA[1]);
							   msp.setSpan( 
									 new TextAppearanceSpan(getContext(),com.umeng.comm.common.ui.R.style.order_remark_emphasize),
									   fromPlace,
									   toPlace, 
									   Spannable.SPAN_INCLUSIVE_INCLUSIVE);    
						   }  
					} catch (Exception e) { 
						e.printStackTrace();
					}
			    	return msp;
			    }
			    
			    /**
			     * Listens on the application context's local broadcast manager for the action sent
			     * when the prediction settings finish loading.
			     */
			    private void registerReceiver(){
					IntentFilter filter = new IntentFilter();
					filter.addAction("predictionset.load.success");
					LocalBroadcastManager.getInstance(
							ResFinder.getApplicationContext()).registerReceiver(predictionsetLoadReceiver, filter);
					
			    }
			    
			   /**
			    * Unregisters the same receiver instance that registerReceiver added.
			    */
			   private void unRegisterReceiver() {
					BroadcastUtils.unRegisterBroadcast(ResFinder.getApplicationContext(),
							predictionsetLoadReceiver);
				}
				
				 
				@Override
				public void onDestroy() {  
					super.onDestroy(); 
					unRegisterReceiver();
				}
				
				/**
				 * Rebuilds the type buttons once the settings load; before onCreateView has run,
				 * the null-layout check in initPredictionTypeBt makes this a no-op.
				 */
				private final BroadcastReceiver predictionsetLoadReceiver = new BroadcastReceiver() { 
					@Override
					public void onReceive(Context context, Intent intent) { 
						System.out.println("PredictionGoldListTabFragment-接收到加载预测类型列表成功广播!");
					   initPredictionTypeBt();
					}
				};
				
				
				/**
				 * Reads the banner config JSON from the default preferences and shows the banner
				 * only while the current time is within the activity window. If the preference is
				 * empty or absent, the banner is hidden.
				 */
				private void initAdvertisingSpace(){ 
					try {
							SharedPreferences sharedPreference = PreferenceManager.getDefaultSharedPreferences(
									 ResFinder.getApplicationContext()); 
					  String advertisementConfigInfo =sharedPreference.getString("advertisementInfoConfig11", null);
					  if(!TextUtils.isEmpty(advertisementConfigInfo)){ 
						  
						  // Made visible before the config is parsed, so a parse failure caught
						  // below leaves it shown.
						  preferentialActivitiesLayout.setVisibility(View.VISIBLE);
						  JSONObject activityConfig=new JSONObject(advertisementConfigInfo); 
						    String activityStartTime=activityConfig.getString("activityStartTime");
						    String activityEndTime=activityConfig.getString("activityEndTime");
						    Calendar now=Calendar.getInstance();
						    String nowTime=SerUtils.date2string(now.getTime(), "yyyy-MM-dd HH:mm:ss");
						    boolean isActivity=false;
                              // Compares the times as strings, which matches time order only when
                              // the config uses the same yyyy-MM-dd HH:mm:ss format; both bounds
                              // are inclusive.
                              if(nowTime.compareTo(activityStartTime) >= 0  && nowTime.compareTo(activityEndTime) <= 0){
                            	  isActivity=true;
                              }
                              if(isActivity){
                            	  String imageUrl=activityConfig.getString("advertisementImageUrl");
                            	  // Any URL not starting with "http" gets "http:" prepended, so a
                            	  // scheme-relative value beginning with two slashes becomes an
                            	  // http URL.
                            	  if(!imageUrl.startsWith("http")){
                            		  imageUrl="http:"+imageUrl;
                            	  }
                            	  userGaolatHuodongHf.setImageUrl(imageUrl); 
                            	  //linkType, activity, browser,web  
                            	  preferentialActivitiesLayout.setTag(activityConfig);
                            	  // A click listener is attached only when a link set is present;
                            	  // the link JSON is parsed again on every click.
                            	  if(!TextUtils.isEmpty(activityConfig.getString("advertisementLinkSet"))){
                            		  preferentialActivitiesLayout.setOnClickListener(new View.OnClickListener() {
                          				@Override
                          				public void onClick(View v) {  
                          					
                          					try {
                          						JSONObject linkConfig=new JSONObject(activityConfig.getString("advertisementLinkSet")); 
                          						String linkType=linkConfig.getString("linkType");
                          						// The "activity" type treats linkTo as a class name
                          						// to start within the app, and "browser" opens
                          						// linkTo externally.
                          						if("activity".equals(linkType)){ 
                          							Intent intent = new Intent(); 
                          	            			intent.setClassName(ResFinder.getApplicationContext(), 
                          	            					linkConfig.getString("linkTo"));
                          	            			startActivity(intent); 
                          						}else if("browser".equals(linkType)){
                          							MyUtils.openBrowser(ResFinder.getApplicationContext(), linkConfig.getString("linkTo"));
                          						}else if("web".equals(linkType)){ 
                          							Intent intent = new Intent(ResFinder.getApplicationContext(), WebViewActivity.class);
                          							String url = linkConfig.getString("linkTo");
                          							CommUser user = CommConfig.getConfig().loginedUser;
                          							String userIdPara="";
                          							if(user!=null&&CommonUtils.isAppWebUrl(url)){
                          								userIdPara=("&userId="+user.id+"&access_token="+Constants.REQUEST_ACCESS_TOKEN);
                          							} 
                          							if(url.contains("?")){
                          								url=	(url+"&client=newApp&lottery="+Constants.LOTTERY+userIdPara);
                          							}else{
                          								url=	(url+"?client=newApp&lottery="+Constants.LOTTERY+userIdPara);
                          							}
                          							intent.putExtra("url", url);
                          							Log.d("url=",linkConfig.getString("linkTo"));
                          							startActivity(intent); 
                          						}
                          					} catch (Exception e) { 
                          						e.printStackTrace();
                          					}  
                          				}
                                		}); 
                            		  
                            	  }
                            	  
                              } else {
                                  // Outside the activity window the banner is hidden.
                                  preferentialActivitiesLayout.setVisibility(View.GONE);
                              }
					  }else{
						  preferentialActivitiesLayout.setVisibility(View.GONE);
					  }
					  
					} catch (Exception e) { 
						e.printStackTrace();
					}
					
				}
				


}
