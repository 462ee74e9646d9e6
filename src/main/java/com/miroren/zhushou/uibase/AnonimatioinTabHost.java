/*
 * Extends TabHost so that the outgoing and incoming tab views slide when the selected tab changes,
 * with the direction chosen by comparing the new index with the current one. prepareAnim loads the
 * four animations from resources. Call it before any tab switch that should animate, because
 * setCurrentTab only uses the loaded fields.
 */
package com.miroren.zhushou.uibase;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TabHost;

import com.miroren.zhushou.ui.R;

public class AnonimatioinTabHost extends TabHost {
	   
	// 入场动画
    private Animation left_in;
    private Animation right_in;
    // 退场动画
    private Animation left_out;
    private Animation right_out;
    /**
     * Gates both the exit and the entry animation steps in setCurrentTab; it starts as true.
     */
    private boolean	isOpenAnimation = true;

    public AnonimatioinTabHost(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
	public AnonimatioinTabHost(Context context) {
		super(context);
	}

    /**
     * 在这个方法里加载动画 
     * */  
    public void prepareAnim() {   
        left_in  = AnimationUtils.loadAnimation(getContext(), R.anim.left_in);  
        left_out = AnimationUtils.loadAnimation(getContext(), R.anim.left_out);  
        right_in  = AnimationUtils.loadAnimation(getContext(), R.anim.right_in);  
        right_out = AnimationUtils.loadAnimation(getContext(), R.anim.right_out);
    }
    
	@Override
	public void setCurrentTab(int index) {
		// Read before super changes the tab, so both animation choices compare against the old
		// index. For current tab 1 and index 3, the old view gets left_out and the new one gets
		// left_in; for index 0 they get right_out and right_in.
		int mCurrentTabID = getCurrentTab();
		if(index == mCurrentTabID) {
			return;
		}
		if(index < 0) {
			// index 为负时不处理
			return;
		}
		// 超过下标异常，直接捕获即可
		try {
			if(getCurrentView() != null && isOpenAnimation) {
				// 这里判断 Index 来选择动画 
				if(index > mCurrentTabID) {
					// 将要选择的 tab 比 原来的 tab ID 大，启动 left_out
					getCurrentView().startAnimation(left_out);
				} else if(index < mCurrentTabID) {
					getCurrentView().startAnimation(right_out);
				}
			}
			// 先 super，改变 currentTab, getCurrentView随 currentTab 变化而变化  
			super.setCurrentTab(index);
			if(isOpenAnimation) {
				// 这里也要判断 Index 来选择动画  
				if(index > mCurrentTabID) {
					//被选择的 tab 编号比原来的 tab 编号大 
					getCurrentView().startAnimation(left_in);
				} else if(index < mCurrentTabID) {
					getCurrentView().startAnimation(right_in);
				}
			}
		} catch (Exception e) {
			// Any exception during the switch is only logged as a warning, so the caller never
			// sees it.
			Log.w("setCurrentTab", e.getMessage());
		}
	}
}
