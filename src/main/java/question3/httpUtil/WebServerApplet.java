/*
 * Runs an applet that reads optional PREFIX and PORT parameters, falling back to "chat" and 8100,
 * and starts a WebServer with them. Its default command appends each request's parameters to the
 * text area and answers "ok". setCommand later swaps a different handler into that same server.
 * getIPAddress opens a socket to the applet's code base host to learn which local address the
 * machine uses to reach it.
 */
package question3.httpUtil;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.TextField;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JPanel;
import javax.swing.JRootPane;

/**
 * minimal Web Server illustrating the use of applets.
 */

public class WebServerApplet extends JApplet {

	private String urlPrefix = "chat";
	private int port = 8100;
	private WebServer webServer;

	private TextArea zone = new TextArea(40, 100);
	private TextField phrase = new TextField(40);

	public void init() {

		JRootPane rootPane = this.getRootPane();
		rootPane.putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);

		/* check for a given prefix */
		try {
			String paramUrlPrefix = getParameter("PREFIX");
			if (paramUrlPrefix != null) {
				urlPrefix = new String(paramUrlPrefix);
			}
			/* check for a given port number */
			String paramPort = getParameter("PORT");
			try {
				if (paramPort != null) {
					// A non-numeric PORT is ignored, so port keeps its default of 8100.
					port = Integer.parseInt(new String(paramPort));
				}
			} catch (NumberFormatException nfe) {
			}
		} catch (Exception e) {
		}

		setLayout(new BorderLayout(5, 5));

		JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
		add("North", p);
		add("Center", zone);

		try {
			webServer = new WebServer(urlPrefix, port, new Command() {
				/** user's implementation of the command pattern */
				public String requestToSatisfy(Properties parameters) throws Exception {
					zone.append(parameters.toString() + "\n");
					return "ok";
				}
			});
		} catch (Exception e) {
			// If construction fails, the error message is shown in the text area and webServer
			// stays null.
			zone.append(e.getMessage());
		}
	}

	synchronized public void setCommand(Command cmd) {
		webServer.setCommand(cmd);
	}

	/** return client machine internet address */
	public String getIPAddress() {
		String strIPAddress = null;
		Socket local = null;
		try {
			URL origin = getCodeBase();
			// URL.getPort returns -1 when the code base names no port, so the connection then uses
			// the protocol's default port, such as 80 for http.
			local = new Socket(origin.getHost(), origin.getPort() == -1 ? origin.getDefaultPort() : origin.getPort());
			strIPAddress = local.getLocalAddress().getHostAddress();

		} catch (Exception ex) {
			// Any failure, including a refused connection, yields an empty string rather than
			// null.
			strIPAddress = "";
		} finally {
			try {
				// The socket exists only to read its local address, so it is closed on every path;
				// close errors are ignored.
				if (local != null) {
					local.close();
				}
			} catch (IOException ioe) {
			}
		}
		return strIPAddress;
	}

}
