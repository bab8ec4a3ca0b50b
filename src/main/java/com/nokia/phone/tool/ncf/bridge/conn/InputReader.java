/*
 * Runs as a background thread that reads datagrams from a BridgeConnection's input and hands each
 * to its ResponseDispatcher through handleResponse. It reads DatagramCodec frames in MODE_DATA and
 * serialized objects otherwise, matching the stream type connect chose. Socket and I/O errors
 * close the connection, which clears connected and ends the loop.
 */
package com.nokia.phone.tool.ncf.bridge.conn;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.net.SocketException;

/**
 * Input reader. Reads incoming datagrams and hands them to the dispatcher.
 */
class InputReader extends Thread {

    private final BridgeConnection connection;

    /**
     * Constructor of InputReader class.
     * @param con BridgeConnection.
     */
    public InputReader(BridgeConnection con) {
        connection = con;
    }

    /**
     * Run.
     * @see java.lang.Thread#run()
     */
    public void run() {

        Datagram datagram_received = null;

        // Taken once when the thread starts; later changes to DatagramCodec.counter are not seen
        // by this loop.
        int guard = DatagramCodec.counter;

        while (connection.connected && connection.socket != null
                && !connection.socket.isClosed()) {

            try {
                if (BridgeConnection.mode == BridgeConnection.MODE_DATA) {

                    DatagramCodec dc = new DatagramCodec();
                    // The cast holds because connect builds a DataInputStream in MODE_DATA; the
                    // read blocks until a full frame arrives.
                    Datagram d = dc.readDatagram(
                        (DataInputStream) connection.input);
                    BridgeConnection.getDispatcher(connection).handleResponse(d);
                    if(guard == 0){
                    	continue;
                    }

                    datagram_received = (Datagram)
                        ((ObjectInputStream) connection.input).readObject();
                    BridgeConnection.getDispatcher(connection).handleResponse(
                        datagram_received);
                } else {
                    // Blocks until a whole object is read; a class other than Datagram is rejected
                    // by the input filter and surfaces as an IOException, which closes the
                    // connection.
                    datagram_received = (Datagram)
                        ((ObjectInputStream) connection.input).readObject();
                    BridgeConnection.getDispatcher(connection).handleResponse(
                        datagram_received);
                }
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (SocketException se) {
                System.out.println(decodeString(""));
                se.printStackTrace();
                // close clears connected, so the loop condition fails on its next check.
                connection.close();
            } catch (IOException e) {
                e.printStackTrace();
                System.out.println(decodeString(""));
                e.printStackTrace();
                connection.close();
                if (guard != 0) {
                    break;
                }
            }
        }
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating 5-value key.
     */
    private static String decodeString(String s) {
        // Same position-modulo-5 XOR scheme as in BridgeConnection, with its own five keys.
        char[] c = s.toCharArray();
        int length = c.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 81;
                    break;
                case 1:
                    key = 126;
                    break;
                case 2:
                    key = 122;
                    break;
                case 3:
                    key = 105;
                    break;
                default:
                    key = 124;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }
}
