package question3.httpUtil;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Properties;
import java.util.StringJoiner;

public class HttpRequest {

	/**
	 * GET on url?k=v&k2=v2 (URL-encoded); returns the reply's body, throws on
	 * a connection that fails or an error status.
	 */
	public static String executeGET(String url, Properties parameters) throws Exception {
		StringJoiner query = new StringJoiner("&");
		// Order follows stringPropertyNames. {nom=paul, phrase=a b} gives nom=paul&phrase=a+b;
		// with no parameters the URL ends in a bare "?".
		for (String name : parameters.stringPropertyNames()) {
			query.add(URLEncoder.encode(name, "UTF-8") + "=" + URLEncoder.encode(parameters.getProperty(name), "UTF-8"));
		}
		// The url must not already hold a query, or a second "?" is appended.
		try (InputStream in = new URL(url + "?" + query).openStream()) {
			return new String(in.readAllBytes(), "UTF-8");
		}
	}
}
