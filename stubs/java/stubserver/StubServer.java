// Stand-in for the app's REST server, which can't be had: a small HTTP server (the JDK's com.sun.net.httpserver)
// that answers the calls the app makes from in-memory state loaded from stubs/seed.json.
// Run: java -cp <classes>:<fastjson> stubserver.StubServer [port]   (default port 8480; seed path: -Dbabylon.seed=...)
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.UnaryOperator;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StubServer {

	/** An answer other than 200: its status and error text, sent as {"Error":"..."}. */
	static class ApiError extends RuntimeException {
		final int status;
		ApiError(int status, String message) {
			super(message);
			this.status = status;
		}
	}

	static class Part {
		String name, filename, contentType;
		byte[] data;
	}

	/** One request: method, normalised path, parameters (query and form, names case-insensitive), parts. */
	static class Request {
		String method, path, host, token;
		final Map<String, String> params = new TreeMap<String, String>(String.CASE_INSENSITIVE_ORDER);
		final List<Part> parts = new ArrayList<Part>();

		String get(String name) {
			String v = params.get(name);
			return v == null ? "" : v.trim();
		}

		Part part(String name) {
			for (Part p : parts) if (p.name.equals(name)) return p;
			return null;
		}

		/** An absolute URL on this server for a path such as /files/x.png; other values pass through. */
		String url(String path) {
			if (path == null || path.isEmpty() || !path.startsWith("/")) return path;
			return "http://" + host + path;
		}
	}

	private final HttpServer server;
	private final ExecutorService pool;
	final Store store;
	final Api api;

	private StubServer(HttpServer server, Store store) {
		this.server = server;
		this.store = store;
		this.api = new Api(store);
		this.pool = Executors.newFixedThreadPool(4);
		server.setExecutor(pool);
		server.createContext("/", this::handle);
	}

	public static StubServer start(int port) throws IOException {
		if (System.getProperty("java.awt.headless") == null) System.setProperty("java.awt.headless", "true");
		String seed = System.getProperty("babylon.seed", "stubs/seed.json");
		StubServer s = new StubServer(HttpServer.create(new InetSocketAddress(port), 0), Store.load(seed));
		s.server.start();
		log("stub server on port " + port + ", seed " + seed);
		return s;
	}

	public void stop() {
		server.stop(0);
		pool.shutdownNow();
	}

	public static void main(String[] args) throws IOException {
		start(args.length > 0 ? Integer.parseInt(args[0]) : 8480);
	}

	static void log(String s) {
		System.out.println("[stub] " + s);
	}

	private void handle(HttpExchange ex) throws IOException {
		int status = 200;
		byte[] body;
		String type = "application/json; charset=utf-8";
		try {
			Request r = read(ex);
			log(r.method + " " + ex.getRequestURI());
			Object out;
			synchronized (store) {
				out = api.handle(r);
				UnaryOperator<String> edit = store.edits.get(r.path.toLowerCase());
				if (edit != null) out = edit.apply(String.valueOf(out));
			}
			if (out instanceof Store.UploadedFile) {
				Store.UploadedFile f = (Store.UploadedFile) out;
				body = f.data;
				type = f.type;
			} else {
				body = String.valueOf(out).getBytes(StandardCharsets.UTF_8);
			}
		} catch (ApiError e) {
			status = e.status;
			body = error(e.getMessage());
		} catch (Exception e) {
			e.printStackTrace();
			status = 500;
			body = error(String.valueOf(e));
		}
		if (status != 200) log("-> " + status + " " + new String(body, StandardCharsets.UTF_8));
		ex.getResponseHeaders().set("Content-Type", type);
		// No keep-alive: a client's pooled connection would outlive a restarted server and fail its next POST.
		ex.getResponseHeaders().set("Connection", "close");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream os = ex.getResponseBody()) {
			os.write(body);
		}
	}

	private static byte[] error(String msg) {
		com.alibaba.fastjson.JSONObject o = new com.alibaba.fastjson.JSONObject();
		o.put("Error", msg);
		return o.toJSONString().getBytes(StandardCharsets.UTF_8);
	}

	private static Request read(HttpExchange ex) throws IOException {
		Request r = new Request();
		r.method = ex.getRequestMethod().toUpperCase();
		// A path such as "//v1/Teacher/CheckIn" parses as authority "v1" plus a path: put the authority back.
		java.net.URI uri = ex.getRequestURI();
		String path = uri.getRawPath() == null ? "/" : uri.getRawPath();
		if (uri.getScheme() == null && uri.getRawAuthority() != null) path = "/" + uri.getRawAuthority() + path;
		r.path = decode(path).replaceAll("/{2,}", "/");
		if (r.path.length() > 1 && r.path.endsWith("/")) r.path = r.path.substring(0, r.path.length() - 1);
		String host = ex.getRequestHeaders().getFirst("Host");
		r.host = host != null ? host : "localhost:" + ex.getLocalAddress().getPort();
		String auth = ex.getRequestHeaders().getFirst("Authorization");
		if (auth != null) {
			auth = auth.trim();
			r.token = auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : auth;
		}
		parseForm(ex.getRequestURI().getRawQuery(), r);
		byte[] data = readAll(ex.getRequestBody());
		// The app sends "Content-Encoding: UTF-8" with its forms; that header names no real coding, so it is ignored.
		String ct = ex.getRequestHeaders().getFirst("Content-Type");
		if (data.length > 0) {
			if (ct != null && ct.toLowerCase().startsWith("multipart/")) parseMultipart(data, ct, r);
			else parseForm(text(data), r);
		}
		return r;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) out.write(buf, 0, n);
		return out.toByteArray();
	}

	/** UTF-8 if the bytes are valid UTF-8, else ISO-8859-1 (StringEntity's default charset). */
	static String text(byte[] data) {
		try {
			return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(data)).toString();
		} catch (CharacterCodingException e) {
			return new String(data, StandardCharsets.ISO_8859_1);
		}
	}

	/** name=value&... The app URL-encodes only some of its values (Uri.encode, never '+' for a space), so only well-formed %XX escapes are decoded. */
	static void parseForm(String s, Request r) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) continue;
			int i = pair.indexOf('=');
			String k = i < 0 ? pair : pair.substring(0, i);
			String v = i < 0 ? "" : pair.substring(i + 1);
			r.params.put(decode(k).trim(), decode(v));
		}
	}

	static String decode(String s) {
		if (s.indexOf('%') < 0) return s;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] b = s.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < b.length; i++) {
			if (b[i] == '%' && i + 2 < b.length && hex(b[i + 1]) >= 0 && hex(b[i + 2]) >= 0) {
				out.write(hex(b[i + 1]) * 16 + hex(b[i + 2]));
				i += 2;
			} else {
				out.write(b[i]);
			}
		}
		return text(out.toByteArray());
	}

	private static int hex(byte c) {
		return Character.digit((char) c, 16);
	}

	static void parseMultipart(byte[] data, String contentType, Request r) {
		String boundary = null;
		for (String p : contentType.split(";")) {
			p = p.trim();
			if (p.toLowerCase().startsWith("boundary=")) boundary = p.substring(9).replace("\"", "");
		}
		if (boundary == null) return;
		byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
		int pos = indexOf(data, delim, 0);
		while (pos >= 0) {
			int start = pos + delim.length;
			if (start + 1 < data.length && data[start] == '-' && data[start + 1] == '-') break;
			start = skipLine(data, start);
			int next = indexOf(data, delim, start);
			if (next < 0) break;
			int end = next;
			if (end >= 2 && data[end - 2] == '\r' && data[end - 1] == '\n') end -= 2;
			int headerEnd = indexOf(data, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
			if (headerEnd >= 0 && headerEnd < end) {
				Part part = new Part();
				for (String h : new String(data, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
					String lower = h.toLowerCase();
					if (lower.startsWith("content-disposition:")) {
						part.name = attr(h, "name");
						part.filename = attr(h, "filename");
					} else if (lower.startsWith("content-type:")) {
						part.contentType = h.substring(13).trim();
					}
				}
				int from = headerEnd + 4;
				part.data = java.util.Arrays.copyOfRange(data, from, Math.max(from, end));
				if (part.name != null) {
					r.parts.add(part);
					if (part.filename == null) r.params.put(part.name, text(part.data));
				}
			}
			pos = next;
		}
	}

	private static String attr(String header, String name) {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("(?i)[; ]" + name + "=\"([^\"]*)\"").matcher(header);
		return m.find() ? m.group(1) : null;
	}

	private static int skipLine(byte[] data, int i) {
		while (i < data.length && data[i] != '\n') i++;
		return i + 1;
	}

	private static int indexOf(byte[] data, byte[] pat, int from) {
		outer: for (int i = Math.max(0, from); i <= data.length - pat.length; i++) {
			for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
			return i;
		}
		return -1;
	}
}
