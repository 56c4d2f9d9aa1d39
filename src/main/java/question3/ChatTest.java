/*
 * Tests the chat group through real sockets. One test wires System.in and System.out to a pipe and
 * a buffer, so two ChatClient instances share one keyboard and one console. The other test plays
 * the participants with WebServer commands and checks the delivery rules by sending commands to
 * the group over HTTP. The standard streams and the group are restored and stopped in finally,
 * because every later test shares them.
 */
package question3;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.PrintStream;
import java.util.Properties;

import junit.framework.TestCase;

import question3.httpUtil.HttpRequest;
import question3.httpUtil.WebServer;

/**
 * Le chat : un groupe, ses clients et ses règles.
 */
public class ChatTest extends TestCase {
  public void test_une_ligne_tapee_arrive_chez_l_autre() throws Exception {
    InputStream clavier = System.in;
    PrintStream console = System.out;
    ByteArrayOutputStream sortie = new ByteArrayOutputStream();
    PipedOutputStream frappe = new PipedOutputStream();
    ChatGroup groupe = new ChatGroup(8320);
    try {
      System.setOut(new PrintStream(sortie, true, "UTF-8"));
      System.setIn(new PipedInputStream(frappe));
      new ChatClient("http://localhost:8320/chat/", "paul", 9021);
      new ChatClient("http://localhost:8320/chat/", "albert", 9022);
      // la ligne est lue par l'un des deux claviers, et montrée sur les deux consoles
      frappe.write("bonjour\n".getBytes());
      frappe.flush();
      // Polls for up to 50 × 100 ms = 5 s. Two displays of "… : bonjour" split the text into three
      // pieces, so a length of 3 means both consoles showed the line.
      for (int i = 0; i < 50 && sortie.toString("UTF-8").split(" : bonjour").length < 3; i++) {
        Thread.sleep(100);
      }
      assertEquals(3, sortie.toString("UTF-8").split(" : bonjour").length);
      // The following loop waits up to 5 s for the group's list to become "[]".
      frappe.close(); // fin de saisie : chacun dit au revoir et s'arrête
      for (int i = 0; i < 50 && !groupe.requestToSatisfy(parametres("cmd", "lister")).equals("[]"); i++) {
        Thread.sleep(100);
      }
      assertEquals("[]", groupe.requestToSatisfy(parametres("cmd", "lister")));
    } finally {
      System.setOut(console);
      System.setIn(clavier);
      groupe.stop();
    }
  }

  public void test_regles_du_groupe() throws Exception {
    StringBuffer recus = new StringBuffer();
    ChatGroup groupe = new ChatGroup(8321);
    WebServer a = new WebServer("a", 9023, parameters -> { recus.append("a:" + parameters.getProperty("phrase") + " "); return "ok"; });
    WebServer b = new WebServer("b", 9024, parameters -> { recus.append("b:" + parameters.getProperty("phrase") + " "); return "ok"; });
    try {
      // injoignable, il est mis à l'écart sans que le suivant perde le message
      HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "participer", "url", "http://localhost:9025/absent/"));
      HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "participer", "url", "http://localhost:9023/a/"));
      HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "participer", "url", "http://localhost:9024/b/"));
      HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "chuchoter", "nom", "x", "phrase", "psst", "destinataire", "http://localhost:9024/b/"));
      HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "quitter", "url", "http://localhost:9024/b/"));
      HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "parler", "nom", "x", "phrase", "tous"));
      // The whisper reached only b. The unreachable 9025 participant did not stop a from getting
      // "tous", and b, having quit, did not get it.
      assertEquals("b:psst a:tous ", recus.toString());
      String balise = HttpRequest.executeGET("http://localhost:8321/chat/", parametres("cmd", "applette", "nom", "paul", "port", "9101"));
      assertTrue(balise, balise.contains("question3.ChatClientApplette") && balise.contains("\"NAME\" value=\"paul\"") && balise.contains("\"PORT\" value=\"9101\""));
    } finally {
      a.stop();
      b.stop();
      groupe.stop();
    }
  }

  /**
   * Pairs alternate arguments as key, value; a repeated key keeps its last value, and an odd count
   * throws ArrayIndexOutOfBoundsException on the last key.
   */
  static Properties parametres(String... clesValeurs) {
    Properties parametres = new Properties();
    for (int i = 0; i < clesValeurs.length; i += 2) {
      parametres.setProperty(clesValeurs[i], clesValeurs[i + 1]);
    }
    return parametres;
  }
}
