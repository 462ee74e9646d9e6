/*
 * Holds the string keys for the app's stored settings, and the int, float, boolean and color
 * values that serve as defaults, bounds or mode codes for those settings. Most members are plain
 * literals. A few are built when the class loads: two notification sound URIs come from the
 * running application's package name and raw resource ids, one comes from the system default
 * notification URI, and the color defaults are packed by Color. Other code reads these keys
 * through SharedPreferences; for example, Privatepolicy reads and writes PRIVATE_POLICY, and
 * SnsConstant reads and writes TIMEFORLOGINCHECK.
 */
package com.miroren.lottery.constant;

import android.graphics.Color;
import android.provider.Settings;

import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.R;

/**
 * Every member is public static final. The string values, not the field names, are what end up as
 * stored keys, so editing a string makes any value saved under the old string unreachable.
 */
public class LotterySettingConstant {

    /**
     * The value -1 that goes with this key is WALL_POINT_ONSERVER_NOT_SYN, declared further down;
     * keep the two in step when either changes.
     */
    public final static String WALL_POINT_ONSERVER = "point_onserver";

    public static final String SHAREOPTION = "share_option";
    public static final String SHOWWEEK = "show_week";
    public static final String SHOWDATE = "show_date";
    public static final String SHOWSERIAL = "show_serial";
    public static final String SHOWGENERALSERIAL = "show_general_serial";
    public static final String SHOWDESC = "show_desc";

    /**
     * Split line height in pixels: the default 2 lies between the Min value 1 and the Max value
     * 10.
     */
    public static final String SPLITLINEHEIGHT = "splitlineheight";
    public static final int SplitLinePX_Max = 10;
    public static final int SplitLinePX_Min = 1;
    public static final int SplitLinePX_Default = 2;

    /**
     * the key to record up time date ;
     *
     */
    public final static String LASTLOGINTIME = "lastlogintime";
    
    /**
     * the key to record up time date ;
     *
     */
    public final static String LASTCHAPINGTIME = "lastchapingtime";
    
    public final static String SHOW_CHAPING_AFTER_DAY = "showchapingafterday";

    /**
     * the key to record mac address;
     *
     */
    public final static String MACADDRESS = "macaddress";
    
    /**
     * the key to record config version;
     *
     */
    public final static String COINSETTINGVERSION = "coinsettingversion";
    
    public final static String COINSYSTEMUSER = "coinsystem_user";
    public final static String COINSYSTEMAWARDTYPELIST = "coinsystem_awardtypelist";
    public final static String COINSYSTEMPRIORLIST = "coinsystem_priorlist";
    public final static String COINSYSTEMPRIORTYPELIST = "coinsystem_priortypelist";
    public final static String GETPRIORLISTTIME = "getpriorlisttime";

    public final static String COLUMNISTVERSION = "columnistversion";

    public final static String LASTPAPERMSGSERIAL = "lastpapermsgserial";

    /**
     * the key to record "no_actionbar";
     *
     */
    public final static String NOACTIONBARMODE = "no_actionbar_mode";

    /**
     * The stored key is the literal lastverion, so every reader and writer must use this constant
     * and not a retyped spelling.
     */
    public final static String LASTVERSION = "lastverion";

    public final static String NOTIFYDUIJIANG = "notifyduijiang";
    public final static String SHOWDUIJIANGACTIVITY = "showduijiangactivity";

    public static final String KEYWORDS = "keywords";


    //声音设置配置名前缀
    public static final String SOUNDSETTING_PRE_NAME = "sound_setting_pre_Name";

    //语音播报
    public static final int YUYIN_SSQ = 1;
    /**
     * Like YUYIN_SSQ, each remaining YUYIN_ constant is 1, so a stored 1 means the same thing for
     * all seven lotteries.
     */
    public static final int YUYIN_DLT = 1;
    public static final int YUYIN_3D = 1;
    public static final int YUYIN_QLC = 1;
    public static final int YUYIN_QXC = 1;
    public static final int YUYIN_PLW = 1;
    public static final int YUYIN_LHC = 1;

    public static final String PRE_SOUND_SETTING = "sound_setting";



    //第三方推送的配置信息
    public static final String Push_Baidu_Version_Tag_State = "Push_Baidu_Version_Tag_State";
    public static final String Push_Umeng_Version_Tag_State = "Push_Umeng_Version_Tag_State";

    //检测更新是否是自动的配置信息
    public static final String PRE_CHECKUPDATE_AUTO = "checkupdate_auto";
    /**
     * This is a key, not an address: it names the setting under which an update base URL is kept.
     */
    public static final String UPDATE_BASE_URL = "update_base_url";

    public static final String TIMEFORCAISHEN="timeforcaishen";
    public static final String NOTIFY_CAISHENDAY_TIME = "notify_caishenday_time";

    public static final String JBSETTINGNUMBERSIZE="jiangbiaosetting_numbersize";

    public static final String TIMEFORLOGINCHECK="timeforlogincheck";

    public static final String NOTIFSYSTEMMSG="notifsystemmsg";
    public static final String NOTIFPAPERMSG="notifpapermsg";

    public static final String LotteryNumber_Version = "LotteryNumber_Version";

    public final static String MENU_SHOW_HIDE = "MENU_SHOW_HIDE";


    /**彩票选项界面，新出彩票号码通知的原始彩票选项*/
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING = "number_notification";
    /**
     * Each per-lottery key is a lottery code, an underscore and the base key number_notification,
     * for example ssq_number_notification. The codes SSQ, DLT, 3D, QLC, QXC, PLW and LHC are the
     * same ones used by the YUYIN_, DEFAULT_, NOSOUND_, SYSTEMTONE_ and NOTNOTIF_ groups.
     */
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_SSQ = "ssq_number_notification";
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_DLT = "dlt_number_notification";
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_3D = "3d_number_notification";
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_QLC = "qlc_number_notification";
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_QXC = "qxc_number_notification";
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_PLW = "plw_number_notification";
    public final static String PRE_LOTTERY_NUMBERS_NOTIFICATION_SETTING_LHC = "lhc_number_notification";
    /**
     * Notification mode codes used by the groups below: NOTNOTIF is 0,
     * DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING is 1, SOUND is 2 and NONE is 3.
     */
    public static final int NONE = 3;
    public static final int DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING = 1;

    //新开奖号码声音
    public static final String NEWNUMNOTIF_SOUND_MAN= "android.resource://"+LingLingApplication.instance().getPackageName()+"/"+ R.raw.newnumbers_mand;
    public static final String NEWNUMNOTIF_SOUND_HN= "android.resource://"+LingLingApplication.instance().getPackageName()+"/"+ R.raw.newnumbers_hn;
    //系统默认
    public static final String NEWNUMNOTIF_SOUND_DEFAULT = Settings.System.DEFAULT_NOTIFICATION_URI.toString();


    public static final int SOUND =2;
    public static final int NOTNOTIF = 0;  //不通知


    /**
     * Per-lottery defaults on the same scale: 0 matches NOTNOTIF, DEFAULT_QXC's 1 matches
     * DEFAULT_LOTTERYNUMBERS_NOTIFICATION_SETTING, and DEFAULT_PLW's 2 matches SOUND.
     */
    public static final int DEFAULT_SSQ = 0;
    public static final int DEFAULT_3D = 0;
    public static final int DEFAULT_DLT = 0;
    public static final int DEFAULT_QLC = 0;
    public static final int DEFAULT_QXC = 1;
    public static final int DEFAULT_PLW = 2;
    public static final int DEFAULT_LHC = 0;

    //静音通知\提示
    public static final int NOSOUND_SSQ = 3;
    /**
     * As with NOSOUND_SSQ, each of these is 3, the same value as NONE.
     */
    public static final int NOSOUND_3D = 3;
    public static final int NOSOUND_DLT = 3;
    public static final int NOSOUND_QLC = 3;
    public static final int NOSOUND_QXC = 3;
    public static final int NOSOUND_PLW = 3;
    public static final int NOSOUND_LHC = 3;

    /**
     * These are defined from SOUND, so each is 2. Because they are compile-time constants, classes
     * that use them get the value inlined and must be recompiled if SOUND changes.
     */
    public static final int SYSTEMTONE_SSQ = SOUND;
    public static final int SYSTEMTONE_3D = SOUND;
    public static final int SYSTEMTONE_DLT = SOUND;
    public static final int SYSTEMTONE_QLC = SOUND;
    public static final int SYSTEMTONE_QXC = SOUND;
    public static final int SYSTEMTONE_PLW = SOUND;
    public static final int SYSTEMTONE_LHC = SOUND;

    /**
     * Same pattern with NOTNOTIF, so each of these is 0.
     */
    public static final int NOTNOTIF_SSQ = NOTNOTIF;
    public static final int NOTNOTIF_3D = NOTNOTIF;
    public static final int NOTNOTIF_DLT = NOTNOTIF;
    public static final int NOTNOTIF_QLC = NOTNOTIF;
    public static final int NOTNOTIF_QXC = NOTNOTIF;
    public static final int NOTNOTIF_PLW = NOTNOTIF;
    public static final int NOTNOTIF_LHC = NOTNOTIF;

    /**
     * RUBBER and MANDARIN are both 1, HAINANNESE is 2 and DIRCT is 3. DEFAULTSOUNDSETTING takes
     * MANDARIN, so its value is 1.
     */
    public static final int RUBBER = 1;
    public static final int MANDARIN = 1;
    public static final int HAINANNESE = 2;
    public static final int DIRCT = 3;

    public static final int DEFAULTSOUNDSETTING = MANDARIN;

    public static final String Rubble_Lottery_Category = "rubblelotterycategory";
    public static final String Dream_Lottery_Category="Dreamlotterycategory";
    public static final String Shake_Lottery_Category = "Shakelotterycategory";
    public static final String TUYABASECIRCLE="tuyabasecircle";
    public static final String TUYATEXTSIZE = "tuyatextsize";
    /**
     * Text size bounds in pixels: the default 30 lies between the Min value 20 and the Max value
     * 50.
     */
    public static final int TuyaTextPX_Min = 20;
    public static final int TuyaTextPX_Max = 50;
    public static final int TuyaTextPX_Default = 30;
    public static final String TUYAZOOM = "tuyazoom";
    /**
     * Width bounds in pixels: the default 100 lies between the Min value 50 and the Max value 115.
     */
    public static final int TuyaViewWidthtPX_Min = 50;
    public static final int TuyaViewWidthtPX_Max = 115;
    public static final int TuyaViewWidthtPX_Default = 100;
    public static final String TUYAPAINTSTYLE = "tuyapaintstyle";
    public static final String KEEP_SCREEN_WAKE = "keep_screen_wake";
    public static final String TUYATOGGLEBUTTONSHOWDIALOG="toggleButtonShowDialog";
    public static final String TUYAMAGICMODE="tuya_magicmode"; //魔力粉笔开启标志
    public static final boolean TUYAMAGICMODE_Default = false; //魔力粉笔开启标志
    public static final int TUYAPAINTSTYLE_Default = 6; //默认粉笔样式

    public static final String TUYAPLAINPENTYPE="tuya_plainpen_type"; //普通笔类型
    public static final int TUYAPLAINPENTYPE_Default = 0; //普通笔默认类型


    public static final String TUYAPOINTMODE="tuya_pointmode"; //扎点模式样式
    public static final boolean TUYAPOINTMODE_Default = false; //扎点模式开启标志

    public static final String TUYASINGLEMODE="tuya_singleshowmode"; //单图显示模式
    public static final String TUYATailNUMBERSIZEFACTOR = "tailnumber_size_factor";
    /**
     * The size factor is a float between 0.5 and 1.0; both default fields are 0.8.
     */
    public static final float TuyaTailNumberSizeFactor_min = 0.5f;
    public static final float TuyaTailNumberSizeFactor_max = 1.0f;
    public static final float TuyaTailNumberSizeFactor_tuya_Default = 0.8f;
    public static final float TuyaTailNumberSizeFactor_Default = 0.8f;

    public static final String TUYAPENCOLOR = "tuya_pencolor";

    //智能搜索连线界面连线方向，线型，结点类型
    public static final String TUYAINTELLGENCELIANXIANG = "tuyaintelligencelianxiang";
    //智能搜索连线界面填充方式
    public static final String TUYAINTELLGENCEFILLMODE = "tuyaintelligencefillmode";
    public static final String TUYAINTELLGENCETIPS = "tuyaintelligencetips";
    public static final String TUYAINTELLGENCESERIALSPINNERINDEX = "serialspinnerindex";
    public static final String TUYAINTELLGENCESLITNUMSPINNERINDEX = "slitnumspinnerindex";
    public static final String TUYAINTELLGENCELINETYPESPINNERINDEX = "tuyaintelligencelinetypeindex";
    public static final String TUYAINTELLGENCENODETYPESPINNERINDEX = "tuyaintelligencenodetypeindex";
    public static final String TUYAINTELLGENCETEXTCOLOR = "tuya_intelligencetextcolor";


    /**
     * The stored key is spelled pravatepolicy. Privatepolicy reads it with a default of false and
     * writes true when the user agrees, so lookups must go through this constant.
     */
    public static final String PRIVATE_POLICY = "pravatepolicy";


    /**
     * The -1 value kept for the WALL_POINT_ONSERVER key at the top of the class.
     */
    public static final int WALL_POINT_ONSERVER_NOT_SYN = -1;

    //奖表设置颜色
    public static final String Jb_Setting_Color_numbers = "Jb_Setting_Color_Numbers";
    public static final String Jb_Setting_Color_bg1 = "Jb_Setting_Color_bg1";
    public static final String Jb_Setting_Color_bg2 = "Jb_Setting_Color_bg2";
    public static final String Jb_Setting_Color_Splitline = "Jb_Setting_Color_Splitline";
    public static final String Jb_Setting_Color_Splitline4 = "Jb_Setting_Color_Splitline4";
    public static final String Jb_Setting_Color_serial = "Jb_Setting_Color_serial";
    public static final String Jb_Setting_Color_time = "Jb_Setting_Color_time";
    public static final String Jb_Setting_Color_Outline = "Jb_Setting_Color_Outline";

    /**
     * Default colors are packed ARGB ints. Color.rgb sets alpha to 255, so rgb(219, 238, 244)
     * becomes 0xFFDBEEF4.
     */
    public static final int Jb_Setting_Color_default_numbers= Color.BLACK;
    public static final int Jb_Setting_Color_default_bg1= Color.rgb(219, 238, 244);
    public static final int Jb_Setting_Color_default_bg2= Color.WHITE;
    /**
     * The serial, splitline4 and outline defaults are separate fields with the same value,
     * rgb(205, 55, 0), which is 0xFFCD3700. Changing one leaves the others as they are.
     */
    public static final int Jb_Setting_Color_default_serial= Color.rgb(205, 55, 0);
    public static final int Jb_Setting_Color_default_time= Color.rgb(169, 169, 169);

    public static final int Jb_Setting_Color_default_splitline= Color.rgb(184, 184, 184);
    public static final int Jb_Setting_Color_default_splitline4= Color.rgb(205, 55, 0);
    public static final int Jb_Setting_Color_default_outline= Color.rgb(205, 55, 0);

    public final static String SIGNIN_TIME = "signin_time";

    public static final String DISC_GAOLAT_SHOP_URL_OLD = "disc_gaolatshop_url_old";
    public static final String DISC_GAOLAT_SOFTWARE_URL_OLD = "disc_gaolatsoftware_url_old";
    public static final String DISC_GAOLAT_SOFTWARE_NEW = "disc_gaolatsoftware_new";
    public static final String DISC_GAOLAT_SOFTWARE_NEWS_SLOGAN = "disc_show_gaolatsf_news";
}
