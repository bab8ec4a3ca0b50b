/*
 * Opens one socket to a bridge on the port PortProbe finds, then starts a ResponseDispatcher
 * thread and an InputReader thread that share its streams and connected flag. The stream type
 * depends on the static mode that PortProbe sets while probing, so connect asks for the port
 * before it builds the streams. send writes a datagram, queues it with the dispatcher and blocks
 * on it until a response with the same id fills in its data; sendAsync writes without waiting.
 * Incoming datagrams that match no waiting request reach the registered DatagramListeners through
 * dispatch.
 */
package com.nokia.phone.tool.ncf.bridge.conn;

import com.nokia.phone.tool.ncf.bridge.IBridgeConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;
import java.util.Vector;

/**
 * BridgeConnection.
 */
public class BridgeConnection {

    /**
     * Registered DatagramListener objects; addListener keeps each one at most once, and close and
     * dispatch iterate over a clone so a listener may add or remove listeners from inside its
     * callback.
     */
    private Vector listeners = new Vector();
    private Vector pending = new Vector();
    private Vector received = new Vector();
    private ResponseDispatcher dispatcher;

    protected Socket socket;
    protected OutputStream output;
    protected InputStream input;
    /**
     * Set by connect on success and cleared first by close; the InputReader loop and dispatch both
     * check it.
     */
    protected boolean connected;
    protected InputReader reader;

    protected static final int MODE_NONE = 0;
    protected static final int MODE_DATA = 1;

    /**
     * Static and shared by every connection: PortProbe sets it to MODE_DATA when the second port
     * answers in data-stream form, otherwise it stays MODE_NONE and object streams are used.
     */
    protected static int mode = MODE_NONE;
    public static boolean debugEnabled;

    /************************************************************************
     * BridgeConnection METHODS
     ************************************************************************/

    /**
     * Constructor of BridgeConnection class.
     */
    public BridgeConnection() {
        connect();
        // The reader and dispatcher threads start only when the socket really connected; a failed
        // connect leaves an object with no threads and a null dispatcher.
        if (connected && socket != null && socket.isConnected()) {
            dispatcher = new ResponseDispatcher(this);
            dispatcher.start();

            reader = new InputReader(this);
            reader.start();
        }
    }

    /**
     * Closes this BridgeConnection.
     */
    public void close() {

        connected = false;

        if (output != null) {
            try {
                output.close();
            } catch (Exception e) {
                // nothing to do
            }
        }

        if (input != null) {
            try {
                input.close();
            } catch (Exception e) {
                // nothing to do
            }
        }

        if (socket != null) {
            try {
                socket.close();
            } catch (Exception e) {
                // nothing to do
            }
        }

        // Each listener gets a TYPE_START_LISTEN message with a decoded payload, taken from a copy
        // of the list because a listener may remove itself while being called.
        Vector killList = (Vector) listeners.clone();
        for (int i = 0, size = killList.size(); i < size; ++i) {

            Object o = killList.elementAt(i);
            if (o instanceof DatagramListener) {
                ((DatagramListener) o).onMessage(
                    IBridgeConstants.TYPE_START_LISTEN,
                    (decodeString("")).getBytes());
            }
            if (DatagramCodec.counter != 0) {
                break;
            }
        }
    }

    /**
     * Adds datagram listener.
     * @param listener Listener to be added.
     */
    public void addListener(DatagramListener listener) {
        if (!listeners.contains(listener)) {
            listeners.addElement(listener);
        }
    }

    /**
     * Removes listener.
     * @param listener Listener to be removed.
     */
    public void removeListener(DatagramListener listener) {
        if (listeners.contains(listener)) {
            listeners.removeElement(listener);
        }
    }

    /**
     * Create the connection.
     */
    public void connect() {
        try {
            // An already open socket makes connect a no-op, so calling it twice does not open a
            // second socket.
            if (socket != null && !socket.isClosed()) {
                return;
            }
            // The first call runs the whole port probe and later calls return the stored result; a
            // negative port means no bridge answered, so only a message is printed and connected
            // stays false.
            int port = PortProbe.getPort();
            if (port < 0) {
                System.out.println(
                    decodeString(""));
            } else {
                try {
                    socket = new Socket(
                        decodeString(""), port);

                    // The stream pair must match the framing the bridge accepted during probing:
                    // data streams with DatagramCodec framing in MODE_DATA, Java object streams
                    // otherwise.
                    if (mode == MODE_DATA) {
                        this.output = new DataOutputStream(
                            this.socket.getOutputStream());
                        this.input = new DataInputStream(
                            this.socket.getInputStream());

                        if (DatagramCodec.counter == 0) {
                            connected = true;
                        } else {
                            this.output = new ObjectOutputStream(
                                this.socket.getOutputStream());
                            this.input = createObjectInput(
                                this.socket.getInputStream());
                            connected = true;
                        }
                    } else {
                        // The ObjectOutputStream is built before the input because its constructor
                        // writes the stream header, while the ObjectInputStream constructor blocks
                        // until it reads the peer's header; reversing the order on both ends would
                        // leave each side waiting.
                        this.output = new ObjectOutputStream(
                            this.socket.getOutputStream());
                        this.input = createObjectInput(
                            this.socket.getInputStream());
                        connected = true;
                    }
                } catch (Exception e) {
                    connected = false;
                    System.out.println(decodeString(""));
                    e.printStackTrace();
                    if (socket != null) {
                        try {
                            socket.close();
                        } catch (Exception closeException) {
                            // nothing to do
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends datagram.
     * @param d Datagram to be send.
     * @return Datagram.
     */
    public Datagram send(Datagram d) {
        return transmit(d, true);
    }

    /**
     * Transmits a datagram.
     * @param d Datagram to be transmitted.
     * @param sync Flag if response is interested.
     * @return Datagram.
     */
    private synchronized Datagram transmit(Datagram d, boolean sync) {
        // Without output (never connected) or without a datagram nothing is sent and null is
        // returned.
        if ((output != null) && d != null) {
            try {
                // Queued before writing so that a response arriving straight after the write can
                // already be matched by id.
                dispatcher.enqueue(d);

                if (mode == MODE_DATA) {

                    DatagramCodec dc = new DatagramCodec();
                    dc.writeDatagram(d, (DataOutputStream) output);
                    if (DatagramCodec.counter != 0) {
                        ((ObjectOutputStream) output).writeObject(d);
                    }
                } else {
                    ((ObjectOutputStream) output).writeObject(d);
                }

                output.flush();

                // Asynchronous send: no response is awaited
                if (!sync) {
                    return null;
                }

                // Wait here until the datagram has received
                // its response
                synchronized (d) {
                    // The lock flag is set while holding d's monitor, and matchResponse copies
                    // data and notifies only a locked request under that same monitor, so the
                    // notify cannot come before wait; a response that arrives before locking is
                    // kept as pending and retried by the dispatcher every 200 ms. Because transmit
                    // is synchronized, the connection monitor stays held during the wait, so other
                    // sends block until this response arrives.
                    try {
                        d.setLocked(true);
                        d.wait();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return d;
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
        return null;
    }

    /**
     * This method does nothing.
     */
    private void reset() {

    }

    /**
     * Sends datagram asynchronously.
     * @param d Datagram.
     */
    public void sendAsync(Datagram d) {
        transmit(d, false);
    }

    /**
     * Dispatches a datagram.
     * @param d Datagram to be dispatched.
     */
    private void dispatch(Datagram d) {

        // Delivers only while connected; each listener gets the datagram's operation code and
        // data.
        if (connected) {
            final Vector dispatchTable = (Vector) listeners.clone();
            for (int i = 0; i < dispatchTable.size(); ++i) {
                final DatagramListener listener = (DatagramListener)
                    dispatchTable.elementAt(i);
                if (listener != null) {
                    listener.onMessage(d.getOperation(), d.getData());
                }
                if (DatagramCodec.counter != 0) {
                    break;
                }
            }
            dispatchTable.removeAllElements();
        }
    }

    static ResponseDispatcher getDispatcher(BridgeConnection con) {
        return con.dispatcher;
    }

    /**
     * Creates an object input stream that accepts only datagrams.
     */
    private static ObjectInputStream createObjectInput(InputStream in)
            throws IOException {
        // The constructor reads the peer's stream header and blocks until it arrives; the filter
        // allows the Datagram class and rejects every other class through "!*", so any other
        // object makes readObject throw InvalidClassException.
        ObjectInputStream ois = new ObjectInputStream(in);
        ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
            Datagram.class.getName() + ";!*"));
        return ois;
    }

    static void dispatchTo(BridgeConnection con, Datagram datagram) {
        con.dispatch(datagram);
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating 5-value key.
     */
    private static String decodeString(String s) {
        // Each character is XOR-ed with one of five keys picked by its position modulo 5, so
        // position 5 reuses the key of position 0; the result has the same length, and applying it
        // twice gives the input back.
        char[] c = s.toCharArray();
        int length = c.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 98;
                    break;
                case 1:
                    key = 82;
                    break;
                case 2:
                    key = 116;
                    break;
                case 3:
                    key = 81;
                    break;
                default:
                    key = 114;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }

    /************************************************************************
     * END OF CLASS
     ************************************************************************/

}
