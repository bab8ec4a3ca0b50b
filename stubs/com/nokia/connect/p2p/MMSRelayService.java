/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

/**
 * Relays MMS datagrams: a datagram reaches, for each recipient, the
 * listener of the MMS relay on the peer registered for that phone number.
 */
public class MMSRelayService {

    private MMSRelayEventListener listener;

    /**
     * Binds this service to the MMS relay of the peer.
     */
    public void setPeer(RemotePeer relayPeer) throws PeerException {
        if (relayPeer.findService(MMSRelayService.class) == null) {
            throw new PeerException("No MMS relay on the peer " + relayPeer);
        }
    }

    public void setMMSRelayEventListener(MMSRelayEventListener listener) {
        this.listener = listener;
    }

    /**
     * Sends the datagram from the local peer to each recipient.
     */
    public void sendMMSDatagram(String[] recipients, byte[] payload) throws PeerException {
        for (int i = 0; i < recipients.length; i++) {
            Peer peer = PNRegistryService.findPeer(recipients[i]);
            MMSRelayService relay = peer == null ? null : (MMSRelayService) peer.findService(MMSRelayService.class);
            if (relay == null || relay.listener == null) {
                throw new PeerException("No MMS relay listens for " + recipients[i]);
            }
            relay.listener.receivedMMSDatagram(LocalPeer.getLocalPeer().toString(), recipients, recipients[i], payload);
        }
    }

    public interface MMSRelayEventListener {

        public void receivedMMSDatagram(String from, String[] allRecipients, String thisRecipient, byte[] payload);
    }
}
