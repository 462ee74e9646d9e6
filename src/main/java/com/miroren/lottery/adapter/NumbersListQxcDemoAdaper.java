/*
 * Renders rows of a seven-number draw list in which every row shows numbers, and every line and
 * text colour is reapplied on each getView call. The getters and setters expose the inherited
 * colour fields, and getView reads them on every call, so a change shows when a row is next bound.
 * Backgrounds always alternate color_bg2 and color_bg1, and the boundary line is always visible.
 * The row at list.size()-2, or at 1 when _showdesc is true, turns red when the stored update time
 * is under 12 hours old.
 */
package com.miroren.lottery.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.view.NumberView;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.List;

public class NumbersListQxcDemoAdaper extends NumbersListAdaper {

	public NumbersListQxcDemoAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean pTheme) {
		super(inflater, list, pTheme);

	}

	/**
	 * Each setter only writes its field and triggers no redraw, so rows change only when getView
	 * next runs for them.
	 */
	public int getColor_bg1() {
		return color_bg1;
	}

	public void setColor_bg1(int color_bg1) {
		this.color_bg1 = color_bg1;
	}

	public int getColor_bg2() {
		return color_bg2;
	}

	public void setColor_bg2(int color_bg2) {
		this.color_bg2 = color_bg2;
	}

	public int getColor_numbers() {
		return color_numbers;
	}

	public void setColor_numbers(int color_numbers) {
		this.color_numbers = color_numbers;
	}

	public int getColor_serial() {
		return color_serial;
	}

	public void setColor_serial(int color_serial) {
		this.color_serial = color_serial;
	}

	public int getColor_time() {
		return color_time;
	}

	public void setColor_time(int color_time) {
		this.color_time = color_time;
	}

	public int getColor_splitline() {
		return color_splitline;
	}

	public void setColor_splitline(int color_splitline) {
		this.color_splitline = color_splitline;
	}

	public int getColor_splitline4() {
		return color_splitline4;
	}

	public void setColor_splitline4(int color_splitline4) {
		this.color_splitline4 = color_splitline4;
	}

	public int getColor_outline() {
		return color_outline;
	}

	public void setColor_outline(int color_outline) {
		this.color_outline = color_outline;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		return this.getViewQxc(position, convertView, parent);
	}

	private View getViewQxc(int position, View convertView, ViewGroup parent) {
		View view;
		if (convertView == null) {
			// Nothing is coloured at inflation; all colours are applied below on every call, so a
			// recycled view always picks up the current fields.
			view = inflater.inflate(R.layout.listview_numbers_demo, null);
		} else {
			view = convertView;
		}

		// There is no theme check: even positions use color_bg2 and odd ones use color_bg1. For
		// example, position 4 gives 4 % 2 = 0, so color_bg2.
		int[] colors = new int[] { color_bg2, color_bg1 };
		int _viewBgColor = colors[(position % colors.length)];

		view.setBackgroundColor(_viewBgColor);

		TextView _dateTextView = (TextView) view.findViewById(R.id.date);

		TextView _weektextView = (TextView) view.findViewById(R.id.week);

		TextView _serialTextView = (TextView) view.findViewById(R.id.serial);

		TextView _sum4TextView = (TextView) view.findViewById(R.id.sum4);

		NumberView _firstTextView = (NumberView) view.findViewById(R.id.first);

		NumberView _secondTextView = (NumberView) view
				.findViewById(R.id.second);

		NumberView _thirdTextView = (NumberView) view.findViewById(R.id.third);

		NumberView _fourthTextView = (NumberView) view
				.findViewById(R.id.fourth);

		TextView _fifthTextView = (TextView) view.findViewById(R.id.fifth);

		TextView _sixTextView = (TextView) view.findViewById(R.id.sixth);

		TextView _sevenTextView = (TextView) view.findViewById(R.id.seventh);

		{
			

			// These text colours are set before the red highlight below and undo it on recycled
			// views, since that highlight overrides the first four cells for a single row.
			_dateTextView.setTextColor(color_time);

			_weektextView.setTextColor(color_time);

			_serialTextView.setTextColor(color_serial);
			_sum4TextView.setTextColor(color_numbers);

			_firstTextView.setTextColor(color_numbers);
			_secondTextView.setTextColor(color_numbers);
			_thirdTextView.setTextColor(color_numbers);
			_fourthTextView.setTextColor(color_numbers);

			
			_fifthTextView.setTextColor(color_numbers);
			_sixTextView.setTextColor(color_numbers);
			_sevenTextView.setTextColor(color_numbers);

		}

		// WRAP_CONTENT width with weight currentfactor makes each tail cell first take its text
		// width, then share the spare width by weight.
		_fifthTextView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, currentfactor));

		_sixTextView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, currentfactor));

		_sevenTextView.setLayoutParams(new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, currentfactor));

		Lotterynumbers _numbers = this.getItem(position);

		View headerlayout = view.findViewById(R.id.headerlayout);
		if (SHOWSERIAL) {
			headerlayout.setVisibility(View.VISIBLE);

			if (!isSHOWDATE()) {
				_dateTextView.setVisibility(View.GONE);
			} else {
				_dateTextView.setVisibility(View.VISIBLE);
			}

			if (!isSHOWWEEK()) {
				_weektextView.setVisibility(View.GONE);
			} else {
				_weektextView.setVisibility(View.VISIBLE);
			}

			if (SHOWGENERALSERIAL) {
				_serialTextView.setText(_numbers.getSerial());
			} else {
				_serialTextView.setText(_numbers.getExt());
			}

		
		} else {
			headerlayout.setVisibility(View.GONE);

		}

		// getExt() must parse as an integer, because the parse below is outside any try and a
		// non-numeric value throws out of getView. For 36, 36 % 4 = 0 selects a line height pixels
		// tall in color_splitline4; 37 selects a one-pixel line in color_splitline.
		View _boundaryView = view.findViewById(R.id.boundary);
		
		// every fourth issue gets a thicker boundary line
		if (Integer.valueOf(_numbers.getExt()).intValue() % 4 == 0) {

			_boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, height));
			_boundaryView.setBackgroundColor(color_splitline4);
			_boundaryView.setVisibility(View.VISIBLE);

		} else {

			_boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 1));
			_boundaryView.setBackgroundColor(color_splitline);
			_boundaryView.setVisibility(View.VISIBLE);

		}

		// All four outlines (0 to 3) and six split lines are looked up and recoloured on every
		// bind, so setter changes reach recycled rows.
		View _outline = view.findViewById(R.id.outline0);
		_outline.setBackgroundColor(color_outline);
		


		_outline = view.findViewById(R.id.outline1);
		_outline.setBackgroundColor(color_outline);


		_outline = view.findViewById(R.id.outline2);
		_outline.setBackgroundColor(color_outline);

		 _outline = view.findViewById(R.id.outline3);
		_outline.setBackgroundColor(color_outline);
		

		View _splitline = view.findViewById(R.id.splitline1);
		_splitline.setBackgroundColor(color_splitline);

		_splitline = view.findViewById(R.id.splitline2);
		_splitline.setBackgroundColor(color_splitline);

		_splitline = view.findViewById(R.id.splitline3);
		_splitline.setBackgroundColor(color_splitline);

		_splitline = view.findViewById(R.id.splitline4);
		_splitline.setBackgroundColor(color_splitline);

		_splitline = view.findViewById(R.id.splitline5);
		_splitline.setBackgroundColor(color_splitline);

		 _splitline = view.findViewById(R.id.splitline6);
		_splitline.setBackgroundColor(color_splitline);
		


		// Pads the sum to two characters, so "7" becomes "07". getExt2() must not be null, because
		// this is outside any try.
		if (_numbers.getExt2().length() < 2) {
			_sum4TextView.setText("0" + _numbers.getExt2());
		} else {
			_sum4TextView.setText(_numbers.getExt2());
		}

		// A numbers array shorter than seven leaves the later cells empty.
		try {
			_firstTextView.setText(partAt(_numbers.getNumbers(), 0));
			_secondTextView.setText(partAt(_numbers.getNumbers(), 1));
			_thirdTextView.setText(partAt(_numbers.getNumbers(), 2));
			_fourthTextView.setText(partAt(_numbers.getNumbers(), 3));
			_fifthTextView.setText(partAt(_numbers.getNumbers(), 4));
			_sixTextView.setText(partAt(_numbers.getNumbers(), 5));
			_sevenTextView.setText(partAt(_numbers.getNumbers(), 6));
		} catch (Exception e) {

		}

		// The first four cells use headsize and the last three use tailsize, so the two groups can
		// be sized apart.
		_firstTextView.setTextSize(headsize);
		_secondTextView.setTextSize(headsize);
		_thirdTextView.setTextSize(headsize);
		_fourthTextView.setTextSize(headsize);

		_fifthTextView.setTextSize(tailsize);
		_sixTextView.setTextSize(tailsize);
		_sevenTextView.setTextSize(tailsize);

	 
		// highlight the latest draw if the numbers were updated within the last 12 hours
		if ((_showdesc == false && position == list.size() - 2)
				|| (_showdesc == true && position == 1)) {

			// A missing key yields 0, which makes hours far above 12, so no row turns red.
			// Dividing by 3,600,000 floors the result; for example, 11 h 59 min gives 11, which
			// still turns red.
			SharedPreferences _Settings = PreferenceManager
					.getDefaultSharedPreferences(LingLingApplication
							.instance());

			long update_time = _Settings.getLong("numbers_update_time_qxc", 0);
			long hours = (System.currentTimeMillis() - update_time)
					/ (1000 * 60 * 60);

			if ((int) hours < 12) {

				_firstTextView.setTextColor(Color.RED);
				_secondTextView.setTextColor(Color.RED);
				_thirdTextView.setTextColor(Color.RED);
				_fourthTextView.setTextColor(Color.RED);

			}
		}

		try {

			// Drops the first five characters of the date string. A too-short or null string
			// throws, and the empty catch leaves the previous date and week text.
			_dateTextView.setText(_numbers.getDateString().substring(5));
			_weektextView.setText(_numbers.getWeekday());

		} catch (Exception e) {

		}

		
		return view;
	}

}
