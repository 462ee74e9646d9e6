/*
 * Binds each Lotterynumbers item to a recycled row with five number slots, a sum field and an
 * optional date, week and serial header. getView delegates to getViewPlw, which reads display
 * state from NumbersListAdaper fields: colors, sizes, theme and flags. The overridden setters
 * refill those fields from settings, and rows pick up the new values only when they are bound
 * again. One end of the list is a hidden placeholder row, and its neighbour is the latest draw,
 * shown red for 12 hours after the stored update time; _showdesc decides which end.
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

public class NumbersListPlwAdaper extends NumbersListAdaper {

    public NumbersListPlwAdaper(LayoutInflater pInflater,
                                List<Lotterynumbers> pList, boolean pTheme) {
        super(pInflater, pList, pTheme);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getViewPlw(position, convertView, parent);
    }

    /**
     * Builds one row in a fixed order: line colors, background, header, boundary and numbers,
     * sizes, theme colors, then the red and placeholder overrides. Later steps therefore win over
     * earlier ones on the same view.
     */
    private View getViewPlw(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        // Line colors are set only when a row is inflated or when isReloadview() reports a reload.
        // A plain recycled row keeps the colors it was given before.
        if (view == null) {
            view = inflater.inflate(R.layout.listview_numbers_plw,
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
        }

        int _viewBgColor = Color.BLACK;
        // Only the normal theme alternates rows: even positions take color_bg2 and odd ones
        // color_bg1, so position 3 gives 3 % 2 = 1 and color_bg1. The other theme stays black.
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
        TextView _sum4TextView = (TextView) view
                .findViewById(R.id.sum4);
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


        Lotterynumbers _numbers = getItem(position);

        View headerlayout = view.findViewById(R.id.headerlayout);
        // When SHOWSERIAL is off, the whole header is gone. When it is on, date and week
        // visibility is set again on every bind, which also restores them on a recycled row last
        // used as the placeholder (which sets both GONE).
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
            // The fifth slot gets zero width with currentfactor as its layout weight, so its share
            // of the row follows the number size setting.
            _fifthTextView.setLayoutParams(new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, currentfactor));
            // SHOWGENERALSERIAL takes the serial from getSerial(); otherwise it comes from
            // getExt(), the same value used for the boundary test below.
            if (SHOWGENERALSERIAL) {
                _serialTextView.setText(_numbers.getSerial());
            } else {
                _serialTextView.setText(_numbers.getExt());
            }
        } else {
            headerlayout.setVisibility(View.GONE);
        }

        View _boundaryView = view.findViewById(R.id.boundary);
        // If ext is not an integer, Integer.valueOf throws before any slot is set, so everything
        // in this try is skipped, including the numbers. A recycled row then keeps its previous
        // texts.
        try {
            // Draws a thick boundary of the configured height in color_splitline4 when ext modulo
            // 4 is 1; for example, ext "105" gives 105 % 4 = 1. Otherwise the line is hidden when
            // the split color is the default, or drawn 1 px high in color_splitline.
            if ((Integer.valueOf(_numbers.getExt()) % 4) == 1) {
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
            // Numbers are filled for every row except the placeholder: the last position in
            // ascending order, or position 0 when _showdesc is set.
            if ((!_showdesc && position < list.size() - 1)
                    || (_showdesc && position > 0)) {
                // A one-character sum is padded with a leading zero, so ext2 "7" shows as "07",
                // and an empty ext2 shows "0".
                if (_numbers.getExt2().length() < 2) {
                    _sum4TextView.setText(("0" + _numbers.getExt2()));
                } else {
                    _sum4TextView.setText(_numbers.getExt2());
                }
                _firstTextView.setText(partAt(_numbers.getNumbers(), 0));
                _secondTextView.setText(partAt(_numbers.getNumbers(), 1));
                _thirdTextView.setText(partAt(_numbers.getNumbers(), 2));
                _fourthTextView.setText(partAt(_numbers.getNumbers(), 3));
                _fifthTextView.setText(partAt(_numbers.getNumbers(), 4));
            }
        } catch (Exception e) {
        }

        // The four leading slots use headsize and the fifth uses tailsize, both derived in
        // setCurrentfactor.
        _firstTextView.setTextSize(headsize);
        _secondTextView.setTextSize(headsize);
        _thirdTextView.setTextSize(headsize);
        _fourthTextView.setTextSize(headsize);
        _fifthTextView.setTextSize(tailsize);

        // In the other theme only the numbers and the sum are forced white; date, week and serial
        // keep whatever color they already had.
        if (normaltheme) {
            _dateTextView.setTextColor(color_time);
            _weektextView.setTextColor(color_time);
            _serialTextView.setTextColor(color_serial);
            _sum4TextView.setTextColor(color_numbers);
            _firstTextView.setTextColor(color_numbers);
            _secondTextView.setTextColor(color_numbers);
            _thirdTextView.setTextColor(color_numbers);
            _fourthTextView.setTextColor(color_numbers);
            _fifthTextView.setTextColor(color_numbers);
        } else {
            _sum4TextView.setTextColor(Color.WHITE);
            _firstTextView.setTextColor(Color.WHITE);
            _secondTextView.setTextColor(Color.WHITE);
            _thirdTextView.setTextColor(Color.WHITE);
            _fourthTextView.setTextColor(Color.WHITE);
            _fifthTextView.setTextColor(Color.WHITE);
        }

        // Latest draw is highlighted in red for 12 hours after an update
        if ((!_showdesc && (position == list.size() - 2)) || (_showdesc&&position==1)) {
            SharedPreferences _Settings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
            long LastUpdateTime = _Settings.getLong(
                    "numbers_update_time_plw", 0);
            long nowTime = System.currentTimeMillis();
            // Counts whole hours since the stored time by integer division: an update 5 h 59 min
            // ago gives 5 and turns the row red. With no stored time the default 0 gives a very
            // large count, so nothing is highlighted. The fifth slot and the sum never turn red.
            int spaceTime = (int) ((nowTime - LastUpdateTime) / (60 * 60 * 1000));
            if (spaceTime < 12) {
                _firstTextView.setTextColor(Color.RED);
                _secondTextView.setTextColor(Color.RED);
                _thirdTextView.setTextColor(Color.RED);
                _fourthTextView.setTextColor(Color.RED);
            }
        }

        // Placeholder row: filled with dummy values and hidden
        if ((!_showdesc && (position == list.size() - 1))||(_showdesc&&position==0)) {
            // The placeholder still gets texts, drawn in the row background color. Its slots are
            // INVISIBLE, which unlike GONE keeps their space in the layout. The sum field is
            // hidden only by its color.
            _sum4TextView.setText("10");
            _firstTextView.setText("0");
            _secondTextView.setText("0");
            _thirdTextView.setText("0");
            _fourthTextView.setText("0");
            _fifthTextView.setText("0");
            _sum4TextView.setTextColor(_viewBgColor);
            _firstTextView.setTextColor(_viewBgColor);
            _secondTextView.setTextColor(_viewBgColor);
            _thirdTextView.setTextColor(_viewBgColor);
            _fourthTextView.setTextColor(_viewBgColor);
            _fifthTextView.setTextColor(_viewBgColor);
            _firstTextView.setVisibility(View.INVISIBLE);
            _secondTextView.setVisibility(View.INVISIBLE);
            _thirdTextView.setVisibility(View.INVISIBLE);
            _fourthTextView.setVisibility(View.INVISIBLE);
            _fifthTextView.setVisibility(View.INVISIBLE);
            _weektextView.setVisibility(View.GONE);
            _dateTextView.setVisibility(View.GONE);
        } else {
            try {
                // Slots are made visible again on every real row because a recycled view may have
                // been the placeholder. The date is shown from its sixth character on; if that
                // throws, the week text is not set either.
                _firstTextView.setVisibility(View.VISIBLE);
                _secondTextView.setVisibility(View.VISIBLE);
                _thirdTextView.setVisibility(View.VISIBLE);
                _fourthTextView.setVisibility(View.VISIBLE);
                _fifthTextView.setVisibility(View.VISIBLE);
                _dateTextView.setText(_numbers.getDateString()
                        .substring(5));
                _weektextView.setText(_numbers.getWeekday());
            } catch (Exception e) {

            }
        }

        return view;
    }

    @Override
    public void setSHOWSERIAL() {
        // Reads "show_serial" (default true) from the application settings; getViewPlw uses it to
        // show or hide the header.
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean(
                "show_serial", true);
    }

    @Override
    public void setSHOWGENERALSERIAL() {
        // The default of true means the general serial is shown unless the setting turns it off.
        SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings()
                .getBoolean("show_general_serial", true);
    }

    @Override
    public void setHeight() {
        // Sets the pixel height of the thick boundary line, default 2.
        height = LingLingApplication.instance().getmSettings().getInt(
                "splitlineheight", 2);

    }

    @Override
    public void setCurrentfactor() {
        // Maps the size factor onto text sizes, with dis at 0 for factor 0.5 and at 1 for factor
        // 1.0. With the default 0.8, dis = 0.6, headsize = 32 - 4.8 = 27.2 and tailsize = 13 + 6.6
        // = 19.6. As the factor rises, headsize shrinks while tailsize grows.
        currentfactor = LingLingApplication.instance().getmSettings()
                .getFloat("jiangbiaosetting_numbersize", 0.8f);

        float dis = (currentfactor - 0.5f) / 0.5f;
        headsize = 32 - 8 * dis;
        tailsize = 13 + 11 * dis;
    }

    @Override
    public void setJbDesc() {
        // Sets the same _showdesc flag as setShowdesc but reads "show_desc" from the default
        // SharedPreferences instead of getmSettings(). Whichever of the two runs last decides the
        // row order.
        _showdesc = PreferenceManager.getDefaultSharedPreferences(
                LingLingApplication.instance()).getBoolean("show_desc",
                false);
    }

    @Override
    public void setShowdesc() {
        // Reads "show_desc" (default false) from getmSettings(); true makes position 0 the
        // placeholder and position 1 the latest draw.
        _showdesc = LingLingApplication.instance().getmSettings().getBoolean(
                "show_desc", false);
    }


}
