/*
 * Stand-in for the sign-up server behind http://www.lwp-apps.example/email.php, which can't be had
 * here. It takes the address in "e", keeps it and answers a line made from it. Start it with
 *   java -cp target/classes signup.EmailServer 8080
 * and point the app's HTTP at it with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=8080.
 */
package signup;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EmailServer {
	public final List<String> addresses = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public EmailServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/email.php", exchange -> {
			String address = "";
			String query = exchange.getRequestURI().getRawQuery();
			for (String pair : query == null ? new String[0] : query.split("&")) {
				if (pair.startsWith("e=")) {
					address = URLDecoder.decode(pair.substring(2), StandardCharsets.UTF_8);
				}
			}
			addresses.add(address);
			byte[] reply = ("Thank you! " + address + " is signed up for news of new wallpapers.")
					.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, reply.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply);
			}
		});
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	public static void main(String[] args) throws IOException {
		new EmailServer(Integer.parseInt(args[0]));
	}
}
