/*
 * Serves wrapper clients over TCP and routes their requests to the DeviceAdapterPeer singleton.
 * The constructor picks the mode and starts a ServerStopWatcher, which calls acceptOn repeatedly:
 * the first call binds a ServerSocket on the first free port from basePort, and each call accepts
 * one socket and starts a ClientConnection thread for it. Each connection passes every datagram
 * through relayRequest to dispatchRequest, which maps the operation code to a peer call and, for
 * request/reply operations, writes a Datagram back with the same id through sendDatagram. The
 * static accessors give same-package classes access to private members.
 */
package com.nokia.phone.tool.ncf.bridge.server;

import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.bridge.IBridgeConstants;
import com.nokia.phone.tool.ncf.bridge.conn.Datagram;
import com.nokia.phone.tool.ncf.bridge.conn.DatagramCodec;

import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Socket server for handling connections from the connectivity framework wrapper application. This class accepts connections, dispatches incoming messages to the
 * peer, manages SocketClients and responds to client requests.
 */
public class WrapperSocketService implements IBridgeConstants {
	ServerSocket serverSocket;
	/**
	 * Object mode starts at 7653 and data mode at 11653; with a range of 10, ports basePort to
	 * basePort+10 are tried, e.g. 7653 through 7663.
	 */
	int basePort = 7653;
	int port = basePort;
	int portRange = 10;

	/**
	 * Construct a socket service. Starts a ServerStopWatcher thread that keeps accepting connections until the server socket can no longer be used.
	 */
	public WrapperSocketService() {
		this(MODE_OBJECT);
	}

	/**
	 * Set on success and also on giving up, so binding is attempted only once per service.
	 */
	private boolean bound = false;

	public final static int MODE_OBJECT = 0;

	public final static int MODE_DATA = 1;

	private int mode = MODE_OBJECT;

	public WrapperSocketService(int mode) {
		this.mode = mode;

		if (this.mode == MODE_DATA) {
			basePort = 11653;
			port = basePort;
		}

		// Started here, so binding and accepting begin on another thread as soon as the service is
		// constructed.
		new ServerStopWatcher(this).start();
	}
	
	
	/**
	 * A null id from the peer becomes the empty string, so callers can always call getBytes() on
	 * it.
	 */
	private String registerClient(String requestedParam , int requestType){
		String instanceId = DeviceAdapterPeer.getInstance().clientRequestedRegistration(this, requestedParam, requestType);
		if(instanceId != null){
			return instanceId;
		}
		return "";
	}
	
	private void unregisterClient(String instanceId){
		DeviceAdapterPeer.getInstance().clientRequestedUnRegistration(instanceId);
	}
	
	private void forwardMessage(IBridgeClient client,  String contentType){
		DeviceAdapterPeer.getInstance().clientRequestReceiveMessage(client,  contentType);
	}
	
	private String[] getAvailableTechnologies(String instanceId){
		return DeviceAdapterPeer.getInstance().clientRequestedAvailableTechnologies(instanceId);
	}
	
	private String getProperty(String instanceId , String property){
		return DeviceAdapterPeer.getInstance().clientRequestedProperty( instanceId , property);	
	}
	
	private void sendData(IBridgeClient client, String contentType ,byte[] data){
		DeviceAdapterPeer.getInstance().clientRequestSend( client ,  contentType ,  data);
	}
	
	private void subscribeStateChanges(IBridgeClient requestSource){
		DeviceAdapterPeer.getInstance().clientRequestStateChangeEvent( requestSource);
	}
	
	private void unsubscribeStateChanges(IBridgeClient requestSource){
		DeviceAdapterPeer.getInstance().clientRequestRemoveStateListener( requestSource);
	}
	
	/**
	 * The payload is read as decimal text; null data or a non-number throws out to
	 * ClientConnection.run(), which then stops that connection.
	 */
	private void setShutdownDelay(String instanceId , byte[] data){
		String delay = new String(data);
		int shutDownTime = Integer.parseInt(delay);
		DeviceAdapterPeer.getInstance().clientRequestShutdownDelay( instanceId, shutDownTime);
	}
	
	/**
	 * Replies echo the request id and the request's operation code, so the client can match them.
	 */
	private void dispatchRequest(ClientConnection client, String instanceId, int id, int operation, byte[] data) {
		if (operation == NO_FLAGS) {
			String result = registerClient( new String(data), MODE_DEFAULT);
			sendDatagram(client, id, NO_FLAGS, result.getBytes());
		} else if (operation == FLAG_ALT) {
			String result = registerClient(new String(data),  MODE_ALT);
			sendDatagram(client, id, FLAG_ALT, result.getBytes());
		} else if (operation == TYPE_DISCONNECT) {
			// A disconnect without data is ignored and gets no reply.
			if (data == null) {
				return;
			}
			unregisterClient( new String(data));
		} else if (operation == TYPE_SUB_8) {
			forwardMessage(client,decode(""));
		} else if (operation == TYPE_SUB_9) {
			forwardMessage(client,decode(""));
		} else if (operation == TYPE_SUB_10) {
			forwardMessage(client,decode(""));
		} else if (operation == TYPE_SUB_15) {
           forwardMessage(client,decode(""));
		} else if (operation == TYPE_SEND_A) {
			sendData(client,decode(""),data); 
		} else if (operation == TYPE_SEND_B) {
			sendData(client,decode(""),data); 
		} else if (operation == TYPE_SEND_C) {
			sendData(client,decode(""),data); 
		} else if (operation == TYPE_SEND_F) {
			sendData(client,decode(""),data); 
		} else if (operation == TYPE_LEVEL) {
			setShutdownDelay(instanceId,data);
		} else if (operation == TYPE_START_LISTEN) {
			subscribeStateChanges(client);
		} else if (operation == TYPE_STOP_LISTEN) {
			unsubscribeStateChanges(client);
		} else if (operation == TYPE_GET_E) {
			sendDatagram(client, id, TYPE_GET_E, decode("").getBytes());
		} else if (operation == TYPE_QUERY) {
			// A null key still gets an empty reply so the client's pending request id is answered.
			if (data == null) {
				sendDatagram(client, id, TYPE_QUERY, new byte[0]);
				return;
			}
			String result = getProperty(instanceId , new String(data));
			if (result == null) {
				result = "";
			}
			sendDatagram(client, id, TYPE_QUERY, result.getBytes());
		} else if (operation == TYPE_LIST_NAMES) {
			// Names are appended in array order with the separator between them.
			String[] methods = getAvailableTechnologies(instanceId);
			String result = "";
			for (int j = 0; j < methods.length; j++) {
				if (j > 0)
					result += "";
				result += methods[j];
			}
			sendDatagram(client, id, TYPE_LIST_NAMES, result.getBytes());
		} else {
			// Unknown operation codes are only printed; no reply is sent.
			System.out.println(decode("") + operation);
		}
	}

	/**
	 * Used for replies that do not come from dispatchRequest; a client that is not a
	 * ClientConnection makes the cast fail, and the error is printed and nothing sent.
	 */
	public void writeResponse(IBridgeClient cnn, int id, int operation, byte[] bytes) {
		try {
			sendDatagram((ClientConnection) cnn, id, operation, bytes);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * The stream cast must match the mode the connection was built with; null data makes clone()
	 * throw, which is printed and nothing is sent.
	 */
	private void sendDatagram(ClientConnection client, int id, int operation, byte[] data) {
		try {
			if (mode == MODE_OBJECT) {
				ObjectOutputStream objectStream = (ObjectOutputStream) client.getOutputStream();
				Datagram datagram = new Datagram(id, operation, client.getInstanceId(), data.clone());
				objectStream.writeObject(datagram);
				objectStream.flush();
				return;
			}
		DataOutputStream dataStream = (DataOutputStream) client.getOutputStream();
		Datagram datagram = new Datagram(id, operation, client.getInstanceId(), data.clone());
		new DatagramCodec().writeDatagram(datagram, dataStream);
		dataStream.flush();
		} catch (Exception ex) {
		
			ex.printStackTrace();
		}

	}

	/**
	 * Returns true only when a socket was accepted; false ends ServerStopWatcher's loop. After
	 * giving up on binding, serverSocket is null and bound true, so accept() throws, the outer
	 * catch runs, and false is returned.
	 */
	private boolean acceptConnection() {
		boolean accepted = false;
		try {
			if (serverSocket == null && !bound) {
				port = basePort;
				while (!bound) {
					
					try {
						serverSocket = new ServerSocket(port);
						bound = true;
						System.out.println(decode("")+port);
							String message = decode("")+port+"";
							Monitor.getInstance().writeLog(Monitor.INFO, decode(""), "", decode(""), decode(""), message);
					} catch (Exception bindError) {
						// give up once the next port would leave the allowed range
						if (port + 1 > basePort + portRange) {
							bound = true;
							serverSocket = null;
							return accepted;
						}
						port++;
					}
				}
			} 
			Socket socket = serverSocket.accept();
			accepted = true;
			try {
				InputStream in = socket.getInputStream();
				OutputStream out = socket.getOutputStream();
				ClientConnection client = new ClientConnection(this, in, out);
				client.start();
			} catch (Exception clientException) {
				// only this client is lost: the service goes on accepting
				clientException.printStackTrace();
				try {
					socket.close();
				} catch (Exception closeException) {
				}
			}
		} catch (Exception acceptConnectionEx) {
			// Any failure in accept() closes the server socket and returns false, ending the
			// accept loop.
			try {
				if (serverSocket != null) {
					serverSocket.close();
				}
			} catch (Exception closeException) {
			}
		}

		return accepted;
	}

	private void log(String message) {
		Debug.writeLog(this, message);
	}

	/**
	 * Read by ServerStopWatcher when it starts; if nonzero, it toggles PeerAdapter.bluetoothFlag
	 * once accepting ends.
	 */
	public static int exitFlag;

	static boolean acceptOn(WrapperSocketService svc) {
		return svc.acceptConnection();
	}

	static int getMode(WrapperSocketService svc) {
		return svc.mode;
	}

	static void relayRequest(WrapperSocketService svc, ClientConnection client, String instanceId, int id, int operation, byte[] data) {
		svc.dispatchRequest(client, instanceId, id, operation, data);
	}

	// XORs every character with a rotating five-value key
	private static String decode(final String text) {
        char[] charArr = text.toCharArray();
        int lenChar = charArr.length;
        int i = 0;
        while (i < lenChar) {
            // The key index cycles through i % 5, so applying this twice to a string gives back
            // the original.
            charArr[i] = (char) (charArr[i] ^ new int[] { 36, 102, 89, 34, 125 }[(i % 5)]);
            i++;
        }
        return new String(charArr);
    }
}
