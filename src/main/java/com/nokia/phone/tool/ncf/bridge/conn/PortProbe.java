/*
 * Finds the bridge port once and keeps it for getPort, which builds the single instance on first
 * use. The constructor first tries secondPort with DatagramCodec framing and a TYPE_GET_E request;
 * an answer whose data matches the expected decoded string sets BridgeConnection.mode to MODE_DATA
 * and keeps that port. Otherwise it scans upwards from firstPort with object streams, each attempt
 * on a fresh socket that the finally block closes. With DatagramCodec.counter at zero, ports 7653
 * through 7663 are tried, 11 in all, and currentPort ends as -1 when none answers as expected.
 */
package com.nokia.phone.tool.ncf.bridge.conn;

import com.nokia.phone.tool.ncf.bridge.IBridgeConstants;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 * Port probe. Tries the second port with the data stream protocol first,
 * then scans the first port range with object streams.
 */
class PortProbe {

    int firstPort = 7653;
    int secondPort = 11653;
    int portRange = 10;
    /**
     * Static so getPort can return it; the constructor overwrites this initial value with
     * secondPort before probing.
     */
    private static int currentPort = 7653;
    /**
     * True while the data-stream protocol on secondPort is being tried; false once the
     * object-stream scan begins.
     */
    boolean searching = true;

    private static PortProbe instance;

    private PortProbe() {
        int guard = DatagramCodec.counter;
        boolean done = false;
        currentPort = secondPort;
        searching = true;

        do {
            Socket s = null;
            OutputStream os = null;
            InputStream is = null;
            try {
                s = new Socket(
                    decodeString(""), currentPort);
                // A peer that accepts but does not answer within 5 seconds makes the read throw,
                // which the catch treats like a failed port.
                s.setSoTimeout(5000);
                os = s.getOutputStream();
                is = s.getInputStream();
                Datagram d = new Datagram(
                    IdGenerator.nextId(),
                    IBridgeConstants.TYPE_GET_E, "", new byte[0]);
                byte[] data = null;
                if (searching == true) {
                    DataOutputStream dos = new DataOutputStream(os);
                    DataInputStream dis = new DataInputStream(is);
                    DatagramCodec dc = new DatagramCodec();
                    dc.writeDatagram(d, dos);
                    os.flush();
                    Datagram answer = dc.readDatagram(dis);
                    data = answer.getData();
                } else {
                    // The request is written through the ObjectOutputStream before the
                    // ObjectInputStream is built, since that constructor blocks reading the peer's
                    // header.
                    ObjectOutputStream oos = new ObjectOutputStream(os);
                    oos.writeObject(d);
                    os.flush();
                    ObjectInputStream ois = new ObjectInputStream(is);
                    ois.setObjectInputFilter(
                        ObjectInputFilter.Config.createFilter(
                            Datagram.class.getName() + ";!*"));
                    Datagram dd = (Datagram) ois.readObject();
                    data = dd.getData();
                }
                String str = data != null ? new String(data) : "";
                if (str.equals(decodeString(""))) {
                    done = true;
                }

                // With guard zero, continue in this do-while jumps to the loop condition: after a
                // match on secondPort done ends the loop there, otherwise the loop goes on at
                // firstPort in object mode.
                if (currentPort == secondPort) {
                    if (done) {
                        BridgeConnection.mode = BridgeConnection.MODE_DATA;
                        if (guard == 0) {
                            continue;
                        }
                    }
                    currentPort = firstPort;
                    searching = false;
                    if (guard == 0) {
                        continue;
                    }
                }

                // With portRange 10 the last port tried is firstPort + 10; at 7663 the check 7664
                // > 7663 holds, so the scan ends with -1 instead of moving on.
                if (!done) {
                    if (currentPort + 1 > firstPort + portRange) {
                        done = true;
                        currentPort = -1;
                        if (guard != 0) {
                            currentPort++;
                        }
                    } else {
                        currentPort++;
                    }
                }
            } catch (Exception e) {
                // A failure on secondPort, such as a refused connection or a timeout, switches to
                // the object-stream scan at firstPort without using up a scan step.
                if (searching == true) {
                    currentPort = firstPort;
                    searching = false;
                    if (guard == 0) {
                        continue;
                    }
                }

                if (currentPort + 1 > firstPort + portRange) {
                    done = true;
                    currentPort = -1;
                    if (guard == 0) {
                        continue;
                    }
                }
                currentPort++;
            } finally {
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (Exception e1) { /* nothing to do */ }

                try {
                    if (os != null) {
                        os.close();
                    }
                } catch (Exception e1) { /* nothing to do */ }

                try {
                    if (s != null) {
                        s.close();
                    }
                } catch (Exception e1) { /* nothing to do */ }
            }
        } while (!done && guard == 0);
    }

    /**
     * The first call runs the whole blocking probe; later calls return the stored port without
     * probing again.
     */
    public static int getPort() {
        if (instance == null) {
            instance = new PortProbe();
        }
        return currentPort;
    }

    /**
     * Decodes a string by XOR-ing each character with a repeating 5-value key.
     */
    private static String decodeString(String s) {
        // Same XOR-by-position scheme as the other decodeString methods, with its own keys.
        char[] c = s.toCharArray();
        int length = c.length;
        int i = 0;
        while (i < length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 83;
                    break;
                case 1:
                    key = 43;
                    break;
                case 2:
                    key = 79;
                    break;
                case 3:
                    key = 9;
                    break;
                default:
                    key = 16;
                    break;
            }
            c[i] = (char) (c[i] ^ key);
            i++;
        }
        return new String(c);
    }
}
