/*
 * Runnable that BluetoothPeer.unregister starts on a new thread to release an address through the
 * peer's registry service; any failure is only printed and never reaches the caller.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.bluetooth;

/**
 * Release task for releasing the Bluetooth address.
 */
class BluetoothReleaseTask implements Runnable {
  
    private final BluetoothPeer owner;
    private String address;


    public BluetoothReleaseTask(BluetoothPeer peer, String address) {
        this.owner = peer;
        this.address = address;
    }
    

    public void run() {

		try {
			BluetoothPeer.getRegistryService(owner).releaseAddress(address);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
