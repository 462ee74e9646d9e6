/*
 * An ImageView that the user drags with one finger and pinch-scales with two, moving itself by
 * calling layout or setFrame directly. onTouchEvent switches on the masked action and on a mode
 * field (0 none, 1 drag, 2 zoom). setPosition and setScale both clamp the new frame against the
 * bounds recorded on the first touch, so the view always covers that rectangle. On release, the
 * view is pulled back inside the screen size given to the three-argument constructor and animated
 * in from its old offset.
 */
package com.miroren.zhushou.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

/**
 * 可移动的和放缩的View
 */
public class TouchView extends ImageView {
    static final int BIGGER = 3;
    static final int DRAG = 1;
    static final int NONE = 0;
    static final int SMALLER = 4;
    static final int ZOOM = 2;
    private float afterLenght;
    private float beforeLenght;
    /**
     * mBottom, mLeft, mRight and mTop hold the recorded bounds; dragging and zooming never let the
     * view's edges move inside them.
     */
    private int mBottom;
    private int mLeft;
    private int mRight;
    private int mTop;
    private int mode;
    private int start_x;
    private int start_y;
    private int stop_x;
    private int stop_y;
    private TranslateAnimation trans;
       /**
        * Fraction of the current size added to or removed from each side per zoom step, so one
        * step changes width and height by 4%.
        */
       private float scale=0.02f;

    private int minH = 200;
    private int minW = 200;

    boolean isinitOriginLayoutDataonTouchEvent=false;
    private int screenW;

    private int screenH;

    private int maxW;
    private int maxH;



    public TouchView(Context context) {
        super(context);
        this.mode = 0;
        recodeOriginLayoutData();
    }

    /**
     *
     * @param w  显示屏w
     */
    public TouchView(Context context,int w,int h) {
        super(context);
        this.mode = 0;
        setPadding(0,0,0,0);
        screenW=w;
        screenH=h;
        minW=w;
        minH=h;
        maxH=minH*4;
        maxW=minW*4;
        recodeOriginLayoutData();
    }

    public TouchView(Context context, AttributeSet paramAttributeSet) {
        super(context, paramAttributeSet);
        this.mode = 0;
        recodeOriginLayoutData();
    }
        //记录初始化布局
    private void recodeOriginLayoutData() {
        // The size read here becomes the zoom floor, and four times that size the ceiling. Before
        // the first layout these getters return 0, so onTouchEvent records them again on the first
        // touch, when the view has its real bounds.
        this.mLeft = getLeft();
        this.mRight = getRight();
        this.mTop = getTop();
        this.mBottom = getBottom();

        minH = getHeight();
        minW = getWidth();
        maxH=minH*4;
        maxW=minW*4;
    }


    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        recodeOriginLayoutData();
    }

    /**
     * 多点触控获取两个点的之间的距离
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt((x * x) + (y * y));
    }

    public boolean onTouchEvent(MotionEvent event) {
        try {

            if(!isinitOriginLayoutDataonTouchEvent){
                recodeOriginLayoutData();
                isinitOriginLayoutDataonTouchEvent=true;
            }
            // Masked action codes: 0 down, 1 up, 2 move, 5 second pointer down, 6 pointer up.
            switch (event.getAction() & 255) {
                case 6:
                    this.mode = 0;
                    break;
                case 0:
                    this.mode = 1;
                    this.stop_x = (int) event.getRawX();
                    this.stop_y = (int) event.getRawY();
                    // start_x is the touch offset inside the view and start_y is the raw Y minus
                    // the view's top, so the raw position minus start gives the view's new
                    // top-left while dragging.
                    this.start_x = (int) event.getX();
                    this.start_y = this.stop_y - getTop();
                    if (event.getPointerCount() == 2) {
                        this.beforeLenght = spacing(event);
                    }
                    break;
                case 2:
                    if (this.mode == 1) {
                        // The move uses the raw position stored by the previous event. It is
                        // skipped when it would shift the view 88 px or more horizontally, or 85
                        // px or more vertically, from where it is.
                        if (Math.abs((this.stop_x - this.start_x) - getLeft()) < 88 && Math.abs((this.stop_y - this.start_y) - getTop()) < 85) {
                            setPosition(this.stop_x - this.start_x, this.stop_y - this.start_y,this.stop_x + getWidth() - this.start_x, (this.stop_y - this.start_y) + getHeight());
                            this.stop_x = (int) event.getRawX();
                            this.stop_y = (int) event.getRawY();
                        }
                    } else if (this.mode == 2 && spacing(event) > 10.0f) {
                        this.afterLenght = spacing(event);
                        float temp = this.afterLenght - this.beforeLenght;
                        // A zoom step needs the finger spacing to change by more than 10 px since
                        // the last applied step. beforeLenght is updated only when a step is
                        // applied, so a slow pinch accumulates until it crosses the threshold.
                        if (temp != 0.0f && Math.abs(temp) > 10.0f) {
                            float tempW;
                            float tempH;
                            if (temp > 0.0f) {
                                tempW=(scale*2+1)*getWidth();
                                tempH=(scale*2+1)*getHeight();
                                // Growing is refused past four times the recorded size, and
                                // shrinking below it. For example, with a recorded width of 400, a
                                // 1580 px width cannot grow, since 1580 × 1.04 > 1600.
                                if(tempW>maxW||tempH>maxH){
                                    break;
                                }
                                setScale(scale, BIGGER);
                            } else {
                                tempW=(1-scale*2)*getWidth();
                                tempH=(1-scale*2)*getHeight();
                                if(tempW<minW||tempH<minH){
                                    break;
                                }
                                setScale(scale, SMALLER);
                            }
                            this.beforeLenght = this.afterLenght;
                        }
                    }
                    break;
                case 1:
                    int disX = 0;
                    int disY =0;
                    // Snap-back applies only on an axis where the view fits the screen. The offset
                    // is the old edge minus the new one: a top of -30 moves to 0, and the
                    // animation starts 30 px higher and slides in. With the other constructors the
                    // screen size stays 0, so nothing snaps back.
                    if (getHeight()<= screenH) {
                        if(getTop()< 0) {
                            disY = getTop();
                            layout(getLeft(),0,getRight(),  0+getHeight());
                            disY-=getTop();
                        }else  if(getBottom()>screenH) {
                            disY = getHeight()-screenH+getTop();
                            layout(getLeft(),screenH-getHeight(),getRight(),  screenH);
                        }
                    }
                    if (getWidth()<= screenW){
                        if(getLeft()<0) {
                            disX=getLeft();
                            layout(0,getTop(),0+getWidth(),getBottom());
                        }else  if(getRight()>screenW) {
                            disX=getWidth()-screenW+getLeft();
                            layout(screenW-getWidth(),getTop(),screenW,getBottom());
                        }
                    }



                    if (disX != 0 || disY != 0) {
                        this.trans = new TranslateAnimation((float) disX, 0.0f, (float) disY, 0.0f);
                        this.trans.setDuration(500);
                        startAnimation(this.trans);
                    }
                    this.mode = 0;
                    break;
                case 5:
                    if (spacing(event) > 10.0f) {
                        this.mode = 2;
                        this.beforeLenght = spacing(event);
                        break;
                    }
                    break;
                default:
                    break;
            }
        } catch (IllegalArgumentException e) {
        }
        // Every event is consumed, so the view receives the whole gesture. An
        // IllegalArgumentException, such as one from reading a second pointer that is gone, is
        // dropped.
        return true;
    }

    private void setScale(float temp, int flag) {
        // Grows or shrinks every side by width × temp and height × temp, then applies the same
        // clamp as setPosition. For example, a 500×300 frame at temp 0.02 grows by 10 px left and
        // right and 6 px top and bottom.
        int l = this.mLeft;
        int t = this.mTop;
        int r = this.mRight;
        int b = this.mBottom;
        if (flag == BIGGER) {
            l = getLeft() - ((int) (((float) getWidth()) * temp));
            t = getTop() - ((int) (((float) getHeight()) * temp));
            r = getRight() + ((int) (((float) getWidth()) * temp));
            b = getBottom() + ((int) (((float) getHeight()) * temp));
        } else if (flag == SMALLER) {
            l = getLeft() + ((int) (((float) getWidth()) * temp));
            t = getTop() + ((int) (((float) getHeight()) * temp));
            r = getRight() - ((int) (((float) getWidth()) * temp));
            b = getBottom() - ((int) (((float) getHeight()) * temp));
        }

        if (this.mLeft < l) {
            r -= l - this.mLeft;
            l = this.mLeft;
        }
        if (this.mRight > r) {
            l += this.mRight - r;
            r = this.mRight;
        }
        if (this.mTop < t) {
            b -= t - this.mTop;
            t = this.mTop;
        }
        if (this.mBottom > b) {
            t += this.mBottom - b;
            b = this.mBottom;
        }

        setFrame(l, t, r, b);
    }
    //重新定位
    private void setPosition(int l, int t, int r, int b) {
        // Each edge that would move inside the recorded bounds is pinned to them, and the opposite
        // edge shifts by the same amount, so the size is kept. With recorded left 0 and right 400,
        // a 600-wide frame dragged to left 50 ends at 0..600. At the recorded size, no drag moves
        // the view.
        if (this.mLeft < l) {
            r -= l - this.mLeft;
            l = this.mLeft;
        }
        if (this.mRight > r) {
            l += this.mRight - r;
            r = this.mRight;
        }
        if (this.mTop < t) {
            b -= t - this.mTop;
            t = this.mTop;
        }
        if (this.mBottom > b) {
            t += this.mBottom - b;
            b = this.mBottom;
        }
        layout(l, t, r, b);
    }
}
