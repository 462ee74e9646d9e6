/*
 * Builds the row views for a list of drawn Lotterynumbers, using colour, size and visibility
 * settings inherited from NumbersListAdaper (color_outline, color_splitline, normaltheme,
 * SHOWSERIAL, _showdesc, tailsize and others). getView passes every row to getViewSsq. It paints
 * outlines and split lines, then sets the row background, header, boundary line, the seven number
 * cells and their colours. The list end nearest the next draw holds a blank placeholder row (last
 * when _showdesc is false, first when true). The row beside it is tinted red for 12 hours after
 * the stored update time.
 */
package com.miroren.lottery.adapter;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.view.NumberView;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.List;

public class NumbersListSsqAdaper extends NumbersListAdaper {

	public NumbersListSsqAdaper(LayoutInflater inflater,
			List<Lotterynumbers> list, boolean pTheme) {
		super(inflater, list, pTheme);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return getViewSsq(position, convertView, parent);
	}

	/**
	 * Fills one row. The placeholder and newest-draw rows are found by comparing position with 0,
	 * 1, list.size()-2 and list.size()-1, chosen by _showdesc.
	 */
	private View getViewSsq(int position, View convertView, ViewGroup parent) {
		View view;
        
		// A freshly inflated row has no colours yet, so both outlines and all five split lines are
		// painted. A recycled row keeps its old colours unless isReloadview() reports that the
		// settings changed.
		if (convertView == null) {
        	view = inflater.inflate(R.layout.listview_numbers_ssq, null);
        	//设置颜色
        	View _outline = view.findViewById(R.id.outline1);
        	_outline.setBackgroundColor(color_outline);
        	_outline = view.findViewById(R.id.outline2);
        	_outline.setBackgroundColor(color_outline);
        	//设置颜色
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
        } else {
        	view = convertView;
        	//如果设置变了
        	if(isReloadview()){
        		//设置颜色
        		View _outline = view.findViewById(R.id.outline1);
        		_outline.setBackgroundColor(color_outline);
        		_outline = view.findViewById(R.id.outline2);
        		_outline.setBackgroundColor(color_outline);
        		//设置颜色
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
        	}
        }
        //设置背景颜色
        int _viewBgColor = Color.BLACK ;
        if(normaltheme){
        	int[] colors = new int[]{color_bg2,color_bg1};
        	_viewBgColor = colors[position % 2];        
        }
        view.setBackgroundColor(_viewBgColor);
        
        //设置文本
        TextView _dateTextView = (TextView) view.findViewById(R.id.date);
		TextView _weektextView = (TextView) view.findViewById(R.id.week);
		TextView _serialTextView = (TextView) view.findViewById(R.id.serial);
		NumberView _firstTextView = (NumberView) view.findViewById(R.id.first);
		NumberView _secondTextView = (NumberView) view.findViewById(R.id.second);
		NumberView _thirdTextView = (NumberView) view.findViewById(R.id.third); 
		NumberView _fourthTextView = (NumberView) view.findViewById(R.id.fourth);
		TextView _fifthTextView = (TextView) view.findViewById(R.id.fifth);
		TextView _sixTextView = (TextView) view.findViewById(R.id.sixth);
		TextView _sevenTextView = (TextView) view.findViewById(R.id.seventh);
		Lotterynumbers _numbers = getItem(position);
		//显示或隐藏期号
		View headerlayout = view.findViewById(R.id.headerlayout);
		// With SHOWSERIAL off, the whole header is hidden and the date, week and serial settings
		// are not applied. With it on, date and week visibility follow isSHOWDATE and isSHOWWEEK.
		// The label is getSerial() or the ext value, depending on SHOWGENERALSERIAL.
		if(SHOWSERIAL){
			headerlayout.setVisibility(View.VISIBLE);
			if(!isSHOWDATE()){
				_dateTextView.setVisibility(View.GONE);
			}else{
				_dateTextView.setVisibility(View.VISIBLE);
			}
	        //显示星期
	        if(!isSHOWWEEK()){
	        	_weektextView.setVisibility(View.GONE);
	        }else{
	        	_weektextView.setVisibility(View.VISIBLE);
	        }
	  
	        //是否显示彩票期号，还是追号索引
	        if(SHOWGENERALSERIAL){
	        	_serialTextView.setText(_numbers.getSerial());
	        }else{
	        	_serialTextView.setText(_numbers.getExt());
	        }
		}else{
			headerlayout.setVisibility(View.GONE);
		}
		
		//设置边界线
		View _boundaryView = view.findViewById(R.id.boundary);
        // The ext value is parsed as an integer. Every fourth one (8, 12, …) gets a full-width
        // boundary that is `height` pixels tall and coloured color_splitline4. Other rows get no
        // boundary while the split-line colour is the default, otherwise a 1-pixel line in
        // color_splitline. A non-numeric ext throws into the empty catch, leaving the boundary as
        // the recycled view had it.
        try {    		
        	if(Integer.valueOf(_numbers.getExt()) % 4 ==0) {
        		_boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
        				LinearLayout.LayoutParams.FILL_PARENT, height));
        		_boundaryView.setBackgroundColor(color_splitline4);
        		_boundaryView.setVisibility(View.VISIBLE);
        	} else{
        		if(color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline) {
        			 _boundaryView.setVisibility(View.GONE);
    			 } else {
    				 _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
    						 LinearLayout.LayoutParams.FILL_PARENT, 1));
    				 _boundaryView.setBackgroundColor(color_splitline);
    				 _boundaryView.setVisibility(View.VISIBLE);
    			 }
        		
        	}
        }catch(Exception e){
        	
        }
		
		//设置号码文本
		if ((!_showdesc && position < list.size() -1 )
        		|| (_showdesc && position > 0)){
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

    	// Size is reapplied on every bind so recycled rows pick up a changed tailsize.
    	_firstTextView.setTextSize(tailsize);  
    	_secondTextView.setTextSize(tailsize);  
    	_thirdTextView.setTextSize(tailsize);  
    	_fourthTextView.setTextSize(tailsize);  
    	_fifthTextView.setTextSize(tailsize);  
    	_sixTextView.setTextSize(tailsize); 
    	_sevenTextView.setTextSize(tailsize); 
		//根据是否是夜间模式改变颜色
        if(normaltheme){
        	_dateTextView.setTextColor(color_time);
        	_weektextView.setTextColor(color_time);
        	_serialTextView.setTextColor(color_serial);
        	_firstTextView.setTextColor(color_numbers);
        	_secondTextView.setTextColor(color_numbers);
        	_thirdTextView.setTextColor(color_numbers);
        	_fourthTextView.setTextColor(color_numbers);
        	_fifthTextView.setTextColor(color_numbers);
        	_sixTextView.setTextColor(color_numbers); 
        	_sevenTextView.setTextColor(color_numbers2);
        }else{  
        	int textColor = Color.WHITE;
        	_firstTextView.setTextColor(textColor);
        	_secondTextView.setTextColor(textColor);
        	_thirdTextView.setTextColor(textColor);
        	_fourthTextView.setTextColor(textColor);
        	_fifthTextView.setTextColor(textColor);
        	_sixTextView.setTextColor(textColor); 
        	_sevenTextView.setTextColor(textColor);
        }
        
        
        //最新一期开奖号码标红
        if((!_showdesc && position == list.size() -2 )
        		|| (_showdesc && position == 1)){
        	SharedPreferences _Settings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());    	     	
        	long time = _Settings.getLong("numbers_update_time_SSQ",0L);
        	// Integer division truncates, so 11 h 59 min counts as 11 and still qualifies. A
        	// timestamp in the future gives a negative value that is clamped to 0.
        	long hour = (System.currentTimeMillis()-time)/(60*60*1000);
        	int hourlate = (int) (hour < 0 ? 0 : hour);
        	// Only the first six cells turn red; the seventh keeps the colour set above.
        	if(hourlate < 12 ){//更新后12小时内
        		_firstTextView.setTextColor(Color.RED);
            	_secondTextView.setTextColor(Color.RED);
            	_thirdTextView.setTextColor(Color.RED);
            	_fourthTextView.setTextColor(Color.RED);
            	_fifthTextView.setTextColor(Color.RED);
            	_sixTextView.setTextColor(Color.RED);
        	}
        	

        }
        //下一期占位行
        if((!_showdesc && position == list.size() -1 )
        		|| (_showdesc && position == 0)){
        	//如果是最后一期留白
        	_firstTextView.setText("00");
        	_secondTextView.setText("00");
        	_thirdTextView.setText("00");
        	_fourthTextView.setText("00");
        	_fifthTextView.setText("00");
        	_sixTextView.setText("00");
        	_sevenTextView.setText("00");
        	_firstTextView.setTextColor(_viewBgColor);
        	_secondTextView.setTextColor(_viewBgColor);
        	_thirdTextView.setTextColor(_viewBgColor);
        	_fourthTextView.setTextColor(_viewBgColor);
        	_fifthTextView.setTextColor(_viewBgColor);
        	_sixTextView.setTextColor(_viewBgColor);
        	_sevenTextView.setTextColor(_viewBgColor) ;
        	_firstTextView.setVisibility(View.INVISIBLE);
        	_secondTextView.setVisibility(View.INVISIBLE);
        	_thirdTextView.setVisibility(View.INVISIBLE);
        	_fourthTextView.setVisibility(View.INVISIBLE);
        	_fifthTextView.setVisibility(View.INVISIBLE);
        	_sixTextView.setVisibility(View.INVISIBLE);
        	_sevenTextView.setVisibility(View.INVISIBLE);
        	_weektextView.setVisibility(View.GONE);
        	_dateTextView.setVisibility(View.GONE);
        }else{
        	//正常显示号码和日期
        	try{
        		_firstTextView.setVisibility(View.VISIBLE);
        		_secondTextView.setVisibility(View.VISIBLE);
        		_thirdTextView.setVisibility(View.VISIBLE);
        		_fourthTextView.setVisibility(View.VISIBLE);
        		_fifthTextView.setVisibility(View.VISIBLE);
        		_sixTextView.setVisibility(View.VISIBLE);
        		_sevenTextView.setVisibility(View.VISIBLE);
        		_dateTextView.setText(_numbers.getDateString().substring(5));
        		_weektextView.setText(_numbers.getWeekday());
        	}catch(Exception e){
        	}
        }
        
        
        return view;
	}


}
