/*
 * Loads one bitmap from the app's assets and wraps it, turning a missing or undecodable asset into
 * an IOException.
 */
package cn.telvebex.gamebilling.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * An image of the app's assets, named by its path from the assets' root ("/OpeningAnimation/...").
 */
public final class AssetImage {

    private final Bitmap bitmap;

    private AssetImage(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static AssetImage load(Context context, String path) throws IOException {
        // AssetManager paths are relative to the assets root, so a leading slash is dropped:
        // "/OpeningAnimation/g_logo_cmcc.png" opens "OpeningAnimation/g_logo_cmcc.png".
        InputStream in = context.getAssets().open(path.startsWith("/") ? path.substring(1) : path);
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            // decodeStream gives null for data it cannot decode; this turns that case into the
            // same IOException callers already handle.
            if (bitmap == null) throw new IOException("not an image: " + path);
            return new AssetImage(bitmap);
        } finally {
            // Runs on success and on every failure, so the asset stream is closed either way.
            in.close();
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

}
