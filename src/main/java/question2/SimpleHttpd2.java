/*
 * Serves the system properties over HTTP/1.0 on port 8200, handling one connection at a time on
 * the thread that calls main. stopServer, called from another thread, closes the shared static
 * socket, which ends the accept loop. Each request is read up to the blank line after its headers,
 * then answered with a status line and, for a GET under /getProperties/, one key=value line per
 * property.
 */
package question2;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Serveur HTTP simple sur le port 8200 : GET /getProperties/ répond les
 * propriétés du système, une par ligne.
 */
public class SimpleHttpd2 {
  private static final int PORT = 8200;
  private static ServerSocket serveur;

  public static void main(String[] args) {
    try {
      serveur = new ServerSocket(PORT);
      System.out.println("SimpleHttpd2 : http://localhost:" + PORT + "/getProperties/");
    } catch (Exception e) {
      System.err.println("port " + PORT + " : " + e.getMessage());
      return;
    }
    while (!serveur.isClosed()) {
      try (Socket client = serveur.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream()));
        // A stream that closes at once gives null, which String.valueOf turns into "null"; the
        // split then yields ["null"], so the reply is 400.
        String[] requete = String.valueOf(in.readLine()).split(" ");
        // The seed " " only makes the loop run. It drains the headers up to the empty line or end
        // of stream, so the reply is sent only after the request has been read.
        for (String entete = " "; entete != null && entete.length() > 0; entete = in.readLine()) {
        }
        StringBuilder reponse = new StringBuilder("HTTP/1.0 ");
        if (!requete[0].equals("GET") || requete.length < 2) {
          reponse.append("400 Bad Request\r\n\r\n");
        } else if (!requete[1].startsWith("/getProperties/")) {
          reponse.append("404 Not Found\r\n\r\n");
        } else {
          reponse.append("200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n");
          for (String cle : System.getProperties().stringPropertyNames()) {
            reponse.append(cle).append('=').append(System.getProperty(cle)).append('\n');
          }
        }
        client.getOutputStream().write(reponse.toString().getBytes("UTF-8"));
      } catch (Exception e) {
      }
    }
  }

  /** fait sortir main et libère le port */
  public static void stopServer() {
    try {
      serveur.close();
    } catch (Exception e) {
    }
  }
}
