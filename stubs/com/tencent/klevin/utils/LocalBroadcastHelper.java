// Stand-in for the Klevin ad SDK's in-app broadcast helper (not served): androidx LocalBroadcastManager.
package com.tencent.klevin.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public class LocalBroadcastHelper {
    private final LocalBroadcastManager manager;

    private LocalBroadcastHelper(Context context) {
        manager = LocalBroadcastManager.getInstance(context);
    }

    public static LocalBroadcastHelper getInstance(Context context) {
        return new LocalBroadcastHelper(context);
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        manager.registerReceiver(receiver, filter);
    }

    public void unregisterReceiver(BroadcastReceiver receiver) {
        manager.unregisterReceiver(receiver);
    }

    public void sendBroadcast(Intent intent) {
        manager.sendBroadcast(intent);
    }
}
