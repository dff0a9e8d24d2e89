package dictsite;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the dictionary web site behind Constant.WEBURL, which can't be had here. It serves, on
 * 127.0.0.1 and a free port, the calls the app makes itself (its WebViews fetch nothing under the
 * host): GET MyDict.aspx (the dictionaries a user has bought, from bought.txt beside this file, or a
 * link to the dictionary list when there are none),
 * POST FeedBack.aspx (suggest, connect) and POST DeviceValidate.aspx (username, uid, deviceid).
 * Any other path answers 404.
 */
public class DictSite {

	static final String DATA = "stubs/site/dictsite/bought.txt";

	/** Every feedback form received, in order. */
	public final List<Map<String, String>> feedback = new CopyOnWriteArrayList<>();
	/** The device validated last for each username. */
	public final Map<String, String> devices = new ConcurrentHashMap<>();

	private final HttpServer server;

	public DictSite() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
	}

	/** The value for Constant.WEBURL. */
	public String url() {
		return "http://127.0.0.1:" + server.getAddress().getPort() + "/Android";
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> query = form(exchange.getRequestURI().getRawQuery());
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String post = exchange.getRequestMethod().equals("POST") ? path : "";
		if (path.equals("/Android/MyDict.aspx")) {
			answer(exchange, 200, "text/html", myDictPage(query.getOrDefault("username", "")));
		} else if (post.equals("/Android/FeedBack.aspx")) {
			Map<String, String> fields = form(body);
			feedback.add(fields);
			answer(exchange, 200, "text/plain", "已收到您的意见：" + fields.get("suggest") + "，联系方式：" + fields.get("connect"));
		} else if (post.equals("/Android/DeviceValidate.aspx")) {
			Map<String, String> fields = form(body);
			devices.put(fields.get("username"), fields.get("deviceid"));
			answer(exchange, 200, "text/plain", "设备已验证：" + fields.get("username") + " " + fields.get("uid"));
		} else {
			answer(exchange, 404, "text/plain", "not found: " + path);
		}
	}

	private String myDictPage(String username) throws IOException {
		StringBuilder page = new StringBuilder("<html><body><div class=\"title\">我的辞典</div>\n<div class=\"center\">\n");
		int bought = 0;
		for (String line : Files.readAllLines(Paths.get(DATA), StandardCharsets.UTF_8)) {
			String[] row = line.split("\t");
			if (!line.startsWith("#") && row.length == 3 && row[0].equals(username)) {
				page.append("<a href='detailDict.aspx?gjsId=").append(row[1])
						.append("' class=\"cblock freecblock\"><h2>").append(row[2]).append("</h2></a>\n");
				bought++;
			}
		}
		if (bought == 0) {
			page.append("<p>您还没有购买辞典，<a href='dictTypeList.aspx'>去选购</a></p>\n");
		}
		return page.append("</div>\n<div class=\"freebutton\"></div></body></html>").toString();
	}

	private static Map<String, String> form(String text) {
		Map<String, String> fields = new HashMap<>();
		for (String pair : text == null ? new String[0] : text.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return fields;
	}

	private static void answer(HttpExchange exchange, int status, String type, String text) throws IOException {
		byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
		exchange.sendResponseHeaders(status, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
