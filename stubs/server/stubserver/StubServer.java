// Stand-in for the app's backend at 203.0.113.10 (lock-screen "suoping/sp/..." and portal "cqxxyl/..." or "portal/..."):
// a loopback HTTP server over the rows of seed.json, reached through Java's proxy setting (http.proxyHost/http.proxyPort).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public final class StubServer {
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private static final String NULL = "\"null\"";	// the portal's "nothing" answer
	private static final int UP = 10;				// rows an "Up" request returns

	private final HttpServer server;
	private final ExecutorService pool = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "stubserver");
		t.setDaemon(true);
		return t;
	});
	private final Map<String, List<Map<String, String>>> db = new LinkedHashMap<>();
	private final Set<String> pictures = new HashSet<>();
	private final Map<String, Long> lastId = new HashMap<>();	// ids are never handed out twice

	private StubServer(int port) throws IOException {
		Type rows = new TypeToken<List<Map<String, String>>>() {}.getType();
		JsonObject seed = GSON.fromJson(new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8), JsonObject.class);
		for (Map.Entry<String, JsonElement> e : seed.entrySet())
			if (e.getValue().isJsonArray()) db.put(e.getKey(), GSON.fromJson(e.getValue(), rows));
		for (List<Map<String, String>> table : db.values())
			for (Map<String, String> row : table)
				for (String v : row.values())
					if (v.startsWith("http://") && v.toLowerCase().matches(".*\\.(png|jpg)")) pictures.add(URI.create(v).getPath());
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this::handle);
		server.setExecutor(pool);
		server.start();
	}

	public static StubServer start(int port) {
		try {
			return new StubServer(port);
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) {
		StubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(s.port());
	}

	// ---------- HTTP ----------

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = new LinkedHashMap<>();
			parse(ex.getRequestURI().getRawQuery(), q);
			parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), q);
			if (pictures.contains(path)) {
				send(ex, 200, "image/png", png(path));
				return;
			}
			String[] seg = path.split("/");	// "", "suoping", "sp", "getAds"
			Object answer = null;
			if (seg.length == 4) synchronized (this) {
				if (seg[1].equals("suoping") && seg[2].equals("sp")) answer = lock(seg[3], q);
				else if (seg[1].equals("cqxxyl") || seg[1].equals("portal")) answer = portal(seg[2] + "/" + seg[3], q);
			}
			if (answer == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
			else send(ex, 200, "application/json;charset=UTF-8",
					(answer instanceof String ? (String) answer : GSON.toJson(answer)).getBytes(StandardCharsets.UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void parse(String form, Map<String, String> into) {
		if (form == null || form.isEmpty()) return;
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** A picture drawn from its path: a coloured card with a lighter band. */
	private static byte[] png(String path) throws IOException {
		BufferedImage img = new BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f);
		g.setColor(c);
		g.fillRect(0, 0, 320, 200);
		g.setColor(c.brighter());
		g.fillRect(0, 140, 320, 40);
		g.dispose();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	// ---------- lock-screen app: suoping/sp/* ----------

	private Object lock(String method, Map<String, String> q) {
		switch (method) {
		case "getAds":
			return res(table("ads"));
		case "getProjectsByType":
			return res(where("goods", "p_type", q.get("p_type")));
		case "login": {
			Map<String, String> u = find("sp_users", "u_name", q.get("u_name"));
			if (u == null) {
				u = insert("sp_users", "u_id", row("u_name", q.get("u_name"), "u_phone", q.get("u_phone"),
						"u_password", q.get("u_password"), "u_sy_now", "0.00", "u_sy_nums", "0.00"));
			} else if (!u.get("u_password").equals(q.get("u_password"))) {
				return state("false", "密码错误！");
			}
			return state("true", row("u_id", u.get("u_id"), "u_name", u.get("u_name")));
		}
		case "getUserSy": {
			Map<String, String> u = find("sp_users", "u_id", q.get("u_id"));
			if (u == null) return state("false", "用户不存在！");
			return state("true", row("u_sy_now", u.get("u_sy_now"), "u_sy_nums", u.get("u_sy_nums")));
		}
		case "addSy": {
			Map<String, String> u = find("sp_users", "u_id", q.get("s_u_id"));
			Map<String, String> ad = find("ads", "a_id", q.get("s_a_id"));
			if (u == null || ad == null) return res("false");
			u.put("u_sy_now", money(u.get("u_sy_now"), ad.get("a_price")));
			u.put("u_sy_nums", money(u.get("u_sy_nums"), ad.get("a_price")));
			insert("earnings", "s_id", row("s_u_id", u.get("u_id"), "s_a_id", ad.get("a_id"), "s_a_price", ad.get("a_price"), "s_date", now()));
			return res("true");
		}
		case "getOrderByUid": {
			List<Map<String, String>> list = new ArrayList<>();
			for (Map<String, String> o : newest(where("sp_orders", "o_u_id", q.get("u_id")), "o_id")) {
				Map<String, String> p = find("goods", "p_id", o.get("o_p_id"));
				list.add(row("o_id", o.get("o_id"), "p_title", p.get("p_title"), "p_price", p.get("p_price"),
						"p_pic", p.get("p_pic"), "o_doit", o.get("o_doit")));
			}
			return res(list);
		}
		case "addBackFeed":
			insert("feedback", "b_id", row("b_u_email", q.get("b_u_email"), "b_cont", q.get("b_cont"), "b_date", now()));
			return state("true", "true");
		case "addOrder": {
			Map<String, String> u = find("sp_users", "u_id", q.get("o_u_id"));
			Map<String, String> p = find("goods", "p_id", q.get("o_p_id"));
			if (u == null || p == null) return state("false", "false");
			BigDecimal left = new BigDecimal(u.get("u_sy_now")).subtract(new BigDecimal(p.get("p_price")));
			if (left.signum() < 0) return state("true", "false");
			u.put("u_sy_now", left.setScale(2, RoundingMode.HALF_UP).toPlainString());
			insert("sp_orders", "o_id", row("o_u_id", u.get("u_id"), "o_p_id", p.get("p_id"), "o_cont", q.get("o_cont"),
					"o_doit", "0", "o_date", now()));
			return state("true", "true");
		}
		}
		return null;
	}

	// ---------- portal: cqxxyl/* (also portal/*) ----------

	private Object portal(String method, Map<String, String> q) {
		List<Map<String, String>> products = newest(table("products"), "p_id");
		List<Map<String, String>> recommend = newest(where("products", "p_isRecommend", "1"), "p_id");
		List<Map<String, String>> brand = newest(where("products", "b_id", q.get("b_id")), "p_id");
		List<Map<String, String>> found = search(products, q.get("p_keys"));
		List<Map<String, String>> comments = newest(where("comments", "c_p_id", q.get("c_p_id")), "c_id");
		switch (method) {
		case "products/getRecommend":
			return page(recommend, q.get("pageNumber"), q.get("pageSize"));
		case "products/getListRecommendProsUp":
			return up(recommend, "p_id", q.get("p_id"));
		case "products/getListRecommendProsDown":
			return down(recommend, "p_id", q.get("p_id"));
		case "products/getListProSearch":
			return page(found, "1", null);
		case "products/getListProSearchUp":
			return up(found, "p_id", q.get("p_id"));
		case "products/getListProOrder":
			return page(order(found, q.get("orderFlag")), "1", null);
		case "products/getListProOrderUp":
			return up(order(found, q.get("orderFlag")), "p_id", q.get("p_id"));
		case "products/getProByPid": {
			Map<String, String> p = find("products", "p_id", q.get("p_id"));
			return p == null ? NULL : p;
		}
		case "products/clickPic": {
			List<String> urls = where("pics", "p_id", q.get("p_id")).stream().map(r -> r.get("url")).collect(Collectors.toList());
			Map<String, String> p = find("products", "p_id", q.get("p_id"));
			if (urls.isEmpty() && p != null) urls.add(p.get("p_pic"));
			return urls;
		}
		case "brands/getListProsByBid":
			return page(brand, q.get("pageNumber"), q.get("pageSize"));
		case "brands/getListProsByBidUp":
			return up(brand, "p_id", q.get("p_id"));
		case "brands/getListProsByBidDown":
			return down(brand, "p_id", q.get("p_id"));
		case "bids/getAllBidsAnd":
			return page(newest(table("bids"), "b_id"), q.get("pageNumber"), q.get("pageSize"));
		case "bids/getAllBidsAndUp":
			return up(newest(table("bids"), "b_id"), "b_id", q.get("b_id"));
		case "bids/getAllBidsAndDown":
			return down(newest(table("bids"), "b_id"), "b_id", q.get("b_id"));
		case "bids/getBidByBid": {
			Map<String, String> b = find("bids", "b_id", q.get("b_id"));
			return b == null ? NULL : b;
		}
		case "companys/getListComs":
			return page(newest(table("companys"), "c_id"), q.get("pageCode"), q.get("pageSize"));
		case "comments/getAllCommentsByPageAnd":
			return withNames(page(comments, q.get("pageNumber"), q.get("pageSize")));
		case "comments/getAllCommentsByPageAndUp":
			return withNames(up(comments, "c_id", q.get("c_id")));
		case "comments/getAllCommentsByPageAndDown":
			return withNames(down(comments, "c_id", q.get("c_id")));
		case "comments/addCommentsAnd":
			if (find("users", "u_id", q.get("c_u_id")) == null || find("products", "p_id", q.get("c_p_id")) == null
					|| blank(q.get("c_desc"))) return "false";
			insert("comments", "c_id", row("c_p_id", q.get("c_p_id"), "c_u_id", q.get("c_u_id"), "c_desc", q.get("c_desc"),
					"c_date", now().substring(0, 16)));
			return "true";
		case "orders/addOrders":
			if (find("users", "u_id", q.get("o_u_id")) == null || find("products", "p_id", q.get("o_p_id")) == null) return "false";
			insert("orders", "o_id", row("o_p_id", q.get("o_p_id"), "o_u_id", q.get("o_u_id"), "o_pic", q.get("o_pic"),
					"o_p_price", q.get("o_p_price"), "o_adress", q.get("o_adress"), "o_tel", q.getOrDefault("o_tel", ""),
					"o_date", now().substring(0, 10)));
			return "true";
		case "orders/getListOrdersByUid":
			return page(newest(where("orders", "o_u_id", q.get("o_u_id")), "o_id"), q.get("pageNumber"), q.get("pageSize"));
		case "orders/delOrdersByOid":
			return String.valueOf(table("orders").removeIf(o -> o.get("o_id").equals(q.get("o_id"))));
		case "orders/removeAllByUid":
			if (find("users", "u_id", q.get("o_u_id")) == null) return "false";
			table("orders").removeIf(o -> o.get("o_u_id").equals(q.get("o_u_id")));
			return "true";
		case "science/getListSciencesByPages":
			return page(newest(table("sciences"), "sc_id"), q.get("pageNumber"), q.get("pageSize"));
		case "science/getListSciencesUp":
			return up(newest(table("sciences"), "sc_id"), "sc_id", q.get("sc_id"));
		case "science/getListSciencesDown":
			return down(newest(table("sciences"), "sc_id"), "sc_id", q.get("sc_id"));
		case "upkeep/getListUpkeepsByPages":
			return page(newest(table("upkeeps"), "up_id"), q.get("pageNumber"), q.get("pageSize"));
		case "upkeep/getListUpkeepsUp":
			return up(newest(table("upkeeps"), "up_id"), "up_id", q.get("up_id"));
		case "upkeep/getListUpkeepsDown":
			return down(newest(table("upkeeps"), "up_id"), "up_id", q.get("up_id"));
		case "users/regist":
			if (blank(q.get("u_name")) || find("users", "u_name", q.get("u_name")) != null
					|| find("users", "u_email", q.get("u_email")) != null) return NULL;
			return publicUser(insert("users", "u_id", row("u_name", q.get("u_name"), "u_email", q.get("u_email"),
					"u_password", q.get("u_password"))));
		case "users/login": {
			Map<String, String> u = find("users", "u_name", q.get("u_name"));
			if (u == null || !u.get("u_password").equals(q.get("u_password"))) return NULL;
			return publicUser(u);
		}
		case "about/getAbout":
			return table("about").get(0);
		}
		return null;
	}

	// ---------- tables ----------

	private List<Map<String, String>> table(String name) {
		return db.get(name);
	}

	private List<Map<String, String>> where(String name, String key, String value) {
		return table(name).stream().filter(r -> r.get(key).equals(value)).collect(Collectors.toList());
	}

	private Map<String, String> find(String name, String key, String value) {
		List<Map<String, String>> rows = where(name, key, value);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** Stores the row under the next free id (named idKey) and returns it. */
	private Map<String, String> insert(String name, String idKey, Map<String, String> fields) {
		long max = table(name).stream().mapToLong(r -> id(r.get(idKey))).max().orElse(0);
		long next = Math.max(max, lastId.getOrDefault(name, 0L)) + 1;
		lastId.put(name, next);
		Map<String, String> r = row(idKey, String.valueOf(next));
		r.putAll(fields);
		table(name).add(r);
		return r;
	}

	private static Map<String, String> row(String... kv) {
		Map<String, String> r = new LinkedHashMap<>();
		for (int i = 0; i < kv.length; i += 2) r.put(kv[i], kv[i + 1]);
		return r;
	}

	private Map<String, String> publicUser(Map<String, String> u) {
		return row("u_id", u.get("u_id"), "u_name", u.get("u_name"), "u_email", u.get("u_email"));
	}

	private List<Map<String, String>> withNames(List<Map<String, String>> comments) {
		List<Map<String, String>> list = new ArrayList<>();
		for (Map<String, String> c : comments) {
			Map<String, String> r = new LinkedHashMap<>(c);
			Map<String, String> u = find("users", "u_id", c.get("c_u_id"));
			r.put("u_name", u == null ? "" : u.get("u_name"));
			list.add(r);
		}
		return list;
	}

	// ---------- paging, filters, sorting ----------

	private static List<Map<String, String>> newest(List<Map<String, String>> rows, String idKey) {
		rows = new ArrayList<>(rows);
		rows.sort(Comparator.comparingLong((Map<String, String> r) -> id(r.get(idKey))).reversed());
		return rows;
	}

	/** pageNumber from 1, pageSize 10 unless given. */
	private static List<Map<String, String>> page(List<Map<String, String>> rows, String number, String size) {
		int n = Math.max(1, (int) id(number, 1)), s = (int) id(size, 10);
		int from = Math.min(rows.size(), (n - 1) * s);
		return new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + s)));
	}

	/** "Up": the next 10 rows after the row with the given id, in the list's order. */
	private static List<Map<String, String>> up(List<Map<String, String>> rows, String idKey, String id) {
		for (int i = 0; i < rows.size(); i++)
			if (rows.get(i).get(idKey).equals(id)) return new ArrayList<>(rows.subList(i + 1, Math.min(rows.size(), i + 1 + UP)));
		return new ArrayList<>();
	}

	/** "Down": the rows newer (higher id) than the given id; no id: all. */
	private static List<Map<String, String>> down(List<Map<String, String>> rows, String idKey, String id) {
		long since = id(id, 0);
		return rows.stream().filter(r -> id(r.get(idKey)) > since).collect(Collectors.toList());
	}

	/** Products whose name, description, remark or standard contain the keywords (none: all). */
	private static List<Map<String, String>> search(List<Map<String, String>> rows, String keys) {
		if (blank(keys)) return rows;
		String k = keys.trim();
		return rows.stream().filter(r -> (r.get("p_name") + r.get("p_desc") + r.get("p_remake") + r.get("p_standard")).contains(k))
				.collect(Collectors.toList());
	}

	/** orderFlag dateDesc | priceAsc | priceDesc; ties newest first (rows come newest first, the sort is stable). */
	private static List<Map<String, String>> order(List<Map<String, String>> rows, String flag) {
		rows = new ArrayList<>(rows);
		Comparator<Map<String, String>> price = Comparator.comparing(r -> new BigDecimal(r.get("p_price")));
		if ("dateDesc".equals(flag)) rows.sort(Comparator.comparing((Map<String, String> r) -> r.get("p_date")).reversed());
		else if ("priceAsc".equals(flag)) rows.sort(price);
		else if ("priceDesc".equals(flag)) rows.sort(price.reversed());
		return rows;
	}

	// ---------- values ----------

	private static Map<String, Object> res(Object res) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("res", res);
		return m;
	}

	private static Map<String, Object> state(String state, Object res) {
		Map<String, Object> m = new LinkedHashMap<>();
		m.put("state", state);
		m.put("res", res);
		return m;
	}

	private static long id(String s) {
		return id(s, 0);
	}

	private static long id(String s, long otherwise) {
		try {
			return Long.parseLong(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static String money(String a, String b) {
		return new BigDecimal(a).add(new BigDecimal(b)).setScale(2, RoundingMode.HALF_UP).toPlainString();
	}

	private static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}
}
