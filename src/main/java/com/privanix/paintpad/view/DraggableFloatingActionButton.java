/*
 * A round button that follows the finger in raw screen coordinates and snaps to the right edge on
 * release. Drawing and touch handling share static Constants fields: BROWSER_ICON_INDEX picks the
 * icon, SCREEN_WIDTH sets the snap, and SCREEN_HEIGHT_POSITION receives the final top.
 */
package com.privanix.paintpad.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miroren.zhushou.ui.R;
import com.umeng.comm.core.constants.Constants;

public class DraggableFloatingActionButton extends View {
	/**
	 * Side in pixels of the square icon. It is used for centring in onDraw and for the right-edge
	 * snap.
	 */
	int iconWidth1;
	int screenW;
	int screenH;
	


    private Paint mBackgroundPaint;
    private Drawable mIcon;
    private Drawable mIcon1;
    private Drawable mIcon2;
    private Drawable mIconAll;

    /**
     * Raw screen coordinates at ACTION_DOWN. Raw rather than view-local values keep the reference
     * fixed while the view itself moves.
     */
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * View position at ACTION_DOWN. Each move places the view at this start plus the total finger
     * offset, not an accumulated delta.
     */
    private float mStartX;
    private float mStartY;

    public DraggableFloatingActionButton(Context context, AttributeSet attrs,int width) {
        super(context, attrs);

        iconWidth1 = width;
      
        init();
    }
    private void init() {
        mIcon = getResources().getDrawable(R.drawable.flick_button_icon);
        mIcon1 = getResources().getDrawable(R.drawable.flick_button_icon);
        mIcon2 = getResources().getDrawable(R.drawable.packup_button_icon);
      
        mBackgroundPaint = new Paint();
        mBackgroundPaint.setColor(Color.parseColor("#1F000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();
        // the icon of the menu's state, which the page sets when the menu opens or closes
        if(Constants.BROWSER_ICON_INDEX==1){
            mIcon = mIcon1;
        }else{
            mIcon = mIcon2;
        }
        
        // The backing circle fills the smaller dimension and the icon is centred; a 120 px view
        // with a 48 px icon gets bounds 36 to 84.
        canvas.drawCircle(w / 2, h / 2, Math.min(w, h) / 2, mBackgroundPaint);
        int iw = iconWidth1;
        int ih = iconWidth1;
        int l = (w - iw) / 2;
        int t = (h - ih) / 2;
        mIcon.setBounds(l, t, l + iw, t + ih);
        mIcon.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        screenW = Constants.SCREEN_WIDTH;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                mLastTouchX = x;
                mLastTouchY = y;
                mStartX = getX();
                mStartY = getY();
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                float dx = x - mLastTouchX;
                float dy = y - mLastTouchY;
                setX(mStartX + dx);
                setY(mStartY+dy);
                break;
            }
            case MotionEvent.ACTION_UP: {
                 float dx = x - mLastTouchX;
                 float dy = y - mLastTouchY;
                 // small horizontal movement counts as a click
                 if(Math.abs(dx)<5)
                 performClick();
                 // snap to the right edge and remember the vertical position
                 setX(screenW-iconWidth1-10);
                 Constants.SCREEN_HEIGHT_POSITION = mStartY+dy;
              
                break;
            }
        }
      
        // Returning true keeps receiving the move and up events of the gesture.
        return true;
    }
    
}
