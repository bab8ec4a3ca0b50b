/*
 * Asks P2PEnvironment for its adapter peer with System.out redirected. It expects an IOException
 * mentioning initialization failed within ten seconds, along with a Monitor ERROR line. It then
 * takes a P2PCommunicationHandler through setup and start, and both send and stop must throw
 * CommunicationHandlerException.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.nokia.phone.tool.ncf.connectivity.p2p.P2PEnvironment;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.ByteBuffer;

import org.junit.Test;

/**
 * With the hidden service names the P2P library cannot initialise: the
 * environment and the P2P handler report it as their code does.
 */
public class P2PCommunicationHandlerTest {

    @Test
    public void environmentAndHandlerReportTheFailurePromptly() throws Exception {
        ByteArrayOutputStream console = new ByteArrayOutputStream();
        PrintStream original = System.out;
        // Autoflush puts each line into the buffer before the assertion reads it.
        System.setOut(new PrintStream(console, true));
        long start = System.currentTimeMillis();
        try {
            P2PEnvironment.getInstance().getBeepAdapterPeer();
            fail("the P2P environment cannot initialise");
        } catch (IOException expected) {
            assertTrue(expected.getMessage().contains("initialization failed"));
        } finally {
            // Restored in finally, so later output goes to the real console even when the call
            // does not throw.
            System.setOut(original);
        }
        // A failure must be reported within ten seconds rather than after a long wait.
        assertTrue(System.currentTimeMillis() - start < 10000);
        assertTrue(console.toString().contains("[Monitor ERROR] System | Failed to Start P2P Connectivity."));

        P2PCommunicationHandler handler = new P2PCommunicationHandler();
        Product product = new Product("i1", "RM-1", "home");
        product.setAliasId("alias", "+3581");
        // The handler is bound to a product whose alias registry is then named, so send has an
        // address and fails only for lack of a channel.
        handler.setProduct(product);
        handler.setContentType("");
        handler.setAliasRegistryId("alias");
        handler.start();
        ByteBuffer message = ByteBuffer.allocate(2);
        message.put("hi".getBytes());
        try {
            handler.send(message);
            fail("no channel to send through");
        } catch (CommunicationHandlerException expected) {
        }
        try {
            handler.stop();
            fail("no adapter peer to unregister from");
        } catch (CommunicationHandlerException expected) {
            // Only the prefix is fixed. The rest of the message may carry the cause.
            assertTrue(expected.getMessage().startsWith("Failed to stop P2P Communication Handler."));
        }
    }
}
