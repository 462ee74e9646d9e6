/*
 * Lets the user pick a lottery type from a popup under the title, plays an animation and a sound
 * on each shake, and opens QiuqianResultActivity when the listener reports a finished draw. The
 * chosen type is stored through LotteryConstant.setLottery_Type, and the result screen reads it in
 * its own onCreate, so the type in effect is the one set before onChuQian fires. The shake
 * listener runs from onResume to onPause, and the sound player lives from onStart to onStop.
 */
package com.miroren.caishen;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.ui.numbers.LotteryPickerPopupWindow;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;
import com.umeng.comm.core.utils.DESHelper;

import java.io.IOException;

/**
 * 求签：先选彩种，然后摇一摇，出签后跳转到号码结果页面。
 */
public class ShakeQuiQianActivity extends LingLingBarBaseActivity {
    ShakeQiuqianListener mShakeListener = null;
    private MediaPlayer mediaPlayer;
    private boolean isRunning = false;
    private View view;

    // 初始化内容区域
    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.shakeqiuqian, null);
    }

    @Override
    protected int showBannerAdNo() {
        return 2;
    }

    // 分享Action，如果不需要显示分享，可不必实现
    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        // 如果不显示分享按钮，将其隐藏
        findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
        initLotteryPicker();
    }

    /**
     * The title shows the current type's name and also opens the picker; for a type outside the
     * listed codes the title text is left as it was.
     */
    private void initLotteryPicker() {
        final TextView topbar_title = (TextView) findViewById(R.id.topbar_title);
        switch (LotteryConstant.getLottery_Type()) {
            case 1:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 2:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 4:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 7:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 6:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 5:
                topbar_title.setText(DESHelper.decrypt(""));
                break;
            case 8:
                topbar_title.setText(DESHelper.decrypt(""));
        }
        Drawable drawable1 = ContextCompat.getDrawable(this, R.drawable.narrow_select_black_xlbg);
        // setCompoundDrawables draws a drawable at its own bounds, so without setBounds the arrow
        // would have no size; the 30 by 30 is in pixels.
        drawable1.setBounds(0, 0, 30, 30);
        topbar_title.setCompoundDrawables(null, null, drawable1, null);
        topbar_title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new listener and popup are built on each tap. Each choice sets the title and
                // the stored type together, using the codes the result screen switches on: 1, 2,
                // 5, 4, 7, 6 and 8.
                LotteryPickerPopupWindow.SettingListener settingListener = new LotteryPickerPopupWindow.SettingListener() {
                    @Override
                    public void onLotteryQXC() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(1);
                    }

                    @Override
                    public void onLotteryPLW() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(2);
                    }

                    @Override
                    public void onLottery3D() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(5);
                    }

                    @Override
                    public void onLotteryDlt() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(4);
                    }

                    @Override
                    public void onLotterySsq() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(7);
                    }

                    @Override
                    public void onLotteryQlc() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(6);
                    }

                    @Override
                    public void onLotteryLhc() {
                        topbar_title.setText(DESHelper.decrypt(""));
                        LotteryConstant.setLottery_Type(8);
                    }
                };
                LotteryPickerPopupWindow lotterypickerMenuWindow = new LotteryPickerPopupWindow(ShakeQuiQianActivity.this,
                        settingListener);
                // Centers the popup under the title: a 300-pixel title and a 200-pixel popup give
                // an offset of 50, and the popup sits 18 pixels below the title.
                int xPos = (v.getWidth() / 2) - lotterypickerMenuWindow.getWidth() / 2;
                lotterypickerMenuWindow.showAsDropDown(v, xPos, 18);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mShakeListener = new ShakeQiuqianListener(this);

        view = findViewById(R.id.shakeqiuqian);
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initRes();
    }

    @Override
    protected void onPause() {
        if (null != mediaPlayer && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            mediaPlayer.seekTo(0);
        }
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mShakeListener != null) {
            mShakeListener.start();
        }
    }

    @Override
    protected void onStop() {
        // Released on each stop; initRes builds a new player on the next start.
        if (null != mediaPlayer) {
            mediaPlayer.release();
        }
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mShakeListener != null) {
            mShakeListener.stop();
        }
    }

    // 初始化所需资源
    private void initRes() {
        // Unlike the fireworks sound, this one does not loop, so it plays through once for each
        // start call.
        mediaPlayer = new MediaPlayer();
        try {
            // 获取声音的地址
            AssetFileDescriptor fd = getResources().getAssets().openFd("right.ogg");
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 摇一摇
    private void setListeners() {
        // 设置摇晃监听
        mShakeListener.setOnShakeListener(new ShakeQiuqianListener.OnShakeListener() {
            public void onShake() {

                // 播放动画
                AnimationDrawable ad = (AnimationDrawable) view.getBackground();
                ad.stop();
                ad.start();
                // 播放声音
                mediaPlayer.start();
            }

            // 摇完后,产生随机号码到结果页面
            @Override
            public void onChuQian() {
                // Each finished draw starts a new result screen, which builds its numbers from the
                // type stored at that moment.
                Intent intent = new Intent(ShakeQuiQianActivity.this, QiuqianResultActivity.class);
                startActivity(intent);
            }
        });
    }
}
