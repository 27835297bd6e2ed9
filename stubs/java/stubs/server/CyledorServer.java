package stubs.server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the com.cyledor.usercenter SDK's user-centre server (paths /usercenter/module/action,
 * answers {"status":1 or 0,"data":…}): server time and config, login (a new name signs up, a known
 * one must give its password), logout, heartbeat, order ids and their confirm or cancel,
 * and cloud saves. Users, login tokens, orders and saves are kept here. A request without an app
 * key is refused; the requests' signatures are not checked (the app's secret is not known here).
 */
public final class CyledorServer {

	private static final String PATH = "/usercenter/";
	/** User name -> {password hash, user id}. */
	private static final Map<String, String[]> users = new HashMap<String, String[]>();
	/** Login token -> user name. */
	private static final Map<String, String> tokens = new HashMap<String, String>();
	/** Order id -> "open", "confirm" or "cancel". */
	private static final Map<String, String> orders = new HashMap<String, String>();
	/** User name -> saves {key, version, data}, oldest first. */
	private static final Map<String, List<String[]>> saves = new HashMap<String, List<String[]>>();
	/** User name -> achievement key -> value. */
	private static final Map<String, JSONObject> achievements = new HashMap<String, JSONObject>();

	private CyledorServer() {
	}

	public static void register() {
		StubServer.route(PATH, new StubServer.Route() {
			@Override
			public String answer(StubServer.Request r) {
				synchronized (users) {
					try {
						return answerFor(r.url.split("\\?")[0].substring(r.url.indexOf(PATH) + PATH.length()), r);
					} catch (JSONException e) {
						throw new IllegalStateException(e);
					}
				}
			}
		});
	}

	private static String answerFor(String call, StubServer.Request r) throws JSONException {
		if (empty(r.get("app_key"))) {
			return fail("unknown app");
		}
		String name = tokens.get(r.get("login_token"));
		switch (call) {
		case "unit/serverTime":
			return ok(System.currentTimeMillis() / 1000);
		case "unit/switchConfig":
			return ok(new JSONObject().put("general", "1").put("heartbeat", "300").put("storage", "1"));
		case "user/login":
			name = r.get("user_name");
			if (empty(name)) {
				return fail("user name required");
			}
			String[] user = users.get(name);
			if (user == null) {
				users.put(name, user = new String[] { r.get("password"), String.valueOf(users.size() + 1) });
			} else if (!user[0].equals(r.get("password"))) {
				return fail("wrong password");
			}
			String token = UUID.randomUUID().toString();
			tokens.put(token, name);
			return ok(new JSONObject().put("login_token", token).put("user_id", user[1]).put("user_name", name)
					.put("login_time", r.get("time")).put("sign_key", UUID.randomUUID().toString()));
		case "user/logout":
			return tokens.remove(r.get("login_token")) != null ? ok(name) : fail("not logged in");
		case "user/heartbeat":
			return users.containsKey(r.get("user_name")) ? ok(r.get("user_name")) : fail("unknown user");
		case "order/getOrderIdByUser":
			if (name == null) {
				return fail("not logged in");
			}
		case "order/getOrderId":
			try {
				if (Double.parseDouble(r.get("money")) <= 0) {
					return fail("bad amount");
				}
			} catch (RuntimeException e) {
				return fail("bad amount");
			}
			String id = String.valueOf(100000 + orders.size());
			orders.put(id, "open");
			return ok(new JSONObject().put("order_id", id));
		case "order/confirm":
		case "order/cancel":
			if (!"open".equals(orders.get(r.get("order_id")))) {
				return fail("no open order");
			}
			orders.put(r.get("order_id"), call.substring(6));
			return ok(r.get("order_id"));
		}
		if (!call.startsWith("storage/")) {
			return null;
		}
		if (name == null) {
			return fail("not logged in");
		}
		if (!saves.containsKey(name)) {
			saves.put(name, new ArrayList<String[]>());
			achievements.put(name, new JSONObject());
		}
		List<String[]> list = saves.get(name);
		String key = r.get("key"), version = r.get("version");
		JSONArray found = new JSONArray();
		for (Iterator<String[]> i = list.iterator(); i.hasNext();) {
			String[] save = i.next();
			if (save[0].equals(key) && save[1].equals(call.equals("storage/delete") ? r.get("dkey") : version)) {
				if (call.equals("storage/save") || call.equals("storage/delete")) {
					i.remove();
				}
				found.put(save[2]);
			}
			if (call.equals("storage/list") && save[0].equals(key)) {
				found.put(new JSONObject().put("version", save[1]).put("data", save[2]));
			} else if (call.equals("storage/latest") && save[1].equals(version)) {
				found = new JSONArray().put(new JSONObject().put("key", save[0]).put("version", save[1]).put("data", save[2]));
			}
		}
		switch (call) {
		case "storage/save":
			list.add(new String[] { key, version, r.get("data") });
			return ok(key);
		case "storage/achieve":
			return ok(achievements.get(name).put(key, r.get("data")));
		case "storage/list":
			return ok(found);
		case "storage/get":
		case "storage/latest":
		case "storage/delete":
			return found.length() == 0 ? fail("no data") : ok(call.equals("storage/delete") ? found.length() : found.get(0));
		default:
			return null;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	private static String ok(Object data) throws JSONException {
		return new JSONObject().put("status", 1).put("data", data).toString();
	}

	private static String fail(String message) throws JSONException {
		return new JSONObject().put("status", 0).put("data", message).toString();
	}
}
