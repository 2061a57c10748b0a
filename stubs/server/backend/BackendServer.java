// Stand-in for the app's server: a plain JDK HTTP server answering the client's requests under /xr/.
package backend;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class BackendServer {

	private static final byte[] APK = Arrays.copyOf(new byte[] {'P', 'K', 5, 6}, 22);

	private final Store store = new Store();
	private final Map<String, String> queries = new HashMap<>();
	private final ExecutorService pool = Executors.newCachedThreadPool();
	private final HttpServer http;

	private BackendServer(int port) throws IOException {
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext("/", this::handle);
		http.setExecutor(pool);
		http.start();
	}

	public static BackendServer start(int port) {
		try {
			return new BackendServer(port);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static void main(String[] args) {
		BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("http://127.0.0.1:" + server.port() + "/xr/");
	}

	public int port() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		pool.shutdownNow();
	}

	public String lastSmsCode(String phone) {
		synchronized (store) {
			return store.smsCodes.get(phone);
		}
	}

	public void setLatestVersion(int versionCode, String apkFileName) {
		synchronized (store) {
			store.latestVersion = versionCode;
			store.apk = apkFileName;
		}
	}

	public void deregister(String userId) {
		synchronized (store) {
			store.users.get(Long.valueOf(userId)).state = "3";
		}
	}

	public int complaintCount() {
		synchronized (store) {
			return store.complaints.size();
		}
	}

	/** The last complaint: reporter id, contentId, contentType, complainType, complainMessage. */
	public List<String> lastComplaint() {
		synchronized (store) {
			return List.of(store.complaints.get(store.complaints.size() - 1));
		}
	}

	/** The query string of the last request to path, as it stands in a server's access log; null if it had none. */
	public String lastQuery(String path) {
		synchronized (store) {
			return queries.get(path);
		}
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			String host = ex.getRequestHeaders().getFirst("Host");
			String base = "http://" + (host == null || host.isEmpty() ? "127.0.0.1:" + port() : host) + "/xr/";
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			type = type == null ? "" : type;
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/") || path.equals("/xr") || path.equals("/xr/")) {
				html(ex, landing(base));
				return;
			}
			String p = path.startsWith("/xr/") ? path.substring(4) : "";
			if (p.startsWith("img/")) {
				String name = p.substring(4).split("@")[0];
				byte[] img = name.endsWith(".jpg") ? store.image(name.substring(0, name.length() - 4)) : null;
				send(ex, img == null ? 404 : 200, "image/jpeg", img == null ? "not found".getBytes() : img);
			} else if (p.startsWith("download/")) {
				boolean ok;
				synchronized (store) {
					ok = p.substring(9).equals(store.apk);
				}
				send(ex, ok ? 200 : 404, "application/vnd.android.package-archive", ok ? APK : "not found".getBytes());
			} else if (p.equals("aboutXianqiu.do")) {
				html(ex, page("About", "<p>Shows you the people your friends know, and lets friends introduce you.</p>"));
			} else if (p.equals("aboutPrivacy.do")) {
				html(ex, page("Privacy", "<p>Phone numbers in your contacts are uploaded only as SHA-256 hashes and "
						+ "are used only to find your friends. Your phone number is shown only to friends and to "
						+ "people who like you back. Others can see your profile on a shared page only if you allow "
						+ "sharing in the settings.</p>"));
			} else if (p.equals("share/getProfile.do")) {
				html(ex, share(params(ex.getRequestURI().getRawQuery(), "").get("userId"), base));
			} else if (p.equals("image/uploadUserHeaderImage.do") || p.equals("image/uploadUserImage.do")) {
				Map<String, Object> reply;
				int status = 200;
				try {
					reply = store.upload(token(ex), p.endsWith("UserImage.do"),
							type.toLowerCase().startsWith("multipart/") ? filePart(type, body) : null, base);
				} catch (Store.Fail f) {
					status = f.code == 2017 ? 401 : f.code == 1007 ? 403 : 400;
					reply = Json.obj("code", f.code, "message", f.getMessage(), "desc", f.getMessage());
				}
				send(ex, status, "application/json; charset=UTF-8", Json.write(reply).getBytes(UTF_8));
			} else if (p.endsWith(".do")) {
				synchronized (store) {
					queries.put(p, ex.getRequestURI().getRawQuery());
				}
				Map<String, String> params = params(ex.getRequestURI().getRawQuery(),
						type.toLowerCase().startsWith("multipart/") ? "" : new String(body, UTF_8));
				Map<String, Object> reply = store.api(p, token(ex), params, base);
				if (reply.get("code").equals(0) && (p.equals("register.do") || p.equals("login.do")))
					ex.getResponseHeaders().add("Set-Cookie", "JSESSIONID="
							+ store.newSession((String) ((Map<?, ?>) reply.get("data")).get("userId")) + "; Path=/");
				send(ex, 200, "application/json; charset=UTF-8", Json.write(reply).getBytes(UTF_8));
			} else {
				send(ex, 404, "text/plain", "not found".getBytes());
			}
		} catch (RuntimeException e) {
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		// Images go out chunked, with no length, as a server streaming them sends them.
		ex.sendResponseHeaders(status, type.startsWith("image/") ? 0 : bytes.length);
		ex.getResponseBody().write(bytes);
	}

	private static void html(HttpExchange ex, String html) throws IOException {
		send(ex, 200, "text/html; charset=UTF-8", html.getBytes(UTF_8));
	}

	private static Map<String, String> params(String query, String form) {
		Map<String, String> m = new HashMap<>();
		for (String s : new String[] {query, form})
			if (s != null)
				for (String kv : s.split("&"))
					if (!kv.isEmpty()) {
						int i = kv.indexOf('=');
						m.put(decode(i < 0 ? kv : kv.substring(0, i)), i < 0 ? "" : decode(kv.substring(i + 1)));
					}
		return m;
	}

	private static String decode(String s) {
		try {
			return URLDecoder.decode(s, UTF_8);
		} catch (IllegalArgumentException e) {
			return s;
		}
	}

	private static String token(HttpExchange ex) {
		for (String c : ex.getRequestHeaders().getOrDefault("Cookie", List.of()))
			for (String part : c.split("[;,]")) {
				part = part.trim();
				if (part.startsWith("JSESSIONID="))
					return part.substring(11);
			}
		return null;
	}

	/** The bytes of the first multipart part that has a filename, or null. */
	static byte[] filePart(String type, byte[] body) {
		int b = type.toLowerCase().indexOf("boundary=");
		if (b < 0)
			return null;
		String delim = "--" + type.substring(b + 9).split(";")[0].trim().replace("\"", "");
		String text = new String(body, ISO_8859_1);
		for (int pos = text.indexOf(delim), next; pos >= 0; pos = next) {
			next = text.indexOf(delim, pos + delim.length());
			if (next < 0)
				break;
			String part = text.substring(pos + delim.length(), next);
			int h = part.indexOf("\r\n\r\n"), skip = 4;
			if (h < 0) {
				h = part.indexOf("\n\n");
				skip = 2;
			}
			if (h >= 0 && part.substring(0, h).toLowerCase().contains("filename=")) {
				int end = part.endsWith("\r\n") ? part.length() - 2 : part.endsWith("\n") ? part.length() - 1 : part.length();
				return part.substring(h + skip, end).getBytes(ISO_8859_1);
			}
		}
		return null;
	}

	private static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static String page(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
				+ "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h1>" + esc(title)
				+ "</h1>" + body + "</body></html>";
	}

	private String landing(String base) {
		synchronized (store) {
			return page("Invitation", "<p>A friend invites you to join and meet the friends of your friends.</p>"
					+ (store.apk == null ? "<p>The app is not available for download yet.</p>"
							: "<p><a href=\"" + esc(base + "download/" + store.apk) + "\">Download the app</a></p>"));
		}
	}

	private String share(String userId, String base) {
		synchronized (store) {
			Store.User u = store.users.get(Store.num(userId == null ? "" : userId, -1));
			if (u == null || !"y".equals(u.agreeShared))
				return page("Profile", "<p>This profile is not shared.</p>");
			StringBuilder sb = new StringBuilder();
			if (u.header != 0)
				sb.append("<img src=\"").append(esc(base)).append("img/").append(u.header).append(".jpg@!500x500\" width=\"200\">");
			sb.append("<h2>").append(esc(u.nick)).append("</h2><h3>Tags</h3><ul>");
			for (Store.Tag t : store.tags(u.id))
				sb.append("<li>").append(esc(t.title)).append(" (").append(Store.count(t.votes, 1)).append(")</li>");
			sb.append("</ul><h3>Questions</h3><ul>");
			for (Store.Question q : store.questionsOf(u.id))
				sb.append("<li>").append(esc(q.title)).append(q.answers.isEmpty() ? ""
						: "<br>" + esc(q.answers.get(q.answers.size() - 1).content)).append("</li>");
			return page("Profile", sb.append("</ul>").toString());
		}
	}
}
