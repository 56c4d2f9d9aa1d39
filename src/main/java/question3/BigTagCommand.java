/*
 * Command that answers every request with its parameters wrapped in a big tag, so {cmd=x} becomes
 * <big>{cmd=x}</big>.
 */
package question3;

import java.util.Properties;

import question3.httpUtil.Command;

final class BigTagCommand implements Command {
   final GlobalTests tests;
   BigTagCommand( GlobalTests tests ) {
      this.tests = tests;
   } /* BigTagCommand() */
   public String requestToSatisfy( Properties parameters ) throws Exception {
      return "<big>" + parameters + "</big>";
   } /* requestToSatisfy() */
} /* class BigTagCommand */
