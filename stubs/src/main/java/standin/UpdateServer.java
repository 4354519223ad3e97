// Stand-in for the update server's files API: answers GET /servermods/files?projectIds=N on
// 127.0.0.1 with a one-line JSON array of the entries of a JSON file whose projectId is N, each
// with its name, releaseType and gameVersion. Usage: UpdateServer <port> <files.json>
package standin;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.json.simple.JSONArray;
import org.json.simple.JSONObject;
import org.json.simple.JSONValue;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class UpdateServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
		System.out.println("Update server stand-in on http://127.0.0.1:" + server.getAddress().getPort());
	}

	/** Serves the file's entries on that port (0 takes a free one) until the server is stopped. */
	public static HttpServer start(int port, final File files) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/servermods/files", new HttpHandler() {
			@Override
			@SuppressWarnings("unchecked")
			public void handle(HttpExchange exchange) throws IOException {
				String query = exchange.getRequestURI().getQuery();
				String project = query == null ? "" : query.replaceFirst("^.*projectIds=([^&]*).*$", "$1");
				JSONArray answer = new JSONArray();
				Reader reader = new InputStreamReader(Files.newInputStream(files.toPath()), StandardCharsets.UTF_8);
				try {
					for (Object entry : (JSONArray) JSONValue.parse(reader)) {
						JSONObject file = (JSONObject) entry;
						if (String.valueOf(file.get("projectId")).equals(project)) {
							JSONObject out = new JSONObject();
							for (String key : new String[] {"name", "releaseType", "gameVersion"}) {
								out.put(key, file.get(key));
							}
							answer.add(out);
						}
					}
				} finally {
					reader.close();
				}
				byte[] body = answer.toJSONString().getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/json");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}
}
