package question3;

import com.meterware.httpunit.GetMethodWebRequest;
import com.meterware.httpunit.WebConversation;
import com.meterware.httpunit.WebRequest;
import com.meterware.httpunit.WebResponse;

import junit.framework.TestCase;

/**
 * Test du serveur sur http://localhost:8222.
 */
public class TestDuServeur8222 extends TestCase {

  /**
   * Teste le comportement du serveur, mais si et seulement si
   * il est préalablement lancé.
   */
  public void test_Simple() {
    try {
      WebConversation  conversation = new WebConversation()                                ;
      // Needs a server already listening on 8222 under /tests/, such as the one test_ServerWeb
      // keeps up for 30 seconds. Without it the test fails.
      WebRequest       request      = new GetMethodWebRequest("http://localhost:8222/tests/?cmd=lister");
      WebResponse      response     = conversation.getResponse( request )                  ;
      // Any non-empty body passes.
      assertTrue(" pas de réponse ???", response.getText().length() > 0  ) ;

    } catch (Exception e) {
      fail( "Exception inattendue ? " + e.getMessage());

    }
  }
}
