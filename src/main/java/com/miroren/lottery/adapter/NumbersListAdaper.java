/*
 * Holds the state shared by draw-table adapters: the row list, the theme flag, and display
 * settings read from the application's preferences when the adapter is created. It also holds
 * colors, text sizes and the sort order that maps a position to a list index. Subclasses supply
 * getView and read these protected fields while binding. The setter methods reload single settings
 * on demand, and updateColorSetting reloads the colors and raises a flag that tells subclasses to
 * repaint recycled rows.
 */
package com.miroren.lottery.adapter;

import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.core.content.ContextCompat;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

import java.util.List;

public abstract class NumbersListAdaper extends BaseAdapter {

    protected LayoutInflater inflater;

    protected List<Lotterynumbers> list;

    protected boolean normaltheme;

    // 是否显示串号，默认显示
    protected boolean SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
    // 是否显示山寨期号，默认显示
    protected boolean SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);

    // 日期和星期是否显示
    protected boolean SHOWDATE = LingLingApplication.instance().getmSettings().getBoolean("show_date", true);
    /**
     * Field initializers run before the constructor body, so these values come from settings at
     * the time the adapter is created and stay until their setters are called.
     */
    protected boolean SHOWWEEK = LingLingApplication.instance().getmSettings().getBoolean("show_week", true);

    protected float currentfactor = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);

    /**
     * When true, getItem reverses the list, so position 0 shows the list's last element.
     */
    protected boolean _showdesc = LingLingApplication.instance().getmSettings().getBoolean("show_desc", false);

    /**
     * Thickness of the boundary line drawn under every fourth serial, with 2 as the fallback.
     */
    protected int height = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);

    /**
     * These starting values are replaced in the constructor by setCurrentfactor.
     */
    protected float headsize = 30;
    protected float tailsize = 20;

    /**
     * Stays false until updateColorSetting runs, and that runs in the constructor. Nothing in
     * these files clears it.
     */
    private boolean reloadview = false;

    /** The number at index, or "" for a draw that has fewer numbers than the row shows. */
    protected static String partAt(String[] parts, int index) {
        return index < parts.length ? parts[index] : "";
    }

    // 颜色
    protected int color_bg1;
    protected int color_bg2;
    protected int color_numbers;
    protected int color_numbers2;
    protected int color_serial;
    protected int color_time;
    protected int color_splitline;
    protected int color_splitline4;
    protected int color_outline;

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    /**
     * The list must not be null, since getCount and getItem use it directly. setCurrentfactor is a
     * virtual call, so a subclass override runs here before the subclass's own constructor body.
     */
    public NumbersListAdaper(LayoutInflater inflater, List<Lotterynumbers> list, boolean pTheme) {
        this.inflater = inflater;
        this.list = list;
        normaltheme = pTheme;
        setCurrentfactor();
        updateColorSetting();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Lotterynumbers getItem(int position) {
        // With 5 items and descending order, position 0 maps to index 4 and position 4 to index 0.
        if (_showdesc) {
            return list.get(list.size() - 1 - position);
        } else {
            return list.get(position);
        }

    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public void setSHOWSERIAL() {
        SHOWSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_serial", true);
    }

    public void setSHOWGENERALSERIAL() {
        SHOWGENERALSERIAL = LingLingApplication.instance().getmSettings().getBoolean("show_general_serial", true);
    }

    public void setHeight() {
        height = LingLingApplication.instance().getmSettings().getInt("splitlineheight", 2);
    }

    /**
     * dis is 0 at factor 0.5 and 1 at factor 1.0. headsize moves from 32 down to 24 and tailsize
     * from 13 up to 24 along a straight line.
     */
    public void setCurrentfactor() {

        currentfactor = LingLingApplication.instance().getmSettings().getFloat("jiangbiaosetting_numbersize", 0.8f);

        float dis = (currentfactor - 0.5f) / 0.5f;
        headsize = (32 - 8 * dis);
        tailsize = (13 + 11 * dis);

    }

    public void setJbDesc() {
        _showdesc = PreferenceManager.getDefaultSharedPreferences(LingLingApplication.instance()).getBoolean("show_desc", false);
    }

    public void setShowdesc() {
        _showdesc = LingLingApplication.instance().getmSettings().getBoolean("show_desc", false);
    }


    public boolean isSHOWDATE() {
        return SHOWDATE;
    }

    public void setSHOWDATE() {
        this.SHOWDATE = LingLingApplication.instance().getmSettings().getBoolean("show_date", true);
    }

    public boolean isSHOWWEEK() {
        return SHOWWEEK;
    }

    public void setSHOWWEEK() {
        this.SHOWWEEK = LingLingApplication.instance().getmSettings().getBoolean("show_week", true);
    }

    public boolean isReloadview() {
        return reloadview;
    }

    public void setReloadview(boolean reloadview) {
        this.reloadview = reloadview;
    }

    /**
     * Each color falls back to a constant or to white or black when its preference is missing.
     */
    public void updateColorSetting() {
        color_bg1 = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
        color_bg2 = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_bg2", Color.WHITE);

        color_numbers = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Numbers", Color.BLACK);
        color_serial = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
        color_time = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_time", LotterySettingConstant.Jb_Setting_Color_default_time);
        color_splitline = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
        color_splitline4 = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
        color_outline = LingLingApplication.instance().getmSettings().getInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);

        // Taken from the app's color resources, not from preferences.
        color_numbers2 = ContextCompat.getColor(LingLingApplication.instance(), R.color.royalblue);

        // Recycled rows are otherwise repainted only with their row colors, so this flag is what
        // makes them pick up new line colors.
        setReloadview(true);
    }

}
