package com.miroren.zhushou.constant;

/**
 * Settings of the video screens.
 */
public class AppConfig {
    /** The app's id at the account server (config requests) and in the links' client parameters. */
    public static String APP_ID = "com.miroren.zhushou.ui";
    /** "false": the server addresses of the remote config (stored in the preferences) replace the built-in ones. */
    public static String debug = "false";
    /** The address of the web page last opened from the discovery links. */
    public static String currentWebUrl = "";
}
