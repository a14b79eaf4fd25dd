/*
 * Stands in for the shop's server and the map directions service, on this machine: an HTTP server
 * on a loopback port that answers the app's "/Apps123/<action>.action" calls from Shop (JSONP,
 * "<jsoncallback>(<json>)", or "null(<json>)" when no jsoncallback is sent), takes uploads
 * (upload_uploadFile, multipart field "file", plain JSON reply) and serves them under /upload/,
 * serves the images the seed names under /images/ as plain solid-colour PNGs, and answers
 * "/maps/api/directions/json?origin=LAT,LNG&destination=LAT,LNG" with a route of straight steps.
 * A test may have an action's next call answered with an error page (errorPageFor).
 */
package shopserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public final class ShopServer {

	/** Where the running server keeps its reset, shared by every class loader of the JVM. */
	private static final String RESET = "shopserver.reset";
	/** The action whose next call gets an error page, shared the same way. */
	private static final String ERROR_PAGE = "shopserver.errorPage";

	private final Shop shop;
	private final String base;
	private final File uploads;

	private ShopServer(Shop shop, String base, File uploads) {
		this.shop = shop;
		this.base = base;
		this.uploads = uploads;
	}

	/**
	 * Starts the server once per JVM, on a free loopback port, and points the app at it (the system
	 * property apps.server). Returns its address.
	 */
	public static synchronized String startForApp() {
		if (!(System.getProperties().get(RESET) instanceof Runnable)) {
			try {
				HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
				String base = "http://127.0.0.1:" + http.getAddress().getPort();
				String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("shop.seed", "stubs/shop-seed.json"))),
						StandardCharsets.UTF_8).replace("\"/images/", "\"" + base + "/images/");
				ShopServer server = new ShopServer(new Shop(seed), base, Files.createTempDirectory("shop-uploads").toFile());
				http.createContext("/", server::handle);
				// Started from a daemon thread, so that its own threads do not keep the JVM alive.
				Thread starter = new Thread(http::start);
				starter.setDaemon(true);
				starter.start();
				starter.join();
				System.setProperty("apps.server", base);
				System.getProperties().put(RESET, (Runnable) server.shop::reset);
			} catch (Exception e) {
				throw new IllegalStateException("cannot start the shop server", e);
			}
		}
		return System.getProperty("apps.server");
	}

	/** Puts the running server's state back to the seed. */
	public static void reset() {
		startForApp();
		((Runnable) System.getProperties().get(RESET)).run();
	}

	/**
	 * Answers the next call of this action with an HTML error page and status 200, as a proxy in
	 * front of a failing server may.
	 */
	public static void errorPageFor(String action) {
		System.setProperty(ERROR_PAGE, action + ".action");
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = readAll(exchange.getRequestBody());
		Map<String, String> params = new HashMap<String, String>();
		String contentType = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
		decode(exchange.getRequestURI().getRawQuery(), params);
		if (!contentType.startsWith("multipart/")) {
			decode(new String(body, StandardCharsets.UTF_8), params);
		}
		String name = path.substring(path.lastIndexOf('/') + 1);
		try {
			if (path.startsWith("/images/")) {
				String colour = shop.colour(name);
				send(exchange, 200, "image/png", png(colour != null ? Integer.parseInt(colour, 16) : 0x303030 + (name.hashCode() & 0x9f9f9f)));
			} else if (path.startsWith("/upload/") && new File(uploads, name).isFile()) {
				send(exchange, 200, "application/octet-stream", Files.readAllBytes(new File(uploads, name).toPath()));
			} else if (path.equals("/maps/api/directions/json")) {
				send(exchange, 200, "application/json", directions(params).toString().getBytes(StandardCharsets.UTF_8));
			} else if (name.equals(System.getProperty(ERROR_PAGE))) {
				System.clearProperty(ERROR_PAGE);
				send(exchange, 200, "text/html; charset=utf-8", "<html><body>502 Bad Gateway</body></html>".getBytes(StandardCharsets.UTF_8));
			} else if (path.equals("/Apps123/upload_uploadFile.action")) {
				send(exchange, 200, "application/json", upload(contentType, body).toString().getBytes(StandardCharsets.UTF_8));
			} else {
				Object reply = path.startsWith("/Apps123/") ? shop.act(name.replace(".action", ""), params) : null;
				String callback = params.containsKey("jsoncallback") ? params.get("jsoncallback") : "null";
				byte[] text = (reply == null ? "no such thing: " + path : callback + "(" + reply + ")").getBytes(StandardCharsets.UTF_8);
				send(exchange, reply == null ? 404 : 200, "text/javascript; charset=utf-8", text);
			}
		} catch (Exception e) {
			send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Saves the multipart field "file" and tells where it is served. */
	private JSONObject upload(String contentType, byte[] body) throws IOException, JSONException {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0].replace("\"", "");
		for (String part : text.split(java.util.regex.Pattern.quote(boundary))) {
			int headEnd = part.indexOf("\r\n\r\n");
			if (headEnd > 0 && part.substring(0, headEnd).contains("name=\"file\"")) {
				String head = part.substring(0, headEnd);
				int dot = head.indexOf('.', head.indexOf("filename=\""));
				String extension = dot > 0 ? head.substring(dot, head.indexOf('"', dot)) : "";
				File file = File.createTempFile("upload", extension, uploads);
				Files.write(file.toPath(), part.substring(headEnd + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
				return new JSONObject().put("status", true).put("url", base + "/upload/" + file.getName());
			}
		}
		return new JSONObject().put("status", false).put("reason", "no file");
	}

	/** A route from origin to destination in four straight steps. */
	private static JSONObject directions(Map<String, String> params) throws JSONException {
		double[] from;
		double[] to;
		try {
			from = latLng(params.get("origin"));
			to = latLng(params.get("destination"));
		} catch (RuntimeException e) {
			return new JSONObject().put("status", "INVALID_REQUEST").put("routes", new JSONArray());
		}
		double dLat = Math.toRadians(to[0] - from[0]);
		double dLng = Math.toRadians(to[1] - from[1]);
		double h = Math.pow(Math.sin(dLat / 2), 2)
				+ Math.cos(Math.toRadians(from[0])) * Math.cos(Math.toRadians(to[0])) * Math.pow(Math.sin(dLng / 2), 2);
		int metres = (int) Math.round(2 * 6371000 * Math.asin(Math.sqrt(h)));
		int seconds = (int) Math.round(metres / ("walking".equals(params.get("mode")) ? 1.4 : 11.0));
		JSONArray steps = new JSONArray();
		for (int i = 0; i < 4; i++) {
			steps.put(new JSONObject().put("start_location", point(from, to, i / 4.0)).put("end_location", point(from, to, (i + 1) / 4.0)));
		}
		JSONObject leg = new JSONObject()
				.put("distance", new JSONObject().put("text", String.format(Locale.ROOT, "%.1f km", metres / 1000.0)).put("value", metres))
				.put("duration", new JSONObject().put("text", (seconds + 59) / 60 + " mins").put("value", seconds))
				.put("start_location", point(from, to, 0)).put("end_location", point(from, to, 1)).put("steps", steps);
		return new JSONObject().put("status", "OK")
				.put("routes", new JSONArray().put(new JSONObject().put("legs", new JSONArray().put(leg))));
	}

	private static double[] latLng(String text) {
		String[] parts = text.split(",");
		return new double[] {Double.parseDouble(parts[0].trim()), Double.parseDouble(parts[1].trim())};
	}

	private static JSONObject point(double[] from, double[] to, double share) throws JSONException {
		return new JSONObject().put("lat", from[0] + (to[0] - from[0]) * share).put("lng", from[1] + (to[1] - from[1]) * share);
	}

	/** A 120 x 90 PNG of one colour (0xRRGGBB). */
	private static byte[] png(int rgb) throws IOException {
		int width = 120;
		int height = 90;
		ByteArrayOutputStream pixels = new ByteArrayOutputStream();
		for (int y = 0; y < height; y++) {
			pixels.write(0);
			for (int x = 0; x < width; x++) {
				pixels.write(rgb >> 16);
				pixels.write(rgb >> 8);
				pixels.write(rgb);
			}
		}
		ByteArrayOutputStream packed = new ByteArrayOutputStream();
		DeflaterOutputStream deflater = new DeflaterOutputStream(packed);
		deflater.write(pixels.toByteArray());
		deflater.close();
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		png.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
		ByteArrayOutputStream header = new ByteArrayOutputStream();
		DataOutputStream headerData = new DataOutputStream(header);
		headerData.writeInt(width);
		headerData.writeInt(height);
		headerData.write(new byte[] {8, 2, 0, 0, 0});
		chunk(png, "IHDR", header.toByteArray());
		chunk(png, "IDAT", packed.toByteArray());
		chunk(png, "IEND", new byte[0]);
		return png.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream png, String type, byte[] data) throws IOException {
		DataOutputStream out = new DataOutputStream(png);
		byte[] typed = (type + new String(data, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
		CRC32 crc = new CRC32();
		crc.update(typed);
		out.writeInt(data.length);
		out.write(typed);
		out.writeInt((int) crc.getValue());
	}

	private static void decode(String form, Map<String, String> params) {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream data = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			data.write(buffer, 0, n);
		}
		return data.toByteArray();
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] data) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, data.length);
		OutputStream out = exchange.getResponseBody();
		out.write(data);
		out.close();
	}
}
