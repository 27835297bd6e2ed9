package org.cocos2dx.lib;

import java.util.Hashtable;

import org.json.JSONObject;

/**
 * The engine's product info, one JSON object per product id, e.g.
 * {"name":"...","price":2,"CUPayCode":"...","CTPayCode":"...","CMPayCode":"..."}: the name and
 * price in yuan, and the pay code of each channel. Info the engine has not handed over through
 * sendProductInfo is asked for with nativeGetProductInfo. An unknown product gives null and 0.
 */
public final class ProductInfoBridge {

	private static final Hashtable<String, String> infos = new Hashtable<String, String>();

	public static void sendProductInfo(String productId, String info) {
		// A null id or info is not stored, so the next get asks the engine again.
		if (productId != null && info != null) {
			infos.put(productId, info);
		}
	}

	private static JSONObject get(String productId) {
		if (productId == null) {
			return null;
		}
		if (!infos.containsKey(productId)) {
			// A null from the engine stores nothing, so the lookup repeats on every call for that
			// id.
			sendProductInfo(productId, NativeWrapper.nativeGetProductInfo(productId));
		}
		try {
			// The stored info may be null here. JSONObject then throws and the answer is null, as
			// for bad JSON.
			return new JSONObject(infos.get(productId));
		} catch (Exception e) {
			return null;
		}
	}

	public static boolean has(String productId) {
		return get(productId) != null;
	}

	public static String getInfo(String productId, String key) {
		JSONObject info = get(productId);
		// A missing key gives null.
		return info == null ? null : info.optString(key, null);
	}

	public static String getName(String productId) {
		return getInfo(productId, "name");
	}

	public static int getPrice(String productId) {
		JSONObject info = get(productId);
		// A missing or non-numeric price gives 0. Both "price":2 and "price":"2" give 2.
		return info == null ? 0 : info.optInt("price");
	}
}
