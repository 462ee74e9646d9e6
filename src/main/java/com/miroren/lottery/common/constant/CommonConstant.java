/*
 * Gathers shared constant values for the app: an image folder name, a request tag, message-type
 * filter codes, page and list sizes, key names for advertisement config entries, and an array of
 * encoded lottery names. Every member is static, so code reads the values straight from the class
 * without creating an instance.
 */
package com.miroren.lottery.common.constant;

public class CommonConstant {
    public static final String SAVE_DIR = "GaoLatImage";  //图片保存路径
    /**
     * Unlike its neighbours this is not final, so any code can reassign the key at run time and
     * every later reader sees the new value.
     */
    public static String TAG_SAVE_DIR = "tagSaveDir";

    public static final String REQUESTTAG_ALL = "requsttag_all";
    /**
     * Filter codes 0, 1 and 2 select all messages, only CHANGTIAO ones, or only the others; they
     * form a separate set from MSGTYPE_CHANGTIAOID, which also has the value 2.
     */
    public static final int SHOWMSGTYPE_ALL = 0;
    public static final int SHOWMSGTYPE_CHANGTIAO = 1;
    public static final int SHOWMSGTYPE_NOTCHANGTIAO = 2;
    public static final int PER_PAGE_DREAM_COUNT = 50;  //每页梦例内容项数
    public static final int MSGTYPE_CHANGTIAOID = 2;    // 常调MsgType
    public final static  int LOTTERY_PAPERMSGLIST_ELEMENT_COUNT =200;   // 模拟数字底稿消息列表
    public final static int IMITATE_LOTTERY_CONTENT_ELEMENT_COUNT=5;

    /**
     * Entry 21 sits out of order between 16 and 17, which has no effect because each key is used
     * by name.
     */
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO2 = "advertisementInfoConfig2";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO3 = "advertisementInfoConfig3";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO4 = "advertisementInfoConfig4";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO5 = "advertisementInfoConfig5";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO6 = "advertisementInfoConfig6";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO7 = "advertisementInfoConfig7";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO8 = "advertisementInfoConfig8";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO9 = "advertisementInfoConfig9";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO10 = "advertisementInfoConfig10";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO11 = "advertisementInfoConfig11";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO12 = "advertisementInfoConfig12";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO13 = "advertisementInfoConfig13";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO14 = "advertisementInfoConfig14";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO15 = "advertisementInfoConfig15";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO16 = "advertisementInfoConfig16";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO21 = "advertisementInfoConfig21";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO17 = "advertisementInfoConfig17";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO18 = "advertisementInfoConfig18";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO19 = "advertisementInfoConfig19";
    public static final String TAG_ADVERTISEMENT_CONFIG_INFO20 = "advertisementInfoConfig20";


    /**
     * Entry 0 is a plain colon; entries 1 to 8 are the same encoded strings as SensitiveConstant
     * qxc, plw, pls, dlt, fc3d, qlc, ssq and lhc, in that order, so a change on one side has to be
     * made on the other. The array is not final, so its reference and its elements can both be
     * replaced.
     */
    public static String[] LOTTERYNAMES={":",
            "fjrcj2+IiIJakba26NPOdA==",
            "GS+xK2Smdqqog7jUfRDWig==",
            "hfO8NnACs5Uojr/KKDE7oA==",
            "NcwtuI9Hdvhj9p3k7siiTA==",
            "4TDnJCIU0yHLEqSMa1TJng==",
            "Te/dD+QJVUpakba26NPOdA==",
            "K6JWmbGjug8YWQks+phCUw==",
            "4aV2zvVUOs0="};
}
