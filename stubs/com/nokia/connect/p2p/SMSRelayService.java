/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

/**
 * Relays SMS datagrams: a datagram sent to a phone number reaches the
 * listener of the SMS relay on the peer registered for that number.
 */
public class SMSRelayService {

    private SMSRelayEventListener listener;

    /**
     * Binds this service to the SMS relay of the peer.
     */
    public void setPeer(RemotePeer relayPeer) throws PeerException {
        if (relayPeer.findService(SMSRelayService.class) == null) {
            throw new PeerException("No SMS relay on the peer " + relayPeer);
        }
    }

    public void setSMSRelayEventListener(SMSRelayEventListener listener) {
        this.listener = listener;
    }

    public void sendSMSDatagram(String destinationAddress, String sourceAddress, byte[] pdu) throws PeerException {
        Peer peer = PNRegistryService.findPeer(destinationAddress);
        SMSRelayService relay = peer == null ? null : (SMSRelayService) peer.findService(SMSRelayService.class);
        if (relay == null || relay.listener == null) {
            throw new PeerException("No SMS relay listens for " + destinationAddress);
        }
        relay.listener.receivedSMSDatagram(destinationAddress, sourceAddress, pdu);
    }

    public interface SMSRelayEventListener {

        public void receivedSMSDatagram(String localSMSAddress, String sourceAddress, byte[] pdu);
    }
}
