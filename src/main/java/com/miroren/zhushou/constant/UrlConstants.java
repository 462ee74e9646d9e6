package com.miroren.zhushou.constant;

/**
 * Server addresses of the video screens; the remote config (MyApplication.fetchRemoteConfig) replaces them.
 */
public class UrlConstants {
    /** The customer-service page. */
    public static String serviceUrl = "http://m.video-app.example/#/videoService?client=videoApp";
    /** The web pages of the member functions ("/#/page?client=videoApp&userId=…"). */
    public static String baseUrl = "http://m.video-app.example";
    /** The account server (AccountApi): paths config, login, userData, accountInfo, checkUpdate, cancel. */
    public static String webServerUrl = "http://account.video-app.example/account/";
    public static String beiAnGovUrl = "https://beian.miit.gov.cn/";
    public static String recordInfoUrl = beiAnGovUrl;
    public static String noticeUrl = baseUrl + "/#/videoNotice?client=videoApp";
    public static final String NOTICE_DETAILS_URL = baseUrl + "/#/videoUserAgreement?client=videoApp";
    public static final String PRIVACY_POLICY_URL = baseUrl + "/#/videoPrivacyPolicy?client=videoApp";

    /** Further addresses the remote config may give, stored under these keys. */
    public static final String extraUrlKey = "extraUrl";
    public static final String extraApiUrlKey = "extraApiUrl";
    public static final String extraPageUrlKey = "extraPageUrl";
    public static String extraUrl = "";
    public static String extraApiUrl = "";
    public static String extraPageUrl = "";

    /** Two config values the remote config may give, stored under their keys. */
    public static final String primaryConfigKey = "primaryConfig";
    public static final String secondaryConfigKey = "secondaryConfig";
    public static String primaryConfigValue = "";
    public static String secondaryConfigValue = "";
}
