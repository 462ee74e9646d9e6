package com.umeng.socialize;

// Stand-in for the Umeng share SDK (not served): platform keys are not needed, as nothing is sent.
public class PlatformConfig {
    public static void setWeixin(String appId, String appSecret) {
    }
}
