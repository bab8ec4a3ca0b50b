/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Vector;

/**
 * The peers registered in a registry; its listeners are told of each peer added.
 */
public class PeerList {

    private Vector peers = new Vector();
    private Vector listeners = new Vector();

    public synchronized Peer[] getPeers() {
        Peer[] result = new Peer[peers.size()];
        peers.copyInto(result);
        return result;
    }

    public synchronized void addPeerListListener(PeerListListener listener) {
        listeners.add(listener);
    }

    void add(Peer peer) {
        Vector told;
        synchronized (this) {
            peers.add(peer);
            told = (Vector) listeners.clone();
        }
        for (int i = 0; i < told.size(); i++) {
            ((PeerListListener) told.elementAt(i)).peerAdded(peer);
        }
    }

    public interface PeerListListener {

        public void peerAdded(Peer peer);
    }
}
