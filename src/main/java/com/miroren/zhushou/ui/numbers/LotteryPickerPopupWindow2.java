/*
 * Shows a focusable popup menu with two rows inflated from more_lottery_picker2. A tap on either
 * row goes through one shared click listener to the matching SettingListener callback, and then
 * the popup dismisses itself. The constructor inflates the layout and wires both rows before
 * setting it as the popup's content.
 */
package com.miroren.zhushou.ui.numbers;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.utils.DESHelper;

public class LotteryPickerPopupWindow2 extends  PopupWindow {
	private View mMenuView;
    /**
     * Every row tap calls this listener with no null check, so callers must pass a non-null
     * listener.
     */
    private SettingListener onSettingliseter;

    public LotteryPickerPopupWindow2(Activity context,SettingListener onSetting) {
        super(context);
        this.onSettingliseter = onSetting;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.more_lottery_picker2, null);
        

        // Must come after the inflate, because initView finds its rows inside mMenuView.
        initView();
        // 设置SettingPopupWindow的View
        this.setContentView(mMenuView);
        // 设置SettingPopupWindow弹出窗体的宽
        this.setWidth(280);
        // 设置SettingPopupWindow弹出窗体的高
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置SettingPopupWindow弹出窗体可点击
        this.setFocusable(true);
    }
    
  	/**
     * 菜单事件监听类
     */
    private View.OnClickListener menulistener = new View.OnClickListener() {
 
        @Override
        public void onClick(View v) {
            // Any other view id falls to default and leaves the popup open; each row runs its
            // callback first and dismisses after.
            switch (v.getId()) {
                case R.id.lottery_qxc_row:
                   onSettingliseter.onLotteryQXC();
                   dismiss();
                   break;
                case R.id.lottery_plw_row:
                   onSettingliseter.onLotteryPLW();
                   dismiss();
                   break;
                default: break;
            }
        }
 
    };

    private void initView() {
        // 得到和菜单布局中id相同的布局对象,绑定对应的事件监听
        View view = mMenuView.findViewById(R.id.lottery_qxc_row);
        view.setOnClickListener(menulistener);
        TextView tx_view = (TextView) mMenuView.findViewById(R.id.lottery_qxc_text);
    	tx_view.setText(DESHelper.decrypt(
				""));
        view = mMenuView.findViewById(R.id.lottery_plw_row);
        view.setOnClickListener(menulistener);
        tx_view = (TextView) mMenuView.findViewById(R.id.lottery_plw_text);
    	tx_view.setText(DESHelper.decrypt(
				""));
        
    }

    /**
     * Exactly one of these methods fires for each row tap, just before the popup closes.
     */
    public interface SettingListener {
        abstract void onLotteryQXC();
        abstract void onLotteryPLW();
    }

}
