/*
 * Stand-in for the app's backend (the service the app reaches at service.example, portal.example
 * and app-server.example, port 8888), which can't be had here. It answers port.htm actions with
 * JSON, serves the HTML pages and solid-colour placeholder images, and computes every reply from
 * the request, stubs/backend-data.json and its own in-memory state (sessions, accounts, SMS codes,
 * evaluations, complaints, card and survival records). There is no SMS gateway: issued codes go to
 * the log and to the outbox (outbox(), lastSmsCode(phone), GET .../dev/sms.htm).
 */
package stub.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.PushbackInputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {

	// ---- Action codes: the one table of the server. The app's request classes use the same;
	// change them here together with those. ----
	static final String TURN_IMG = "2101", GLOBAL_CONF = "2501", NEWS = "14101", MY_INFO = "3101", FEEDBACK = "3501",
			SI_VALIDATE = "4101", SEND_SMS = "4102", REGISTER = "4104", LOGIN = "4201", BIND_PHONE = "4203",
			LOGOUT = "4300", FIND_PSD = "4403", PSD_RECOVERY = "4404", VALIDATE_PSD = "4501", MODIFY_PSD = "4600",
			USER_BASIC = "5101", TRANSFER = "5106", REMOTE = "5107", CHRONIC = "5108", MATERNITY = "5109", EXPLAIN = "5110",
			SI_STATE = "5201", SI_STATE_DETAIL = "5202", GRADE_ACCOUNT = "5401", SINGLE_ACCOUNT = "5402", MI_STATE = "5501",
			MI_BX = "5601", PENSION = "5701", PENSION_DETAIL = "5702", SURVIVAL = "17100", FACE_REFERENCE = "17200", COMPARISON = "17300",
			STATEMENT = "6101", MEDICAL_KNOWLEDGE = "6102", STATEMENT_KNOWLEDGE = "6103", STATEMENT_LIST = "6104",
			COST_DETAIL = "6105", YEAR_STAT = "7101", YEAR_STAT_DETAIL = "7102",
			EVAL_DETAIL = "8201", EVAL_SUBMIT = "8202", MEDICAL_KNOWLEDGE_PAGE = "13400",
			// codes not known from the real service, chosen for the stand-in (HandleConfig, OrganizationConfig, SiKnowledge)
			COMPLAINT_LIST = "11101", COMPLAINT_DETAIL = "11102", COMPLAINT_SAVE = "11103",
			CARD_INFO = "11201", CARD_INFO_UPDATE = "11202", CARD_STATE = "11301", CARD_LOSS = "11302",
			CARD_PROGRESS = "11401", HOSPITALS = "9101", HOSPITAL_DETAIL = "9102", HOSPITAL_EVALUATIONS = "9103",
			DRUGSTORES = "9201", AGENCIES = "9301", MICAT = "9601", MICAT_DETAIL = "9602", KNOWLEDGE = "13101";

	/** Actions answered without a login session (4102 too while not logged in). */
	static final Set<String> OPEN = new HashSet<>(Arrays.asList(TURN_IMG, GLOBAL_CONF, NEWS, SI_VALIDATE, SEND_SMS,
			REGISTER, LOGIN, LOGOUT, FIND_PSD, PSD_RECOVERY, EXPLAIN, HOSPITALS, HOSPITAL_DETAIL, HOSPITAL_EVALUATIONS,
			DRUGSTORES, AGENCIES, MICAT, MICAT_DETAIL, KNOWLEDGE, CARD_PROGRESS));

	// Result codes of the server itself.
	static final String OK = "0", NO_SESSION = "1000", NOT_YOURS = "503", BAD_FIELDS = "1070", NO_DATA = "30000";

	public static final int PORT = 8888;
	static final String COOKIE = "SID";
	static final long SESSION_IDLE_MS = 30 * 60 * 1000L;
	static final TimeZone TZ = TimeZone.getTimeZone("GMT+8");

	static JsonObject data;
	static HttpServer server, tlsServer;
	static ServerSocket front;

	/** The stand-in's TLS key and certificate (CN and SAN service.example), made by the build with keytool. */
	static final String KEYSTORE = System.getProperty("stub.tls.keystore", "target/stub-tls.p12");
	static final char[] KEYSTORE_PASS = "stub-tls".toCharArray();

	/**
	 * Starts the server once per JVM on 127.0.0.1:8888 and leaves it running. While another
	 * instance holds the port, each call tries again. The port takes HTTPS (the app's port.htm
	 * base) and plain HTTP (the pages and images on the other hosts) alike.
	 */
	public static synchronized void start() {
		if (server != null) return;
		try {
			System.setProperty("java.awt.headless", "true");
			if (data == null) {
				data = loadData();
				State.init(data);
			}
			ServerSocket socket = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
			ExecutorService pool = Executors.newCachedThreadPool(r -> {
				Thread t = new Thread(r, "stub-backend");
				t.setDaemon(true);
				return t;
			});
			HttpServer s = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			HttpsServer tls = HttpsServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			for (HttpServer x : new HttpServer[] {s, tls}) {
				x.createContext("/", Backend::handle);
				x.setExecutor(pool);
				x.start();
			}
			pool.execute(() -> front(socket, pool, tls.getAddress().getPort(), s.getAddress().getPort()));
			server = s;
			tlsServer = tls;
			front = socket;
			log("listening on 127.0.0.1:" + PORT);
		} catch (java.net.BindException e) {
			log("port " + PORT + " in use; another stand-in is already serving it");
			server = null;
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** Stops answering and closes every connection, as when the network drops (for tests); start() serves again. */
	public static synchronized void stop() throws java.io.IOException {
		if (server == null) return;
		front.close();
		server.stop(0);
		tlsServer.stop(0);
		server = null;
	}

	static SSLContext sslContext() throws Exception {
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(KEYSTORE)) {
			ks.load(in, KEYSTORE_PASS);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, KEYSTORE_PASS);
		SSLContext c = SSLContext.getInstance("TLS");
		c.init(kmf.getKeyManagers(), null, null);
		return c;
	}

	/** Hands each connection to the HTTPS server when it opens with a TLS handshake record (0x16), else to the plain one. */
	static void front(ServerSocket socket, ExecutorService pool, int tlsPort, int plainPort) {
		while (true) {
			try {
				Socket c = socket.accept();
				pool.execute(() -> {
					try (Socket client = c) {
						PushbackInputStream in = new PushbackInputStream(client.getInputStream());
						int first = in.read();
						if (first < 0) return;
						in.unread(first);
						try (Socket back = new Socket(InetAddress.getByName("127.0.0.1"), first == 0x16 ? tlsPort : plainPort)) {
							java.util.concurrent.Future<?> reply = pool.submit(() -> pipe(back.getInputStream(), client));
							pipe(in, back);
							reply.get();
						}
					} catch (Exception gone) {
						// the client or the server closed the connection
					}
				});
			} catch (java.io.IOException e) {
				if (socket.isClosed()) return;
				log("front: " + e);
			}
		}
	}

	static Void pipe(InputStream from, Socket to) throws java.io.IOException {
		byte[] buf = new byte[8192];
		for (int n; (n = from.read(buf)) >= 0; ) to.getOutputStream().write(buf, 0, n);
		to.shutdownOutput();
		return null;
	}

	/**
	 * Starts the server if needed and puts its state back to the data file's (for tests). When
	 * another instance serves the port (another class loader or process), it is reset over HTTP.
	 */
	public static synchronized void reset() throws Exception {
		start();
		if (server == null) {
			try {
				fetch("/portal/dev/reset.htm");
				return;
			} catch (java.io.IOException gone) {
				start();
			}
		}
		data = loadData();
		State.init(data);
	}

	static String fetch(String path) throws Exception {
		try (InputStream in = new java.net.URL("http://127.0.0.1:" + PORT + path).openStream()) {
			return new String(read(in), StandardCharsets.UTF_8);
		}
	}

	public static void main(String[] args) throws Exception {
		start();
		if (server == null) System.exit(1);
		Thread.currentThread().join();
	}

	static JsonObject loadData() throws Exception {
		File file = new File("stubs/backend-data.json");
		if (!file.exists()) throw new IllegalStateException("stubs/backend-data.json not found (start from the project folder)");
		InputStream in = Files.newInputStream(file.toPath());
		JsonObject d;
		try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
			d = JsonParser.parseReader(r).getAsJsonObject();
		}
		// Tables are stored as rows of values under "fields"; they become objects here.
		JsonObject f = d.getAsJsonObject("fields");
		for (String k : f.keySet()) if (d.has(k)) d.add(k, rows(d.getAsJsonArray(k), f.getAsJsonArray(k)));
		for (JsonElement c : d.getAsJsonArray("claims"))
			c.getAsJsonObject().add("lines", rows(c.getAsJsonObject().getAsJsonArray("lines"), f.getAsJsonArray("lines")));
		return d;
	}

	static JsonArray rows(JsonArray rows, JsonArray fields) {
		JsonArray out = new JsonArray();
		for (JsonElement r : rows) {
			JsonObject o = new JsonObject();
			for (int i = 0; i < fields.size(); i++) o.add(fields.get(i).getAsString(), r.getAsJsonArray().get(i));
			out.add(o);
		}
		return out;
	}

	/** The SMS outbox, oldest first: "time phone purpose code" (of the instance serving the port). */
	public static synchronized List<String> outbox() throws Exception {
		List<String> out = new ArrayList<>();
		if (server == null) {
			for (String l : fetch("/portal/dev/sms.htm").split("\n")) if (!l.isEmpty()) out.add(l);
			return out;
		}
		for (State.Sms m : State.sms) out.add(time(m.at) + " " + m.phone + " " + m.purpose + " " + m.code);
		return out;
	}

	/** The last code sent to this phone, or null. */
	public static synchronized String lastSmsCode(String phone) throws Exception {
		String code = null;
		for (String l : outbox()) if (l.split(" ")[2].equals(phone)) code = l.substring(l.lastIndexOf(' ') + 1);
		return code;
	}

	static void log(String s) {
		System.out.println("[stub-backend] " + s);
	}

	// ---- HTTP ----

	static void handle(HttpExchange ex) {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> q = form(ex.getRequestURI().getRawQuery());
			byte[] body;
			String type = "text/html;charset=UTF-8";
			String setCookie = null;
			synchronized (Backend.class) {
				if (path.endsWith("/port.htm") && "POST".equals(ex.getRequestMethod())) {
					Map<String, String> f = form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8));
					State.Session s = State.session(cookie(ex));
					Call c = new Call(f.get("action"), f.get("data"), s);
					JsonObject reply = c.run();
					setCookie = c.newSession == null ? null : COOKIE + "=" + c.newSession.id + "; Path=/; HttpOnly";
					log(c.action + " " + (c.raw.length() > 300 ? c.raw.substring(0, 300) + "…" : c.raw) + " -> " + reply.get("code").getAsString());
					body = reply.toString().getBytes(StandardCharsets.UTF_8);
					type = "application/json;charset=UTF-8";
				} else if (path.contains("/common/image/") || path.contains("/common/thumbimage/")) {
					String id = path.substring(path.lastIndexOf('/') + 1).replace(".htm", "");
					body = Pages.image(id, path.contains("thumb"));
					if (body == null) {
						send(ex, 404, "text/plain", null, "no image".getBytes(StandardCharsets.UTF_8));
						return;
					}
					type = "image/png";
				} else if (path.endsWith("/dev/reset.htm")) {
					data = loadData();
					State.init(data);
					body = "reset".getBytes(StandardCharsets.UTF_8);
					type = "text/plain;charset=UTF-8";
				} else if (path.endsWith("/dev/sms.htm")) {
					type = "text/plain;charset=UTF-8";
					body = String.join("\n", outbox()).getBytes(StandardCharsets.UTF_8);
				} else {
					body = Pages.page(path, q).getBytes(StandardCharsets.UTF_8);
				}
			}
			send(ex, 200, type, setCookie, body);
		} catch (Exception e) {
			e.printStackTrace();
			try {
				send(ex, 200, "application/json;charset=UTF-8", null, ("{\"code\":\"" + BAD_FIELDS + "\"}").getBytes(StandardCharsets.UTF_8));
			} catch (Exception ignored) {
				ex.close();
			}
		}
	}

	static void send(HttpExchange ex, int status, String type, String setCookie, byte[] body) throws Exception {
		ex.getResponseHeaders().set("Content-Type", type);
		if (setCookie != null) ex.getResponseHeaders().set("Set-Cookie", setCookie);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream o = ex.getResponseBody()) {
			o.write(body);
		}
	}

	/** The value of the first name=value pair of the Cookie header. */
	static String cookie(HttpExchange ex) {
		String c = ex.getRequestHeaders().getFirst("Cookie");
		if (c == null) return null;
		String first = c.split(";")[0].trim();
		int i = first.indexOf('=');
		return i < 0 ? null : first.substring(i + 1).trim();
	}

	static byte[] read(InputStream in) throws Exception {
		ByteArrayOutputStream b = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
		return b.toByteArray();
	}

	static Map<String, String> form(String s) throws Exception {
		Map<String, String> m = new LinkedHashMap<>();
		if (s == null || s.isEmpty()) return m;
		for (String kv : s.split("&")) {
			int i = kv.indexOf('=');
			if (i > 0) m.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
		}
		return m;
	}

	// ---- JSON and value helpers shared by the handlers ----

	/** A reply refused with a result code. */
	static class Refusal extends RuntimeException {
		final String code;

		Refusal(String code) {
			super(code, null, false, false);
			this.code = code;
		}
	}

	static Refusal fail(String code) {
		return new Refusal(code);
	}

	/** An object of string members from name/value pairs. */
	static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i + 1 < kv.length; i += 2) o.addProperty(kv[i], kv[i + 1] == null ? "" : kv[i + 1]);
		return o;
	}

	static JsonObject ok(String... kv) {
		JsonObject o = obj(kv);
		o.addProperty("code", OK);
		return o;
	}

	static String s(JsonObject o, String k) {
		JsonElement e = o == null ? null : o.get(k);
		return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
	}

	static List<JsonObject> list(JsonObject o, String k) {
		List<JsonObject> l = new ArrayList<>();
		if (o != null && o.get(k) != null && o.get(k).isJsonArray())
			for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsJsonObject());
		return l;
	}

	static List<String> strings(JsonObject o, String k) {
		List<String> l = new ArrayList<>();
		if (o != null && o.get(k) != null && o.get(k).isJsonArray())
			for (JsonElement e : o.getAsJsonArray(k)) l.add(e.getAsString());
		return l;
	}

	static JsonArray arr(List<JsonObject> l) {
		JsonArray a = new JsonArray();
		for (JsonObject o : l) a.add(o);
		return a;
	}

	/** Rows [start, start+count) of l; count "" or unparsable means all the rest. */
	static <T> List<T> page(List<T> l, String start, String count) {
		int st = Math.max(0, toInt(start, 0)), n = toInt(count, Integer.MAX_VALUE);
		if (st >= l.size()) return Collections.emptyList();
		return l.subList(st, (int) Math.min(l.size(), (long) st + Math.max(0, n)));
	}

	static int toInt(String s, int dflt) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return dflt;
		}
	}

	static double num(String s) {
		try {
			return Double.parseDouble(s.trim());
		} catch (Exception e) {
			return 0;
		}
	}

	static String money(double d) {
		return String.format("%.2f", Math.round(d * 100) / 100.0);
	}

	static SimpleDateFormat fmt(String p) {
		SimpleDateFormat f = new SimpleDateFormat(p);
		f.setTimeZone(TZ);
		f.setLenient(false);
		return f;
	}

	/** "yyyy-MM-dd[ HH:mm[:ss]]" or "yyyy-MM" as epoch milliseconds, "" stays "". */
	static long millis(String d) {
		try {
			String p = d.length() <= 7 ? "yyyy-MM" : d.length() <= 10 ? "yyyy-MM-dd" : d.length() <= 16 ? "yyyy-MM-dd HH:mm" : "yyyy-MM-dd HH:mm:ss";
			return fmt(p).parse(d).getTime();
		} catch (Exception e) {
			return 0;
		}
	}

	/** A date field of a reply: epoch milliseconds as a string. */
	static String ms(String d) {
		return d == null || d.isEmpty() ? "" : String.valueOf(millis(d));
	}

	static String time(long t) {
		return fmt("yyyy-MM-dd HH:mm:ss").format(new Date(t));
	}

	static String today() {
		return fmt("yyyy-MM-dd").format(new Date());
	}

	static String thisMonth() {
		return today().substring(0, 7);
	}

	/**
	 * A month sent by the app ("yyyyMM", "yyyy-MM", "yyyyMMdd" or epoch milliseconds) as "yyyy-MM";
	 * "" when it is none of these.
	 */
	static String month(String m) {
		m = m.trim();
		if (m.matches("\\d{11,}")) return fmt("yyyy-MM").format(new Date(Long.parseLong(m)));
		String digits = m.replaceAll("[-/.]", "");
		return digits.matches("\\d{6}(\\d{2})?") ? digits.substring(0, 4) + "-" + digits.substring(4, 6) : "";
	}

}
