/*
 * Tests redirect standard error into an in-memory buffer, drive the stub Virgo classes, and check
 * that each constructor and method call leaves an entry line and a completion or failure line
 * there. JUnit builds a new instance for each test, so each test's checks run against its own
 * fresh buffer.
 */
package com.vmware.platform.tools.virgo.instrumentation;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.eclipse.virgo.kernel.services.repository.internal.RepositoryFactoryBean;
import org.junit.Test;

public class AdditionalLoggingAspectTest {

    private final ByteArrayOutputStream log = new ByteArrayOutputStream();

    {
        System.setErr(new PrintStream(log));
    }

    private void assertLogged(String type, String message) {
        // (?s) lets .* span newlines, so the line may sit anywhere in the buffer, and \Q...\E
        // keeps dots and parentheses in signatures literal.
        assertTrue(log.toString().matches("(?s).* ERROR [a-z.]+" + type + " - ~~~ \\Q" + message + "\\E\n.*"));
    }

    @Test
    public void logsEntryAndCompletionOfEachJoinPoint() {
        // Example.main reads this property as the repository name, so getObject returns
        // "repository repo".
        System.setProperty("repository", "repo");
        Example.main(new String[] {"a"});
        for (String call : new String[] {"RepositoryFactoryBean(..) null", "RepositoryFactoryBean.getObject() repository repo",
                "RepositoryFactoryBean.createRepository() repository repo", "BundleBridge() null",
                "WorkAreaServiceFactory() null", "WorkAreaServiceFactory.getService(..) work area of a"}) {
            // Example: "RepositoryFactoryBean.getObject() repository repo" gives type
            // RepositoryFactoryBean, and the completion message becomes "...getObject() complete.
            // Returning repository repo".
            String signature = call.split(" ")[0], type = signature.split("[.(]")[0];
            assertLogged(type, "Invoking " + signature);
            assertLogged(type, "Invocation of " + call.replaceFirst(" ", " complete. Returning "));
        }
    }

    @Test
    public void logsAndRethrowsAFailure() {
        // An empty name makes createRepository throw; the failure line must end with the
        // exception's toString.
        Throwable failure = assertThrows(IllegalArgumentException.class, new RepositoryFactoryBean("")::getObject);
        assertLogged("RepositoryFactoryBean", "Invocation of RepositoryFactoryBean.createRepository() failed\n" + failure);
    }

    @Test
    public void logsACompletedCallWhoseResultCannotPrintItself() {
        Object result = new Object() {
            public String toString() {
                throw new IllegalStateException();
            }
        };
        assertSame(result, new RepositoryFactoryBean("repo") {
            public Object getObject() {
                return result;
            }
        }.getObject());
        // The result's toString throws, so the completion line is expected to show a placeholder
        // instead.
        assertTrue(log.toString().contains(".getObject() complete. Returning [FAILED toString()]\n"));
    }
}
