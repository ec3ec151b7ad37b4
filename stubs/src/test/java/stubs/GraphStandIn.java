// Stand-in for the Facebook Graph API server, which can't be reached from here: a small HTTPS
// server on loopback that answers the SDK's requests from a feed file. The file holds "page" (the
// page id), "data" (the page's posts in the Graph feed's own shape) and "photos" (photo id to
// image file, relative to the feed file). It serves the feed newest first, honouring since and
// fields, a few posts a page with paging.next; photo objects with their source; batches; the
// image bytes; and Graph's error body for an unknown id or another access token.
package stubs;

import com.facebook.Settings;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.OffsetDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;

import javax.net.ssl.HttpsURLConnection;

import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GraphStandIn implements Closeable {
	/** stubs/hosts maps this name to loopback; the SDK asks https://graph.<facebook domain>. */
	public static final String HOST = "graph.localtest";
	/**
	 * Graph serves a feed 25 posts a page by default and honours a limit parameter; this serves
	 * two posts a page and ignores limit.
	 */
	static final int PAGE_SIZE = 2;
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");

	/** Each GET path with its query, and each batched relative_url, as received. */
	public final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private final HttpsServer server;
	private final Path dir;
	private final JSONObject feed;
	private final String accessToken;
	private final String base;

	/** Starts serving the feed file and points the SDK's Graph domain and HTTPS trust at it. */
	public GraphStandIn(File feedFile, String accessToken) throws IOException, JSONException {
		this.dir = feedFile.getAbsoluteFile().toPath().getParent();
		this.feed = new JSONObject(new String(Files.readAllBytes(feedFile.toPath()), StandardCharsets.UTF_8));
		this.accessToken = accessToken;
		HeldCertificate certificate = new HeldCertificate.Builder().addSubjectAlternativeName(HOST).build();
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(
				new HandshakeCertificates.Builder().heldCertificate(certificate).build().sslContext()));
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", this::handle);
		server.start();
		String domain = "localtest:" + server.getAddress().getPort();
		base = "https://graph." + domain;
		Settings.setFacebookDomain(domain);
		HttpsURLConnection.setDefaultSSLSocketFactory(
				new HandshakeCertificates.Builder().addTrustedCertificate(certificate.certificate()).build().sslSocketFactory());
	}

	@Override
	public void close() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		try {
			Response response;
			if ("POST".equals(exchange.getRequestMethod())) {
				InputStream in = exchange.getRequestBody();
				if ("gzip".equals(exchange.getRequestHeaders().getFirst("Content-Encoding"))) {
					in = new GZIPInputStream(in);
				}
				response = batch(new JSONArray(query(new String(in.readAllBytes(), StandardCharsets.UTF_8)).get("batch")));
			} else {
				response = answer(exchange.getRequestURI().getRawPath(), exchange.getRequestURI().getRawQuery());
			}
			exchange.getResponseHeaders().set("Content-Type", response.type);
			exchange.sendResponseHeaders(response.status, response.body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(response.body);
			}
		} catch (JSONException e) {
			throw new IOException(e);
		}
	}

	private Response batch(JSONArray requests) throws JSONException, IOException {
		JSONArray answers = new JSONArray();
		for (int i = 0; i < requests.length(); i++) {
			String[] url = ("/" + requests.getJSONObject(i).getString("relative_url")).split("\\?", 2);
			Response response = answer(url[0], url.length > 1 ? url[1] : null);
			// Each batch answer carries only code and body, while Graph's batch answers also carry
			// a headers list.
			answers.put(new JSONObject().put("code", response.status).put("body", new String(response.body, StandardCharsets.UTF_8)));
		}
		return Response.json(200, answers.toString());
	}

	private Response answer(String path, String rawQuery) throws JSONException, IOException {
		requests.add(rawQuery == null ? path : path + "?" + rawQuery);
		String[] parts = path.split("/");
		JSONObject photos = feed.getJSONObject("photos");
		if (parts.length == 3 && parts[1].equals("images") && photos.has(parts[2])) {
			return new Response(200, "image/png", Files.readAllBytes(dir.resolve(photos.getString(parts[2]))));
		}
		Map<String, String> query = query(rawQuery);
		if (!accessToken.equals(query.get("access_token"))) {
			return error(190, "Invalid OAuth access token.");
		}
		if (parts.length == 4 && parts[2].equals(feed.getString("page")) && parts[3].equals("feed")) {
			return feedPage(query);
		}
		if (parts.length == 3 && photos.has(parts[2])) {
			return Response.json(200, new JSONObject().put("id", parts[2]).put("source", base + "/images/" + parts[2]).toString());
		}
		return error(100, "Unsupported get request. Object with ID '" + parts[parts.length - 1] + "' does not exist");
	}

	private Response feedPage(Map<String, String> query) throws JSONException {
		long since = query.containsKey("since") ? Long.parseLong(query.get("since")) : Long.MIN_VALUE;
		List<JSONObject> posts = new ArrayList<JSONObject>();
		JSONArray data = feed.getJSONArray("data");
		for (int i = 0; i < data.length(); i++) {
			if (seconds(data.getJSONObject(i)) >= since) {
				posts.add(data.getJSONObject(i));
			}
		}
		posts.sort((a, b) -> Long.compare(seconds(b), seconds(a)));
		int offset = query.containsKey("offset") ? Integer.parseInt(query.get("offset")) : 0;
		List<String> fields = new ArrayList<String>(List.of(query.getOrDefault("fields", "").split(",")));
		fields.add("id");
		fields.add("created_time");
		JSONArray page = new JSONArray();
		for (JSONObject post : posts.subList(Math.min(offset, posts.size()), Math.min(offset + PAGE_SIZE, posts.size()))) {
			JSONObject shown = new JSONObject();
			for (String field : fields) {
				if (post.has(field)) {
					shown.put(field, post.get(field));
				}
			}
			page.put(shown);
		}
		JSONObject body = new JSONObject().put("data", page);
		if (offset + PAGE_SIZE < posts.size()) {
			Map<String, String> next = new HashMap<String, String>(query);
			next.put("offset", String.valueOf(offset + PAGE_SIZE));
			// This next link pages by offset and always names v2.2. Graph pages a feed by time,
			// with until and a paging token, and also gives a paging.previous link, which this
			// never does.
			StringBuilder url = new StringBuilder(base + "/v2.2/" + feed.getString("page") + "/feed?");
			for (Map.Entry<String, String> entry : next.entrySet()) {
				url.append(entry.getKey()).append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8)).append('&');
			}
			body.put("paging", new JSONObject().put("next", url.substring(0, url.length() - 1)));
		}
		return Response.json(200, body.toString());
	}

	private static long seconds(JSONObject post) {
		return OffsetDateTime.parse(post.optString("created_time"), TIME).toEpochSecond();
	}

	private static Response error(int code, String message) throws JSONException {
		// Both errors come back as OAuthException. Graph gives the code 100 "Unsupported get
		// request" error the type GraphMethodException.
		return Response.json(400, new JSONObject().put("error",
				new JSONObject().put("message", message).put("type", "OAuthException").put("code", code)).toString());
	}

	private static Map<String, String> query(String raw) {
		Map<String, String> result = new HashMap<String, String>();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] keyValue = pair.split("=", 2);
			result.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
					keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
		}
		return result;
	}

	private static final class Response {
		final int status;
		final String type;
		final byte[] body;

		Response(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Response json(int status, String text) {
			return new Response(status, "application/json", text.getBytes(StandardCharsets.UTF_8));
		}
	}
}
