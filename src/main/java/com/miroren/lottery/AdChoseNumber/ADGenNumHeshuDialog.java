/*
 * Shows a dialog of 37 toggleable number cells backed by the boolean array mNumbersSelect, where
 * index i is the cell whose id is NumsLayoutIdArray[i]. On creation it hides the cells past 19 or
 * 28 according to VALUETYPE and paints each cell from its current selection. After that, each tap
 * flips a cell's selection and background. OK notifies the listener and closes, while Cancel only
 * closes; taps change mNumbersSelect in place, so toggles made before Cancel stay in the array.
 */
package com.miroren.lottery.AdChoseNumber;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.privanix.paintpad.interfaces.OnClickOkListener;
import com.miroren.zhushou.ui.R;

//和数选择号码
public class ADGenNumHeshuDialog extends Dialog implements View.OnClickListener

{

	private OnClickOkListener mListener;

	private static final int[] NumsLayoutIdArray

	= new int[] {

	R.id.rlayout0, R.id.rlayout1, R.id.rlayout2,

			R.id.rlayout3, R.id.rlayout4, R.id.rlayout5, R.id.rlayout6,

			R.id.rlayout7, R.id.rlayout8, R.id.rlayout9, R.id.rlayout10,

			R.id.rlayout11, R.id.rlayout12, R.id.rlayout13, R.id.rlayout14,

			R.id.rlayout15, R.id.rlayout16, R.id.rlayout17, R.id.rlayout18,

			R.id.rlayout19, R.id.rlayout20, R.id.rlayout21, R.id.rlayout22,

			R.id.rlayout23, R.id.rlayout24, R.id.rlayout25, R.id.rlayout26,

			R.id.rlayout27, R.id.rlayout28, R.id.rlayout29, R.id.rlayout30,

			R.id.rlayout31, R.id.rlayout32, R.id.rlayout33, R.id.rlayout34,

			R.id.rlayout35, R.id.rlayout36,

	};

	/**
	 * Picks how many cells are visible: 0 shows 19, 1 shows 28, 2 shows all 37, and any other
	 * value shows 19. It is read only in init, so set it before the dialog is first created.
	 */
	private int VALUETYPE=2;

	/**
	 * Must hold exactly 37 entries, because init indexes NumsLayoutIdArray by this array's length
	 * and taps index it by cell number up to 36.
	 */
	private boolean[] mNumbersSelect = new boolean[37];

	private Context mContext;

	public ADGenNumHeshuDialog(Context context, OnClickOkListener listener)

	{

		super(context);

		mListener = listener;

		mContext = context;

	}

	@Override

	protected void onCreate(Bundle savedInstanceState)

	{

		super.onCreate(savedInstanceState);

		prepareView();

		init();

	}

	private void prepareView()

	{

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.adgennum_heshu_dialog);

		Button button;

		button = (Button) findViewById(R.id.ok_bt);

		button.setOnClickListener(this);

		button = (Button) findViewById(R.id.cancel_bt);

		button.setOnClickListener(this);

	}

	private void init()

	{

		switch (VALUETYPE) {
		case 0:
			show0to18();
			break;
		case 1:
			show0to27();
			break;
		case 2:
			showAll();
			break;
		default:
			show0to18();
			break;
		}

		// Hidden cells are still painted and given the click listener, and their selection is
		// kept.
		for (int i = 0; i < mNumbersSelect.length; i++)

		{

			View view = findViewById(NumsLayoutIdArray[i]);

			if (mNumbersSelect[i])

			{

				view.setBackgroundResource(R.drawable.gaolat_button_red);

			}

			else

			{

				view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);

			}

			view.setOnClickListener(this);

		}

	}

	@Override

	public void onClick(View view)

	{

		int id = view.getId();

		if (id == R.id.ok_bt)

		{

			// The listener is told before dismiss, and it can read the selections through
			// getNumbersSelect.
			mListener.onClickOk();

			dismiss();

		}

		else if (id == R.id.cancel_bt)

		{

			dismiss();

		}

		else if (id == R.id.rlayout0 || id == R.id.rlayout1

				|| id == R.id.rlayout2 || id == R.id.rlayout3

				|| id == R.id.rlayout4 || id == R.id.rlayout5

				|| id == R.id.rlayout6 || id == R.id.rlayout7

				|| id == R.id.rlayout8 || id == R.id.rlayout9

				|| id == R.id.rlayout10 || id == R.id.rlayout11

				|| id == R.id.rlayout12 || id == R.id.rlayout13

				|| id == R.id.rlayout14 || id == R.id.rlayout15

				|| id == R.id.rlayout16 || id == R.id.rlayout17

				|| id == R.id.rlayout18 || id == R.id.rlayout19

				|| id == R.id.rlayout20 || id == R.id.rlayout21

				|| id == R.id.rlayout22 || id == R.id.rlayout23

				|| id == R.id.rlayout24 || id == R.id.rlayout25

				|| id == R.id.rlayout26 || id == R.id.rlayout27

				|| id == R.id.rlayout28 || id == R.id.rlayout29

				|| id == R.id.rlayout30 || id == R.id.rlayout31

				|| id == R.id.rlayout32 || id == R.id.rlayout33

				|| id == R.id.rlayout34 || id == R.id.rlayout35

				|| id == R.id.rlayout36)

		{

			numberlayoutSelect(view);

		}

	}

	/**
	 * Returns the live array, not a copy, so callers see later toggles, and writes through it
	 * change the dialog state.
	 */
	public boolean[] getNumbersSelect()

	{

		return mNumbersSelect;

	}

	/**
	 * Replaces the array reference; call it before the dialog is first shown so init paints these
	 * selections.
	 */
	public void setNumbersSelect(boolean[] mNumbersSelect)

	{

		this.mNumbersSelect = mNumbersSelect;

	}

	private void numberlayoutSelect(View view)

	{

		// Relies on each cell's tag being the decimal string of its index; a missing or
		// non-numeric tag throws NumberFormatException.
		int indexs = Integer.valueOf((String) view.getTag());

		if (mNumbersSelect[indexs])

		{

			view.setBackgroundResource(R.drawable.gaolat_back_bt_selected);

			mNumbersSelect[indexs] = false;

		}

		else

		{

			view.setBackgroundResource(R.drawable.gaolat_button_red);

			mNumbersSelect[indexs] = true;

		}

	}

	private void showAll()

	{

		for (int i = 0; i < NumsLayoutIdArray.length; i++)

		{

			View view = findViewById(NumsLayoutIdArray[i]);

			view.setVisibility(View.VISIBLE);

		}

	}

	private void show0to18()

	{
		// Cells 0..18 stay visible and the rest become INVISIBLE, which hides them but keeps their
		// layout space.
		for(int i=0;i<19;i++)
		{
			findViewById(NumsLayoutIdArray[i]).setVisibility(View.VISIBLE);
		}
		View view;
		for (int i = 19; i < NumsLayoutIdArray.length; i++)

		{

			view = findViewById(NumsLayoutIdArray[i]);

			view.setVisibility(View.INVISIBLE);

		}

	}

	private void show0to27()

	{
		// Same split at 28: cells 0..27 stay visible and the rest are hidden.
		for(int i=0;i<28;i++)
		{
			findViewById(NumsLayoutIdArray[i]).setVisibility(View.VISIBLE);
		}
		View view;
		for (int i = 28; i < NumsLayoutIdArray.length; i++)

		{

			view = findViewById(NumsLayoutIdArray[i]);

			view.setVisibility(View.INVISIBLE);

		}

	}

	public int getVALUETYPE() {
		return VALUETYPE;
	}

	public void setVALUETYPE(int vALUETYPE) {
		VALUETYPE = vALUETYPE;
	}

}
