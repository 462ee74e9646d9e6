/*
 * An EditText for typing a comment, with only the constructor that takes attributes, so it is
 * created from a layout.
 */
package com.umeng.common.ui.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The edit box of a comment.
 */
public class CommentEditTextHalf extends EditText {

    public CommentEditTextHalf(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
