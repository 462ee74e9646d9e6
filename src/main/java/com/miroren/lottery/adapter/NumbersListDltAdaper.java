/*
 * Renders one row of a list of draw results. getView passes each row to getViewDlt, which inflates
 * a new row view or reuses one, colours its frame lines and fills the header (serial, date, week)
 * and seven number cells from the item at that position. It also draws a separator whose thickness
 * depends on the integer in ext. The flag _showdesc decides which end of the list holds a
 * placeholder row: its numbers are hidden, but it keeps its height. The row next to the
 * placeholder turns red while the stored update time for this lottery is under twelve hours old.
 * Later setTextColor calls replace earlier ones, so the theme, red and placeholder steps must keep
 * their order.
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

/**
 * 大乐透适配器
 */
public class NumbersListDltAdaper extends NumbersListAdaper {

    /**
     * All the state this row builder reads (inflater, list, colours, flags) comes from the
     * superclass; this subclass only supplies the row layout and how it is filled.
     */
    public NumbersListDltAdaper(LayoutInflater inflater,
            List<Lotterynumbers> list, boolean pTheme) {
        super(inflater, list, pTheme);
    }

    /**
     * Every row goes through getViewDlt, so both new and recycled views follow the same filling
     * rules.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewDlt(position, convertView, parent);
    }

    /**
     * 视图生成和内容填充
     */
    private View getViewDlt(int position, View convertView, ViewGroup parent) {
        View view = null;
        // A null convertView means a new row: inflate the layout and paint its two outlines and
        // five split lines. A recycled row already has these colours and is repainted only when
        // isReloadview() is true, so a colour change also reaches rows that were built before it.
        if (convertView == null) {
            view = inflater.inflate(R.layout.listview_numbers_dlt, null);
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
        } else {
            view = convertView;
            if (this.isReloadview()) {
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
            }
        }
        // Rows alternate background colours: with normaltheme, even positions take color_bg2 and
        // odd ones color_bg1 (position 3 → 3 % 2 = 1 → color_bg1); otherwise the row is black. The
        // value is kept because the placeholder row later paints its text in it.
        int _viewBgColor = Color.BLACK;
        if (normaltheme) {
            int[] colors = {color_bg2, color_bg1};
            _viewBgColor = colors[position % 2];
        }
        view.setBackgroundColor(_viewBgColor);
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
        View headerlayout = view.findViewById(R.id.headerlayout);
        // Date and week visibility are reset on every call because a recycled placeholder row had
        // both set to GONE. The header shows the serial when SHOWGENERALSERIAL is set, and ext
        // otherwise.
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
        View _boundaryView = view.findViewById(R.id.boundary);
        // Separator under the row: ext is parsed as an integer. A multiple of four gets a bar
        // `height` tall in color_splitline4 (ext 12 → 12 % 4 = 0 → bar). Any other value gets a
        // 1-pixel line in color_splitline, or no line when that colour equals the default
        // split-line colour. If ext is not an integer, the exception is swallowed and the boundary
        // keeps its last state, which on a recycled row is the previous row's.
        try{
            int _serialInt = Integer.valueOf(_numbers.getExt());
            if (_serialInt % 4 == 0) {
                _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT, height));
                _boundaryView.setBackgroundColor(color_splitline4);
                _boundaryView.setVisibility(View.VISIBLE);
            } else {
                if (color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline) {
                    _boundaryView.setVisibility(View.GONE);
                } else {
                    _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 1));
                    _boundaryView.setBackgroundColor(color_splitline);
                    _boundaryView.setVisibility(View.VISIBLE);
                }
            }
        }catch (Exception e){
        }
        // This applies to real rows only; the placeholder gets its text below. If there are fewer
        // than seven numbers, the missing ones are shown empty.
        if ((!_showdesc && position < list.size() - 1)
                || (_showdesc && position > 0)) { 
            // Cells 0–4 are NumberView and cells 5–6 plain TextView; each gets partAt of
            // getNumbers() at its own index. An exception stops the block, and the cells not yet
            // filled keep the text a recycled view last showed.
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
        }
        // Size and colours are applied to every row, the placeholder included; the steps that
        // follow may override these colours.
        _firstTextView.setTextSize(tailsize);
        _secondTextView.setTextSize(tailsize);
        _thirdTextView.setTextSize(tailsize);
        _fourthTextView.setTextSize(tailsize);
        _fifthTextView.setTextSize(tailsize);
        _sixTextView.setTextSize(tailsize);
        _sevenTextView.setTextSize(tailsize);
        // The first five cells take color_numbers and the last two color_numbers2. In the other
        // theme all seven are white and the header text colours are left unchanged.
        if (normaltheme) {
            _dateTextView.setTextColor(color_time);
            _weektextView.setTextColor(color_time);
            _serialTextView.setTextColor(color_serial);
            _firstTextView.setTextColor(color_numbers);
            _secondTextView.setTextColor(color_numbers);
            _thirdTextView.setTextColor(color_numbers);
            _fourthTextView.setTextColor(color_numbers);
            _fifthTextView.setTextColor(color_numbers);

            _sixTextView.setTextColor(color_numbers2);
            _sevenTextView.setTextColor(color_numbers2);
        } else {
            _firstTextView.setTextColor(Color.WHITE);
            _secondTextView.setTextColor(Color.WHITE);
            _thirdTextView.setTextColor(Color.WHITE);
            _fourthTextView.setTextColor(Color.WHITE);
            _fifthTextView.setTextColor(Color.WHITE);
            _sixTextView.setTextColor(Color.WHITE);
            _sevenTextView.setTextColor(Color.WHITE);
        }

        // Targets the row next to the placeholder: second to last when ascending, index 1 when
        // descending. The age is counted in whole hours by integer division, so 11 h 59 min → 11 →
        // red. With no stored time the default 0 makes the age span the whole epoch, so the row
        // stays uncoloured. Only the first five cells turn red.
        if ((!_showdesc && position == list.size() - 2)
                || (_showdesc && position == 1)) {// 判断是否数据刚开盘未出
            SharedPreferences _Settings = PreferenceManager
                    .getDefaultSharedPreferences(LingLingApplication.instance());
            long time = _Settings.getLong("numbers_update_time_dlt",0);
            int hour = (int) ((System.currentTimeMillis() - time) / (1000 * 60 * 60));
            if(hour<12){
                _firstTextView.setTextColor(Color.RED);
                _secondTextView.setTextColor(Color.RED);
                _thirdTextView.setTextColor(Color.RED);
                _fourthTextView.setTextColor(Color.RED);
                _fifthTextView.setTextColor(Color.RED);
            }
        }
        // Placeholder row: the cells get "00" in the row's background colour and are made
        // INVISIBLE, which keeps their space so the row is as tall as a real one. Date and week
        // are removed with GONE.
        if ((!_showdesc && position == list.size() - 1)
                || (_showdesc && position == 0)) {// 占位行：隐藏号码和日期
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
            _sevenTextView.setTextColor(_viewBgColor);
            _firstTextView.setVisibility(View.INVISIBLE);
            _secondTextView.setVisibility(View.INVISIBLE);
            _thirdTextView.setVisibility(View.INVISIBLE);
            _fourthTextView.setVisibility(View.INVISIBLE);
            _fifthTextView.setVisibility(View.INVISIBLE);
            _sixTextView.setVisibility(View.INVISIBLE);
            _sevenTextView.setVisibility(View.INVISIBLE);
            _weektextView.setVisibility(View.GONE);
            _dateTextView.setVisibility(View.GONE);
        } else {
            // Real rows set all seven cells back to VISIBLE, because a recycled view may have been
            // a placeholder. substring(5) drops the first five characters of the date string, so a
            // "yyyy-MM-dd" value shows "MM-dd". A shorter string throws; the exception is
            // swallowed after the cells are already visible, and the date and week text stay
            // unchanged.
            try {
                _firstTextView.setVisibility(View.VISIBLE);
                _secondTextView.setVisibility(View.VISIBLE);
                _thirdTextView.setVisibility(View.VISIBLE);
                _fourthTextView.setVisibility(View.VISIBLE);
                _fifthTextView.setVisibility(View.VISIBLE);
                _sixTextView.setVisibility(View.VISIBLE);
                _sevenTextView.setVisibility(View.VISIBLE);
                _dateTextView.setText(_numbers.getDateString().substring(5));
                _weektextView.setText(_numbers.getWeekday());
            } catch (Exception e) {
            }
        }
        return view;
    }


}
