package question3.httpUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.util.Properties;

/**
 * minimal Web Server: each GET under /prefix/ is answered by the command,
 * called with the parameters of the query string.
 */
public class WebServer {

	private String prefix;
	/**
	 * Volatile so a command set from another thread is seen by the serving thread.
	 */
	private volatile Command command;
	private ServerSocket serverSocket;
	private Thread thread;

	public WebServer(String prefix, int port, Command command) {
		this.prefix = "/" + prefix + "/";
		this.command = command;
		try {
			serverSocket = new ServerSocket(port);
		} catch (IOException e) {
			System.err.println("WebServer, port " + port + " : " + e.getMessage());
			return;
		}
		thread = new Thread(this::serve);
		thread.start();
	}

	public void setCommand(Command command) {
		this.command = command;
	}

	/**
	 * closes the port, which ends the serving thread; the port is free once that
	 * thread has left accept(), so stop waits for it, unless a command calls stop
	 */
	public void stop() {
		try {
			serverSocket.close();
			// A join from the serving thread itself would never return.
			if (thread != Thread.currentThread()) {
				thread.join();
			}
		} catch (Exception e) {
		}
	}

	private void serve() {
		// Once the port is closed accept throws, the catch swallows it and this test ends the
		// loop.
		while (!serverSocket.isClosed()) {
			try (Socket client = serverSocket.accept()) {
				reply(client);
			} catch (Exception e) {
			}
		}
	}

	private void reply(Socket client) throws IOException {
		BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), "UTF-8"));
		String line = in.readLine();
		// Starts with the request line so the headers up to the blank line are read before
		// replying.
		for (String header = line; header != null && header.length() > 0; header = in.readLine()) {
		}
		if (line == null) {
			return;
		}
		String[] request = line.split(" ");
		String status = "400 Bad Request";
		String body = status;
		// split always gives at least one element; a GET with no path stays 400.
		if (request[0].equals("GET") && request.length > 1) {
			status = "404 Not Found";
			body = status;
			if (request[1].startsWith(prefix)) {
				try {
					// The command sees only query parameters. If it throws, the reply is 500 with
					// its message, or "null".
					body = command.requestToSatisfy(parameters(request[1]));
					status = "200 OK";
				} catch (Exception e) {
					status = "500 Internal Server Error";
					body = String.valueOf(e.getMessage());
				}
			}
		}
		// No Content-Length: the body ends when serve's try-with-resources closes the socket.
		client.getOutputStream().write(("HTTP/1.0 " + status + "\r\nContent-Type: text/html; charset=UTF-8\r\n\r\n" + body).getBytes("UTF-8"));
	}

	/** the query string k=v&k2=v2, URL-decoded */
	private static Properties parameters(String path) throws IOException {
		Properties parameters = new Properties();
		int query = path.indexOf('?');
		if (query >= 0) {
			// Pairs without '=' are dropped and later duplicates win; "?a=1&b&c=x=y" gives a=1 and
			// c=x=y.
			for (String pair : path.substring(query + 1).split("&")) {
				String[] kv = pair.split("=", 2);
				if (kv.length == 2) {
					parameters.setProperty(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
				}
			}
		}
		return parameters;
	}
}
