/*
 * Holds compile-time int constants, which is what annotation arguments such as @BindView and
 * @OnClick require, since plain R ids are not constants in a library module. Each name mirrors a
 * view referenced by the video screens' annotations. Both R2 and its nested id class are final
 * with private constructors, so they exist only as holders of constants.
 */
package com.miroren.zhushou.ui;

/**
 * ButterKnife's constant copy of R for the annotations of the video screens (@BindView, @OnClick): each value is
 * the R.id of the view that the screen's _ViewBinding class binds under that name, or the number the screen's own
 * numeric @BindView gives it.
 */
public final class R2 {
    /**
     * No instances; only the constants are used.
     */
    private R2() {}
    /**
     * Only view ids are mirrored; other resource kinds have no constants here.
     */
    public static final class id {
        /**
         * Each value must match the id the view actually carries at run time; changing one without
         * its R.id makes the annotated binding look up a different view.
         */
        public static final int account_couponCount=2131296398;
        public static final int account_goldBeanAmount=2131296400;
        public static final int account_goldCoinAmount=2131296401;
        public static final int care_follow_count=2131296656;
        public static final int care_gotoLinkPrivacyPolicy=2131299092;
        public static final int care_gotolinkRecordInformation=2131297177;
        public static final int care_main_user_name=2131296662;
        public static final int care_seq=2131296663;
        public static final int care_toAccountCancellation=2131299090;
        public static final int gaolat_login_container_layout=2131296926;
        public static final int gaolat_login_layout=2131296927;
        public static final int gaolat_login_userinfo_layout=2131299086;
        public static final int gaolat_logout_container_layout=2131299087;
        public static final int gaolat_logout_layout=2131299088;
        public static final int gaolat_phone_login_layout=2131299089;
        /**
         * These two values are much smaller than the others and are not in the range of the
         * generated ids above; the screen's own numeric binding must use the same numbers.
         */
        public static final int gotoRegister=4211;
        public static final int gotoRetrievePd=4212;
        public static final int imgLogo=2131297069;
        public static final int imgLogoRelaout=2131297071;
        public static final int layout_couponCount=2131297152;
        public static final int layout_goldBeanAmount=2131297155;
        public static final int layout_goldCoinAmount=2131297160;
        public static final int link_noticeDetails=2131299091;
        public static final int link_privacy_policy=2131299092;
        public static final int ll_account_information=2131297218;
        public static final int ll_agency_centre=2131297219;
        public static final int ll_browsing_history=2131297220;
        public static final int ll_my_consumption=2131299093;
        public static final int ll_my_invitation_code=2131299094;
        public static final int ll_my_message=2131297222;
        public static final int ll_notice_details=2131299095;
        public static final int ll_reward_user_pay=2131299096;
        public static final int ll_service=2131299097;
        public static final int ll_set_page=2131299098;
        public static final int ll_video_become_master=2131299099;
        public static final int my_order_allOrder=2131299100;
        public static final int my_order_dfkOrder=2131299101;
        public static final int my_order_yfkOrder=2131299102;
        public static final int my_order_yqxOrder=2131299103;
        public static final int toolbar=2131298319;
        public static final int waveView=2131299105;
        private id() {}
    }
}
