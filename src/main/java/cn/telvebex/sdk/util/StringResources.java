package cn.telvebex.sdk.util;

import java.util.HashMap;
import java.util.Map;

/**
 * The SDK's texts, which it carries itself as it ships no resources: plain ones and templates with places
 * {0}, {1}, ... for {@link CommonUtil#format}.
 */
public final class StringResources {

    /**
     * Filled once in the static block and only read after that, so threads can share it without a
     * lock.
     */
    private static final Map<String, String> TEXTS = new HashMap<String, String>();

    static {
        TEXTS.put("gc_billing_title", "Game billing");
        TEXTS.put("gc_billing_dialog_sure_space", "  OK  ");
        TEXTS.put("gc_billing_dialog_clear_space", "  Cancel  ");
        TEXTS.put("gc_billing_error_network", "{0} cannot reach the billing server. Please check the network and try again.");
        TEXTS.put("gc_billing_exit", "Exit the game?");
        TEXTS.put("gc_billing_exit_sure", "  Exit  ");
    }

    private StringResources() {
    }

    /**
     * An unknown key gives null.
     */
    public static String getString(String key) {
        return TEXTS.get(key);
    }

    /**
     * Same lookup as getString, for keys such as gc_billing_error_network whose {0} takes a name.
     */
    public static String getTemplate(String key) {
        return TEXTS.get(key);
    }

}
