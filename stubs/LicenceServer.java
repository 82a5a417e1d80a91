import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the SDK's licence server, which can't be had. It listens on this machine and
 * answers the activation address with "1" (refused) to every request, always; nothing else is
 * answered. Run alone with `java stubs/LicenceServer.java [port]`; tests start it in-process.
 */
public class LicenceServer {

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/activate", exchange -> {
			byte[] refused = "1".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, refused.length);
			try (OutputStream body = exchange.getResponseBody()) {
				body.write(refused);
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8650);
		System.out.println("Licence server stand-in on http://localhost:" + server.getAddress().getPort());
	}
}
