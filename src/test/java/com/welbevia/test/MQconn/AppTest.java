/*
 * Runs App.main against an in-memory ActiveMQ broker on an SSL port, captures what it prints, and
 * then checks the captured text. It also checks that no non-daemon thread outlives the run. One
 * test expects 100 sends and 100 receipts, and the other installs an authentication plugin with a
 * single user and expects no sends.
 */
package com.welbevia.test.MQconn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import org.apache.activemq.broker.BrokerFactory;
import org.apache.activemq.broker.BrokerPlugin;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.security.AuthenticationUser;
import org.apache.activemq.security.SimpleAuthenticationPlugin;
import org.junit.Test;

public class AppTest {
    private static String runApp(BrokerPlugin... plugins) throws Exception {
        // With persistent=false and useJmx=false the broker keeps nothing between runs and exposes
        // no JMX.
        BrokerService broker = BrokerFactory.createBroker("broker:(ssl://0.0.0.0:61617)?persistent=false&useJmx=false");
        broker.setPlugins(plugins);
        broker.start();
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(output, true));
        try {
            App.main(new String[0]);
        } finally {
            // Restoring System.out in finally keeps later output on the console even if main
            // throws.
            System.setOut(console);
            broker.stop();
        }
        // Each leftover non-daemon thread gets up to five seconds to finish, since a live one
        // would keep the JVM from exiting.
        for (Thread thread : Thread.getAllStackTraces().keySet()) {
            if (!thread.isDaemon() && thread != Thread.currentThread()) {
                thread.join(5000);
                assertFalse(thread.getName(), thread.isAlive());
            }
        }
        return output.toString();
    }

    @Test
    public void sendsAndReceivesTheMessagesThenEnds() throws Exception {
        String output = runApp();
        // Splitting on the phrase gives one more piece than there are matches, so "a Sending text
        // b" yields 2 pieces and 1 match.
        assertEquals(100, output.split("Sending text").length - 1);
        assertEquals(100, output.split("customerQueue received Alex").length - 1);
    }

    @Test
    public void refusedLoginSendsNothingThenEnds() throws Exception {
        String output = runApp(new SimpleAuthenticationPlugin(List.of(
                new AuthenticationUser("admin", "secret", "admins"))));
        assertFalse(output.contains("Sending text"));
    }
}
