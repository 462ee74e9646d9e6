/*
 * Hosts a favorites list split across three lottery categories, which the user picks with three
 * text buttons under a title bar. onCreate reads the user and list type from the launching intent
 * and inflates the layout. It then runs initView, initSwitchView and initFragment in that order,
 * because the later two use the views that initView looks up. The shared static Constants.LOTTERY
 * decides both the button that starts out highlighted and the category of the first
 * FavoritesFragment. Each later tap on an unselected button restyles all three buttons and swaps
 * in a new FavoritesFragment bound to that button's category.
 */
package com.umeng.comm.ui.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.fragments.FavoritesFragment;
import com.umeng.common.ui.activities.BaseFragmentActivity;

/**
 * favorites页面Activity
 * 
 */
public class MyFavoritesActivity extends BaseFragmentActivity {

    /**
     * Holds the most recently created list fragment; initFragment and every category switch
     * overwrite it with a new instance instead of reusing the old one.
     */
    private FavoritesFragment favoritesFragment=null;
    private ImageView button_return;
    /**
     * "我"的用户对象
     */
    protected CommUser mUser;
    /**
     * 列表类型
     */
    protected Integer listType;
    /**
     * Model类框架SDK
     */
    protected CommunitySDK mCommunitySDK;

    private TextView mTitleView;
    /**
     * The three category buttons are bound in initView to the views lottery_switch_button_one,
     * _two and _three, and switchListener maps them to Constants.LOTTERY1, LOTTERY2 and LOTTERY5
     * in that order.
     */
    private TextView lotteryButton1;
    private TextView lotteryButton2;
    private TextView lotteryButton5;
    /**
     * One listener serves all three buttons and tells them apart by comparing the clicked view's
     * id with ids resolved by name through ResFinder, so these names must match the ones used in
     * initView.
     */
    private View.OnClickListener switchListener = new View.OnClickListener() {

        public void onClick(View view) {

            if (view.getId() == ResFinder.getId("lottery_switch_button_one") ) {
                // The selected flag marks the active category, so tapping the active button again
                // returns before anything is restyled or reloaded.
                if(lotteryButton1.isSelected()){
                    return;
                }
                // Active style is blue text at 22 (one-argument setTextSize is in sp) with fake
                // bold; the other two become gray, 18 and plain, and their selected flag is
                // cleared so their next tap is handled.
                lotteryButton1.setTextColor(Color.BLUE);
                lotteryButton1.setTextSize(22);
                TextPaint tp1 = lotteryButton1.getPaint();
                tp1.setFakeBoldText(true);
                lotteryButton1.setSelected(true);

                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                TextPaint tp2 = lotteryButton2.getPaint();
                tp2.setFakeBoldText(false);
                lotteryButton2.setSelected(false);

                lotteryButton5.setTextColor(Color.GRAY);
                lotteryButton5.setTextSize(18);
                TextPaint tp3 = lotteryButton5.getPaint();
                tp3.setFakeBoldText(false);
                lotteryButton5.setSelected(false);

                // A new fragment is created for every switch and given its category before
                // replaceFragment receives it.
                favoritesFragment=new FavoritesFragment();
    		    favoritesFragment.setLottery(Constants.LOTTERY1);
    	        replaceFragment(favoritesFragment);

            } else if (view.getId() == ResFinder.getId("lottery_switch_button_two") ) {
                if(lotteryButton2.isSelected()){
                    return;
                }
                lotteryButton2.setTextColor(Color.BLUE);
                lotteryButton2.setTextSize(22);
                TextPaint tp1 = lotteryButton2.getPaint();
                tp1.setFakeBoldText(true);
                lotteryButton2.setSelected(true);

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                TextPaint tp2 = lotteryButton1.getPaint();
                tp2.setFakeBoldText(false);
                lotteryButton1.setSelected(false);

                lotteryButton5.setTextColor(Color.GRAY);
                lotteryButton5.setTextSize(18);
                TextPaint tp3 = lotteryButton5.getPaint();
                tp3.setFakeBoldText(false);
                lotteryButton5.setSelected(false);

                favoritesFragment=new FavoritesFragment();
    		    favoritesFragment.setLottery(Constants.LOTTERY2);
    	        replaceFragment(favoritesFragment);
    	        
            } else if (view.getId() == ResFinder.getId("lottery_switch_button_three") ) {
                if(lotteryButton5.isSelected()){
                    return;
                }
                lotteryButton5.setTextColor(Color.BLUE);
                lotteryButton5.setTextSize(22);
                TextPaint tp1 = lotteryButton5.getPaint();
                tp1.setFakeBoldText(true);
                lotteryButton5.setSelected(true);

                lotteryButton1.setTextColor(Color.GRAY);
                lotteryButton1.setTextSize(18);
                TextPaint tp2 = lotteryButton1.getPaint();
                tp2.setFakeBoldText(false);
                lotteryButton1.setSelected(false);

                lotteryButton2.setTextColor(Color.GRAY);
                lotteryButton2.setTextSize(18);
                TextPaint tp3 = lotteryButton2.getPaint();
                tp3.setFakeBoldText(false);
                lotteryButton2.setSelected(false);

                favoritesFragment=new FavoritesFragment();
        		favoritesFragment.setLottery(Constants.LOTTERY5);
    	        replaceFragment(favoritesFragment);
            }
            
        }
    };
    
    /**
     * Both the back image and the title text use this listener; it hides the three category
     * buttons and then finishes the activity.
     */
    private View.OnClickListener returnListener = new View.OnClickListener() {
        public void onClick(View v) {
        	lotteryButton1.setVisibility(View.GONE);
    		lotteryButton2.setVisibility(View.GONE);
    		lotteryButton5.setVisibility(View.GONE);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        mCommunitySDK = CommunityFactory.getCommSDK(getApplicationContext());

        // The launching intent must carry extras, because getExtras returns null when there are
        // none and this line would then throw a NullPointerException.
        mUser = getIntent().getExtras().getParcelable("user");
        // getInt returns 0 when no int is stored under this exact key, so listType is never null
        // after this line.
        listType = getIntent().getExtras().getInt("LIST_TYPE ");

        // Android requires requestWindowFeature to run before setContentView, so these two calls
        // must keep this order.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(ResFinder.getLayout("umeng_commm_my_favorites_layout"));
        // initView must come first, since initSwitchView and both listeners dereference the button
        // fields it assigns.
        initView();
        initSwitchView();
        initFragment();
    }

    private void initView() {
        button_return = (ImageView) findViewById(ResFinder.getId("umeng_comm_title_back_btn"));
        button_return.setOnClickListener(returnListener);
        mTitleView = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
		mTitleView.setText("收藏");
		mTitleView.setOnClickListener(returnListener);
		// The settings button of the title bar is hidden on this screen.
		findViewById(ResFinder.getId("umeng_comm_title_setting_btn")).setVisibility(View.GONE);

		lotteryButton1 = (TextView)findViewById(ResFinder.getId("lottery_switch_button_one"));
		lotteryButton2 = (TextView)findViewById(ResFinder.getId("lottery_switch_button_two"));
		lotteryButton5 = (TextView)findViewById(ResFinder.getId("lottery_switch_button_three"));
		lotteryButton1.setText(DESHelper.decrypt(""));
		lotteryButton2.setText(DESHelper.decrypt(""));
		lotteryButton5.setText(DESHelper.decrypt(""));
    }
    /**
     * Highlights the button that matches Constants.LOTTERY, then attaches switchListener and shows
     * all three buttons. An empty value, or one equal to LOTTERY1, selects the first button, and
     * LOTTERY2 or LOTTERY5 selects the second or third. Any other non-empty value styles none of
     * them, but listeners and visibility are still applied.
     */
    public void initSwitchView(){
    	if(!TextUtils.isEmpty(Constants.LOTTERY) && !Constants.LOTTERY1.equals(Constants.LOTTERY)){
			if(Constants.LOTTERY2.equals(Constants.LOTTERY)){
				// The first highlight uses the colour #4169E1, while switchListener uses
				// Color.BLUE for later selections.
				lotteryButton2.setTextColor(Color.parseColor("#4169E1"));

				lotteryButton2.setTextSize(22);
	            TextPaint tp1 = lotteryButton2.getPaint();
	            tp1.setFakeBoldText(true);
	            // Only the active button's selected flag is set here; the other two are restyled,
	            // but their flag keeps whatever state the layout gave it.
	            lotteryButton2.setSelected(true);

	            lotteryButton1.setTextColor(Color.GRAY);
	            lotteryButton1.setTextSize(18);
	            TextPaint tp2 = lotteryButton1.getPaint();
	            tp2.setFakeBoldText(false);

	            lotteryButton5.setTextColor(Color.GRAY);
	            lotteryButton5.setTextSize(18);
	            TextPaint tp3 = lotteryButton5.getPaint();
	            tp3.setFakeBoldText(false);

			}else if(Constants.LOTTERY5.equals(Constants.LOTTERY)){
				lotteryButton5.setTextColor(Color.parseColor("#4169E1"));

				lotteryButton5.setTextSize(22);
	            TextPaint tp1 = lotteryButton5.getPaint();
	            tp1.setFakeBoldText(true);
	            lotteryButton5.setSelected(true);

	            lotteryButton1.setTextColor(Color.GRAY);
	            lotteryButton1.setTextSize(18);
	            TextPaint tp2 = lotteryButton1.getPaint();
	            tp2.setFakeBoldText(false);

	            lotteryButton2.setTextColor(Color.GRAY);
	            lotteryButton2.setTextSize(18);
	            TextPaint tp3 = lotteryButton2.getPaint();
	            tp3.setFakeBoldText(false);
			}
		}else{
			lotteryButton1.setTextColor(Color.parseColor("#4169E1"));
			lotteryButton1.setTextSize(22);
            TextPaint tp1 = lotteryButton1.getPaint();
            tp1.setFakeBoldText(true);
            lotteryButton1.setSelected(true);

            lotteryButton2.setTextColor(Color.GRAY);
            lotteryButton2.setTextSize(18);
            TextPaint tp2 = lotteryButton2.getPaint();
            tp2.setFakeBoldText(false);

            lotteryButton5.setTextColor(Color.GRAY);
            lotteryButton5.setTextSize(18);
            TextPaint tp3 = lotteryButton5.getPaint();
            tp3.setFakeBoldText(false);
		}

        lotteryButton1.setOnClickListener(switchListener);
        lotteryButton2.setOnClickListener(switchListener);
        lotteryButton5.setOnClickListener(switchListener);

        // The buttons are made visible here, and returnListener hides them again before finishing.
        lotteryButton1.setVisibility(View.VISIBLE);
        lotteryButton2.setVisibility(View.VISIBLE);
        lotteryButton5.setVisibility(View.VISIBLE);
    }
    /**
     * Builds the first list fragment and adds it to the umeng_comm_my_msg_fragment container.
     * Constants.LOTTERY is passed on unchanged, so an empty value reaches the fragment as empty
     * even though initSwitchView highlights the first button for it.
     */
    public void initFragment() {
    	 favoritesFragment=new FavoritesFragment();
    	 favoritesFragment.setLottery(Constants.LOTTERY);
        addFragment(ResFinder.getId("umeng_comm_my_msg_fragment"), favoritesFragment);

    }

    @Override
    protected void onDestroy() {
    	super.onDestroy();
    }

}
