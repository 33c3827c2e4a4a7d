/*
 * Replacement for the config server, which can't be had here. POST /config takes the app's form parameters and
 * answers key=value lines: "result=1001" without appId; else "result=0000" and every line of the data file, where a
 * line "user=id|password|account|business" gives "account=" and "business=" only to a request with that userId
 * and password. GET /files/NAME serves the file NAME from the files folder (splash images, APK).
 * Start: java -cp target/classes configserver.ConfigServer PORT DATA_FILE FILES_DIR
 */
package configserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class ConfigServer {
	public static void main(String[] args) throws IOException {
		start(Integer.parseInt(args[0]), new File(args[1]), new File(args[2]));
	}

	public static HttpServer start(int port, final File dataFile, final File filesDir) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/config", exchange -> answer(exchange, dataFile));
		server.createContext("/files/", exchange -> {
			File file = new File(filesDir, new File(exchange.getRequestURI().getPath()).getName());
			send(exchange, file.isFile() ? 200 : 404, file.isFile() ? Files.readAllBytes(file.toPath()) : new byte[0]);
		});
		server.start();
		return server;
	}

	private static void answer(HttpExchange exchange, File dataFile) throws IOException {
		Map<String, String> form = new HashMap<>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			String[] kv = pair.split("=", 2);
			form.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		StringBuilder out = new StringBuilder();
		if (form.getOrDefault("appId", "").isEmpty()) {
			out.append("result=1001\n");
		} else {
			out.append("result=0000\n");
			for (String line : Files.readAllLines(dataFile.toPath(), StandardCharsets.UTF_8)) {
				if (line.startsWith("user=")) {
					String[] user = line.substring(5).split("\\|", -1);
					if (user[0].equals(form.get("userId")) && user[1].equals(form.get("password"))) {
						out.append("account=").append(user[2]).append("\nbusiness=").append(user[3]).append('\n');
					}
				} else if (!line.trim().isEmpty()) {
					out.append(line).append('\n');
				}
			}
		}
		send(exchange, 200, out.toString().getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
