/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Hashtable;

/**
 * The Bluetooth address registry: a registered peer reserves and releases
 * Bluetooth addresses, and its listener is told of each.
 */
public class BluetoothRegistryService {

    private static Hashtable peersByAddress = new Hashtable();

    private RemotePeer registryPeer;
    private RemotePeer registeredPeer;
    private BluetoothRegistryEventListener listener;

    /**
     * Sets the registry peer this service talks to.
     */
    public void setPeer(RemotePeer registryPeer) {
        this.registryPeer = registryPeer;
    }

    public void setBluetoothRegistryEventListener(BluetoothRegistryEventListener listener) {
        this.listener = listener;
    }

    /**
     * Registers the local peer, which can then reserve addresses.
     */
    public void registerPeer(String information) throws PeerException {
        if (registryPeer == null) {
            throw new PeerException("No Bluetooth registry peer is set");
        }
        registeredPeer = new RemotePeer(LocalPeer.getLocalPeer());
    }

    /**
     * Reserves the address for the registered peer.
     *
     * @return the address reserved
     */
    public String registerAddress(String address) throws PeerException {
        if (registeredPeer == null) {
            throw new PeerException("The peer is not registered");
        }
        synchronized (peersByAddress) {
            if (peersByAddress.containsKey(address)) {
                throw new PeerException("The address " + address + " is reserved already");
            }
            peersByAddress.put(address, registeredPeer);
        }
        if (listener != null) {
            listener.addressReserved(address);
        }
        return address;
    }

    public void releaseAddress(String address) throws PeerException {
        if (peersByAddress.remove(address) == null) {
            throw new PeerException("The address " + address + " is not reserved");
        }
        if (listener != null) {
            listener.addressReleased(address);
        }
    }

    /**
     * @return the peer that reserved the address, or null
     */
    static Peer findPeer(String address) {
        return (Peer) peersByAddress.get(address);
    }

    public interface BluetoothRegistryEventListener {

        public void addressReserved(String address);

        public void addressReleased(String address);
    }
}
