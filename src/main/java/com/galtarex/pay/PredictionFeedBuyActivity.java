/*
 * Runs the checkout for buying another user's paid prediction post. It resolves the seller and the
 * post from the launching intent, loads the buyer's coin balance and coupons, and splits the price
 * into one coupon, then account coins, then cash. computePayInfo is the hub: every coupon tap,
 * account toggle and account refresh ends there, and it calls checkChanges to relabel the pay
 * button. The commit handler either settles the purchase through the community SDK, passes a
 * prepay order to the WeChat or Alipay helpers, or opens the web top-up. App payment results come
 * back as local broadcasts, and the global Constants.PAY_OPRATION set before each payment decides
 * how a PAY_SUCCESS broadcast is handled.
 */
package com.galtarex.pay;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.util.AliPayUtils;
import com.galtarex.util.CommunityUtil;
import com.galtarex.util.SerUtils;
import com.galtarex.util.ToastUtils;
import com.galtarex.util.WXpayUtils;
import com.miroren.lottery.common.constant.CommonConstant;
import com.miroren.lottery.common.util.MyUtils;
import com.miroren.lottery.common.util.OnlineConfig;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.umeng.comm.common.ui.R;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.db.ctrl.impl.DatabaseAPI;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.util.ViewFinder;
import com.umeng.common.ui.widgets.NetworkImageView;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买其他人帖子
 * 
 */
public class PredictionFeedBuyActivity extends BaseFragmentActivity {

	protected CommunitySDK mCommunitySDK;
	protected String toUserId; // 被购买帖子的作者
	protected String feedId; // 被购买的帖子
	/**
	 * Seller of the post. It comes from the "payToUser" extra, or from getUserById when only an id
	 * was passed; in that case toUserName is filled in later by that callback.
	 */
	protected CommUser payToUser;
	protected String toUserName;
	protected FeedItem feedItem;
	/**
	 * Digit string from the remote "payConfig". Each of "1", "2" and "3" that it contains shows
	 * the matching pay row. When it is empty, no pay row is shown and cash can only be paid
	 * through the web top-up.
	 */
	private String payShowType = null;

	/**
	 * Selected cash channel, 1 to 3. Channels 1 and 2 label the button with the amount, and 3 is
	 * the web top-up. The value also indexes Constants.payTypes when the order is sent.
	 */
	private int payWay = 0;
	
	private LinearLayout userCouponLayout;
	private RelativeLayout gold_preference_layout;
	private RelativeLayout discounts_layout;
	/**
	 * Spendable balance: the sum of gold_coin_amount and gold_bean_amount from the account
	 * response. computePayInfo reads it, so it must be set before that method runs.
	 */
	private BigDecimal amount;

	/**
	 * Id of the coupon last toggled through setCouponImageSelected, or 0. A second toggle with the
	 * same id flips it back to 0.
	 */
	private  int choose_coupon_id_list = 0;
	/**
	 * Id of the coupon recommended by setUserAccountInfo. When the selected coupon's id matches
	 * it, the recommend label is shown.
	 */
	private  int tj_choose_coupon_id_list = 0;

	private TextView coupon_account;
	private TextView payCoinsStr;

	private TextView need_to_pay;

	private LinearLayout preferential_activities_layout;
	
	private TextView payCoinsFromUserAccount; //从用户余额里支付多少牛金币
	protected CommUser mUser;
	private TextView topbarTitle;
	private TextView userAccountCoinsLeft; //用户余额还剩多少牛金币
	private TextView all_coin_acount;
	private BigDecimal payCoins;//等待支付的牛金
	private TextView myColdCoinAmount;
	private BigDecimal needToPay;//需要支付的现金
	private LinearLayout button_return;
	
	private ImageView checkPayFromAccount;   //从用户账户里支付金币
	
	
	private ImageView goldExpansionImg;    //金币优惠展开缩回
	private LinearLayout goldOperatingArea;    //金币优惠操作区域
	private ImageView totaExpansionImg;    //总计优惠展开缩回
	private LinearLayout discountsOperatingArea;    //总计优惠操作区域
	private LinearLayout videoPayment;       //公布支付控件
	
	private JSONObject userAccountInfo; //用户帐号信息
	
	private Button payCommitButton; //支付按钮
	
	private LinearLayout feed_info_layout;  //购买帖子的帖子信息
	private TextView buy_feed_info; //帖子基本信息
	private TextView prediction_feed_info; //帖子详细信息
	private NetworkImageView user_gaolat_huodong_hf;
	protected Drawable umengCommMembersYqNo;
	protected Drawable umengCommMembersYqYes;
	
	private TextView recommendCoupon; //推荐使用的优惠券
	/**
	 * Every coupon tile built by setUserAccountInfo, replaced on each account refresh.
	 * couponImageOnClick walks it to keep at most one tile selected.
	 */
	private List<RelativeLayout> couponImageList;
	
	
	/**
	 * Tick images for the three pay rows, in the same order as payTypes, so row n is ticked by
	 * checkChanges(n + 1).
	 */
	List<ImageView> checks;
	List<LinearLayout> payTypes;
	
	protected Drawable paymentDuigouYes;
	protected Drawable paymentDuigouNo;
	
	private Button gotoBuyVipButton; //购买VIP按钮
	
	/**
	 * Set by setFeedInfo when the post is already bought. The pay button then only shows a warning
	 * instead of paying.
	 */
	private boolean isBuy = false;
	
	/**
	 * Page tag sent to getUserAccountInfo together with the user id.
	 */
	String pageFlag = "gmtzPage";
	private BigDecimal payFromUserGold = new BigDecimal(0);//本次支付是用户账户中支持的金币数量（非赠送赏的，购买的和充值的）
	private BigDecimal payFromUserCoupon = new BigDecimal(0);//本次支付是用户账户中支付了代金券的数量
	private String couponIdList = "";  //使用过的购物券编号列表
	/**
	 * Read once, when the activity object is constructed. gotoJump passes it to the coin and VIP
	 * purchase pages.
	 */
	CommUser loginedUser = CommConfig.getConfig().loginedUser;

	// 选择支付方式
		View.OnClickListener checksClick = new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				try {
					// Maps the tapped pay row to its pay way number. checkChanges then moves the
					// tick, relabels the button and stores the choice. Any exception is only
					// logged.
					int id = view.getId();
					if (id == R.id.dialog_my_wallet) {
						checkChanges(0);

					} else if (id == R.id.dialog_wechat) {
						checkChanges(1);

					} else if (id == R.id.dialog_zhifubao) {
						checkChanges(2);

					} else if (id == R.id.dialog_web) {
						checkChanges(3);

					}

				} catch (Exception e) {
					Log.e("share error ", e.getMessage());
				}
			}
		};
		
		
	    @Override
	    protected void onCreate(Bundle savedInstanceState) {
	        super.onCreate(savedInstanceState);
	        // Without a login, the page sends the login broadcast and closes before any view or
	        // network work starts.
	        if (!CommonUtils.isLogin(this)) {
				gotoLogin();
				return;
			}
	        try {
	        	setTheme(ResFinder.getStyle(Constants.theme));//用param2默认主题的值去颜色表中获取对应的颜色值，这个主题一旦设定不能修改
	        } catch (Exception e) {
	              e.printStackTrace();
	        }
	        // Receivers are registered before any request is sent, so any payment result broadcast
	        // after this point reaches the page.
	        registerBroadcast();

	        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
	        
			try {
				mUser = (CommUser) getIntent().getExtras().getParcelable("user");
				payToUser = (CommUser) getIntent().getExtras().getParcelable("payToUser");
				// When only "payToUserId" is present, getUserById fetches the seller
				// asynchronously, and setFeedInfo is redrawn from its callback.
				if(payToUser != null){
					toUserId = payToUser.id;
					toUserName = payToUser.name;
				}else{
					toUserId = getIntent().getExtras().getString("payToUserId");
					getUserById(toUserId);
				}
				feedItem = (FeedItem) getIntent().getExtras().getParcelable("feed");
				// The post is refetched by id even when a parcelled FeedItem was passed, so
				// setFeedInfo shows the server's buy state once that response arrives.
				if (null != feedItem) {
					feedId = feedItem.id;
					getFeedById(feedId);
				} else {
					feedId = getIntent().getExtras().getString("feedId");
					getFeedById(feedId);
				}
				// The price arrives as a decimal string. needToPay starts equal to it until
				// computePayInfo subtracts the coupon and coin shares. A missing or unparsable
				// extra shows the error dialog, but the layout is still built.
				payCoins = new BigDecimal(getIntent().getExtras().getString("payCoins"));
				needToPay = payCoins;
			} catch (Exception e) {
				showError(e);
			}

	        setContentView(ResFinder.getLayout("umeng_comm_gmtz_home_layout"));
	        ViewFinder viewFinder = new ViewFinder(getWindow().getDecorView());
	        // initView binds every view that the fetch callbacks, computePayInfo and checkChanges
	        // write to.
	        initView(viewFinder);
	        // The account and banner loads are asynchronous. getPayConfigInfo runs synchronously
	        // and sets the starting pay way, and the account callback later recomputes the totals.
	        setUserAccountInfo();
	        getFavourableActivityConfigInfo();
	        getPayConfigInfo();
	    }
	    
	    /**
	     * Fills the post banner from feedItem in one of three ways: the already-bought text, the
	     * paid-content preview, or hidden when there is no post or no preview. Both the post and
	     * seller callbacks call it, so it can run once per response.
	     */
	    private void setFeedInfo() {
	    	if(feedItem != null){
	    		// The bought state is read from two string flags that callBuyFeedPage and
	    		// mReceiver also write. Here it sets isBuy, which blocks a second purchase.
	    		if("false".equals(feedItem.isChargeFee) && "true".equals(feedItem.isBuyFeed)){
	    			isBuy = true;
	    			feed_info_layout.setVisibility(View.VISIBLE);
	    			// The lottery name is taken from CommonConstant.LOTTERYNAMES at the post's
	    			// numeric lottery index and passed through DESHelper.decrypt. The issue serial
	    			// follows it.
	    			buy_feed_info.setText("您已经购买“" + toUserName + "”的" + DESHelper
							.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(feedItem.lottery)]) + feedItem.serial + "期预测贴");
	    			prediction_feed_info.setText("本贴已经购买，请刷新页面！");
	    		} else if(!TextUtils.isEmpty(feedItem.thePaidFeedContent)){
	    			feed_info_layout.setVisibility(View.VISIBLE);
	    			
	        		// Names longer than ten characters are cut to ten plus "...". The field itself
	        		// is overwritten, but a second pass keeps the same first ten characters, so
	        		// the result does not change.
	        		if (!TextUtils.isEmpty(toUserName) && toUserName.length() > 10) {
	        			toUserName = toUserName.substring(0, 10) +"...";
	        		}
	    			
	    			buy_feed_info.setText("“" + toUserName + "”的" + DESHelper
							.decrypt(CommonConstant.LOTTERYNAMES[Integer.parseInt(feedItem.lottery)]) + feedItem.serial + "期预测贴");
	    			
	    			List<String> stringStyleList = new ArrayList<String>();
	        		String thePaidFeedContent = feedItem.thePaidFeedContent;
	        		// Only the first <span>…</span> pair is located and emphasized, but every such
	        		// tag is stripped from the shown text.
	        		int start = thePaidFeedContent.indexOf("<span>");
	            	int end = thePaidFeedContent.indexOf("</span>");
	        		
	        		if(start>=0 && end>0){
	            		// Once "<span>" is removed, the closing tag's index shifts left by its six
	            		// characters, so the range is start to end-6. For "ab<span>cd</span>",
	            		// start is 2 and end is 10, giving "2,4", which is "cd" in "abcd".
	            		stringStyleList.add(start + "," + (end-6));
	            		thePaidFeedContent = thePaidFeedContent.replace("<span>", "").replace("</span>", "");
	            		SpannableString formatString = makeformatString(thePaidFeedContent, stringStyleList);
	            		prediction_feed_info.setText(formatString);
	            	} else {
	            		prediction_feed_info.setText(thePaidFeedContent);
	            	}
	        		
	    		} else {
	    			feed_info_layout.setVisibility(View.GONE);
	    		}
	    	} else {
	    		feed_info_layout.setVisibility(View.GONE);
	    	}
		}
	    
	    /**
	     * 整段文字使用默认样式，并对指定范围使用强调样式
	     * @param originStr        需要改变样式的字符串
	     * @param stringStyleList  强调样式范围列表，每项为 "开始位置,结束位置"，开始位置包含，结束位置不包含
	     * @return 带样式的字符串
	     */
	    public SpannableString makeformatString(String originStr, List<String> stringStyleList) {
	        SpannableString formatString = new SpannableString(originStr);
	        try {
	            // The whole string is painted gray first, and the emphasized ranges are layered
	            // over it.
	            formatString.setSpan(new ForegroundColorSpan(Color.GRAY), 0,
	                    originStr.length(), SpannableStringBuilder.SPAN_INCLUSIVE_INCLUSIVE);           
	            
	            TextAppearanceSpan specTextAppearanceSpan = null;
	            for (String from2To :stringStyleList) {
	                String[] calculteCodeArray = from2To.split(",");
	                // Each entry is "from,to", with from included and to excluded. A malformed
	                // entry or a range outside the text throws and is caught, and the spans
	                // already applied are kept.
	                final int from = Integer.parseInt(calculteCodeArray[0]);
	                final int to = Integer.parseInt(calculteCodeArray[1]);
	                specTextAppearanceSpan = new TextAppearanceSpan(
	                        getApplicationContext(), 
	                        R.style.order_remark_emphasize);
	                  // 18 is the value of SPAN_INCLUSIVE_INCLUSIVE, the same flag used for the
	                  // gray span.
	                  formatString.setSpan(specTextAppearanceSpan, from, to, 18);
	            }
	            
	        } catch (Exception e)  {
	            e.printStackTrace();
	        }
	        
	        return formatString;
	    }
	    
	    /**
	     * 获取优惠活动配置信息
	     */
	    private void getFavourableActivityConfigInfo() {
	        // Column "1" selects which activity config the server returns for this page.
	        String colum = "1";
	        CommunitySDK mCommsdk = CommunityUtil.getCommSDK(getApplicationContext());
	       
	        mCommsdk.getFavourableActivityConfigInfo(
	        		colum,
	                new Listeners.SimpleFetchListener<JsonResponse>() {
	                    @Override
	                    public void onStart() {
	                    }

	                    @Override
	                    public void onComplete(JsonResponse response) {
	                        Log.d("", response.toString());
	                        // A true result from handleResponseCheck ends the callback, so the
	                        // banner keeps whatever state the layout gave it.
	                        if (NetworkUtils.handleResponseCheck(response)) {
	                            return;
	                        }

	                        try {
	                            // The banner is hidden first, so it shows only when a running
	                            // activity is found below.
	                            preferential_activities_layout.setVisibility(View.GONE);
	                            JSONObject payAccountConfigJSon = response.mJsonObject;
	                            if(payAccountConfigJSon != null && payAccountConfigJSon.has("activityConfig")){
	                                JSONObject activityConfig = payAccountConfigJSon.getJSONObject("activityConfig");
	                                
	                                if(activityConfig != null){
	                                    String activityStartTime = activityConfig.getString("activityStartTime");
	                                    String activityEndTime = activityConfig.getString("activityEndTime");
	                                    Calendar ca = Calendar.getInstance();
	                                    String nowTime = SerUtils.date2string(ca.getTime(),"yyyy-MM-dd HH:mm:ss");
	                                    // Times are compared as "yyyy-MM-dd HH:mm:ss" strings.
	                                    // With fixed-width fields, text order equals time order,
	                                    // and both bounds count as inside the window.
	                                    if(nowTime.compareTo(activityStartTime) >= 0 && nowTime.compareTo(activityEndTime) <= 0){
	                                        preferential_activities_layout.setVisibility(View.VISIBLE);
	                                        
	                                        String activityConfigTwo = activityConfig.getString("activityConfigTwo");
	                                        if(!activityConfigTwo.startsWith("http")){
	                                            activityConfigTwo = "http:" + activityConfigTwo;
	                                        }
	                                        user_gaolat_huodong_hf.setImageUrl(activityConfigTwo);
	                                        // The config object is stored on the view tag so
	                                        // gotoJump can read the activity type and link on tap.
	                                        preferential_activities_layout.setTag(activityConfig);
	                                        preferential_activities_layout.setOnClickListener(new View.OnClickListener() {
	                                            @Override
	                                            public void onClick(View view) {
	                                                activityJump(view);
	                                            }
	                                        });
	                                    }
	                                }
	                            }
	                            
	                        } catch (Exception e) {
	                            activeandroid.util.Log.e("获取优惠活动配置信息", "获取优惠活动配置信息失败");
	                        }
	                    }
	                });
	    }
	    
	    /**
	     * 支付按钮类别配置
	     */
	    private void getPayConfigInfo() {
	    	try{
	    		// The pay config is a JSON string from OnlineConfig. When it is absent, the rows
	    		// keep their layout visibility and only the stored pay way is applied below.
	    		String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
		    	if(!TextUtils.isEmpty(payConfigStr)){
		    		JSONObject payConfig = new JSONObject(payConfigStr);
		    		payShowType = payConfig.getString("payShowType");
		    		// An empty show type hides every pay row and the pay area and forces the web
		    		// top-up as the only cash path.
		    		if(TextUtils.isEmpty(payShowType)){
			            videoPayment.setVisibility(View.GONE);
			            payTypes.get(0).setVisibility(View.GONE);
						payTypes.get(1).setVisibility(View.GONE);
						payTypes.get(2).setVisibility(View.GONE);
						payWay = 3;
			    	} else {
			    		// The starting pay way is the stored choice, or the config's
			    		// "payTypeDefualt" when none is stored. Each hidden channel pushes payWay
			    		// onward. With "13" and a stored 2, the missing "2" makes it 3. With "12"
			    		// and a stored 3, the missing "3" makes it 1.
			    		payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, payConfig.getString("payTypeDefualt")));
			    		if(payShowType.contains("1")){
			    			payTypes.get(0).setVisibility(View.VISIBLE);
						 } else {
							 payTypes.get(0).setVisibility(View.GONE);
							 if(payWay == 1){
								 payWay = 2;
							 }
						 }
						 
						 if(payShowType.contains("2")){
							 payTypes.get(1).setVisibility(View.VISIBLE);
						 } else {
							 payTypes.get(1).setVisibility(View.GONE);
							 if(payWay == 2){
								 payWay = 3;
							 }
						 }
						 
						 if(payShowType.contains("3")){
							 payTypes.get(2).setVisibility(View.VISIBLE);
						 } else {
							 payTypes.get(2).setVisibility(View.GONE);
							 if(payWay == 3){
								 if(payShowType.contains("1")){
									 payWay = 1;
								 } else if(payShowType.contains("2")){
									 payWay = 2;
								 }
								 
							 }
						 }
			    		
			    	}
		    	}
		    	// Runs even with no config, applying the pay way read in initView. A
		    	// JSONException, such as a config without "payShowType", skips it.
		    	checkChanges(payWay);
	    	}catch(Exception e){
	    		e.printStackTrace();
	    	}
	    }
	    
	    
	    
	     private void getUserById(String toUserId) {
	    	 // Seller fields are filled only on success. The banner is redrawn here only if the
	    	 // post already arrived; otherwise getFeedById's callback draws it later with the name
	    	 // set.
	    	 mCommunitySDK.fetchUserProfile(toUserId, new Listeners.FetchListener<ProfileResponse>() {
	 			@Override
	 			public void onStart() {

	 			}

	 			@Override
	 			public void onComplete(ProfileResponse response) {
	 				try {
	 					if(response.result != null && response.errCode == 0){
	     					payToUser = response.result;
	     					toUserName = payToUser.name;
	     					if (feedItem != null) {
	     						setFeedInfo();
	     					}
	     				}
	 				} catch (Exception e) {
	                      showError(e);
	                 }
	 			}
	 		});
		}
	     
	    
	    private void activityJump(View clickyView){
	        
	        // Logged-out users get the shared login broadcast and stay on this page.
	        if (!CommonUtils.isLogin(getApplicationContext())) {
				Intent loginIntent = new Intent();
				loginIntent.setAction("umeng.community.other.login");
				LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(loginIntent);
			} else {
				gotoJump(clickyView);
			}
	    }
	    
	    /**
	     * 已经登入到跳转到对应的页面
	     */
	    private void gotoJump(View clickyView) {
	        try {
	            // The tag was set by getFavourableActivityConfigInfo when the banner was shown.
	            JSONObject activityConfig = (JSONObject) clickyView.getTag();
	            
	            String activityType = null;
	            if(activityConfig.has("activityType")){
	                activityType = activityConfig.getString("activityType");
	            }
	            // Type "1" opens coin purchase and "2" opens the VIP page. "3" does nothing. "4"
	            // opens activityConfigThree in the in-app web view when it is non-empty. Any other
	            // value does nothing.
	            if("1".equals(activityType)){
	                Intent intent = new Intent(getApplicationContext(), BuyCoinActivity.class);
	                intent.putExtra("user", loginedUser);
	                startActivity(intent);
	            }else if("2".equals(activityType)){
	                Intent intent = new Intent(getApplicationContext(), BuyMasertVipActivity.class);
	                intent.putExtra("user", loginedUser);
	                startActivity(intent);
	            }else if("3".equals(activityType)){
	                
	            }else if("4".equals(activityType)){
	                String activityConfigThree = null;
	                if(activityConfig.has("activityConfigThree")){
	                    activityConfigThree = activityConfig.getString("activityConfigThree");
	                }
	                if(!TextUtils.isEmpty(activityConfigThree)){
	                    Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
	                    intent.putExtra("url", activityConfigThree);
	                    startActivity(intent);
	                }
	                
	            }
	            
	        } catch (Exception e) {
	            e.printStackTrace();
	        }
	    }
	    
	    
	    private void getFeedById(String feedId) {
	    	// The post is replaced only on a successful response. On failure, feedItem keeps the
	    	// parcelled value, and the banner is not drawn from this path.
	    	mCommunitySDK.fetchFeedWithId(feedId, null, new Listeners.SimpleFetchListener<FeedItemResponse>() {
				@Override
				public void onComplete(FeedItemResponse response) {
					try {
						if(response.result != null && response.errCode == 0){
		     				feedItem = response.result;
		     				
		     				setFeedInfo();
		     			}
					} catch (Exception e) {
						showError(e);
		            }
				}
	         });
	    }
	    

		private void initView(ViewFinder viewFinder) {
			// The pay way read here, with a default of 1, is overridden by getPayConfigInfo
			// whenever a pay config exists.
			payWay = Integer.parseInt(OnlineConfig.instance().getConfigparams(Constants.PAY_TYPE, "1"));
	        /**
	         * 返回按钮
	         */
			
			button_return = (LinearLayout) viewFinder.findViewById(ResFinder.getId("button_return"));
			button_return.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					finish();
				}
			});
			
			
			user_gaolat_huodong_hf = (NetworkImageView)viewFinder.findViewById(ResFinder.getId("user_gaolat_huodong_hf"));
			preferential_activities_layout = (LinearLayout)viewFinder.findViewById(ResFinder.getId("preferential_activities_layout"));
			
			topbarTitle = (TextView) viewFinder.findViewById(ResFinder.getId("topbar_title"));
			
			feed_info_layout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("feed_info_layout"));
			buy_feed_info = (TextView) viewFinder.findViewById(ResFinder.getId("buy_feed_info"));
			prediction_feed_info = (TextView) viewFinder.findViewById(ResFinder.getId("prediction_feed_info"));
			
			payCoinsStr = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_str"));
			// payCoins must already be parsed in onCreate; otherwise this line throws while the
			// views are being bound.
			payCoinsStr.setText(payCoins.toString());
			
			myColdCoinAmount = (TextView) viewFinder.findViewById(ResFinder.getId("gold_coin_amount"));
			payCoinsFromUserAccount = (TextView) viewFinder.findViewById(ResFinder.getId("pay_coins_from_user_account"));
			userAccountCoinsLeft = (TextView) viewFinder.findViewById(ResFinder.getId("user_account_coins_left"));
			
			gold_preference_layout = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("gold_preference_layout"));
			checkPayFromAccount = (ImageView) viewFinder.findViewById(ResFinder.getId("check_pay_from_account"));
			goldExpansionImg = (ImageView) viewFinder.findViewById(ResFinder.getId("gold_expansion"));
			goldOperatingArea = (LinearLayout) viewFinder.findViewById(ResFinder.getId("gold_operating_area"));
			all_coin_acount = (TextView) viewFinder.findViewById(ResFinder.getId("all_coin_acount"));
			
			discounts_layout = (RelativeLayout) viewFinder.findViewById(ResFinder.getId("discounts_layout"));
			totaExpansionImg = (ImageView) viewFinder.findViewById(ResFinder.getId("total_expansion"));
			discountsOperatingArea = (LinearLayout) viewFinder.findViewById(ResFinder.getId("discounts_operating_area"));
			
			// The tick image's selected state is the flag that computePayInfo reads to decide
			// whether the balance is spent.
			checkPayFromAccount.setOnClickListener(checkPayFromAccountOnClick);

			userCouponLayout = (LinearLayout) viewFinder.findViewById(ResFinder.getId("user_coupon_layout"));
			
			recommendCoupon = (TextView) viewFinder.findViewById(ResFinder.getId("recommend_coupon"));
			
			coupon_account = (TextView) viewFinder.findViewById(ResFinder.getId("coupon_account"));
			
			need_to_pay = (TextView) findViewById(ResFinder.getId("need_to_pay"));
			payCommitButton = (Button) viewFinder.findViewById(ResFinder.getId("pay_commit_button"));
			payCommitButton.setOnClickListener(payCommitOnClick);
			
			gotoBuyVipButton = (Button) viewFinder.findViewById(ResFinder.getId("goto_buy_vip_button"));
			gotoBuyVipButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent(getApplicationContext(), BuyMasertVipActivity.class);
		            intent.putExtra("user", mUser);
		            startActivity(intent);
				}
			});
			
			
			gold_preference_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onGoldPreferenceClick();
				}
			});
			
			discounts_layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onDiscountsClick();
				}
			});
			
			umengCommMembersYqYes = this.getResources().getDrawable(R.drawable.umeng_comm_members_yq_yes);
			umengCommMembersYqNo = this.getResources().getDrawable(R.drawable.umeng_comm_members_yq_no);
			
			checks = new ArrayList<ImageView>();
			checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_wechat_cb")));
			checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_zhifubao_cb")));
			checks.add((ImageView) viewFinder.findViewById(ResFinder.getId("recharge_web_cb")));
			
			payTypes = new ArrayList<LinearLayout>();
			payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_wechat")));
			payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_zhifubao")));
			payTypes.add((LinearLayout) viewFinder.findViewById(ResFinder.getId("dialog_web")));
			// All three rows share checksClick, which tells them apart by view id.
			for(LinearLayout tempLayout : payTypes){
				tempLayout.setOnClickListener(checksClick);
			}
			videoPayment = (LinearLayout) viewFinder.findViewById(ResFinder.getId("video_payment"));
			
			paymentDuigouYes = this.getResources().getDrawable(R.drawable.payment_duigou_yes);
			paymentDuigouNo = this.getResources().getDrawable(R.drawable.payment_duigou_no);
			
			// Only the first two ticks are set here. getPayConfigInfo later calls checkChanges,
			// which sets all three and the button label.
			if(payWay==1){
				checks.get(0).setImageDrawable(paymentDuigouYes);
				checks.get(1).setImageDrawable(paymentDuigouNo);
			}else if(payWay==2){
				checks.get(0).setImageDrawable(paymentDuigouNo);
				checks.get(1).setImageDrawable(paymentDuigouYes);
			}else {
				checks.get(0).setImageDrawable(paymentDuigouYes);
				checks.get(1).setImageDrawable(paymentDuigouNo);
			}

		}
		
		
		private View.OnClickListener checkPayFromAccountOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {

					// Tapping flips both the selected flag and the tick image, then reprices the
					// order so the coin, balance and cash figures follow the new choice.
					if (checkPayFromAccount.isSelected()) {
						checkPayFromAccount.setSelected(false);
						checkPayFromAccount.setImageDrawable(paymentDuigouNo);
					} else {
						checkPayFromAccount.setSelected(true);
						checkPayFromAccount.setImageDrawable(paymentDuigouYes);
					}
					computePayInfo();
				} catch (Exception e) {
                            e.printStackTrace();
                    }
			}
		};

		
		

		// 关闭或打开金币优惠内容
		private boolean goldPreferenceclick = false;

		private void onGoldPreferenceClick() {

			// The pivot is placed at the arrow's center so it turns in place. 90 degrees marks the
			// expanded state and 0 the collapsed one.
			goldExpansionImg.setPivotX(goldExpansionImg.getWidth() / 2);
			goldExpansionImg.setPivotY(goldExpansionImg.getHeight() / 2);
			if (!goldPreferenceclick) {
				goldExpansionImg.setRotation(90);
				goldOperatingArea.setVisibility(View.VISIBLE);
			} else {
				goldExpansionImg.setRotation(0);
				goldOperatingArea.setVisibility(View.GONE);
			}

			// The flag flips after each tap, so taps alternate between expanding and collapsing.
			goldPreferenceclick = !goldPreferenceclick;
		}

		// 关闭或打开优惠总计内容
		private boolean discountsclick = false;

		private void onDiscountsClick() {

            // Same pivot and rotation scheme as the gold section, driven by its own flag.
            totaExpansionImg.setPivotX(totaExpansionImg.getWidth() / 2);
            totaExpansionImg.setPivotY(totaExpansionImg.getHeight() / 2);
			if (!discountsclick) {
            	totaExpansionImg.setRotation(90);
				discountsOperatingArea.setVisibility(View.VISIBLE);
			} else {
            	totaExpansionImg.setRotation(0);
				discountsOperatingArea.setVisibility(View.GONE);
			}

			discountsclick = !discountsclick;
		}

		
		private void setUserAccountInfo() {

			// Loads the balance and coupons, rebuilds the coupon grid, preselects a recommended
			// coupon and recomputes the totals. mReceiver calls it again after a coin purchase to
			// refresh the figures.
			mCommunitySDK.getUserAccountInfo(mUser.id,pageFlag, new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {

				}

				@Override
				public void onComplete(JsonResponse response) {

					Log.d("", response.toString());
					// An error response leaves the previous balance and coupons on screen.
					if (NetworkUtils.handleResponseCheck(response)) {
						return;
					}

					try {
						userAccountInfo = response.mJsonObject;
						
						// Without account data the order cannot be priced, so the dialog's only
						// button closes the page.
						if(userAccountInfo == null){
			                AlertDialog dialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this, AlertDialog.THEME_HOLO_LIGHT)
			                    .setMessage("获取用户账户失败，无法进行支付!")
			                    .setNegativeButton("关闭", new DialogInterface.OnClickListener() {
			                        public void onClick(
			                            DialogInterface dialogInterface,
			                            int i) {
			                            finish();
			                        }
			                    }).create();
			                dialog.show();
			                return;
			            }

						// gold_coin_amount gold_bean_amount
						BigDecimal gold_coin_amount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_coin_amount"));

						// Both amounts are read as doubles and converted with BigDecimal.valueOf,
						// so a missing key throws into the outer catch and shows the error dialog.
						BigDecimal gold_bean_amount = BigDecimal.valueOf(userAccountInfo.getDouble("gold_bean_amount"));
						
						amount = gold_coin_amount.add(gold_bean_amount);
						
						myColdCoinAmount.setText(amount.toString());
						
						// amount must be set before this click, because the listener runs
						// computePayInfo. The view starts unselected, so the first load turns
						// paying from the account on; a later load leaves it on.
						if (!checkPayFromAccount.isSelected()) {
							checkPayFromAccount.performClick();
						}
						
						Context mContext = getApplicationContext();
						//获取设备横向宽度
				        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
				        // The screen width sizes the coupon tiles so three fit in one row.
				        int width = wm.getDefaultDisplay().getWidth();
				        
						// This local holds the coupon array text and hides the selected-coupon
						// field of the same name for the rest of this callback.
						String couponIdList = userAccountInfo.getString("coupon_id_list");
						
						couponImageList = new ArrayList<RelativeLayout>();
						
						userCouponLayout.setVisibility(View.VISIBLE);
						// Old tiles are removed first so a refresh does not append a second copy
						// of the grid.
						userCouponLayout.removeAllViews();
						// An empty string or "[]" shows the placeholder text and hides the
						// discount summary row.
						if(TextUtils.isEmpty(couponIdList) || "[]".equals(couponIdList)){
							TextView textView = new TextView(mContext);
							android.widget.RelativeLayout.LayoutParams couponTextParams = new RelativeLayout.LayoutParams(
									android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT,
									android.widget.RelativeLayout.LayoutParams.MATCH_PARENT);
							couponTextParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 设置子view相对parent居中显示。
							textView.setLayoutParams(couponTextParams);
							textView.setGravity(Gravity.CENTER);
							textView.setTextColor(Color.parseColor("#DFD7D7"));
							textView.setTextSize(28);
							textView.setText("暂无可用代金券");
		        			userCouponLayout.addView(textView);
		        			discounts_layout.setVisibility(View.GONE);
		        			
						}else{
							discounts_layout.setVisibility(View.VISIBLE);
							JSONArray couponListArray = new JSONArray(couponIdList);
							int minShowItemCount = 2;
							int maxShowItemCount = 3;
							if(couponListArray.length() >= minShowItemCount && couponListArray.length() <= maxShowItemCount){
							}
						
							// Three tiles fit per row after 20dp is trimmed, and the height is
							// 5/11 of the width. On a 1080px screen at 3px per dp, that is
							// (1080-60)/3 = 340 wide and 340*5/11 = 154 high.
							int couponItemWidth = (width - CommonUtils.dip2px(mContext, 20))/maxShowItemCount;
				        	int couponItemHeight = couponItemWidth*5/11;
				        	RelativeLayout couponItemLayout;
				        	ImageView couponItemImage;
				        	TextView couponDisplayText;
				        	LinearLayout couponItemLinearLayout;
				        	RelativeLayout.LayoutParams couponParams;
				        	LinearLayout.LayoutParams couponItemLLParams;
				        	Integer couponId;
							int index,jindex;
				            for (index = 0; index < couponListArray.length(); index++) {
				            	couponItemLinearLayout = new LinearLayout(mContext);
				        		RelativeLayout.LayoutParams itemLLParams = new RelativeLayout.LayoutParams(
				        	 			RelativeLayout.LayoutParams.WRAP_CONTENT,
				        	 			RelativeLayout.LayoutParams.MATCH_PARENT);
				        		itemLLParams.addRule(RelativeLayout.CENTER_IN_PARENT); // 设置子view相对parent居中显示。
				        		couponItemLinearLayout.setOrientation(LinearLayout.HORIZONTAL);
				        		couponItemLinearLayout.setLayoutParams(itemLLParams);
			        			
			        			// Only the first row gets 15dp of top padding. Every row gets 15dp
			        			// at the bottom.
			        			int topMargin = 0;
			        			if(index == 0){
			        				topMargin = CommonUtils.dip2px(mContext, 15);
			        			}
			        			int bottomMargin = CommonUtils.dip2px(mContext, 15);
			        			couponItemLinearLayout.setPadding(0, topMargin, 0, bottomMargin);
			        			
				            	// Fills up to three tiles for this row, starting at index, and
				            	// stops at the end of the array.
				            	for (jindex = 0; jindex+index < couponListArray.length() && jindex < maxShowItemCount; jindex++) {
				            		JSONObject jsonObject = couponListArray.getJSONObject(jindex+index);
				            		couponId = jsonObject.getInt("id");
				            		Integer couponAmount = jsonObject.getInt("amount");
				            		
				            		couponItemLayout = new RelativeLayout(mContext);
				    	        	couponParams = new RelativeLayout.LayoutParams(couponItemWidth, couponItemHeight);
				    	        	couponItemLayout.setLayoutParams(couponParams);
				    	        	couponItemLayout.setGravity(Gravity.CENTER);
				    				
			    	            	// The tile id is the coupon id and the tag is its amount.
			    	            	// setCouponImageSelected, the recommendation pass and
			    	            	// couponImageOnClick all read them back from the view.
			    	            	couponItemLayout.setId(couponId);
			    					couponItemLayout.setTag(couponAmount);
			    					couponItemLayout.setSelected(false);

			    	        		couponItemImage = new ImageView(mContext);
			    	        		couponItemLLParams = new LinearLayout.LayoutParams(couponItemWidth,
			    	                        LinearLayout.LayoutParams.MATCH_PARENT);
			    	        		couponItemImage.setLayoutParams(couponItemLLParams);
			    	        		
			    	        		// The id modulo 6 picks one of six backgrounds; id 14, for
			    	        		// example, uses "djq_bg_no2". Selection swaps in the matching
			    	        		// "djq_bg_yes" image with the same number.
			    	        		int bgNo = couponId%6;
			    	        		couponItemImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_no"+bgNo));
			    	        		couponItemImage.setId(couponId);
			    	        		couponItemImage.setTag(couponAmount);
			    	        		
			    	        		couponItemLayout.addView(couponItemImage);	
			    	        		
			    	        		
			    					// The amount text is sized from 2/5 of the tile height,
			    					// converted by CommonUtils.px2dip. It is padded up by a
			    					// quarter of the height and is 100/220 of the tile width,
			    					// which is 154 for a 340-wide tile.
			    					Integer textSize = CommonUtils.px2dip(mContext, couponItemHeight*2/5);
			    					Integer textMarginBottom = couponItemHeight/4;
			    					Integer textWidth = (couponItemWidth*100)/220;
			    					
			    					couponDisplayText = new TextView(mContext);
			    		        	android.widget.RelativeLayout.LayoutParams couponTextParams = new RelativeLayout.LayoutParams(
			    		        			textWidth,
			    		        			android.widget.RelativeLayout.LayoutParams.WRAP_CONTENT);
			    		        	couponTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //与父控件底部对齐
			    		        	couponDisplayText.setLayoutParams(couponTextParams);
			    		        	couponDisplayText.setPadding(0, 0, 0, textMarginBottom);
			    		        	couponDisplayText.setGravity(Gravity.CENTER);
			    		        	couponDisplayText.setTextColor(Color.WHITE);
			    		        	couponDisplayText.setTextSize(textSize);
			    		        	couponDisplayText.setText(couponAmount.toString());
			    		        	
			    		        	couponItemLayout.addView(couponDisplayText);	
			    		        	couponItemLayout.setOnClickListener(couponImageOnClick);
			    					couponImageList.add(couponItemLayout);
			    					couponItemLinearLayout.addView(couponItemLayout);
				            	}
				            	// Moves index past the tiles just placed, and the loop's increment
				            	// adds the last step. With 5 coupons, the first row ends with
				            	// jindex 3, so index becomes 2 and then 3, and the second row
				            	// holds items 3 and 4.
				            	index = index+jindex - 1;
				            	userCouponLayout.addView(couponItemLinearLayout);
				            }
						}
			            
			            try{
			            	// The recommendation is the largest coupon strictly below the price,
			            	// and ties keep the first one seen. For price 10 and coupons 5, 8 and
			            	// 12, coupon 12 is skipped and 8 is chosen. A coupon equal to the
			            	// price is never recommended.
			            	if(couponImageList != null && couponImageList.size() >0){
			            		RelativeLayout bestCouponImage = null;
			            		BigDecimal cpAmount;
			            		for(RelativeLayout couponItemLayout : couponImageList){
			            			cpAmount = new BigDecimal(couponItemLayout.getTag().toString());
			            			if(cpAmount.compareTo(payCoins)<0){
			            				if(bestCouponImage == null){
			            					bestCouponImage = couponItemLayout;
			            					choose_coupon_id_list = couponItemLayout.getId();
			            					tj_choose_coupon_id_list = couponItemLayout.getId();
			            				}else{
			            					//如果本次遍历的代金券更能更加靠近支付多少则优先选择他
			            					if(new BigDecimal(bestCouponImage.getTag().toString()).compareTo(cpAmount) < 0){
			            						bestCouponImage = couponItemLayout;
			            						choose_coupon_id_list = couponItemLayout.getId();
			            						tj_choose_coupon_id_list = couponItemLayout.getId();
			            					}
			            				}
			            			}
			            			// Every tile is redrawn unselected, which also hides the
			            			// recommend label and runs the id toggle in
			            			// setCouponImageSelected for each tile.
			            			setCouponImageSelected(couponItemLayout, false, true);
			            		}
			            		
			            		if(bestCouponImage != null){
			            			// performClick goes through couponImageOnClick, so the
			            			// recommended coupon is applied to payFromUserCoupon and the
			            			// totals are recomputed as if the user had tapped it.
			            			bestCouponImage.performClick();
			            			//显示推荐使用
			            			recommendCoupon.setVisibility(View.VISIBLE);
			            		}else{
			            			//隐藏推荐使用
			            			recommendCoupon.setVisibility(View.GONE);
			            		}
			            		
			            	}
			            }catch(Exception e){
			            	e.printStackTrace();
			            }

			            
			            // Recomputing here also covers accounts with no coupons, or with none
			            // below the price.
			            computePayInfo();
					} catch (Exception e) {
						showError(e);
		             }
				}
			});
		}
		/**
		 * 根据返回的用户金币数量及选中的代金券计算支付信息
		 */
		public void computePayInfo(){
			
			// The coupon is taken off first and the result is floored at zero, so a coupon above
			// the price leaves nothing to pay.
			needToPay = payCoins.subtract(payFromUserCoupon); 
			if(needToPay.compareTo(new BigDecimal(0))<0){
				needToPay = new BigDecimal(0);
			}
		
			//从账户中扣除金币
			if(checkPayFromAccount.isSelected()){
				// The balance then covers what remains, if enabled. For price 10, coupon 8 and
				// balance 5: 2 comes from the balance, 3 is left, and no cash is due. With balance
				// 1: 1 comes from the balance and 1 is paid in cash.
				if(amount.compareTo(needToPay)>=0){ //用户账户金币数量，大于需要支付的金币，只需要从用户金币中支付
					payCoinsFromUserAccount.setText(needToPay.toString());
					// Deductions are shown negative with two decimals, so 2 becomes "-2.00".
					all_coin_acount.setText(needToPay.multiply(new BigDecimal("-1")).setScale(2).toString());
					userAccountCoinsLeft.setText(amount.subtract(needToPay).toString());
					payFromUserGold = needToPay;
					needToPay = new BigDecimal(0);
				}else{ //需要从现金中补充支付
					payCoinsFromUserAccount.setText(amount.toString());
					all_coin_acount.setText(amount.multiply(new BigDecimal("-1")).setScale(2).toString());
					userAccountCoinsLeft.setText((new BigDecimal(0)).toString());
					payFromUserGold = amount;
					needToPay = needToPay.subtract(amount); //需要现金补充支付
				}
			}else{
				
				// With the balance off, nothing is taken from coins and everything after the
				// coupon is paid in cash.
				payFromUserGold = new BigDecimal(0);
				payCoinsFromUserAccount.setText(new BigDecimal(0).toString());
				all_coin_acount.setText("-0.00");
				userAccountCoinsLeft.setText(amount.toString());
			}
			
			//显示代金券的支付情况
			coupon_account.setText(payFromUserCoupon.multiply(new BigDecimal("-1")).setScale(2).toString());
			
			//根据是否需要支付现金的情况，来显示或隐藏支付方式控件
			if(needToPay.compareTo(new BigDecimal(0))>0 && !TextUtils.isEmpty(payShowType)){
				videoPayment.setVisibility(View.VISIBLE);
				
			}else{
				videoPayment.setVisibility(View.GONE);
				
			}
			
			// When cash is due, checkChanges puts the amount into the channel label. Otherwise the
			// button shows a plain confirm for 0.
			if(needToPay.compareTo(new BigDecimal(0))>0){
				checkChanges(payWay);
				
			}else{
				payCommitButton.setText("确认支付 ￥" + needToPay.toString());
				
			}
			
			need_to_pay.setText(needToPay.setScale(2).toString());
		}
		
		
		/**
		 * 购物券点击操作，用于选择或取消选择
		 */
		private View.OnClickListener couponImageOnClick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Cleared first so that deselecting a coupon leaves no coupon id to send with the
				// order.
				couponIdList="";
				RelativeLayout checkCoupon = (RelativeLayout) v;
				// Deselecting also drops the coupon amount. Selecting sets it through
				// setCouponImageSelected and then resets every other tile.
				if (checkCoupon.isSelected()) {
					setCouponImageSelected(checkCoupon, false, true);
					payFromUserCoupon = new BigDecimal(0);
				} else {
					setCouponImageSelected(checkCoupon, true, false);
					//同时只能使用一张购物券
					for(RelativeLayout couponItemImage : couponImageList){
						if(!checkCoupon.equals(couponItemImage)){
							// Other tiles are reset with isCouponAccount false, so the recommend
							// label and chosen id set for the tapped tile stay as they are.
							setCouponImageSelected(couponItemImage, false, false);
						}
					}
				}
				computePayInfo();
			}
		};
		
		/**
		 * 对用户指定使用的优惠券对象图片进行选中操作
		 * @param checkCoupon 代金券控件
		 * @param isSelected  是否点选
		 * @param isCouponAccount 取消选中时是否同时隐藏推荐标记并更新选中的代金券编号
		 */
		private void setCouponImageSelected(RelativeLayout checkCoupon, boolean isSelected, boolean isCouponAccount){
			// Redraws one tile and keeps its selected flag. Selecting records the tile's amount in
			// payFromUserCoupon and its id in couponIdList for the order.
			Integer couponId = checkCoupon.getId();
			int bgNo = couponId%6;
			ImageView couponImage = (ImageView)checkCoupon.getChildAt(0);
			if(!isSelected){
				couponImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_no"+bgNo));
				if(isCouponAccount){
					//隐藏推荐使用
					recommendCoupon.setVisibility(View.GONE);
					// Toggles the chosen id: the same id clears it to 0, and any other id replaces
					// it.
					if(choose_coupon_id_list == couponId){
						choose_coupon_id_list = 0;
					}else{
						choose_coupon_id_list = couponId;
					}
				}
			}else{
				couponImage.setImageDrawable(ColorQueque.getDrawable("djq_bg_yes"+bgNo));
				payFromUserCoupon = new BigDecimal(checkCoupon.getTag().toString());
				couponIdList = "" + checkCoupon.getId();
				
				if(choose_coupon_id_list == couponId){
					choose_coupon_id_list = 0;
				}else{
					choose_coupon_id_list = couponId;
				}
				
				// The recommend label stays only while the chosen coupon is the recommended one.
				if(tj_choose_coupon_id_list == choose_coupon_id_list){
					//显示推荐使用
					recommendCoupon.setVisibility(View.VISIBLE);
				}else{
					//隐藏推荐使用
					recommendCoupon.setVisibility(View.GONE);
				}
			
			}
			checkCoupon.setSelected(isSelected);
		}

		//点击支付事件
		private View.OnClickListener payCommitOnClick = new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				try {
					// A post already bought, as detected by setFeedInfo, only gets a warning.
					if(isBuy){
						AlertDialog tipDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this,
		                        AlertDialog.THEME_HOLO_LIGHT).create();
						tipDialog.setMessage("帖子已经购买过了，请勿重复购买！");
						tipDialog.show();
						return;
					}
					
					// Without a seller id or a post id, no order can be built.
					if(TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(feedId)){
						AlertDialog tipDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this,
		                        AlertDialog.THEME_HOLO_LIGHT).create();
						tipDialog.setMessage("找不到用户或者帖子信息！");
						tipDialog.show();
						return;
					}
					
					// This global tag is set before any payment path, so mReceiver and
					// mCallWebPayReceiver treat the next result as a post purchase.
					Constants.PAY_OPRATION = "PAY_OPRATION_BUY_FEED";//此处标识目前的支付操作
					boolean isCash = false;
					String tipInfo = null;
					// The prompt depends on what the account side covers. isCash is set only when
					// neither coins nor a coupon are used, and it skips the confirmation dialog.
					if (payFromUserGold.compareTo(BigDecimal.ZERO) > 0
							&& payFromUserCoupon.compareTo(BigDecimal.ZERO) > 0) {
						tipInfo = "即将使用代金券以及扣除金币，确定查看？";
					} else if (payFromUserGold.compareTo(BigDecimal.ZERO) > 0) {
						tipInfo = "即将扣除金币，确定查看？";
					} else if (payFromUserCoupon.compareTo(BigDecimal.ZERO) > 0) {
						tipInfo = "即将使用代金券，确定查看？";
					} else {
						tipInfo = "即将调用支付，确定查看？";
						isCash=true;
						
					}
					
					//用户选择的是外部充值，且仍需支付现金，则跳转到外部支付页面
					if(payWay == 3 && needToPay.compareTo(new BigDecimal(0)) >0){
						//支付方式配置为空时，先给用户一个提示信息
						if(TextUtils.isEmpty(payShowType)){
							// With no pay config, a notice comes first. Its "确定" button is the
							// neutral one and starts the web pay, and "取消" is the positive one.
							android.app.AlertDialog.Builder outsideURLJumpAndroid1Dialog = new android.app.AlertDialog.Builder(PredictionFeedBuyActivity.this, AlertDialog.THEME_HOLO_LIGHT);
							outsideURLJumpAndroid1Dialog.setTitle("外部充值");
							outsideURLJumpAndroid1Dialog.setMessage("由于app支付限制，需要跳转到app外部充值，多谢支持！");
							outsideURLJumpAndroid1Dialog.setPositiveButton("取消",new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									dialog.cancel();
								}
							});
							outsideURLJumpAndroid1Dialog.setNeutralButton("确定",new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									callWebPay();
								}
							});
							outsideURLJumpAndroid1Dialog.show();
							
						}else{
							callWebPay();
						}
						
					}else if (isCash){
						// Cash-only orders skip the prompt and go straight to the server.
						callBuyFeedPage(feedId,couponIdList,payFromUserGold,payCommitButton);
					}else {
						// Orders that use coins or a coupon need a confirmation. Again, "确定" is
						// the neutral button and "取消" the positive one.
						AlertDialog.Builder builder = new AlertDialog.Builder(PredictionFeedBuyActivity.this, AlertDialog.THEME_HOLO_LIGHT);
						builder.setTitle("查看预测贴");
						builder.setMessage(tipInfo);
						builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						});
						
						builder.setNeutralButton("确定", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callBuyFeedPage(feedId,couponIdList,payFromUserGold,payCommitButton);
							}
						});
						builder.show();
					}
				} catch (Exception e) {
                      showError(e);
                 }
			}
		};
		
		/**
		 * Shared failure path: a dialog prefixed with the purchase-error text plus the exception
		 * message, and a printed stack trace.
		 */
		private void showError(Exception e) {
            AlertDialog tipDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this,
                    AlertDialog.THEME_HOLO_LIGHT).create();
            tipDialog.setMessage("购买帖子出现异常，"+e.getMessage());
            tipDialog.show();
            e.printStackTrace();
		}
		
		private void callWebPay(){
			// Web pay needs the remote pay config; without it the page simply closes.
			String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
			if(!TextUtils.isEmpty(payConfigStr)){
					JSONObject param = new JSONObject();
		    		// A login code is fetched first so the web pay page can identify the user.
		    		mCommunitySDK.getGaolatUserDefaultLoginCode(getApplicationContext(),param,new Listeners.SimpleFetchListener<JsonResponse>() {
						@Override
						public void onStart() {
						}

						@Override
						public void onComplete(JsonResponse response) {
							try {
								String loginCode = response.mJsonObject.getString("loginCode");
								
								JSONObject payConfig = new JSONObject(payConfigStr);
								String browserType = payConfig.getString("browserType");
								String browserPayLink = payConfig.getString("browserPayLink");
								// Newlines are stripped from the code before it is appended as
								// "&loginCode=". The configured link is expected to already carry
								// a query string.
								browserPayLink = browserPayLink + "&loginCode=" + loginCode.replace("\n", "");
								// "outSide" opens the system browser and closes this page.
								// "inSide" opens the in-app web view and keeps this page.
								// "miniProgram" launches a WeChat mini program at the configured
								// user name and path, in its release build.
								if("outSide".equals(browserType)){
									MyUtils.openBrowser(PredictionFeedBuyActivity.this, browserPayLink);
									finish();
								}else if("inSide".equals(browserType)){
									 Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
								        intent.putExtra("url", browserPayLink);
								        startActivity(intent);
								}else if("miniProgram".equals(browserType)){
									  String appId = "WX_APP_ID_PLACEHOLDER"; // 微信appId
	
									  IWXAPI api = WXAPIFactory.createWXAPI(getApplicationContext(), appId);
	
									  WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
									  req.userName = payConfig.getString("miniGramUsername"); // 填小程序原始id
									  req.path = payConfig.getString("miniGramPath");////拉起小程序页面的可带参路径，不填默认拉起小程序首页
									  req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
									  api.sendReq(req);
								}
							}catch(Exception e){
								e.printStackTrace();
								ToastUtils.showShort(getApplicationContext(), "获取支付信息失败，请稍后再试");
							}
						}
					});
			}else{
				finish();
			}
		}
		
		/**
		 * 调用购买帖子页面
		 */
		private void callBuyFeedPage(final String feedId,String choose_coupon_id_list,
				BigDecimal payFromUserGold,final Button payCommitButton){
			// The same guard as in the commit handler, because the confirm dialog can call this
			// later.
			if(TextUtils.isEmpty(toUserId) || TextUtils.isEmpty(feedId)){
				AlertDialog tipDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this,
                        AlertDialog.THEME_HOLO_LIGHT).create();
				tipDialog.setMessage("找不到用户或者帖子信息！");
				tipDialog.show();
				return;
			}
			// Sends the coin share as a string, the selected coupon id (the parameter shadows the
			// int field), the post, the seller, and the server's pay type name at index payWay.
			mCommunitySDK.userBuyThePaidFeedWithWxPay(payFromUserGold.toString(),choose_coupon_id_list,feedId, toUserId,
					Constants.payTypes[payWay], new Listeners.SimpleFetchListener<JsonResponse>() {

						@Override
						public void onStart() {
							// The button is disabled while the request is in flight, so a second
							// tap cannot submit twice.
							payCommitButton.setText("购买中");
							payCommitButton.setEnabled(false);
						}

						@Override
						public void onComplete(JsonResponse response) {
							// Restored before the response check, so the button comes back even
							// when the response is an error.
							payCommitButton.setEnabled(true);
							payCommitButton.setText("确认支付");
							Log.d("onComplete","userBuyThePaidFeedWithWxPay:"+response.toString());
							JSONObject resultJSon = response.mJsonObject;
							if (NetworkUtils.handleResponseCheck(response)) {
								return;
							}
							
							try{
								// "GAOLAT_PAY_SUCCESS" means coins and coupon settled the order in
								// full. "WX_APP_SUCCESS" and "ALI_APP_SUCCESS" carry a prepay
								// order for the app channel. Anything else shows the server's
								// responseMessage.
								if("GAOLAT_PAY_SUCCESS".equals(resultJSon.getString("resultCode"))){
									ToastUtils.showShort(getApplicationContext(), "购买完成");
									// The local update matches the one in mReceiver: the post is
									// marked bought, both buy counts go up by one, and it is saved
									// and broadcast so other screens refresh.
									if (null!= feedItem) {
										DatabaseAPI dbAPI = DatabaseAPI.getInstance();
										feedItem.isChargeFee = "false";
										feedItem.isBuyFeed = "true";
										feedItem.realBuyFeedCount += 1;
										feedItem.virtualBuyFeedCount += 1;
										dbAPI.getFeedDBAPI().saveFeedToDB(feedItem);
										//更新购买数字
										BroadcastUtils.sendFeedUpdateBroadcast(
												getApplicationContext(), feedItem);
					                }
									finish();										
								}else if("WX_APP_SUCCESS".equals(resultJSon.getString("resultCode"))){
									Constants.PAY_OPRATION = "PAY_OPRATION_BUY_FEED";//此处标识目前的支付操作
									WXpayUtils.payByPrepay(PredictionFeedBuyActivity.this, resultJSon);
								}else if("ALI_APP_SUCCESS".equals(resultJSon.getString("resultCode"))){
									Log.d("appUserTopUpGoldCoin2",resultJSon.toString());
			  						 // A copy of the response is passed to the Alipay helper. The
			  						 // operation tag is set again so the later PAY_SUCCESS
			  						 // broadcast is read as a post purchase.
			  						 JSONObject resultJson2 = new JSONObject(resultJSon.toString());
									Constants.PAY_OPRATION = "PAY_OPRATION_BUY_FEED";//此处标识目前的支付操作
									AliPayUtils.payByPrepay(PredictionFeedBuyActivity.this, resultJson2);					
								}else{
									String responseMessage = resultJSon.getString("responseMessage");
									AlertDialog tipDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this,
				                            AlertDialog.THEME_HOLO_LIGHT).create();
									tipDialog.setMessage("购买发生错误1！" + responseMessage + "，请稍后再试");
									tipDialog.show();
								}
							}catch (JSONException e) {
									
								// JSON errors in the result, such as a missing resultCode, are
								// only printed and show nothing to the user.
								e.printStackTrace();
							} catch (Exception e) {
								e.printStackTrace();
								AlertDialog tipDialog = new AlertDialog.Builder(PredictionFeedBuyActivity.this,
			                            AlertDialog.THEME_HOLO_LIGHT).create();
								tipDialog.setMessage("购买支付完成发生错误2！" + e.getMessage() + "，请稍后再试");
								tipDialog.show();
							}
						}
					});
		}
		
		/**
		 * 根据用户选择的支付类型是与否选中，来显示支付信息
		 * @param type
		 */
		private void checkChanges(int type) {
			// Type 1 to 3 ticks checks[type-1] and unticks the others. For example, 2 ticks the
			// second row and labels the button with the Alipay text and needToPay.
			for (int i = 0; i < checks.size(); i++) {
				if (i != type - 1) {
					checks.get(i).setImageDrawable(paymentDuigouNo);
				}
			}
			payWay = type;
			if(type==1){
				payCommitButton.setText("微信支付 ￥" + needToPay);
			}else if(type==2){
				payCommitButton.setText("支付宝支付 ￥" + needToPay);
			}else if(type==3){
				payCommitButton.setText("去充值");
			}
			checks.get(type - 1).setImageDrawable(paymentDuigouYes);
			// Stored under PAY_TYPE, so initView and getPayConfigInfo start on this channel the
			// next time the page opens.
			OnlineConfig.instance().setConfigparams(Constants.PAY_TYPE,payWay +"");
		}
		
		
		/** 注册本地广播监听器 */
		private void registerBroadcast() {
			// PAY_SUCCESS goes to mReceiver and "callWebPay" goes to mCallWebPayReceiver. Both are
			// local broadcasts within the app.
			IntentFilter filter = new IntentFilter();
			filter.addAction("PAY_SUCCESS");
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, filter);
			
			IntentFilter callWebPayfilter = new IntentFilter();
			callWebPayfilter.addAction("callWebPay");
			LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mCallWebPayReceiver, callWebPayfilter);
		}

		/** 取消本地广播监听器 */
		private void unRegisterBroadcast() {
			BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
			BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mCallWebPayReceiver);
		}
		
		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Both receivers are removed when the page is destroyed, so later payment results do
			// not reach a finished page.
			unRegisterBroadcast();
		}

		/** 未登录时发送登录广播并关闭页面 */
		private void gotoLogin() {
			// Sends the shared login broadcast and closes this page.
			Intent loginIntent = new Intent();
			loginIntent.setAction("umeng.community.other.login");
			LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(loginIntent);
			finish();
		}

		/** 用于接收支付成功广播的接收器 */
		private BroadcastReceiver mReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				// The meaning of PAY_SUCCESS comes from the global operation tag. A coin purchase
				// refreshes the balance. A monthly VIP purchase marks the post and passes the same
				// intent on under a new action. A post purchase marks the post bought. The last
				// two both close the page.
				if ("PAY_OPRATION_BUY_COIN".equals(Constants.PAY_OPRATION)) {
					setUserAccountInfo(); //重新刷新用户的账户信息
				} else if ("PAY_OPRATION_MASTER_MONTHLY".equals(Constants.PAY_OPRATION)) {
					//更新购买到的帖子信息
					if (null != feedItem) {
						DatabaseAPI dbAPI = DatabaseAPI.getInstance();
						feedItem.isChargeFee = "false";
						feedItem.isMasterMonthly = "true";
						dbAPI.getFeedDBAPI().saveFeedToDB(feedItem);
						
						BroadcastUtils.sendFeedUpdateBroadcast(getApplicationContext(),feedItem);
					}
					
					// The received intent is reused, so any extras it carried go out with the new
					// action.
					intent.setAction("PAY_OPRATION_MASTER_MONTHLY_SUCCESS"); //设置成VIP续费成功广播
					LocalBroadcastManager.getInstance(getApplicationContext()).sendBroadcast(intent);
					finish();
				} else if ("PAY_OPRATION_BUY_FEED".equals(Constants.PAY_OPRATION)) {
		        	//更新购买到的帖子信息
		        	if (null!= feedItem) {
						DatabaseAPI dbAPI = DatabaseAPI.getInstance();
						feedItem.isChargeFee = "false";
						feedItem.isBuyFeed = "true";
						feedItem.realBuyFeedCount += 1;
						feedItem.virtualBuyFeedCount += 1;
						dbAPI.getFeedDBAPI().saveFeedToDB(feedItem);
						//更新购买数字
						BroadcastUtils.sendFeedUpdateBroadcast(
								getApplicationContext(), feedItem);
	                }
		        	finish();
				}
			}
		};
		
		/** 用于接收调用web支付自定义消息的广播接收器 */
		private final BroadcastReceiver mCallWebPayReceiver = new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent) {
				//当前操作是购买帖子操作，在获取到订单号之后，支付宝或者微信未能正确调用，故用户需要确定是否调用网页支付
				if ("PAY_OPRATION_BUY_FEED".equals(Constants.PAY_OPRATION)) {
					try{
						String payConfigStr = OnlineConfig.instance().getConfigparams("payConfig", null);
						// The offer appears only when a pay config exists, because callWebPay
						// needs it to build the link.
						if(!TextUtils.isEmpty(payConfigStr)){
							android.app.AlertDialog.Builder outsideURLJumpAndroid1Dialog = new android.app.AlertDialog.Builder(PredictionFeedBuyActivity.this, AlertDialog.THEME_HOLO_LIGHT);
							outsideURLJumpAndroid1Dialog.setTitle("支付异常");
							String message = intent.getStringExtra("message");
							outsideURLJumpAndroid1Dialog.setMessage(message);
							outsideURLJumpAndroid1Dialog.setPositiveButton("取消",new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.cancel();
								}
							});
							outsideURLJumpAndroid1Dialog.setNeutralButton("确定",new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									callWebPay();
								}
							});
							outsideURLJumpAndroid1Dialog.show();
						}
					}catch(Exception e){
						e.printStackTrace();
					}
				}
			}
		};

}
