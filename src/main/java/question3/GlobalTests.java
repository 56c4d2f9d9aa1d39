package question3;

import junit.extensions.TestSetup;
import junit.framework.Test;
import junit.framework.TestSuite;

import question3.httpUtil.WebServer;

/**
 * Les tests qui demandent le serveur http://localhost:8222/tests/ :
 * il est lancé avant eux et arrêté après.
 */
public class GlobalTests extends TestSetup {
  private WebServer server;

  public GlobalTests() {
    super(new TestSuite(TestDuServeur8222.class));
  }

  public static Test suite() {
    return new GlobalTests();
  }

  /**
   * TestSetup runs this once before the whole suite and tearDown once after, so one server on 8222
   * serves every test.
   */
  protected void setUp() {
    server = new WebServer("tests", 8222, new BigTagCommand(this));
  }

  protected void tearDown() {
    server.stop();
  }
}
