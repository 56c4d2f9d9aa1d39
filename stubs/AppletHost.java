/*
 * Stand-in for the applet host (a browser's plug-in or appletviewer), which JDK 17
 * no longer has. It builds the applet class named on its command line, hands it an
 * AppletStub whose getParameter answers the NAME=value pairs given there and whose
 * code base and document base are the URL given there, puts it in a window, and
 * calls init() and start().
 * Run: java -cp target/classes stubs/AppletHost.java <applet class> <url> [NAME=value ...]
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.net.URL;
import java.util.Properties;
import javax.swing.JFrame;

@SuppressWarnings("removal")
public class AppletHost implements AppletStub {
  private final URL base;
  private final Properties parametres = new Properties();

  AppletHost(String[] args) throws Exception {
    base = new URL(args[1]);
    for (int i = 2; i < args.length; i++) {
      String[] nomValeur = args[i].split("=", 2);
      parametres.setProperty(nomValeur[0], nomValeur[1]);
    }
  }

  public boolean isActive() { return true; }
  public URL getDocumentBase() { return base; }
  public URL getCodeBase() { return base; }
  public String getParameter(String nom) { return parametres.getProperty(nom); }
  /**
   * A real host gives an AppletContext; this one gives null, so applet calls on it throw.
   */
  public AppletContext getAppletContext() { return null; }
  public void appletResize(int largeur, int hauteur) { }

  public static void main(String[] args) throws Exception {
    Applet applette = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
    applette.setStub(new AppletHost(args));
    JFrame fenetre = new JFrame(args[0]);
    fenetre.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    fenetre.add(applette);
    applette.init();
    fenetre.pack();
    fenetre.setVisible(true);
    applette.start();
  }
}
