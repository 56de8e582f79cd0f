// Stand-in for the maker's update, trial, activation and licence-check servers, which can't be
// had. The app's host names point here through stubs/hosts (-Djdk.net.hosts.file). The update
// server answers the latest versionCode from the setting stub.update.version (default: the
// manifest's versionCode); the trial and licence servers always refuse.
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class MakerServerStub {
	private MakerServerStub() {
	}

	public static HttpServer start() throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		server.createContext("/note.php", exchange -> answer(exchange, 200, "{\"code\": " + latestVersion() + "}"));
		server.createContext("/first.php", exchange -> answer(exchange, 503, ""));
		server.createContext("/api/note/activate", exchange -> answer(exchange, 200, "{\"code\": 4, \"name\": \"\"}"));
		server.createContext("/check.php", exchange -> answer(exchange, 200, "{\"code\": 0}"));
		server.start();
		return server;
	}

	static int latestVersion() throws IOException {
		String setting = System.getProperty("stub.update.version");
		if (setting != null) return Integer.parseInt(setting);
		String manifest = new String(Files.readAllBytes(Paths.get("src/main/AndroidManifest.xml")), StandardCharsets.UTF_8);
		Matcher m = Pattern.compile("versionCode=\"(\\d+)\"").matcher(manifest);
		return m.find() ? Integer.parseInt(m.group(1)) : 0;
	}

	private static void answer(HttpExchange exchange, int status, String body) throws IOException {
		exchange.getRequestBody().readAllBytes();
		byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}
}
