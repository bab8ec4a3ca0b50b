/*
 * Supplies the Bluetooth dispatcher peer's name to the shared logic in BasePeerManager, which
 * starts, checks, closes and waits for a peer by that name. The constructor sets peerName once.
 * waitUntilServiceIsDetected blocks while the base class polls the rendezvous service, and throws
 * IOException if no matching peer appears within the base timeout.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p;

import java.io.IOException;

/**
 * Manages the Bluetooth dispatcher peer of the P2P library.
 */
public class BTDispatcherPeerManager extends BasePeerManager 
{
	public static int dispatcherInstances;
	
	/**
	 * constructor
	 */
	public BTDispatcherPeerManager() {
		super();
		// Must be set here, before any inherited start, close or running check, because all of
		// them read peerName.
		peerName = BTDispatcherPeerManager.decodeString("");
	}
    
    public void waitUntilServiceIsDetected() throws IOException { 
        super.waitForPeer(BTDispatcherPeerManager.decodeString(""));
    }

    /**
     * strings are deciphered at runtime
     */
    private static String decodeString(String apcData)
    {
        int n = 0;
        char[] acBuffer = apcData.toCharArray();
        int nLength = acBuffer.length;

        while (n < nLength) {
            // Each character is XORed with one of five keys chosen by its index modulo 5, so index
            // 7 uses the case 2 key; XOR undoes itself, so feeding the output back in returns the
            // input.
            switch( n % 5 ) {
                case 0:
                    acBuffer[n] ^= 0x72;
                    break;
                case 1:
                    acBuffer[n] ^= 0x47;
                    break;
                case 2:
                    acBuffer[n] ^= 0x1A;
                    break;
                case 3:
                    acBuffer[n] ^= 0x60;
                    break;
                default:
                    acBuffer[n] ^= 0x6C;
                    break;
            }

            ++n;
        }

        return new String(acBuffer);
    }
}
