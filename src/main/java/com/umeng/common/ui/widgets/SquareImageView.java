/*
 * Makes the network image view square by measuring it with its width spec for both sides.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A network image view as high as it is wide.
 */
public class SquareImageView extends NetworkImageView {

    public SquareImageView(Context context) {
        super(context);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Passing the width spec as the height makes the height follow the width, whatever height
        // the layout asks for.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }
}
