/*
 * Renders each draw of the 3D lottery as a row in the draw table, built on the settings, colors
 * and ordering kept by NumbersListAdaper. For every bind it applies line colors, the alternating
 * background, the optional date, week and serial header, and a boundary line under every fourth
 * serial. It then fills in three number cells and a sum. The latest real draw is shown in red if
 * it was updated within twelve hours. The list's last element is always an empty placeholder row,
 * whichever way the table is sorted.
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

public class NumbersList3DAdaper extends NumbersListAdaper {
  public NumbersList3DAdaper(LayoutInflater inflater,
                             List<Lotterynumbers> list, boolean pTheme) {
    super(inflater, list, pTheme);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    View view = null;
    view = getViewPlw(position, convertView, parent);
    return view;
  }


  /**
   * Uses the listview_numbers_plw layout. Line colors are painted when the row is first inflated,
   * and painted again on a recycled row only while the reload flag is set.
   */
  private View getViewPlw(int position, View convertView, ViewGroup parent) {
    View view = null;
    if (convertView == null) {
      view = inflater.inflate(R.layout.listview_numbers_plw, null);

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
    } else {
      view = convertView;
      // The reload flag is set by updateColorSetting, so recycled rows pick up new line colors
      // after the color settings change.
      if (isReloadview()) {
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
    }

    // In the normal theme, even positions use color_bg2 and odd ones color_bg1. Position 3 gives 3
    // % 2 = 1, so color_bg1. The other theme uses black throughout.
    int _viewBgColor = color_bg2;
    if (normaltheme) {
      _viewBgColor = color_bg2;
      int[] contents = {color_bg2, color_bg1};
      _viewBgColor = contents[(position % 2)];

    } else {
      _viewBgColor = Color.BLACK;
    }
    view.setBackgroundColor(_viewBgColor);

    TextView _dateTextView = (TextView) view.findViewById(R.id.date);
    TextView _weektextView = (TextView) view.findViewById(R.id.week);
    TextView _serialTextView = (TextView) view.findViewById(R.id.serial);
    TextView _sum4TextView = (TextView) view.findViewById(R.id.sum4);
    NumberView _firstTextView = (NumberView) view.findViewById(R.id.first);
    NumberView _secondTextView = (NumberView) view.findViewById(R.id.second);
    NumberView _thirdTextView = (NumberView) view.findViewById(R.id.third);
    NumberView _fourthTextView = (NumberView) view.findViewById(R.id.fourth);
    TextView _fifthTextView = (TextView) view.findViewById(R.id.fifth);

    Lotterynumbers _numbers = getItem(position);

    View headerlayout = view.findViewById(R.id.headerlayout);
    // When the header is hidden, the date, week and serial settings below are skipped for that
    // row.
    if (SHOWSERIAL) {

      headerlayout.setVisibility(View.VISIBLE);
      // 是否显示设置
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
      // The fifth cell's layout weight follows the number-size factor, for example 0.8 by default.
      _fifthTextView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, currentfactor));

      if (SHOWGENERALSERIAL) {// 默认显示本期期号
        _serialTextView.setText(_numbers.getSerial());
      } else {
        _serialTextView.setText(_numbers.getExt());// 根据用户设置显示串号
      }
    } else {
      headerlayout.setVisibility(View.GONE);
    }

    // 3D特殊处理间隔线
    View _boundaryView = view.findViewById(R.id.boundary);
    // getExt() is parsed as an integer. A non-numeric value throws, the exception is swallowed,
    // and the boundary view keeps whatever state it had from an earlier bind.
    try {
      // A serial whose extension gives remainder 1 mod 4 gets the thick line, using the configured
      // height and color_splitline4. For example "5" gives 5 % 4 = 1. Others get a 1-pixel line,
      // or none when the split line color is the default.
      if (Integer.valueOf(_numbers.getExt()) % 4 == 1) {
        _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
        _boundaryView.setBackgroundColor(color_splitline4);
        _boundaryView.setVisibility(View.VISIBLE);
      } else {
        // 非间隔线,默认颜色的间隔线就不显示了
        if (color_splitline == LotterySettingConstant.Jb_Setting_Color_default_splitline) {
          _boundaryView.setVisibility(View.GONE);
        } else {
          _boundaryView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
          _boundaryView.setBackgroundColor(color_splitline);
          _boundaryView.setVisibility(View.VISIBLE);
        }
      }
    } catch (Exception e2) {

    }

    // 数字处理
    if ((!_showdesc && position < list.size() - 1) || (_showdesc && position > 0)) {
      // This runs for every row except the placeholder. The sum is padded to two characters, so
      // "7" shows as "07", and only number parts 0 to 2 are shown.
      if (_numbers.getExt2().length() < 2) {
        _sum4TextView.setText("0" + _numbers.getExt2());// 和值补足两位
      } else {
        _sum4TextView.setText(_numbers.getExt2());
      }

      _firstTextView.setText(_numbers.getNumbers()[0]);
      _secondTextView.setText(_numbers.getNumbers()[1]);
      _thirdTextView.setText(_numbers.getNumbers()[2]);
    }

    // headsize is derived in setCurrentfactor from the number-size setting.
    _firstTextView.setTextSize(headsize);
    _secondTextView.setTextSize(headsize);
    _thirdTextView.setTextSize(headsize);

    if (normaltheme) {
      _dateTextView.setTextColor(color_time);
      _weektextView.setTextColor(color_time);
      _serialTextView.setTextColor(color_serial);
      _sum4TextView.setTextColor(color_numbers);
      _firstTextView.setTextColor(color_numbers);
      _secondTextView.setTextColor(color_numbers);
      _thirdTextView.setTextColor(color_numbers);
    } else {
      _sum4TextView.setTextColor(Color.WHITE);
      _firstTextView.setTextColor(Color.WHITE);
      _secondTextView.setTextColor(Color.WHITE);
      _thirdTextView.setTextColor(Color.WHITE);
    }

    // 最新一期在12小时内更新时标红
    if ((!_showdesc && position == list.size() - 2) || (_showdesc && position == 1)) {

      // This condition picks the list's second-to-last element in either order, because getItem
      // reverses positions. A missing timestamp falls back to 0, which gives a very large
      // interval, so the row is not turned red.
      SharedPreferences _Settings = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance());
      long time = _Settings.getLong("numbers_update_time_3D", 0);

      long nowtime = System.currentTimeMillis();
      // Elapsed whole hours, truncated. 11 hours 59 minutes gives 11, which is under 12, so the
      // row turns red.
      int intervertime = (int) ((nowtime - time) / (1000 * 60 * 60));

      if (intervertime < 12) {
        _firstTextView.setTextColor(Color.RED);
        _secondTextView.setTextColor(Color.RED);
        _thirdTextView.setTextColor(Color.RED);
      }
    }

    // In either order this is the list's last element. Its cells get filler text in the background
    // color and are made INVISIBLE, so they keep their space but show nothing.
    if ((!_showdesc && position == list.size() - 1) || (_showdesc && position == 0)) {
      _sum4TextView.setText("10");
      _firstTextView.setText("0");
      _secondTextView.setText("0");
      _thirdTextView.setText("0");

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
      // Visibility is restored here because a recycled view may have been the placeholder row
      // before.
      try {

        _firstTextView.setVisibility(View.VISIBLE);
        _secondTextView.setVisibility(View.VISIBLE);
        _thirdTextView.setVisibility(View.VISIBLE);
        _fourthTextView.setVisibility(View.VISIBLE);
        _fifthTextView.setVisibility(View.VISIBLE);

        // substring(5) drops the first five characters, so a "yyyy-MM-dd" string shows as "MM-dd".
        // If it throws, the week text is left unchanged as well.
        _dateTextView.setText(_numbers.getDateString().substring(5));
        _weektextView.setText(_numbers.getWeekday());
      } catch (Exception e) {

      }
    }

    return view;
  }

  @Override
  public void setSHOWSERIAL() {
    SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
  }

  @Override
  public void setSHOWGENERALSERIAL() {
    SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
  }

  @Override
  public void setHeight() {
    height = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
  }

  @Override
  public void setCurrentfactor() {

    // Maps the size factor onto text sizes. 0.5 gives head 32 and tail 13, 1.0 gives 24 and 24,
    // and the default 0.8 gives dis 0.6, so head 27.2 and tail 19.6.
    currentfactor = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);

    float dis = (currentfactor - 0.5f) / 0.5f;
    headsize = (32 - 8 * dis);
    tailsize = (13 + 11 * dis);

  }

  /**
   * Reads "show_desc" from the default shared preferences, while setShowdesc reads the same key
   * through getmSettings().
   */
  @Override
  public void setJbDesc() {
    _showdesc = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("show_desc", false);
  }

  @Override
  public void setShowdesc() {
    _showdesc = LingLingApplication.instance().getmSettings().getBoolean("show_desc", false);
  }

}
