package cn.telvebex.sdk.network;

import android.content.Context;
import android.net.wifi.WifiManager;

/**
 * Moves the phone to the carrier's WAP access point for a billing flow and back. Switching access points
 * is left to system apps, so a switch is only noted; WiFi, which the flow turns off, is turned back on.
 */
public final class NetworkManager {

    private static boolean wifiWasOn;
    private static boolean switching;
    private static boolean changed;

    private NetworkManager() {
    }

    /** Notes whether WiFi is on as a flow starts, so that restoreNetwork can turn it back on. */
    public static void saveState(Context context) {
        // Only a first true is kept until restoreNetwork, so a later call made with WiFi already
        // off does not lose it.
        if (!wifiWasOn) wifiWasOn = wifi(context).isWifiEnabled();
    }

    public static void switchNetwork(Context context) {
        switching = changed = true;
    }

    public static void restoreNetwork(Context context) {
        if (wifiWasOn) wifi(context).setWifiEnabled(true);
        // Everything is cleared, so the next saveState records afresh.
        wifiWasOn = switching = changed = false;
    }

    public static boolean isSwitching() {
        return switching;
    }

    /** Whether the flow switched the network or turned WiFi off. */
    public static boolean isChanged(Context context) {
        // Also true when WiFi was on at the start and is off now.
        return changed || wifiWasOn && !wifi(context).isWifiEnabled();
    }

    private static WifiManager wifi(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

}
