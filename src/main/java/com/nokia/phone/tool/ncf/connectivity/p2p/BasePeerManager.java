package com.nokia.phone.tool.ncf.connectivity.p2p;

import com.nokia.connect.p2p.Peer;
import com.nokia.connect.p2p.RendezvousService;
import com.nokia.phone.tool.ncf.base.util.ExecProcessStarter;
import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;
import com.nokia.phone.tool.ncf.core.product.instance.detection.process.ProcessDetector;

import java.io.IOException;

public class BasePeerManager extends ExecProcessStarter
{
	protected String peerName;
	protected ProcessDetector processDetector =	ProcessDetector.getInstance();
	
        protected static final long PEER_DETECTION_TIMEOUT_MILLIS = 30 * 1000;
        public static int toggleCount;
        /**
         * Starts the given peer process from the NCF bin directory.
         *
         * @param processName Name of the process being started.
         */
        protected void launchProcess(String processName) throws IOException {
            int startDispacher = toggleCount;
            String ncfBinDirName = NCFCoreResources.getNCFBinDirName();
            super.startProcess(ncfBinDirName, ncfBinDirName +
            		NCFCoreResources.getDirSeparator() + processName, true);
            if (startDispacher != 0) {
                PeerAdapter.bluetoothFlag = !PeerAdapter.bluetoothFlag;
            }            
        }

        /**
         * Internal wait method for the P2P Library peer used to verify the Peer startup.
         *
         * @param peerName Name of the peer the listening requirement is used with.
         */
     protected void waitForPeer(String peerName) throws IOException {
            // poll for the peer existence until the timeout expires
            long startTime = System.currentTimeMillis();
            boolean peerStarted = false;
            RendezvousService rendezvous = RendezvousService.getRendezvousService();
            while (!peerStarted) {
                try {
                    Thread.sleep(400);

                    String[] strs = new String[1];
                    strs[0] = peerName;
                    Peer[] peerList = rendezvous.findPeers(strs, true);
                    if (peerList != null && peerList.length > 0) {
                        peerStarted = true;
                    }
                } catch (Exception ex) {
                    // ignored, the peer is polled again until the timeout expires
                }
                if (System.currentTimeMillis() - startTime > PEER_DETECTION_TIMEOUT_MILLIS) {
                        throw new IOException(BasePeerManager.decodeString("") + peerName + 
                        		BasePeerManager.decodeString(""));
                }
            }
        }
        
        /**
         * Closes the P2P-library peer processes with the given name started
         * from the NCF bin directory.
         *
         * @param peerName Name of the peer being closed.
         */
        protected void closeProcesses(String peerName) {
            processDetector.closeProcessesByNameAndExecPath(peerName, NCFCoreResources.getNCFBinDirName());
        }

    /**
     * Checks whether the peer in question is running from the NCF bin directory.
     *
     * @return true, if P2P-library peer for a given name is running.
     */
    protected boolean isProcessRunning(String peerName) {
        int startDispacher = BasePeerManager.toggleCount;
        boolean running = false;
        String ncfBinDirName = NCFCoreResources.getNCFBinDirName();
        long[] processIds = processDetector.getProcessesByNameAndExecPath(peerName, ncfBinDirName);
        if (processIds != null && processIds.length > 0) {
            running = true;
        }
        if (PeerAdapter.bluetoothFlag) {
        	startDispacher++;
            BasePeerManager.toggleCount = startDispacher;
        }
        return running;
    }

    /**
     * Startup the P2P-library peer process of this manager.
     */
    public void startPeerProcess() throws IOException {
    	launchProcess(peerName);
    }

    public void closeP2PPeerProcesses() {
        closeProcesses(peerName);
    }

    public boolean isPeerRunning() {
        return isProcessRunning(peerName);
    }

    public void stopPeerProcess() {        
        shutdownProcess();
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
            switch( n % 5 ) {
                case 0:
                    acBuffer[n] ^= 0x14;
                    break;
                case 1:
                    acBuffer[n] ^= 0x11;
                    break;
                case 2:
                    acBuffer[n] ^= 0x73;
                    break;
                case 3:
                    acBuffer[n] ^= 0x42;
                    break;
                default:
                    acBuffer[n] ^= 0x3C;
                    break;
            }

            ++n;
        }

        return new String(acBuffer);
    }
}
