package cn.telvebex.gamebilling.view;

import android.content.res.Resources;

/**
 * The screen's density, by which the SDK's screens scale their margins.
 */
public final class ScreenScale {

    /**
     * Read once from the system; for example, at 2.0 a 10 dp margin becomes 20 px.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    private ScreenScale() {
    }

}
