/*
 * Two small static helpers: a connectivity check built on NetworkType, and MessageFormat filling
 * of the SDK's text templates.
 */
package cn.telvebex.sdk.util;

import android.content.Context;

import java.text.MessageFormat;

public final class CommonUtil {

    private CommonUtil() {
    }

    public static boolean isNetworkAvailable(Context context) {
        // Any connected network counts, WiFi included; only NONE, meaning no active connected
        // network, gives false.
        return NetworkType.of(context) != NetworkType.NONE;
    }

    /** Fills a template's places {0}, {1}, ... with the arguments. */
    public static String format(String template, String[] args) {
        // The cast passes the array as the varargs themselves: "{0} cannot reach..." with {"Game"}
        // gives "Game cannot reach...".
        return MessageFormat.format(template, (Object[]) args);
    }

}
