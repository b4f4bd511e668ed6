/*
 * Declares a Binder callback for a whitelist status request with two results, onSuccess(inFlag,
 * filterType) and onFail(inFlag, msg), plus the Stub and Proxy that deliver them between
 * processes. The receiving process subclasses Stub; its onTransact verifies the descriptor token,
 * unpacks the arguments and calls the implementation. The calling process passes its IBinder to
 * asInterface and gets back either the local Stub itself or a Proxy. The Proxy writes the token
 * and arguments into a Parcel and calls transact. Codes 1 and 2 and the descriptor must match on
 * both ends.
 */
package com.cyrevo.android.vsp.server.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IRequestInWhitelistStatusCallback extends IInterface {

    void onSuccess(int inFlag, int filterType) throws RemoteException;

    void onFail(int inFlag, String msg) throws RemoteException;

    abstract class Stub extends Binder implements IRequestInWhitelistStatusCallback {
        /**
         * attachInterface lets queryLocalInterface return this object within the process, which is
         * how asInterface avoids Binder marshalling.
         */
        public Stub() {
            this.attachInterface(this, "com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
        }

        /**
         * A null IBinder yields null. Only a local object that implements this interface is
         * returned as is; anything else is wrapped in a Proxy.
         */
        public static IRequestInWhitelistStatusCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface("com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
                return iin != null && iin instanceof IRequestInWhitelistStatusCallback ? (IRequestInWhitelistStatusCallback)iin : new Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Reads the arguments in write order: two ints for code 1, then an int and a string for
         * code 2. enforceInterface throws SecurityException for a Parcel stamped with another
         * descriptor, including the blacklist one.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface("com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
                    int _arg0_ = data.readInt();
                    int _arg1_ = data.readInt();
                    this.onSuccess(_arg0_, _arg1_);
                    // Tells the Proxy's readException that the call finished without error.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface("com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
                    int _arg0 = data.readInt();
                    String _arg1 = data.readString();
                    this.onFail(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString("com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
                    return true;
                default:
                    // Codes other than 1, 2 and INTERFACE_TRANSACTION fall through to Binder.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IRequestInWhitelistStatusCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            public IBinder asBinder() {
                return this.remote;
            }

            /**
             * Flags 0 make this a blocking two-way call, and readException rethrows an exception
             * reported by the remote side. The finally block recycles both Parcels whether or not
             * transact succeeds.
             */
            public void onSuccess(int inFlag, int filterType) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
                    _data.writeInt(inFlag);
                    _data.writeInt(filterType);
                    this.remote.transact(1, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            /**
             * Mirrors onSuccess, but sends code 2 with a string as the second argument.
             */
            public void onFail(int inFlag, String msg) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback");
                    _data.writeInt(inFlag);
                    _data.writeString(msg);
                    this.remote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
