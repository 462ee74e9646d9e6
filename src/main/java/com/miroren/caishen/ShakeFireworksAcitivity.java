/*
 * Plays a looping sound and restarts a frame animation each time the device is shaken, and stops
 * the sound once the animation has run its full length with no newer shake. The shake listener
 * runs between onResume and onPause. The media player is built in onStart and released in onStop,
 * so each visible period gets a new one. A counter shared between the shake callback and a delayed
 * task lets only the latest shake's task pause the sound.
 */
package com.miroren.caishen;

import android.content.res.AssetFileDescriptor;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import com.miroren.zhushou.ui.R;
import com.miroren.zhushou.uibase.LingLingBarBaseActivity;

import java.io.IOException;

public class ShakeFireworksAcitivity extends LingLingBarBaseActivity
{
    ShakeListener mShakeListener = null;
    // 声音播放
    private MediaPlayer mediaPlayer;
    private boolean isRunning = false;
    /**
     * Counts shakes; each delayed stop task compares the value it captured with this one to tell
     * whether a newer shake has come.
     */
    private int flag = 0;
    private View view;

    @Override
    protected int showBannerAdNo() {
        return 3;
    }

    // 初始化内容区域
    @Override
    protected View initContentvView() {
        return getLayoutInflater().inflate(R.layout.shakefireworks, null);
    }

    // 分享Action，如果不需要显示分享，可不必实现
    @Override
    protected void initActionBarView() {
        super.initActionBarView();
        // 如果不显示分享按钮，将其隐藏
        findViewById(R.id.actionbar_share_bt).setVisibility(View.GONE);
    }

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        mShakeListener = new ShakeListener(this);

        view = findViewById(R.id.shakefireworks);
        setListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
        initRes();
    }

    @Override
    protected void onPause() {
        // Pausing and rewinding here, before the listener stops, makes the sound start from the
        // beginning after the next resume.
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
        // A new player is built on every start because onStop releases the old one; on an
        // IOException the player stays unprepared and the error is only printed.
        mediaPlayer = new MediaPlayer();
        try {
            // 获取声音的地址
            AssetFileDescriptor fd = getResources().getAssets().openFd("a1.mp3");
            mediaPlayer.setDataSource(fd.getFileDescriptor(), fd.getStartOffset(), fd.getLength());
            mediaPlayer.prepare();
            mediaPlayer.setLooping(true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 摇一摇
    private void setListeners() {
        // 设置摇晃监听
        mShakeListener.setOnShakeListener(new ShakeListener.OnShakeListener() {
            public void onShake() {
                // 播放动画
                AnimationDrawable ad = (AnimationDrawable) view.getBackground();
                // Stopping before starting makes a shake that comes mid-animation restart it from
                // the first frame.
                ad.stop();
                ad.start();
                // 播放声音
                mediaPlayer.start();

                flag += 1;
                final int currentflag = flag;
                isRunning = true;
                int mduration = 0;
                // The stop delay is the sum of the frame durations; ten frames of 100 ms each give
                // a delay of 1000 ms.
                for (int i = 0; i < ad.getNumberOfFrames(); i++) {
                    mduration += ad.getDuration(i);
                }

                // 动画播完后，若期间没有再次摇动，则停止声音
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        isRunning = false;
                        // Only the task from the latest shake stops the sound: shakes at 0 and 500
                        // ms raise the counter to 2, so the first task, holding 1, does nothing.
                        // If onStop has released the player meanwhile, pause throws and the empty
                        // catch absorbs it.
                        if (currentflag == flag) {
                            try {
                                mediaPlayer.pause();
                                mediaPlayer.seekTo(0);
                            } catch (Exception e) {
                            }
                        }
                    }
                }, mduration);
            }
        });
    }
}
