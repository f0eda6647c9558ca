/* Stand-in for the Puff framework (com.puff.*), written from its callers in this project. */
package com.puff.jdbc.executor;

/** Work run in one transaction by SqlExecutor.transaction: true commits it, false rolls it back. */
public interface Atom {
    boolean execute() throws Exception;
}
