/*
 * Keeps one process-wide peer that joins a peer-to-peer group and routes registration,
 * unregistration and sending to an SMS, MMS or Bluetooth channel chosen by a protocol string. The
 * eager singleton's constructor runs initialize, which publishes identity values, builds the three
 * channels and retries joining the group for up to 30 seconds. Exceptions there are stored and
 * exposed through isInitSuccess and getInitErrorMsg instead of being thrown. postInit must follow
 * to find a registry peer, register with it, listen to its peer list and start the channels. Names
 * of added peers are queued in a ReplyBuffer, and registerP2PCommunicationListener takes one from
 * there as the remote id for SMS or MMS.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer;

import com.nokia.connect.p2p.LocalPeer;
import com.nokia.connect.p2p.PNRegistryService;
import com.nokia.connect.p2p.Peer;
import com.nokia.connect.p2p.PeerException;
import com.nokia.connect.p2p.PeerIdentityService;
import com.nokia.connect.p2p.PeerList;
import com.nokia.connect.p2p.RemotePeer;
import com.nokia.connect.p2p.RendezvousService;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.connectivity.p2p.IP2PCommunication;
import com.nokia.phone.tool.ncf.connectivity.p2p.IP2PCommunicationListener;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.bluetooth.BluetoothPeer;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.mms.MMSPeerAdapter;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.sms.SmsPeer;

import java.io.IOException;

public class NCFBeepAdapterPeer implements IP2PCommunication, PeerList.PeerListListener {
    private static NCFBeepAdapterPeer instance = new NCFBeepAdapterPeer();
    /**
     * These two fields have no initializers, so the values the constructor writes while the
     * instance above is being created are not reset afterwards.
     */
    private static boolean initSuccess;
    private static String initErrorMsg;
    private PNRegistryService registryService = null;
    private RendezvousService rendezvousService;
    private ReplyBuffer replyBuffer;
    private Object replyLock = new Object();
    private SmsPeer smsChannel;
    private MMSPeerAdapter mmsChannel;
    private BluetoothPeer bluetoothChannel;

    /**
     * The routing methods take a snapshot of this count. At zero, the first matching protocol ends
     * the routing. postInit raises it by one when PeerAdapter.bluetoothFlag is set, and
     * ReplyBuffer.awaitReply reads it to decide whether to keep waiting.
     */
    public static int pendingCount;

    public static final String unusedText1 = "";
    public static final String unusedText2 = "";
    public static final String unusedText3 = "";
    public static final String unusedText4 = "";

    /**
     * Private, so the static instance is the only one; any Exception from initialize is kept as
     * its toString text instead of propagating.
     */
    private NCFBeepAdapterPeer() {
        try {
            initErrorMsg = "";
            // Built before initialize, so the buffer exists even when initialize throws.
            replyBuffer = new ReplyBuffer();
            initialize();
            initSuccess = true;
        } catch (Exception e) {
            initSuccess = false;
            initErrorMsg = e.toString();
        }
    }

    public static NCFBeepAdapterPeer getInstance() {
        return instance;
    }

    public boolean isInitSuccess() {
        return initSuccess;
    }

    public String getInitErrorMsg() {
        return initErrorMsg;
    }

    /**
     * Publishes two text values on the local identity service and builds the three channels on the
     * shared rendezvous service. It then retries joinGroup every 500 ms until it succeeds or 30000
     * ms have passed; a group that accepts on the fourth try returns after about 1.5 s of
     * sleeping. If no try succeeds it throws a PeerException.
     */
    public void initialize() throws PeerException {
        LocalPeer localPeer = LocalPeer.getLocalPeer();
        rendezvousService = RendezvousService.getRendezvousService();

        PeerIdentityService identityService = (PeerIdentityService) localPeer.getService(unscramble(""));

        identityService.addValue(identityService.createTextValue(unscramble(""), unscramble("")));
        identityService.addValue(identityService.createTextValue(unscramble(""), unscramble("")));

        smsChannel = new SmsPeer(rendezvousService, localPeer);
        mmsChannel = new MMSPeerAdapter(rendezvousService, localPeer);
        bluetoothChannel = new BluetoothPeer(rendezvousService, localPeer);

        long startTime = System.currentTimeMillis();

        boolean joined = false;
        // The deadline is checked before each try, so a try starting at 29.9 s still runs;
        // interrupted sleeps are ignored and the loop goes on.
        while (System.currentTimeMillis() - startTime < 30000 && !joined) {
            try {
                localPeer.joinGroup();
                joined = true;
            } catch (PeerException pe) {
                try {
                    Thread.sleep(500);
                } catch (Exception e) {
                }
            }
        }
        if (!joined) {
            throw new PeerException(unscramble(""));
        }
    }

    /**
     * Needs a completed initialize, since it uses rendezvousService and the channels. Registry
     * failures become a PeerException with their message, and any Exception or Error from the
     * channel starts is wrapped the same way. The pendingCount bump only happens after all three
     * channels have started.
     */
    public void postInit() throws PeerException {
        int count = pendingCount;
        try {
            try {
                registryService = findRegistryService();
                registryService.registerPeer(unscramble(""));
                // The listener is added after registration, so peerAdded and peerRemoved only see
                // list changes from then on.
                registryService.getPeerList().addPeerListListener(this);
            } catch (PeerException pe) {
            	pe.printStackTrace();
                throw new PeerException(unscramble("") + pe.getMessage());
            } catch (Exception e) {
                throw new PeerException(unscramble("") + e.getMessage());
            }
            smsChannel.start();
            mmsChannel.start();
            bluetoothChannel.start();
        } catch (PeerException pe) {
            throw pe;
        } catch (Exception e) {
            throw new PeerException(unscramble("") + e.toString());
        } catch (Error e) {
            throw new PeerException(unscramble("") + e.toString());
        }
        if (PeerAdapter.bluetoothFlag) {
            count++;
            pendingCount = count;
        }
    }

    /**
     * Asks the rendezvous service for peers matching the two type strings and binds a new registry
     * client to the first peer returned; a null or empty result throws a PeerException.
     */
    private PNRegistryService findRegistryService() throws PeerException {
        String[] types = new String[] { unscramble(""), unscramble("") };
        Peer[] foundPeers = rendezvousService.findPeers(types, false);
        if (foundPeers == null || foundPeers.length == 0) {
            throw new PeerException(unscramble(""));
        }
        PNRegistryService registry = new PNRegistryService();
        registry.setPeer((RemotePeer) foundPeers[0]);
        return registry;
    }

    /**
     * Reads one identity value of the new peer and passes it on, where it may be queued for a
     * waiting registration.
     */
    public void peerAdded(Peer peer) {
        onPeerIdentified(readPeerValue(peer, unscramble("")));
    }

    /**
     * One name, compared ignoring case, is skipped; any other name is logged and queued, waking a
     * thread blocked in awaitReply.
     */
    private void onPeerIdentified(String peerName) {
        if (!peerName.equalsIgnoreCase(unscramble(""))) {
            logMessage(unscramble("") + peerName);
            replyBuffer.enqueue(peerName);
        }
    }

    /**
     * Removal is only logged; the name stays in the reply buffer and cache.
     */
    public void peerRemoved(Peer peer) {
        String name = readPeerValue(peer, unscramble(""));
        logMessage(unscramble("") + name);
    }

    /**
     * Looks up the peer's identity service by name and returns the text stored under key.
     */
    private String readPeerValue(Peer peer, String key) {
        PeerIdentityService identityService = (PeerIdentityService) peer.getService(unscramble(""));
        return identityService.getValue(key).getTextValue();
    }

    /**
     * Holds replyLock for the whole call. A thread blocked in awaitReply therefore keeps other
     * registers and unregisters out until a name is queued, while enqueue still gets through on
     * the buffer's own lock. For SMS and MMS the remote id is the queued peer name bound to smsPN;
     * for Bluetooth it is msisdn itself. With pendingCount zero the first matching branch ends the
     * call. Otherwise later checks also run, the SMS branch flips PeerAdapter.bluetoothFlag, and
     * the closing log line is reached.
     */
    public String registerP2PCommunicationListener(String smsPN, String msisdn, String protocol, IP2PCommunicationListener listener) throws IOException {
        int temp = pendingCount;
        String remoteId = "";
        String errorMsg = unscramble("");

        synchronized (replyLock) {
            handled: {
                try {
                    if (protocol.equalsIgnoreCase(unscramble(""))) {
                        // errorMsg is set per branch so the error log below records the branch
                        // that was running when the exception occurred.
                        errorMsg = unscramble("");
                        remoteId = replyBuffer.awaitReply(smsPN);
                        smsChannel.register(remoteId, listener);
                        if (temp == 0) {
                            break handled;
                        }
                        PeerAdapter.bluetoothFlag = !PeerAdapter.bluetoothFlag;
                    }
                    if (protocol.equalsIgnoreCase(unscramble(""))) {
                        errorMsg = unscramble("");
                        remoteId = replyBuffer.awaitReply(smsPN);
                        mmsChannel.register(remoteId, listener);
                        if (temp == 0) {
                            break handled;
                        }
                    }
                    if (protocol.equalsIgnoreCase(unscramble(""))) {
                        errorMsg = unscramble("");
                        remoteId = msisdn;
                        bluetoothChannel.register(msisdn, listener);
                        if (temp == 0) {
                            break handled;
                        }
                    }
                    // No channel handled the protocol
                    logMessage(unscramble("") + protocol);
                } catch (Exception e) {
                    // Failures from awaitReply or a channel are logged to the monitor with msisdn
                    // and rethrown as an IOException carrying the exception's toString.
                    String errorDescription = e.getMessage();
                    Monitor.getInstance().writeErrorLog(msisdn, "", errorMsg, unscramble("") + errorMsg + unscramble(""), errorDescription);
                    throw new IOException(e.toString());
                }
            }
        }
        return remoteId;
    }

    /**
     * Drops the cached reply for smsPN first, so a later register with the same smsPN waits for a
     * newly queued name. Channels are unregistered by msisdn, and the same pendingCount rule as in
     * registration decides whether later checks run.
     */
    public void unregisterP2PCommunicationListener(String smsPN, String msisdn, String protocol, IP2PCommunicationListener listener) throws IOException {
        int temp = pendingCount;
        synchronized (replyLock) {
            replyBuffer.removeReply(smsPN);
            handled: {
                if (protocol.equalsIgnoreCase(unscramble(""))) {
                    smsChannel.unregister(msisdn);
                    if (temp == 0) {
                        break handled;
                    }
                }
                if (protocol.equalsIgnoreCase(unscramble(""))) {
                    mmsChannel.unregister(msisdn);
                    if (temp == 0) {
                        break handled;
                    }
                }
                if (protocol.equalsIgnoreCase(unscramble(""))) {
                    bluetoothChannel.unregister(msisdn);
                    if (temp == 0) {
                        break handled;
                    }
                }
                // No channel handled the protocol
                logMessage(unscramble("") + protocol);
            }
        }
    }

    /**
     * Not synchronized on replyLock, so sends can proceed while a registration is waiting. With
     * pendingCount zero, the first matching channel sends and the call returns; otherwise every
     * channel whose check matches sends the same bytes.
     */
    public void sendMessageToP2PDevice(String remoteMsisdn, String protocol, byte[] message) throws PeerException {
        int temp = pendingCount;
        if (protocol.equalsIgnoreCase(unscramble(""))) {
            smsChannel.send(remoteMsisdn, message);
            if (temp == 0) {
                return;
            }
        }
        if (protocol.equalsIgnoreCase(unscramble(""))) {
            mmsChannel.send(remoteMsisdn, message);
            if (temp == 0) {
                return;
            }
        }
        if (protocol.equalsIgnoreCase(unscramble(""))) {
            bluetoothChannel.send(remoteMsisdn, message);
        }
    }

    public void onCommunicationEvent(String eventType, String message, IP2PCommunicationListener listener) {
        // Both conditions lead to an empty body, so every event is ignored.
        if (eventType.equalsIgnoreCase(unscramble("")) || eventType.equalsIgnoreCase(unscramble(""))) {
        }
    }

    private static void logMessage(String message) {
        // Prints to standard output with a fixed prefix.
        System.out.println(unscramble("") + message);
    }

    // Decodes a string by XOR-ing each character with a repeating five-character key
    private static String unscramble(String input) {
        // XOR with the same key undoes itself, so applying this twice gives back the input, and
        // the output always has the input's length.
        char[] result = input.toCharArray();
        int length = result.length;
        int checkEnd;
        int i = 0;
        char value;
        char key;
        checkEnd = 1;
        while (true) {
            // The bound is tested before every character, so an empty input returns at once and an
            // input of length n returns after n characters.
            if (checkEnd != 0) {
                if (i >= length) {
                    return new String(result);
                }
                checkEnd = 0;
            }
            value = result[i];
            // Position 5 reuses the first key, so a seven-character input uses the keys Y, k, N,
            // ~, q, Y, k.
            switch (i % 5) {
            case 0:
                key = 'Y';
                break;
            case 1:
                key = 'k';
                break;
            case 2:
                key = 'N';
                break;
            case 3:
                key = '~';
                break;
            default:
                key = 'q';
                break;
            }
            result[i] = (char) (value ^ key);
            i++;
            if (length != 0) {
                checkEnd = 1;
            }
        }
    }
}
