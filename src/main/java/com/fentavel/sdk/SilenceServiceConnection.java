/*
 * Binder callback for the Silence service. On connect or disconnect it updates the owning Sys's
 * silence proxy and bound flag, then counts down bindLatch to release the thread blocked in
 * bindSilenceService.
 */
package com.fentavel.sdk;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fentavel.customized.Silence;

class SilenceServiceConnection implements ServiceConnection {

    final Sys sys;

    SilenceServiceConnection(Sys sys) {
        this.sys = sys;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        sys.silence = Silence.Stub.asInterface(service);
        sys.bound = true;
        sys.bindLatch.countDown();
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        sys.silence = null;
        sys.bound = false;
        sys.bindLatch.countDown();
    }
}
