/*
 * Builds each row of a seven-number draw list, reusing recycled row views. Outline and split-line
 * colours are applied when a row is first inflated, or again on reuse when isReloadview() is true.
 * Each call picks a background by theme and position, shows or hides the header, and draws a
 * boundary line from the integer in getExt(). It then fills the sum and seven number cells,
 * applies sizes and colours, and turns the row beside the placeholder red when the stored update
 * time is under 12 hours old. One end of the list, chosen by _showdesc, is a placeholder row whose
 * cells are hidden but keep their space.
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
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.view.NumberView;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.List;

public class NumbersListQxcAdaper extends NumbersListAdaper {
	 

	public NumbersListQxcAdaper(LayoutInflater inflater, List<Lotterynumbers> list,boolean pTheme) {
		super(inflater, list,pTheme) ;
		
	 

	}
 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
			 // Every position takes this one path, so placeholder and data rows share recycled
			 // views, and each state set below must be reset for the other kind of row.
			 return this.getViewQxc(position, convertView, parent);
	}

	private View getViewQxc(int position, View convertView, ViewGroup parent) {
		View view;
		// Line colours are set once at inflation. A recycled view keeps its old line colours
		// unless isReloadview() is true, so changing color_outline or color_splitline without that
		// flag leaves reused rows unchanged.
		if (convertView == null) {
			view = inflater.inflate(R.layout.listview_numbers, null);

			View _outline = view.findViewById(R.id.outline1);
			_outline.setBackgroundColor(color_outline);
			
			
			_outline = view.findViewById(R.id.outline2);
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
		} else {
			view = convertView;

			if(isReloadview()){
				View _outline = view.findViewById(R.id.outline1);
				_outline.setBackgroundColor(color_outline);
				
				
				_outline = view.findViewById(R.id.outline2);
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
			}
		
		}

		// The background is black unless normaltheme is set. With it, even positions take
		// color_bg2 and odd ones take color_bg1; for example, position 3 gives 3 % 2 = 1, so
		// color_bg1. The chosen colour is reused later to hide the placeholder text.
		int _viewBgColor = Color.BLACK;
		if(normaltheme) {
			int[] colors = new int[] { color_bg2, color_bg1}; 
			_viewBgColor= colors[(position % colors.length)];
		}
		  
		view.setBackgroundColor(_viewBgColor);
		
		TextView _dateTextView = (TextView) view.findViewById(R.id.date);
		
		TextView _weektextView = (TextView) view.findViewById(R.id.week);
 
		TextView _serialTextView = (TextView) view.findViewById(R.id.serial);

		TextView _sum4TextView = (TextView) view.findViewById(R.id.sum4);	

		NumberView _firstTextView = (NumberView) view.findViewById(R.id.first);
		 
		NumberView _secondTextView = (NumberView) view.findViewById(R.id.second);

		NumberView _thirdTextView= (NumberView) view.findViewById(R.id.third);
 
		NumberView _fourthTextView = (NumberView) view.findViewById(R.id.fourth);
 

		TextView _fifthTextView = (TextView) view.findViewById(R.id.fifth);

		TextView _sixTextView = (TextView) view.findViewById(R.id.sixth);

		TextView _sevenTextView = (TextView) view.findViewById(R.id.seventh);
		
		// A width of zero with weight currentfactor makes the LinearLayout split the spare width
		// by weight, so the three tail cells grow or shrink together as currentfactor changes.
		_fifthTextView.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT, currentfactor));

		_sixTextView.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT, currentfactor));

		_sevenTextView.setLayoutParams(new LinearLayout.LayoutParams(0,LayoutParams.WRAP_CONTENT, currentfactor));
			
		Lotterynumbers _numbers = this.getItem(position);
		
		View headerlayout=view.findViewById(R.id.headerlayout);
		// With SHOWSERIAL off, the whole header is GONE and the date, week and serial views are
		// left as they were.
		if(SHOWSERIAL){
			headerlayout.setVisibility(View.VISIBLE);
			
			if(!isSHOWDATE()){
				_dateTextView.setVisibility(View.GONE);
			}else{
				_dateTextView.setVisibility(View.VISIBLE);
			}
			
			if(!isSHOWWEEK()){
				_weektextView.setVisibility(View.GONE);
			}else{
				_weektextView.setVisibility(View.VISIBLE);
			}
			
			if(SHOWGENERALSERIAL){
				_serialTextView.setText( _numbers.getSerial());
			}else{
				_serialTextView.setText( _numbers.getExt());
			}
	 
		}else{
			headerlayout.setVisibility(View.GONE);
			
		}
		
		View _boundaryView = view.findViewById(R.id.boundary);
		
		// every fourth issue gets a thicker boundary line
		try{
		// A non-numeric getExt() throws NumberFormatException here, and the empty catch leaves the
		// boundary as the recycled view last had it. For "36", 36 % 4 = 0 gives a line height
		// pixels tall in color_splitline4; "37" gives 1 and falls to the branch below.
		int tmp=Integer.valueOf(_numbers.getExt()).intValue() % 4;
		if(tmp==0) {
			
			_boundaryView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, height));
			_boundaryView.setBackgroundColor(color_splitline4);
			_boundaryView.setVisibility(View.VISIBLE);
		}else{
			// Other issues get no boundary when the split-line colour equals the default, and
			// otherwise a one-pixel line in color_splitline.
			if(color_splitline==LotterySettingConstant.Jb_Setting_Color_default_splitline){
				_boundaryView.setVisibility(View.GONE);
				
			}else{
				_boundaryView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1));
				_boundaryView.setBackgroundColor(color_splitline);
				_boundaryView.setVisibility(View.VISIBLE);
			}
		}
		
		}catch(Exception e){
		   
			
		}
		// This is true for every row except the placeholder, which is the last position when
		// _showdesc is false and the first when it is true. With 10 items ascending, positions 0
		// to 8 are filled and position 9 is skipped.
		if((_showdesc==false&&position<list.size()-1)||(_showdesc==true&&position>0) ){
			
	
			// Pads the sum to two characters, so "7" becomes "07". getExt2() must not be null,
			// because this runs outside any try.
			if(_numbers.getExt2().length()<2){
				_sum4TextView.setText("0"+_numbers.getExt2());
			}else{
				_sum4TextView.setText(_numbers.getExt2());
			}
			
			// If the numbers array has fewer than seven entries, the missing cells are shown empty.
			try{
				_firstTextView.setText(partAt(_numbers.getNumbers(), 0));
				_secondTextView.setText(partAt(_numbers.getNumbers(), 1));
				_thirdTextView.setText(partAt(_numbers.getNumbers(), 2));
				_fourthTextView.setText(partAt(_numbers.getNumbers(), 3));
				_fifthTextView.setText(partAt(_numbers.getNumbers(), 4));
				_sixTextView.setText(partAt(_numbers.getNumbers(), 5));
				_sevenTextView.setText(partAt(_numbers.getNumbers(), 6));
				}catch(Exception e){
					
				}
		}		
			
			// Sizes are set on every row, including the placeholder, so hidden cells take the same
			// space as filled ones.
			_firstTextView.setTextSize(headsize);
			_secondTextView.setTextSize(headsize);
			_thirdTextView.setTextSize(headsize);
			_fourthTextView.setTextSize(headsize);
			
			_fifthTextView.setTextSize(tailsize);
			_sixTextView.setTextSize(tailsize);
			_sevenTextView.setTextSize(tailsize);
		
		
		
		// Colours are set again on every call, which clears any red that the highlight below left
		// on a recycled view. The dark branch leaves the date, week and serial colours untouched.
		if(normaltheme){
			 
				
				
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
			 
		}else{
			
			
				_sum4TextView.setTextColor(Color.WHITE);
				
			
				_firstTextView.setTextColor(Color.WHITE);
				_secondTextView.setTextColor(Color.WHITE);
				_thirdTextView.setTextColor(Color.WHITE);
				_fourthTextView.setTextColor(Color.WHITE);
				
				_fifthTextView.setTextColor(Color.WHITE);
				_sixTextView.setTextColor(Color.WHITE);
				_sevenTextView.setTextColor(Color.WHITE);
			 
				
		}
	
		// highlight the latest draw if the numbers were updated within the last 12 hours
		if((!_showdesc&&position==list.size()-2)||
				(_showdesc&&position==1)){
			
		
			// The highlighted row sits next to the placeholder. A missing key yields 0, which
			// makes hours far above 12, so nothing turns red. Integer division floors the result;
			// for example, 5 h 59 min gives 5, which is under 12.
			SharedPreferences _Settings = PreferenceManager
					.getDefaultSharedPreferences(LingLingApplication
							.instance());
			
			long update_time=_Settings.getLong("numbers_update_time_qxc", 0);
			long hours = (System.currentTimeMillis() - update_time) / (1000 * 60 * 60);

			if((int)hours<12){
				
			_firstTextView.setTextColor(Color.RED);
			_secondTextView.setTextColor(Color.RED);
			_thirdTextView.setTextColor(Color.RED);
			_fourthTextView.setTextColor(Color.RED);
			
		 
			}
		}
		
		
		// placeholder row: filled with hidden dummy values
		if((!_showdesc&&position==list.size()-1)||
				(_showdesc&&position==0)){
			
			// The cells get background-coloured text as well as INVISIBLE, so they keep their
			// measured size. sum4 is not made invisible and is hidden only because its colour
			// matches _viewBgColor.
			_sum4TextView.setText("10");
			_firstTextView.setText("0");
			_secondTextView.setText("0");
			_thirdTextView.setText("0");
			_fourthTextView.setText("0");
			_fifthTextView.setText("0");
			_sixTextView.setText("0");
			_sevenTextView.setText("0");
			
			_sum4TextView.setTextColor(_viewBgColor);
			
			_firstTextView.setTextColor(_viewBgColor);
			_secondTextView.setTextColor(_viewBgColor);
			_thirdTextView.setTextColor(_viewBgColor);
			_fourthTextView.setTextColor(_viewBgColor);
			
			_fifthTextView.setTextColor(_viewBgColor);
			_sixTextView.setTextColor(_viewBgColor);
			_sevenTextView.setTextColor(_viewBgColor);
			
			
			_firstTextView.setVisibility(View.INVISIBLE);
			_secondTextView.setVisibility(View.INVISIBLE);
			_thirdTextView.setVisibility(View.INVISIBLE);
			_fourthTextView.setVisibility(View.INVISIBLE);
			
			_fifthTextView.setVisibility(View.INVISIBLE);
			_sixTextView.setVisibility(View.INVISIBLE);
			_sevenTextView.setVisibility(View.INVISIBLE);
			
			
			_dateTextView.setVisibility(View.GONE);
			_weektextView.setVisibility(View.GONE);
			
		}else{
			
			try{			
				// A view recycled from the placeholder still has these cells INVISIBLE, so data
				// rows must restore them every time.
				_firstTextView.setVisibility(View.VISIBLE);
				_secondTextView.setVisibility(View.VISIBLE);
				_thirdTextView.setVisibility(View.VISIBLE);
				_fourthTextView.setVisibility(View.VISIBLE);
				_fifthTextView.setVisibility(View.VISIBLE);
				_sixTextView.setVisibility(View.VISIBLE);
				_sevenTextView.setVisibility(View.VISIBLE);
				

				// Drops the first five characters of the date string. A shorter or null string
				// throws; the catch prints it, leaving the date and week text from the view's
				// earlier use.
				_dateTextView.setText(_numbers.getDateString().substring(5));
				_weektextView.setText(_numbers.getWeekday());
				
		}catch(Exception e){
			e.printStackTrace();
			
		}
		}	 
		
		 
		return view;
	}
 
	
}
