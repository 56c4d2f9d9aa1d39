/*
 * Observer registry kept in Vectors. notifyObservers calls update on each active observer in turn
 * and concatenates their replies. Any observer whose update throws is moved from observers to
 * timeOutObservers and is not called again.
 */
package question3;

import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

public abstract class Observable {
  /**
   * One shared empty instance; callers must not add entries to it.
   */
  public static final Properties ARGS_EMPTY = new Properties();
  protected Vector<Observer> observers = new Vector<Observer>();
  protected Vector<Observer> timeOutObservers = new Vector<Observer>();
  public Observable() {
  }

  public void addObserver(Observer obs) {
        observers.addElement( obs);
  }

  public void deleteObserver(Observer obs) {
        // Removes only the first element equal to obs, using the observer's equals.
        observers.removeElement( obs);
  }
  public Vector timeOutObservers() {
    return timeOutObservers;
  }

  public String notifyObservers(Properties arg) {
    StringBuffer result = new StringBuffer();
    Observer next = null   ;
    // Iterates over a copy, so removing a failing observer inside the loop does not disturb the
    // enumeration.
    Enumeration<Observer> it = new Vector<Observer>(observers).elements();
    while ( it.hasMoreElements()) {
            next = null;
      try {
              next = it.nextElement();
        result.append( next.update( this, arg));
      }
      catch( Exception e) {
                // l'observateur en échec passe dans la liste des inactifs
                deleteObserver( next);
                timeOutObservers.addElement(next);

      }
    }
    return result.toString();
  }

  /**
   * sous classe privée de Observable destinée à utiliser l'exécution de
   * updates de manière concurrente (i.e parallèle)
   */
  private class Request implements Runnable {
    private Observer obs;
    private Properties arg;
    private Thread t;
    private String result;
    public Request( Observer obs, Properties arg) {
      this.obs = obs;
      this.arg = arg;
      t = new Thread(this);
      t.start();
    }
    public void run() {
      try {
        result =  obs.update( Observable.this, arg);
      }
      catch(Exception e) { result = ""; }
    }
    public String result() {
      try {
        t.join();
        return result;
      } catch (Exception e) { return ""; }
    }
  }
  public String toString() {
    return observers + " | " + timeOutObservers ;
  }
}
