/*
 * Checks PDUConverter in both directions. Formatted key=value lines become a PDU through getPDU,
 * and a PDU read with setPDU becomes formatted lines again. getPDU returns null when a field
 * cannot be converted. Expected PDUs are compared byte for byte.
 */
package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/**
 * The conversions SmsPeer makes: the product's SMS to the PDU it relays
 * (send), and a relayed PDU to the product's form (toFormattedData).
 */
public class PDUConverterTest {

    /**
     * Lets the expected PDUs be written as ints. The cast wraps values above 127 to negative
     * bytes.
     */
    private static byte[] bytes(int[] values) {
        byte[] result = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = (byte) values[i];
        }
        return result;
    }

    @Test
    public void productSmsBecomesASubmitPduAndBack() {
        PDUConverter sending = new PDUConverter();
        // Each line is a numeric field key, an equals sign and a value. getOriginatingAddress
        // returns field 2 with a leading plus sign.
        sending.setFormattedData("0=7\n2=358401234567\n10=145\n3=0\n4=0\n5=AA\n6=53\n7=5\n8=E8329BFD06\n".getBytes());
        assertEquals("+358401234567", sending.getOriginatingAddress());
        sending.setValue(11, Integer.toString(1));
        // Keeps only the bits of field 6 that are set in 0xC: 53 & 12 = 4, which reappears as 6=4
        // after the round trip.
        sending.setValue(6, Integer.toString(Integer.parseInt(sending.getValue(6)) & 0xC));
        sending.setDestinationAddress("+358409876543");
        byte[] pdu = sending.getPDU();
        assertArrayEquals(bytes(new int[] { 0x05, 0x07, 0x0C, 0x91, 0x53, 0x48, 0x90, 0x78, 0x56, 0x34,
            0x00, 0x00, 0x05, 0xE8, 0x32, 0x9B, 0xFD, 0x06 }), pdu);

        PDUConverter receiving = new PDUConverter();
        receiving.setPDU(pdu);
        receiving.setDestinationAddress("0401234567");
        receiving.setOriginatingAddress("+358401234567");
        // Fields come out in ascending key order. Field 5 is absent, while 1, 9 and 11 are
        // present.
        assertEquals("0=7\n1=0401234567\n2=358401234567\n3=0\n4=0\n6=4\n7=5\n8=E8329BFD06\n9=129\n10=145\n11=1\n",
            new String(receiving.getFormattedData()));
    }

    @Test
    public void validityPeriodAndOddAddressesSurviveBothWays() {
        PDUConverter converter = new PDUConverter();
        converter.setFormattedData("6=16\n11=1\n5=AA\n7=0\n".getBytes());
        converter.setDestinationAddress("12345");
        byte[] pdu = converter.getPDU();
        // An odd-length address is accepted in both directions.
        assertArrayEquals(bytes(new int[] { 0x11, 0x00, 0x05, 0x81, 0x21, 0x43, 0xF5, 0x00, 0x00, 0xAA, 0x00 }), pdu);

        PDUConverter read = new PDUConverter();
        read.setPDU(pdu);
        assertEquals("12345", read.getValue(1));
        assertEquals("AA", read.getValue(5));
        // Writing the PDU again gives the same bytes, so reading it loses nothing that getPDU
        // uses.
        assertArrayEquals(pdu, read.getPDU());
    }

    @Test
    public void noPduFromAnInvalidField() {
        PDUConverter converter = new PDUConverter();
        // A non-numeric value makes getPDU return null instead of throwing.
        converter.setFormattedData("3=x\n".getBytes());
        assertNull(converter.getPDU());
        converter.setFormattedData("3=0\n".getBytes());
        // After a valid field 3, a destination address containing a space also yields null.
        converter.setDestinationAddress("+35840 123");
        assertNull(converter.getPDU());
    }
}
