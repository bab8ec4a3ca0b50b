/*
 * Runs one thread per accepted socket, reading datagrams from the wrapper application and handing
 * each to its WrapperSocketService, which dispatches it and writes any reply back through
 * getOutputStream(). The constructor wraps the raw streams to match the service mode: a filtered
 * ObjectInputStream with an ObjectOutputStream, or a DataInputStream with a DataOutputStream read
 * through DatagramCodec. run() loops until close(), a null datagram or any exception, and
 * remembers the alias id of the latest datagram. On exit it tells DeviceAdapterPeer the connection
 * closed if an id was seen, then closes both streams.
 */
package com.nokia.phone.tool.ncf.bridge.server;

import com.nokia.phone.tool.ncf.bridge.conn.Datagram;
import com.nokia.phone.tool.ncf.bridge.conn.DatagramCodec;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.OutputStream;
import java.net.SocketException;

/**
 * SocketClients receive commands from the connectivity framework wrapper application and forward the commands to the peer. There is one client instance for each
 * client connection.
 */
public class ClientConnection extends Thread implements IBridgeClient {
	private final WrapperSocketService service;

	private boolean stopped = false;

	private OutputStream outputStream;

	private InputStream inputStream;

	private String instanceId;

	private Datagram datagram;

	/**
	 * If wrapping fails, the error is printed and the raw input closed; inputStream may then stay
	 * null, which makes run() skip its loop. Creating the ObjectInputStream reads the stream
	 * header, so this blocks until the peer sends it.
	 */
	public ClientConnection(WrapperSocketService service, InputStream in, OutputStream out) {
		this.service = service;
		try {
			if (WrapperSocketService.getMode(service) == WrapperSocketService.MODE_OBJECT) {
				inputStream = createDatagramInputStream(in);
				outputStream = new ObjectOutputStream(out);
			} else {
				inputStream = new DataInputStream(in);
				outputStream = new DataOutputStream(out);
			}
		} catch (Exception inputException) {
			inputException.printStackTrace();
			try {
				in.close();
			} catch (IOException closeException) {
			}
		}
	}

	/**
	 * Any class outside the allow list is refused with InvalidClassException, an IOException, so
	 * run() stops the connection before that class is resolved.
	 */
	private static ObjectInputStream createDatagramInputStream(InputStream in) throws IOException {
		return new ObjectInputStream(in) {
			protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException {
				String name = desc.getName();
				if (!isDatagramClass(name)) {
					throw new InvalidClassException(name, "Unexpected class in datagram stream");
				}
				return super.resolveClass(desc);
			}
		};
	}

	/**
	 * The package prefix keeps the trailing dot: for
	 * "com.nokia.phone.tool.ncf.bridge.conn.Datagram" it is
	 * "com.nokia.phone.tool.ncf.bridge.conn.", so every class in that package passes but a package
	 * such as "...connx" does not.
	 */
	private static boolean isDatagramClass(String name) {
		String datagramName = Datagram.class.getName();
		String datagramPackage = datagramName.substring(0, datagramName.lastIndexOf('.') + 1);
		return name.startsWith(datagramPackage) || "[B".equals(name) || "java.lang.String".equals(name) || "java.lang.Number".equals(name)
				|| "java.lang.Integer".equals(name) || "java.lang.Long".equals(name) || "java.lang.Boolean".equals(name);
	}

	/**
	 * Exceptions are swallowed; if closing the input throws, the output is left open, and a null
	 * inputStream makes both closes skip.
	 */
	public void close() {
		stopped = true;
		try {
			inputStream.close();
			outputStream.close();
		} catch (Exception stopException) {
		}
	}

	public static int connectionCount;

	public void run() {
		stopped = false;

		while (!stopped && inputStream != null) {

			try {
				if (WrapperSocketService.getMode(service) == WrapperSocketService.MODE_OBJECT) {

					// The cast holds only because the constructor built an ObjectInputStream for
					// the same mode.
					datagram = (Datagram) ((ObjectInputStream) inputStream).readObject();

				} else {

					datagram = new DatagramCodec().readDatagram((DataInputStream) inputStream);

				}
				if (datagram != null) {
					// Overwritten by every datagram, so it holds the latest alias id, which
					// sendDatagram stamps on replies.
					instanceId = datagram.getAliasId();
					int operation = datagram.getOperation();
					int id = datagram.getID();
					byte[] data = datagram.getData();
					WrapperSocketService.relayRequest(service, this, instanceId, id, operation, data);
				} else {
					stopped = true;
				}
			} catch (SocketException ex) {
				stopped = true;
			} catch (EOFException eofEx) {
				stopped = true;
			} catch (IOException ioEx) {
				ioEx.printStackTrace();
				stopped = true;
			} catch (Exception ex) {
				ex.printStackTrace();
				stopped = true;
			}

		}
		// A connection that never received an id is not reported.
		if (instanceId != null && instanceId.length() > 0) {
			// notify DeviceAdapterPeer that this client connection has closed
			DeviceAdapterPeer.getInstance().clientConnectionClosed(this);
		}
		close();

	}

	public OutputStream getOutputStream() {
		return outputStream;
	}

	public InputStream getInputStream() {
		return inputStream;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

}
