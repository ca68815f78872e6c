package stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.stream.Collectors;

/**
 * Stand-in for the news CMS (http://news.example) and the live-score feed, which can't be had
 * here. It answers by path whatever the host, so the app reaches it as an HTTP proxy
 * (http.proxyHost/http.proxyPort) with its own URLs unchanged. Articles, categories, matches and
 * channel info come from the files in stubs/data; users, tokens and favourites live in memory.
 * Alone: java stubs/server/stub/StubServer.java [port] (default 8080), from the project root.
 */
public class StubServer {

	static final String HOST = "http://news.example";
	static final int PAGE = 10;
	static final Path DATA = Paths.get("stubs", "data");

	static int port;
	static List<String[]> categories;
	static List<String[]> articles; // id catid title tags views inputtime positions description content
	static List<String[]> matches;
	static Properties channel = new Properties();
	static Map<String, Map<String, String>> users = new HashMap<>(); // username -> fields
	static Map<String, String> tokens = new HashMap<>(); // token -> username
	static Map<String, Set<String>> favorites = new HashMap<>(); // username -> article ids

	public static void main(String[] args) throws Exception {
		System.out.println("stand-in server on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080));
	}

	/**
	 * Starts the server once per JVM and points the JVM's HTTP proxy at it; returns its port.
	 */
	public static synchronized int startAsProxy() throws Exception {
		if (port == 0) {
			start(0);
		}
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
		return port;
	}

	static int start(int wanted) throws Exception {
		categories = table("categories.tsv");
		articles = table("articles.tsv");
		matches = table("matches.tsv");
		try (InputStream in = new FileInputStream(DATA.resolve("channel.properties").toFile())) {
			channel.load(new InputStreamReader(in, StandardCharsets.UTF_8));
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", wanted), 0);
		server.createContext("/", StubServer::handle);
		server.start();
		port = server.getAddress().getPort();
		return port;
	}

	static List<String[]> table(String name) throws Exception {
		List<String[]> rows = new ArrayList<>();
		for (String line : Files.readAllLines(DATA.resolve(name))) {
			if (!line.isEmpty()) {
				rows.add(line.split("\t", -1));
			}
		}
		return rows;
	}

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = form(ex.getRequestURI().getRawQuery());
			p.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
			if (path.startsWith("/uploadfile/")) {
				send(ex, "image/png", Files.readAllBytes(DATA.resolve("thumb.png")));
			} else if (path.equals("/download/hlty.apk")) {
				send(ex, "application/vnd.android.package-archive", Files.readAllBytes(DATA.resolve("hlty.apk")));
			} else {
				String body;
				synchronized (StubServer.class) {
					body = answer(path, p);
				}
				if (body == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, "text/html; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 500, "text/plain", new byte[0]);
			} catch (Exception ignored) {
			}
		}
	}

	static String answer(String path, Map<String, String> p) {
		String user = tokens.get(p.getOrDefault("token", ""));
		String catid = p.getOrDefault("catid", "");
		Predicate<String[]> inCategory = a -> catid.isEmpty() || catid.equals("0") || a[1].equals(catid);
		Comparator<String[]> newest = Comparator.comparingLong(a -> -Long.parseLong(a[5]));
		switch (path) {
		case "/content/list_category":
			return ok("\"data\":" + array(categories, c -> obj("catid", c[0], "catname", c[1])));
		case "/content/list_data":
			return page(articles.stream().filter(inCategory).sorted(newest), p);
		case "/content/list_hot":
			return page(articles.stream().filter(inCategory)
					.sorted(Comparator.comparingLong(a -> -Long.parseLong(a[4]))), p);
		case "/content/tag":
			String keyword = p.getOrDefault("keyword", "");
			return page(articles.stream().filter(a -> a[2].contains(keyword) || a[3].contains(keyword)).sorted(newest), p);
		case "/member/favorite":
			if (user == null) {
				return fail("请先登录");
			}
			Set<String> ids = favorites.getOrDefault(user, Set.of());
			return page(articles.stream().filter(a -> ids.contains(a[0])).sorted(newest), p);
		case "/content/get_data":
			for (String[] a : articles) {
				if (a[0].equals(p.get("id"))) {
					return ok("\"data\":" + item(a).replaceFirst("}$", "," + quote("content") + ":" + quote(a[8]) + "}"));
				}
			}
			return fail("文章不存在");
		case "/content/list_position":
			int count = Integer.parseInt(p.getOrDefault("count", "4"));
			String position = p.getOrDefault("positionid", "");
			return ok("\"data\":" + array(articles.stream().filter(inCategory)
					.filter(a -> List.of(a[6].split(",")).contains(position)).sorted(newest).limit(count)
					.collect(Collectors.toList()), StubServer::item));
		case "/member/login":
			Map<String, String> u = users.get(p.getOrDefault("un", ""));
			if (u == null || !u.get("pwd").equals(p.get("pwd"))) {
				return fail("用户名或密码错误");
			}
			return loggedIn(u, "登录成功");
		case "/member/reg":
			String un = p.getOrDefault("un", "");
			if (!un.matches("1\\d{10}")) {
				return fail("手机号不正确");
			} else if (users.containsKey(un)) {
				return fail("该手机号已注册");
			} else if (p.getOrDefault("p1", "").isEmpty() || !p.get("p1").equals(p.get("p2"))) {
				return fail("两次密码不一致");
			}
			Map<String, String> created = new HashMap<>(Map.of("username", un, "pwd", p.get("p1"),
					"sex", "", "birthday", "", "email", ""));
			users.put(un, created);
			return loggedIn(created, "注册成功");
		case "/member/change_info":
			if (user == null) {
				return fail("请先登录");
			}
			for (String[] f : new String[][] { { "s", "sex" }, { "b", "birthday" } }) {
				if (!p.getOrDefault(f[0], "").isEmpty()) {
					users.get(user).put(f[1], p.get(f[0]));
				}
			}
			return ok("\"msg\":\"修改成功\"");
		case "/member/change_pwd":
			if (user == null) {
				return fail("请先登录");
			} else if (!users.get(user).get("pwd").equals(p.get("pwd"))) {
				return fail("原密码错误");
			} else if (p.getOrDefault("pwd1", "").isEmpty() || !p.get("pwd1").equals(p.get("pwd2"))) {
				return fail("两次密码不一致");
			}
			users.get(user).put("pwd", p.get("pwd1"));
			return ok("\"msg\":\"密码修改成功\"");
		case "/api/add_favorite":
			if (user == null) {
				return fail("请先登录");
			}
			favorites.computeIfAbsent(user, k -> new LinkedHashSet<>()).add(p.getOrDefault("dataid", ""));
			return ok("\"msg\":\"收藏成功\"");
		case "/member/is_favor":
			return user != null && favorites.getOrDefault(user, Set.of()).contains(p.get("dataid")) ? "0" : "1";
		case "/api/load_channel_info":
			return "{" + quote("downaddr") + ":" + quote(channel.getProperty("downaddr")) + ",\"version\":"
					+ Integer.parseInt(channel.getProperty("version")) + "," + quote("adview") + ":"
					+ quote(channel.getProperty("adview")) + "}";
		case "/json/zuqiu.htm":
			return array(matches, m -> obj("start_time", m[0], "league", m[1], "match_mins", m[2], "team_a", m[3],
					"bifen_a", m[4], "bifen_b", m[5], "team_b", m[6]));
		default:
			return null;
		}
	}

	static String page(java.util.stream.Stream<String[]> found, Map<String, String> p) {
		int offset = Integer.parseInt(p.getOrDefault("offset", "0"));
		List<String[]> items = found.skip(offset).limit(PAGE).collect(Collectors.toList());
		return ok("\"count\":\"" + items.size() + "\",\"nextoffset\":\"" + (offset + items.size()) + "\",\"data\":"
				+ array(items, StubServer::item));
	}

	static String loggedIn(Map<String, String> u, String msg) {
		String token = UUID.randomUUID().toString();
		tokens.put(token, u.get("username"));
		return ok("\"msg\":" + quote(msg) + ",\"data\":" + obj("token", token, "username", u.get("username"),
				"sex", u.get("sex"), "birthday", u.get("birthday"), "email", u.get("email")));
	}

	static String item(String[] a) {
		return obj("id", a[0], "catid", a[1], "title", a[2], "thumb", HOST + "/uploadfile/" + a[0] + ".png",
				"description", a[7], "inputtime", a[5]);
	}

	static String ok(String fields) {
		return "{\"code\":\"0\"," + fields + "}";
	}

	static String fail(String msg) {
		return "{\"code\":\"1\",\"msg\":" + quote(msg) + "}";
	}

	static String array(List<String[]> rows, java.util.function.Function<String[], String> each) {
		return rows.stream().map(each).collect(Collectors.joining(",", "[", "]"));
	}

	static String obj(String... kv) {
		StringBuilder sb = new StringBuilder("{");
		for (int i = 0; i < kv.length; i += 2) {
			sb.append(i == 0 ? "" : ",").append(quote(kv[i])).append(':').append(quote(kv[i + 1]));
		}
		return sb.append('}').toString();
	}

	static String quote(String s) {
		StringBuilder sb = new StringBuilder("\"");
		for (char c : s.toCharArray()) {
			if (c == '"' || c == '\\') {
				sb.append('\\').append(c);
			} else if (c < 0x20) {
				sb.append(String.format("\\u%04x", (int) c));
			} else {
				sb.append(c);
			}
		}
		return sb.append('"').toString();
	}

	static Map<String, String> form(String raw) {
		Map<String, String> map = new HashMap<>();
		if (raw != null && !raw.isEmpty()) {
			for (String pair : raw.split("&")) {
				String[] kv = pair.split("=", 2);
				map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
						kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
			}
		}
		return map;
	}

	static void send(HttpExchange ex, String type, byte[] body) throws Exception {
		send(ex, 200, type, body);
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
