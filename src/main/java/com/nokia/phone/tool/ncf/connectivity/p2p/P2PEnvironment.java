package com.nokia.phone.tool.ncf.connectivity.p2p;

import com.nokia.conn.p2p.PNRApp;
import com.nokia.conn.p2p.RendezvousApp;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.NCFBeepAdapterPeer;
import com.nokia.phone.tool.ncf.core.environment.IConnectivityLibrary;
import com.nokia.phone.tool.ncf.core.product.data.Product;

import java.io.IOException;
import java.io.InterruptedIOException;

/**
 * Starts the P2P library peers and provides access to the Beep adapter peer.
 */
public class P2PEnvironment implements Runnable, IConnectivityLibrary {

    // Singleton instance
    private static P2PEnvironment mbrInstance = new P2PEnvironment();
    // Communication gateway to the P2P environment
    private volatile NCFBeepAdapterPeer mbrAdapterPeer;
    private RendezvousPeerManager mbrRendezvousPeerManager;
    private PhoneNumberRegistryManager mbrPhoneNumberRegManager;
    private BTDispatcherPeerManager mbrBTDispatcherManager;
    private boolean mbrP2PPeersStarted;

    // Viarable for waiting NCF BEEP Env startup to complete
    private volatile int mbrBeepEnvStatus;

    // P2P Peer running status constants
    private final int CONST_P2P_PEER_STATUS__NO_PEERS_RUNNING = 0x0;
    private final int CONST_P2P_PEER_STATUS__RENDEZVOUS_PROCESS_RUNNING_BITMASK = 0x1;
    private final int CONST_P2P_PEER_STATUS__PHONENUMBERREGISTRY_RUNNING_BITMASK = 0x2;
    private final int CONST_P2P_PEER_STATUS__BLUETOOTHDISPATCHER_RUNNING_BITMASK = 0x4;
    private final int CONST_P2P_PEER_STATUS__ALL_PEERS_RUNNING_OK = 0x7;
    private final int CONST_P2P_PEER_STATUS__DETECTION_TIMEOUT_VALUE_MILLIS = 15 * 1000;

    // Constants for BEEP Environment status on startup
    private final int CONST_BEEPENV_STATUS__INIT_FAILED = -1;
    private final int CONST_BEEPENV_STATUS__INIT_NOT_READY = 0;
    private final int CONST_BEEPENV_STATUS__INIT_OK = 1;
    private final int CONST_BEEPENV_STATUS__INIT_TIMEOUT = 1000 * 40;

    public Process process = null;

    /**
     * Returns the singleton instance of the P2PEnvironment
     *
     * @return P2p environment instance
     */
    public static P2PEnvironment getInstance() {
        return mbrInstance;
    }

    public static IConnectivityLibrary getConnectivityInstance() {
        return mbrInstance;
    }

    /**
     * Returns the P2P Adapter Peer instance, if the P2PEnvironment is initialized.
     *
     * This method waits for the P2PEnvironment to be initialized, blocking for max initialization time of the P2PEnvironment.
     *
     * @return P2P integration gateway to the NCF BEEP Environment.
     */
    public IP2PCommunication getBeepAdapterPeer() throws IOException {

        long startTime = System.currentTimeMillis();
        while(mbrBeepEnvStatus == CONST_BEEPENV_STATUS__INIT_NOT_READY) {
            try { Thread.sleep(500); } catch(InterruptedException e) {
                Thread.currentThread().interrupt();
                throw new InterruptedIOException("Failed to return P2P Beep environment, interrupted.");
            }
            if (System.currentTimeMillis() - startTime > CONST_BEEPENV_STATUS__INIT_TIMEOUT) {
                throw new IOException("Failed to return P2P Beep environment, timeout expired.");
            }
        }

        if (mbrBeepEnvStatus == CONST_BEEPENV_STATUS__INIT_OK) {
            return mbrAdapterPeer;
        } else {
            throw new IOException("Failed to return P2P Beep environment, initialization failed.");
        }
    }

    /**
     * Constructor, initializes the P2P Service availability.
     *
     */
    private P2PEnvironment() {
        mbrBeepEnvStatus = CONST_BEEPENV_STATUS__INIT_NOT_READY;
        mbrP2PPeersStarted = false;
        mbrRendezvousPeerManager = new RendezvousPeerManager();
        mbrPhoneNumberRegManager = new PhoneNumberRegistryManager();
        mbrBTDispatcherManager = new BTDispatcherPeerManager();
        init();
    }

    /**
     * Initializes the P2P Service availability.
     *
     * This method starts the P2P peers if they are needed.
     */
    private void init() {
        // create daemon thread to start P2P initialization
        Thread initThread = new Thread(this);
        initThread.setDaemon(true);
        initThread.start();
    }

    /**
     * Internal run method implementation, the method from Runnable interface
     *
     **/
    public void run() {
        try {
            // if all of the P2P peers are already running, they are not started again
            int peerStatus = getP2PPeerRunningStatus();
            if (peerStatus != CONST_P2P_PEER_STATUS__ALL_PEERS_RUNNING_OK) {
                if (peerStatus != CONST_P2P_PEER_STATUS__NO_PEERS_RUNNING) {
                    // close remaining P2P peers
                    closeP2PPeers(peerStatus);
                }
                startP2PRendezvousPeer();
            }

            // init P2P environment
            NCFBeepAdapterPeer beepEnvAdapter = initNCFPeers();

            // the dispatcher peers are started after the P2P library is loaded
            if (peerStatus != CONST_P2P_PEER_STATUS__ALL_PEERS_RUNNING_OK) {
                startP2PDispatcherPeers();
            }

            // finish initialization from the environment
            postInitNCFPeers(beepEnvAdapter);

            mbrAdapterPeer = beepEnvAdapter;

            // NCF Beep Env is properly initialized.
            mbrBeepEnvStatus = CONST_BEEPENV_STATUS__INIT_OK;

            // Write to the monitor about the startup of the system.
            String lcMsg = "NCF Connectivity with P2P library devices is ready.";
            Monitor.getInstance().writeLog(Monitor.INFO, "", "-",
                        "System", "P2P Connectivity Ready", lcMsg);

        } catch(Exception e) {
            e.printStackTrace();

            mbrBeepEnvStatus = CONST_BEEPENV_STATUS__INIT_FAILED;

            String lcMsg = e.getMessage() + " " + e.toString();
            Monitor.getInstance().writeErrorLog("", 
            		"-",
            		"System", 
            		"Failed to Start P2P Connectivity.", 
            		lcMsg);
        }
    }

    /**
     * Starts the rendezvous peer in the current runtime environment.
     *
     */
    private void startP2PRendezvousPeer() throws IOException {
    	
		RendezvousApp.main(null);
    }

    /**
     * Starts the dispatcher peers.
     *
     * PNRApp is launched in the current runtime environment.
     * The Bluetooth dispatcher is launched as a separate process
     * by utilizing system command.
     *
     */
    private void startP2PDispatcherPeers() throws IOException {
        Monitor.getInstance().writeTraceLog("Start P2P process for bluetooth dispacher");
		PNRApp.main(null);

        // Wait for the PNR start completion before trying to start the BTD.
        mbrPhoneNumberRegManager.waitUntilServiceIsDetected();

    String[] parts = new String[] {
        "java", 
        "-Djava.class.path=C:\\Acme\\Tools\\Acme_Connectivity_Framework\\lib\\p2pbeep\\P2P.jar;C:\\Acme\\Tools\\Acme_Connectivity_Framework\\lib\\p2pbeep\\jug.jar;C:\\Acme\\Tools\\Acme_Connectivity_Framework\\lib\\p2pbeep\\mms.jar;C:\\Acme\\Tools\\Acme_Connectivity_Framework\\lib\\p2pbeep\\wps.jar;", 
    "-Duser.dir=\\..\\",
        "com/nokia/connect/p2p/app/BluetoothDispatcher"
    };
process = new ProcessBuilder(parts).redirectErrorStream(true).redirectOutput(ProcessBuilder.Redirect.DISCARD).start();

        // Wait for BT dispatcher startup
        mbrBTDispatcherManager.waitUntilServiceIsDetected();

        Monitor.getInstance().writeTraceLog("P2P - bluetooth dispacher started");

        mbrP2PPeersStarted = true;
    }

    /**
     * Creates the NCF Beep adapter peer.
     *
     * @return Local NCF Beep Environment Adapter object.
     */
    private NCFBeepAdapterPeer initNCFPeers() throws IOException {
        String lcMsg = "Failed to initialize P2P device integration library.";
        NCFBeepAdapterPeer adapterPeer = null;
        try {
            // create adapter instance
            adapterPeer = NCFBeepAdapterPeer.getInstance();
            if (adapterPeer.isInitSuccess() == false) {
                lcMsg += adapterPeer.getInitErrorMsg();
                throw new IOException(lcMsg);
            }
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            if (adapterPeer != null) {
                lcMsg += adapterPeer.getInitErrorMsg();
            }
            throw new IOException(lcMsg + " " + e.toString());
        } catch (ExceptionInInitializerError eee) {
            if (adapterPeer != null) {
                lcMsg += adapterPeer.getInitErrorMsg();
            }
            throw new IOException(lcMsg + " " + eee.toString());
        }
	return adapterPeer;
    }
    

    /**
     * Final initialization of NCF Peer
     *
     */
    private void postInitNCFPeers(NCFBeepAdapterPeer adapterPeer) throws IOException {
        try {
            adapterPeer.postInit();
        } catch (Exception e) {
            // Unable to finalize the init process, notify user about the failure
            throw new IOException("Failed to initialize P2P device integration library." + " " + e.toString());
        }
    }

    /**
     * Detects which P2P peer processes are running, waiting for a while if only some of them are found.
     *
     * @return bitmask of the running P2P peers
     */
    private int getP2PPeerRunningStatus() {
        // assign default value
        int status = CONST_P2P_PEER_STATUS__ALL_PEERS_RUNNING_OK;

        // wait for a while to verify that the other peers are not starting up slowly

        boolean finished = false;
        long startTime = System.currentTimeMillis();
        
        int waitcount = 0;

        while (!finished) {
            // check peer status
            status = CONST_P2P_PEER_STATUS__NO_PEERS_RUNNING;
            if (mbrRendezvousPeerManager.isPeerRunning()) {
                status |= CONST_P2P_PEER_STATUS__RENDEZVOUS_PROCESS_RUNNING_BITMASK;
            }
            if (mbrPhoneNumberRegManager.isPeerRunning()) {
                status |= CONST_P2P_PEER_STATUS__PHONENUMBERREGISTRY_RUNNING_BITMASK;
            }
            if (mbrBTDispatcherManager.isPeerRunning()) {
                status |= CONST_P2P_PEER_STATUS__BLUETOOTHDISPATCHER_RUNNING_BITMASK;
            }

            if (status == CONST_P2P_PEER_STATUS__NO_PEERS_RUNNING
                    || status == CONST_P2P_PEER_STATUS__ALL_PEERS_RUNNING_OK) {
                // all or none of the P2P peers were detected to be running, these conditions are also valid, set finished flag
                finished = true;
            } else {
                // Detection timeout expired, use the status as is
                if (System.currentTimeMillis() - startTime > CONST_P2P_PEER_STATUS__DETECTION_TIMEOUT_VALUE_MILLIS) {
                    finished = true;
                } else {
                    // wait some more time for the P2P environment to start
                    try {
                        waitcount++;
                        if (waitcount % 3 == 0) {
                            // At 3,6,9,... seconds write a WARNING that the 'waiting' is ongoing.
                            String msg = "Some but not all of the P2P processes were detected to be running. Waiting other P2P processes to start up.";
                            Monitor.getInstance().writeWarningLog("", 
                            		"-",
                            		"System",
                                    "Waiting P2P Processes to Start", 
                                    msg);
                        }
                        Thread.sleep(1000);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return status;
    }

    /**
     * Closes remaining P2P peer processes
     *
     * @param state state indicating which processes to close.
     */
    private void closeP2PPeers(int state) {
        if ((state & CONST_P2P_PEER_STATUS__RENDEZVOUS_PROCESS_RUNNING_BITMASK) != 0) {
            String msg = "Closing rendezvous peer process from the P2P library integration. Some of the P2P processes were not running correctly.";
            Monitor.getInstance().writeWarningLog("", 
            		"-",
            		"System",
                    "Closing P2P Rendezvous Connectivity Process", 
                    msg);
            mbrRendezvousPeerManager.closeP2PPeerProcesses();
        }
        if ((state & CONST_P2P_PEER_STATUS__PHONENUMBERREGISTRY_RUNNING_BITMASK) != 0) {
            String msg = "Closing phonenumber registry process from the P2P library integration. Some of the P2P processes were not running correctly.";
            Monitor.getInstance().writeWarningLog("", 
            		"-",
            		"System",
                    "Closing P2P MMS/SMS Connectivity Process", 
                    msg);
            mbrPhoneNumberRegManager.closeP2PPeerProcesses();
        }
        if ((state & CONST_P2P_PEER_STATUS__BLUETOOTHDISPATCHER_RUNNING_BITMASK) != 0) {
            String msg = "Closing phonenumber registry process from the P2P library integration. Some of the P2P processes were not running correctly.";
            Monitor.getInstance().writeWarningLog("", 
             		"-",
             		"System",
                    "Closing P2P Bluetooth Connectivity Process", 
                    msg);
            mbrBTDispatcherManager.closeP2PPeerProcesses();
        }
    }

    /**
     * Ends the Bluetooth dispatcher process started at initialization.
     */
    public void shutdown() {
        if (process != null) {
            process.destroy();
        }
    }

    public void productGoingDown(Product productToDown) {
    }

}
