package cn.telvebex.gamebilling.http;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * The answer of a request to the billing server, made on a worker thread by {@link #get(String, HttpCallback)}:
 * a 2xx answer goes to onSuccess with its body, anything else to onFail.
 */
public abstract class HttpCallback {

    public abstract void onSuccess(String result);

    public abstract void onFail(String reason);

    /**
     * Runs on a new thread, so both callbacks arrive off the main thread; views need a handler.
     */
    public static void get(final String url, final HttpCallback callback) {
        new Thread() {
            @Override
            public void run() {
                String result;
                try {
                    result = get(url);
                } catch (IOException e) {
                    // The exception's text is the reason given.
                    callback.onFail(String.valueOf(e));
                    return;
                }
                callback.onSuccess(result);
            }
        }.start();
    }

    /** The body of the URL's 2xx answer; any other answer throws. */
    public static String get(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        // Connect and read each wait up to 10 s, separately.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        try {
            int code = conn.getResponseCode();
            // Only 2xx gives a body; for example, 404 throws "HTTP 404".
            if (code / 100 != 2) throw new IOException("HTTP " + code);
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[1024];
            for (int n; (n = in.read(buffer)) > 0;) out.write(buffer, 0, n);
            // Decoded as UTF-8 whatever charset the answer declares.
            return out.toString("UTF-8");
        } finally {
            conn.disconnect();
        }
    }

}
