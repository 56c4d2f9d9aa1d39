/*
 * Observable whose string form is just the URL given at construction.
 */
package question3;

public class HttpObservable extends Observable {
  private String urlString;
  public HttpObservable(String urlString) {
    super();
    this.urlString = urlString;
  }

  public String toString() { return urlString; }
}
