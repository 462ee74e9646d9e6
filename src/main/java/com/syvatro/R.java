package com.syvatro;

/**
 * Resource IDs of this library.
 */
public final class R {
  private R() {}

  /**
   * Class representing the ID of dimension values.
   */
  public static final class dimen {
    public static int action_bar_padding = 0x7f070051;
    private dimen() {}
  }

  /**
   * Class representing the ID of color values.
   */
  public static final class color {
    public static int umeng_comm_black_l_color = 0x7f060464;
    public static int umeng_comm_color_l_33 = 0x7f06047a;
    public static int umeng_comm_color_l_99 = 0x7f06047b;
    public static int umeng_comm_l_3f = 0x7f060493;
    public static int umeng_comm_l_469ef8 = 0x7f060494;
    public static int umeng_comm_l_e8 = 0x7f060495;
    public static int umeng_comm_l_f6f7f9 = 0x7f060496;
    public static int umeng_comm_white_l_color = 0x7f0604b5;
    private color() {}
  }

  /**
   * Class representing the ID of drawable files.
   */
  public static final class drawable {
    public static int ic_right = 0x7f0802d5;
    public static int logo_share_qxc = 0x7f080310;
    public static int morentuf = 0x7f08033e;
    public static int sina_web_default = 0x7f08040d;
    public static int umeng_backward = 0x7f080451;
    public static int umeng_camera = 0x7f080452;
    public static int umeng_comm_back = 0x7f08045f;
    public static int umeng_comm_back_bt = 0x7f080460;
    public static int umeng_comm_back_pressed = 0x7f080461;
    public static int umeng_comm_not_found = 0x7f08051c;
    public static int umeng_comm_qq_bt = 0x7f080529;
    public static int umeng_comm_qq_normal = 0x7f08052a;
    public static int umeng_comm_qq_pressed = 0x7f08052b;
    public static int umeng_comm_send = 0x7f080548;
    public static int umeng_comm_send_bt = 0x7f080549;
    public static int umeng_comm_send_pressed = 0x7f08054b;
    public static int umeng_comm_sina = 0x7f080554;
    public static int umeng_comm_sina_bt = 0x7f080555;
    public static int umeng_comm_sina_pressed = 0x7f080556;
    public static int umeng_comm_topic_icon = 0x7f08056f;
    public static int umeng_comm_wechat_bt = 0x7f080581;
    public static int umeng_comm_wechat_normal = 0x7f080582;
    public static int umeng_comm_wechat_pressed = 0x7f080583;
    public static int umeng_hidepassword = 0x7f080597;
    public static int umeng_lock = 0x7f08059a;
    public static int umeng_login_btnbg = 0x7f08059b;
    public static int umeng_login_close = 0x7f08059c;
    public static int umeng_register_btnbg = 0x7f08059d;
    public static int umeng_socialize_back_icon = 0x7f0805a0;
    public static int umeng_socialize_btn_bg = 0x7f0805a1;
    public static int umeng_socialize_copy = 0x7f0805a2;
    public static int umeng_socialize_copyurl = 0x7f0805a3;
    public static int umeng_socialize_delete = 0x7f0805a4;
    public static int umeng_socialize_edit_bg = 0x7f0805a5;
    public static int umeng_socialize_fav = 0x7f0805a6;
    public static int umeng_socialize_menu_default = 0x7f0805a7;
    public static int umeng_socialize_more = 0x7f0805a8;
    public static int umeng_socialize_qq = 0x7f0805a9;
    public static int umeng_socialize_qzone = 0x7f0805aa;
    public static int umeng_socialize_share_music = 0x7f0805ab;
    public static int umeng_socialize_share_video = 0x7f0805ac;
    public static int umeng_socialize_share_web = 0x7f0805ad;
    public static int umeng_socialize_sina = 0x7f0805ae;
    public static int umeng_socialize_wechat = 0x7f0805af;
    public static int umeng_socialize_wxcircle = 0x7f0805b0;
    private drawable() {}
  }

  /**
   * Class representing the ID of layout files.
   */
  public static final class layout {
    public static int socialize_share_menu_item = 0x7f0c0147;
    public static int umeng_socialize_oauth_dialog = 0x7f0c01d8;
    public static int umeng_socialize_share = 0x7f0c01d9;
    private layout() {}
  }

  /**
   * Class representing the ID of styles.
   */
  public static final class style {
    public static int CustomDialoglogin = 0x7f13012f;
    public static int CustomProgressDialogLogin = 0x7f130130;
    public static int Theme_UMDefault = 0x7f1302ac;
    public static int umeng_socialize_popup_dialog = 0x7f1304c1;
    private style() {}
  }

  /**
   * Class representing the ID of String values.
   */
  public static final class string {
    public static int ERROR_BLACK_ADD = 0x7f120000;
    public static int ERROR_BLACK_BE_SET = 0x7f120001;
    public static int ERROR_BLACK_COUNT_OVERRUN = 0x7f120002;
    public static int ERROR_BLACK_REMOVE = 0x7f120003;
    public static int ERROR_CONTAIN_SPANKEYWORD = 0x7f120004;
    public static int ERROR_DSHUSER = 0x7f120005;
    public static int ERROR_ENCRYPT_DECRYPT = 0x7f120006;
    public static int ERROR_ENCRYPT_DECRYPT_DATA_NOT_COMPLETE = 0x7f120007;
    public static int ERROR_FANS_DELETE = 0x7f120008;
    public static int ERROR_FEED_ALREADY_BEEN_LIKED = 0x7f120009;
    public static int ERROR_FEED_ALREADY_COLLECTED = 0x7f12000a;
    public static int ERROR_FEED_CANT_BE_REPOSTED = 0x7f12000b;
    public static int ERROR_FEED_COMMENT_LENGTH_OVERRUN = 0x7f12000c;
    public static int ERROR_FEED_CUSTOM_LENGTH_OVERRUN = 0x7f12000d;
    public static int ERROR_FEED_FREQUENCY_TOO_FAST = 0x7f12000e;
    public static int ERROR_FEED_IS_NOT_EXSIT = 0x7f12000f;
    public static int ERROR_FEED_IS_UNAVAILABLE = 0x7f120010;
    public static int ERROR_FEED_LENGTH_OVERRUN = 0x7f120011;
    public static int ERROR_FEED_LOCKED = 0x7f120012;
    public static int ERROR_FEED_NOT_COLLECTED_YET = 0x7f120013;
    public static int ERROR_FEED_RELATED_TOPIC_ID_IS_INVALID = 0x7f120014;
    public static int ERROR_FEED_RELATED_UID_IS_INVALID = 0x7f120015;
    public static int ERROR_FEED_REQUEST__INVALID = 0x7f120016;
    public static int ERROR_FEED_RICHTEXT_NOT_ALLOW_FORWARD = 0x7f120017;
    public static int ERROR_FEED_TYPE_INVALID = 0x7f120018;
    public static int ERROR_MISS = 0x7f120019;
    public static int ERROR_ORDER_MONEY = 0x7f12001a;
    public static int ERROR_PREDICTIONPLAN_MAXCOUNT = 0x7f12001b;
    public static int ERROR_PREDICTIONPLAN_NULL = 0x7f12001c;
    public static int ERROR_PREDICTIONPLAN_REPEAT = 0x7f12001d;
    public static int ERROR_SPAMMER_ACTION_IS_INVILD = 0x7f12001e;
    public static int ERROR_SPAMMER_HAS_BEEN_CREATED = 0x7f12001f;
    public static int ERROR_SPAMMER_TYPE_INVALID = 0x7f120020;
    public static int ERROR_TOKEN_EXPRIRE = 0x7f120021;
    public static int ERROR_TOKEN_INVALID = 0x7f120022;
    public static int ERROR_TOPIC_CANNOT_BE_CREATED = 0x7f120023;
    public static int ERROR_TOPIC_HAS_BEEN_FOCUSED = 0x7f120024;
    public static int ERROR_TOPIC_IS_NOT_EXIST = 0x7f120025;
    public static int ERROR_TOPIC_NOT_FOCUSED_YET = 0x7f120026;
    public static int ERROR_TOPIC_RANK_INVALID = 0x7f120027;
    public static int ERROR_USER_ALREADY_BEEN_CREATED = 0x7f120028;
    public static int ERROR_USER_ALREADY_BEEN_FOLLOWED = 0x7f120029;
    public static int ERROR_USER_BANNED_DONT_HAVE_PRIVILEGE = 0x7f12002a;
    public static int ERROR_USER_CANNOT_FOLLOW_SELF = 0x7f12002b;
    public static int ERROR_USER_COLLECTION_FEED_OVERRUN = 0x7f12002c;
    public static int ERROR_USER_CUSTOM_LENGTH_OVERRUN = 0x7f12002d;
    public static int ERROR_USER_DID_NOT_LOGIN = 0x7f12002e;
    public static int ERROR_USER_DOES_NOT_EXIST = 0x7f12002f;
    public static int ERROR_USER_DONT_HAVE_PRIVILEGE = 0x7f120030;
    public static int ERROR_USER_IDENTITY_IS_INVAILD = 0x7f120031;
    public static int ERROR_USER_LOGIN_INFO_NOT_COMPLETE = 0x7f120032;
    public static int ERROR_USER_NAME_CONTAINS_ILLEGAL_CHARACTERS = 0x7f120033;
    public static int ERROR_USER_NAME_CONTAINS_SENSITIVE_WORDS = 0x7f120034;
    public static int ERROR_USER_NAME_IS_DUPLICATED = 0x7f120035;
    public static int ERROR_USER_NAME_LENGTH_OVERRUN = 0x7f120036;
    public static int ERROR_USER_OPERATION_CONFLICT = 0x7f120037;
    public static int ERROR_USER_POSTPREDICTIONFEED_MAX = 0x7f120038;
    public static int ERROR_WEIXIN_AUTH_LOGIN = 0x7f120039;
    public static int app_name = 0x7f120099;
    public static int error_out_memory = 0x7f1200e5;
    public static int umeng_comm_close_community = 0x7f1201e8;
    public static int umeng_comm_device_forbidden = 0x7f120208;
    public static int umeng_comm_device_forbiddened = 0x7f120209;
    public static int umeng_comm_duplicate_name = 0x7f120234;
    public static int umeng_comm_finish_l_register = 0x7f12024a;
    public static int umeng_comm_invalid_token = 0x7f120279;
    public static int umeng_comm_l_forget = 0x7f12027c;
    public static int umeng_comm_l_id = 0x7f12027d;
    public static int umeng_comm_l_login = 0x7f12027e;
    public static int umeng_comm_l_nickname = 0x7f12027f;
    public static int umeng_comm_l_register = 0x7f120280;
    public static int umeng_comm_l_secret = 0x7f120281;
    public static int umeng_comm_load_failed = 0x7f120291;
    public static int umeng_comm_login_failed = 0x7f120298;
    public static int umeng_comm_login_failed_register = 0x7f120299;
    public static int umeng_comm_login_l_num = 0x7f12029c;
    public static int umeng_comm_login_l_quick = 0x7f12029d;
    public static int umeng_comm_login_l_secret = 0x7f12029e;
    public static int umeng_comm_login_num_l_hint = 0x7f1202a1;
    public static int umeng_comm_login_user_invalid = 0x7f1202a7;
    public static int umeng_comm_login_username_sensitive = 0x7f1202a8;
    public static int umeng_comm_not_network = 0x7f1202d9;
    public static int umeng_comm_not_support = 0x7f1202da;
    public static int umeng_comm_other_l_login = 0x7f1202e3;
    public static int umeng_comm_secret_l_style = 0x7f120315;
    public static int umeng_comm_user_deleted = 0x7f12036f;
    public static int umeng_comm_user_name_illegal_char = 0x7f120378;
    public static int umeng_comm_user_name_tips = 0x7f120379;
    public static int umeng_comm_user_same = 0x7f12037d;
    public static int umeng_comm_user_unusable = 0x7f120380;
    public static int umeng_simplify_l_login = 0x7f12038c;
    public static int umeng_simplify_l_register = 0x7f12038d;
    public static int umeng_socialize_3rdparty_login = 0x7f120392;
    public static int umeng_socialize_fetch_info_failed = 0x7f120393;
    public static int umeng_socialize_load_userinfo = 0x7f120394;
    public static int umeng_socialize_login_statement = 0x7f120395;
    public static int umeng_socialize_sharetodouban = 0x7f120396;
    public static int umeng_socialize_sharetolinkin = 0x7f120397;
    public static int umeng_socialize_sharetorenren = 0x7f120398;
    public static int umeng_socialize_sharetosina = 0x7f120399;
    public static int umeng_socialize_sharetotencent = 0x7f12039a;
    public static int umeng_socialize_sharetotwitter = 0x7f12039b;
    private string() {}
  }

  /**
   * Class representing the ID of views.
   */
  public static final class id {
    public static int progress_bar_parent = 0x7f09063f;
    public static int root = 0x7f0906d5;
    public static int socialize_image_view = 0x7f090763;
    public static int socialize_text_view = 0x7f090764;
    public static int umeng_back = 0x7f090871;
    public static int umeng_del = 0x7f0909ef;
    public static int umeng_image_edge = 0x7f0909f2;
    public static int umeng_share_btn = 0x7f0909f8;
    public static int umeng_share_icon = 0x7f0909f9;
    public static int umeng_socialize_follow = 0x7f0909fc;
    public static int umeng_socialize_follow_check = 0x7f0909fd;
    public static int umeng_socialize_share_bottom_area = 0x7f0909ff;
    public static int umeng_socialize_share_edittext = 0x7f090a00;
    public static int umeng_socialize_share_titlebar = 0x7f090a01;
    public static int umeng_socialize_share_word_num = 0x7f090a02;
    public static int umeng_socialize_titlebar = 0x7f090a03;
    public static int umeng_title = 0x7f090a08;
    public static int umeng_web_title = 0x7f090a0b;
    public static int webView = 0x7f090a9e;
    private id() {}
  }

}
