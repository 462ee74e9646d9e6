/*
 * Handler that turns message codes into short toasts: 1 weak network, 2 busy server, 11 no data,
 * 12 already up to date; others do nothing.
 */
package com.miroren.zhushou.uibase;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.galtarex.util.ToastUtils;

public class LotteryHandler extends Handler {
    private Context mContext;

    /**
     * The inherited no-argument constructor binds to the creating thread's Looper, so build this
     * on a thread that has one.
     */
    public LotteryHandler(Context context) {
        mContext = context;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                makeTextShort("网络不给力啊");
                break;
            case 2:
                makeTextShort("哎呀，服务器好忙,等下再来吧");
                break;
            case 11:
                makeTextShort("暂无数据");
                break;
            case 12:
                makeTextShort("数据已经最新");
                break;
            default:
                break;
        }
    }

    public void makeTextShort(String info) {
        ToastUtils.showShort(mContext, info);
    }

    public void makeTextLong(String info) {
        ToastUtils.showLong(mContext, info);
    }

    /**
     * count becomes msg.what and picks the toast; success rides in msg.obj, which handleMessage
     * never reads.
     */
    public void sendMessage(int count, String success) {
        Message msg = new Message();
        msg.obj = success;
        msg.what = count;
        sendMessage(msg);
    }
}
