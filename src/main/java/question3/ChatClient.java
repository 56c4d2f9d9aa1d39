/*
 * Console chat client that starts a WebServer under the chat prefix on the given port to receive
 * messages. It registers with a group URL by sending cmd=participer with its name and callback
 * URL, then relays each typed line as cmd=parler. Incoming requests are printed as name : phrase.
 * Every outgoing request reuses one Properties object, so each send overwrites cmd and phrase
 * before calling HttpRequest.executeGET.
 */
package question3;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.Properties;

import question3.httpUtil.Command;
import question3.httpUtil.HttpRequest;
import question3.httpUtil.WebServer;

/**
 * Il gère un client du chat.
 *
 */
public class ChatClient implements Command {
  private static final String PREFIX = "chat";
  /**
   * 40000 ms, so reading stops after 40 seconds without a typed line.
   */
  private static int TIME_OUT_KEYBOARD = 4 * 10 * 1000;
  private String name         ;
  private String urlGroup     ;
  private WebServer server    ;
  private KeyboardHandler keyboard ;
  private Properties params ;

  public ChatClient (String urlGroup, String name, int port) throws Exception {
    server = new WebServer(PREFIX, port, this); // suppose l'ordinateur localhost
    this.urlGroup = urlGroup;
    this.name = name;
    params = new Properties();
    params.setProperty("nom", name);
    params.setProperty("url", "http://localhost:" + port + "/" + PREFIX + "/");
    // A failed registration is only printed; the keyboard handler still starts below.
    try {
      envoyer("participer");
    }
    catch (Exception e) {
      System.out.println("groupe " + urlGroup + " injoignable : " + e.getMessage());
    }
    keyboard = new KeyboardHandler(TIME_OUT_KEYBOARD);
  }

  private void envoyer(String cmd) throws Exception {
    params.setProperty("cmd", cmd);
    HttpRequest.executeGET(urlGroup, params);
  }

  public void stop() {
    server.stop();
  }
  public String requestToSatisfy(Properties parameters) throws Exception {
    String result = "ok";
    System.out.println(parameters.getProperty("nom") + " : " + parameters.getProperty("phrase"));
    return result;
  }


  /**
   * Reads lines from standard input on one daemon thread, while a second daemon thread interrupts
   * it after a silent timeout; when reading ends it sends the goodbye and stops the server.
   */
  private class KeyboardHandler implements Runnable {
    private Thread local;
    private Thread stopIt;
    private boolean active;

    public KeyboardHandler(int timeout) {
      active = true;
      local = new Thread( this);
      // arrête la saisie si aucune ligne n'a été lue pendant le délai
      stopIt = new Thread( new Runnable() {
        public void run() {
          // Each round clears the flag and then sleeps; a line read in the meantime sets it back
          // to true, so the reader is interrupted only after a full timeout with no input.
          while ( getActive()) {
            try {
              setActive( false);
              Thread.sleep( timeout);
            }
            catch (Exception e) { }
            if ( ! getActive()) {
              stop();
            }
          }
        }
      });
      stopIt.setDaemon(true);
      stopIt.start();
      // Both threads are daemons, so they do not keep the JVM alive on their own.
      local.setDaemon(true);
      local.start();
    }

    private synchronized void setActive(boolean b) {
      active = b;
    }
    private synchronized boolean getActive() { return active; }
    /**
     * Sends "au revoir" as parler and then quitter; if the first send fails, quitter is skipped,
     * but the server is stopped either way.
     */
    private void auRevoir() {
      params.setProperty("phrase", "au revoir");
      try {
        envoyer("parler");
        envoyer("quitter");
      }
      catch (Exception e) { }
      finally {
        server.stop();
      }
    }

    public void stop() { local.interrupt(); }

    public void run() {
        boolean exit = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in)) ;
        while ( ! local.isInterrupted() && ! exit) {
            try {
                String msg = in.readLine();
                if ( msg == null || msg.length() <= 0) { exit = true; }
                else                { setActive( true);
                                      params.setProperty("phrase", msg);
                                      envoyer("parler"); }
            }

            catch (Exception e) {
            }
        }
        try {
            in.close ();
        } catch ( Exception e) { };
        auRevoir();
    }
  }
  public static void main(String[] args) throws Exception {
    // Arguments are the group URL, the user name and the local callback port.
    new ChatClient(args[0], args[1], Integer.parseInt(args[2]));
  }
}
