package com.umeng.uverify;

public final class R {
    private R(){}
    public static final class string {
        public static int app_name=0x7f120099;
        public static int btn_auth=0x7f1200b3;
        public static int btn_env_check=0x7f1200b5;
        public static int btn_login=0x7f1200b6;
        public static int btn_login_delay=0x7f1200b7;
        public static int custom_slogan=0x7f1200ca;
        public static int custom_title=0x7f1200cb;
        public static int custom_toast=0x7f1200cc;
        public static int msg_env_check=0x7f120138;
        public static int msg_login=0x7f120139;
        public static int msg_login_delay=0x7f12013a;
        public static int switch_msg=0x7f1201c1;
        private string(){}
    }
}
