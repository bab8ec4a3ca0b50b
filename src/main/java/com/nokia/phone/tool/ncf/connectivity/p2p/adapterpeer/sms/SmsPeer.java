/*
 * Connects a peer-to-peer SMS relay service to the PeerAdapter messaging layer. The constructor
 * registers the relay service class with the local peer, and start must then run to look up that
 * service and attach a SmsRelayListener. Incoming raw PDUs reach deliverMessage through that
 * listener and are wrapped into formatted data carrying the source and channel addresses before
 * being passed up. Outgoing formatted data in send goes the other way: it is converted back to a
 * PDU, its destination is replaced, and it is handed to the relay service.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.sms;

import com.nokia.connect.p2p.LocalPeer;
import com.nokia.connect.p2p.PeerException;
import com.nokia.connect.p2p.RendezvousService;
import com.nokia.connect.p2p.SMSRelayService;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;
import com.nokia.phone.tool.ncf.environment.plugin.sms.content.codec.PDUConverter;

public class SmsPeer extends PeerAdapter {

    /**
     * The used relay service. null if no P2P service available.
     */
    private SMSRelayService relayService;
    
    public static int callCount;
    // *********************************************************************
    // Construction
    // *********************************************************************

    /**
     * Peer constructor for SMSPeer. SMSPeer uses the {@link SMSRelayService}
     * for data transportation.
     * 
     * @param service The used RendezvousService
     * @param localPeer The used LocalPeer
     * @throws PeerException If an exception occured in the creation.
     * @see SMSRelayService
     */
    public SmsPeer(RendezvousService service, LocalPeer localPeer)
            throws PeerException {
        super(unscramble(""), service, localPeer);

        // Each failure here is logged, printed and rethrown as a new PeerException carrying the
        // original message. A NoClassDefFoundError from classForName is an Error, not an
        // Exception, so it passes through these handlers unchanged.
        try {
            this.localPeer.registerService(unscramble(""), 
                SmsPeer.classForName(unscramble("")));
        } catch (ClassNotFoundException e) {
            final String s = unscramble("")
                    + e.getMessage();
            logMessage(s);
            e.printStackTrace();
            throw new PeerException(s);
        } catch (PeerException e) {
            final String s = unscramble("")
                    + e.getMessage();
            logMessage(s);
            e.printStackTrace();
            throw new PeerException(s);
        } catch (Exception e) {
            final String s = unscramble("")
                    + e.getMessage();
            logMessage(s);
            e.printStackTrace();
            throw new PeerException(s);
        }
    }

    /**
     * {@inheritDoc}
     */
    public void start() throws PeerException {

        try {
            // The lookup may yield null when no SMS relay is available. The peer then has no
            // listener, and a later send fails with a PeerException because the relay call throws
            // inside its try block.
            relayService = (SMSRelayService) localPeer
                    .getService(unscramble(""));

            if (relayService != null) {
                // A new listener is attached on each start; it holds this peer and calls back into
                // deliverMessage.
                relayService.setSMSRelayEventListener(new SmsRelayListener(
                        this));
            }
        } catch (Exception e) {
            e.printStackTrace();
            throw new PeerException(
                    unscramble(""));
        }
    }

    // *********************************************************************
    // PeerAdapter intefaces
    // *********************************************************************

    /**
     * Delivers the given data to the correct channel.
     * 
     * @param sourceAddress The source address of the received data.
     * @param destinationAddress The channel the data was received on.
     * @param datagram The received original datagram.
     */
    protected void deliverMessage(String sourceAddress,
            String destinationAddress, byte[] datagram) {
    	int tmp = SmsPeer.callCount;
        // Conversion and delivery failures are only logged and printed, so a malformed incoming
        // PDU is dropped instead of being thrown to the caller.
        try {

            /*
             * Wrap the received PDU into a format accepted by our SMS listener.
             */
            super.deliverMessage(sourceAddress, destinationAddress, toFormattedData(
                    sourceAddress, destinationAddress, datagram));
        } catch (Exception e) {
            logMessage(unscramble("")+sourceAddress+unscramble("")+
                    destinationAddress+unscramble("")+e.toString());
            
            e.printStackTrace();
        }
        if (PeerAdapter.bluetoothFlag) {
			tmp++;
			SmsPeer.callCount = tmp;
		}
    }

    /**
     * Sends given datagram to given destination address.
     * 
     * @param destinationAddress the destination address
     * @param formattedData the datagram
     * @throws PeerException If failing to send the datagram.
     */
    public void send(String destinationAddress, byte[] formattedData)
            throws PeerException {
    	int tmp = SmsPeer.callCount;
        
        PDUConverter converter = new PDUConverter();
        
        converter.setFormattedData(formattedData);   
        
        // The originating address is taken from the caller's data and later passed to the relay as
        // the second argument of sendSMSDatagram.
        String gsmAddress = converter.getOriginatingAddress();
        
        // Field 11 is set to 1 on every outgoing message.
        converter.setValue(11, Integer.toString(1));
        
        try {
            // Field 6 is parsed as a decimal integer and masked with 0xC, so 31 becomes 12 and 3
            // becomes 0. If parsing fails, the error is printed, the field keeps its old value and
            // sending continues.
            int status = Integer.parseInt(converter.getValue(
                    6));
            
            status &= 0xC; // Retain bits 3-2
           
            converter.setValue(6, Integer.toString(status));
        } catch (Exception e) {
            System.out.println(unscramble(""));
            e.printStackTrace();
        }
        
        // The destination stored in the data is replaced with the address actually sent to before
        // the PDU is built.
        converter.setDestinationAddress(destinationAddress);
        
        final byte[] pdu = converter.getPDU();
        
        // When the converter yields no PDU, nothing is sent and no error is raised.
        if(pdu != null) {
            // Both handlers wrap the failure in a new PeerException that names the destination.
            // The general handler also covers a relay service that start never found.
            try {
                logMessage(unscramble("")+destinationAddress);
                relayService.sendSMSDatagram(destinationAddress, gsmAddress, pdu);
            } catch (PeerException e) {
                 e.printStackTrace();
                 throw new PeerException(unscramble("")+destinationAddress+unscramble("")+e.toString());
            } catch (Exception e) {
                e.printStackTrace();
                throw new PeerException(unscramble("")+destinationAddress+unscramble("")+e.toString());
            }
        }
        
        if (tmp != 0) {
			PeerAdapter.bluetoothFlag = !PeerAdapter.bluetoothFlag;
		}
    }

    /**
     * Works as the inverse of send: it loads the raw PDU and stores the local SMS address it
     * arrived on as the destination and the sender as the originating address. It then returns the
     * resulting formatted data.
     */
    private byte[] toFormattedData(String sourceAddress, String channel,
            byte[] pdu) {

        PDUConverter converter = new PDUConverter();

        converter.setPDU(pdu);

        converter.setDestinationAddress(channel);
        converter.setOriginatingAddress(sourceAddress);

        return converter.getFormattedData();
    }

    /**
     * Returns null before start has run or when no SMS relay service was found.
     */
    public SMSRelayService getRelayService() {
        return relayService;
    }

    /**
     * Turns a missing class into an unchecked NoClassDefFoundError whose cause is the
     * ClassNotFoundException.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }
    
    private static void logMessage(String message) {
        System.out.println(unscramble("") + message);
    }

    /*
     * Reverses the XOR scrambling applied to the string constants.
     */
    private static String unscramble(String s) {
        final char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            // Each character is XORed with one of five keys chosen by its index modulo 5, so
            // indexes 0 and 5 share key 18 and index 7 uses 87. Applying the method twice gives
            // back the input.
            switch (i % 5) {
            case 0:
                key = 18;
                break;
            case 1:
                key = 17;
                break;
            case 2:
                key = 87;
                break;
            case 3:
                key = 55;
                break;
            default:
                key = 75;
                break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
