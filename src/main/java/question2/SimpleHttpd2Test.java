/*
 * Runs SimpleHttpd2.main on a background thread, waits until port 8200 accepts connections, then
 * fetches /getProperties/ through HttpUnit and expects a reply of at least 10 characters. The
 * finally block stops the server and joins its thread, so the test does not return while main is
 * still running.
 */
package question2;

import java.io.IOException;
import java.net.Socket;

import com.meterware.httpunit.GetMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import junit.framework.TestCase;

public class SimpleHttpd2Test extends TestCase {
  public void test_requete_serveur() {
    Thread serveur = null;
    try {
      /* démarrage du serveur */
      serveur = new Thread( new Runnable() {
        public void run() {
          SimpleHttpd2.main(new String[0]);
        }
      });
      serveur.start();
      /* attente de l'ouverture du port par le serveur */
      for (int i = 0; i < 50; i++) {
        try {
          new Socket( "localhost", 8200 ).close();
          break;
        } catch ( IOException e ) {
          Thread.sleep( 100 );
        }
      }

      /* portion de test du serveur */
      WebConversation conversation = new WebConversation();
      WebRequest request = new GetMethodWebRequest( "http://localhost:8200/getProperties/" );
      WebResponse response = conversation.getResponse( request );
      assertTrue(" réponse du serveur incorrecte ? ", response.getText().length() >= 10 );

    } catch ( Exception e ) {
      fail( "exception inattendue ! " + e.getMessage() );

    } finally {
      SimpleHttpd2.stopServer();
      try {
        serveur.join();
      } catch (Exception e) {}
    }
  }
}
