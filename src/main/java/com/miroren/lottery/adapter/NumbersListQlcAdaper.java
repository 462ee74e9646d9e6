/*
 * Binds each Lotterynumbers item to a recycled row with eight number slots and an optional date,
 * week and serial header. getView delegates to getViewQlc, which reads colors, sizes, theme and
 * flags from NumbersListAdaper fields. Unlike the five-slot adapter, it overrides none of the
 * settings setters, so those values come from the inherited ones. One end of the list is a hidden
 * placeholder row, its neighbour is the latest draw shown red for 12 hours after the stored update
 * time, and _showdesc decides which end.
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

public class NumbersListQlcAdaper extends NumbersListAdaper {

    public NumbersListQlcAdaper(LayoutInflater pInflater,
                                List<Lotterynumbers> pList, boolean pTheme) {
        super(pInflater, pList, pTheme);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewQlc(position, convertView, parent);
    }

    /**
     * Steps run in a fixed order: line colors, background, header, boundary, numbers, sizes, theme
     * colors, then the red and placeholder overrides. Later steps therefore win on the same view.
     */
    private View getViewQlc(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // The six split lines and two outlines are colored only when the row is inflated or when
        // isReloadview() asks for a reload. A plain recycled row keeps its old line colors.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_numbers_qlc,
                    null);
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
        } else if (isReloadview()) {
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

        int _viewBgColor = Color.BLACK;
        // The normal theme alternates rows by parity, so position 0 gets color_bg2 and position 1
        // gets color_bg1; the other theme stays black. The same color later hides the placeholder
        // texts.
        if (normaltheme){
            int[] bgcolors = new int[]{color_bg2,color_bg1};
            _viewBgColor=bgcolors[position%2];
        }

        view.setBackgroundColor(_viewBgColor);

        TextView _dateTextView = (TextView) view
                .findViewById(R.id.date);
        TextView _weektextView = (TextView) view
                .findViewById(R.id.week);
        TextView _serialTextView = (TextView) view
                .findViewById(R.id.serial);

        NumberView _firstTextView = (NumberView) view
                .findViewById(R.id.first);
        NumberView _secondTextView = (NumberView) view
                .findViewById(R.id.second);
        NumberView _thirdTextView = (NumberView) view
                .findViewById(R.id.third);
        NumberView _fourthTextView = (NumberView) view
                .findViewById(R.id.fourth);

        TextView _fifthTextView = (TextView) view
                .findViewById(R.id.fifth);
        TextView _sixTextView = (TextView) view
                .findViewById(R.id.sixth);
        TextView _sevenTextView = (TextView) view
                .findViewById(R.id.seventh);
        TextView _eightTextView = (TextView) view
                .findViewById(R.id.eighth);

        Lotterynumbers _numbers = getItem(position);

        View headerlayout = view.findViewById(R.id.headerlayout);
        // Header visibility is recomputed on every bind. With SHOWSERIAL on, date and week are set
        // visible or gone again, which undoes the GONE that a recycled placeholder row left
        // behind. This layout has no sum field, and the fifth slot keeps its layout width.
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
            // The serial text comes from getSerial(), or from getExt() when SHOWGENERALSERIAL is
            // off; getExt() also drives the boundary test.
            if (SHOWGENERALSERIAL){
                _serialTextView.setText(_numbers.getSerial());
            }else{
                _serialTextView.setText(_numbers.getExt());
            }
        } else {
            headerlayout.setVisibility(View.GONE);
        }
        View _boundaryView = view.findViewById(R.id.boundary);
        // A non-numeric ext makes Integer.valueOf throw, and the catch leaves the boundary as the
        // recycled view had it. The numbers are still filled by the separate block below.
        try {
            // Draws a thick boundary of the configured height in color_splitline4 when ext is a
            // multiple of 4; for example, ext "104" gives 104 % 4 = 0. The five-slot adapter tests
            // for remainder 1 instead. Other rows hide the line for the default split color, or
            // draw it 1 px high in color_splitline.
            if ((Integer.valueOf(_numbers.getExt()) % 4) == 0) {
                _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, height));
                _boundaryView.setBackgroundColor(color_splitline4);
                _boundaryView.setVisibility(View.VISIBLE);
            } else if (color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline) {
                _boundaryView.setVisibility(View.GONE);
            } else {
                _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, 1));
                _boundaryView.setBackgroundColor(color_splitline);
                _boundaryView.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
        }

        // Every position except the placeholder is filled: the last position ascending, or 0 when
        // _showdesc is set. Missing numbers are shown empty.
        if ((!_showdesc && position < list.size() - 1)||(_showdesc&&position>0)) {
            // Slots take partAt of the numbers at indexes 0 to 7. If any call throws, that slot
            // and the ones after it keep the texts of the recycled row.
            try {
                _firstTextView.setText(partAt(_numbers.getNumbers(), 0));
                _secondTextView.setText(partAt(_numbers.getNumbers(), 1));
                _thirdTextView.setText(partAt(_numbers.getNumbers(), 2));
                _fourthTextView.setText(partAt(_numbers.getNumbers(), 3));
                _fifthTextView.setText(partAt(_numbers.getNumbers(), 4));
                _sixTextView.setText(partAt(_numbers.getNumbers(), 5));
                _sevenTextView.setText(partAt(_numbers.getNumbers(), 6));
                _eightTextView.setText(partAt(_numbers.getNumbers(), 7));
            } catch (Exception e) {
            }
        }

        // All eight slots use tailsize; headsize plays no part in this layout.
        _firstTextView.setTextSize(tailsize);
        _secondTextView.setTextSize(tailsize);
        _thirdTextView.setTextSize(tailsize);
        _fourthTextView.setTextSize(tailsize);
        _fifthTextView.setTextSize(tailsize);
        _sixTextView.setTextSize(tailsize);
        _sevenTextView.setTextSize(tailsize);
        _eightTextView.setTextSize(tailsize);

        // In the normal theme only the eighth slot gets color_numbers2. The other theme forces
        // every slot white and leaves the date, week and serial colors untouched.
        if (normaltheme) {
            _dateTextView.setTextColor(color_time);
            _weektextView.setTextColor(color_time);
            _serialTextView.setTextColor(color_serial);
            _firstTextView.setTextColor(color_numbers);
            _secondTextView.setTextColor(color_numbers);
            _thirdTextView.setTextColor(color_numbers);
            _fourthTextView.setTextColor(color_numbers);
            _fifthTextView.setTextColor(color_numbers);
            _sixTextView.setTextColor(color_numbers);
            _sevenTextView.setTextColor(color_numbers);
            _eightTextView.setTextColor(color_numbers2);
        } else {
            _firstTextView.setTextColor(Color.WHITE);
            _secondTextView.setTextColor(Color.WHITE);
            _thirdTextView.setTextColor(Color.WHITE);
            _fourthTextView.setTextColor(Color.WHITE);
            _fifthTextView.setTextColor(Color.WHITE);
            _sixTextView.setTextColor(Color.WHITE);
            _sevenTextView.setTextColor(Color.WHITE);
            _eightTextView.setTextColor(Color.WHITE);
        }

        // Latest draw is highlighted in red for 12 hours after an update
        if ((!_showdesc && (position == list.size() - 2))||(_showdesc&&position==1)) {
            SharedPreferences _Settings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
            long LastUpdateTime = _Settings.getLong(
                    "numbers_update_time_Qlc", 0);
            long nowTime = System.currentTimeMillis();
            // Counts hours since the stored "numbers_update_time_Qlc" value by integer division;
            // for example, 11 h 30 min gives 11 and highlights. A missing value defaults to 0 and
            // never highlights. The eighth slot keeps its color_numbers2 or white.
            int spaceTime = (int) ((nowTime - LastUpdateTime) / (60 * 60 * 1000));
            if (spaceTime < 12) {
                _firstTextView.setTextColor(Color.RED);
                _secondTextView.setTextColor(Color.RED);
                _thirdTextView.setTextColor(Color.RED);
                _fourthTextView.setTextColor(Color.RED);
                _fifthTextView.setTextColor(Color.RED);
                _sixTextView.setTextColor(Color.RED);
                _sevenTextView.setTextColor(Color.RED);
            }
        }

        // Placeholder row: filled with dummy values and hidden
        if ((!_showdesc && (position == list.size() - 1))||(_showdesc&&position==0)) {
            // The placeholder slots get "00" texts drawn in the row background color. They are
            // INVISIBLE, which keeps their space, while date and week are set GONE.
            _firstTextView.setText("00");
            _secondTextView.setText("00");
            _thirdTextView.setText("00");
            _fourthTextView.setText("00");
            _fifthTextView.setText("00");
            _sixTextView.setText("00");
            _sevenTextView.setText("00");
            _eightTextView.setText("00");
            _firstTextView.setTextColor(_viewBgColor);
            _secondTextView.setTextColor(_viewBgColor);
            _thirdTextView.setTextColor(_viewBgColor);
            _fourthTextView.setTextColor(_viewBgColor);
            _fifthTextView.setTextColor(_viewBgColor);
            _sixTextView.setTextColor(_viewBgColor);
            _sevenTextView.setTextColor(_viewBgColor);
            _eightTextView.setTextColor(_viewBgColor);
            _firstTextView.setVisibility(View.INVISIBLE);
            _secondTextView.setVisibility(View.INVISIBLE);
            _thirdTextView.setVisibility(View.INVISIBLE);
            _fourthTextView.setVisibility(View.INVISIBLE);
            _fifthTextView.setVisibility(View.INVISIBLE);
            _sixTextView.setVisibility(View.INVISIBLE);
            _sevenTextView.setVisibility(View.INVISIBLE);
            _eightTextView.setVisibility(View.INVISIBLE);
            _weektextView.setVisibility(View.GONE);
            _dateTextView.setVisibility(View.GONE);
        } else {
            try {
                // Visibility is restored on every real row because the recycled view may have been
                // the placeholder. The date is shown from its sixth character; if getDateString()
                // or substring throws, the week text is skipped too.
                _firstTextView.setVisibility(View.VISIBLE);
                _secondTextView.setVisibility(View.VISIBLE);
                _thirdTextView.setVisibility(View.VISIBLE);
                _fourthTextView.setVisibility(View.VISIBLE);
                _fifthTextView.setVisibility(View.VISIBLE);
                _sixTextView.setVisibility(View.VISIBLE);
                _sevenTextView.setVisibility(View.VISIBLE);
                _eightTextView.setVisibility(View.VISIBLE);
                _dateTextView.setText(_numbers.getDateString()
                        .substring(5));
                _weektextView.setText(_numbers.getWeekday());
            } catch (Exception e) {

            }
        }
        return view;
    }

}
