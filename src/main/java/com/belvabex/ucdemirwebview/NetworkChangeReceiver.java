/*
 * Turns each connectivity broadcast into one of two listener callbacks, chosen from the active
 * network at the moment the broadcast arrives.
 */
package com.belvabex.ucdemirwebview;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives ConnectivityManager.CONNECTIVITY_ACTION and tells its listener whether a network is connected.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public interface NetworkChangeListener {
        void onNetworkAvailable();

        void onNetworkLost();
    }

    /**
     * Only one listener is held; setting another replaces it, and setting null makes onReceive
     * return without calling anything.
     */
    private NetworkChangeListener networkChangeListener;

    public void setNetworkChangeListener(NetworkChangeListener networkChangeListener) {
        this.networkChangeListener = networkChangeListener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (networkChangeListener == null) {
            return;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as lost, and so does a network that is
        // present but not connected.
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        if (activeNetwork != null && activeNetwork.isConnected()) {
            networkChangeListener.onNetworkAvailable();
        } else {
            networkChangeListener.onNetworkLost();
        }
    }
}
