/*
 * Countdown label: beginRun() disables the view, grays its text and starts a tick that reposts
 * itself every second, showing 等待(n). When the count reaches zero, the view re-enables itself,
 * turns orange and shows 获取验证码 again. Call setTime() before beginRun().
 */
package com.miroren.zhushou.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShowTimeTextTwoView extends AppCompatTextView implements Runnable {
    private boolean run = false;
    private int time;

    public ShowTimeTextTwoView(Context context) {
        super(context);
    }

    public ShowTimeTextTwoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRun() {
        return this.run;
    }

    public void beginRun() {
        setEnabled(false);
        setTextColor(Color.GRAY);
        this.run = true;
        run();
    }

    public void stopRun() {
        this.run = false;
    }

    /**
     * Each tick shows the count and then decrements it. With time 3 the text reads 等待(3), then
     * 等待(2) a second later, and a second after that the label returns, because the tick that sets
     * 等待(1) also reaches zero.
     */
    public void run() {
        if (this.run) {
            try {
                setText("等待(" + this.time + ")");
                ComputeTime();
            } catch (Exception e) {
            }
            postDelayed(this, 1000);
            return;
        }
        removeCallbacks(this);
    }

    private void ComputeTime() {
        this.time--;
        if (this.time <= 0) {
            stopRun();
            try {
                setEnabled(true);
                setTextColor(Color.parseColor("#f55c02"));
                setText("获取验证码");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
