/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Hashtable;

/**
 * A peer of this process. It has an identity service from the start, under
 * the name IDENTITY_SERVICE, and joins the group through the rendezvous.
 */
public class LocalPeer extends Peer {

    public static final String IDENTITY_SERVICE = "identity";

    private static LocalPeer localPeer;

    public LocalPeer(String name) {
        super(name, new Hashtable());
        services.put(IDENTITY_SERVICE, new PeerIdentityService());
    }

    /**
     * @return the peer of this process
     */
    public static synchronized LocalPeer getLocalPeer() {
        if (localPeer == null) {
            localPeer = new LocalPeer("local-" + ProcessHandle.current().pid());
        }
        return localPeer;
    }

    /**
     * Registers a new object of the service class under the name.
     */
    public void registerService(String serviceName, Class serviceClass)
            throws PeerException, ReflectiveOperationException {
        if (services.containsKey(serviceName)) {
            throw new PeerException("A service is registered under " + serviceName + " already");
        }
        services.put(serviceName, serviceClass.getDeclaredConstructor().newInstance());
    }

    /**
     * Joins the group of the running rendezvous.
     */
    public void joinGroup() throws PeerException {
        RendezvousService.getRendezvousService().join(this);
    }
}
