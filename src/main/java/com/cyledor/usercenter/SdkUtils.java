package com.cyledor.usercenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONException;
import org.json.JSONObject;

/** Requests to the user-centre server, signatures and the small checks the helpers share. */
final class SdkUtils {

	/** The user-centre server: module/action below this path. */
	static final String SERVER = "http://api.cyledor.com/usercenter/";

	private SdkUtils() {
	}

	/**
	 * Calls module/action with the query plus the app key, the server-adjusted time, the channel
	 * and the extra field, signed with the secret; gives the answer's body, or "" when there is none.
	 */
	static String request(String key, String secret, String module, String action, String query,
			String extra, long timeOffset, String channel) {
		try {
			HashMap<String, String> p = new HashMap<String, String>();
			p.put("app_key", key);
			// Seconds shifted by the server's offset; for example, a local 1000 s with offset 30
			// sends 1030.
			p.put("time", String.valueOf(System.currentTimeMillis() / 1000 + timeOffset));
			p.put("channel", channel);
			p.put("extra", extra);
			// The caller's query comes first, then the added fields in key order; sig covers
			// exactly this text.
			String body = (query == null ? "" : query + "&") + toQueryString(p);
			// sig is the MD5 hex of the body with the secret appended; a null secret adds nothing.
			body += "&sig=" + md5(body + (secret == null ? "" : secret));
			HttpURLConnection conn = (HttpURLConnection) new URL(SERVER + module + "/" + action).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			OutputStream out = conn.getOutputStream();
			out.write(body.getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			return bytes.toString("UTF-8");
		} catch (Exception e) {
			e.printStackTrace();
			return "";
		}
	}

	/** Sends a report whose answer nobody reads, with the saved time offset and channel. */
	static void send(String module, String action, HashMap<String, String> p) {
		SharedPreferences prefs = UserManager.context.getSharedPreferences("CYLEDOR_SDK", Context.MODE_PRIVATE);
		request(UserManager.appId, UserManager.appKey, module, action, toQueryString(p), null,
				prefs.getLong("timeDifference", 0), prefs.getString("channel", "2"));
	}

	static String toQueryString(Map<String, ?> p) {
		StringBuilder query = new StringBuilder();
		try {
			// TreeMap sorts by key so both sides build the same string; for example, {b=2, a=1}
			// gives "a=1&b=2". A null value becomes empty.
			for (Map.Entry<String, ?> e : new TreeMap<String, Object>(p).entrySet()) {
				Object v = e.getValue();
				query.append(query.length() == 0 ? "" : "&").append(e.getKey()).append('=')
						.append(URLEncoder.encode(v == null ? "" : v.toString(), "UTF-8"));
			}
		} catch (java.io.UnsupportedEncodingException e) {
			// UTF-8 is always supported, so this is not reached.
			throw new IllegalStateException(e);
		}
		return query.toString();
	}

	static String buildParams(Map<String, ?> p) {
		return toQueryString(p);
	}

	/** The request fields' signature: MD5 of the sorted query and the secret. */
	static String sign(Map<String, ?> p) {
		HashMap<String, Object> fields = new HashMap<String, Object>(p);
		// The sign field itself is never part of what is signed.
		fields.remove("sign");
		return md5(toQueryString(fields) + (UserManager.secretKey == null ? "" : UserManager.secretKey));
	}

	static String encryptPassword(String password) {
		return md5(password == null ? "" : password);
	}

	private static String md5(String text) {
		try {
			return hex(MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8")));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	private static String hex(byte[] bytes) {
		StringBuilder s = new StringBuilder();
		for (byte b : bytes) {
			// Two lowercase hex digits per byte; for example, 0x0f gives "0f".
			s.append(String.format("%02x", b & 0xff));
		}
		return s.toString();
	}

	/** No answer or one that is not JSON: sends 10001 and gives true. */
	static boolean handleResponse(String resp, Message msg, Handler handler) {
		try {
			new JSONObject(resp);
			return false;
		} catch (Exception e) {
			msg.what = 10001;
			msg.obj = "network error";
			handler.sendMessage(msg);
			return true;
		}
	}

	static boolean handleError(String resp, Message msg, Handler handler) {
		return handleResponse(resp, msg, handler);
	}

	static boolean isResultOk(JSONObject answer) {
		// Only status 1 counts; a missing status reads as 0.
		return answer.optInt("status") == 1;
	}

	static boolean isSuccess(JSONObject answer) {
		return isResultOk(answer);
	}

	static boolean checkContext(Context context, Handler handler) {
		// Only an Activity passes; any other context sends 10002.
		if (context instanceof Activity) {
			return true;
		}
		handler.sendMessage(handler.obtainMessage(10002, "an Activity is needed"));
		return false;
	}

	/** The saved "storage" switch: "1" once init has fetched a config that turns cloud data on. */
	static boolean checkValue(String value, Handler handler) {
		if ("1".equals(value)) {
			return true;
		}
		// null means init has not run, and any other value means storage is off; both send 30012.
		handler.sendMessage(handler.obtainMessage(30012, value == null ? "not initialised" : "storage off"));
		return false;
	}

	static void showDialog(Activity activity, String title, String message, int icon) {
		new AlertDialog.Builder(activity).setTitle(title).setMessage(message).setIcon(icon)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	static ProgressDialog showProgress(Context context, String title, String message,
			boolean indeterminate, boolean cancelable) {
		// ProgressDialog needs an Activity context and the main thread.
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}

	/** Splits "k=v" parts at their first '=', values kept as they stand. */
	static JSONObject parseResult(String s, String sep) throws JSONException {
		JSONObject result = new JSONObject();
		// sep is a regex, and every part must hold '=', since indexOf's -1 would make substring
		// throw. For example, "a=1&b=x=y" split by "&" gives a="1" and b="x=y".
		for (String part : s.split(sep)) {
			int eq = part.indexOf('=');
			result.put(part.substring(0, eq), part.substring(eq + 1));
		}
		return result;
	}

	static boolean verifySign(String content, String sign, String publicKey) {
		try {
			Signature verifier = Signature.getInstance("SHA1WithRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(Base64.decode(publicKey, Base64.DEFAULT))));
			verifier.update(content.getBytes("UTF-8"));
			return verifier.verify(Base64.decode(sign, Base64.DEFAULT));
		} catch (Exception e) {
			// Any bad key, signature or encoding gives false.
			return false;
		}
	}

	/** The order's RSA signature, or "" when the key cannot sign. */
	static String rsaSign(String content, String privateKey) {
		try {
			Signature signer = Signature.getInstance("SHA1WithRSA");
			signer.initSign(KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(Base64.decode(privateKey, Base64.DEFAULT))));
			signer.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signer.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** HMAC-MD5 in hex (RFC 2104), written out so that any key, the empty one too, is taken. */
	static String hmac(String data, String key) {
		try {
			MessageDigest md5 = MessageDigest.getInstance("MD5");
			byte[] k = key.getBytes("UTF-8");
			// Keys over MD5's 64-byte block are hashed to 16 bytes first; shorter ones are padded
			// with zeros.
			if (k.length > 64) {
				k = md5.digest(k);
			}
			byte[] ipad = new byte[64], opad = new byte[64];
			for (int i = 0; i < 64; i++) {
				byte b = i < k.length ? k[i] : 0;
				ipad[i] = (byte) (b ^ 0x36);
				opad[i] = (byte) (b ^ 0x5c);
			}
			// The inner hash covers key^ipad then the data, and the outer one key^opad then the
			// inner hash. digest() resets md5, so it can be reused.
			md5.update(ipad);
			byte[] inner = md5.digest(data.getBytes("UTF-8"));
			md5.update(opad);
			return hex(md5.digest(inner));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** The wallet's order: out_trade_no directly followed by subject, then the amount. */
	static String buildOrderParams(String orderId, ProductInfo info) {
		// Values are quoted but not escaped; for example, "7", "Coins", "6.00" give
		// out_trade_no="7"&subject="Coins"&total_fee="6.00".
		return "out_trade_no=\"" + orderId + "\"&subject=\"" + info.getSubject() + "\"&total_fee=\""
				+ info.getMoney() + "\"";
	}
}
