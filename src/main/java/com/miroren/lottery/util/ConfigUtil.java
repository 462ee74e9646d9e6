/*
 * Loads the app's online configuration and copies it into the static link and time settings that
 * other code reads. initConfig registers the app id, the settings store and the config address
 * with OnlineConfig, then calls updateConfig to ask for a refresh. Each successful refresh
 * rebuilds the server base address, reruns resetLink and sets Adconstant.isUpdateConfig.
 * getUrlFromSLBConfig spreads installs across weighted server addresses using a 0 to 99 number
 * that getTargetnumber draws once and keeps in the settings. reloadActivityConfig separately
 * fetches promotion entries through the community SDK and stores each in the default
 * SharedPreferences under a key built from its sequence number.
 */
package com.miroren.lottery.util;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.miroren.lottery.common.util.CommonConstants;
import com.miroren.lottery.common.util.OnlineConfig;
import com.miroren.lottery.constant.Adconstant;
import com.miroren.lottery.constant.LotteryConstant;
import com.miroren.zhushou.ui.LingLingApplication;
import com.miroren.zhushou.ui.community.CommunityUtil;
import com.mobile.auth.gatewayauth.utils.ReflectionUtils;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.JsonResponse;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;

import java.math.BigDecimal;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 配置工具类
 */
public class ConfigUtil {

    /**
     * Identifies this app to OnlineConfig when initConfig registers it.
     */
    public static final String appid = "17";

    private static final String TARGETNUMER = "config_targetnumber";

    /**
     * -1 lies outside the 0 to 99 range that Random.nextInt(100) returns, so getTargetnumber reads
     * it as "not drawn yet".
     */
    private static final int targetnumber_default = -1;

    public static void initConfig(){
        // Registration comes first; updateConfig then asks the same OnlineConfig instance for a
        // refresh.
        OnlineConfig.instance().initConfig(appid, LingLingApplication.instance().getmSettings(), LotteryConstant.getConfigUrlFor("fetchConfigAes"));
        updateConfig();
    }

    /**
     * Picks one address from a weighted list "w#addr&w#addr" using this install's fixed target
     * number. With "30#A&70#B", targets 0 to 29 give A and 30 to 99 give B. An empty config, an
     * entry without '#' or a non-numeric weight returns defvalue.
     */
    public static String getUrlFromSLBConfig(String key,String defvalue){
        String url = defvalue;
        String configString = OnlineConfig.instance().getConfigparams(key,defvalue);
        // A config without the key yields defvalue from the lookup, and an empty value also ends
        // here with defvalue.
        if (UtilTools.isNullString(configString)) return defvalue;
        try{
            String[] addStrings = configString.split("&");
            int[] factors = new int[addStrings.length];
            String[] addrs = new String[addStrings.length];
            int sum = 0;
            for(int i=0;i<addStrings.length;i++){
                String[] temp = addStrings[i].split("#");
                // A missing '#' throws on temp[1] and a non-number throws here; the catch below
                // turns both into defvalue.
                factors[i] = Integer.valueOf(temp[0]);
                sum += factors[i];
                addrs[i] = temp[1];
            }
            int targetnumber = getTargetnumber();
            // Scales the 0 to 99 target to the weight sum, so the weights need not add up to 100.
            // With "1#A&3#B" (sum 4), target 49 becomes 49*4/100 = 1, which lands on B.
            targetnumber = targetnumber*sum/100;
            // The target is at most 99, so the scaled value stays below sum; with positive weights
            // some step goes negative and returns. With "0#A&0#B" the sum is 0, no step goes below
            // zero, and defvalue is returned.
            for(int i=0;i<factors.length;i++){
                targetnumber -= factors[i];
                if(targetnumber < 0){
                    return addrs[i];
                }
            }
        }catch (Exception e){

        }
        return url;
    }

    public static int getTargetnumber(){
        int targetnumber = LingLingApplication.instance().getmSettings().getInt(TARGETNUMER,targetnumber_default);;
        // The first call on an install draws 0 to 99 and stores it. Every later call, and so
        // getUrlFromSLBConfig's choice of address, gets the same number until the settings are
        // cleared.
        if(targetnumber == -1){
            targetnumber = new Random().nextInt(100);
            SharedPreferences.Editor editor = LingLingApplication.instance().getmSettings().edit();
            editor.putInt(TARGETNUMER,targetnumber);
            // commit writes synchronously, so the number is saved before the method returns.
            editor.commit();
        }
        return targetnumber;
    }

    public static void updateConfig(){
        OnlineConfig.instance().updateConfig(new OnlineConfig.UpdateConfigListner() {

            @Override
            public void onResponse(String response) {
                // The base address is rebuilt before resetLink so both follow the fetched config;
                // the flag is set only after the links are in place.
                LotteryConstant.genServerBaseUrl();
                resetLink();
                Adconstant.isUpdateConfig = true;
            }

            // A failed refresh changes nothing, and the links keep their previous values.
            @Override
            public void onError(Exception e) {

            }

        });
        // This runs whatever the listener does. When either link has never been set, all fields
        // are filled from the config OnlineConfig already holds.
        if(Constants.WEB_DISC_LINK_CONFIG_NEW == null || Constants.WEB_TOOL_LINK_CONFIG_NEW == null) resetLink();
    }

    public static void resetLink(){
        Log.i("ConfigUtil","###################################################################################################更新配置信息");
        // Each setting passes its own current value as the default, so a key absent from the
        // config leaves the field as it was.
        Constants.WEB_SERVER_URL_DEFAULT = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SERVER_URL_DEFAULT,Constants.WEB_SERVER_URL_DEFAULT);
        Constants.WEB_LINK_ZZPROTOCOLBOOK = OnlineConfig.instance().getConfigparams(Constants.TAG_ZZPROTOCOLBOOK,Constants.WEB_LINK_ZZPROTOCOLBOOK);
        Constants.WEB_LINK_JBSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_JBSTATE,Constants.WEB_LINK_JBSTATE);
        Constants.WEB_LINK_CZPROTOCOLBOOK = OnlineConfig.instance().getConfigparams(Constants.TAG_CZPROTOCOLBOOK, Constants.WEB_LINK_CZPROTOCOLBOOK);
        Constants.WEB_LINK_GLGG = OnlineConfig.instance().getConfigparams(Constants.TAG_GLGG,Constants.WEB_LINK_GLGG);
        Constants.WEB_LINK_YHQSYSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_YHQSYSTATE,Constants.WEB_LINK_YHQSYSTATE);
        Constants.WEB_LINK_YCTJ = OnlineConfig.instance().getConfigparams(Constants.TAG_YCTJ,Constants.WEB_LINK_YCTJ);
        Constants.WEB_LINK_YCSM = OnlineConfig.instance().getConfigparams(Constants.TAG_YCSM,Constants.WEB_LINK_YCSM);
        Constants.WEB_LINK_YSYCTSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_YSYCTSTATE,Constants.WEB_LINK_YSYCTSTATE);
        Constants.WEB_LINK_BDSM = OnlineConfig.instance().getConfigparams(Constants.TAG_BDSM,Constants.WEB_LINK_BDSM);
        Constants.WEB_LINK_USER_AGREEMENT = OnlineConfig.instance().getConfigparams(Constants.TAG_USER_AGREEMENT,Constants.WEB_LINK_USER_AGREEMENT);
        Constants.WEB_LINK_DREAM = OnlineConfig.instance().getConfigparams(Constants.TAG_DREAM,Constants.WEB_LINK_DREAM);
        Constants.WEB_LINK_USERZTSTATE = OnlineConfig.instance().getConfigparams(Constants.TAG_USERZTSTATE,Constants.WEB_LINK_USERZTSTATE);
        Constants.WEB_LUCK_DRAW_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_LUCK_DRAW_URL,Constants.WEB_LUCK_DRAW_URL);
        Constants.WEB_SHARE_PAGE_YCJG_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SHARE_PAGE_YCJG_URL,Constants.WEB_SHARE_PAGE_YCJG_URL);
        Constants.WEB_SHARE_PAGE_YCMZ_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SHARE_PAGE_YCMZ_URL,Constants.WEB_SHARE_PAGE_YCMZ_URL);
        Constants.WEB_SHARE_PAGE_YCRB_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_WEB_SHARE_PAGE_YCRB_URL,Constants.WEB_SHARE_PAGE_YCRB_URL);
        Constants.LOGIN_PAGE_CONFIG = OnlineConfig.instance().getConfigparams(Constants.TAG_LOGIN_PAGE_CONFIG,Constants.LOGIN_PAGE_CONFIG);
        Constants.BINDING_PHONE_CONFIG = OnlineConfig.instance().getConfigparams(Constants.TAG_BINDING_PHONE_CONFIG,Constants.BINDING_PHONE_CONFIG);
        Constants.BINDING_PHONE_H5_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_BINDING_PHONE_H5_URL, Constants.BINDING_PHONE_H5_URL);
        Constants.WEB_DISC_LINK_CONFIG_NEW = OnlineConfig.instance().getConfigparams(Constants.TAG_DISC_LINK_CONFIG_NEW,Constants.WEB_DISC_LINK_CONFIG_NEW);
        Constants.WEB_TOOL_LINK_CONFIG_NEW = OnlineConfig.instance().getConfigparams(Constants.TAG_TOOL_LINK_CONFIG_NEW,Constants.WEB_TOOL_LINK_CONFIG_NEW);
        Constants.WEB_ZNHGWEBLINK_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_ZNHGWEBLINK,Constants.WEB_ZNHGWEBLINK_URL);
        Constants.QR_CODE_URL = OnlineConfig.instance().getConfigparams(Constants.TAG_QR_CODE_URL,Constants.QR_CODE_URL);

        try {
            //通过手机号授权登录配置
            String bindingPhoneMiniGramConfig = OnlineConfig.instance().getConfigparams(Constants.TAG_BINDING_PHONE_MINI_GRAM_CONFIG,"");
            // With the empty default, a missing key skips parsing and leaves both mini-program
            // fields unchanged.
            if (!TextUtils.isEmpty(bindingPhoneMiniGramConfig)) {
                JSONObject bindingPhoneMiniGramConfigJson = new JSONObject(bindingPhoneMiniGramConfig);
                // getString throws JSONException if userName or path is missing. That exits the
                // try, so the three time settings below are not refreshed either.
                Constants.BINDING_PHONE_MINI_GRAM_USERNAME = bindingPhoneMiniGramConfigJson.getString("userName");
                Constants.BINDING_PHONE_MINI_GRAM_PATH = bindingPhoneMiniGramConfigJson.getString("path");
            }
            CommonConstants.LOTTERYOPENTIME = OnlineConfig.instance().getConfigparams(CommonConstants.TAG_LOTTERYOPENTIME,CommonConstants.LOTTERYOPENTIME);
            CommonConstants.FASTIGIUMSTARTTIME = OnlineConfig.instance().getConfigparams(CommonConstants.TAG_FASTIGIUMSTARTTIME,CommonConstants.FASTIGIUMSTARTTIME);
            CommonConstants.FASTIGIUMENDTIME = OnlineConfig.instance().getConfigparams(CommonConstants.TAG_FASTIGIUMENDTIME,CommonConstants.FASTIGIUMENDTIME);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void reloadActivityConfig() {
        //刷新优惠活动配置信息
        try {
            String typeId = "1";
            // The fetch uses the current activity from ReflectionUtils; any exception while
            // starting it is only printed by the outer catch.
            CommunityUtil.getCommSDK(ReflectionUtils.getActivity()).getAdvertisementInfoConfig(typeId, new Listeners.SimpleFetchListener<JsonResponse>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onComplete(JsonResponse response) {
                    android.util.Log.d("", response.toString());
                    // When this check returns true, the handler stops and the stored entries stay
                    // as they were.
                    if (NetworkUtils.handleResponseCheck(response)) {
                        return;
                    }
                    try {
                        JSONObject configInfo = response.mJsonObject;
                        if (configInfo != null) {
                            try {
                                SharedPreferences predictionSettingPreference = PreferenceManager
                                        .getDefaultSharedPreferences(ResFinder
                                                .getApplicationContext());
                                // Only keys 2 to 21 are cleared, so an entry under sequence 1 or
                                // above 21 stays until a new entry with that sequence overwrites
                                // it. On commit an Editor applies removals before puts, so entries
                                // written below survive even when their key is also removed here.
                                SharedPreferences.Editor editor = predictionSettingPreference
                                        .edit();
                                //优惠活动配置参数
                                editor.remove("advertisementInfoConfig2");
                                editor.remove("advertisementInfoConfig3");
                                editor.remove("advertisementInfoConfig4");
                                editor.remove("advertisementInfoConfig5");
                                editor.remove("advertisementInfoConfig6");
                                editor.remove("advertisementInfoConfig7");
                                editor.remove("advertisementInfoConfig8");
                                editor.remove("advertisementInfoConfig9");
                                editor.remove("advertisementInfoConfig10");
                                editor.remove("advertisementInfoConfig11");
                                editor.remove("advertisementInfoConfig12");
                                editor.remove("advertisementInfoConfig13");
                                editor.remove("advertisementInfoConfig14");
                                editor.remove("advertisementInfoConfig15");
                                editor.remove("advertisementInfoConfig16");
                                editor.remove("advertisementInfoConfig17");
                                editor.remove("advertisementInfoConfig18");
                                editor.remove("advertisementInfoConfig19");
                                editor.remove("advertisementInfoConfig20");
                                editor.remove("advertisementInfoConfig21");

                                JSONArray advertisementInfoConfigList = configInfo.getJSONArray("advertisementInfoConfig");
                                for (int index = 0; index < advertisementInfoConfigList.length(); index++) {
                                    JSONObject advertisementInfoConfig = advertisementInfoConfigList.getJSONObject(index);
                                    // BigDecimal accepts "3" or "3.0", and intValue drops any
                                    // fraction, so "3.7" also maps to key
                                    // advertisementInfoConfig3. Entries with the same sequence
                                    // share one key, and the later one in the array wins.
                                    BigDecimal seq = new BigDecimal(advertisementInfoConfig.getString("advertisementSeq"));//排序
                                    editor.putString("advertisementInfoConfig" + seq.intValue(), advertisementInfoConfig.toString());

                                }
                                // Reached only if every entry parsed; an exception earlier skips
                                // commit, so neither the removals nor the new entries are saved.
                                editor.commit();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (Exception e) {
                        activeandroid.util.Log.e("获取优惠活动配置信息", "获取优惠活动配置信息失败");
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
