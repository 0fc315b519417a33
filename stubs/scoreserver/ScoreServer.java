/*
 * Stand-in for the game's score server, which can't be had here. It keeps the submitted scores
 * in memory and answers the two requests that the game makes. JDK only; start it with
 *   java stubs/scoreserver/ScoreServer.java 8080
 * and point the game's URLs at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080.
 */
package scoreserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreServer {
	private static final int ROWS = 10;
	private final Map<String, List<Object[]>> scores = new HashMap<>();
	private final HttpServer server;

	public ScoreServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		String game = query.getOrDefault("game", "");
		String path = exchange.getRequestURI().getPath();
		if (path.equals("/score/scoresubmission.asp")) {
			String name = query.getOrDefault("name", "");
			try {
				int score = Integer.parseInt(query.getOrDefault("score", ""));
				if (name.isEmpty()) {
					reply(exchange, 400, "no name");
				} else {
					synchronized (scores) {
						scores.computeIfAbsent(game, g -> new ArrayList<>()).add(new Object[] { name, score });
					}
					reply(exchange, 200, "OK");
				}
			} catch (NumberFormatException e) {
				reply(exchange, 400, "score is not a number");
			}
		} else if (path.equals("/backend/globalhighscore1.asp")) {
			reply(exchange, 200, top(game));
		} else {
			reply(exchange, 404, "not found");
		}
	}

	/**
	 * The game's ten best, best first: a row "name-score~~" each, empty rows "-~~" after the last
	 * score, then "{" and the count of rows.
	 */
	public String top(String game) {
		List<Object[]> list;
		synchronized (scores) {
			list = new ArrayList<>(scores.getOrDefault(game, new ArrayList<>()));
		}
		list.sort((a, b) -> (Integer) b[1] - (Integer) a[1]);
		StringBuilder body = new StringBuilder();
		for (int i = 0; i < ROWS; i++) {
			body.append(i < list.size() ? list.get(i)[0] + "-" + list.get(i)[1] : "-").append("~~");
		}
		return body.append('{').append(ROWS).toString();
	}

	private static void reply(HttpExchange exchange, int status, String body) throws IOException {
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		ScoreServer server = new ScoreServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("score server on 127.0.0.1:" + server.port());
	}
}
