/*
 * Defines the cross-process contract for fetching lottery number lists and paper lottery messages
 * over Android Binder. A client calls `Stub.asInterface` on the service's `IBinder`. In the
 * service's own process it gets the service object back directly; elsewhere it gets a `Proxy` that
 * packs each call's arguments into a `Parcel` and sends them with a numbered transaction. On the
 * service side, `Stub.onTransact` reads the arguments back in the same order, calls the matching
 * abstract method and writes the result list into the reply. `Default` answers every call with
 * null or nothing, and `_Parcel` writes and reads nullable `Parcelable` values.
 */
package com.miroren.lottery.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.miroren.lottery.common.bean.Lotterynumbers;
import com.miroren.lottery.common.bean.PaperLotteryMsg;

import java.util.List;

public interface ILotteryInfoFacade extends IInterface {
    /**
     * Every proxy call writes this token first and `onTransact` checks it, and it is also the
     * answer to `INTERFACE_TRANSACTION`; both ends must use the same string or `enforceInterface`
     * rejects the call.
     */
    String DESCRIPTOR = "com.miroren.lottery.service.ILotteryInfoFacade";

    /**
     * Service-side base class: the service subclasses it, implements the nine interface methods,
     * and Binder routes incoming transactions to `onTransact`, which calls them.
     */
    static abstract class Stub extends Binder implements ILotteryInfoFacade {
        /**
         * Proxy uses these codes when sending and `onTransact` uses them when dispatching, so each
         * must stay unique, inside 1..0xffffff, and the same on both ends; 1 equals
         * `FIRST_CALL_TRANSACTION`.
         */
        static final int TRANSACTION_getMoreNumbersBefore = 5;
        static final int TRANSACTION_getMorePaperLotteryMsgsBefore = 8;
        static final int TRANSACTION_getNumbersFromDb = 2;
        static final int TRANSACTION_getNumbersFromDbAfterSerial = 4;
        static final int TRANSACTION_getNumbersFromDbWithCount = 3;
        static final int TRANSACTION_getPaperLotteryMsgs = 6;
        static final int TRANSACTION_updatePaperLotteryMsgsAfter = 7;
        static final int TRANSACTION_updateNumbersListFromNetwork = 1;
        static final int TRANSACTION_storeNumbersFromNofication = 9;
        public Stub() {
            // Registering under `DESCRIPTOR` is what lets `queryLocalInterface` in `asInterface`
            // return this very object when caller and service share a process.
            attachInterface(this, DESCRIPTOR);
        }
        /**
         * Picks the cheapest route to the service: a null binder gives null, a local binder gives
         * the implementation itself with no parceling, and any other binder is wrapped in a
         * `Proxy`.
         */
        public static ILotteryInfoFacade asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // Non-null only for a binder living in this process that attached this descriptor; a
            // binder from another process returns null here.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ILotteryInfoFacade) {
                return (ILotteryInfoFacade) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Only call transactions (1..0xffffff) carry the interface token; system codes such as
            // `INTERFACE_TRANSACTION` lie above that range and arrive without it, so checking them
            // would fail.
            if(code >= 1 && code <= 0xffffff) {
                data.enforceInterface(DESCRIPTOR);
            }
            switch (code) {
                case TRANSACTION_updateNumbersListFromNetwork: {
                    // Reads must consume fields in exactly the order the matching `Proxy` method
                    // wrote them: here the int comes first, then the handler binder.
                    int _arg0 = data.readInt();
                    // A null binder in the parcel gives a null handler; a binder from another
                    // process comes back as whatever `IMSGHandler.Stub.asInterface` builds for it.
                    IMSGHandler _arg1 = com.miroren.lottery.service.IMSGHandler.Stub.asInterface(data.readStrongBinder());
                    List<Lotterynumbers> result = this.updateNumbersListFromNetwork(_arg0, _arg1);
                    // The no-exception marker goes ahead of the payload because `Proxy` calls
                    // `readException` before it reads the list.
                    reply.writeNoException();
                    // `writeTypedList` writes a count and then each element; a null list is
                    // written as count -1, which the proxy's `createTypedArrayList` turns back
                    // into null.
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getNumbersFromDb: {
                    int _arg0 = data.readInt();
                    List<Lotterynumbers> result = this.getNumbersFromDb(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getNumbersFromDbWithCount: {
                    int _arg0 = data.readInt();
                    int _arg1 = data.readInt();
                    List<Lotterynumbers> result = this.getNumbersFromDbWithCount(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getNumbersFromDbAfterSerial:{
                    int _arg0 = data.readInt();
                    // The serial string may be null; `writeString` and `readString` carry null
                    // through unchanged.
                    String _arg1= data.readString();
                    List<Lotterynumbers> result = this.getNumbersFromDbAfterSerial(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getMoreNumbersBefore:{
                    int _arg0 = data.readInt();
                    IMSGHandler _arg1 = com.miroren.lottery.service.IMSGHandler.Stub.asInterface(data.readStrongBinder());
                    // This layout is int, binder, string, unlike the message calls where the
                    // binder comes first; each case matches only its own proxy method.
                    String _arg2= data.readString();
                    List<Lotterynumbers> result = this.getMoreNumbersBefore(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getPaperLotteryMsgs:{
                    // For the paper-message calls the handler binder is the first field, ahead of
                    // the show type and request tag.
                    IMSGHandler _arg0 = com.miroren.lottery.service.IMSGHandler.Stub.asInterface(data.readStrongBinder());
                    int _arg1= data.readInt();
                    String _arg2= data.readString();
                    List<PaperLotteryMsg> result = this.getPaperLotteryMsgs(_arg0, _arg1,_arg2);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                // `updatePaperLotteryMsgsAfter` and `getMorePaperLotteryMsgsBefore` share the same
                // layout (binder, string, int, string) and differ only in transaction code and the
                // method they reach.
                case TRANSACTION_updatePaperLotteryMsgsAfter:{
                    IMSGHandler _arg0 = com.miroren.lottery.service.IMSGHandler.Stub.asInterface(data.readStrongBinder());
                    String _arg1= data.readString();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    List<PaperLotteryMsg> result = this.updatePaperLotteryMsgsAfter(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_getMorePaperLotteryMsgsBefore:{
                    IMSGHandler _arg0 = com.miroren.lottery.service.IMSGHandler.Stub.asInterface(data.readStrongBinder());
                    String _arg1= data.readString();
                    int _arg2 = data.readInt();
                    String _arg3 = data.readString();
                    List<PaperLotteryMsg> result = this.getMorePaperLotteryMsgsBefore(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeTypedList(result);
                    return true;
                }
                case TRANSACTION_storeNumbersFromNofication:{
                    // `readTypedObject` first reads a presence flag, so a null `Lotterynumbers`
                    // sent by the proxy arrives here as null rather than as an empty object.
                    Lotterynumbers _arg0 = _Parcel.readTypedObject(data, Lotterynumbers.CREATOR);
                    this.storeNumbersFromNofication(_arg0);
                    // The reply carries only the no-exception marker; the proxy still waits for it
                    // because it transacts with flags 0.
                    reply.writeNoException();
                    return true;
                }
                // Lets a holder of only the raw binder ask which interface it implements; `data`
                // is not checked here because this code carries no token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes go to Binder's own handling instead of being treated as one of this
            // interface's calls.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ILotteryInfoFacade {
            /**
             * Binder of the service in another process; every call goes through it, and `asBinder`
             * hands it out unchanged.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Answered locally from the constant, with no transaction to the service.
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public List<Lotterynumbers> updateNumbersListFromNetwork(int pLottery,IMSGHandler pHandler) throws RemoteException {
                // Both parcels come from a pool and must be recycled; the `finally` below does
                // that on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> result;
                try {
                    // Token first, to match `enforceInterface` on the receiving side.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pLottery);
                    // Sends the handler's binder so the service can reach it; a null handler goes
                    // as a null binder and arrives as null.
                    _data.writeStrongInterface(pHandler);
                    // Flags 0 makes this a two-way call: the current thread blocks until the
                    // service's `onTransact` returns, so a slow service stalls whichever thread
                    // calls in.
                    mRemote.transact(TRANSACTION_updateNumbersListFromNetwork, _data, _reply, 0);
                    // Throws here if the service wrote an exception, so a failed call never
                    // reaches the list read below.
                    _reply.readException();
                    // Builds a new `ArrayList` from the reply, or null if the service returned a
                    // null list.
                    result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    // Recycling happens even when `transact` or `readException` throws; `result`
                    // has already been copied out of `_reply` by then.
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<Lotterynumbers> getNumbersFromDb(int pLottery) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pLottery);
                    mRemote.transact(TRANSACTION_getNumbersFromDb, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<Lotterynumbers> getNumbersFromDbWithCount(int pLottery, int pCount) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pLottery);
                    // Two ints, the lottery value and then the count, in the order `onTransact`
                    // reads them.
                    _data.writeInt(pCount);
                    mRemote.transact(TRANSACTION_getNumbersFromDbWithCount, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<Lotterynumbers> getNumbersFromDbAfterSerial(int pLottery, String pSerial)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pLottery);
                    // A null serial is allowed by `writeString` and arrives as null.
                    _data.writeString(pSerial);
                    mRemote.transact(TRANSACTION_getNumbersFromDbAfterSerial, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<Lotterynumbers> getMoreNumbersBefore(int pLottery,
                                                              IMSGHandler pHandler, String pSerial)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Lotterynumbers> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(pLottery);
                    // The handler sits between the int and the serial here, matching the
                    // `getMoreNumbersBefore` case in `onTransact`.
                    _data.writeStrongInterface(pHandler);
                    _data.writeString(pSerial);
                    mRemote.transact(TRANSACTION_getMoreNumbersBefore, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(Lotterynumbers.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<PaperLotteryMsg> getPaperLotteryMsgs(IMSGHandler pHandler,int pShowtype, String requestTag)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<PaperLotteryMsg> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The handler goes before the int here, the reverse of the number calls above.
                    _data.writeStrongInterface(pHandler);
                    _data.writeInt(pShowtype);
                    _data.writeString(requestTag);
                    mRemote.transact(TRANSACTION_getPaperLotteryMsgs, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(PaperLotteryMsg.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(IMSGHandler pHandler, String pCreated,int pShowtype, String requestTag)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<PaperLotteryMsg> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(pHandler);
                    // `pCreated` precedes `pShowtype` on the wire; swapping these two writes would
                    // make `onTransact` read a string where it expects an int.
                    _data.writeString(pCreated);
                    _data.writeInt(pShowtype);
                    _data.writeString(requestTag);
                    mRemote.transact(TRANSACTION_updatePaperLotteryMsgsAfter, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(PaperLotteryMsg.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(IMSGHandler pHandler,String pCreated, int pShowtype,String requestTag)
                    throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<PaperLotteryMsg> result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongInterface(pHandler);
                    _data.writeString(pCreated);
                    _data.writeInt(pShowtype);
                    _data.writeString(requestTag);
                    mRemote.transact(TRANSACTION_getMorePaperLotteryMsgsBefore, _data, _reply, 0);
                    _reply.readException();
                    result = _reply.createTypedArrayList(PaperLotteryMsg.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return result;
            }

            @Override
            public void storeNumbersFromNofication(Lotterynumbers lotterynumbers) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes a 1 or 0 presence flag ahead of the object so null survives the trip;
                    // flag 0 because this is an argument, not a return value.
                    _Parcel.writeTypedObject(_data, lotterynumbers, 0);
                    mRemote.transact(TRANSACTION_storeNumbersFromNofication, _data, _reply, 0);
                    // There is no result, but this call still rethrows any exception the service
                    // reported.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Every list-returning method may give null: the proxy passes a null list through, and
     * `Default` always returns null, so callers must check before use.
     */
    public List<Lotterynumbers> updateNumbersListFromNetwork(int pLottery,IMSGHandler pHandler) throws RemoteException;

    public List<Lotterynumbers> getNumbersFromDb(int pLottery) throws RemoteException;

    public List<Lotterynumbers> getNumbersFromDbWithCount(int pLottery, int pCount) throws RemoteException;

    public List<Lotterynumbers> getNumbersFromDbAfterSerial(int pLottery,String pSerial) throws RemoteException;

    public List<Lotterynumbers> getMoreNumbersBefore(int pLottery,
                                     IMSGHandler pHandler, String pSerial) throws RemoteException;

    public List<PaperLotteryMsg> getPaperLotteryMsgs(IMSGHandler pHandler,int pShowtype, String requestTag) throws RemoteException;

    public List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(IMSGHandler pHandler,String pCreated, int pShowtype, String requestTag) throws RemoteException;

    public List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(IMSGHandler pHandler,String pCreated, int pShowtype,String requestTag) throws RemoteException;

    public void storeNumbersFromNofication(Lotterynumbers lotterynumbers) throws RemoteException;

    /**
     * Helpers for a `Parcelable` that may be null: the writer puts an int flag ahead of the
     * object, and the reader must see the same flag.
     */
    static class _Parcel {
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> c) {
            // Reading the flag first keeps the parcel position in step with `writeTypedObject`,
            // whether or not an object follows.
            if (parcel.readInt() != 0) {
                return c.createFromParcel(parcel);
            }
            return null;
        }

        /**
         * Writes 1 and then the object's fields, or just 0 for null; the 0 case writes nothing
         * further, so the reader must not try to create an object.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T t, int parcelableFlags) {
            if (t != null) {
                parcel.writeInt(1);
                t.writeToParcel(parcel, parcelableFlags);
                return;
            }
            parcel.writeInt(0);
        }
    }

    /**
     * Does-nothing implementation: every query returns null, the store call is ignored, and no
     * remote call is made.
     */
    public static class Default implements ILotteryInfoFacade {
        @Override
        public List<Lotterynumbers> updateNumbersListFromNetwork(int pLottery,IMSGHandler pHandler) throws RemoteException{ return null; }
        @Override
        public List<Lotterynumbers> getNumbersFromDb(int pLottery) throws RemoteException{ return null; }
        @Override
        public List<Lotterynumbers> getNumbersFromDbWithCount(int pLottery, int pCount) throws RemoteException{ return null; }
        @Override
        public List<Lotterynumbers> getNumbersFromDbAfterSerial(int pLottery,String pSerial) throws RemoteException{ return null; }
        @Override
        public List<Lotterynumbers> getMoreNumbersBefore(int pLottery,
                                         IMSGHandler pHandler, String pSerial) throws RemoteException{ return null; }
        @Override
        public List<PaperLotteryMsg> getPaperLotteryMsgs(IMSGHandler pHandler,int pShowtype, String requestTag) throws RemoteException{ return null; }
        @Override
        public List<PaperLotteryMsg> updatePaperLotteryMsgsAfter(IMSGHandler pHandler,String pCreated, int pShowtype, String requestTag) throws RemoteException{ return null; }
        @Override
        public List<PaperLotteryMsg> getMorePaperLotteryMsgsBefore(IMSGHandler pHandler,String pCreated, int pShowtype,String requestTag) throws RemoteException{ return null; }
        @Override
        public void storeNumbersFromNofication(Lotterynumbers lotterynumbers) throws RemoteException {}
        /**
         * Returns no binder, so this object cannot be handed to another process as a service
         * endpoint.
         */
        @Override
        public IBinder asBinder() { return null; }
    }
}
