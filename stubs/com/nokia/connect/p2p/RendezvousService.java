/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Vector;

/**
 * The rendezvous: it keeps the peers that joined the group while it runs
 * and finds them by name or by profile.
 */
public class RendezvousService {

    private static RendezvousService rendezvous = new RendezvousService();

    private boolean running;
    private Vector peers = new Vector();

    public static RendezvousService getRendezvousService() {
        return rendezvous;
    }

    public synchronized void start() {
        running = true;
    }

    synchronized void join(Peer peer) throws PeerException {
        checkRunning();
        for (int i = 0; i < peers.size(); i++) {
            if (((Peer) peers.elementAt(i)).services == peer.services) {
                return;
            }
        }
        peers.add(new RemotePeer(peer));
    }

    /**
     * @param names the names looked for
     * @param byName true to match the peers' names, false to match their profiles
     * @return the peers found
     */
    public synchronized Peer[] findPeers(String[] names, boolean byName) throws PeerException {
        checkRunning();
        Vector found = new Vector();
        for (int i = 0; i < peers.size(); i++) {
            Peer peer = (Peer) peers.elementAt(i);
            String[] keys = byName ? new String[] { peer.name } : peer.getProfiles();
            if (matches(keys, names)) {
                found.add(peer);
            }
        }
        Peer[] result = new Peer[found.size()];
        found.copyInto(result);
        return result;
    }

    private static boolean matches(String[] keys, String[] names) {
        for (int i = 0; i < keys.length; i++) {
            for (int j = 0; j < names.length; j++) {
                if (keys[i].equals(names[j])) {
                    return true;
                }
            }
        }
        return false;
    }

    private void checkRunning() throws PeerException {
        if (!running) {
            throw new PeerException("No rendezvous is running");
        }
    }
}
