package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for every server the project talks to (the SDKs' servers and the game's own). Every URL
 * the code names reaches it through the JVM's proxy setting (http.proxyHost=127.0.0.1,
 * http.proxyPort), on which it listens; it answers by path. Each area registers its paths in
 * {@link #start()} from a class of its own beside this one. Every request is kept in
 * {@link #received} ("METHOD url body"), so that a run or a test can see what reached a server.
 */
public final class StubServer {

	/** One path's answer, computed from the request. */
	public interface Route {
		String answer(Request request) throws IOException;
	}

	/** What a route reads of a request: its URL, its query and form fields, and its body. */
	public static final class Request {
		public final String method;
		public final String url;
		public final String body;
		public final Map<String, String> params = new LinkedHashMap<String, String>();

		Request(HttpExchange exchange) throws IOException {
			method = exchange.getRequestMethod();
			url = exchange.getRequestURI().toString();
			body = readBody(exchange.getRequestBody());
			parse(exchange.getRequestURI().getRawQuery());
			if (exchange.getRequestHeaders().getFirst("Content-Type") == null
					|| exchange.getRequestHeaders().getFirst("Content-Type").contains("form")) {
				parse(body);
			}
		}

		private void parse(String query) {
			if (query == null || query.isEmpty()) {
				return;
			}
			for (String pair : query.split("&")) {
				int eq = pair.indexOf('=');
				String key = eq < 0 ? pair : pair.substring(0, eq);
				String value = eq < 0 ? "" : pair.substring(eq + 1);
				try {
					params.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
				} catch (IllegalArgumentException | IOException e) {
					params.put(key, value);
				}
			}
		}

		public String get(String key) {
			return params.get(key);
		}
	}

	public static final List<String> received = Collections.synchronizedList(new ArrayList<String>());

	private static HttpServer server;

	private StubServer() {
	}

	/** Starts the server once, on 127.0.0.1 at the proxy port. */
	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		int port = Integer.parseInt(System.getProperty("http.proxyPort", "18089"));
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.start();
		// each area's paths
		GameServer.register();
		CyledorServer.register();
		TelvebexServer.register();
		SelvalinServer.register();
	}

	/** Answers every request whose path starts with the given one. */
	public static synchronized void route(String path, final Route route) {
		server.createContext(path, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] answer;
				int code = 200;
				try {
					Request request = new Request(exchange);
					received.add(request.method + " " + request.url + (request.body.isEmpty() ? "" : " " + request.body));
					String text = route.answer(request);
					if (text == null) {
						code = 404;
						text = "";
					}
					answer = text.getBytes(StandardCharsets.UTF_8);
				} catch (IOException | RuntimeException e) {
					code = 500;
					answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
				}
				exchange.sendResponseHeaders(code, answer.length == 0 ? -1 : answer.length);
				OutputStream out = exchange.getResponseBody();
				out.write(answer);
				out.close();
			}
		});
	}

	private static String readBody(InputStream in) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			bytes.write(buffer, 0, n);
		}
		return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
	}
}
