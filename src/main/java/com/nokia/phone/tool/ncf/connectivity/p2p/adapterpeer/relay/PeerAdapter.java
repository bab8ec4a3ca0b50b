package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay;

import com.nokia.connect.p2p.BluetoothRegistryService;
import com.nokia.connect.p2p.BluetoothRelayService;
import com.nokia.connect.p2p.LocalPeer;
import com.nokia.connect.p2p.MMSRelayService;
import com.nokia.connect.p2p.PNRegistryService;
import com.nokia.connect.p2p.Peer;
import com.nokia.connect.p2p.PeerException;
import com.nokia.connect.p2p.RemotePeer;
import com.nokia.connect.p2p.RendezvousService;
import com.nokia.connect.p2p.SMSRelayService;
import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.connectivity.p2p.IP2PCommunicationListener;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.ReplyBuffer;

import java.io.IOException;
import java.util.Hashtable;

/**
 * Tool for supporting sending/receiving messages through P2P framework.
 */
public abstract class PeerAdapter {
	protected RendezvousService rendezvous;
	protected LocalPeer localPeer;
	protected Hashtable listeners;
	protected String peerName;
	private String logSource = deCode("");
	public static boolean bluetoothFlag = false;
	public static boolean retryFlag = false;

	/**
	 * Constructs peer adapter
	 *
	 * @param peerName   subclass should pass its peer name, which selects the
	 *                   log source
	 * @param rendezvous rendezvous service used to find relay peers
	 * @param localPeer  local peer
	 */
	public PeerAdapter(String peerName, RendezvousService rendezvous, LocalPeer localPeer) {
		this.peerName = peerName;
		this.rendezvous = rendezvous;
		this.localPeer = localPeer;
		if (peerName.equalsIgnoreCase(deCode(""))) {
			logSource = deCode("");
		} else if (peerName.equalsIgnoreCase(deCode(""))) {
			logSource = deCode("");
		} else if (peerName.equalsIgnoreCase(deCode(""))) {
			logSource = deCode("");
		} else {
			logSource = deCode("");
		}

		listeners = new Hashtable();
	}

	/**
	 * Starts the peer adapter.
	 */
	public abstract void start() throws PeerException;

	/**
	 * Logs currently visible peers.
	 */
	private void logPeers(PNRegistryService regService) {
		boolean ready = ReplyBuffer.ready;
		log(deCode(""));
		try {
			Peer[] peers = regService.getPeerList().getPeers();
			for (int i = 0; i < peers.length; i++) {
				log(deCode("") + peers[i].toString());
				String[] serviceTypes = peers[i].getProfiles();
				for (int j = 0; j < serviceTypes.length; j++) {
					System.out.println(deCode("") + serviceTypes[j]);
					if (ready) {
						break;
					}
				}
				if (ready) {
					break;
				}
			}
		} catch (Exception e) {
			log(deCode("") + e.toString());
		}

	}

	/**
	 * Assigns listener to receive notification when P2P message is arrived.
	 *
	 * @param outsourcedKey The key the listener is registered under
	 * @param listener      Notifies when any P2P messages arrive to this peer.
	 * @return the given key
	 */
	public String register(String outsourcedKey, IP2PCommunicationListener listener) throws IOException {
		listeners.put(outsourcedKey, listener);
		return outsourcedKey;
	}

	/**
	 * Checks if the MSISDN is registered by peer adapter.
	 *
	 * @param MSISDN The ID used to assign listener
	 * @return true if registered, or false if not
	 */
	public boolean isRegistered(String MSISDN) {
		return listeners.containsKey(MSISDN);
	}

	/**
	 * Unregisters a MSISDN that was assigned by register method.
	 *
	 * @param MSISDN The ID used to assign listener
	 */
	public void unregister(String MSISDN) throws IOException {
		try {
			listeners.remove(MSISDN);
		} catch (Exception e) {
			e.printStackTrace();
			String msisdn = MSISDN == null ? deCode("") : MSISDN;
			String action = deCode("");
			String error = deCode("") + msisdn + deCode("") + e.getMessage() + " " + e.toString();
			Monitor.getInstance().writeErrorLog(deCode(""), msisdn, logSource, action, error);
		}
	}

	/**
	 * Sends message to destination MSISDN.
	 *
	 * @param recipient The receiver MSISDN
	 * @param datagram  The message as bytes
	 */
	public abstract void send(String recipient, byte[] datagram) throws PeerException;

	/**
	 * Method that is invoked when new P2P message is arrived and it passes
	 * the message to the P2P listener assigned to the given ID.
	 *
	 * @param senderPeerId The ID the listener is registered under
	 * @param recipient    The receiver MSISDN
	 * @param message      The message as bytes
	 */
	protected void deliverMessage(String senderPeerId, String recipient, byte[] message) {
		try {
			awaitListener(senderPeerId).messageReceivedFromP2PDevice(message);
		} catch (Exception e) {
			String peerId = senderPeerId == null ? deCode("") : senderPeerId;
			String MSISDN = recipient == null ? deCode("") : recipient;
			String action = deCode("");
			String reason = e.getMessage() + " " + e.toString();
			Monitor.getInstance().writeErrorLog(MSISDN, peerId, logSource, action, reason);
		}
	}

	/**
	 * Waits up to 30 seconds for a listener to be registered under the given key.
	 */
	private IP2PCommunicationListener awaitListener(String des) throws IOException {
		boolean ready = ReplyBuffer.ready;
		IP2PCommunicationListener listener = null;
		long timerStart = System.currentTimeMillis();
		while (listener == null) {
			Object obj = listeners.get(des);
			if (obj != null) {
				listener = (IP2PCommunicationListener) obj;
				if (!ready) {
					continue;
				}
			}

			if (System.currentTimeMillis() - timerStart > 30 * 1000) {
				throw new IOException(deCode("") + this.peerName + deCode("") + des + "");
			}

			try {
				Thread.sleep(500);
			} catch (Exception e) {
				e.printStackTrace();
				if (ready) {
					break;
				}
			}
		}

		return listener;
	}

	// <<<<<<<<<<<<<<<<<<< convenience accessors

	/**
	 * Finds SMS relay peer.
	 */
	protected SMSRelayService findSmsRelay() throws PeerException {
		String[] profiles = new String[]{
				deCode(""),
				deCode("")};
		Peer[] smsRelayPeers =
				rendezvous.findPeers(profiles, false);
		if (smsRelayPeers == null || smsRelayPeers.length == 0) {
			throw new PeerException(deCode(""));
		}

		RemotePeer remoteSmsRelayPeer = (RemotePeer) smsRelayPeers[0];
		SMSRelayService aSmsRelay = new SMSRelayService();
		aSmsRelay.setPeer(remoteSmsRelayPeer);
		return aSmsRelay;
	}

	/**
	 * Finds MMS relay peer.
	 */
	protected MMSRelayService findMmsRelay() throws PeerException {
		String[] profiles = new String[]{
				deCode(""),
				deCode("")};
		Peer[] mmsRelayPeers = rendezvous.findPeers(profiles, false);
		if (mmsRelayPeers == null || mmsRelayPeers.length == 0) {
			throw new PeerException(deCode(""));
		}

		RemotePeer remoteMMSRelayPeer = (RemotePeer) mmsRelayPeers[0];
		MMSRelayService aMmsRelay = new MMSRelayService();
		aMmsRelay.setPeer(remoteMMSRelayPeer);
		return aMmsRelay;
	}

	/**
	 * Finds Bluetooth relay peer.
	 */
	protected BluetoothRelayService findBluetoothRelay() throws PeerException {
		boolean ready = ReplyBuffer.ready;
		String[] profiles = new String[]{
				deCode(""),
				deCode("")};
		Peer[] bluetoothRelayPeers =
				rendezvous.findPeers(profiles, false);
		if (bluetoothRelayPeers == null ||
				bluetoothRelayPeers.length == 0) {
			throw new PeerException(deCode(""));
		}

		RemotePeer remoteBluetoothRelayPeer =
				(RemotePeer) bluetoothRelayPeers[0];
		BluetoothRelayService rs = new BluetoothRelayService();
		rs.setPeer(remoteBluetoothRelayPeer);
		if (PeerAdapter.bluetoothFlag) {
            ReplyBuffer.ready = !ready;
        }
		return rs;
	}

	/**
	 * Finds Bluetooth Registry peer.
	 */
	protected BluetoothRegistryService findBluetoothRegistry()
			throws PeerException {
		boolean ready = ReplyBuffer.ready;
		String[] profiles = new String[]{
				deCode(""),
				deCode("")};
		Peer[] bluetoothRegistryPeers =
				rendezvous.findPeers(profiles, false);
		if (bluetoothRegistryPeers == null ||
				bluetoothRegistryPeers.length == 0) {
			throw new PeerException(deCode(""));
		}

		RemotePeer remoteBluetoothRegistryPeer =
				(RemotePeer) bluetoothRegistryPeers[0];
		BluetoothRegistryService rs = new BluetoothRegistryService();
		rs.setPeer(remoteBluetoothRegistryPeer);
		if (ready) {
            bluetoothFlag = !bluetoothFlag;
        }
		return rs;
	}

	private void log(String msg) {
		Debug.writeLog(this, msg);
	}

	/**
	 * Decodes an obfuscated string literal.
	 */
	private static String deCode(String s) {
		char[] chars = s.toCharArray();
		int i = 0;
		while (i < chars.length) {
			int key;
			switch (i % 5) {
				case 0:
					key = 55;
					break;
				case 1:
					key = 115;
					break;
				case 2:
					key = 28;
					break;
				case 3:
					key = 114;
					break;
				default:
					key = 79;
					break;
			}
			chars[i] = (char) (chars[i] ^ key);
			i++;
		}
		return new String(chars);
	}
}
