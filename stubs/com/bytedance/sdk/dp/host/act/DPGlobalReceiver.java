// Stand-in for the content SDK's network-change receiver (its own code is not in the tree): while
// anyone listens it tells them the new network type (NetworkUtils) on each connectivity change.
package com.bytedance.sdk.dp.host.act;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.bytedance.sdk.dp.utils.InnerManager;
import com.bytedance.sdk.dp.utils.NetworkUtils;

import java.util.concurrent.CopyOnWriteArrayList;

public class DPGlobalReceiver extends BroadcastReceiver {
    private static final CopyOnWriteArrayList<SizeObserver> LISTENERS = new CopyOnWriteArrayList<>();
    private static DPGlobalReceiver receiver;

    public static void addListener(SizeObserver listener) {
        LISTENERS.addIfAbsent(listener);
        Context context = InnerManager.getContext();
        if (receiver == null && context != null) {
            receiver = new DPGlobalReceiver();
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    public static void removeListener(SizeObserver listener) {
        LISTENERS.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        int type = NetworkUtils.getNetworkType(context);
        for (SizeObserver listener : LISTENERS) listener.onSizeChanged(type, type);
    }
}
