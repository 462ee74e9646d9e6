package com.miroren.lottery.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

/**
 * The lottery names of a spinner, in the platform's spinner rows.
 */
public class SpinnerArrayAdapter extends ArrayAdapter<String> {

	public SpinnerArrayAdapter(Context context, String[] items) {
		super(context, android.R.layout.simple_spinner_item, items);
		setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
	}

	@Override
	public String getItem(int position) {
		// a name the code leaves empty (null) shows as a blank row
		String item = super.getItem(position);
		return item == null ? "" : item;
	}
}
