/*
 * Stand-in for the SVP server, which commands other machines and is not rebuilt here.
 * Start: java stubs/SJappSvpServerStub.java <port>
 * It keeps each ticket's status: a START notice sets LIVE, a LOGOUT notice stores LOGOUT, a LIVE
 * notice is answered with the ticket's status, and /end?SVP_APP_TICKETID=... sets END (the order
 * that the real server gives to end the application). It prints each request it gets.
 * It is no part of the build.
 */
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * SVPサーバ（代替）
 */
public class SJappSvpServerStub {

	// チケットごとのVPステータス
	private static final Map<String, String> STATUS = new ConcurrentHashMap<>();

	/**
	 * 指定ポートで待ち受ける。
	 * @param argv ポート番号
	 * @throws IOException
	 */
	public static void main(String[] argv) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(Integer.parseInt(argv[0])), 0);
		server.createContext("/", SJappSvpServerStub::handle);
		server.start();
		System.out.println("SVP server stand-in listening on port " + argv[0]);
	}

	/**
	 * 通知又は終了指示を処理し、チケットのステータスを返す。
	 * @param exchange HTTP要求
	 * @throws IOException
	 */
	private static void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
		String ticket = query.getOrDefault("SVP_APP_TICKETID", "");
		String sts = query.get("SVP_APP_STS");
		if (exchange.getRequestURI().getPath().endsWith("/end")) {
			STATUS.put(ticket, "END");
		} else if ("START".equals(sts)) {
			STATUS.put(ticket, "LIVE");
		} else if ("LOGOUT".equals(sts)) {
			STATUS.put(ticket, "LOGOUT");
		}
		String answer = STATUS.getOrDefault(ticket, "NONE");
		System.out.println(exchange.getRequestURI() + " -> " + answer);

		byte[] body = answer.getBytes(StandardCharsets.UTF_8);
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * クエリ文字列を分解する。
	 * @param rawQuery クエリ文字列
	 * @return キーと値
	 */
	private static Map<String, String> parse(String rawQuery) {
		Map<String, String> map = new HashMap<>();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}
}
