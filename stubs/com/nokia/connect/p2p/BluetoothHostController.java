/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

/**
 * A Bluetooth host controller of the local peer.
 */
public interface BluetoothHostController {
}
