/*
 * String identifiers for analytics events. The first group names events such as statistic, widget,
 * notifynumbers and signin. The EVENT_NOTIFYNUMBERS_ group holds values with a notify_ prefix that
 * go with the notifynumbers event, split by the source named in each group's comment.
 */
package com.miroren.lottery.constant;

public class MobclickAgentConstant {
    //统计服务， 事件
    public static final String EVENT_STATISTIC="statistic";
    public static final String EVENT_SOUMA = "souma";
    //小组件，事件
    public static final String EVENT_WIDGET="widget";
    //通知服务事件
    public static final String EVENT_NOTIFYNUMBERS="notifynumbers";
    public static final String EVENT_NOTIFYPAPERMSG="notifypapermsg";
    public static final String EVENT_SIGNIN = "signin";

    //notifynumbers:umeng统计推送型
    public static final String EVENT_NOTIFYNUMBERS_UMENG_UPDATESERVICE="notify_umeng_updateservice";
    public static final String EVENT_NOTIFYNUMBERS_UMENG_PUSH="notify_umeng_push";
    public static final String EVENT_NOTIFYNUMBERS_BAIDU="notify_baidu";
    //notifynumbers:自有统计型
    public static final String EVENT_NOTIFYNUMBERS_GAOLAT_UPDATESERVICE="notify_gaolat_updateservice";
    public static final String EVENT_NOTIFYNUMBERS_GAOLAT_NUMBERACTIVITY="notify_gaolat_numberactivity";
}
