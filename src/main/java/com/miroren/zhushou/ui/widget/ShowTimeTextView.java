/*
 * Countdown button: beginRun() disables the view, paints its background gray and posts itself
 * every second, showing 等待(n) and decrementing the count. At zero it re-enables with a blue
 * background and the 获取验证码 text. setTime() must set the count before beginRun().
 */
package com.miroren.zhushou.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class ShowTimeTextView extends AppCompatTextView implements Runnable {
    private boolean run;
    private int time;

    public ShowTimeTextView(Context context) {
        super(context);
        this.run = false;
    }

    public ShowTimeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.run = false;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public boolean isRun() {
        return this.run;
    }

    public void beginRun() {
        setEnabled(false);
        setBackgroundColor(Color.GRAY);
        this.run = true;
        run();
    }

    public void stopRun() {
        this.run = false;
    }

    public void run() {
        if (this.run) {
            try {
                setText("等待(" + this.time + ")");
                ComputeTime();
            } catch (Exception e) {
            }
            // The tick that reaches zero still reposts. That last call sees run false and removes
            // pending callbacks. Calling stopRun() from outside ends the ticking the same way but
            // leaves the view disabled and gray.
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
                setBackgroundColor(Color.parseColor("#1E90FF"));
                setText("获取验证码");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
