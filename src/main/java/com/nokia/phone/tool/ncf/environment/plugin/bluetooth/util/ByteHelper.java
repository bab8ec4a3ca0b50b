package com.nokia.phone.tool.ncf.environment.plugin.bluetooth.util;

public class ByteHelper {

    /**
     * Returns the packet in the HCI UART (H4) transport form: the packet
     * type byte followed by the packet.
     */
    public static byte[] getAsHCIH4Packet(byte packetType, byte[] packet) {
        byte[] h4Packet = new byte[packet.length + 1];
        h4Packet[0] = packetType;
        System.arraycopy(packet, 0, h4Packet, 1, packet.length);
        return h4Packet;
    }
}
