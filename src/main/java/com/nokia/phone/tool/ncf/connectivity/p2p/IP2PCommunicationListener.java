package com.nokia.phone.tool.ncf.connectivity.p2p;

/**
 * Receives the messages coming from P2P devices.
 */
public interface IP2PCommunicationListener {
    public void messageReceivedFromP2PDevice(byte[] message);
}
