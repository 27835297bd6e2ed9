package stubs.server;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the game-billing server of cn.telvebex (BillingManager.SERVER, paths /gamebilling/...): the
 * connection check, the order relationship, the 'sta' submission and the order query. A 'sta' is accepted but
 * pays nothing: a code is ordered, so that the relationship answers "_true" and the query "paid", only once a
 * test has put it in {@link #orders}. A game without an appId gets empty answers; a 'sta' without a code is refused.
 */
public final class TelvebexServer {

	/** The ordered (paid) codes, "appId:code"; only a test puts them here. */
	public static final Set<String> orders = Collections.synchronizedSet(new HashSet<String>());

	private TelvebexServer() {
	}

	public static void register() {
		StubServer.route("/gamebilling/connect", request -> "ok");
		StubServer.route("/gamebilling/order", request -> {
			String appId = request.get("appId");
			return appId.isEmpty() ? "" : "cmcc_emag_" + appId + "_" + orders.contains(appId + ":" + request.get("code"));
		});
		StubServer.route("/gamebilling/sta", request -> request.get("code").isEmpty() ? null : "ok");
		StubServer.route("/gamebilling/query", request ->
				orders.contains(request.get("appId") + ":" + request.get("code")) ? "paid" : "unpaid");
	}
}
