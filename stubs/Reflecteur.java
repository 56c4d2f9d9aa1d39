/*
 * Stand-in for the outside "reflect" service (http://observer1.example/csiml/reflect/,
 * and the observers http://observer1.example and http://observer2.example of the
 * tests), which can't be reached here. The tests' JVM has it as its HTTP proxy
 * (http.proxyHost/http.proxyPort in pom.xml), so every request to another host
 * than localhost comes here; it answers each GET with the parameters of its query.
 * Run: java stubs/Reflecteur.java <port>
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class Reflecteur {
  public static void main(String[] args) throws Exception {
    ServerSocket serveur = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
    while (true) {
      try (Socket client = serveur.accept()) {
        BufferedReader in = new BufferedReader(new InputStreamReader(client.getInputStream(), StandardCharsets.UTF_8));
        String cible = in.readLine().split(" ")[1]; // GET http://hôte/chemin?requête HTTP/1.1
        while (!in.readLine().isEmpty()) {
        }
        int requete = cible.indexOf('?');
        String corps = requete < 0 ? "" : URLDecoder.decode(cible.substring(requete + 1), StandardCharsets.UTF_8);
        client.getOutputStream().write(("HTTP/1.0 200 OK\r\nContent-Type: text/plain; charset=UTF-8\r\n\r\n" + corps).getBytes(StandardCharsets.UTF_8));
      } catch (Exception e) {
      }
    }
  }
}
