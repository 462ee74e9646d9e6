/*
 * Process-wide static settings for the community and prediction screens. They cover server
 * addresses, device info, paging, theme, lottery and ranking-list codes, screen-to-screen keys,
 * payment codes and online-config links. Most fields are mutable statics that are written at
 * startup or after config loads and read from anywhere, so they act as shared global state. The
 * static block fills LISTNAMEMAP from LISTNAMES. The theme colour getters read theme on every
 * call, so a theme change affects the next lookup.
 */
package com.umeng.comm.core.constants;

import android.graphics.Color;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 社区及预测模块的常量和全局设置
 */
public final class Constants {

    private Constants() {
    }

    /** 社区服务器地址, 以 "/" 结尾, 由应用的设置写入 */
    public static String OUT_SIDE_SERVER_URL = "";
    /** 后备服务器地址 */
    public static String OUT_SIDE_SERVER_URL_DEFAULT = "http://community.platform-data.example/";

    public static String UMENG_APPKEY = "YOUR_UMENG_APPKEY";
    /** 一键登录的密钥 */
    public static String umeng_uniqueKey = "YOUR_UMENG_AUTH_SECRET";

    /** 登录后服务器下发的 access token, 随每个请求发送 */
    public static String REQUEST_ACCESS_TOKEN = "";
    /** 微信登录的 unionid */
    public static String WX_UID = "";
    /** appkey 改变后需要重新加载数据 */
    public static boolean AK_CHANGE = false;

    // 设备信息
    public static String DEVICE_ID = "";
    public static String MAC = "";
    public static String SN = "";
    public static String IMEI = "";
    public static String ANDROID_ID = "";
    public static String NET_ENV = "";
    /**
     * CommunityFactory.getCommSDK sets this from the screen size's x when it is given a non-null
     * context. Otherwise it stays 0.
     */
    public static int SCREEN_WIDTH;
    public static float SCREEN_HEIGHT_POSITION;

    /** 列表每页的条数 */
    public static int COUNT = 20;
    public static String TOPIC_GAT = "#";
    /**
     * isNightTheme compares this by exact, case-sensitive string. Any value other than
     * "NightTheme" selects the day colours.
     */
    public static String theme = "UmengDefault";
    public static float BITMAP_BYTES_LIMIT = 1024f;
    public static int BITMAP_WIDTH = 2048;
    public static int BITMAP_HEIGHT = 1536;
    public static int BROWSER_ICON_INDEX = 1;
    public static boolean IS_CLEAR_DATA_AFTER_REFRESH = true;
    /** 用户状态的名称, 以 CommUser.status 为下标 */
    public static String[] STATUSNAME = {"正常", "禁言", "封禁", "注销"};

    // 彩种
    public static final String LOTTERY1 = "1";
    /**
     * Lottery codes are strings, so compare them with equals. LOTTERY starts as LOTTERY1.
     */
    public static final String LOTTERY2 = "2";
    public static final String LOTTERY5 = "5";
    /** 当前选择的彩种 */
    public static String LOTTERY = LOTTERY1;

    // 预测帖列表(排行、最新、关注, 即预测页的 showTab 0、1、2)
    public static final Integer PREDICTION_RANK = 0;
    public static final Integer PREDICTION_STREAM = 1;
    public static final Integer PREDICTION_FRIENDS = 2;
    /** 0 展开, 1 收起 */
    public static int LIST_FEED_HIDE_OR_SHOW = 0;
    /** 预测设置: "predictionSetting,lottery:" + 彩种 -> 预测类型数组 */
    public static JSONObject PREDICTIONSETTINGLIST = new JSONObject();
    /** 选中的预测类型 id, 为空时显示全部 */
    public static List<String> TYPEIDLIST;

    // 榜单类型
    public static final int LIST_TYPE_RQ = 0;
    /**
     * Ranking-list type codes run from 0 to 5. LISTNAMES below is indexed from 0 in its own order,
     * not by these codes, so one index cannot be used for the other.
     */
    public static final int LIST_TYPE_JB = 1;
    public static final int LIST_TYPE_LH = 2;
    public static final int LIST_TYPE_YB = 3;
    public static final int LIST_TYPE_ZB = 4;
    public static final int LIST_TYPE_QB = 5;
    /**
     * Server list names, matched by position to the titles array in the static block.
     */
    public static final String[] LISTNAMES = {"jinBangList", "lianHongList", "monthList", "weekList", "serialList"};
    /**
     * Filled once by the static block and afterwards read by list name to get the display title.
     */
    public static final Map<String, String> LISTNAMEMAP = new HashMap<String, String>();

    static {
        String[] titles = {"金榜", "连红榜", "月榜", "周榜", "期榜"};
        for (int i = 0; i < LISTNAMES.length; i++) {
            LISTNAMEMAP.put(LISTNAMES[i], titles[i]);
        }
    }

    // 页面间传递参数的键
    public static final String TAG_LOTTERY = "lottery";
    /**
     * Keys for passing values between screens. The sender and the reader must both use the same
     * constant.
     */
    public static final String TAG_SERIAL = "serial";
    public static final String TAG_SERIAL_FROM = "serialFrom";
    public static final String TAG_SERIAL_TO = "serialTo";
    public static final String TAG_DATE_FROM = "dateFrom";
    public static final String TAG_DATE_END = "dateEnd";
    public static final String TAG_PREDICTION_TYPE_ID = "predictionTypeId";
    public static final String TAG_ORDER_BY_KEY = "orderByKey";
    public static final String TAG_FEED_COUNT = "feedCount";
    public static final String TAG_SERIAL_COUNT = "serialCount";
    public static final String TAG_PREDICTIONTRUECOUNT = "predictionTrueCount";
    public static final String TAG_PREDICTIONFEEDCOUNT = "predictionFeedCount";
    public static final String TAG_YIELDS = "yields";
    public static final String TAG_INDEX = "index";
    public static final String TAG_LISTNAME = "listName";
    public static final String TAG_BILL_INFO_JSON = "billInfoJson";

    // 打赏类型
    public static final int REWARD_FEED = 1;
    public static final int REWARD_USER = 2;
    public static final int REWARD_GAOLAT = 3;

    // 支付
    /** 保存用户所选支付方式的配置键 */
    public static final String PAY_TYPE = "payType";
    /**
     * Pay-method code 1, which indexes payTypes to "wxpay". Index 0 of payTypes is the empty
     * string.
     */
    public static final int WEI_XIN = 1;
    /** 以支付方式(1 微信, 2 支付宝, 3 浏览器)为下标, 发给服务器的 payType */
    public static final String[] payTypes = {"", "wxpay", "alipay", "webpay"};
    /** 当前进行中的支付操作 */
    public static String PAY_OPRATION = "";

    // 登录、绑定手机
    public static String WECHAT_AUTION_USE = "use_login";
    public static String LOGIN_PAGE_CONFIG = "1";
    public static String BINDING_PHONE_CONFIG = "";
    public static String BINDING_PHONE_H5_URL = "";
    public static String BINDING_PHONE_MINI_GRAM_USERNAME = "";
    public static String BINDING_PHONE_MINI_GRAM_PATH = "";
    public static String QR_CODE_URL = "";
    public static String SET_PASSWORD = "";
    public static String SET_AFFIRM_PSAAWORD = "";
    public static int SET_PASSWORD_CHECK_LEVEL = 1;

    // 在线配置的网页地址, 默认值在配置读取后被替换
    public static String WEB_SERVER_URL_DEFAULT = "";
    /**
     * All the online-config links start empty, so a screen that reads one before the config has
     * loaded gets an empty string.
     */
    public static String WEB_LINK_BDSM = "";
    public static String WEB_LINK_CZPROTOCOLBOOK = "";
    public static String WEB_LINK_DREAM = "";
    public static String WEB_LINK_GLGG = "";
    public static String WEB_LINK_JBSTATE = "";
    public static String WEB_LINK_USERZTSTATE = "";
    public static String WEB_LINK_USER_AGREEMENT = "";
    public static String WEB_LINK_YCSM = "";
    public static String WEB_LINK_YCTJ = "";
    public static String WEB_LINK_YHQSYSTATE = "";
    public static String WEB_LINK_YSYCTSTATE = "";
    public static String WEB_LINK_ZZPROTOCOLBOOK = "";
    public static String WEB_LUCK_DRAW_URL = "";
    public static String WEB_SHARE_PAGE_YCJG_URL = "";
    public static String WEB_SHARE_PAGE_YCMZ_URL = "";
    public static String WEB_SHARE_PAGE_YCRB_URL = "";
    public static String WEB_ZNHGWEBLINK_URL = "";
    /** 发现页、工具页的链接配置(json), 为 null 时需重新读取配置 */
    public static String WEB_DISC_LINK_CONFIG_NEW;
    /**
     * Unlike the empty-string links above, these two default to null, so a null check tells "not
     * loaded yet" apart from "loaded but empty".
     */
    public static String WEB_TOOL_LINK_CONFIG_NEW;

    // 在线配置的键
    public static final String TAG_WEB_SERVER_URL_DEFAULT = "webServerUrlDefault";
    /**
     * Keys of the online config. Each literal must match the server's spelling exactly for a
     * lookup to find its value.
     */
    public static final String TAG_BDSM = "bdsm";
    public static final String TAG_CZPROTOCOLBOOK = "czProtocolBook";
    public static final String TAG_DREAM = "dream";
    public static final String TAG_GLGG = "glgg";
    public static final String TAG_JBSTATE = "jbState";
    public static final String TAG_USERZTSTATE = "userZtState";
    public static final String TAG_USER_AGREEMENT = "userAgreement";
    public static final String TAG_YCSM = "ycsm";
    public static final String TAG_YCTJ = "yctj";
    public static final String TAG_YHQSYSTATE = "yhqsyState";
    public static final String TAG_YSYCTSTATE = "ysyctState";
    public static final String TAG_ZZPROTOCOLBOOK = "zzProtocolBook";
    public static final String TAG_WEB_LUCK_DRAW_URL = "webLuckDrawUrl";
    public static final String TAG_WEB_SHARE_PAGE_YCJG_URL = "webSharePageYcjgUrl";
    public static final String TAG_WEB_SHARE_PAGE_YCMZ_URL = "webSharePageYcmzUrl";
    public static final String TAG_WEB_SHARE_PAGE_YCRB_URL = "webSharePageYcrbUrl";
    public static final String TAG_ZNHGWEBLINK = "znhgWebLink";
    public static final String TAG_DISC_LINK_CONFIG_NEW = "discLinkConfigNew";
    public static final String TAG_TOOL_LINK_CONFIG_NEW = "toolLinkConfigNew";
    public static final String TAG_LOGIN_PAGE_CONFIG = "loginPageConfig";
    public static final String TAG_BINDING_PHONE_CONFIG = "bindingPhoneConfig";
    public static final String TAG_BINDING_PHONE_H5_URL = "bindingPhoneH5Url";
    public static final String TAG_BINDING_PHONE_MINI_GRAM_CONFIG = "bindingPhoneMiniGramConfig";
    public static final String TAG_QR_CODE_URL = "qrCodeUrl";

    // 奖金等级的文字颜色
    public static final int jjzj4 = 0xFF999999;
    /**
     * Fixed opaque ARGB text colours for the prize levels. They stay the same under both themes,
     * unlike the getters below.
     */
    public static final int jjzj6 = 0xFF3F8FE0;
    public static final int jjzj8 = 0xFFF08A24;
    public static final int jjzj10 = 0xFFE03C3C;

    /**
     * Calling equals on the literal makes a null theme count as "not night" instead of throwing.
     */
    private static boolean isNightTheme() {
        return "NightTheme".equals(theme);
    }

    /** 分隔线 */
    public static int getBgColorByTheme1() {
        // Each getter returns the night value when theme is "NightTheme" and the day value
        // otherwise. Nothing is cached, so a theme change shows on the next call.
        return isNightTheme() ? 0xFF3A3A3A : 0xFFE5E5E5;
    }

    /** 标题栏 */
    public static int getBgColorByTheme2() {
        return isNightTheme() ? 0xFF202020 : 0xFFD33A31;
    }

    /** 内容区 */
    public static int getBgColorByTheme3() {
        return isNightTheme() ? 0xFF2B2B2B : Color.WHITE;
    }

    /** 正文 */
    public static int getTextColorByTheme() {
        return isNightTheme() ? 0xFFDDDDDD : 0xFF333333;
    }

    /** 次要文字 */
    public static int getTextColorByTheme4() {
        return isNightTheme() ? 0xFF999999 : 0xFF666666;
    }
}
