/*
 * Defines a callback that takes request parameters as Properties and returns a string reply.
 */
package question3.httpUtil;

import java.util.Properties;

public interface Command {

	public String requestToSatisfy(Properties parameters) throws Exception;

}
