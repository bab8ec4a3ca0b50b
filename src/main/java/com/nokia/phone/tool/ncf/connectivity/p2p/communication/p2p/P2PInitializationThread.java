/*
 * Runnable started by the handler's start that registers the handler with the P2P adapter. When
 * the adapter returns an alias id different from the handler's, it records the change in product
 * management for the product registered under that alias. Any failure is printed and the thread
 * ends.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p;

import com.nokia.phone.tool.ncf.base.util.Debug;
import com.nokia.phone.tool.ncf.connectivity.p2p.IP2PCommunication;
import com.nokia.phone.tool.ncf.connectivity.p2p.P2PEnvironment;
import com.nokia.phone.tool.ncf.core.environment.EnvManagement;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;

public class P2PInitializationThread implements java.lang.Runnable {

	P2PCommunicationHandler mbrP2PC = null;

	public P2PInitializationThread(P2PCommunicationHandler handler) {
		mbrP2PC = handler;
	}

	public static boolean initialized = false;

	public void run() {

		try {
			// Change Alias
			EnvManagement environment = EnvManagement.getInstance();
			IProductManagement productManagement = environment
					.getProductManagement();
			// Locking the environment singleton makes the lookup and alias change a single step
			// for all code that locks the same object.
			synchronized (environment) {
				String oldAliasId = null;

				P2PEnvironment p2pEnv = P2PEnvironment.getInstance();

				IP2PCommunication p2pCom = p2pEnv.getBeepAdapterPeer();
				// Taken before registration so it can be compared with the alias the adapter
				// returns.
				oldAliasId = mbrP2PC.getAliasId();
				String newAliasId = p2pCom.registerP2PCommunicationListener(
						mbrP2PC.getInstanceId(), mbrP2PC.getAliasId(), mbrP2PC
								.getContentType(), mbrP2PC);

				Product prod = productManagement
						.getRegisteredProductByAliasId(mbrP2PC.getAliasId());

				// Only a differing alias triggers a change; for example, old "a" and returned "b"
				// give changeAliasId(instanceId, registryId, "a", "b").
				if (!oldAliasId.equals(newAliasId)) {
					productManagement
							.changeAliasId(prod.getInstanceId(), mbrP2PC
									.getAliasRegistryId(), oldAliasId,
									newAliasId);
				}

			}
		} catch (Exception exception) {
			// No retry is made, so the listener may stay unregistered.
			exception.printStackTrace();
		}

	}

	private void log(String value) {
		Debug.writeLog(this, value);
	}
}
