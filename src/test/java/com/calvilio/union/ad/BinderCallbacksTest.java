package com.calvilio.union.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import com.cyrevo.android.vsp.server.callback.IRequestInBlacklistStatusCallback;
import com.cyrevo.android.vsp.server.callback.IRequestInWhitelistStatusCallback;
import com.cyrevo.android.vsp.server.callback.ISubmitScripterCallback;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** Binder callbacks, called through the Proxy of a binder from another process. */
public class BinderCallbacksTest extends HostTestBase {
    private final List<String> received = new ArrayList<>();

    /** A binder of another process: it hands each transaction to the stub, not the stub itself. */
    private static IBinder remote(final Binder stub) {
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    @Test
    public void resultsArriveThroughTheProxy() throws RemoteException {
        IRequestInBlacklistStatusCallback.Stub black = new IRequestInBlacklistStatusCallback.Stub() {
            @Override
            public void onSuccess(int inFlag, int filterType) {
                received.add("black ok " + inFlag + " " + filterType);
            }

            @Override
            public void onFail(int inFlag, String msg) {
                received.add("black fail " + inFlag + " " + msg);
            }
        };
        IRequestInBlacklistStatusCallback blackProxy = IRequestInBlacklistStatusCallback.Stub.asInterface(remote(black));
        assertNotSame(black, blackProxy);
        blackProxy.onSuccess(1, 2);
        blackProxy.onFail(3, "no");

        IRequestInWhitelistStatusCallback.Stub white = new IRequestInWhitelistStatusCallback.Stub() {
            @Override
            public void onSuccess(int inFlag, int filterType) {
                received.add("white ok " + inFlag + " " + filterType);
            }

            @Override
            public void onFail(int inFlag, String msg) {
                received.add("white fail " + inFlag + " " + msg);
            }
        };
        IRequestInWhitelistStatusCallback whiteProxy = IRequestInWhitelistStatusCallback.Stub.asInterface(remote(white));
        whiteProxy.onSuccess(4, 5);
        whiteProxy.onFail(6, "off");

        ISubmitScripterCallback.Stub submit = new ISubmitScripterCallback.Stub() {
            @Override
            public void onSubmitResult(int resultCode, String msg) {
                received.add("submit " + resultCode + " " + msg);
            }
        };
        ISubmitScripterCallback.Stub.asInterface(remote(submit)).onSubmitResult(200, "done");

        assertEquals("[black ok 1 2, black fail 3 no, white ok 4 5, white fail 6 off, submit 200 done]",
                received.toString());
    }
}
