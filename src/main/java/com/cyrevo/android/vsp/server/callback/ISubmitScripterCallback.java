/*
 * Defines a Binder callback that reports a script submission result as a code and a message, with
 * the usual Stub and Proxy pair for calling it across processes. The submitting side receives an
 * IBinder, turns it into an ISubmitScripterCallback with asInterface and calls onSubmitResult. In
 * another process, the Proxy packs the code and message into a Parcel, and the remote Stub's
 * onTransact unpacks them and calls the implementation. The descriptor string and
 * TRANSACTION_submitResult must be identical on both sides.
 */
package com.cyrevo.android.vsp.server.callback;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ISubmitScripterCallback extends IInterface {
    
    /**
     * 脚本提交结果回调
     *
     * @param resultCode 结果码
     * @param msg        描述
     */
    void onSubmitResult(int resultCode, String msg) throws RemoteException;

    abstract class Stub extends Binder implements ISubmitScripterCallback {

        public Stub() {
            // Links the descriptor to this object, so an asInterface call in the same process
            // returns it directly.
            this.attachInterface(this, "com.cyrevo.android.vsp.server.callback.ISubmitScripterCallback");
        }

        /**
         * A null binder gives null. A local object of the right type is returned as is; anything
         * else is wrapped in a new Proxy on every call.
         */
        public static ISubmitScripterCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface("com.cyrevo.android.vsp.server.callback.ISubmitScripterCallback");
            if (((iin != null) && (iin instanceof ISubmitScripterCallback))) {
                return ((ISubmitScripterCallback) iin);
            }
            return new ISubmitScripterCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Lets the framework ask which interface this binder implements; no token is
                // checked for this code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString("com.cyrevo.android.vsp.server.callback.ISubmitScripterCallback");
                    return true;
                }
                // Reads resultCode and then msg, the order Proxy writes them.
                case TRANSACTION_submitResult: {
                    // Throws SecurityException before any argument is read when the caller's token
                    // is a different descriptor.
                    data.enforceInterface("com.cyrevo.android.vsp.server.callback.ISubmitScripterCallback");
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.onSubmitResult(_arg0, _arg1);
                    // Marks the reply as exception-free, so the Proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Binder handles its own reserved codes and reports false for anything else.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        
        private static class Proxy implements ISubmitScripterCallback {
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onSubmitResult(int resultCode, String msg) throws RemoteException {
                // Blocking call (flags 0): readException rethrows an exception reported by the
                // remote side. finally recycles both Parcels on every path.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.cyrevo.android.vsp.server.callback.ISubmitScripterCallback");
                    _data.writeInt(resultCode);
                    _data.writeString(msg);
                    remote.transact(Stub.TRANSACTION_submitResult, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
        /**
         * FIRST_CALL_TRANSACTION + 0 is 1, the code that onTransact handles as a submitted result.
         */
        static final int TRANSACTION_submitResult = (IBinder.FIRST_CALL_TRANSACTION + 0);
    }
}
