/*
 * Watches standard input on its own thread, which the constructor starts, and ends the whole JVM
 * with System.exit(0) once an empty line or end of input is read.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;

class SaisieClavier implements Runnable {
    private Thread local = new Thread(this);

    public SaisieClavier() { local.start(); }

    public void stop() { local.interrupt(); }

    public void run() {
        boolean sortie = false;
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in)) ;
        // The interrupt flag is checked only between lines, so stop() takes effect after the
        // current readLine returns.
        while (!local.isInterrupted() && !sortie) {
            try {
                String msg = in.readLine();
                 if ( msg == null || msg.length() <= 0) {
                    sortie = true;
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
        System.exit(0);
    }
}
