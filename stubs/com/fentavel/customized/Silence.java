package com.fentavel.customized;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * Stand-in for the terminal's silent-install service interface (AIDL). No such service runs
 * here, so binding to it never connects; asInterface only hands back an in-process service.
 */
public interface Silence extends IInterface {
    int runInstall(String path) throws RemoteException;

    int runUninstall(String packageName) throws RemoteException;

    int queryInstallStatus() throws RemoteException;

    abstract class Stub extends Binder implements Silence {
        private static final String DESCRIPTOR = "com.fentavel.customized.Silence";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Null for a remote binder here; generated AIDL code wraps it in a proxy.
         */
        public static Silence asInterface(IBinder obj) {
            IInterface local = obj == null ? null : obj.queryLocalInterface(DESCRIPTOR);
            return local instanceof Silence ? (Silence) local : null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
