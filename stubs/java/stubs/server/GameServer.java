package stubs.server;

import java.util.Base64;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * Stand-in for the game's own servers: the update check and its APK, the stat (activation) check,
 * the reward report, the feedback box, the redeem codes and the weapon-unlock config. A plain server:
 * it serves the release a test publishes (none: no answer), answers every device as active and every
 * channel as unlocked but cannot sign those answers with the app's secret (so they come unsigned),
 * and grants a redeem code only after a test's own call grants it.
 */
public final class GameServer {
	private static String[] release;
	private static final Map<String, Integer> codes = new ConcurrentHashMap<String, Integer>();
	private static final Map<String, Boolean> usedCodes = new ConcurrentHashMap<String, Boolean>();

	private GameServer() {
	}

	public static void register() {
		StubServer.route("/", GameServer::answer);
		StubServer.route("/bydr/", r -> has(r, "appID", "uid", "appVersion") ? "{\"status\":\"ok\",\"flag\":1,\"sign\":\"\"}" : null);
	}

	/** Publishes the newest release (null path: none) for the update check. */
	public static void publish(String path, String version, int versionCode) {
		release = path == null ? null : new String[] {path, version, String.valueOf(versionCode)};
	}

	/** Makes the redeem server grant the code once, for the amount. */
	public static void grant(String code, int amount) {
		codes.put(code, amount);
		usedCodes.remove(code);
	}

	private static String answer(StubServer.Request r) {
		String host = r.url.replaceFirst("^http://([^/:]*).*$", "$1");
		String query = r.url.contains("?") ? r.url.substring(r.url.indexOf('?') + 1) : "";
		if (host.equals("update.gamestudio.example") && query.startsWith("u/check/")) {
			String[] rel = release;
			if (rel == null)
				return null;
			return "{\"status\":\"ok\",\"data\":{\"version\":" + JSONObject.quote(rel[1]) + ",\"versioncode\":\"" + rel[2]
					+ "\",\"path\":" + JSONObject.quote(rel[0]) + ",\"url\":\"http://update.gamestudio.example/FishingJoy-" + rel[2] + ".apk\"}}";
		}
		if (host.equals("update.gamestudio.example") && r.url.contains("/FishingJoy-"))
			return "PK APK of FishingJoy " + r.url.replaceAll("\\D", "");
		if (host.equals("stats.example") && query.startsWith("p/ast/"))
			return has(r, "appid", "path", "uid", "sign") ? "{\"status\":\"ok\",\"data\":{\"status\":1,\"sign\":\"\"}}" : error();
		if (host.equals("stat.gamestudio.example") && query.startsWith("g/finish/"))
			return has(r, "appid", "path", "uid", "sign") ? "{\"status\":\"ok\"}" : error();
		if (host.equals("stat.gamestudio.example") && query.equals("s/feedback"))
			return feedback(r.body);
		if (host.equals("redeem.example") && query.startsWith("exchangecode/codeVerifi/"))
			return redeem(r);
		return null;
	}

	/** A report of 9 comma-separated fields whose 8th is the Base64 message. */
	private static String feedback(String body) {
		String[] fields = body.split(",", -1);
		try {
			if (fields.length == 9 && Base64.getDecoder().decode(fields[7]).length > 0)
				return "{\"status\":\"ok\"}";
		} catch (IllegalArgumentException e) {
			// not Base64
		}
		return error();
	}

	private static String redeem(StubServer.Request r) {
		String code = param(r, "code"), time = param(r, "timestamp"), status = param(r, "status");
		String plain = code + "," + time + "," + param(r, "canal") + "," + param(r, "appid") + "," + param(r, "uid") + "," + status;
		if (!String.valueOf(sign(plain)).equals(param(r, "sign")))
			return "{\"status\":\"sign error\"}";
		Integer amount = codes.get(code);
		if (usedCodes.containsKey(code))
			return "{\"status\":\"code used\"}";
		if (amount == null)
			return "{\"status\":\"invalid code\"}";
		if ("used".equals(status)) {
			usedCodes.put(code, true);
			return "{\"status\":\"ok\"}";
		}
		return "{\"status\":\"ok\",\"info\":\"" + amount + "\",\"sign\":\"" + sign(amount + "," + time) + "\"}";
	}

	/** The redeem protocol's checksum of a text. */
	private static long sign(String text) {
		long result = 0;
		for (int i = text.length() - 1; i >= 0; --i) {
			long c = text.charAt(i);
			result = ((result << 6) & 0xfffffff) + c + (c << 14);
			long high = result & 0xfe00000;
			if (high != 0)
				result = result ^ (high >> 21);
		}
		return result;
	}

	/** A field of the query, whose first key carries the path before it ("p/ast/appid"). */
	private static String param(StubServer.Request r, String name) {
		for (Map.Entry<String, String> e : r.params.entrySet())
			if (e.getKey().equals(name) || e.getKey().endsWith("/" + name))
				return e.getValue();
		return null;
	}

	private static boolean has(StubServer.Request r, String... names) {
		for (String name : names)
			if (param(r, name) == null)
				return false;
		return true;
	}

	private static String error() {
		return "{\"status\":\"error\"}";
	}
}
