/*
 * Connects a pipeline communication handler to a peer-to-peer adapter. start launches listener
 * registration on its own thread and caches the adapter peer singleton. send forwards outgoing
 * buffers to the device under this handler's alias and content type. The adapter calls
 * messageReceivedFromP2PDevice with incoming bytes, which go up through the inherited receive.
 * stop unregisters using the same instance id, alias and content type, and send throws until start
 * has set the adapter peer.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p;

import com.nokia.phone.tool.ncf.base.util.NCFEnvUtils;
import com.nokia.phone.tool.ncf.connectivity.p2p.IP2PCommunicationListener;
import com.nokia.phone.tool.ncf.connectivity.p2p.P2PEnvironment;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.NCFBeepAdapterPeer;
import com.nokia.phone.tool.ncf.pipeline.AbsComHandler;
import com.nokia.phone.tool.ncf.pipeline.CommunicationHandlerException;

import java.io.IOException;
import java.nio.ByteBuffer;

public class P2PCommunicationHandler extends AbsComHandler implements
		IP2PCommunicationListener {

	/**
	 * Set by start; while it is null, send throws instead of sending.
	 */
	NCFBeepAdapterPeer mbrAdapterPeer = null;


	public void start() throws CommunicationHandlerException {

			// Registration runs off the calling thread, so start returns before the listener is
			// registered and before any alias change is recorded.
			P2PInitializationThread p2pInitializationThread = new P2PInitializationThread(
					this);			
			Thread p2pInitializationThreadEhThread = new Thread(p2pInitializationThread);
			p2pInitializationThreadEhThread.start();
			
			mbrAdapterPeer = NCFBeepAdapterPeer.getInstance();

	}

	public void stop() throws CommunicationHandlerException {
		try {
			P2PEnvironment.getInstance()
					.getBeepAdapterPeer().unregisterP2PCommunicationListener(
							getInstanceId(), getAliasId(), getContentType(),
							this);
		} catch (IOException e) {
			// The IOException's text is carried in the pipeline's own exception type.
			throw new CommunicationHandlerException(
					"Failed to stop P2P Communication Handler. " + e.toString());
		}
	}

	protected void send(ByteBuffer dataSendRequest)
			throws CommunicationHandlerException {
		// The adapter takes a raw array, so the buffer is turned into bytes first.
		byte[] bytes = NCFEnvUtils.getAsByteArray(dataSendRequest);
		if (mbrAdapterPeer != null) {
			try {
				mbrAdapterPeer.sendMessageToP2PDevice(getAliasId(), getContentType(), bytes);
			} catch (Exception e) {
				throw new CommunicationHandlerException(e.toString());
			}
		} else {
			throw new CommunicationHandlerException(
					"P2P communication adapter is not initialized properly.");
		}
	}

	public void messageReceivedFromP2PDevice(byte[] inmessage) {
		try {
			ByteBuffer byteBuffer = ByteBuffer.allocate(inmessage.length);
			byteBuffer.put(inmessage);
			// Only non-empty messages reach the pipeline; a zero-length message is dropped.
			if(inmessage != null && inmessage.length > 0){
				super.receive(byteBuffer);
			}
		} catch (CommunicationHandlerException e) {
			// Failures are printed rather than passed back to the adapter's callback.
			e.printStackTrace();
		}
	}
}
