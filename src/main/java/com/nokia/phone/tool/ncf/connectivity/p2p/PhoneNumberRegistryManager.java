/*
 * Supplies the phone number registry peer's name to BasePeerManager's start, close and running
 * checks. waitUntilServiceIsDetected lets the caller block until the rendezvous service reports
 * that peer, or fail with IOException after the base timeout. P2PEnvironment relies on this wait
 * finishing before it launches the Bluetooth dispatcher.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p;

import java.io.IOException;

/**
 * Manages the phone number registry peer of the P2P library.
 */
public class PhoneNumberRegistryManager extends BasePeerManager 
{
	public static int registryInstances;
	
	/**
	 * constructor
	 */
	public PhoneNumberRegistryManager() {
		super();
		// Set in the constructor so every inherited operation sees the same name from the start.
		peerName = PhoneNumberRegistryManager.decodeString("");
	}
	
    public void waitUntilServiceIsDetected() throws IOException { 
        super.waitForPeer(PhoneNumberRegistryManager.decodeString(""));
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
            // Cycles through five XOR keys by index modulo 5; for example, index 5 wraps back to
            // the case 0 key and index 9 uses the default key.
            switch( n % 5 ) {
                case 0:
                    acBuffer[n] ^= 0x56;
                    break;
                case 1:
                    acBuffer[n] ^= 0x08;
                    break;
                case 2:
                    acBuffer[n] ^= 0x6E;
                    break;
                case 3:
                    acBuffer[n] ^= 0x60;
                    break;
                default:
                    acBuffer[n] ^= 0x42;
                    break;
            }

            ++n;
        }

        return new String(acBuffer);
    }
}
