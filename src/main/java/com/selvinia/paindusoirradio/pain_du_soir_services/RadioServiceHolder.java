/*
 * Stores the connected RadioService in a static field when the binding connects, and tracks in
 * bound whether that binding is still live.
 */
package com.selvinia.paindusoirradio.pain_du_soir_services;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class RadioServiceHolder {

    public static RadioService service;
    public boolean bound = false;
    public static RadioServiceHolder instance;

    // Defines callbacks for service binding
    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName arg0, IBinder binder) {
            // This cast works only for binders returned by RadioService.onBind.
            RadioService.LocalBinder localBinder = (RadioService.LocalBinder) binder;
            service = localBinder.getServiceInstance();
            bound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            bound = false;
        }
    };
}
