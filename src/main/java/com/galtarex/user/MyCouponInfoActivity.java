/*
 * Shows the user's coupons in three tabs, for unused, used and expired coupons, filling each tab
 * with rows built in code from one server response. onCreate takes the user from the intent, or
 * falls back to the logged-in user, and finishes if there is no user id; it then inflates the
 * layout. initView binds the views and starts the fetch. The callback in getUserCouponList reads
 * three JSON arrays and, for each entry, appends a getCouponView row and a getSplitView spacer to
 * that tab's list. A tab click shows one of three page containers, stores its index in
 * mCurrentFragmentId and restyles the labels through changeSelectedText. Every row size is derived
 * from one seventh of the display height.
 */
package com.galtarex.user;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galtarex.pay.BuyMasertVipActivity;
import com.galtarex.pay.BuyVipActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyCouponInfoActivity extends BaseFragmentActivity{
	
	 //用户信息
    protected CommUser mUser;
    /**
     * Holds the application context, assigned in onCreate; every view built in code and every
     * Intent created here uses it, so it must be set before initView runs.
     */
    protected Context mContext = null;
    //返回按钮
    private LinearLayout button_return;
  //未使用，已过期使用链接说明
    private  TextView my_coupon_content_link;
    //标签按钮
    private TextView my_coupon_tab0;
    /**
     * The three tab labels. Once the list loads, a non-empty list replaces its label with the tab
     * name and the count.
     */
    private TextView my_coupon_tab1;
    private TextView my_coupon_tab2;
    /**
     * Page containers, one per tab; exactly one is VISIBLE at a time, starting with container0,
     * which matches the default mCurrentFragmentId of 0.
     */
    private LinearLayout my_coupon_container0;
    private LinearLayout my_coupon_container1;
    private LinearLayout my_coupon_container2;
    //未使用
    private LinearLayout my_coupon_containerNb0;
    //已使用
    private LinearLayout my_coupon_containerNb1;
    //已过期
    private LinearLayout my_coupon_containerNb2;
    //未使用-本栏提示信息
    private TextView my_coupon_tab0_container_nodate;
    /**
     * Shown instead of the matching containerNb view when that tab's list is empty.
     */
    private TextView my_coupon_tab1_container_nodate;
    private TextView my_coupon_tab2_container_nodate;
    //友盟相关接口
    protected CommunitySDK mCommunitySDK;
    //选中标签背景
    protected Drawable tabSelectYes;
    //未选中标签背景
    protected Drawable tabSelectNo;
    //已过期标注
    protected Drawable ygqIcon;
  //已使用标注
    protected Drawable ysyIcon;
  //即将过期标注
    protected Drawable jjgq;
  //即将过期标注
    protected Drawable jrgq;
  //即将过期标注
    protected Drawable mrgq;
    //未使用
    private LinearLayout my_coupon_tab0_container;
    //已使用
    private LinearLayout my_coupon_tab1_container;
    //已过期
    private LinearLayout my_coupon_tab2_container;
    /**
     * Tells the tabs apart by comparing the clicked view's id with ids resolved by name through
     * ResFinder. Any id that is not tab0 or tab1 falls through to the expired tab, so this
     * listener must only be attached to the three tab labels.
     */
    private OnClickListener myCouponlistTabListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			int id = v.getId();
			if(id == ResFinder.getId("my_coupon_tab0")){
				my_coupon_container0.setVisibility(View.VISIBLE);
				my_coupon_container1.setVisibility(View.GONE);
				my_coupon_container2.setVisibility(View.GONE);
				// The index set here drives changeSelectedText, which uses 0 and 1 as given and
				// treats any other value as 2.
				mCurrentFragmentId = 0;
				changeSelectedText(mCurrentFragmentId);
			}else if(id == ResFinder.getId("my_coupon_tab1")){
				my_coupon_container0.setVisibility(View.GONE);
				my_coupon_container1.setVisibility(View.VISIBLE);
				my_coupon_container2.setVisibility(View.GONE);
				mCurrentFragmentId = 1;
				changeSelectedText(mCurrentFragmentId);
			}else{
				my_coupon_container0.setVisibility(View.GONE);
				my_coupon_container1.setVisibility(View.GONE);
				my_coupon_container2.setVisibility(View.VISIBLE);
				mCurrentFragmentId = 2;
				changeSelectedText(mCurrentFragmentId);
			}
		}
    	
    };
  //获取当前的Tab标签id
    public int mCurrentFragmentId;
    /**
     * Attached only to the action image of unused coupons, which carries the coupon's grantTypeId
     * as its tag. A grant type of 3 opens BuyVipActivity with roleId 1, and any other value opens
     * BuyMasertVipActivity. Both receive the currently logged-in user, not mUser.
     */
    private OnClickListener ljsyListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			CommUser user = CommConfig.getConfig().loginedUser;
            try {
            	// Unboxing happens in the comparison below, so a missing tag throws a
            	// NullPointerException; the catch only prints it, and nothing opens.
            	Integer grantTypeId = (Integer) v.getTag();
            	if(grantTypeId==3){
            		 Intent intent = new Intent(mContext, BuyVipActivity.class);
                     intent.putExtra("user", user);
                     intent.putExtra("roleId", 1);
                     startActivity(intent);
            	}else{
            		Intent intent = new Intent(mContext, BuyMasertVipActivity.class);
                    intent.putExtra("user", user);
                    startActivity(intent);
            	}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    };
	@Override
	protected void onCreate(Bundle savedInstanceState) {	
		 // The theme is set after super.onCreate but before setContentView, so the layout inflates
		 // with the skin's style; if the style cannot be resolved, the default theme stays.
		 super.onCreate(savedInstanceState);
		 try {
             //使用皮肤里的theme style
             setTheme(ResFinder.getStyle(Constants.theme));
         } catch (Exception e) { 
             e.printStackTrace();
        }
		 mContext = this.getApplicationContext();
		 mCommunitySDK = CommunityFactory.getCommSDK(mContext);
		 try{
			 // If the intent has no extras, getExtras returns null and getParcelable throws; the
			 // catch then falls back to the logged-in user. If extras exist without a "user"
			 // entry, mUser stays null and the check below finishes the activity.
			 Bundle bundle = getIntent().getExtras();
			  mUser = bundle.getParcelable("user");
			 
		 	}catch(Exception e ){
		 		mUser = CommConfig.getConfig().loginedUser;
		 	}
		 // Every network call in this class uses mUser.id, so the screen closes at once rather
		 // than run without it.
		 if(mUser == null || TextUtils.isEmpty(mUser.id)){
             finish();
             return;
         }
        // requestWindowFeature has to come before setContentView; Android rejects it once content
        // has been added.
        requestWindowFeature( Window.FEATURE_NO_TITLE );
        setContentView(ResFinder.getLayout("umeng_comm_yhq_home"));
        initView() ;
	}
	/**
	 * Loads the tab backgrounds and the status badges used by getCouponView and
	 * changeSelectedText, binds every view field, and only then requests the coupon list, because
	 * the callback writes into these fields.
	 */
	private void initView() {	
		tabSelectYes = getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg) ;
		tabSelectNo = getResources().getDrawable(R.drawable.umeng_comm_yhq_unselect_bg) ;
		ygqIcon = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yhq_ygq_bz);
		ysyIcon = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.yhq_ysy_bz);
		jrgq = getResources().getDrawable(R.drawable.jjgq_bz1);
		mrgq = getResources().getDrawable(R.drawable.jjgq_bz2);
		jjgq = getResources().getDrawable(R.drawable.jjgq_bz3);
		button_return = (LinearLayout)findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		my_coupon_content_link = (TextView)findViewById(ResFinder.getId("my_coupon_content_link"));
		// Opens an in-app web page whose address is taken from Constants.WEB_LINK_YHQSYSTATE.
		my_coupon_content_link.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", Constants.WEB_LINK_YHQSYSTATE);
				startActivity(intent);
			}
		});
		my_coupon_tab0 = (TextView)findViewById(ResFinder.getId("my_coupon_tab0"));
		my_coupon_tab0.setOnClickListener(myCouponlistTabListener);
		my_coupon_tab1 = (TextView)findViewById(ResFinder.getId("my_coupon_tab1"));
		my_coupon_tab1.setOnClickListener(myCouponlistTabListener);
		my_coupon_tab2 = (TextView)findViewById(ResFinder.getId("my_coupon_tab2"));
		my_coupon_tab2.setOnClickListener(myCouponlistTabListener);
		my_coupon_container0 = (LinearLayout)findViewById(ResFinder.getId("my_coupon_container0"));
		// Only page 0 starts visible. changeSelectedText is not called here, so the first tab's
		// selected look must come from the layout itself.
		my_coupon_container0.setVisibility(View.VISIBLE);
		my_coupon_container1 = (LinearLayout)findViewById(ResFinder.getId("my_coupon_container1"));
		my_coupon_container1.setVisibility(View.GONE);
		my_coupon_container2 = (LinearLayout)findViewById(ResFinder.getId("my_coupon_container2"));
		my_coupon_container2.setVisibility(View.GONE);
		my_coupon_tab0_container = (LinearLayout)findViewById(ResFinder.getId("my_coupon_tab0_container"));
		my_coupon_tab1_container = (LinearLayout)findViewById(ResFinder.getId("my_coupon_tab1_container"));
		my_coupon_tab2_container = (LinearLayout)findViewById(ResFinder.getId("my_coupon_tab2_container"));
		my_coupon_tab0_container_nodate = (TextView)findViewById(ResFinder.getId("my_coupon_tab0_container_nodate"));
		my_coupon_tab1_container_nodate = (TextView)findViewById(ResFinder.getId("my_coupon_tab1_container_nodate"));
		my_coupon_tab2_container_nodate = (TextView)findViewById(ResFinder.getId("my_coupon_tab2_container_nodate"));
		my_coupon_containerNb0 = (LinearLayout)findViewById(ResFinder.getId("my_coupon_containerNb0"));
		my_coupon_containerNb1 = (LinearLayout)findViewById(ResFinder.getId("my_coupon_containerNb1"));
		my_coupon_containerNb2 = (LinearLayout)findViewById(ResFinder.getId("my_coupon_containerNb2"));
		// Must stay last in initView, since the response handler uses the views bound above.
		getUserCouponList();
	}
	/**
	 * Requests the coupon lists for mUser.id asynchronously; the result arrives in onComplete.
	 * Rows are appended without clearing the containers, so calling this a second time adds a
	 * second set of rows after the first.
	 */
	public void getUserCouponList(){
		//获取优惠券列表
		 mCommunitySDK.getUserCouponList(mUser.id, new Listeners.SimpleFetchListener<JsonResponse>() {
            @Override
            public void onStart() {
                
            }

            @Override
            public void onComplete(JsonResponse response) {
                Log.d("", response.toString());
                // When the shared response check reports a problem, nothing is drawn, and the tabs
                // keep whatever the layout shows.
                if(NetworkUtils.handleResponseCheck(response)){
                	return;
                }
                try {
                	JSONObject userUserCouponInfo = response.mJsonObject;
                	// In org.json, getJSONArray throws when the key is missing instead of
                	// returning null. A missing array therefore jumps to the catch below, and it
                	// and the later arrays are not drawn, while earlier tabs keep their rows.
                	JSONArray zcCouponList = userUserCouponInfo.getJSONArray("zcCouponList");
                	if(zcCouponList!=null && (zcCouponList.length() > 0)){
						// For example, a list of 3 entries gives the label "未使用(3)", hides the
						// no-data text and shows the list wrapper.
						my_coupon_tab0.setText("未使用("+zcCouponList.length()+")");
                		my_coupon_tab0_container_nodate.setVisibility(View.GONE);
                		my_coupon_containerNb0.setVisibility(View.VISIBLE);
                		for(int i=0;i<zcCouponList.length();i++){
							// The cast throws if an entry is not an object; the outer catch then
							// stops all remaining parsing.
							JSONObject couponInfo = (JSONObject) zcCouponList.get(i);
							my_coupon_tab0_container.addView(getCouponView(couponInfo));
							// Each coupon row is followed by a spacer, so the list ends with a
							// blank gap after the last row.
							my_coupon_tab0_container.addView(getSplitView());
						}
                	}else{
                		if(zcCouponList ==null || zcCouponList.length() == 0){
                    		my_coupon_tab0_container_nodate.setVisibility(View.VISIBLE);
                    		my_coupon_containerNb0.setVisibility(View.GONE);
                		} 
                	}
                	// Same handling as the unused list, for used coupons in tab 1.
                	JSONArray syCouponList = userUserCouponInfo.getJSONArray("syCouponList");
                	if(syCouponList!=null && (syCouponList.length() > 0)){
						my_coupon_tab1.setText("已使用("+syCouponList.length()+")");
                		my_coupon_tab1_container_nodate.setVisibility(View.GONE);
                		my_coupon_containerNb1.setVisibility(View.VISIBLE);
                		for(int i=0;i<syCouponList.length();i++){
							JSONObject couponInfo = (JSONObject) syCouponList.get(i);
							my_coupon_tab1_container.addView(getCouponView(couponInfo));
							my_coupon_tab1_container.addView(getSplitView());
						}
                	}else{
                		if(syCouponList ==null || syCouponList.length() == 0){
                    		my_coupon_tab1_container_nodate.setVisibility(View.VISIBLE);
                    		my_coupon_containerNb1.setVisibility(View.GONE);
                		} 
                	}
                	// Same handling again, for expired coupons in tab 2.
                	JSONArray gqCouponList = userUserCouponInfo.getJSONArray("gqCouponList");
                	if(gqCouponList!=null && (gqCouponList.length() > 0)){
						my_coupon_tab2.setText("已过期("+gqCouponList.length()+")");
                		my_coupon_tab2_container_nodate.setVisibility(View.GONE);
                		my_coupon_containerNb2.setVisibility(View.VISIBLE);
                		for(int i=0;i<gqCouponList.length();i++){
							JSONObject couponInfo = (JSONObject) gqCouponList.get(i);
							my_coupon_tab2_container.addView(getCouponView(couponInfo));
							my_coupon_tab2_container.addView(getSplitView());
						}
                	}else{
                		if(gqCouponList == null || gqCouponList.length() == 0){
                    		my_coupon_tab2_container_nodate.setVisibility(View.VISIBLE);
                    		my_coupon_containerNb2.setVisibility(View.GONE);
                		}
                	}
                	
                } catch (Exception e) {
                   e.printStackTrace();
                }   
            }
        }); 
	}
	/**
	 * Builds an empty full-width block 40dp tall that spaces the coupon rows apart; the dp value
	 * is converted to pixels with the current display metrics.
	 */
	private View getSplitView(){
		//分割线
		RelativeLayout splitLine = new RelativeLayout(mContext);
		RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, 
				(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40,
						mContext.getResources().getDisplayMetrics()));
		splitLine.setLayoutParams(lParams);
		return splitLine;
	}

	/**
	 * Builds one coupon row as a white RelativeLayout. It holds a coloured coupon image on the
	 * left, with the explanation and amount overlaid on it; a column to its right with the rule
	 * text, the validity period, and either a "use now" button or a time line; and an optional
	 * corner badge. If a required JSON key is missing, the row comes back partly built.
	 */
	private View getCouponView(JSONObject couponInfo) {
		RelativeLayout couponLine = new RelativeLayout(mContext);
		try{
			WindowManager wm = (WindowManager) mContext
			.getSystemService(Context.WINDOW_SERVICE);
			// Despite the name, this reads the display height. Every size in the row is a fraction
			// of winWidth1, which is one seventh of it; for example, a 1920px height gives a 274px
			// row.
			Integer winWidth = wm.getDefaultDisplay().getHeight();
			Integer winWidth1 = winWidth/7;
			RelativeLayout.LayoutParams lParams = new RelativeLayout.LayoutParams(//布局：Width(宽度)、height(高度)
					RelativeLayout.LayoutParams.FILL_PARENT, 
					winWidth1);
			couponLine.setLayoutParams(lParams);
			// Horizontal padding is one ninth of the row height (274 / 9 = 30px). The left image
			// is four thirds of the row height wide (274 * 4 / 3 = 365px).
			Integer couponLinePading = winWidth1/9;
			couponLine.setPadding(couponLinePading, 0, couponLinePading, 0);
			couponLine.setBackgroundColor(Color.WHITE);
			Integer magin = winWidth1*4/3;
			CommonUtils.px2dip(mContext, 480);
			
			ImageView couponImage = new ImageView(mContext);
			LinearLayout.LayoutParams  itemParams = new LinearLayout.LayoutParams(
					magin,
					LinearLayout.LayoutParams.FILL_PARENT
				);
			couponImage.setLayoutParams(itemParams);
			Drawable drawable = null;
			Drawable drawableDH = null;
			Drawable flagDrawable = null;
			Drawable actionDrawable = null;
			Integer coupon_id = couponInfo.getInt("coupon_id");
			Integer status = couponInfo.getInt("status");
			Integer couponmoney = couponInfo.getInt("coupon_amount");
			String tipMessage = "";
			// Status 0 is an unused coupon. Its three images are picked by coupon_id % 6, so for
			// example id 14 uses "yhqicon2", "djq_sm_bg2" and "yhq_ljsy_bg2". Only this branch
			// sets actionDrawable, so only unused coupons get the clickable button.
			if(status ==0){
				drawable = ColorQueque.getDrawable("yhqicon"+coupon_id%6);
				drawableDH = ColorQueque.getDrawable("djq_sm_bg"+coupon_id%6);
				actionDrawable = ColorQueque.getDrawable("yhq_ljsy_bg"+coupon_id%6);
				// The expiry badge is optional. Values 1, 2 and 3 pick the jrgq, mrgq and jjgq
				// badges, and any other value leaves the row without a badge.
				if(couponInfo.has("coupunOverdueType")){
					Integer coupunOverdueType = couponInfo.getInt("coupunOverdueType");
					if(coupunOverdueType == 1){
						flagDrawable = jrgq;
					}else if(coupunOverdueType ==2){
						flagDrawable = mrgq;
					}else if(coupunOverdueType ==3){
						flagDrawable = jjgq;
					}
				}
			}else if(status ==1){
				tipMessage="使用时间:";
				drawable = ColorQueque.getDrawable("yhqiconhs");
				drawableDH = ColorQueque.getDrawable("djq_sm_use_bg");
				flagDrawable = ysyIcon;
			}else if(status ==2){
				tipMessage="过期时间:";
				drawable = ColorQueque.getDrawable("yhqiconhs");
				drawableDH = ColorQueque.getDrawable("djq_sm_use_bg");
				flagDrawable = ygqIcon;
			}
			couponImage.setImageDrawable(drawable);
			couponImage.setImageLevel(1);
			// The id is needed because the right-hand column is placed with a RIGHT_OF rule
			// against this image; without an id, that rule has nothing to anchor to.
			couponImage.setId(com.umeng.comm.common.ui.R.id.status_view);
			couponLine.addView(couponImage);
			//左边区域的宽度与高度
			Integer mSize = magin/20;
			Integer size = winWidth1/6;
			Integer pTop1 = winWidth1*100/360 + size/2;
			Log.d("", "mSize="+mSize+",pTop1="+pTop1);
			TextView moneyTextView = new TextView(mContext);
			// The text is as wide as the image and aligned to the parent's bottom-left, so it sits
			// over the lower edge of the coupon image.
			RelativeLayout.LayoutParams datePrms = new RelativeLayout.LayoutParams(
					magin,LayoutParams.WRAP_CONTENT);
			datePrms.addRule(RelativeLayout.CENTER_IN_PARENT);
			datePrms.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			datePrms.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			moneyTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP,13);
			moneyTextView.setLayoutParams(datePrms);
			moneyTextView.setPadding(10,0,10,10);
			moneyTextView.setTextColor(Color.WHITE);
			String money = couponInfo.getString("useExplain");
			moneyTextView.setText(money);
			moneyTextView.setGravity(Gravity.CENTER);
    		couponLine.addView(moneyTextView);

			// Integer math: with a 274px row, 27400 / 360 gives a bottom padding of 76px, which
			// lifts the large amount above the explanation line, which shares the same bottom-left
			// slot.
			Integer pTop2 = winWidth1*100/360;
			Log.d("", "size="+size+",pTop2="+pTop2);
			TextView ammoutTextview = new TextView(mContext);
			RelativeLayout.LayoutParams pparams = new RelativeLayout.LayoutParams(
					magin,
					LayoutParams.WRAP_CONTENT);
			pparams.addRule(RelativeLayout.CENTER_IN_PARENT);
			pparams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			pparams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			ammoutTextview.setLayoutParams(pparams);
			ammoutTextview.setPadding(0,0,0,pTop2);
    		ammoutTextview.setTextColor(Color.WHITE);
    		ammoutTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,50);
    		ammoutTextview.setText(couponmoney.toString());
    		ammoutTextview.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
    		ammoutTextview.setGravity(Gravity.CENTER);
    		couponLine.addView(ammoutTextview);
			

			LinearLayout layout_ca = new LinearLayout(mContext);//创建线性布局
			RelativeLayout.LayoutParams  layout_ca_lp = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.WRAP_CONTENT, 
					RelativeLayout.LayoutParams.WRAP_CONTENT);
			layout_ca_lp.addRule(RelativeLayout.RIGHT_OF, couponImage.getId());
			layout_ca.setOrientation(LinearLayout.VERTICAL);//垂直排列
			layout_ca.setLayoutParams(layout_ca_lp);
			//优惠券与使用规则说明区域
			LinearLayout layout_c = new LinearLayout(mContext);//创建线性布局
			// Both the rule area and the validity area are half the row height (274 * 180 / 360 =
			// 137px) with weight 1.
			LinearLayout.LayoutParams  params_c = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					winWidth1*180/360,
					1);
			layout_c.setGravity(Gravity.CENTER_VERTICAL);//组件在容器里的对齐方式
			layout_c.setLayoutParams(params_c);
			ImageView dhImageView = new ImageView(mContext);
			// The small label image measures 320/360 by 72/360 of the row height, for example 243
			// by 54px for a 274px row.
			LinearLayout.LayoutParams  itemParams_dh = new LinearLayout.LayoutParams(
					winWidth1*320/360,
					winWidth1*72/360
				);
			dhImageView.setLayoutParams(itemParams_dh);
			dhImageView.setImageDrawable(drawableDH);
			layout_c.addView(dhImageView);
			TextView explainTextview = new TextView(mContext);
			LinearLayout.LayoutParams  explainTextviewparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT
				);
			explainTextview.setLayoutParams(explainTextviewparams);
			explainTextview.setTextColor(Color.parseColor("#000000"));
			String rule = couponInfo.getString("useExplain1");
			explainTextview.setText(rule);
			layout_c.addView(explainTextview);
			layout_ca.addView(layout_c);
			//有效期区域
			LinearLayout layout_s = new LinearLayout(mContext);//创建线性布局
			LinearLayout.LayoutParams  params_s = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT,
					winWidth1*180/360,
					1);
			layout_s.setGravity(Gravity.CENTER_VERTICAL);//组件在容器里的对齐方式
			layout_s.setOrientation(LinearLayout.VERTICAL);
			layout_s.setLayoutParams(params_s);
			TextView yxqTextview = new TextView(mContext);
			LinearLayout.LayoutParams youxiaoTextviewparams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT
				);
			yxqTextview.setLayoutParams(youxiaoTextviewparams);
			yxqTextview.setPadding(winWidth1*20/360, 0, 0, 0);
			yxqTextview.setTextColor(Color.parseColor("#000000"));
			String valid_start_time = couponInfo.getString("valid_start_time");
			String valid_end_time = couponInfo.getString("valid_end_time");
			// The validity period is shown as the start time and end time joined by "~", exactly
			// as the server sends them.
			String youxiao = valid_start_time+"~"+valid_end_time;
			yxqTextview.setText(youxiao);
			yxqTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,15);
			layout_s.addView(yxqTextview);
			layout_ca.addView(layout_s);
			//立即使用超链接或拥有效期
			LinearLayout layout_cav = new LinearLayout(mContext);//创建线性布局
			layout_cav.setGravity(Gravity.CENTER);//组件在容器里的对齐方式
			layout_cav.setOrientation(LinearLayout.VERTICAL);
			// This reuses the LayoutParams object of the validity area, so both views share one
			// instance, and a change to it affects both.
			layout_cav.setLayoutParams(params_s);
			if(actionDrawable!=null){
				ImageView actionImageView = new ImageView(mContext);
				// The action button measures 560/360 by 120/360 of the row height, for example 426
				// by 91px. Its tag carries grantTypeId, which ljsyListener reads to pick the
				// purchase screen.
				LinearLayout.LayoutParams  itemParamsa = new LinearLayout.LayoutParams(
						winWidth1*560/360,
						winWidth1*120/360);
				actionImageView.setLayoutParams(itemParamsa);
				actionImageView.setImageDrawable(actionDrawable);
				actionImageView.setPadding(0, 0, 0, winWidth1*20/360);
				Integer grantTypeId = couponInfo.getInt("grantTypeId");
				actionImageView.setTag(grantTypeId);
				actionImageView.setOnClickListener(ljsyListener);
				layout_cav.addView(actionImageView);
			}else{
				TextView sjTextview = new TextView(mContext);
				RelativeLayout.LayoutParams sjyxqsparams = new RelativeLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT
					);
				sjTextview.setLayoutParams(sjyxqsparams);
				sjTextview.setPadding(winWidth1*20/360, 0, 0, 0);
				sjTextview.setTextColor(Color.parseColor("#000000"));
				// Used coupons show their update time and expired ones show their end date, each
				// after the prefix chosen above. Any other status gets an empty line here.
				if(status ==1){
					String updateTime = couponInfo.getString("updateTime");
					sjTextview.setText(tipMessage+updateTime);
				}else if(status ==2){
					sjTextview.setText(tipMessage+valid_end_time);
				}
				sjTextview.setTextSize(TypedValue.COMPLEX_UNIT_DIP,12);
				layout_cav.addView(sjTextview);
			}
			layout_ca.addView(layout_cav);	
			couponLine.addView(layout_ca);
			
			if(flagDrawable!=null){
				ImageView ygqImageView = new ImageView(mContext);
				// The badge is a square 300/360 of the row height (228px for a 274px row), pinned
				// to the right edge.
				RelativeLayout.LayoutParams  itemParamsB = new RelativeLayout.LayoutParams(
						winWidth1*300/360,
						winWidth1*300/360
					);
				itemParamsB.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				// The negative top and right padding, with Java division truncating toward zero
				// (274 * -50 / 360 = -38, 274 * -6 / 360 = -4), pushes the badge image up and to
				// the right past its bounds.
				ygqImageView.setPadding(0, winWidth1*-50/360, winWidth1*-6/360, 0);
				ygqImageView.setLayoutParams(itemParamsB);
				ygqImageView.setImageDrawable(flagDrawable);
				couponLine.addView(ygqImageView);
			}
	
		}catch(JSONException e){
			e.printStackTrace();
		}
		 
		return couponLine;
		
	    
	}
	/**
	 * Gives the tab at the given index the selected text colour and background, and greys the
	 * other two. Any index other than 0 or 1 selects tab 2.
	 */
	protected void changeSelectedText(int currentFragmentId) {
		if(currentFragmentId ==0){
			my_coupon_tab0.setTextColor(Color.parseColor("#ec292d"));
			my_coupon_tab0.setBackgroundDrawable(tabSelectYes);
			my_coupon_tab1.setTextColor(Color.GRAY);
			my_coupon_tab1.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab2.setTextColor(Color.GRAY);
			my_coupon_tab2.setBackgroundDrawable(tabSelectNo);
		}else if(currentFragmentId ==1){
			my_coupon_tab0.setTextColor(Color.GRAY);
			my_coupon_tab0.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab1.setTextColor(Color.parseColor("#ec292d"));
			my_coupon_tab1.setBackgroundDrawable(tabSelectYes);
			my_coupon_tab2.setTextColor(Color.GRAY);
			my_coupon_tab2.setBackgroundDrawable(tabSelectNo);
		}else{
			my_coupon_tab0.setTextColor(Color.GRAY);
			my_coupon_tab0.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab1.setTextColor(Color.GRAY);
			my_coupon_tab1.setBackgroundDrawable(tabSelectNo);
			my_coupon_tab2.setTextColor(Color.parseColor("#ec292d"));
			my_coupon_tab2.setBackgroundDrawable(tabSelectYes);
		}
	}
	@Override
    protected void onDestroy() {
        super.onDestroy();
        
    }

}
