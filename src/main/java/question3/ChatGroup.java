/*
 * Chat group server that is itself an HttpObservable named by its own URL. It serves requests
 * under the chat prefix and dispatches on the cmd parameter. participer adds an HttpObserver for
 * the caller's url, and quitter removes one with an equal url. parler broadcasts to every active
 * observer, chuchoter sends only to the observer whose url equals destinataire, lister returns the
 * lists, and applette returns an applet tag. Observers that fail during a broadcast are moved to
 * the inactive list by notifyObservers.
 */
package question3;

import java.net.InetAddress;
import java.util.Properties;

import question3.httpUtil.Command;
import question3.httpUtil.WebServer;

/**
 * Il gère un groupe de chat.
 *
 */
public class ChatGroup extends HttpObservable   implements Command {
  private static final String PREFIX = "chat";
  private final        String host      ;
  private final          int port     ;
  private final boolean verbose = true   ;
  private         WebServer     server     ;

  public ChatGroup (int port) throws Exception {
    super(       "http://" + InetAddress.getLocalHost().getHostAddress() + ":" +
            port + "/" + PREFIX + "/"
    );
    this.host    =       "http://" + InetAddress.getLocalHost().getHostAddress() + ":" +
                 port + "/" + PREFIX + "/"         ;
    this.server     = new WebServer(PREFIX, port, this);
    this.port       = port                   ;
    System.out.println(" chat groupe en " + host  );
  }

  public void stop() {
    server.stop();
  }
  public String requestToSatisfy(Properties parameters) throws Exception {
    String result = "ok";
    System.out.println("parameters : " + parameters);
    // A request with no cmd makes getProperty return null, and the equals call then throws out of
    // requestToSatisfy.
    if ( parameters.getProperty("cmd").equals("participer") ) {
      // Duplicates are not checked: registering the same url twice makes each broadcast reach it
      // twice, and one quitter removes only the first copy.
      addObserver(new HttpObserver(parameters.getProperty("url")));
    }
    else if (  parameters.getProperty("cmd").equals("parler")    ||
               parameters.getProperty("cmd").equals("chuchoter") ||
               parameters.getProperty("cmd").equals("quitter")
            ) {
      if ( parameters.getProperty("cmd").equals("quitter") ) {
        deleteObserver(new HttpObserver(parameters.getProperty("url")));
      }
      else if ( parameters.getProperty("cmd").equals("chuchoter") ) {
        // indexOf matches by url through HttpObserver.equals; if no observer matches, the reply
        // stays ok and nothing is sent.
        int i = observers.indexOf(new HttpObserver(parameters.getProperty("destinataire")));
        if ( i >= 0) { result = observers.get(i).update(this, parameters); }
      }
      else { result = notifyObservers(parameters); }
    }
    else if (  parameters.getProperty("cmd").equals("lister")) {
      result = observers.toString();
    }
    else if (  parameters.getProperty("cmd").equals("applette")) {
      // PORT comes from the request's port parameter; if it is absent the tag carries the text
      // null.
      String baliseAPPLET = "<applet code=\"question3.ChatClientApplette.class\" width=\"800\" height=\"600\">" +
        "<param name=\"PREFIX\" value=\"" + PREFIX + "\">" +
        "<param name=\"NAME\" value=\"" + parameters.getProperty("nom") + "\">" +
        "<param name=\"PORT\" value=\"" + parameters.getProperty("port") + "\">" +
        "</applet>";
      result = baliseAPPLET;
    }

    System.out.println("clients actifs   : " + observers         );
    System.out.println("clients inactifs : " + timeOutObservers );
    return result;
  }

  public static void main(String[] args) throws Exception {
    // Defaults to port 8200 when no argument is given.
    int port = 8200;
    if ( args.length > 0) {
      port = Integer.parseInt( args[0] );
    }
    new ChatGroup(port);
  }
}
