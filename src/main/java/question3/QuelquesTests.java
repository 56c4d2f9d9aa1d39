/*
 * JUnit tests that run the chat classes against live network endpoints and ports, mostly printing
 * results instead of asserting them.
 */
package question3;

import java.util.Properties;

import junit.framework.TestCase;

import question3.httpUtil.Command;
import question3.httpUtil.HttpRequest;
import question3.httpUtil.WebServer;

/**
 * Quelques tests.
 */
public class QuelquesTests extends TestCase {
  public void testTwoObservers() throws Exception {
    // No assertion is made; res is the concatenation of whatever replies succeed, and observers
    // whose request fails are moved to the inactive list.
    Observable model = new HttpObservable( "http://observable.example:8777");
    model.addObserver ( new HttpObserver( "http://observer1.example"));
    model.addObserver ( new HttpObserver( "http://observer2.example"));
    String res = model.notifyObservers( Observable.ARGS_EMPTY );
    System.out.println("res : " + res );
  }

  public void testDeuxGroupesDeuxClientsBonsArrets() throws Exception {
    ChatGroup groupA = new ChatGroup(8100);
    ChatGroup groupB = new ChatGroup(8100); // normalement le numéro de port 8100 est déjà utilisé ....
    // Both clients point at port 8200, where neither group listens, so registration fails and the
    // constructors only print a message.
    ChatClient client1 = new ChatClient("http://localhost:8200/chat/", "paul", 9001);
    ChatClient client2 = new ChatClient("http://localhost:8200/chat/", "albert", 9002);
    // Gives the servers and keyboard threads two seconds before everything is stopped.
    Thread.sleep(2000);
    client1.stop();
    client2.stop();
    groupA.stop();
    groupB.stop();
  }

  public void test_reflect() throws Exception {
    Properties params = new Properties();
    params.setProperty("nom", "paul");
    params.setProperty("url", "http://203.0.113.10:8101/chat/");
    params.setProperty("cmd", "participer");
    // Sends a participer request straight to a remote reflect URL and prints whatever comes back.
    String res = HttpRequest.executeGET("http://observer1.example/csiml/reflect/", params);
    System.out.println("res : " + res);
  }

  public void test_ServerWeb() throws Exception {
    WebServer server = new WebServer("tests", 8222, new Command() {
      public String requestToSatisfy(Properties parameters) throws Exception {
        return "<big>" + parameters + "</big>";
      }
    });
    Thread.sleep(30000);
    server.stop();
  }
}
