package com.nokia.phone.tool.ncf.bridge.conn;

/**
 * Receives the operation and data of datagrams dispatched by a
 * BridgeConnection.
 */
public interface DatagramListener{

    public void onMessage(int opcode, byte[] data);
}
