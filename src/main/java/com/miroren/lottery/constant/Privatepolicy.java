/*
 * Gates the app on agreement to a privacy policy, kept as a boolean preference under
 * LotterySettingConstant.PRIVATE_POLICY. isAgreenPrivatePolicy reads that flag. popPolicyDialog
 * shows the policy text; agreeing stores true, and declining ends the process.
 */
package com.miroren.lottery.constant;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

public class Privatepolicy {

    private static String policy_str="我们的产品集成友盟+SDK，友盟+SDK需要收集您的设备Mac地址、唯一设备识别码（IMEI/android ID/IDFA/OPENUDID/GUID、SIM 卡IMSI信息）以提供统计分析服务，并通过地理位置校准报表数据准确性，提供基础反作弊能力。友盟隐私权政策链接：https://www.umeng.com/page/policy";

    /**
     * 判断用户是否同意隐私政策
     * @return Preference设置中的值
     * */
    public static boolean isAgreenPrivatePolicy(SharedPreferences pSettings){
        // A null settings object counts as not agreed.
        if(pSettings!=null){
            // The default of false means a fresh install reads as not agreed until the positive
            // button writes true.
            return pSettings.getBoolean(LotterySettingConstant.PRIVATE_POLICY,false);
        }
        return false;
    }

    /**
     * 弹出隐私政策对话框
     * */
    public static void popPolicyDialog(final SharedPreferences pSettings, final Context pContext){
        AlertDialog.Builder builder = new AlertDialog.Builder(pContext,AlertDialog.THEME_HOLO_LIGHT);
        builder.setTitle("隐私政策");
        builder.setMessage(Privatepolicy.policy_str);
        builder.setPositiveButton("同意", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                SharedPreferences.Editor editor = pSettings.edit();
                editor.putBoolean(LotterySettingConstant.PRIVATE_POLICY, true);
                // commit writes synchronously, so a later isAgreenPrivatePolicy call sees true.
                editor.commit();
                dialog.dismiss();
            }
        });
        builder.setNegativeButton("再说", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining ends the whole process with status 0 rather than only closing the
                // dialog.
                System.exit(0);
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();

    }
}
