/*
 * Checks WebServer and HttpRequest together: a value with accents, '&', '=' and '?' must come back
 * unchanged after encoding and decoding, a path outside the prefix must give 404, and stop must
 * release the port.
 */
package question3.httpUtil;

import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Properties;

import junit.framework.TestCase;

/**
 * WebServer et HttpRequest.
 */
public class WebServerTest extends TestCase {
  public void test_requete_et_404() throws Exception {
    WebServer server = new WebServer("essai", 8310, parameters -> parameters.getProperty("nom") + "|" + parameters.getProperty("phrase"));
    try {
      Properties params = new Properties();
      params.setProperty("nom", "paul");
      params.setProperty("phrase", "été & co=1 ?");
      assertEquals("paul|été & co=1 ?", HttpRequest.executeGET("http://localhost:8310/essai/", params));
      assertEquals(404, ((HttpURLConnection) new URL("http://localhost:8310/autre/").openConnection()).getResponseCode());
    } finally {
      server.stop();
    }
  }

  public void test_stop_libere_le_port() throws Exception {
    new WebServer("essai", 8311, parameters -> "ok").stop();
    // Binding 8311 right after stop works only if stop has waited for the serving thread. Closing
    // it at once leaves nothing listening, so the GET must be refused.
    new ServerSocket(8311).close();
    try {
      HttpRequest.executeGET("http://localhost:8311/essai/", new Properties());
      fail("connexion refusée attendue");
    } catch (ConnectException e) {
    }
  }
}
