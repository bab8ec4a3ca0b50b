/*
 * Starts products through the shared EnvManagement in this JVM and drives them with BridgeClient,
 * checking registration, queries, message routing, listener events, the shutdown delay and
 * disconnect. startProduct gives each product its own home directory and ids from a shared
 * counter, connect fails the test unless the connect result is zero, and await polls a vector for
 * about five seconds. Some tests use reflection on DeviceAdapterPeer and BridgeClient to watch
 * listener state on the server side. Console output is teed into a shared buffer when the class
 * starts, so tests can search what the products printed. ObjectStreamTest reuses startProduct and
 * connect.
 */
package com.nokia.phone.tool.ncf.bridge.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nokia.phone.tool.ncf.bridge.BridgeClient;
import com.nokia.phone.tool.ncf.bridge.EventListener;
import com.nokia.phone.tool.ncf.bridge.TextListener;
import com.nokia.phone.tool.ncf.bridge.server.DeviceAdapterPeer;
import com.nokia.phone.tool.ncf.bridge.server.DeviceCapsule;
import com.nokia.phone.tool.ncf.core.environment.EnvManagement;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A wrapper application's BridgeClient against the framework started in this JVM.
 */
public class BridgeTest {

    /**
     * Holds everything written to System.out after captureConsole runs. It is never cleared, so a
     * search also finds output from earlier tests.
     */
    static final ByteArrayOutputStream console = new ByteArrayOutputStream();
    /**
     * Counter behind startProduct. It is only changed inside the synchronized method, so each call
     * gets a distinct number.
     */
    private static int products;

    @BeforeClass
    public static void captureConsole() {
        // The previous stream is kept so that output is still shown while it is captured.
        final PrintStream original = System.out;
        // Each byte goes to both the buffer and the previous stream. The write is synchronized so
        // that writes from product threads and test threads are serialized, and the true argument
        // turns on autoflush.
        System.setOut(new PrintStream(new java.io.OutputStream() {
            public synchronized void write(int b) {
                console.write(b);
                original.write(b);
            }
        }, true));
    }

    static synchronized Product startProduct() {
        products++;
        // With the counter at 3, the home is target/phones/phone3, the product id is RM-3 and the
        // third argument ends in 3. connect later passes this absolute path to the client.
        String home = new File("target/phones/phone" + products).getAbsolutePath();
        return EnvManagement.getInstance().startProduct(home, "RM-" + products, "+35840000" + products);
    }

    static BridgeClient connect(Product product) {
        BridgeClient client = new BridgeClient();
        // Zero is the success code. Any other value fails the test here, at the point of
        // connection.
        assertEquals(0, client.connect(product.getProductHome()));
        return client;
    }

    static void await(Vector seen, int count) throws InterruptedException {
        // Gives up after 50 sleeps of 100 ms, about five seconds, without failing. Callers then
        // assert the size themselves.
        for (int i = 0; i < 50 && seen.size() < count; i++) {
            Thread.sleep(100);
        }
    }

    @Test
    public void connectRegistersByHomeOrProductIdOverDataStreams() {
        Product byHome = startProduct();
        BridgeClient client = connect(byHome);
        // BridgeConnection.mode is static, so this checks the transport chosen by the connection
        // just made.
        assertEquals(BridgeConnection.MODE_DATA, BridgeConnection.mode);
        // An empty query key returns the instance id the client was registered under.
        assertEquals(byHome.getInstanceId(), client.query(""));

        Product byId = startProduct();
        BridgeClient second = new BridgeClient();
        // With flag 1, the first argument is the product id rather than the home path.
        assertEquals(0, second.connectWithFlags(byId.getProductId(), 1));
        assertEquals(byId.getInstanceId(), second.query(""));

        // A home where no product was started gives result 1.
        assertEquals(1, new BridgeClient().connect(new File("target/phones/none").getAbsolutePath()));
    }

    @Test
    public void aWaitingRegistrationStallsNoOtherAndLeavesNoLockBehind() throws Exception {
        final String home = new File("target/phones/later").getAbsolutePath();
        final int[] waited = { -1 };
        Thread waiter = new Thread() {
            public void run() {
                waited[0] = new BridgeClient().connect(home);
            }
        };
        // The waiter tries to connect to a home that has no product yet. The sleep lets it start
        // waiting before the other product is registered.
        waiter.start();
        Thread.sleep(500);
        long start = System.currentTimeMillis();
        connect(startProduct());
        // Registering another product must finish within three seconds while the waiter is still
        // blocked.
        assertTrue(System.currentTimeMillis() - start < 3000);
        waiter.join(10000);
        // The waiter's connect ends with 1 because nothing started at its home while it waited.
        assertEquals(1, waited[0]);

        // the product starts after its client gave up: the next client gets it
        connect(EnvManagement.getInstance().startProduct(home, "RM-later", "+358409999"));
    }

    @Test
    public void aClientWhoseConnectionClosesIsDroppedAndGetsNoReply() throws Exception {
        Product product = startProduct();
        BridgeClient client = connect(product);
        client.addListener(new EventListener() {
            public void onMessage(String message) {
            }

            public void onClosed() {
            }
        });
        // Reflection reaches the private getCapsule, which gives access to the server-side
        // listener list of this instance.
        Method getCapsule = DeviceAdapterPeer.class.getDeclaredMethod("getCapsule", String.class);
        getCapsule.setAccessible(true);
        DeviceCapsule capsule = (DeviceCapsule) getCapsule.invoke(DeviceAdapterPeer.getInstance(), product.getInstanceId());
        // The server sees the listener only some time after addListener, so the test polls until
        // exactly one appears.
        for (int i = 0; i < 50 && capsule.getStateListeners().length == 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(1, capsule.getStateListeners().length);

        // Closing the private connection directly drops the link without calling disconnect.
        Field connection = BridgeClient.class.getDeclaredField("connection");
        connection.setAccessible(true);
        ((BridgeConnection) connection.get(client)).close();
        for (int i = 0; i < 50 && capsule.getStateListeners().length > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, capsule.getStateListeners().length);
        // Once the connection is closed, a query returns null instead of a value.
        assertNull(client.query("SERVER_VERSION"));
    }

    @Test
    public void queryAnswersTheProperties() {
        Product product = startProduct();
        BridgeClient client = connect(product);
        // BLUETOOTH_NUMBER answers the product's alias in the ALIAS_REGISTRY_ID registry.
        // PHONE_NUMBER answers empty for these products.
        assertEquals(product.getAliasId(EnvManagement.ALIAS_REGISTRY_ID), client.query("BLUETOOTH_NUMBER"));
        assertEquals("", client.query("PHONE_NUMBER"));
        assertEquals("1.2", client.query("SERVER_VERSION"));
    }

    @Test
    public void sendReachesTheProductAndItsAnswerTheSubscribers() throws Exception {
        Product product = startProduct();
        final BridgeClient client = connect(product);
        final Vector told = new Vector();
        client.addCallback(new TextListener() {
            public void onMessage(String message) {
                told.add(message);
            }
        });
        Thread receiver = new Thread() {
            public void run() {
                client.receive("");
            }
        };
        // receive blocks, so it runs on a daemon thread that does not keep the JVM alive. The
        // sleep lets it start before the first send.
        receiver.setDaemon(true);
        receiver.start();
        Thread.sleep(300);

        // An empty target reaches this product. The product prints what it got, and its answer
        // reaches the callback.
        client.send("", "hello".getBytes());
        await(told, 1);
        assertEquals(1, told.size());
        // The 5 is the length of hello.
        String received = "[product " + product.getInstanceId() + "] received 5 bytes: hello";
        assertTrue(console.toString().contains(received));

        // The target is a named one that is not this product. No callback follows, the received
        // line still appears only once because its first and last index match, and the target name
        // shows up in the console.
        client.send("elsewhere", "hello".getBytes());
        Thread.sleep(500);
        assertEquals(1, told.size());
        assertEquals(console.toString().indexOf(received), console.toString().lastIndexOf(received));
        assertTrue(console.toString().contains("elsewhere"));
    }

    @Test
    public void setLevelSetsTheShutdownDelay() throws Exception {
        Product product = startProduct();
        connect(product).setLevel(1234);
        // setLevel takes effect asynchronously, so the test polls the product's delay.
        for (int i = 0; i < 50 && product.getShutdownDelay() != 1234; i++) {
            Thread.sleep(100);
        }
        assertEquals(1234, product.getShutdownDelay());
    }

    @Test
    public void listenersAreToldOfGoingDownUntilRemoved() throws Exception {
        Product product = startProduct();
        BridgeClient client = connect(product);
        final Vector events = new Vector();
        EventListener listener = new EventListener() {
            public void onMessage(String message) {
                events.add(message);
            }

            public void onClosed() {
                events.add("closed");
            }
        };
        client.addListener(listener);
        // Gives the listener registration time to reach the server before the event is fired.
        Thread.sleep(300);
        DeviceAdapterPeer.getInstance().productGoingDown(product);
        await(events, 1);
        assertEquals("STATE_GOING_DOWN", events.elementAt(0));

        // After removal, a second going-down event must add nothing.
        client.removeListener(listener);
        Thread.sleep(300);
        DeviceAdapterPeer.getInstance().productGoingDown(product);
        Thread.sleep(500);
        assertEquals(1, events.size());

        client.addListener(listener);
        Thread.sleep(300);
        DeviceAdapterPeer.getInstance().productGoingDown(product);
        // After the listener is added again, exactly one more event arrives. The extra sleep
        // catches a duplicate.
        await(events, 2);
        Thread.sleep(300);
        assertEquals(2, events.size());
    }

    @Test
    public void disconnectUnregistersTheInstance() throws Exception {
        Product product = startProduct();
        BridgeClient client = connect(product);
        String token = client.query("");
        // The token from query("") is also the key for the server's list of available
        // technologies. A non-empty list means the instance is registered.
        assertTrue(DeviceAdapterPeer.getInstance().clientRequestedAvailableTechnologies(token).length > 0);
        client.disconnect();
        for (int i = 0; i < 50 && DeviceAdapterPeer.getInstance().clientRequestedAvailableTechnologies(token).length > 0; i++) {
            Thread.sleep(100);
        }
        assertEquals(0, DeviceAdapterPeer.getInstance().clientRequestedAvailableTechnologies(token).length);

        // The same client object can connect again after disconnect.
        assertEquals(0, client.connect(startProduct().getProductHome()));
    }
}
