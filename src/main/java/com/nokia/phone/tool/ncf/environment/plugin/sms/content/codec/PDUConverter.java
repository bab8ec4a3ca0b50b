package com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec;

import java.io.ByteArrayOutputStream;

/**
 * Converts an SMS between the product's formatted form and a GSM 03.40 TPDU.
 * <p>
 * The message is a table of numbered fields:
 * <pre>
 *  0  TP-MR   message reference
 *  1  TP-DA   destination address, digits
 *  2          originating address, digits (not in the TPDU: the relay carries it)
 *  3  TP-PID  protocol identifier
 *  4  TP-DCS  data coding scheme
 *  5  TP-VP   validity period, hex octets; in the TPDU when field 6 sets TP-VPF:
 *             1 octet for the relative format (binary 10), 7 for the others
 *  6          first octet's flags: bit 2 TP-RD, bits 4-3 TP-VPF, bit 5 TP-SRR,
 *             bit 6 TP-UDHI, bit 7 TP-RP
 *  7  TP-UDL  user data length (septets for the GSM 7 bit alphabet, octets otherwise)
 *  8  TP-UD   user data, hex octets
 *  9          type of the destination address: 145 international, 129 unknown
 * 10          type of the originating address
 * 11  TP-MTI  message type indicator, the first octet's bits 1-0 (1 = SMS-SUBMIT)
 * </pre>
 * The formatted form is the text of the fields that are set, one
 * "number=value" line each. The TPDU has the SMS-SUBMIT layout: first octet
 * (fields 6 and 11), TP-MR, TP-DA, TP-PID, TP-DCS, TP-VP, TP-UDL, TP-UD.
 * Addresses are given with a leading '+' when they are international; in
 * the TPDU they are semi-octets.
 */
public class PDUConverter {

    private static final int FIELD_COUNT = 12;
    private static final int TYPE_INTERNATIONAL = 145;
    private static final int TYPE_UNKNOWN = 129;
    private static final String SEMI_OCTETS = "0123456789*#abc";
    private static final String HEX = "0123456789ABCDEF";

    private String[] fields = new String[FIELD_COUNT];

    public String getValue(int field) {
        return fields[field];
    }

    public void setValue(int field, String value) {
        fields[field] = value;
    }

    public void setFormattedData(byte[] formattedData) {
        fields = new String[FIELD_COUNT];
        String[] lines = new String(formattedData).split("\r?\n");
        for (int i = 0; i < lines.length; i++) {
            int separator = lines[i].indexOf('=');
            if (separator > 0) {
                setValue(Integer.parseInt(lines[i].substring(0, separator).trim()), lines[i].substring(separator + 1));
            }
        }
    }

    public byte[] getFormattedData() {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < FIELD_COUNT; i++) {
            if (fields[i] != null) {
                text.append(i).append('=').append(fields[i]).append('\n');
            }
        }
        return text.toString().getBytes();
    }

    public String getOriginatingAddress() {
        return getAddress(2, 10);
    }

    public void setOriginatingAddress(String address) {
        setAddress(2, 10, address);
    }

    public void setDestinationAddress(String address) {
        setAddress(1, 9, address);
    }

    /**
     * Builds the TPDU from the fields.
     *
     * @return the TPDU, or null when a field does not hold a valid value
     */
    public byte[] getPDU() {
        try {
            ByteArrayOutputStream pdu = new ByteArrayOutputStream();
            int flags = intValue(6, 0);
            pdu.write((flags & 0xFC) | (intValue(11, 0) & 0x03));
            pdu.write(intValue(0, 0));
            String digits = fields[1] != null ? fields[1] : "";
            pdu.write(digits.length());
            pdu.write(intValue(9, TYPE_UNKNOWN));
            for (int i = 0; i < digits.length(); i += 2) {
                int high = i + 1 < digits.length() ? semiOctet(digits.charAt(i + 1)) : 0xF;
                pdu.write((high << 4) | semiOctet(digits.charAt(i)));
            }
            pdu.write(intValue(3, 0));
            pdu.write(intValue(4, 0));
            if ((flags & 0x18) != 0) {
                writeHex(pdu, fields[5]);
            }
            pdu.write(intValue(7, 0));
            writeHex(pdu, fields[8]);
            return pdu.toByteArray();
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Reads the fields the TPDU carries.
     */
    public void setPDU(byte[] pdu) {
        int firstOctet = pdu[0] & 0xFF;
        setValue(6, Integer.toString(firstOctet & 0xFC));
        setValue(11, Integer.toString(firstOctet & 0x03));
        setValue(0, Integer.toString(pdu[1] & 0xFF));
        int digitCount = pdu[2] & 0xFF;
        setValue(9, Integer.toString(pdu[3] & 0xFF));
        StringBuffer digits = new StringBuffer();
        for (int i = 0; i < digitCount; i++) {
            int octet = pdu[4 + i / 2];
            digits.append(SEMI_OCTETS.charAt(i % 2 == 0 ? octet & 0x0F : (octet >> 4) & 0x0F));
        }
        setValue(1, digits.toString());
        int index = 4 + (digitCount + 1) / 2;
        setValue(3, Integer.toString(pdu[index++] & 0xFF));
        setValue(4, Integer.toString(pdu[index++] & 0xFF));
        int validityFormat = (firstOctet >> 3) & 0x03;
        if (validityFormat != 0) {
            int length = validityFormat == 2 ? 1 : 7;
            setValue(5, toHex(pdu, index, length));
            index += length;
        }
        setValue(7, Integer.toString(pdu[index++] & 0xFF));
        setValue(8, toHex(pdu, index, pdu.length - index));
    }

    private String getAddress(int digitsField, int typeField) {
        if (fields[digitsField] == null) {
            return null;
        }
        return (intValue(typeField, TYPE_UNKNOWN) == TYPE_INTERNATIONAL ? "+" : "") + fields[digitsField];
    }

    private void setAddress(int digitsField, int typeField, String address) {
        boolean international = address.startsWith("+");
        setValue(digitsField, international ? address.substring(1) : address);
        setValue(typeField, Integer.toString(international ? TYPE_INTERNATIONAL : TYPE_UNKNOWN));
    }

    private int intValue(int field, int missing) {
        return fields[field] == null ? missing : Integer.parseInt(fields[field].trim());
    }

    private static int semiOctet(char digit) {
        int value = SEMI_OCTETS.indexOf(Character.toLowerCase(digit));
        if (value < 0) {
            throw new IllegalArgumentException("Not an address digit: " + digit);
        }
        return value;
    }

    private static void writeHex(ByteArrayOutputStream out, String hex) {
        if (hex == null) {
            return;
        }
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            out.write(Integer.parseInt(hex.substring(i, i + 2), 16));
        }
    }

    private static String toHex(byte[] bytes, int offset, int length) {
        StringBuffer hex = new StringBuffer();
        for (int i = offset; i < offset + length; i++) {
            hex.append(HEX.charAt((bytes[i] >> 4) & 0x0F)).append(HEX.charAt(bytes[i] & 0x0F));
        }
        return hex.toString();
    }
}
