/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Hashtable;

/**
 * The phone-number registry, as a peer uses it: the peer registers itself,
 * under a phone number, in the registry that the registry peer runs. The
 * SMS and MMS relays find the peer of a phone number here.
 */
public class PNRegistryService {

    private static PeerList registeredPeers = new PeerList();
    private static Hashtable peersByNumber = new Hashtable();

    private RemotePeer registryPeer;

    /**
     * Sets the registry peer this service talks to.
     */
    public void setPeer(RemotePeer registryPeer) {
        this.registryPeer = registryPeer;
    }

    /**
     * Registers the local peer under the phone number.
     */
    public void registerPeer(String phoneNumber) throws PeerException {
        if (registryPeer == null || registryPeer.findService(PNRegistryService.class) == null) {
            throw new PeerException("No phone-number registry peer is set");
        }
        RemotePeer peer = new RemotePeer(LocalPeer.getLocalPeer());
        if (phoneNumber != null) {
            peersByNumber.put(phoneNumber, peer);
        }
        registeredPeers.add(peer);
    }

    public PeerList getPeerList() {
        return registeredPeers;
    }

    /**
     * @return the peer registered under the phone number, or null
     */
    static Peer findPeer(String phoneNumber) {
        return (Peer) peersByNumber.get(phoneNumber);
    }
}
