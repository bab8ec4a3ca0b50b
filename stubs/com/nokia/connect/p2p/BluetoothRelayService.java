/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

/**
 * Relays Bluetooth HCI datagrams on a channel: a datagram sent to a
 * Bluetooth address reaches the listener of the Bluetooth relay on the peer
 * that reserved that address.
 */
public class BluetoothRelayService {

    private BluetoothRelayEventListener listener;

    /**
     * Binds this service to the Bluetooth relay of the peer.
     */
    public void setPeer(RemotePeer relayPeer) throws PeerException {
        if (relayPeer.findService(BluetoothRelayService.class) == null) {
            throw new PeerException("No Bluetooth relay on the peer " + relayPeer);
        }
    }

    public void setBluetoothRelayEventListener(BluetoothRelayEventListener listener) {
        this.listener = listener;
    }

    public void sendBluetoothDatagram(String channel, String destinationAddress, byte[] payload) throws PeerException {
        Peer peer = BluetoothRegistryService.findPeer(destinationAddress);
        BluetoothRelayService relay = peer == null ? null
                : (BluetoothRelayService) peer.findService(BluetoothRelayService.class);
        if (relay == null || relay.listener == null) {
            throw new PeerException("No Bluetooth relay listens for " + destinationAddress);
        }
        relay.listener.receivedBluetoothDatagram(channel, LocalPeer.getLocalPeer().toString(), payload);
    }

    public interface BluetoothRelayEventListener {

        public void receivedBluetoothDatagram(String channel, String sourceAddress, byte[] datagram);
    }
}
