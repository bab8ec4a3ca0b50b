/*
 * Runs EnvManagement's main in a child JVM with the same class path, waits for its two ports and
 * connects a BridgeClient with a 1500 ms level. It then closes the child's standard input. The
 * child must exit with status 0, and the listener must receive STATE_GOING_DOWN and then closed at
 * least 1400 ms apart. The merged log must contain the port, startup, P2P failure and shutdown
 * lines.
 */
package com.nokia.phone.tool.ncf.core.environment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.bridge.BridgeClient;
import com.nokia.phone.tool.ncf.bridge.EventListener;

import java.io.File;
import java.net.Socket;
import java.nio.file.Files;
import java.util.Vector;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

/**
 * The framework started by its main, as a user starts it, and taken down on the end of its input.
 */
public class EnvManagementTest {

    /**
     * Tries up to 100 times with 200 ms between attempts, about 20 seconds. If the port never
     * opens it returns without error, and the connect that follows fails instead.
     */
    private static void waitForPort(int port) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            try {
                new Socket("localhost", port).close();
                return;
            } catch (Exception e) {
                Thread.sleep(200);
            }
        }
    }

    @Test
    public void startsThenTakesTheProductDownOnEndOfInput() throws Exception {
        File home = new File("target/phones/started").getAbsoluteFile();
        File log = new File("target/framework.log");
        // The arguments are the product home, product id and alias, in the order startProduct
        // takes them.
        ProcessBuilder builder = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
                System.getProperty("java.class.path"), EnvManagement.class.getName(), home.getPath(), "RM-9", "+3589");
        // Standard error is merged into the log file, so the Monitor lines can be found whichever
        // stream they are written to.
        Process framework = builder.redirectErrorStream(true).redirectOutput(log).start();
        waitForPort(11653);
        waitForPort(7653);

        BridgeClient client = new BridgeClient();
        assertEquals(0, client.connect(home.getPath()));
        final Vector events = new Vector();
        final long[] times = new long[2];
        client.addListener(new EventListener() {
            public void onMessage(String message) {
                times[0] = System.currentTimeMillis();
                events.add(message);
            }

            public void onClosed() {
                times[1] = System.currentTimeMillis();
                events.add("closed");
            }
        });
        // The level becomes the product's shutdown delay, which separates the going-down event
        // from the close.
        client.setLevel(1500);
        Thread.sleep(500);

        // Closing stdin is the end of input that makes the framework take the product down and
        // exit.
        framework.getOutputStream().close();
        assertTrue(framework.waitFor(30, TimeUnit.SECONDS));
        assertEquals(0, framework.exitValue());
        for (int i = 0; i < 50 && events.size() < 2; i++) {
            Thread.sleep(100);
        }
        assertEquals("STATE_GOING_DOWN", events.elementAt(0));
        assertEquals("closed", events.elementAt(1));
        // The 1400 allows 100 ms of slack against the 1500 ms delay.
        assertTrue(times[1] - times[0] >= 1400);

        String output = new String(Files.readAllBytes(log.toPath()));
        // Both listening ports are logged at startup.
        assertTrue(output.contains("[Monitor INFO]  |  | 11653"));
        assertTrue(output.contains("[Monitor INFO]  |  | 7653"));
        assertTrue(output.contains("[Monitor INFO] System | Product started | RM-9"));
        assertTrue(output.contains("[Monitor ERROR] System | Failed to Start P2P Connectivity."));
        assertTrue(output.contains("[Monitor INFO] System | Product down | RM-9"));
    }
}
