/*
 * Applet form of the chat client, set up entirely in init. It reads the PREFIX, NAME and PORT
 * parameters, with chat and 9100 as defaults, and lays out a recipient field, a message area and
 * buttons. It then starts a WebServer whose command appends each incoming name : phrase to the
 * area, and registers with the group. The parler, chuchoter and quitter buttons share one
 * Properties object, overwriting cmd, phrase and destinataire before each HttpRequest.executeGET.
 */
package question3;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.IOException;
import java.net.Socket;
import java.net.URL;
import java.util.Properties;

import javax.swing.JApplet;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JRootPane;

import question3.httpUtil.Command;
import question3.httpUtil.HttpRequest;
import question3.httpUtil.WebServer;

public class ChatClientApplette extends JApplet {
  private String urlPrefix = "chat"           ;
  private int port         = 9100             ;
  private String name                         ;
  private String urlGroup                     ;
  private WebServer server                    ;
  private TextArea zone = new TextArea(40,100);
  private TextField phrase = new TextField(40);
  private TextField destinataire = new TextField(40);
  private Properties params = new Properties();

  public void init() {
    // add deadlock solution
    JRootPane rootPane = getRootPane();
    rootPane.putClientProperty("defeatSystemEventQueueCheck", Boolean.TRUE);
    try {
      String paramUrlPrefix = getParameter("PREFIX");
      if ( paramUrlPrefix != null) { urlPrefix = new String (paramUrlPrefix); }
      String paramName = getParameter("NAME");
      // If NAME is absent, name stays null, and setting it into the Properties at registration
      // throws; the catch at the end of init then reports this in the text area.
      if (paramName    != null) { name = new String( paramName); }
      String paramPort = getParameter("PORT");
      try {
        // An unparsable PORT is ignored and the default 9100 is kept.
        if ( paramPort != null) { port = Integer.parseInt( new String( paramPort)); }
      }
      catch( NumberFormatException nfe) { }

    }
    catch( Exception e) { }

    setLayout(new BorderLayout(5, 5));

    JPanel p = new JPanel(new FlowLayout(FlowLayout.LEFT));
    p.add(destinataire);
    add("North", p);
    add("Center", zone);

    JPanel controle = new JPanel(new FlowLayout(FlowLayout.LEFT));
    JButton parler = new JButton("parler");
    parler.addActionListener(new ActionParler());
    JButton chuchoter = new JButton("chuchoter");
    chuchoter.addActionListener(new ActionChuchoter());

    JButton quitter      = new JButton("quitter");
    quitter.addActionListener(new ActionQuitter());

    controle.add(phrase)        ;
    controle.add(parler)        ;
    controle.add(chuchoter)     ;
    controle.add(quitter)       ;
    add("South", controle);

    try {
      server = new WebServer( urlPrefix, port, new Command() {
        public String requestToSatisfy(Properties parameters) throws Exception {
          String result = "ok";
          zone.append( parameters.getProperty("nom") + " : " + parameters.getProperty("phrase") + "\n");
          return result;
        }
      });

      // Group requests go to the code base URL the applet was loaded from.
      urlGroup = getCodeBase().toString();
      params.setProperty("nom", name);
      params.setProperty("url", "http://" + getIPAddress() + ":" + port + "/" + urlPrefix + "/");
      envoyer("participer");
    } catch ( Exception e) { zone.append ( e.getMessage() + "\n"); }
  }

  private void envoyer(String cmd) throws Exception {
    params.setProperty("cmd", cmd);
    HttpRequest.executeGET( urlGroup, params);
  }

  /**
   * The field is cleared only when the send succeeds, so a failed message stays in it for another
   * try.
   */
  private void envoyerPhrase(String cmd) {
    params.setProperty("phrase", phrase.getText());
    try {
      envoyer( cmd);
      phrase.setText("");
    }
    catch ( Exception e) { zone.append ( e.getMessage() + "\n"); }
  }

  /**
   * Replaces the command the running server uses to handle incoming requests; calling it before
   * init has created the server is not allowed.
   */
  public synchronized void setCommand(Command cmd) {
    server.setCommand(cmd);
  }

  private class ActionParler implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      envoyerPhrase("parler");
    }
  }

  private class ActionChuchoter implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      params.setProperty("destinataire", destinataire.getText());
      envoyerPhrase("chuchoter");
    }
  }

  private class ActionQuitter implements ActionListener {
    public void actionPerformed(ActionEvent ae) {
      // Sends the goodbye phrase as parler and then quitter; failures are ignored, and the server
      // is stopped and the applet hidden in every case.
      params.setProperty("cmd"     , "parler");
      params.setProperty("phrase"  , "au+revoir........");
      try {
        HttpRequest.executeGET( urlGroup, params);
        params.setProperty("cmd"     , "quitter");
        HttpRequest.executeGET( urlGroup, params);
      }
      catch ( Exception e) {
      }
      finally {
        server.stop();
        setVisible( false);
      }
    }
  }
  public String getIPAddress() {

      String strIPAddress = null;
      Socket local = null;

      try {

        URL origin = getCodeBase();
        // With no explicit port in the code base, the protocol default is used, 80 for http.
        local = new Socket(origin.getHost(), origin.getPort() == -1 ? origin.getDefaultPort() : origin.getPort());
        strIPAddress = local.getLocalAddress().getHostAddress();
      } catch ( Exception ex ) {
          strIPAddress = "";

      } finally {

          try {

              if (local != null) {
                  local.close();
              }

          } catch( IOException ioe ) {
          }
      }

      return strIPAddress;
  }
}
