/*
 * Bridges binder calls to an Android Handler: each IMSGHandler.Stub method turns its arguments
 * into a message posted to the wrapped Handler, so the work runs on that Handler's looper thread
 * rather than on the binder thread that received the call.
 */
package com.miroren.lottery.service;

import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;

public class LotteryMSGHandlerImpl extends IMSGHandler.Stub {

    private Handler mHandler;

    public LotteryMSGHandlerImpl(Handler pHandler) {
        mHandler = pHandler;
    }

    @Override
    public void sendEmptyMessge(int what) throws RemoteException {
        mHandler.sendEmptyMessage(what);
    }

    @Override
    public void sendMessage(int cmd, String text) throws RemoteException {
        Message _msg = new Message();
        _msg.obj = text;
        _msg.what = cmd;
        mHandler.sendMessage(_msg);
    }
}
