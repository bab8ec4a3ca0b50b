package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.mms;

import com.nokia.connect.p2p.LocalPeer;
import com.nokia.connect.p2p.MMSRelayService;
import com.nokia.connect.p2p.PeerException;
import com.nokia.connect.p2p.RendezvousService;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;

/** 
 * Peer adapter bound to the MMS relay service.
 */
public class MMSPeerAdapter extends PeerAdapter {
//>>>>>>>>>>>>>>>>>>>>>>>>>>> fields

    private MMSRelayService relay;
    public static int toggleCount;

    /**
     * Constructs PeerAdapter.
     */
    public MMSPeerAdapter(RendezvousService rendezvousService,
                          LocalPeer localPeer) throws PeerException {
        super(deCode(""), rendezvousService, localPeer);
        try {
            localPeer.registerService(
                    deCode(""),
                    serviceClass != null ? serviceClass : (serviceClass = loadClass(deCode(""))));
        } catch (ClassNotFoundException e) {
            String errorMsg = deCode("") +
                    e.getMessage();
            logMessage(errorMsg);
            e.printStackTrace();
            throw new PeerException(errorMsg);
        } catch (PeerException e) {
            String errorMsg = deCode("") +
                    e.getMessage();
            logMessage(errorMsg);
            e.printStackTrace();
            throw new PeerException(errorMsg);
        } catch (Exception e) {
            String errorMsg = deCode("") +
                    e.getMessage();
            logMessage(errorMsg);
            e.printStackTrace();
            throw new PeerException(errorMsg);
        }
    }

//<<<<<<<<<<<<<<<<<<<<<<<<<<< constructor

//>>>>>>>>>>>>>>>>>>>>>>>>>>> methods

    /**
     * Looks up the MMS relay service of the local peer and registers a
     * datagram listener on it.
     */
    public void start() throws PeerException {
        int start = MMSPeerAdapter.toggleCount;
        try {
            relay = (MMSRelayService) localPeer.getService(deCode(""));
            if (relay != null) {
                relay.setMMSRelayEventListener(new MMSDatagramListener(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PeerException(
                    deCode(""));
        }
        if (PeerAdapter.bluetoothFlag) {
            start++;
            MMSPeerAdapter.toggleCount = start;
        }
    }

    /**
     * Sends the message to the recipient through the MMS relay.
     *
     * @param recipient The receiver MSISDN
     * @param datagram  The message as bytes
     */
    public void send(String recipient, byte[] datagram) throws PeerException {
        relay.sendMMSDatagram(new String[] { recipient }, datagram);
    }

    /**
     * Passes a received message to the listener registered under the ID.
     *
     * @param senderPeerId The ID the listener is registered under
     * @param recipient    The receiver MSISDN
     * @param message      The message as bytes
     */
    protected void deliverMessage(String senderPeerId, String recipient, byte[] message) {
        super.deliverMessage(senderPeerId, recipient, message);
    }

//<<<<<<<<<<<<<<<<<<<<<<<<<<< methods

//>>>>>>>>>>>>>>>>>>>>>>>>>>> supporting methods

    private void onDatagram(String recipient, byte[] message) {
    }

    protected static void logMessage(String msg) {
        System.out.println(deCode("") + msg);
    }

//<<<<<<<<<<<<<<<<<<<<<<<<<< supporting methods

    /**
     * Loads a class by name.
     *
     * @param name class name
     * @return class
     */
    static Class loadClass(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(e);
        }
    }

    static Class serviceClass;

    /**
     * Decodes an obfuscated string literal.
     */
    private static String deCode(String s) {
        char[] array = s.toCharArray();
        int n = 0;
        while (n < array.length) {
            int key;
            switch (n % 5) {
                case 0: {
                    key = 105;
                    break;
                }
                case 1: {
                    key = 19;
                    break;
                }
                case 2: {
                    key = 89;
                    break;
                }
                case 3: {
                    key = 84;
                    break;
                }
                default: {
                    key = 89;
                    break;
                }
            }
            array[n] = (char) (array[n] ^ key);
            ++n;
        }
        return new String(array);
    }
}
