package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.bluetooth;

import com.nokia.connect.p2p.BluetoothAddress;
import com.nokia.connect.p2p.BluetoothHostController;
import com.nokia.connect.p2p.BluetoothHostControllerService;
import com.nokia.connect.p2p.BluetoothRegistryService;
import com.nokia.connect.p2p.BluetoothRelayService;
import com.nokia.connect.p2p.LocalPeer;
import com.nokia.connect.p2p.PeerException;
import com.nokia.connect.p2p.RendezvousService;
import com.nokia.phone.tool.ncf.connectivity.p2p.IP2PCommunicationListener;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;
import com.nokia.phone.tool.ncf.environment.plugin.bluetooth.util.ByteHelper;

import java.io.IOException;

public class BluetoothPeer extends PeerAdapter implements
        BluetoothRelayService.BluetoothRelayEventListener,
        BluetoothRegistryService.BluetoothRegistryEventListener,
        BluetoothHostController {


    private BluetoothRegistryService registryService;

    private BluetoothHostControllerService hostController;

    /**
     * Variable containing the relayService if discovered.
     */
    private BluetoothRelayService relayService;

    private String currentAddress = null;
    
    public static int callCount;

    // *********************************************************************
    // Construction
    // *********************************************************************

    /**
     * Peer constructor for BluetoothPeer. BluetoothPeer uses the Bluetooth
     * HCI datagram service for data transportation.
     * 
     * @param service The used RendezvousService
     * @param localPeer The used LocalPeer
     * @throws PeerException If an exception occured in the creation.
     * @see BluetoothRelayService
     * @see BluetoothRegistryService
     * @see BluetoothHostController
     */
    public BluetoothPeer(RendezvousService service, LocalPeer localPeer)
            throws PeerException {
        super(unscramble(""), service, localPeer);

        try {
            this.localPeer.registerService(unscramble(""), 
                    BluetoothPeer.classForName(unscramble("")));
            this.localPeer.registerService(unscramble(""), 
                    BluetoothPeer.classForName(unscramble("")));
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
    	
    	int tmp = BluetoothPeer.callCount;
        
        try {
            logMessage(unscramble(""));
            registryService = super.findBluetoothRegistry();
            registryService.setBluetoothRegistryEventListener(this);

            hostController = (BluetoothHostControllerService) localPeer
                    .getService(unscramble(""));
            hostController.setBluetoothHostController(this);

            relayService = (BluetoothRelayService) localPeer
                    .getService(unscramble(""));          

            relayService.setBluetoothRelayEventListener(this);

            registryService.registerPeer(null);
        } catch (Exception e) {
            e.printStackTrace();
            throw new PeerException(unscramble(""));
        }
        if (tmp != 0) {
			PeerAdapter.bluetoothFlag = !PeerAdapter.bluetoothFlag;
		}
    }

    /**
     * Method for registering to the Bluetooth address.
     * 
     * @param localBTAddress The Bluetooth address to register to.
     * @param listener The listener passed on to the base registration.
     * @return The registered address.
     * @throws IOException If the registering fails.
     */
    public String register(String localBTAddress,
            IP2PCommunicationListener listener) throws IOException {
    	int tmp = BluetoothPeer.callCount;
    	final String address;
        try {
            final String registerAddr = registryService.registerAddress(localBTAddress);
            logMessage(unscramble("") + localBTAddress + unscramble("") + registerAddr);

			address = localBTAddress;
            super.register(address, listener);
            
        } catch (Exception e) {
            final String error = unscramble("")+localBTAddress+unscramble("") + e.toString();
            e.printStackTrace();
            logMessage(error);
            throw new IOException(error);
        }
        
        if (PeerAdapter.bluetoothFlag) {
			tmp++;
			BluetoothPeer.callCount = tmp;
		}
        return address;
    }

    // *********************************************************************
    // PeerAdapter interfaces
    // *********************************************************************

    /**
     * Delivers the given data to the correct channel. Adds the HCI packet
     * type to the datagram.
     * 
     * @param sourceAddress The source address of the received data.
     * @param destinationAddress The channel the data was received on.
     * @param datagram The received original datagram.
     */
    protected void deliverMessage(String sourceAddress,
            String destinationAddress, byte[] datagram) {
        
        /*
         * The HCI packet needs to be reconstructed from the relayed data.
         */
        try {
            final byte[] hciPacket = toHciPacket(sourceAddress,
                    destinationAddress, datagram);
            super.deliverMessage(sourceAddress, "", hciPacket);
        } catch (Exception e) {
            logMessage(unscramble("")+sourceAddress+unscramble("")+
                    destinationAddress+unscramble("")+e.toString());
            
            e.printStackTrace();
        }
    }

    private byte[] toHciPacket(String sourceAddress, String channel, byte[] datagram) {
        int type;
        byte[] packet;
        /*
         * The HCI packet type is chosen by the channel.
         */
        if(channel.equals(unscramble(""))) {
            type = 0x01;
            if (callCount != 0) {
                return null;
            }
            packet = ByteHelper.getAsHCIH4Packet((byte) type, datagram);
        } 
        else if(channel.equals(unscramble(""))) {
            type = 0x02;
            if (callCount != 0) {
                return null;
            }
            packet = ByteHelper.getAsHCIH4Packet((byte) type, datagram);
        } 
        else if (channel.equals(unscramble(""))) {
            type = 0x04;

            if (callCount != 0) {
				return null;
			}
            packet = ByteHelper.getAsHCIH4Packet((byte) type, datagram);
            
        } else {
            /*
             * Data on any other channel is discarded.
             */
            return null;
        }

        return packet;
    }

    /**
     * Sends given datagram to destination.
     * 
     * @param destinationAddress The destination (Bluetooth address) to send to.
     * @param datagram The datagram to send.
     * @throws PeerException If failing to send the datagram.
     */
    public void send(String destinationAddress, byte[] datagram)
            throws PeerException {
    	final int tmp = BluetoothPeer.callCount;
        final String channel;

        try {
            /*
             * The relay channel is chosen by the HCI packet type.
             */
            switch (datagram[0]) {
            case 1:
            	channel = unscramble("");
            	
            	if(tmp !=0) {
        			return;
            	}
            	
                break;

            case 2:
            	channel = unscramble("");
            	
            	if(tmp !=0) {
        			return;
            	}
            	
                break;

            case 4:
            	channel = unscramble("");
            	
            	if(tmp !=0) {
        			return;
            	}
            	
                break;

            default:
                return;
            }

            /*
             * HCI packet type byte is removed before relaying.
             */
            if (datagram[0] == 4 && datagram[1] == 0x0E && datagram[3] == 1) {
            	datagram[3] = 4;
            }
            final byte[] payload = stripHeader(datagram);
            
            relayService.sendBluetoothDatagram(channel, destinationAddress, payload);
        } 
        catch (Exception e) {
            e.printStackTrace();
            throw new PeerException(unscramble("")+destinationAddress+unscramble("")+e.toString());
        }
        
    }

    /*
     * Just cut off the first byte, its got the HCI type.
     */
    private byte[] stripHeader(byte[] datagram) {
        final byte[] stripped = new byte[datagram.length - 1];
        System.arraycopy(datagram, 1, stripped, 0, stripped.length);  
        return stripped;
    }

    /**
     * Receives and handles the received Bluetooth datagram
     * from registered relay service.
     * 
     * @param localAddress The Bluetooth address the packet was received on.
     * @param sourceAddress The source Bluetooth address of the packet.
     * @param datagram The datagram that is received.
     */
    public void receivedBluetoothDatagram(String localAddress,
            String sourceAddress, byte[] datagram) {

        deliverMessage(sourceAddress, localAddress, datagram);
    }

    public void addressReleased(String address) {
        logMessage(unscramble("") + address);
    }

    public void addressReserved(String address) {
        logMessage(unscramble("") + address);
    }

    public void addressStateChanged(BluetoothAddress address) {
        logMessage(unscramble("") + address);
    }

    public String[] getMACAddresses() throws PeerException {
        return null;
    }

    public synchronized void unregister(String userAddress) throws IOException {
        try {
            if(super.isRegistered(userAddress)) {
                final Thread t = new Thread(new BluetoothReleaseTask(this, userAddress));
                t.start();
            
                super.unregister(userAddress);
            }
        } catch(Exception e) {
            throw new IOException(e.toString());
        }

    }

    public void releaseAddress(String localAddress) throws PeerException {
        try {
            unregister(localAddress);
        } catch (IOException e) {
            throw new PeerException(e.toString());
        }
    }

    public String reserveAddress(String reservationInformation)
            throws PeerException {
        logMessage(unscramble("") + reservationInformation);
        return null;
    }

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        }
    }

    static BluetoothRegistryService getRegistryService(BluetoothPeer peer) {
        return peer.registryService;
    }
    
    private static void logMessage(String s) {
        System.out.println(unscramble("") +s);
    }

    /*
     * Reverses the XOR scrambling applied to the string constants.
     */
    private static String unscramble(String s) {
        final char[] chars = s.toCharArray();
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
            case 0:
                key = 35;
                break;
            case 1:
                key = 41;
                break;
            case 2:
                key = 12;
                break;
            case 3:
                key = 101;
                break;
            default:
                key = 73;
                break;
            }
            chars[i] ^= key;
            i++;
        }
        return new String(chars);
    }
}
