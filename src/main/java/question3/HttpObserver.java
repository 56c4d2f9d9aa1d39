/*
 * Observer that stands for a remote chat client URL and forwards each update to it as an HTTP GET.
 */
package question3;

import java.util.Properties;

import question3.httpUtil.HttpRequest;

public class HttpObserver implements Observer {
  private String urlString;
  public HttpObserver(String urlString) {
    this.urlString = urlString;
  }

  public String toString() { return urlString; }

  public String update( Observable obs, Properties arg) throws Exception {
    // Working on a clone keeps the source entry out of the caller's shared Properties.
    arg = (Properties) arg.clone();
    arg.put("source", obs.toString());
    return HttpRequest.executeGET( urlString, arg);
  }
  public boolean equals( Object obj) {
    HttpObserver obs = (HttpObserver) obj;
    return urlString.equals(obs.urlString);
  }
}
