/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

/**
 * Holds the host controller that answers for the local peer's Bluetooth addresses.
 */
public class BluetoothHostControllerService {

    private BluetoothHostController controller;

    public void setBluetoothHostController(BluetoothHostController controller) {
        this.controller = controller;
    }
}
