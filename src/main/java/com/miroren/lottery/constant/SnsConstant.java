/*
 * Groups share-related constants with helpers that build share text, run a login prompt at most
 * once per calendar day, and set up the share SDK's ShareAction. The path strings are fixed when
 * the class loads, and several are formed by appending to tabToolsDescrption. checkIfLoginAndAuth
 * reads the last check time from LotterySettingConstant.TIMEFORLOGINCHECK. Either that method or
 * popAuthDialog writes the time back, which holds the prompt back for the rest of that day.
 * getShareAction attaches a GLUMShareListener that reports each share outcome to the user with a
 * toast.
 */
package com.miroren.lottery.constant;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import com.galtarex.util.ToastUtils;
import com.miroren.lottery.util.BeemConnectivity;
import com.miroren.lottery.util.LotteryUtil;
import com.miroren.zhushou.ui.community.CommunityUtil;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.DESHelper;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Calendar;

public class SnsConstant {

    public static final String DESCRIPTOR = "com.gaolat.share";
    /**
     * Share type codes 1, 2 and 3, named for picture, text and web content.
     */
    public static final int SENDPIC = 1;
    public static final int SENDTEXT = 2;
    public static final int SENDWEB=3;

    public static final String contentUrl = "http://www.app-site.example";

    private static final int THUMB_SIZE = 120;


    public static String tabLotteryDescrption = "LotteryPlatform/lottery";
    public static String tabToolsDescrption = "LotteryPlatform/tools";
    public static String tabPicsDescrption = "LotteryPlatform/pictures";
    public static String tabUsercenterDescrption = "LotteryPlatform/usercenter";
    public static String tabSettingDescrption = "LotteryPlatform/setting";

    public static String tabFreeShareDescrption = "LotteryPlatform/freeshare";

    public static String tabCaishenDescrption = "LotteryPlatform/caishen";



    public static String toolPaperMSGDescription = "PaperMSG";

    public static String toolExtendPicsDescrption = "ExtendPics";

    public static String userCenterDescrption = "LotteryPlatformUserCenter";


    /**
     * Built by concatenation at class load, giving for example
     * LotteryPlatform/tools/TuguiAutoGenMain. These fields are not final, so reassigning
     * tabToolsDescrption later leaves the derived paths unchanged.
     */
    public static String tuguiAutoGenMain = tabToolsDescrption + "/TuguiAutoGenMain";
    public static String tuguiAutoGenDetail = tabToolsDescrption + "/TuguiAutoGenDetail";
    public static String tuguiAutoGen = tabToolsDescrption + "/TuguiAutoGen";


    public static String tuguiDrawAndSearch = tabToolsDescrption + "/TuguiDrawAndSearch";
    public static String tuguiTuya = tabToolsDescrption + "/TuguiTuya";

    public static String ndigitshowDescrption = tabToolsDescrption + "/ndigitashowresult";
    public static String Shake=tabToolsDescrption + "/Shake";
    public static String Rubbler=tabToolsDescrption + "/Rubbler";
    public static String Dream = tabToolsDescrption + "/Dream";


    public static String imLotteryBroadcast = "LotteryPlatform/ImLotteryBroadcast";


    public static String genNumbersSimpleDescrption = tabToolsDescrption + "/GenNumbersSimple";
    public static String genNumbersAdvanceDescrption = tabToolsDescrption + "/GenNumbersAdvance";
    public static String genNumbersResultDescrption = tabToolsDescrption + "/GenNumbersResult";

    public static String coinsystemDescrption = "LotteryPlatform/lottery/coinsystem";

    public static String imiateDescrption = "LotteryPlatform/lottery/imitate";

    public static String tigerherosDescrption = "LotteryPlatform/hotstatistic/tigerheros";



    /**
     * Assembled once at class load from DESHelper.decrypt results joined with fixed text. Because
     * this runs during static initialization, any exception from decrypt makes SnsConstant fail to
     * load.
     */
    public static String adLogon = DESHelper.decrypt("")+ " \n 免费的安卓手机软件," + DESHelper.decrypt("")
                                            + "的看" + DESHelper.decrypt("") + DESHelper.decrypt("") + "即可下载";

    public static String shortLogon = DESHelper.decrypt("") ;


    /**
     * Puts shortLogon in front of the given text; for example, "abc" gives shortLogon followed by
     * "abc". Null input returns shortLogon alone.
     */
    public static String generateShareContent(String pOrigContent){
        String result = SnsConstant.shortLogon;
        if (pOrigContent != null){
            result = result + pOrigContent;
        }
        return result;

    }


    /**
     * 判断是不是已经验证过登陆
     * @param pSettings
     * @param pContext
     * */
    public static void checkIfLoginAndAuth(SharedPreferences pSettings, Context pContext){

        // When offline, this returns without touching the stored time, so the check runs again on
        // a later call.
        if (!BeemConnectivity.isConnected(pContext)){
            return;
        }

        //每天只判断一次是否已经登陆
        long timeforLast = pSettings.getLong(LotterySettingConstant.TIMEFORLOGINCHECK,0);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(System.currentTimeMillis());
        Calendar cal_mark = Calendar.getInstance();
        cal_mark.setTimeInMillis(timeforLast);

        // Compares year, month and day of month in the default calendar, so 23:59 and 00:01 on the
        // next day count as different days. Any mismatch means no check is recorded for today.
        if (cal_mark.get(Calendar.YEAR) != cal.get(Calendar.YEAR)
              || cal_mark.get(Calendar.MONTH) != cal.get(Calendar.MONTH)
                || cal_mark.get(Calendar.DAY_OF_MONTH) != cal.get(Calendar.DAY_OF_MONTH)){

            // If the user is logged in, today is recorded and the check is skipped until the date
            // changes. Otherwise the prompt opens without recording anything: choosing 登录 leaves
            // the time unchanged, so the next call that day prompts again, and only 再说 records it.
            if (LoginConstant.isLogin()) {

                SharedPreferences.Editor editor = pSettings.edit();
                editor.putLong(LotterySettingConstant.TIMEFORLOGINCHECK,
                        cal.getTimeInMillis());
                editor.commit();
            }else{

                popAuthDialog(pSettings,pContext);

            }

        }else{
            return;
        }

    }


    /**
     * The failure path casts pContext to Activity, so callers must pass an Activity.
     */
    private static void popAuthDialog(final SharedPreferences pSettings, final Context pContext){
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("登录提示");
        builder.setMessage("登录后访问更多内容！");
        builder.setPositiveButton("登录", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    CommonUtils.checkLoginAndFireCallback(pContext, new Listeners.SimpleFetchListener<LoginResponse>() {
                        @Override
                        public void onComplete(LoginResponse response) {
                            // A non-zero errCode marks a failed login, which is handed to
                            // CommunityUtil.processLoginFail.
                            if (response.errCode != 0) {
                                CommunityUtil.processLoginFail((Activity) pContext, response);
                            }
                        }
                    });
                } catch (Exception e) {
                }
                // The dialog closes right after the login attempt is started, whatever its
                // outcome.
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Choosing 再说 stores the current time, which passes the same-day comparison in
                // checkIfLoginAndAuth until the date changes.
                SharedPreferences.Editor editor = pSettings.edit();
                editor.putLong(LotterySettingConstant.TIMEFORLOGINCHECK,
                        System.currentTimeMillis());
                editor.commit();
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }


    /**
     * Limits the share panel to the SHARE_MEDIA entries WEIXIN and WEIXIN_CIRCLE and attaches a
     * new GLUMShareListener that holds this activity.
     */
    public static ShareAction getShareAction(Activity activity) {
        ShareAction share_action = new ShareAction(activity);
        share_action.setDisplayList(SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(new GLUMShareListener(activity));
        return share_action;
    }


    /**
     * Turns each share outcome into a short toast naming the platform. onStart does nothing, and
     * only onError also opens a dialog.
     */
    public static class GLUMShareListener implements UMShareListener {

        /**
         * The context passed in, which getShareAction supplies as the sharing Activity; it is used
         * for every toast and for the error dialog.
         */
        private Context mContext;

        public GLUMShareListener(Context pContext) {
            this.mContext = pContext;
        }

        /**
         * @param platform 平台类型
         * @descrption 分享开始的回调
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        /**
         * @param platform 平台类型
         * @descrption 分享成功的回调
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {

            // The SHARE_MEDIA value is joined into the message through its string form.
            ToastUtils.showShort(mContext, platform + " 分享成功啦");

        }

        /**
         * @param platform 平台类型
         * @param t        错误原因
         * @descrption 分享失败的回调
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(mContext, platform + " 分享失败啦");

            // Shown after the toast, with the throwable's message as the dialog text.
            LotteryUtil.popInfoDialog(mContext,t.getMessage());
        }

        /**
         * @param platform 平台类型
         * @descrption 分享取消的回调
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(mContext, platform + " 分享取消了");
        }

    }

}
