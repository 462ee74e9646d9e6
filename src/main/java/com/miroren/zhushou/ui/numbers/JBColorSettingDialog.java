/*
 * Runs a full-screen dialog for choosing the eight colors of a numbers list: two backgrounds,
 * numbers, serial, time, two split lines and an outline. A preview list, built from records read
 * from the database, redraws on every change. Each element has a row of swatches loaded from
 * SharedPreferences, a picker button that recolors the checked swatch, and a reset label. Five
 * skin labels set all eight colors at once. The adapter holds the current choices. Nothing is
 * saved until confirm writes the adapter colors and every swatch, or the default row writes fixed
 * defaults; either path then notifies the listener.
 */
package com.miroren.zhushou.ui.numbers;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privanix.paintpad.view.ColorPickerDialog;
import com.privanix.paintpad.view.ColorView;
import com.miroren.lottery.adapter.NumbersListQxcDemoAdaper;
import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.constant.LotterySettingConstant;
import com.miroren.lottery.database.LotteryNumbersDbOperater;
import com.miroren.zhushou.ui.LingLingApplication;
import com.umeng.comm.common.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The dialog is its own click listener, so every clickable row, button and label wired in
 * prepareView and the init methods arrives at the single onClick dispatcher and is told apart by
 * view id.
 */
public class JBColorSettingDialog extends Dialog implements android.view.View.OnClickListener {
    /**
     * Receives onConfirm after confirm or reset-all has committed preferences; both paths call it
     * without a null check, so the listener passed to the constructor must be non-null for them.
     */
    JBColorSettingListener mListener;
    /**
     * Used to inflate the preview adapter, create every ColorView swatch, open the picker dialogs
     * and read the display width in onCreate.
     */
    Context mContext;

    /**
     * Default ARGB values for the eight first-background swatches, used when a preference key is
     * absent and written back by onResetAll; the first has alpha 240 and the rest alpha 200. The
     * second-background row reuses these same eight values as its defaults.
     */
    public static final int COLOR1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLOR2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLOR3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLOR4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLOR5 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static final int COLOR6 = Color.argb(200, 0x5B, 0xCA, 0xFF);
    public static final int COLOR7 = Color.argb(200, 0x00, 0x7A, 0xFF);
    public static final int COLOR8 = Color.argb(200, 0x8E, 0x44, 0xFC);
    /**
     * Unlike the COLOR constants these are mutable statics: skinSelection overwrites them for
     * presets 1 to 4, and the new values persist for the whole process, across dialog instances.
     * Preset 5 leaves them untouched, so it pushes whatever the last preset, or these initial
     * values, left behind.
     */
    public static int SKINCOLOR1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static int SKINCOLOR2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static int SKINCOLOR3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static int SKINCOLOR4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static int SKINCOLOR5 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static int SKINCOLOR6 = Color.argb(200, 0x5B, 0xCA, 0xFF);
    public static int SKINCOLOR7 = Color.argb(200, 0x00, 0x7A, 0xFF);
    public static int SKINCOLOR8 = Color.argb(200, 0x8E, 0x44, 0xFC);
    /**
     * Each five-swatch row has its own default group, and every group repeats the first five COLOR
     * values; they serve as fallbacks when reading preferences and as the values onResetAll
     * stores.
     */
    public static final int COLORNUM1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLORNUM2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLORNUM3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLORNUM4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLORNUM5 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static final int COLORSERIAL1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLORSERIAL2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLORSERIAL3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLORSERIAL4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLORSERIAL5 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static final int COLORTIME1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLORTIME2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLORTIME3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLORTIME4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLORTIME5 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static final int COLORSplitline1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLORSplitline2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLORSplitline3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLORSplitline4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLORSplitline5 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static final int COLORSplitline41 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLORSplitline42 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLORSplitline43 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLORSplitline44 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLORSplitline45 = Color.argb(200, 0x26, 0xE4, 0xCC);
    public static final int COLOROutline1 = Color.argb(240, 0xe6, 0x00, 0x00);
    public static final int COLOROutline2 = Color.argb(200, 0xff, 0x3b, 0x30);
    public static final int COLOROutline3 = Color.argb(200, 0xFF, 0x95, 0x00);
    public static final int COLOROutline4 = Color.argb(200, 0x3A, 0xD5, 0x31);
    public static final int COLOROutline5 = Color.argb(200, 0x26, 0xE4, 0xCC);


    /**
     * One swatch per stored preference key, created in the init methods and read again in
     * onConfirm; onConfirm therefore relies on initColorViews having completed.
     */
    private ColorView colorView1 = null;
    private ColorView colorView2 = null;
    private ColorView colorView3 = null;
    private ColorView colorView4 = null;
    private ColorView colorView5 = null;
    private ColorView colorView6 = null;
    private ColorView colorView7 = null;
    private ColorView colorView8 = null;
    private ColorView colorView21 = null;
    private ColorView colorView22 = null;
    private ColorView colorView23 = null;
    private ColorView colorView24 = null;
    private ColorView colorView25 = null;
    private ColorView colorView26 = null;
    private ColorView colorView27 = null;
    private ColorView colorView28 = null;
    private ColorView colorViewNum1 = null;
    private ColorView colorViewNum2 = null;
    private ColorView colorViewNum3 = null;
    private ColorView colorViewNum4 = null;
    private ColorView colorViewNum5 = null;
    private ColorView colorViewSerial1 = null;
    private ColorView colorViewSerial2 = null;
    private ColorView colorViewSerial3 = null;
    private ColorView colorViewSerial4 = null;
    private ColorView colorViewSerial5 = null;
    private ColorView colorViewTime1 = null;
    private ColorView colorViewTime2 = null;
    private ColorView colorViewTime3 = null;
    private ColorView colorViewTime4 = null;
    private ColorView colorViewTime5 = null;
    private ColorView colorViewSplitline1 = null;
    private ColorView colorViewSplitline2 = null;
    private ColorView colorViewSplitline3 = null;
    private ColorView colorViewSplitline4 = null;
    private ColorView colorViewSplitline5 = null;
    private ColorView colorViewSplitline41 = null;
    private ColorView colorViewSplitline42 = null;
    private ColorView colorViewSplitline43 = null;
    private ColorView colorViewSplitline44 = null;
    private ColorView colorViewSplitline45 = null;
    private ColorView colorViewOutline1 = null;
    private ColorView colorViewOutline2 = null;
    private ColorView colorViewOutline3 = null;
    private ColorView colorViewOutline4 = null;
    private ColorView colorViewOutline5 = null;

    /**
     * Each list collects one row's swatches so that row's RadioGroup listener and picker callback
     * scan only that row; the list order is also the order in which the swatches are added to the
     * group.
     */
    private List<ColorView> mBg1ColorViewList = null;
    private List<ColorView> mBg2ColorViewList = null;
    private List<ColorView> mNumColorViewList = null;
    private List<ColorView> mSerialColorViewList = null;
    private List<ColorView> mTimeColorViewList = null;
    private List<ColorView> mSplitlineColorViewList = null;
    private List<ColorView> mSplitline4ColorViewList = null;
    private List<ColorView> mOutlineColorViewList = null;

    /**
     * Display width in pixels, captured in onCreate; every swatch size is derived from it.
     */
    private int screen_w;

    /**
     * Only stores the context and listener. Views, data and the adapter are built in onCreate, so
     * no other member is usable until the dialog has been created.
     */
    public JBColorSettingDialog(Context context, JBColorSettingListener listener) {
        super(context, R.style.umeng_comm_dialog_fullscreen);
        mContext = context;
        mListener = listener;
    }


    /**
     * Records shown in the preview list; preparedata fills it and prepareView hands it to the
     * adapter.
     */
    List<Lotterynumbers> mList;

    ListView mListView;
    /**
     * Holds the eight current colors and is what onConfirm saves as the applied colors. Every row
     * listener, picker callback, reset and skin choice writes here and then calls
     * notifyDataSetChanged so the preview redraws.
     */
    private NumbersListQxcDemoAdaper adapter;
    private TextView skin_type1, skin_type2, skin_type3, skin_type4, skin_type5;
    /**
     * Made visible only by skin type 5; presets 1 to 4 hide it.
     */
    private LinearLayout custom_skin_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DisplayMetrics dm = new DisplayMetrics();
        // Order matters: screen_w must be set before prepareView sizes the swatches, and
        // preparedata must fill mList before prepareView passes it to the adapter.
        screen_w = mContext.getResources().getDisplayMetrics().widthPixels;
        preparedata();
        prepareView();
    }

    /**
     * Loads the preview records from the lottery numbers database into mList, which becomes the
     * adapter's data.
     */
    private void preparedata() {
        //首先直接读五条.
        mList = LotteryNumbersDbOperater.instance(mContext).getNumbersList(1, 0, 5);
    }

    /**
     * Inflates the layout, wires this dialog as click handler for the back button, default row,
     * confirm and cancel rows, five skin labels and eight reset labels, builds the preview
     * adapter, then builds the swatch rows. All of this runs inside one try with an empty catch,
     * so an exception ends setup at that step and nothing is reported.
     */
    private void prepareView() {
        setContentView(com.miroren.zhushou.ui.R.layout.more_jiangbiao_color_setting);
        try {
            // Back is treated like cancel in onClick: it closes the dialog without saving.
            View login_back_btn = findViewById(com.miroren.zhushou.ui.R.id.login_back_btn);
            login_back_btn.setOnClickListener(this);
            View view = findViewById(com.miroren.zhushou.ui.R.id.gaolat_defaultsetting_row);
            view.setOnClickListener(this);
            skin_type1 = (TextView) findViewById(com.miroren.zhushou.ui.R.id.skin_type1);
            skin_type1.setOnClickListener(this);
            skin_type2 = (TextView) findViewById(com.miroren.zhushou.ui.R.id.skin_type2);
            skin_type2.setOnClickListener(this);
            skin_type3 = (TextView) findViewById(com.miroren.zhushou.ui.R.id.skin_type3);
            skin_type3.setOnClickListener(this);
            skin_type4 = (TextView) findViewById(com.miroren.zhushou.ui.R.id.skin_type4);
            skin_type4.setOnClickListener(this);
            skin_type5 = (TextView) findViewById(com.miroren.zhushou.ui.R.id.skin_type5);
            skin_type5.setOnClickListener(this);
            // Only referenced later to toggle visibility in skinSelection.
            custom_skin_layout = (LinearLayout) findViewById(com.miroren.zhushou.ui.R.id.custom_skin_layout);
            view = findViewById(com.miroren.zhushou.ui.R.id.gaolat_confirm_row);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.gaolat_cancel_row);
            view.setOnClickListener(this);

            // The eight reset labels only change the preview; the defaults they apply are saved
            // only if the user confirms afterwards.
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_bg1_tv);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_bg2_tv);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_numbers_tv);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_serial_tv);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_time_tv);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_splitline_tv);
            view.setOnClickListener(this);
            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_splitline4_tv);
            view.setOnClickListener(this);

            view = findViewById(com.miroren.zhushou.ui.R.id.jbcolorsetting_default_outline_tv);
            view.setOnClickListener(this);
            mListView = (ListView) findViewById(com.miroren.zhushou.ui.R.id.numbers_demo_listview);
            // The adapter is built before initColorViews because the row listeners and picker
            // callbacks created there call it. The third argument is passed as true.
            adapter = new NumbersListQxcDemoAdaper(LayoutInflater.from(mContext), mList, true);
            mListView.setAdapter(adapter);

            // Must run after setContentView and after the adapter exists, since it looks up the
            // RadioGroups and picker buttons in the inflated layout.
            initColorViews();
        } catch (Exception ex) {
        }
    }

    /**
     * Builds all eight rows in a fixed order. Each call is independent: it reads its own
     * preference keys, fills its own list and wires its own RadioGroup and picker button.
     */
    private void initColorViews() {
        initBg1ColorViews();
        initBg2ColorViews();
        initNumbColorViews();
        initSerialbColorViews();
        initTimebColorViews();
        initSplitlineColorViews();
        initSplitline4ColorViews();
        initOutlineColorViews();
    }

    /**
     * Builds the first-background row. Eight swatches take their colors from keys color1 to
     * color8, falling back to COLOR1 to COLOR8, and go into radioGroupBgColor1; checking one
     * copies its color into the adapter's first background.
     */
    private void initBg1ColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonBgColorSelect1);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupBgColor1);

        // This is the same store onConfirm and onResetAll write to, so swatch colors saved on
        // confirm reappear the next time the dialog opens.
        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorView1 = new ColorView(mContext, settings.getInt("color1", COLOR1));
        colorView2 = new ColorView(mContext, settings.getInt("color2", COLOR2));
        colorView3 = new ColorView(mContext, settings.getInt("color3", COLOR3));
        colorView4 = new ColorView(mContext, settings.getInt("color4", COLOR4));
        colorView5 = new ColorView(mContext, settings.getInt("color5", COLOR5));
        colorView6 = new ColorView(mContext, settings.getInt("color6", COLOR6));
        colorView7 = new ColorView(mContext, settings.getInt("color7", COLOR7));
        colorView8 = new ColorView(mContext, settings.getInt("color8", COLOR8));

        // This list is rebuilt on each call, so it matches the swatches that were just added to
        // this row.
        mBg1ColorViewList = new ArrayList<>();
        mBg1ColorViewList.add(colorView1);
        mBg1ColorViewList.add(colorView2);
        mBg1ColorViewList.add(colorView3);
        mBg1ColorViewList.add(colorView4);
        mBg1ColorViewList.add(colorView5);
        mBg1ColorViewList.add(colorView6);
        mBg1ColorViewList.add(colorView7);
        mBg1ColorViewList.add(colorView8);

        // The swatch side is what remains after removing two ninths of the width, split into eight
        // cells, using integer division throughout. For screen_w 480: 480/9 = 53, times 2 is 106,
        // 480 - 106 = 374, and 374/8 = 46 pixels. Every row uses this formula, so all swatches
        // have the same size.
        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_parent = 68;
        // Only this row sets a top margin, meant to center the box inside a 68-pixel height. With
        // a 46-pixel box, (68 - 46)/2 = 11. On a 1080-pixel screen the box is 105, and (68 -
        // 105)/2 truncates toward zero to -18.
        int margin = (colorBox_parent - colorBox_h) / 2;
        int colorBox_margin = 0;
        // One LayoutParams instance is shared by all swatches in the row, so they all get
        // identical size and margins.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, margin, colorBox_margin, 0);

        for (ColorView colorView : mBg1ColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        // Finds the swatch whose id equals the checked id and sends its current color to the
        // adapter. Picker edits change the swatch's own color, so checking that swatch again later
        // returns the edited value.
        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mBg1ColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_bg1(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Same pattern as the first-background row, using keys color21 to color28, radioGroupBgColor2
     * and the adapter's second background. It has zero margins on all sides, and its defaults are
     * COLOR1 to COLOR8, the same as the first row.
     */
    private void initBg2ColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonBgColorSelect2);
        bt1.setOnClickListener(this);

        // The local name is reused in every init method; here it holds radioGroupBgColor2.
        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupBgColor2);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorView21 = new ColorView(mContext, settings.getInt("color21", COLOR1));
        colorView22 = new ColorView(mContext, settings.getInt("color22", COLOR2));
        colorView23 = new ColorView(mContext, settings.getInt("color23", COLOR3));
        colorView24 = new ColorView(mContext, settings.getInt("color24", COLOR4));
        colorView25 = new ColorView(mContext, settings.getInt("color25", COLOR5));
        colorView26 = new ColorView(mContext, settings.getInt("color26", COLOR6));
        colorView27 = new ColorView(mContext, settings.getInt("color27", COLOR7));
        colorView28 = new ColorView(mContext, settings.getInt("color28", COLOR8));

        mBg2ColorViewList = new ArrayList<>();
        mBg2ColorViewList.add(colorView21);
        mBg2ColorViewList.add(colorView22);
        mBg2ColorViewList.add(colorView23);
        mBg2ColorViewList.add(colorView24);
        mBg2ColorViewList.add(colorView25);
        mBg2ColorViewList.add(colorView26);
        mBg2ColorViewList.add(colorView27);
        mBg2ColorViewList.add(colorView28);

        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        // With no top margin, the swatches in this and the later rows sit flush in their groups,
        // unlike the first row.
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mBg2ColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Updates the second background only; the first-background row has its own
                // listener and list.
                for (ColorView colorView : mBg2ColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_bg2(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Five-swatch row for the numbers color, using keys colorNum1 to colorNum5 with COLORNUM
     * defaults; checking a swatch sets the adapter's numbers color.
     */
    private void initNumbColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonNumbersColorSelect);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupNumbersColor);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorViewNum1 = new ColorView(mContext, settings.getInt("colorNum1", COLORNUM1));
        colorViewNum2 = new ColorView(mContext, settings.getInt("colorNum2", COLORNUM2));
        colorViewNum3 = new ColorView(mContext, settings.getInt("colorNum3", COLORNUM3));
        colorViewNum4 = new ColorView(mContext, settings.getInt("colorNum4", COLORNUM4));
        colorViewNum5 = new ColorView(mContext, settings.getInt("colorNum5", COLORNUM5));

        mNumColorViewList = new ArrayList<>();
        mNumColorViewList.add(colorViewNum1);
        mNumColorViewList.add(colorViewNum2);
        mNumColorViewList.add(colorViewNum3);
        mNumColorViewList.add(colorViewNum4);
        mNumColorViewList.add(colorViewNum5);

        // The width is still divided by eight although this row has only five swatches, so the
        // boxes match the eight-swatch rows. For screen_w 480 each box is 46 pixels, 230 in total.
        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mNumColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mNumColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_numbers(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Five-swatch row for the serial color, using keys colorSerial1 to colorSerial5 with
     * COLORSERIAL defaults and radioGroupSerialColor; checking a swatch sets the adapter's serial
     * color.
     */
    private void initSerialbColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonSerialColorSelect);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupSerialColor);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorViewSerial1 = new ColorView(mContext, settings.getInt("colorSerial1", COLORSERIAL1));
        colorViewSerial2 = new ColorView(mContext, settings.getInt("colorSerial2", COLORSERIAL2));
        colorViewSerial3 = new ColorView(mContext, settings.getInt("colorSerial3", COLORSERIAL3));
        colorViewSerial4 = new ColorView(mContext, settings.getInt("colorSerial4", COLORSERIAL4));
        colorViewSerial5 = new ColorView(mContext, settings.getInt("colorSerial5", COLORSERIAL5));

        mSerialColorViewList = new ArrayList<>();
        mSerialColorViewList.add(colorViewSerial1);
        mSerialColorViewList.add(colorViewSerial2);
        mSerialColorViewList.add(colorViewSerial3);
        mSerialColorViewList.add(colorViewSerial4);
        mSerialColorViewList.add(colorViewSerial5);

        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mSerialColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mSerialColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_serial(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Five-swatch row for the time color, using keys colorTime1 to colorTime5 with COLORTIME
     * defaults and radioGroupTimeColor; checking a swatch sets the adapter's time color.
     */
    private void initTimebColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonTimeColorSelect);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupTimeColor);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorViewTime1 = new ColorView(mContext, settings.getInt("colorTime1", COLORTIME1));
        colorViewTime2 = new ColorView(mContext, settings.getInt("colorTime2", COLORTIME2));
        colorViewTime3 = new ColorView(mContext, settings.getInt("colorTime3", COLORTIME3));
        colorViewTime4 = new ColorView(mContext, settings.getInt("colorTime4", COLORTIME4));
        colorViewTime5 = new ColorView(mContext, settings.getInt("colorTime5", COLORTIME5));

        mTimeColorViewList = new ArrayList<>();
        mTimeColorViewList.add(colorViewTime1);
        mTimeColorViewList.add(colorViewTime2);
        mTimeColorViewList.add(colorViewTime3);
        mTimeColorViewList.add(colorViewTime4);
        mTimeColorViewList.add(colorViewTime5);

        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mTimeColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mTimeColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_time(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Five-swatch row for the first split line, using keys colorSplitline1 to colorSplitline5 with
     * the COLORSplitline1 to 5 defaults; checking a swatch sets the adapter's split-line color.
     */
    private void initSplitlineColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonSplitlineColorSelect);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupSplitlineColor);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorViewSplitline1 = new ColorView(mContext, settings.getInt("colorSplitline1", COLORSplitline1));
        colorViewSplitline2 = new ColorView(mContext, settings.getInt("colorSplitline2", COLORSplitline2));
        colorViewSplitline3 = new ColorView(mContext, settings.getInt("colorSplitline3", COLORSplitline3));
        colorViewSplitline4 = new ColorView(mContext, settings.getInt("colorSplitline4", COLORSplitline4));
        colorViewSplitline5 = new ColorView(mContext, settings.getInt("colorSplitline5", COLORSplitline5));

        mSplitlineColorViewList = new ArrayList<>();
        mSplitlineColorViewList.add(colorViewSplitline1);
        mSplitlineColorViewList.add(colorViewSplitline2);
        mSplitlineColorViewList.add(colorViewSplitline3);
        mSplitlineColorViewList.add(colorViewSplitline4);
        mSplitlineColorViewList.add(colorViewSplitline5);

        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mSplitlineColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mSplitlineColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_splitline(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }


    /**
     * Five-swatch row for the second split line. Its keys colorSplitline41 to colorSplitline45
     * differ from the first split-line keys, so the two rows store independent palettes even
     * though their defaults are equal.
     */
    private void initSplitline4ColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonSplitline4ColorSelect);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupSplitline4Color);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorViewSplitline41 = new ColorView(mContext, settings.getInt("colorSplitline41", COLORSplitline41));
        colorViewSplitline42 = new ColorView(mContext, settings.getInt("colorSplitline42", COLORSplitline42));
        colorViewSplitline43 = new ColorView(mContext, settings.getInt("colorSplitline43", COLORSplitline43));
        colorViewSplitline44 = new ColorView(mContext, settings.getInt("colorSplitline44", COLORSplitline44));
        colorViewSplitline45 = new ColorView(mContext, settings.getInt("colorSplitline45", COLORSplitline45));

        mSplitline4ColorViewList = new ArrayList<>();
        mSplitline4ColorViewList.add(colorViewSplitline41);
        mSplitline4ColorViewList.add(colorViewSplitline42);
        mSplitline4ColorViewList.add(colorViewSplitline43);
        mSplitline4ColorViewList.add(colorViewSplitline44);
        mSplitline4ColorViewList.add(colorViewSplitline45);

        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mSplitline4ColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mSplitline4ColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_splitline4(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Five-swatch row for the outline, using keys colorOutline1 to colorOutline5 with COLOROutline
     * defaults and radioGroupOutlineColor; checking a swatch sets the adapter's outline color.
     */
    private void initOutlineColorViews() {
        ImageButton bt1 = (ImageButton) findViewById(com.miroren.zhushou.ui.R.id.imageButtonOutlineColorSelect);
        bt1.setOnClickListener(this);

        RadioGroup radioGroupBgColor1 = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupOutlineColor);

        SharedPreferences settings = LingLingApplication.instance().getmSettings();

        colorViewOutline1 = new ColorView(mContext, settings.getInt("colorOutline1", COLOROutline1));
        colorViewOutline2 = new ColorView(mContext, settings.getInt("colorOutline2", COLOROutline2));
        colorViewOutline3 = new ColorView(mContext, settings.getInt("colorOutline3", COLOROutline3));
        colorViewOutline4 = new ColorView(mContext, settings.getInt("colorOutline4", COLOROutline4));
        colorViewOutline5 = new ColorView(mContext, settings.getInt("colorOutline5", COLOROutline5));

        mOutlineColorViewList = new ArrayList<>();
        mOutlineColorViewList.add(colorViewOutline1);
        mOutlineColorViewList.add(colorViewOutline2);
        mOutlineColorViewList.add(colorViewOutline3);
        mOutlineColorViewList.add(colorViewOutline4);
        mOutlineColorViewList.add(colorViewOutline5);

        int colorBox_w = (screen_w - screen_w / 9 * 2) / 8;
        int colorBox_h = colorBox_w;
        int colorBox_margin = 0;
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(colorBox_w, colorBox_h);
        layoutParams.setMargins(colorBox_margin, colorBox_margin, colorBox_margin, colorBox_margin);

        for (ColorView colorView : mOutlineColorViewList) {
            radioGroupBgColor1.addView(colorView, layoutParams);
        }

        radioGroupBgColor1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (ColorView colorView : mOutlineColorViewList) {
                    if (checkedId == colorView.getId()) {
                        adapter.setColor_outline(colorView.getColor());
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    /**
     * Callback supplied by the host. onConfirm fires only after confirm or reset-all has committed
     * preferences, so the host can reread the Jb_Setting_Color keys at that point; cancel and back
     * never call it.
     */
    public interface JBColorSettingListener {
        public void onConfirm();
    }

    /**
     * Dispatches on view id. Only confirm, reset-all, cancel and back close the dialog. Picker
     * buttons, reset labels and skin labels change only the preview and leave the dialog open. An
     * id that matches no branch does nothing.
     */
    @Override
    public void onClick(View v) {

        int id = v.getId();


        if (id == com.miroren.zhushou.ui.R.id.gaolat_cancel_row ||
                id == com.miroren.zhushou.ui.R.id.login_back_btn) {
            // Closing here discards every preview change, swatch edits included, because nothing
            // reaches preferences before onConfirm.
            dismiss();
        } else if (id == com.miroren.zhushou.ui.R.id.gaolat_confirm_row) {
            // Saves first, then dismisses, so the listener notified inside onConfirm sees the
            // committed values.
            onConfirm();
            dismiss();
        } else if (id == com.miroren.zhushou.ui.R.id.gaolat_defaultsetting_row) {
            // Writes fixed defaults and notifies the listener. The adapter and swatches are not
            // reset, so the preview shows no change before the dialog closes.
            onResetAll();
            dismiss();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonBgColorSelect1) {
            onClickButtonBg1ColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonBgColorSelect2) {
            onClickButtonBg2ColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonNumbersColorSelect) {
            onClickButtonNumbersColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonSerialColorSelect) {
            onClickButtonSerialColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonTimeColorSelect) {
            onClickButtonTimeColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonSplitlineColorSelect) {
            onClickButtonSplitlineColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonSplitline4ColorSelect) {
            onClickButtonSplitline4ColorSelect();
        } else if (id == com.miroren.zhushou.ui.R.id.imageButtonOutlineColorSelect) {
            onClickButtonOutlineColorSelect();

        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_bg1_tv) {
            // The reset methods only touch the adapter and the row's checked state, never
            // preferences.
            onResetBg1();
        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_bg2_tv) {
            onResetBg2();
        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_numbers_tv) {
            onResetNumbers();

        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_serial_tv) {
            onResetSerial();

        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_time_tv) {
            onResetTime();

        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_splitline_tv) {
            onResetSplitline();
        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_splitline4_tv) {
            onResetSplitline4();

        } else if (id == com.miroren.zhushou.ui.R.id.jbcolorsetting_default_outline_tv) {
            onResetOutline();
        } else if (id == com.miroren.zhushou.ui.R.id.skin_type1) {
            // The skin number passed here selects the case in skinSelection; 5 is the only one
            // that reveals the custom layout.
            skinSelection(1);
        } else if (id == com.miroren.zhushou.ui.R.id.skin_type2) {
            skinSelection(2);
        } else if (id == com.miroren.zhushou.ui.R.id.skin_type3) {
            skinSelection(3);
        } else if (id == com.miroren.zhushou.ui.R.id.skin_type4) {
            skinSelection(4);
        } else if (id == com.miroren.zhushou.ui.R.id.skin_type5) {
            skinSelection(5);
        }

    }

    /**
     * Writes two groups of keys through one editor. The eight Jb_Setting_Color keys take the
     * adapter's colors, which are the ones applied. The 46 swatch keys (8 + 8 + 6 × 5) take each
     * swatch's color and only restore the palettes next time. commit is synchronous, so the values
     * are stored before the listener runs.
     */
    private void onConfirm() {

        SharedPreferences settings = LingLingApplication.instance().getmSettings();
        SharedPreferences.Editor editor = settings.edit();

        // Each adapter color is whichever came last for that element: a swatch check, a picker
        // choice, a reset or a skin.
        editor.putInt("Jb_Setting_Color_bg1", adapter.getColor_bg1());
        editor.putInt("Jb_Setting_Color_bg2", adapter.getColor_bg2());
        editor.putInt("Jb_Setting_Color_Numbers", adapter.getColor_numbers());
        editor.putInt("Jb_Setting_Color_serial", adapter.getColor_serial());
        editor.putInt("Jb_Setting_Color_time", adapter.getColor_time());
        editor.putInt("Jb_Setting_Color_Splitline", adapter.getColor_splitline());
        editor.putInt("Jb_Setting_Color_Splitline4", adapter.getColor_splitline4());
        editor.putInt("Jb_Setting_Color_Outline", adapter.getColor_outline());

        // Every swatch is saved whether or not it is checked, so a picker edit to any swatch
        // survives to the next opening.
        editor.putInt("color1", colorView1.getColor());
        editor.putInt("color2", colorView2.getColor());
        editor.putInt("color3", colorView3.getColor());
        editor.putInt("color4", colorView4.getColor());
        editor.putInt("color5", colorView5.getColor());
        editor.putInt("color6", colorView6.getColor());
        editor.putInt("color7", colorView7.getColor());
        editor.putInt("color8", colorView8.getColor());
        editor.putInt("color21", colorView21.getColor());
        editor.putInt("color22", colorView22.getColor());
        editor.putInt("color23", colorView23.getColor());
        editor.putInt("color24", colorView24.getColor());
        editor.putInt("color25", colorView25.getColor());
        editor.putInt("color26", colorView26.getColor());
        editor.putInt("color27", colorView27.getColor());
        editor.putInt("color28", colorView28.getColor());

        editor.putInt("colorNum1", colorViewNum1.getColor());
        editor.putInt("colorNum2", colorViewNum2.getColor());
        editor.putInt("colorNum3", colorViewNum3.getColor());
        editor.putInt("colorNum4", colorViewNum4.getColor());
        editor.putInt("colorNum5", colorViewNum5.getColor());

        editor.putInt("colorSerial1", colorViewSerial1.getColor());
        editor.putInt("colorSerial2", colorViewSerial2.getColor());
        editor.putInt("colorSerial3", colorViewSerial3.getColor());
        editor.putInt("colorSerial4", colorViewSerial4.getColor());
        editor.putInt("colorSerial5", colorViewSerial5.getColor());

        editor.putInt("colorTime1", colorViewTime1.getColor());
        editor.putInt("colorTime2", colorViewTime2.getColor());
        editor.putInt("colorTime3", colorViewTime3.getColor());
        editor.putInt("colorTime4", colorViewTime4.getColor());
        editor.putInt("colorTime5", colorViewTime5.getColor());

        editor.putInt("colorSplitline1", colorViewSplitline1.getColor());
        editor.putInt("colorSplitline2", colorViewSplitline2.getColor());
        editor.putInt("colorSplitline3", colorViewSplitline3.getColor());
        editor.putInt("colorSplitline4", colorViewSplitline4.getColor());
        editor.putInt("colorSplitline5", colorViewSplitline5.getColor());

        editor.putInt("colorSplitline41", colorViewSplitline41.getColor());
        editor.putInt("colorSplitline42", colorViewSplitline42.getColor());
        editor.putInt("colorSplitline43", colorViewSplitline43.getColor());
        editor.putInt("colorSplitline44", colorViewSplitline44.getColor());
        editor.putInt("colorSplitline45", colorViewSplitline45.getColor());

        editor.putInt("colorOutline1", colorViewOutline1.getColor());
        editor.putInt("colorOutline2", colorViewOutline2.getColor());
        editor.putInt("colorOutline3", colorViewOutline3.getColor());
        editor.putInt("colorOutline4", colorViewOutline4.getColor());
        editor.putInt("colorOutline5", colorViewOutline5.getColor());

        editor.commit();

        // Runs only after commit and expects mListener to be non-null.
        mListener.onConfirm();
    }

    /**
     * Restores every key onConfirm writes. The applied colors go to LotterySettingConstant
     * defaults, except second background and numbers, which use Color.WHITE and Color.BLACK. Each
     * swatch key goes back to its constant. Swatch views and adapter are left unchanged, and the
     * caller dismisses right after.
     */
    private void onResetAll() {
        SharedPreferences settings = LingLingApplication.instance().getmSettings();
        SharedPreferences.Editor editor = settings.edit();


        editor.putInt("Jb_Setting_Color_bg1", LotterySettingConstant.Jb_Setting_Color_default_bg1);
        editor.putInt("Jb_Setting_Color_bg2", Color.WHITE);
        editor.putInt("Jb_Setting_Color_Numbers", Color.BLACK);
        editor.putInt("Jb_Setting_Color_serial", LotterySettingConstant.Jb_Setting_Color_default_serial);
        editor.putInt("Jb_Setting_Color_time", LotterySettingConstant.Jb_Setting_Color_default_time);
        editor.putInt("Jb_Setting_Color_Splitline", LotterySettingConstant.Jb_Setting_Color_default_splitline);
        editor.putInt("Jb_Setting_Color_Splitline4", LotterySettingConstant.Jb_Setting_Color_default_splitline4);
        editor.putInt("Jb_Setting_Color_Outline", LotterySettingConstant.Jb_Setting_Color_default_outline);

        editor.putInt("color1", COLOR1);
        editor.putInt("color2", COLOR2);
        editor.putInt("color3", COLOR3);
        editor.putInt("color4", COLOR4);
        editor.putInt("color5", COLOR5);
        editor.putInt("color6", COLOR6);
        editor.putInt("color7", COLOR7);
        editor.putInt("color8", COLOR8);
        // The second-background swatches reset to the same COLOR1 to COLOR8 values as the first
        // row, matching the fallbacks used when reading them.
        editor.putInt("color21", COLOR1);
        editor.putInt("color22", COLOR2);
        editor.putInt("color23", COLOR3);
        editor.putInt("color24", COLOR4);
        editor.putInt("color25", COLOR5);
        editor.putInt("color26", COLOR6);
        editor.putInt("color27", COLOR7);
        editor.putInt("color28", COLOR8);

        // From here on each row's keys get its own constant group, the same groups the init
        // methods use as fallbacks.
        editor.putInt("colorNum1", COLORNUM1);
        editor.putInt("colorNum2", COLORNUM2);
        editor.putInt("colorNum3", COLORNUM3);
        editor.putInt("colorNum4", COLORNUM4);
        editor.putInt("colorNum5", COLORNUM5);

        editor.putInt("colorSerial1", COLORSERIAL1);
        editor.putInt("colorSerial2", COLORSERIAL2);
        editor.putInt("colorSerial3", COLORSERIAL3);
        editor.putInt("colorSerial4", COLORSERIAL4);
        editor.putInt("colorSerial5", COLORSERIAL5);

        editor.putInt("colorTime1", COLORTIME1);
        editor.putInt("colorTime2", COLORTIME2);
        editor.putInt("colorTime3", COLORTIME3);
        editor.putInt("colorTime4", COLORTIME4);
        editor.putInt("colorTime5", COLORTIME5);

        editor.putInt("colorSplitline1", COLORSplitline1);
        editor.putInt("colorSplitline2", COLORSplitline2);
        editor.putInt("colorSplitline3", COLORSplitline3);
        editor.putInt("colorSplitline4", COLORSplitline4);
        editor.putInt("colorSplitline5", COLORSplitline5);

        editor.putInt("colorSplitline41", COLORSplitline41);
        editor.putInt("colorSplitline42", COLORSplitline42);
        editor.putInt("colorSplitline43", COLORSplitline43);
        editor.putInt("colorSplitline44", COLORSplitline44);
        editor.putInt("colorSplitline45", COLORSplitline45);

        editor.putInt("colorOutline1", COLOROutline1);
        editor.putInt("colorOutline2", COLOROutline2);
        editor.putInt("colorOutline3", COLOROutline3);
        editor.putInt("colorOutline4", COLOROutline4);
        editor.putInt("colorOutline5", COLOROutline5);

        // A single commit covers all 54 keys, and it completes before the listener is called.
        editor.commit();

        mListener.onConfirm();
    }

    /**
     * Clears the row's selection, then sets the adapter's first background to its constant default
     * and redraws. Clearing first means any listener call that clearCheck triggers runs before the
     * default is set and cannot override it.
     */
    private void onResetBg1() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupBgColor1);

        radioGroupColor.clearCheck();

        adapter.setColor_bg1(LotterySettingConstant.Jb_Setting_Color_default_bg1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps for the second background. The default here is the literal -1 rather than a named
     * constant, while onResetAll stores Color.WHITE for this element.
     */
    private void onResetBg2() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupBgColor2);

        radioGroupColor.clearCheck();

        adapter.setColor_bg2(-1);
        adapter.notifyDataSetChanged();
    }

    /**
     * Same steps for the numbers color, using the literal -16777216; onResetAll stores Color.BLACK
     * for the numbers key.
     */
    private void onResetNumbers() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupNumbersColor);

        radioGroupColor.clearCheck();
        adapter.setColor_numbers(-16777216);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the serial row, then applies the serial default from LotterySettingConstant, the same
     * value onResetAll saves.
     */
    private void onResetSerial() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupSerialColor);

        radioGroupColor.clearCheck();

        adapter.setColor_serial(LotterySettingConstant.Jb_Setting_Color_default_serial);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the time row, then applies the time default from LotterySettingConstant, the same
     * value onResetAll saves.
     */
    private void onResetTime() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupTimeColor);

        radioGroupColor.clearCheck();

        adapter.setColor_time(LotterySettingConstant.Jb_Setting_Color_default_time);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the first split-line row, then applies its LotterySettingConstant default.
     */
    private void onResetSplitline() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupSplitlineColor);

        radioGroupColor.clearCheck();

        adapter.setColor_splitline(LotterySettingConstant.Jb_Setting_Color_default_splitline);
        adapter.notifyDataSetChanged();
    }


    /**
     * Clears the second split-line row, then applies its own default, which is separate from the
     * first split line's.
     */
    private void onResetSplitline4() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupSplitline4Color);

        radioGroupColor.clearCheck();

        adapter.setColor_splitline4(LotterySettingConstant.Jb_Setting_Color_default_splitline4);
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears the outline row, then applies the outline default from LotterySettingConstant.
     */
    private void onResetOutline() {
        RadioGroup radioGroupColor = (RadioGroup) findViewById(com.miroren.zhushou.ui.R.id.radioGroupOutlineColor);

        radioGroupColor.clearCheck();
        adapter.setColor_outline(LotterySettingConstant.Jb_Setting_Color_default_outline);
        adapter.notifyDataSetChanged();
    }

    /**
     * Presets 1 to 4 overwrite all eight static SKINCOLOR values and hide the custom layout;
     * preset 5 only shows it. Every case gives the chosen label white text and the filled
     * background and greys the other four. After the switch all eight values go to the adapter in
     * one pass, while the swatch rows keep their checked state. A type outside 1 to 5 skips the
     * switch and still applies the current values.
     */
    private void skinSelection(Integer type) {
        switch (type) {
            // Preset 1 uses one color for serial and time and another shared color for outline and
            // the second split line.
            case 1:
                SKINCOLOR1 = Color.rgb(255, 255, 255);
                SKINCOLOR2 = Color.rgb(222, 237, 243);
                SKINCOLOR3 = Color.rgb(41, 41, 41);

                SKINCOLOR4 = Color.rgb(208, 61, 32);
                SKINCOLOR5 = Color.rgb(208, 61, 32);
                SKINCOLOR6 = Color.rgb(189, 71, 30);
                SKINCOLOR7 = Color.rgb(189, 71, 30);
                SKINCOLOR8 = Color.rgb(181, 181, 181);

                skin_type1.setTextColor(Color.parseColor("#ffffff"));
                skin_type1.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button);
                skin_type2.setTextColor(Color.parseColor("#999999"));
                skin_type2.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type3.setTextColor(Color.parseColor("#999999"));
                skin_type3.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type4.setTextColor(Color.parseColor("#999999"));
                skin_type4.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type5.setTextColor(Color.parseColor("#999999"));
                skin_type5.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                custom_skin_layout.setVisibility(View.GONE);
                break;
            // Preset 2 uses black for serial and time.
            case 2:
                SKINCOLOR1 = Color.rgb(204, 232, 207);
                SKINCOLOR2 = Color.rgb(180, 224, 186);
                SKINCOLOR3 = Color.rgb(41, 41, 41);

                SKINCOLOR4 = Color.rgb(0, 0, 0);
                SKINCOLOR5 = Color.rgb(0, 0, 0);
                SKINCOLOR6 = Color.rgb(107, 153, 141);
                SKINCOLOR7 = Color.rgb(107, 153, 141);
                SKINCOLOR8 = Color.rgb(142, 171, 145);

                skin_type2.setTextColor(Color.parseColor("#ffffff"));
                skin_type2.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button);
                skin_type1.setTextColor(Color.parseColor("#999999"));
                skin_type1.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type3.setTextColor(Color.parseColor("#999999"));
                skin_type3.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type4.setTextColor(Color.parseColor("#999999"));
                skin_type4.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type5.setTextColor(Color.parseColor("#999999"));
                skin_type5.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                custom_skin_layout.setVisibility(View.GONE);
                break;
            // Preset 3 gives numbers, serial, time, both split lines and the outline the same
            // grey.
            case 3:
                SKINCOLOR1 = Color.rgb(53, 53, 60);
                SKINCOLOR2 = Color.rgb(29, 29, 31);
                SKINCOLOR3 = Color.rgb(135, 135, 135);

                SKINCOLOR4 = Color.rgb(135, 135, 135);
                SKINCOLOR5 = Color.rgb(135, 135, 135);
                SKINCOLOR6 = Color.rgb(135, 135, 135);
                SKINCOLOR7 = Color.rgb(135, 135, 135);
                SKINCOLOR8 = Color.rgb(135, 135, 135);

                skin_type3.setTextColor(Color.parseColor("#ffffff"));
                skin_type3.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button);
                skin_type2.setTextColor(Color.parseColor("#999999"));
                skin_type2.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type1.setTextColor(Color.parseColor("#999999"));
                skin_type1.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type4.setTextColor(Color.parseColor("#999999"));
                skin_type4.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type5.setTextColor(Color.parseColor("#999999"));
                skin_type5.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                custom_skin_layout.setVisibility(View.GONE);
                break;
            // Preset 4 uses white for both backgrounds and one red for every other element.
            case 4:
                SKINCOLOR1 = Color.rgb(255, 255, 255);
                SKINCOLOR2 = Color.rgb(255, 255, 255);
                SKINCOLOR3 = Color.rgb(236, 41, 45);

                SKINCOLOR4 = Color.rgb(236, 41, 45);
                SKINCOLOR5 = Color.rgb(236, 41, 45);
                SKINCOLOR6 = Color.rgb(236, 41, 45);
                SKINCOLOR7 = Color.rgb(236, 41, 45);
                SKINCOLOR8 = Color.rgb(236, 41, 45);

                skin_type4.setTextColor(Color.parseColor("#ffffff"));
                skin_type4.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button);
                skin_type2.setTextColor(Color.parseColor("#999999"));
                skin_type2.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type3.setTextColor(Color.parseColor("#999999"));
                skin_type3.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type1.setTextColor(Color.parseColor("#999999"));
                skin_type1.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type5.setTextColor(Color.parseColor("#999999"));
                skin_type5.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                custom_skin_layout.setVisibility(View.GONE);
                break;
            // No SKINCOLOR values change here, so the adapter receives whatever a previous preset,
            // in this or an earlier dialog, or the initial values left in the statics.
            case 5:
                skin_type5.setTextColor(Color.parseColor("#ffffff"));
                skin_type5.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button);
                skin_type2.setTextColor(Color.parseColor("#999999"));
                skin_type2.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type3.setTextColor(Color.parseColor("#999999"));
                skin_type3.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type1.setTextColor(Color.parseColor("#999999"));
                skin_type1.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                skin_type4.setTextColor(Color.parseColor("#999999"));
                skin_type4.setBackgroundResource(com.miroren.zhushou.ui.R.drawable.umeng_comm_radius_button_gray1);
                custom_skin_layout.setVisibility(View.VISIBLE);
                break;
        }

        // The last three are not in numeric order. SKINCOLOR1 to 5 go to the two backgrounds,
        // numbers, serial and time, while SKINCOLOR8 drives the first split line, SKINCOLOR7 the
        // second and SKINCOLOR6 the outline.
        adapter.setColor_bg1(SKINCOLOR1);
        adapter.setColor_bg2(SKINCOLOR2);
        adapter.setColor_numbers(SKINCOLOR3);
        adapter.setColor_serial(SKINCOLOR4);
        adapter.setColor_time(SKINCOLOR5);
        adapter.setColor_splitline(SKINCOLOR8);
        adapter.setColor_splitline4(SKINCOLOR7);
        adapter.setColor_outline(SKINCOLOR6);
        // One redraw after all eight setters, rather than one per color.
        adapter.notifyDataSetChanged();


    }

    /**
     * Opens the picker seeded with the adapter's current first-background color. Each color it
     * reports is written to any checked swatch in the row and always to the adapter. With no
     * swatch checked the preview still changes, but the color lives only in the adapter until
     * confirm.
     */
    private void onClickButtonBg1ColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mBg1ColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }
                // The adapter is updated outside the loop, so it changes even if no swatch is
                // checked.
                adapter.setColor_bg1(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_bg1()).show();
    }

    /**
     * Same flow for the second background, seeded with the adapter's second-background color and
     * scanning only the second-background swatches.
     */
    private void onClickButtonBg2ColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mBg2ColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_bg2(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_bg2()).show();
    }

    /**
     * Same flow for the numbers color; the picker starts from the adapter's numbers color and
     * recolors checked swatches in the numbers row.
     */
    private void onClickButtonNumbersColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mNumColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_numbers(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_numbers()).show();
    }

    /**
     * Same flow for the serial color, limited to the serial row's swatches.
     */
    private void onClickButtonSerialColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mSerialColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_serial(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_serial()).show();
    }

    /**
     * Same flow for the time color, limited to the time row's swatches.
     */
    private void onClickButtonTimeColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mTimeColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_time(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_time()).show();
    }

    /**
     * Same flow for the first split line, seeded with the adapter's split-line color.
     */
    private void onClickButtonSplitlineColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mSplitlineColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_splitline(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_splitline()).show();
    }

    /**
     * Same flow for the second split line. It scans the second split-line list, so the first
     * split-line row is never recolored from here.
     */
    private void onClickButtonSplitline4ColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mSplitline4ColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_splitline4(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_splitline4()).show();
    }

    /**
     * Same flow for the outline, seeded with the adapter's outline color and recoloring checked
     * outline swatches.
     */
    private void onClickButtonOutlineColorSelect() {
        new ColorPickerDialog(mContext, new ColorPickerDialog.OnColorChangedListener() {
            @Override
            public void colorChanged(int color) {

                for (ColorView colorView : mOutlineColorViewList) {
                    if (colorView.isChecked()) {
                        colorView.setColor(color);
                        Log.e("aaa", "" + color);
                    }
                }

                adapter.setColor_outline(color);
                adapter.notifyDataSetChanged();

            }
        }, adapter.getColor_outline()).show();
    }
}
