/*
 * Holds port 11653 with a socket that accepts and immediately closes every connection. It then
 * checks that a client still connects, ends in MODE_NONE and answers queries. The refuser thread
 * stops once the server socket is closed at the end.
 */
package com.nokia.phone.tool.ncf.bridge.conn;

import static org.junit.Assert.assertEquals;

import com.nokia.phone.tool.ncf.bridge.BridgeClient;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.net.ServerSocket;

import org.junit.Test;

/**
 * When port 11653 does not answer as the bridge, clients use object streams.
 */
public class ObjectStreamTest {

    @Test
    public void clientUsesObjectStreamsWhenTheDataPortDoesNotAnswer() throws Exception {
        // Binding throws if another socket already holds the port.
        final ServerSocket notTheBridge = new ServerSocket(11653);
        Thread refuser = new Thread() {
            public void run() {
                try {
                    while (true) {
                        // accept throws once notTheBridge is closed, and the empty catch ends the
                        // loop.
                        notTheBridge.accept().close();
                    }
                } catch (Exception e) {
                    // closed
                }
            }
        };
        refuser.setDaemon(true);
        refuser.start();

        Product product = BridgeTest.startProduct();
        BridgeClient client = BridgeTest.connect(product);
        assertEquals(BridgeConnection.MODE_NONE, BridgeConnection.mode);
        assertEquals(product.getInstanceId(), client.query(""));
        assertEquals("1.2", client.query("SERVER_VERSION"));
        notTheBridge.close();
    }
}
