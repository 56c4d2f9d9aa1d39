/*
 * Callback contract: update receives the observable and parameters and returns a reply string.
 */
package question3;

import java.util.Properties;

public interface Observer {
  public String update(Observable obs, Properties arg) throws Exception;
}
