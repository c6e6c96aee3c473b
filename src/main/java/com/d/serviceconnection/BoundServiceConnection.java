/*
 * Android ServiceConnection that keeps a ServiceOwner and passes service connect and disconnect
 * callbacks to native methods.
 */
package com.d.serviceconnection;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

class BoundServiceConnection implements ServiceConnection {
    final ServiceOwner owner;

    BoundServiceConnection(final ServiceOwner owner) {
        this.owner = owner;
    }

    /**
     * Synchronized on this connection, so overlapping connect callbacks run one at a time.
     */
    @Override
    public native synchronized void onServiceConnected(final ComponentName name, final IBinder service);

    @Override
    public native void onServiceDisconnected(final ComponentName name);
}
