/*
 * Runs SimpleHttpd2.main on its own thread, fetches the property listing and an unknown path, then
 * stops the server and joins the thread so port 8200 is free again.
 */
package question2;

import java.net.HttpURLConnection;
import java.net.URL;

import junit.framework.TestCase;

public class SimpleHttpd2ProprietesTest extends TestCase {
  public void test_proprietes_et_404() throws Exception {
    Thread serveur = new Thread(() -> SimpleHttpd2.main(new String[0]));
    serveur.start();
    try {
      // The wait gives main time to bind the port before the first request.
      Thread.sleep(500);
      String proprietes = new String(new URL("http://localhost:8200/getProperties/").openStream().readAllBytes(), "UTF-8");
      assertTrue(proprietes.contains("\njava.version=" + System.getProperty("java.version") + "\n"));
      assertEquals(404, ((HttpURLConnection) new URL("http://localhost:8200/autre/").openConnection()).getResponseCode());
    } finally {
      SimpleHttpd2.stopServer();
      serveur.join();
    }
  }
}
