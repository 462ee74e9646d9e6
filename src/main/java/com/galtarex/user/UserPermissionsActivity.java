/*
 * Shows the signed-in user's membership page: the avatar and name, the current level on a five-dot
 * track (0 to 4), the roles the user owns with their expiry, and a swipeable panel for each paid
 * level with prices and permissions. A button opens the purchase screen for the chosen level.
 * getUserInfo drives every refresh: it fills the header, clears the owned-role list and then
 * starts getMyPermissions, checkUserIsVip and getVipConfigInfo, and each of their listeners
 * updates views and the shared fields isVipUser, vipRoleId, lastvipRoleId and maxRoleId.
 * setLayoutSelect turns a level number into the visible panel, the selector highlight,
 * chooseRoleId and the button label; taps, swipes and two of the responses all call it. A local
 * broadcast announcing a successful purchase runs getUserInfo again, so the page reloads after
 * buying.
 */
package com.galtarex.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtarex.pay.BuyVipActivity;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.R;
import com.umeng.common.ui.activities.BaseFragmentActivity;
import com.umeng.common.ui.activities.WebViewActivity;
import com.umeng.common.ui.colortheme.ColorQueque;
import com.umeng.common.ui.util.BroadcastUtils;
import com.umeng.common.ui.widgets.RoundBorderImageView;
import com.umeng.common.ui.widgets.RoundImageView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Role ids 1 to 4 index the paid levels throughout: the name texts, track dots and segments, and
 * remark panels are numbered to match, and index 0 stands for a user without a paid role.
 */
public class UserPermissionsActivity extends BaseFragmentActivity {
	private LinearLayout button_return;
	private TextView user_status_remark_link;
	private RoundImageView umeng_comm_user_header;
	private RoundBorderImageView umeng_comm_user_header1;
	private TextView umeng_comm_user_name;
	private TextView user_status_text;
	/**
	 * Connector segments of the level track; for a VIP user checkUserIsVip colours segment n
	 * #f98486 when the user's level reaches n and grey otherwise.
	 */
	private RelativeLayout user_vip_level_line_layout1;
	private RelativeLayout user_vip_level_line_layout2;
	private RelativeLayout user_vip_level_line_layout3;
	private RelativeLayout user_vip_level_line_layout4;
	/**
	 * Level names on the track; 1 to 4 are overwritten with roleName from the config response, and
	 * checkUserIsVip recolours the name of the user's own level (0 for non-VIP users).
	 */
	private TextView user_vip_level_name_text0; 
	private TextView user_vip_level_name_text1;
	private TextView user_vip_level_name_text2;
	private TextView user_vip_level_name_text3;
	private TextView user_vip_level_name_text4;
	/**
	 * Selector row that getVipConfigInfo fills with one item per configured level, each tagged
	 * with its Integer roleId for setLayoutSelect.
	 */
	private LinearLayout select_vip_name_layout;
	/**
	 * Container that receives the swipe gestures; layouts 1 to 4 inside it hold each level's rows,
	 * and setLayoutSelect shows one at a time. Layouts 2 to 4 only count as selectable once
	 * getVipConfigInfo has tagged them.
	 */
	private LinearLayout permissions_remark_layout;
	private LinearLayout permissions_remark_layout1;
	private LinearLayout permissions_remark_layout2;
	private LinearLayout permissions_remark_layout3;
	private LinearLayout permissions_remark_layout4;
	/**
	 * setLayoutSelect rewrites this label, and the click handler forwards it to BuyVipActivity as
	 * the title.
	 */
	public Button goto_buy_vip_button;
	private LinearLayout user_vip_list_layout;
	/**
	 * Dots of the level track, 0 to 4; the current-level marker is added as a child of one of
	 * them.
	 */
	private RelativeLayout user_vip_level_piont_layout0;
	private RelativeLayout user_vip_level_piont_layout1;
	private RelativeLayout user_vip_level_piont_layout2;
	private RelativeLayout user_vip_level_piont_layout3;
	private RelativeLayout user_vip_level_piont_layout4;
	
	/**
	 * Only ever set to true in this class, by checkUserIsVip or by a non-empty role list in
	 * getMyPermissions; together with lastvipRoleId it picks the button's verb in setLayoutSelect.
	 */
	Boolean isVipUser = false;
	/**
	 * Level reported by checkUserIsVip; it decides which track dots are filled and where the
	 * marker goes.
	 */
	Integer vipRoleId = 1;
	/**
	 * Latest owned role below 4 from getMyPermissions, compared with the selected level to choose
	 * renew, upgrade or downgrade wording.
	 */
	Integer lastvipRoleId = 1;
	/**
	 * Level currently chosen in the selector; only setLayoutSelect writes it, and it is sent to
	 * BuyVipActivity as roleId.
	 */
	public Integer chooseRoleId = 1;
	/**
	 * Highest level found in the config list; it only grows, it bounds left swipes, and it is the
	 * level selected after each response.
	 */
	Integer maxRoleId = 1;
	
	/**
	 * Only the X values feed the swipe decision in setGestureListener; the Y values are recorded
	 * but never compared.
	 */
	float mPosX = 0;     // 按下时的点X坐标  
    float mPosY = 0;        // 按下时的点Y坐标  
    float mCurPosX = 0;  // 移动时的点X坐标  
    float mCurPosY = 0;     // 移动时的点Y坐标  
    // Marker currently placed in the level track, if any
    private LinearLayout mPointMarker;
	// 当前登录的用户
    protected CommUser mUser;
    protected CommunitySDK mCommunitySDK;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			// The theme resource is looked up by name; if that fails the error is only printed and
			// the activity keeps its default theme.
			setTheme(ResFinder.getStyle(Constants.theme));
		} catch (Exception e) {
			e.printStackTrace();
		}
        // mReceiver is a field initializer, so it is already set when this runs, even though the
        // layout does not exist yet.
        registerBroadcast();
		mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());
		// Must come before setContentView below, because Android only accepts window features
		// before the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		try {
			// The user must arrive as a Parcelable extra named user, because getMyPermissions
			// reads mUser.id. Any failure in this block, such as an intent without extras, is only
			// printed, and the screen is left without its views wired.
			mUser = getIntent().getExtras().getParcelable(
				"user");
		     //加载布局文件
		     setContentView(ResFinder.getLayout("user_permissions_home_layout"));
		     // Binds every view and listener before getUserInfo starts, since its callbacks write
		     // to those fields.
		     initTitleLayout();
		     //每次进入获取个人用户信息
		     getUserInfo();
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}
	
	
	/**
	 * 设置头部布局
	 */
	private void initTitleLayout(){
		button_return = (LinearLayout) findViewById(ResFinder.getId("button_return"));
		button_return.setOnClickListener(new View.OnClickListener() {  //销毁
			@Override
            public void onClick(View v) {
				finish();
			}
        });
		umeng_comm_user_header = (RoundImageView) findViewById(ResFinder.getId("umeng_comm_user_header"));
		umeng_comm_user_header1 = (RoundBorderImageView) findViewById(ResFinder.getId("umeng_comm_user_header1"));
		umeng_comm_user_name = (TextView) findViewById(ResFinder.getId("umeng_comm_user_name"));
		user_status_text = (TextView) findViewById(ResFinder.getId("user_status_text"));
		user_status_remark_link = (TextView) findViewById(ResFinder.getId("user_status_remark_link"));
		user_status_remark_link.setOnClickListener(new View.OnClickListener() {  //跳转到会员说明页
			@Override
            public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), WebViewActivity.class);
	        	intent.putExtra("url", Constants.WEB_LINK_USERZTSTATE);
	        	startActivity(intent);
			}
        });
		user_vip_list_layout = (LinearLayout) findViewById(ResFinder.getId("user_vip_list_layout"));
		user_vip_level_piont_layout0 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout0"));
		user_vip_level_piont_layout1 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout1"));
		user_vip_level_piont_layout2 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout2"));
		user_vip_level_piont_layout3 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout3"));
		user_vip_level_piont_layout4 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_piont_layout4"));
		user_vip_level_line_layout1 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout1"));
		user_vip_level_line_layout2 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout2"));
		user_vip_level_line_layout3 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout3"));
		user_vip_level_line_layout4 = (RelativeLayout) findViewById(ResFinder.getId("user_vip_level_line_layout4"));
		user_vip_level_name_text0 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text0"));
		user_vip_level_name_text1 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text1"));
		user_vip_level_name_text2 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text2"));
		user_vip_level_name_text3 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text3"));
		user_vip_level_name_text4 = (TextView) findViewById(ResFinder.getId("user_vip_level_name_text4"));
		select_vip_name_layout = (LinearLayout) findViewById(ResFinder.getId("select_vip_name_layout"));
		permissions_remark_layout = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout"));
		permissions_remark_layout1 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout1"));
		permissions_remark_layout2 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout2"));
		permissions_remark_layout3 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout3"));
		permissions_remark_layout4 = (LinearLayout) findViewById(ResFinder.getId("permissions_remark_layout4"));
		// 监听当前特权部分的划动手势
		setGestureListener(permissions_remark_layout);
		
		goto_buy_vip_button = (Button) findViewById(ResFinder.getId("goto_buy_vip_button"));
		goto_buy_vip_button.setOnClickListener(new View.OnClickListener() {  //点击会跳转到购买VIP页面
			@Override
            public void onClick(View v) {
				// Hands the purchase screen the user, the level picked in the selector
				// (chooseRoleId, 1 by default) and the button's current wording as its title, so
				// the text the user read on the button is what BuyVipActivity shows.
				Intent intent=new Intent(getApplicationContext(),BuyVipActivity.class);
				intent.putExtra("user", mUser);
				intent.putExtra("roleId", chooseRoleId);
				intent.putExtra(BuyVipActivity.TITTLE_TAG, goto_buy_vip_button.getText());
				startActivity(intent);
			}
        });
	}
	
	/**
	 * 设置特权动作事件
	 */
	private void setGestureListener(LinearLayout permissions_remark_layout) {
		permissions_remark_layout.setOnTouchListener(new View.OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Resetting both the start and current points on ACTION_DOWN makes a tap without
				// movement give a zero delta, which is not a swipe.
				switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					mPosX = event.getX();
					mPosY = event.getY();
					mCurPosX = mPosX;
					mCurPosY = mPosY;
					break;
				case MotionEvent.ACTION_MOVE:
					mCurPosX = event.getX();
					mCurPosY = event.getY();
					break;
				case MotionEvent.ACTION_UP:
					// A swipe needs more than 25 pixels of horizontal travel between the down
					// point and the last move. For example, down at x=100 and last move at x=140
					// gives +40, a right swipe, which steps from level 3 to 2. Right swipes stop
					// at level 1 and left swipes stop at maxRoleId.
					if (mCurPosX - mPosX > 0 && (Math.abs(mCurPosX - mPosX) > 25))
					{
						// 向右滑动
						if( chooseRoleId>1 )
							setLayoutSelect(chooseRoleId - 1);
					}
					else if (mCurPosX - mPosX < 0 && (Math.abs(mCurPosX - mPosX) > 25))
					{
						// 向左滑动
						if( chooseRoleId<maxRoleId )
							setLayoutSelect(chooseRoleId + 1);
					}
					break;
				}
				// Returning true for every action, ACTION_DOWN included, keeps the view delivering
				// the MOVE and UP events of the same gesture; it also means the container consumes
				// all of its touches.
				return true;
			}
		});
	}
	
	/**
	 * 获取当前登录用户信息
	 */
	private void getUserInfo(){
		mCommunitySDK.getUserInfo(
			new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					Log.d("", response.toString());
					// When NetworkUtils.handleResponseCheck returns true the response is dropped
					// and none of the follow-up requests start.
					if (NetworkUtils.handleResponseCheck(response)) return;
					try {
						JSONObject jsonObject = response.mJsonObject;
						if( jsonObject!=null ){
							// The data field is read as a string and parsed again as its own JSON
							// object; a missing or non-object value throws into the outer catch,
							// which also skips the follow-up requests below.
							JSONObject userInfo = new JSONObject(jsonObject.getString("data"));
							// Header errors from here on land in this inner catch, so a missing
							// iconUrl, userName or vipInfo still lets the list refresh below run.
							try {
								String iconUrl = userInfo.getString("iconUrl");
								// Swaps a trailing !v1024 size suffix for !v240, so a.jpg!v1024
								// becomes a.jpg!v240; any other url is used as given.
								if( iconUrl.endsWith("!v1024") )
									iconUrl = iconUrl.replace("!v1024", "!v240");
								// Both avatar views get the image; the vipInfo branch below
								// decides which of them is visible.
								umeng_comm_user_header.setImageUrl(iconUrl);
								umeng_comm_user_header1.setImageUrl(iconUrl);
								umeng_comm_user_name.setText(userInfo.getString("userName"));
								
								JSONObject vipInfo = new JSONObject(userInfo.getString("vipInfo"));
								if( vipInfo.has("vipRoleId")){
									// This local vipRoleId hides the field of the same name; the
									// field is left as it was and is set only by checkUserIsVip.
									int vipRoleId = vipInfo.getInt("vipRoleId");
									// Level 0 or a missing vipRoleId shows the plain avatar; any
									// other value switches to the bordered avatar and colours the
									// name #ffc107.
									if( vipRoleId==0 ){
										umeng_comm_user_header.setVisibility(View.VISIBLE);
										umeng_comm_user_header1.setVisibility(View.GONE);
									}
									else
	                                {
	                                    umeng_comm_user_name.setTextColor(Color.parseColor("#ffc107"));
	                                    umeng_comm_user_header.setVisibility(View.GONE);
	                                    umeng_comm_user_header1.setVisibility(View.VISIBLE);
									}
								}
								else
                                {
									umeng_comm_user_header.setVisibility(View.VISIBLE);
									umeng_comm_user_header1.setVisibility(View.GONE);
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
						
						// Cleared here because getMyPermissions and checkUserIsVip both append
						// rows to this list; without it, each refresh after a purchase broadcast
						// would stack duplicate rows.
						user_vip_list_layout.removeAllViews();
						// The three requests are started one after another, and each listener
						// updates views and shared fields on its own. getVipConfigInfo receives
						// the field vipRoleId, not the local value read above.
						getMyPermissions();
						checkUserIsVip();
						getVipConfigInfo(vipRoleId);
					} catch (Exception e) {
						activeandroid.util.Log.e("获取登录用户信息","获取登录用户信息失败");
					}
				}
				
			});
	}
	    
	    
	/**
	 * Shared tap handler for selector items; the tag is the Integer roleId set in
	 * makeConfigInfoTextView, and an item without a tag passes null to setLayoutSelect.
	 */
	private View.OnClickListener levelClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	try {
        		setLayoutSelect( (Integer) v.getTag() );
			} catch (Exception e) {
				e.printStackTrace();
			}
        }
    };
    
    //设置会员等级的选择
	private void setLayoutSelect(Integer l) {
		// All four panels are hidden first, so at most one is visible once the level branch below
		// has run.
		permissions_remark_layout1.setVisibility(View.GONE);
		permissions_remark_layout2.setVisibility(View.GONE);
		permissions_remark_layout3.setVisibility(View.GONE);
		permissions_remark_layout4.setVisibility(View.GONE);
		// A null level restyles only the first selector child; a non-null level walks every item
		// and compares its Integer tag with l.
		if( l==null ){
			TextView tv = (TextView) select_vip_name_layout.getChildAt(0);
			tv.setTextColor( Color.parseColor("#ec292d") );
			if( "NightTheme".equals(Constants.theme) )
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg2));
			else
				tv.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg));
		}
		else
        {
			// The matching item gets the highlight drawable and the others get a flat colour; both
			// choices depend on whether Constants.theme is NightTheme.
			for (int i = 0; i < select_vip_name_layout.getChildCount(); i++) {
				LinearLayout linearLayout = (LinearLayout) select_vip_name_layout.getChildAt(i);
				TextView tv = (TextView) linearLayout.getChildAt(1);
				Integer roleId = (Integer) linearLayout.getTag();
				if( roleId.equals(l) ) {
                    if( "NightTheme".equals(Constants.theme) )
                        linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg2));
                    else
                        linearLayout.setBackgroundDrawable(getResources().getDrawable(R.drawable.umeng_comm_yhq_select_bg));
                }
				else {
                    if( "NightTheme".equals(Constants.theme) )
                        linearLayout.setBackgroundColor(Color.parseColor("#696969"));
                    else
	            		linearLayout.setBackgroundColor(Color.parseColor("#F5F5F5"));
	            }
			}
		}
		// The verb is chosen from ownership before l is defaulted. With isVipUser true and
		// lastvipRoleId 2, selecting 2 gives 续费, 3 gives 升级为 and 1 gives 降级续费为; a non-VIP user
		// always sees 开通.
		String opration = "开通";
		if( isVipUser && lastvipRoleId.equals(l) )
			opration = "续费";
		else if( isVipUser && lastvipRoleId.compareTo(l)<0 )
			opration = "升级为";
		else if( isVipUser && lastvipRoleId.compareTo(l)>0 )
			opration = "降级续费为";
		// Null falls back to level 1, and 0 is handled like 1, so a request for level 0 still
		// shows panel 1.
		if( l==null )
			l = 1;
		// Level 1's panel is never tagged, so it is always selectable. The button then reads verb
		// + level name + 会员, for example 开通 followed by the level-1 name.
		if( l==0||l==1 ) {
			permissions_remark_layout1.setVisibility(View.VISIBLE);
			chooseRoleId = 1;
            String desc = opration + user_vip_level_name_text1.getText() + "会员";
            goto_buy_vip_button.setText(desc);
		}
		else if( l==2){
			permissions_remark_layout2.setVisibility(View.VISIBLE);
			// Levels 2 to 4 always show their panel, but chooseRoleId and the button change only
			// when getVipConfigInfo tagged that panel, which happens when the config list
			// contained that level; otherwise the previous choice and label remain.
			if( permissions_remark_layout2.getTag()!=null ) {
				chooseRoleId = 2;
	            String desc = opration + user_vip_level_name_text2.getText() + "会员";
	            goto_buy_vip_button.setText(desc);
			}
		}
		else if( l==3){
			permissions_remark_layout3.setVisibility(View.VISIBLE);
			if( permissions_remark_layout3.getTag()!=null ) {
				chooseRoleId = 3;
	            String desc = opration + user_vip_level_name_text3.getText() + "会员";
	            goto_buy_vip_button.setText(desc);
			}
		}
		else if( l==4){
			permissions_remark_layout4.setVisibility(View.VISIBLE);
			if( permissions_remark_layout4.getTag()!=null ) {
				chooseRoleId = 4;
	            String desc = opration + user_vip_level_name_text4.getText() + "会员";
	            goto_buy_vip_button.setText(desc);
			}
		}
	}
	
	
	/**
	 * Fetches the level catalogue, then rebuilds the selector and the four panels from it.
	 */
	private void getVipConfigInfo(final Integer vipRoleId){
		mCommunitySDK.getVipConfigInfo(
			new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
				}

				@Override
				public void onComplete(JsonResponse response) {
					try{
	                    Log.d("getVipConfigInfo", response.toString());
	                    if (NetworkUtils.handleResponseCheck(response)) return;
						JSONObject responseInfo = response.mJsonObject;
						JSONArray vipConfigList = responseInfo.getJSONArray("vipConfigList");
						// The selector and panels are emptied before rebuilding, so repeated
						// refreshes replace their contents instead of appending to them; panel
						// tags and maxRoleId are not cleared and keep their earlier values.
						select_vip_name_layout.removeAllViews();
						permissions_remark_layout1.removeAllViews();
						permissions_remark_layout2.removeAllViews();
						permissions_remark_layout3.removeAllViews();
						permissions_remark_layout4.removeAllViews();
						for (int i = 0; i < vipConfigList.length(); i++) {
							JSONObject vipConfigInfo = vipConfigList.getJSONObject(i);
							View infoText = makeConfigInfoTextView(vipConfigInfo);
							select_vip_name_layout.addView( infoText );
							LinearLayout tmpLayout = null;
							// The select value vip1 to vip4 decides which panel and track name an
							// entry fills, and the entry's rows go into that panel. For levels 2
							// to 4 the tag marks the level selectable and maxRoleId is raised.
							if( "vip1".equals(vipConfigInfo.getString("select")) ) {
								user_vip_level_name_text1.setText(vipConfigInfo.getString("roleName"));
								tmpLayout = permissions_remark_layout1;
							} else if( "vip2".equals(vipConfigInfo.getString("select")) ) {
								permissions_remark_layout2.setTag("vip2");
								user_vip_level_name_text2.setText(vipConfigInfo.getString("roleName"));
								if( maxRoleId<2 )
									maxRoleId=2;
								tmpLayout = permissions_remark_layout2;
							} else if( "vip3".equals(vipConfigInfo.getString("select")) ) {
								permissions_remark_layout3.setTag("vip3");
								user_vip_level_name_text3.setText(vipConfigInfo.getString("roleName"));
								if( maxRoleId<3 )
									maxRoleId=3;
								tmpLayout = permissions_remark_layout3;
							} else if( "vip4".equals(vipConfigInfo.getString("select")) ) {
								permissions_remark_layout4.setTag("vip4");
								user_vip_level_name_text4.setText(vipConfigInfo.getString("roleName"));
								if( maxRoleId<4 )
									maxRoleId=4;
								tmpLayout = permissions_remark_layout4;
							}
							List<LinearLayout> permissionsListLayout = makeConfigInfoLayout(vipConfigInfo);
							for (LinearLayout linearLayout : permissionsListLayout) {
								tmpLayout.addView(linearLayout);
							}
							// Called after every entry, so the last call, made with the highest
							// level seen, decides the final selection. For example, entries vip1
							// then vip3 end with level 3 selected and swipes ranging from 1 to 3.
							setLayoutSelect(maxRoleId);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
			});
	}
	
	
	/**
	 * Builds one selector item: an equal-weight row with the level icon and name, tagged with the
	 * Integer roleId.
	 */
	private View makeConfigInfoTextView(JSONObject vipConfigInfo) {
		LinearLayout linearLayout = new LinearLayout(UserPermissionsActivity.this);
		try {
			// A width of 0 with weight 1 splits the selector evenly among however many levels the
			// config lists.
			LinearLayout.LayoutParams normalParams = new LinearLayout.LayoutParams(0,LinearLayout.LayoutParams.WRAP_CONTENT,1.0f);
			linearLayout.setLayoutParams(normalParams);
			linearLayout.setGravity(Gravity.CENTER);
	        ImageView item = new ImageView(UserPermissionsActivity.this);
	        LinearLayout.LayoutParams imageParams = new LinearLayout.LayoutParams(46,LayoutParams.WRAP_CONTENT);
	        item.setLayoutParams(imageParams);
	        // Resources are picked by appending roleId to a name: roleId 2 gives my_cwyh_icon2
	        // here and user_ktvip_text2 for the text colour, so each level needs matching theme
	        // entries.
	        String rName = "my_cwyh_icon"+vipConfigInfo.getInt("roleId");
	        Drawable drawable = ColorQueque.getDrawable(rName);
	        item.setImageDrawable(drawable);
	        linearLayout.addView(item);
	        
	        TextView tx = new TextView(UserPermissionsActivity.this);
			LinearLayout.LayoutParams txtParams = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT,LayoutParams.MATCH_PARENT);
			txtParams.setMargins(10,0, 0, 0);
			tx.setLayoutParams(txtParams);
			tx.setGravity(Gravity.CENTER);
			tx.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
			tx.setText(vipConfigInfo.getString("roleName"));
			String cs = "user_ktvip_text"+vipConfigInfo.getInt("roleId");
			Integer co = ColorQueque.getColor(cs);
			tx.setTextColor(co);
			// The name is the second child, and setLayoutSelect reads getChildAt(1) as the item's
			// TextView.
			linearLayout.addView(tx);
        	
			// The tag must be an Integer, because setLayoutSelect compares it with Integer.equals
			// and a String tag would never match. On a JSONException before this point the item is
			// returned without a tag.
			linearLayout.setTag(vipConfigInfo.getInt("roleId"));
	        linearLayout.setOnClickListener(levelClickListener);
	        
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		return linearLayout;
	}
	
	/**
	 * Builds the rows of one level's panel: a first row with the price, then one row per
	 * permission.
	 */
	private List<LinearLayout> makeConfigInfoLayout(JSONObject vipConfigInfo) {
		List<LinearLayout> permissionsListLayout = new ArrayList<LinearLayout>();
		try
		{
			// One per-level drawable, for example user_ktvip_drawable3 for roleId 3, backs every
			// badge in this panel.
			String rName = "user_ktvip_drawable"+vipConfigInfo.getInt("roleId");
			Drawable drawable = ColorQueque.getDrawable(rName);
			
        	//优惠折扣布局
        	LinearLayout zhekou_layout = new LinearLayout(UserPermissionsActivity.this);
			zhekou_layout.setLayoutParams (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			LinearLayout leftlayout = new LinearLayout(UserPermissionsActivity.this);
			// The badge column's weight of 1 against the centre's 3 gives badges a quarter of the
			// row width.
			leftlayout.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
			leftlayout.setPadding(20, 20, 20, 20);
			TextView headerTextView = new TextView(UserPermissionsActivity.this);
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			headerTextView.setLayoutParams (headerParams);
			headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			headerTextView.setTextColor(Color.WHITE);
			headerTextView.setGravity(Gravity.CENTER);
			headerTextView.setBackgroundDrawable(ColorQueque.getDrawable("umeng_comm_wdqx_name_button_bg"));
			headerTextView.setText("优惠折扣");
			headerTextView.setBackgroundDrawable(drawable);
			leftlayout.addView(headerTextView);
			zhekou_layout.addView(leftlayout);
			
			LinearLayout centerlayout = new LinearLayout(UserPermissionsActivity.this);
			centerlayout.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
			centerlayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout headerlayout = new LinearLayout(UserPermissionsActivity.this);
			// Fixed 180-pixel header; the permission rows later reuse this same LayoutParams
			// object.
			LinearLayout.LayoutParams headerlayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 180);
			headerlayout.setLayoutParams (headerlayoutParams);
			headerlayout.setGravity(Gravity.CENTER);
			TextView questionDescTextView = new TextView(UserPermissionsActivity.this);
			// The description and the price column split the header width 5 to 2.
			LinearLayout.LayoutParams questionDescTextViewParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 5.0f);
			questionDescTextView.setLayoutParams (questionDescTextViewParams);
			// TextView.setLineHeight exists only from API 28 (P), hence the version check; older
			// devices keep the default spacing.
			if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
				questionDescTextView.setLineHeight(46);
			questionDescTextView.setTextColor(Color.parseColor("#999999"));
			questionDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			questionDescTextView.setText(vipConfigInfo.getString("description"));
			headerlayout.addView(questionDescTextView);
			
			LinearLayout hhlayout = new LinearLayout(UserPermissionsActivity.this);
			hhlayout.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 2.0f));
			hhlayout.setOrientation(LinearLayout.VERTICAL);
			LinearLayout hlayout = new LinearLayout(UserPermissionsActivity.this);
			LinearLayout.LayoutParams hlayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 100);
			hlayout.setLayoutParams (hlayoutParams);
			hlayout.setGravity(Gravity.CENTER);
			TextView purchaseAmountText = new TextView(UserPermissionsActivity.this);
			RelativeLayout.LayoutParams purchaseAmountTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			purchaseAmountTextParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			purchaseAmountText.setLayoutParams (purchaseAmountTextParams);
			purchaseAmountText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.BOTTOM);
			purchaseAmountText.setTextColor(Color.parseColor("#EC292D"));
			purchaseAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
			// Prices are shown as received, with a ¥ prefix and no number formatting.
			purchaseAmountText.setText("¥ "+vipConfigInfo.getString("purchaseAmount"));
			hlayout.addView(purchaseAmountText);
			hhlayout.addView(hlayout);
			LinearLayout h1layout = new LinearLayout(UserPermissionsActivity.this);
			LinearLayout.LayoutParams h1layoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 60);
			h1layout.setLayoutParams (h1layoutParams);
			h1layout.setGravity(Gravity.CENTER);
			final TextView originalPurchaseAmountText = new TextView(UserPermissionsActivity.this);
			RelativeLayout.LayoutParams originalPurchaseAmountTextParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			originalPurchaseAmountTextParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
			originalPurchaseAmountText.setLayoutParams (originalPurchaseAmountTextParams);
			originalPurchaseAmountText.setGravity(Gravity.CENTER_HORIZONTAL|Gravity.TOP);
			originalPurchaseAmountText.setTextColor(Color.parseColor("#999999"));
			originalPurchaseAmountText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
			originalPurchaseAmountText.setText("原价 ¥ "+vipConfigInfo.getString("originalPurchaseAmount"));
			h1layout.addView(originalPurchaseAmountText);
			hhlayout.addView(h1layout);
			headerlayout.addView(hhlayout);
			centerlayout.addView(headerlayout);
			
			// One-pixel grey divider under the row's text.
			LinearLayout headershallowline = new LinearLayout(UserPermissionsActivity.this);
			LinearLayout.LayoutParams headerShallowlineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
			headershallowline.setLayoutParams (headerShallowlineParams);
			headershallowline.setBackgroundColor(Color.parseColor("#999999"));
			centerlayout.addView(headershallowline);
			
			zhekou_layout.addView(centerlayout);
			// Inserted at index 0 so the price row heads the panel; the list is still empty here,
			// so this is the same as appending.
			permissionsListLayout.add(0, zhekou_layout);
	        
	        
			// A missing permissionsList throws into the outer catch, and the panel keeps only the
			// price row.
			JSONArray permissionsList = vipConfigInfo.getJSONArray("permissionsList");
			for (int i = 0; i < permissionsList.length(); i++) {
				// Each entry has its own try, so a permission lacking permissionsName or
				// description is skipped and the rest still get rows.
				try {
					JSONObject oneInfo = permissionsList.getJSONObject(i);
					LinearLayout oneInfo_layout = new LinearLayout(UserPermissionsActivity.this);
					oneInfo_layout.setLayoutParams (new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
					leftlayout = new LinearLayout(UserPermissionsActivity.this);
					leftlayout.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1.0f));
					leftlayout.setPadding(20, 20, 20, 20);
					headerTextView = new TextView(UserPermissionsActivity.this);
					// headerParams is reused from the price row, so all badges in the panel share
					// one LayoutParams instance.
					headerTextView.setLayoutParams (headerParams);
					headerTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					headerTextView.setTextColor(Color.WHITE);
					headerTextView.setGravity(Gravity.CENTER);
					headerTextView.setText(oneInfo.getString("permissionsName"));
					headerTextView.setBackgroundDrawable(drawable);
					leftlayout.addView(headerTextView);
					oneInfo_layout.addView(leftlayout);
					
					centerlayout = new LinearLayout(UserPermissionsActivity.this);
					centerlayout.setLayoutParams (new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 3.0f));
					centerlayout.setOrientation(LinearLayout.VERTICAL);
					headerlayout = new LinearLayout(UserPermissionsActivity.this);
					headerlayout.setLayoutParams (headerlayoutParams);
					headerlayout.setGravity(Gravity.CENTER);
					questionDescTextView = new TextView(UserPermissionsActivity.this);
					questionDescTextViewParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					questionDescTextView.setLayoutParams (questionDescTextViewParams);
					if( android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.P )
						questionDescTextView.setLineHeight(46);
					questionDescTextView.setTextColor(Color.parseColor("#999999"));
					questionDescTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
					questionDescTextView.setText(oneInfo.getString("description"));
					headerlayout.addView(questionDescTextView);
					centerlayout.addView(headerlayout);
					
					headershallowline = new LinearLayout(UserPermissionsActivity.this);
					LinearLayout.LayoutParams headershallowlineParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
					headershallowline.setLayoutParams (headershallowlineParams);
					headershallowline.setBackgroundColor(Color.parseColor("#999999"));
					centerlayout.addView(headershallowline);
					
					oneInfo_layout.addView(centerlayout);
					permissionsListLayout.add(oneInfo_layout);
				}
				catch(JSONException e){
					e.printStackTrace();
				}
			}
		}
		catch(JSONException e){
			e.printStackTrace();
		}
		// On a JSONException before the price row is added, the list comes back empty and the
		// panel stays blank.
		return permissionsListLayout;
	}
	
	
	
	/**
	 * Asks whether the user holds a paid level, then paints the level track and the marker to
	 * match.
	 */
	private void checkUserIsVip(){
		mCommunitySDK.checkUserIsVip(new Listeners.SimpleFetchListener<JsonResponse>() {

                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(JsonResponse response) {
						Log.d("checkUserIsVip", response.toString());
						if (NetworkUtils.handleResponseCheck(response)) return;
						try {
							// A fresh 35x35 marker, centred in its parent dot, is built for every
							// response.
							String dirName = "umeng_comm_wdqx_button_bg3";
        	        		Drawable drawable = ColorQueque.getDrawable(dirName);
        	        		LinearLayout point_layout = new LinearLayout(getApplicationContext());
        	        		RelativeLayout.LayoutParams pay_group_header_Params=new RelativeLayout.LayoutParams(35,35);
        	        		pay_group_header_Params.addRule(RelativeLayout.CENTER_IN_PARENT);
        	        		point_layout.setLayoutParams(pay_group_header_Params);
							point_layout.setBackgroundDrawable(drawable);
							// The previous marker is detached first, so a refresh after a purchase
							// leaves a single marker on the track.
							if( mPointMarker!=null && mPointMarker.getParent()!=null )
								((ViewGroup) mPointMarker.getParent()).removeView(mPointMarker);
							mPointMarker = point_layout;
							
                        JSONObject responseInfo = response.mJsonObject;
                        // getBoolean throws if isVipUser is absent; the catch is reached with the
                        // track unchanged.
                        if( responseInfo.getBoolean("isVipUser") ){
                            isVipUser = true;
                            vipRoleId = responseInfo.getInt("vipRoleId");
                            Drawable unHasvipDrawable = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.umeng_comm_wdqx_button_bg1);
                            Drawable hasvipDrawable = getResources().getDrawable(com.umeng.comm.common.ui.R.drawable.umeng_comm_wdqx_button_bg2);
                            
        	        		LinearLayout.LayoutParams unHasvipDrawable_layout = new LinearLayout.LayoutParams(46, 46);
        	        		LinearLayout.LayoutParams hasvipDrawable_layout = new LinearLayout.LayoutParams(46, 46);
        	        		
        	        		// Dots and segments at or below vipRoleId are filled and the rest are
        	        		// grey. For example, vipRoleId 2 fills dots 1 and 2 with #f98486
        	        		// segments and greys out 3 and 4. Dot 0 is always filled.
        	        		if( vipRoleId<4 ){
        	        			user_vip_level_piont_layout4.setBackgroundDrawable(unHasvipDrawable);
        	        			user_vip_level_piont_layout4.setLayoutParams (unHasvipDrawable_layout);
        	        			user_vip_level_line_layout4.setBackgroundColor(Color.parseColor("#999999"));
        	        		} else {
        	        			user_vip_level_piont_layout4.setBackgroundDrawable(hasvipDrawable);
        	        			user_vip_level_piont_layout4.setLayoutParams (hasvipDrawable_layout);
        	        			user_vip_level_line_layout4.setBackgroundColor(Color.parseColor("#f98486"));
                            }
        	        		if( vipRoleId<3 ){
        	        			user_vip_level_piont_layout3.setBackgroundDrawable(unHasvipDrawable);
        	        			user_vip_level_piont_layout3.setLayoutParams (unHasvipDrawable_layout);
        	        			user_vip_level_line_layout3.setBackgroundColor(Color.parseColor("#999999"));
        	        		} else {
        	        			user_vip_level_piont_layout3.setBackgroundDrawable(hasvipDrawable);
        	        			user_vip_level_piont_layout3.setLayoutParams (hasvipDrawable_layout);
        	        			user_vip_level_line_layout3.setBackgroundColor(Color.parseColor("#f98486"));
                            }
        	        		if( vipRoleId<2 ){
        	        			user_vip_level_piont_layout2.setBackgroundDrawable(unHasvipDrawable);
        	        			user_vip_level_piont_layout2.setLayoutParams (unHasvipDrawable_layout);
        	        			user_vip_level_line_layout2.setBackgroundColor(Color.parseColor("#999999"));
        	        		} else {
        	        			user_vip_level_piont_layout2.setBackgroundDrawable(hasvipDrawable);
        	        			user_vip_level_piont_layout2.setLayoutParams (hasvipDrawable_layout);
        	        			user_vip_level_line_layout2.setBackgroundColor(Color.parseColor("#f98486"));
                            }
        	        		if( vipRoleId<1 ){
        	        			user_vip_level_piont_layout1.setBackgroundDrawable(unHasvipDrawable);
        	        			user_vip_level_piont_layout1.setLayoutParams (unHasvipDrawable_layout);
        	        			user_vip_level_line_layout1.setBackgroundColor(Color.parseColor("#999999"));
        	        		} else {
        	        			user_vip_level_piont_layout1.setBackgroundDrawable(hasvipDrawable);
        	        			user_vip_level_piont_layout1.setLayoutParams (hasvipDrawable_layout);
        	        			user_vip_level_line_layout1.setBackgroundColor(Color.parseColor("#f98486"));
                            }
        	        		
        	        		user_vip_level_piont_layout0.setBackgroundDrawable(hasvipDrawable);
        	        		user_vip_level_piont_layout0.setLayoutParams (hasvipDrawable_layout);
        	        		
                            // The marker and the coloured level name go to dot vipRoleId; a value
                            // outside 1 to 4 leaves the marker unattached.
                            if( vipRoleId==1 ) {
	        	        		user_vip_level_piont_layout1.addView(point_layout);
	        	        		user_vip_level_name_text1.setTextColor(ColorQueque.getColor("user_ktvip_text1"));
	        	        	} else if( vipRoleId==2 ) {
	        	        		user_vip_level_piont_layout2.addView(point_layout);
	        	        		user_vip_level_name_text2.setTextColor(ColorQueque.getColor("user_ktvip_text2"));
	        	        	} else if( vipRoleId==3 ) {
	        	        		user_vip_level_piont_layout3.addView(point_layout);
	        	        		user_vip_level_name_text3.setTextColor(ColorQueque.getColor("user_ktvip_text3"));
	        	        	} else if( vipRoleId==4 ) {
	        	        		user_vip_level_piont_layout4.addView(point_layout);
	        	        		user_vip_level_name_text4.setTextColor(ColorQueque.getColor("user_ktvip_text4"));
	        	        	}
                        }
                        else
                        {
                            // Non-VIP users get a synthetic role row with roleId 0, so
                            // makeUserVipInfoView colours it with user_ktvip_text0, and the marker
                            // sits on dot 0.
                            JSONObject userRoleInfo=new JSONObject();
                            userRoleInfo.put("roleId", "0");
                            userRoleInfo.put("roleName", "普通用户");
                            user_vip_list_layout.addView(makeUserVipInfoView(userRoleInfo));
							user_vip_level_piont_layout0.addView(point_layout);
							user_vip_level_name_text0.setTextColor(Color.parseColor("#f98486"));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				
		});
	}
	
	
	
	/**
	 * Loads the status line and the roles the user owns, adding one row per role to
	 * user_vip_list_layout.
	 */
	private void getMyPermissions(){
		// mUser.id comes from the intent extra read in onCreate.
		mCommunitySDK.getMyPermissions(mUser.id, new Listeners.SimpleFetchListener<JsonResponse>() {

				@Override
				public void onStart() {
					
				}
        	
                @Override
                public void onComplete(JsonResponse response) {
                        Log.d("getMyPermissions", response.toString());
                        if (NetworkUtils.handleResponseCheck(response)) return;
                        try {
                        JSONObject responseInfo = response.mJsonObject;
                        JSONObject userJson = responseInfo.getJSONObject("userJson");
                        String statusStr = userJson.getString("statusStr");
                        String permissionStr = null;
                        if( userJson.has("permissionStr") ){
                        	permissionStr = userJson.getString("permissionStr");
                        }
                        // permissionStr is appended directly when it is not empty, so statusStr A
                        // and permissionStr B show AB.
                        if( !TextUtils.isEmpty(permissionStr) ){
                          	statusStr += permissionStr;
                          }
                        user_status_text.setText(statusStr);
                        
                        if( responseInfo.has("userRoleList") ){
                        	JSONArray userRoleList = responseInfo.getJSONArray("userRoleList");
                        	for (int i = 0; i < userRoleList.length(); i++) {
                        		JSONObject userRoleInfo = userRoleList.getJSONObject(i);
                        		if( userRoleInfo.has("roleId") ) {
	                        		// roleId arrives as a string; a non-numeric value throws and
	                        		// stops the loop, keeping the rows added so far.
	                        		int roleId = Integer.parseInt( userRoleInfo.getString("roleId") );
	                        		// Roles 4 and above never update lastvipRoleId, and the last
	                        		// qualifying entry wins: roles 1, 4, 2 leave it at 2.
	                        		if( roleId<4 )
	                        			lastvipRoleId=roleId;
	                        		user_vip_list_layout.addView(makeUserVipInfoView(userRoleInfo));
                        		}
                        		// Every entry, with or without roleId, marks the user as VIP, so
                        		// any non-empty list sets isVipUser; an empty list leaves it
                        		// unchanged.
                        		isVipUser = true;
                        	}
                        	// Re-selects maxRoleId so the button wording picks up the new
                        	// lastvipRoleId and isVipUser.
                        	setLayoutSelect(maxRoleId);
                        }
                    } catch (Exception e) {
                            e.printStackTrace();
                    }
                }
                
        });
	}
	
	
	
    //生成用户会员信息
    private View makeUserVipInfoView(JSONObject userRoleInfo){
        //定义用户rule_text,本图用作显示用户会员信息
        LinearLayout rule_text_layout= new LinearLayout(getApplicationContext());
        // Builds one owned-role row: the role name coloured by user_ktvip_text plus roleId, then
        // an optional expiry note.
        try {
			LinearLayout.LayoutParams rule_text_layout_imageParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			rule_text_layout.setPadding(0, 0, 20, 0);
			rule_text_layout.setLayoutParams(rule_text_layout_imageParams);
			
			//显示用户会员名字
			TextView user_vip_level_text1= new TextView(getApplicationContext());
			RelativeLayout.LayoutParams user_vip_level_text1_pay_group_header_Params=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			user_vip_level_text1.setLayoutParams(user_vip_level_text1_pay_group_header_Params);
			user_vip_level_text1.setPadding(20, 0, 20, 0);
			user_vip_level_text1.setText(userRoleInfo.getString("roleName"));
			String cs = "user_ktvip_text"+userRoleInfo.getString("roleId");
			Integer co = ColorQueque.getColor(cs);
			user_vip_level_text1.setTextColor(co);
			user_vip_level_text1.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
			user_vip_level_text1.setVisibility(View.VISIBLE);
			rule_text_layout.addView(user_vip_level_text1);
			
			// Only roles with endTime get the grey note, shown as (endTime到期) with the value as
			// received.
			if( userRoleInfo.has("endTime") ){
				TextView user_vip_level_text2= new TextView(getApplicationContext());
				// Reuses the name's LayoutParams instance.
				user_vip_level_text2.setLayoutParams(user_vip_level_text1_pay_group_header_Params);
				user_vip_level_text2.setPadding(0, 0, 20, 0);
				user_vip_level_text2.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
				user_vip_level_text2.setTextColor(Color.parseColor("#999999"));
				user_vip_level_text2.setText("("+userRoleInfo.getString("endTime")+"到期)");
				rule_text_layout.addView(user_vip_level_text2);
			}
		 }catch (Exception e) {
				e.printStackTrace();
		}
		return rule_text_layout;
   }
    
    
    @Override 
    protected void onDestroy(){
    	super.onDestroy();
        // Releases mReceiver through BroadcastUtils; the registration in registerBroadcast went
        // through LocalBroadcastManager with the application context.
        BroadcastUtils.unRegisterBroadcast(getApplicationContext(), mReceiver);
    }


    /**
     * 注册广播
     */
    private void registerBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Only the purchase-success action is listened for.
        intentFilter.addAction("PAY_OPRATION_BUY_VIP_SUCCESS");
        LocalBroadcastManager.getInstance(getApplicationContext()).registerReceiver(mReceiver, intentFilter);
    }
    
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Reruns the whole refresh chain, which clears the owned-role list and fetches the
			// roles, VIP state and level config again.
			UserPermissionsActivity.this.getUserInfo();
		}
	};
}
