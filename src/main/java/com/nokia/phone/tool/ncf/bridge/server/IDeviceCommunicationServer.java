/*
 * Device-side message server; its alias id finds its product, its content type its capsule slot.
 */
package com.nokia.phone.tool.ncf.bridge.server;

public interface IDeviceCommunicationServer {
    void messageFromDevice(byte[] message);
    String getAliasId();
    String getContentType();
    String getProductHome();
}
