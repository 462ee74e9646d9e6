/*
 * Binder interface for a message callback that crosses processes. Stub receives transactions and
 * passes them to the implementing object, and Proxy packs each call into parcels for a remote
 * Stub. Both sides must agree on the transaction codes and must write and read the interface
 * token, the int and the string in the same order. When the binder lives in the same process,
 * asInterface hands back the object itself, so calls skip the parcels.
 */
package com.miroren.lottery.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Callback through which ILotteryInfoFacade reports progress: a bare message code, or a code with
 * a text.
 */
public interface IMSGHandler extends IInterface {
    String DESCRIPTOR = "com.miroren.lottery.service.IMSGHandler";

    abstract class Stub extends Binder implements IMSGHandler {
        /**
         * These codes must match on both sides. They start at 1, the value of
         * IBinder.FIRST_CALL_TRANSACTION.
         */
        static final int TRANSACTION_sendEmptyMessge = 1;
        static final int TRANSACTION_sendMessage = 2;

        public Stub() {
            // Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface
            // finds it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * In the same process this returns the Stub itself; otherwise a Proxy over the binder.
         */
        public static IMSGHandler asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof IMSGHandler) {
                return (IMSGHandler) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_sendEmptyMessge:
                    // Rejects a parcel whose leading interface token is not DESCRIPTOR; Proxy
                    // writes that token first.
                    data.enforceInterface(DESCRIPTOR);
                    sendEmptyMessge(data.readInt());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_sendMessage: {
                    data.enforceInterface(DESCRIPTOR);
                    // cmd is read before the string because Proxy writes them in that order.
                    int cmd = data.readInt();
                    sendMessage(cmd, data.readString());
                    reply.writeNoException();
                    return true;
                }
                // Answers the framework's descriptor query with DESCRIPTOR.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Any other code goes to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMSGHandler {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void sendEmptyMessge(int what) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(what);
                    mRemote.transact(TRANSACTION_sendEmptyMessge, _data, _reply, 0);
                    // Rethrows on this side an exception that the Stub reported in the reply;
                    // writeNoException on the Stub side means there was none.
                    _reply.readException();
                } finally {
                    // The parcels come from a pool and go back to it whether the call succeeds or
                    // throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void sendMessage(int cmd, String text) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(cmd);
                    _data.writeString(text);
                    mRemote.transact(TRANSACTION_sendMessage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    public void sendEmptyMessge(int what) throws RemoteException;

    public void sendMessage(int cmd, String text) throws RemoteException;
}
