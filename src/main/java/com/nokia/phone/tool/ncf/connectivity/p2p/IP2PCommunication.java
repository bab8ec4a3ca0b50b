/*
 * Defines the gateway for messaging P2P devices. Callers send raw bytes to a device through a
 * named peer and register a listener for a service and phone number. They keep the returned
 * registration id to pass back when unregistering.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p;

import com.nokia.connect.p2p.PeerException;

import java.io.IOException;

/**
 * Communication gateway to the devices handled by the P2P library.
 */
public interface IP2PCommunication {

    public abstract void sendMessageToP2PDevice(String peerName, String deviceName, byte[] msg) throws PeerException;

    public abstract String registerP2PCommunicationListener(String peerName, String serviceName,
                              String phoneNumber, IP2PCommunicationListener aListener) throws IOException;

    public abstract void unregisterP2PCommunicationListener(String peerName, String serviceName,
                              String registrationId, IP2PCommunicationListener aListener) throws IOException;
}
