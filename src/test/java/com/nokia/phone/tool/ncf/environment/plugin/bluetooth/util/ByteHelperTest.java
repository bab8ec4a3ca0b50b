/*
 * Checks that getAsHCIH4Packet returns an array one byte longer than the packet: the type byte
 * first, then the packet bytes unchanged.
 */
package com.nokia.phone.tool.ncf.environment.plugin.bluetooth.util;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;

public class ByteHelperTest {

    @Test
    public void h4PacketIsTheTypeByteBeforeThePacket() {
        byte[] event = { 0x0E, 0x04, 0x01, 0x03, 0x0C, 0x00 };
        assertArrayEquals(new byte[] { 0x04, 0x0E, 0x04, 0x01, 0x03, 0x0C, 0x00 },
                ByteHelper.getAsHCIH4Packet((byte) 0x04, event));
    }
}
