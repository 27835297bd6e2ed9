package stubs.server;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game-billing server of cn.telvebex (BillingManager.SERVER, paths /gamebilling/...): the
 * connection check, the order relationship, the 'sta' submission and the order query. A game's code becomes
 * ordered only when its 'sta' is submitted; only then does the relationship answer "_true" and the query
 * "paid". A game without an appId gets empty answers; a 'sta' without a code is refused.
 */
public final class TelvebexServer {

	/** The ordered codes, "appId:code". */
	public static final Set<String> orders = Collections.synchronizedSet(new HashSet<String>());

	private TelvebexServer() {
	}

	public static void register() {
		StubServer.route("/gamebilling/connect", request -> "ok");
		StubServer.route("/gamebilling/order", request -> {
			String appId = request.get("appId");
			return appId.isEmpty() ? "" : "cmcc_emag_" + appId + "_" + orders.contains(appId + ":" + request.get("code"));
		});
		StubServer.route("/gamebilling/sta", request -> {
			if (request.get("code").isEmpty()) {
				return null;
			}
			orders.add(request.get("appId") + ":" + request.get("code"));
			return "ok";
		});
		StubServer.route("/gamebilling/query", request ->
				orders.contains(request.get("appId") + ":" + request.get("code")) ? "paid" : "unpaid");
	}
}
