/*
 * Shows a dialog grid of 37 number cells whose enabled and selected states come from two boolean
 * arrays set before the dialog is created. onCreate builds the view and paints each cell once from
 * those arrays. Clicking an enabled cell toggles its entry in the selection array and its
 * background. OK calls the listener and closes the dialog; Cancel only closes it.
 */
package com.miroren.lottery.nDigitShow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.miroren.zhushou.ui.R;

/**
 * @Description: 号码显示与选择dialog
 */
public class NDigitShowDialog extends Dialog implements View.OnClickListener {

    // 号码layout
    private static final int[] NumsLayoutIdArray = {R.id.rlayout0, R.id.rlayout1, R.id.rlayout2,
            R.id.rlayout3, R.id.rlayout4, R.id.rlayout5, R.id.rlayout6, R.id.rlayout7,
            R.id.rlayout8, R.id.rlayout9, R.id.rlayout10, R.id.rlayout11, R.id.rlayout12,
            R.id.rlayout13, R.id.rlayout14, R.id.rlayout15, R.id.rlayout16, R.id.rlayout17,
            R.id.rlayout18, R.id.rlayout19, R.id.rlayout20, R.id.rlayout21, R.id.rlayout22,
            R.id.rlayout23, R.id.rlayout24, R.id.rlayout25, R.id.rlayout26, R.id.rlayout27,
            R.id.rlayout28, R.id.rlayout29, R.id.rlayout30, R.id.rlayout31, R.id.rlayout32,
            R.id.rlayout33, R.id.rlayout34, R.id.rlayout35, R.id.rlayout36,};

    /**
     * Index i matches the i-th entry of NumsLayoutIdArray; true enables that cell.
     */
    private boolean[] mNumberShowArray = new boolean[37];
    /**
     * Holds the selection for each cell index. Its length drives the loop in init, so it must not
     * exceed 37 or the length of the show array.
     */
    private boolean[] mNumbersSelect = new boolean[37];

    private Context mContext;
    private OnClickOkListener mListener;

    public NDigitShowDialog(Context context, OnClickOkListener listener) {
        super(context);
        this.mListener = listener;
        this.mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: prepareView sets the content view that the findViewById calls in init
        // need.
        prepareView();
        init();
    }

    /**
     * 准备好控件
     */
    private void prepareView() {
        // Must come before setContentView, as Android requires for window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ndigitshow_dialog);

        Button okBt = (Button) findViewById(R.id.ok_bt);
        okBt.setOnClickListener(this);
        Button cancelBt = (Button) findViewById(R.id.cancel_bt);
        cancelBt.setOnClickListener(this);

    }

    private void init() {
        for (int i = 0; i < mNumbersSelect.length; i++) {
            View _tv = findViewById(NumsLayoutIdArray[i]);
            // Hidden cells get the white background and no click listener, so they never reach
            // numberlayoutSelect.
            if (!mNumberShowArray[i]) {
                _tv.setEnabled(false);
                _tv.setBackgroundResource(R.drawable.gaolat_button_white);
            } else {
                _tv.setEnabled(true);
                // Red marks a selected cell and the other drawable an unselected one;
                // numberlayoutSelect flips between the same two.
                if (mNumbersSelect[i])
                    _tv.setBackgroundResource(R.drawable.gaolat_button_red);
                else
                    _tv.setBackgroundResource(R.drawable.gaolat_back_bt_selected);

                _tv.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_bt) {
            // mListener must be non-null; it is called before dismiss.
            mListener.onClickOk();
            dismiss();

        } else if (id == R.id.cancel_bt) {
            // Toggles already made stay in mNumbersSelect; Cancel does not undo them.
            dismiss();

        } else if (id == R.id.rlayout0 || id == R.id.rlayout1 || id == R.id.rlayout2
                || id == R.id.rlayout3 || id == R.id.rlayout4 || id == R.id.rlayout5
                || id == R.id.rlayout6 || id == R.id.rlayout7 || id == R.id.rlayout8
                || id == R.id.rlayout9 || id == R.id.rlayout10 || id == R.id.rlayout11
                || id == R.id.rlayout12 || id == R.id.rlayout13 || id == R.id.rlayout14
                || id == R.id.rlayout15 || id == R.id.rlayout16 || id == R.id.rlayout17
                || id == R.id.rlayout18 || id == R.id.rlayout19 || id == R.id.rlayout20
                || id == R.id.rlayout21 || id == R.id.rlayout22 || id == R.id.rlayout23
                || id == R.id.rlayout24 || id == R.id.rlayout25 || id == R.id.rlayout26
                || id == R.id.rlayout27 || id == R.id.rlayout28 || id == R.id.rlayout29
                || id == R.id.rlayout30 || id == R.id.rlayout31 || id == R.id.rlayout32
                || id == R.id.rlayout33 || id == R.id.rlayout34 || id == R.id.rlayout35
                || id == R.id.rlayout36) {
            numberlayoutSelect(v);

        }
    }

    public boolean[] getmNumberShowArray() {
        return mNumberShowArray;
    }

    public void setmNumberShowArray(boolean[] mNumberShowArray) {
        // Read only in init, so this and setNumbersSelect take effect only when called before the
        // dialog is first shown.
        this.mNumberShowArray = mNumberShowArray;
    }

    public boolean[] getNumbersSelect() {
        return mNumbersSelect;
    }

    /**
     * Stores the caller's array itself, so toggles made in the dialog show up in it directly.
     */
    public void setNumbersSelect(boolean[] mNumbersSelect) {
        this.mNumbersSelect = mNumbersSelect;
    }

    /**
     * 点击号码格的处理，格子的tag是号码下标
     * 
     * @param view
     */
    private void numberlayoutSelect(View view) {
        // Each cell's tag must be its index as a string: a tag of "5" toggles mNumbersSelect[5].
        int _indexs = Integer.valueOf((String) view.getTag());
        if (mNumbersSelect[_indexs]) {
            view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);
            mNumbersSelect[_indexs] = false;
        } else {
            view.setBackgroundResource(R.drawable.gaolat_button_red);
            mNumbersSelect[_indexs] = true;
        }
    }
}
