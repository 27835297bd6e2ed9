package cn.telvebex.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The kind of network the phone is on: the carrier's WAP access point (CMWAP), WiFi, another one, or none.
 */
public enum NetworkType {

    CMWAP, WIFI, OTHER, NONE;

    public static NetworkType of(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // No active network, or one not yet connected, counts as NONE.
        if (info == null || !info.isConnected()) return NONE;
        if (info.getType() == ConnectivityManager.TYPE_WIFI) return WIFI;
        // A non-WiFi network is CMWAP only when its extra info, the APN name, is "cmwap" in any
        // case.
        return "cmwap".equalsIgnoreCase(info.getExtraInfo()) ? CMWAP : OTHER;
    }

}
