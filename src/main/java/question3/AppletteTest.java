/*
 * Drives the chat applet and the server applet without a browser. lancer gives each applet a stub
 * that reads parameters from key/value pairs and uses the base URL as both document and code base,
 * then calls init. The chat test registers a WebServer on 9031 as a participant. It then checks
 * that a message spoken to the group shows up in the applet, that the applet's send button reaches
 * that participant, and that after quitting only 9031 is left in the group.
 */
package question3;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Container;
import java.awt.TextArea;
import java.awt.TextField;
import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JButton;

import junit.framework.TestCase;

import question3.httpUtil.HttpRequest;
import question3.httpUtil.WebServer;
import question3.httpUtil.WebServerApplet;

/**
 * Les applettes, lancées comme par leur hôte ; il faut un écran (xvfb-run).
 */
@SuppressWarnings("removal")
public class AppletteTest extends TestCase {
  public void test_applette_du_chat() throws Exception {
    StringBuffer recus = new StringBuffer();
    ChatGroup groupe = new ChatGroup(8330);
    // The command runs on the server's thread and appends each "nom : phrase" it receives, so a
    // StringBuffer is used.
    WebServer albert = new WebServer("chat", 9031, parameters -> { recus.append(parameters.getProperty("nom") + " : " + parameters.getProperty("phrase")); return "ok"; });
    ChatClientApplette applette = new ChatClientApplette();
    try {
      HttpRequest.executeGET("http://localhost:8330/chat/", ChatTest.parametres("cmd", "participer", "url", "http://localhost:9031/chat/"));
      lancer(applette, "http://localhost:8330/chat/", "NAME", "paul", "PORT", "9032");
      HttpRequest.executeGET("http://localhost:8330/chat/", ChatTest.parametres("cmd", "parler", "nom", "albert", "phrase", "bonjour"));
      // The casts tie the test to a layout where content pane component 1 is the message TextArea
      // and component 2 is a panel holding the text field and buttons.
      assertTrue(((TextArea) applette.getContentPane().getComponent(1)).getText().contains("albert : bonjour\n"));
      Container controle = (Container) applette.getContentPane().getComponent(2);
      ((TextField) controle.getComponent(0)).setText("salut");
      ((JButton) controle.getComponent(1)).doClick();
      assertTrue(recus.toString(), recus.toString().contains("paul : salut"));
      ((JButton) controle.getComponent(3)).doClick(); // quitter
      assertEquals("[http://localhost:9031/chat/]", groupe.requestToSatisfy(ChatTest.parametres("cmd", "lister")));
    } finally {
      albert.stop();
      groupe.stop();
    }
  }

  public void test_journal_du_serveur_applette() throws Exception {
    WebServerApplet applette = new WebServerApplet();
    // The base URL and PORT both name 8340, the port this applet is expected to listen on.
    lancer(applette, "http://localhost:8340/", "PORT", "8340");
    assertEquals("ok", HttpRequest.executeGET("http://localhost:8340/chat/", ChatTest.parametres("nom", "paul")));
    assertTrue(((TextArea) applette.getContentPane().getComponent(1)).getText().contains("nom=paul"));
  }

  private static void lancer(JApplet applette, String base, String... parametres) throws Exception {
    URL url = new URL(base);
    Properties valeurs = ChatTest.parametres(parametres);
    applette.setStub(new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return url; }
      public URL getCodeBase() { return url; }
      public String getParameter(String nom) { return valeurs.getProperty(nom); }
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int largeur, int hauteur) { }
    });
    applette.init();
  }
}
