package com.galtarex.util;

/**
 * Event id strings grouped by feature. The notify_* ids break down the sources of "notifynumbers",
 * so each value must stay distinct for the sources to be told apart.
 */
public class MobclickAgentConstant {
	//widget
	public static final String EVENT_WIDGET="widget";
	//signIn using widget
	public static final String EVENT_SIGNIN="signin";
 	//shake to download souma
	public static final String EVENT_SOUMA="souma";
	//click button of webview to load text contents
	public static final String EVENT_WEBVIEW_LOAD="event_webview_load";
	//click button of gaolat webview
	public static final String EVENT_GAOLATWEBVIEW_LOAD="event_gaolatwebview_load";
	//click button of webview to load prediction lists
	public static final String EVENT_PREDICTIONLIST_LOAD="event_prediction_load";
	
	//notifynumbers
	public static final String EVENT_NOTIFYNUMBERS="notifynumbers";
 	//notify newest data during start baidu
	public static final String EVENT_NOTIFYNUMBERS_BAIDU="notify_baidu";
 	//notify newest data during start upadateservice
	public static final String EVENT_NOTIFYNUMBERS_UMENG_UPDATESERVICE="notify_umeng_updateservice";
 	//notify newest data during start upadateservice
	public static final String EVENT_NOTIFYNUMBERS_GAOLAT_UPDATESERVICE="notify_gaolat_updateservice";
 	//notify newest data during open NumberActiviy
	public static final String EVENT_NOTIFYNUMBERS_GAOLAT_NUMBERACTIVITY="notify_gaolat_numberactivity";
 	//notify newest data by umeng push
	public static final String EVENT_NOTIFYNUMBERS_UMENG_PUSH="notify_umeng_push";
	//notifypapermsg
	public static final String EVENT_NOTIFYPAPERMSG="notifypapermsg";

}
