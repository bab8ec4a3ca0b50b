/*
 * Gives the rendezvous peer its name for the start, close and running checks inherited from
 * BasePeerManager. It defines no wait method of its own, so P2PEnvironment learns of this peer
 * only through isPeerRunning.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p;

/**
 * Manages the rendezvous peer of the P2P library.
 */
public class RendezvousPeerManager extends BasePeerManager 
{
	public static boolean rendezvousRunning;
	
	/**
	 * constructor
	 */
	public RendezvousPeerManager() {
		super();
		peerName = RendezvousPeerManager.decodeString("");		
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
            // Each character is XORed with a key chosen by its index modulo 5, so index 3 uses the
            // case 3 key; applying it twice restores the input.
            switch( n % 5 ) {
                case 0:
                    acBuffer[n] ^= 0x2A;
                    break;
                case 1:
                    acBuffer[n] ^= 0x0C;
                    break;
                case 2:
                    acBuffer[n] ^= 0x68;
                    break;
                case 3:
                    acBuffer[n] ^= 0x75;
                    break;
                default:
                    acBuffer[n] ^= 0x21;
                    break;
            }

            ++n;
        }

        return new String(acBuffer);
    }
}
