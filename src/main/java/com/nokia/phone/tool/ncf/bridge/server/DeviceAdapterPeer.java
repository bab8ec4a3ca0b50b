package com.nokia.phone.tool.ncf.bridge.server;

import com.nokia.phone.tool.ncf.base.util.NCFCoreResources;
import com.nokia.phone.tool.ncf.bridge.IBridgeConstants;
import com.nokia.phone.tool.ncf.core.environment.IConnectivityLibrary;
import com.nokia.phone.tool.ncf.core.product.data.Product;
import com.nokia.phone.tool.ncf.core.product.instance.IProductManagement;

import java.io.File;
import java.util.Vector;

/**
 * Device adapter for the bridge.
 * Keeps track of the device communication servers of the running products
 * and of the bridge clients connected to them. It registers clients to
 * the matching server and routes messages between clients and servers.
 */
public class DeviceAdapterPeer implements IConnectivityLibrary {
    private static DeviceAdapterPeer INSTANCE = new DeviceAdapterPeer();
    Vector vectRegisteredServers;
    Vector vectLocks;
    private Object registrationMutex = new Object();
    private Object sendMutex = new Object();
    private String serverVersion = "1.2";

    private DeviceAdapterPeer() {
        new WrapperSocketService(0);
        new WrapperSocketService(1);
        vectRegisteredServers = new Vector();
        vectLocks = new Vector();
    }

    /**
     * Returns the singleton instance.
     *
     * @return DeviceAdapterPeer instance
     */
    public static DeviceAdapterPeer getInstance() {
        return INSTANCE;
    }

    /**
     * Provides the singleton as the connectivity library instance.
     *
     * @return the singleton instance
	 */
    public static IConnectivityLibrary getConnectivityInstance() {
        return INSTANCE;
    }

    public void registerServer(IDeviceCommunicationServer server) {
        synchronized (registrationMutex) {
            DeviceCapsule capsule;
            String aliasId = server.getAliasId();
            String instanceId = getInstanceIdByAliasId(aliasId);
            System.out.println("[Communication ready for the NCFBridge] "
                    + "Instanceid = " + instanceId + ", "
                    + "aliasId = " + server.getAliasId() + ", "
                    + "type = " + server.getContentType());

            capsule = getCapsule(instanceId, true);
            if (capsule != null) {
                capsule.setServer(server);
            }

            if (capsule != null && !capsule.isRegistered()) {
                for (int i=0; i<vectLocks.size(); i++) {
                    Mutex mutex = (Mutex)vectLocks.elementAt(i);
                    int paramType = mutex.getReqParamType();
                    String serverParam = getServerRegParam(capsule, mutex.getReqParamType());
                    String clientParam = (String)mutex.getTypeObject();
                    String mutexInstaceId = mutex.getId();
                    if ((mutexInstaceId == null || mutexInstaceId.length() == 0) && mutex.getType().equals("REGISTRATION") && compareParams(serverParam, clientParam, paramType)) {
    					synchronized (mutex) {
    	                    try { vectLocks.removeElement(mutex);
    	                    } catch (Exception e2) {
    	                    }
    						try {
    							capsule.setRegistered(true);
    							mutex.setId(instanceId);
    							mutex.notify();
    						} catch (Exception e) {
    							e.printStackTrace();
    						}
    					}
    	                return;
                    }
                }
            }
        } // synchronized
    }


    public synchronized void sendMessageToDevice(String instanceId, String contentType, byte[] content) {
        DeviceCapsule capsule;
        int corrId = -1;
        int cmd = -1;

        capsule = getCapsule(instanceId, false);
        if (capsule == null || capsule.getSocketService() == null) {
            return;
        }

        if (contentType.equals("SMS")) {
            corrId = capsule.TYPE_SMS;
            cmd = IBridgeConstants.TYPE_SUB_8;
            capsule.msgId++;
        } else if (contentType.equals("MMS")) {
            corrId = capsule.TYPE_MMS;
            cmd = IBridgeConstants.TYPE_SUB_9;
            capsule.msgId++;
        } else if (contentType.equals("")) {
            corrId = capsule.TYPE_THIRD;
            cmd = IBridgeConstants.TYPE_SUB_10;
            capsule.msgId++;
        } else if (contentType.equals("")) {
            corrId = capsule.TYPE_FOURTH;
            cmd = IBridgeConstants.TYPE_SUB_15;
            capsule.msgId++;
        }

        IBridgeClient[] clients = capsule.getReceivers(corrId);
        for (int i=0; i<clients.length; i++) {
            capsule.getSocketService().writeResponse(clients[i], capsule.msgId, cmd, content);
        }
    }


    public void unregisterServer(IDeviceCommunicationServer server) {
        String instanceId = getInstanceIdByAliasId(server.getAliasId());

        // Capsule is removed. Notify all open mutexes of the corresponding capsule.
        if (instanceId != null && instanceId.length() > 0) {
            synchronized (registrationMutex) {
                removeCapsule(instanceId);
                removeMutexes(instanceId);
            }
        }
    }

    private synchronized Mutex getMutex(String id, String type, boolean newMutex, boolean addToList) {
        Mutex mutex;
        int size = vectLocks.size();
        if (!newMutex) {
            for (int j=0; j<size; j++) {
                mutex = (Mutex)vectLocks.elementAt(j);
                if (mutex.getId().equals(id) && mutex.getType().equals(type)) {
                    return mutex;
                }
            }
        }
        mutex = new Mutex(id, type);
        if (addToList) {
            vectLocks.add(mutex);
        }
        return mutex;
    }

    /**
     * Method to remove a device capsule that was intended for a client
     * from the vector that contains the device capsules
     *
     * @param instanceId the instance id of the capsule to remove.
     */
    protected void removeCapsule(String instanceId) {
        DeviceCapsule capsule;

        int size = vectRegisteredServers.size() - 1;
        for (int i=size; i>=0; i--) {
            capsule = (DeviceCapsule)vectRegisteredServers.elementAt(i);
            if (capsule.getInstanceId().equals(instanceId)) {
                capsule.setRegistered(false);
                capsule.clear();
                vectRegisteredServers.remove(i);
                capsule = null;
            }
        }
    }


    /**
     * Removes all locks for the instance id and wakes up their waiters.
     */
    protected void removeMutexes(String instanceId) {
        int size = vectLocks.size() - 1;
        for (int i = size; i >= 0; i--) {
            Mutex mutex = (Mutex) vectLocks.elementAt(i);
            if (instanceId.equals(mutex.getId())) {
                vectLocks.remove(i);

                synchronized (mutex) {
                    try {
                        mutex.notify();
                    } catch (Exception e2) {
                    }
                }
            }
        }
    }

    String clientRequestedProperty(String clientInstanceId, String property) {
        DeviceCapsule capsule = getCapsule(clientInstanceId);
        if (capsule != null) {
            if (property.equals("BLUETOOTH_NUMBER")) {
                IDeviceCommunicationServer deviceCommServer = capsule.getServer("");
                if (deviceCommServer != null) {
                    return deviceCommServer.getAliasId();
                } else {
                    return "";
                }
            } else if (property.equals("PHONE_NUMBER")) {
                IDeviceCommunicationServer deviceCommServer = capsule.getServer("SMS");
                if (deviceCommServer != null) {
                    return deviceCommServer.getAliasId();
                }

                deviceCommServer = capsule.getServer("MMS");
                if (deviceCommServer != null) {
                    return deviceCommServer.getAliasId();
                }

                return "";
            } else if (property.equals("SERVER_VERSION")) {
                return serverVersion;
            }
        }

        return null;
    }

    /**
     * Method to notify all components that contain a reference to clients
     * to remove the reference when a client closes a connection.
     *
     * @param client the client whose connection was closed.
     */
    void clientConnectionClosed(IBridgeClient client) {
        String instanceId = client.getInstanceId();
        DeviceCapsule deviceCapsule = getCapsule(instanceId, false);
        if (deviceCapsule != null) {
            deviceCapsule.connectionClosed(client);
        }
    }


    /**
     * Method to register a client to a NCF Program and set it to be the
     * receiver of messages sent by the device.
     *
     * @param socketService the socket service of the client to register.
     * @param requestedParam the parameter compared against the running servers.
     * @param requestType the type of the requested parameter.
     * @return the instance id the client was registered to
     */
    String clientRequestedRegistration(WrapperSocketService socketService,
                                       String requestedParam, int requestType) {
        String clientInstanceId = null;
        Mutex registerMutex = null;

        // Check if there is such instance registered already
        synchronized (registrationMutex) {
            for (int i=0; i<vectRegisteredServers.size(); i++) {
                Object obj = vectRegisteredServers.elementAt(i);
                if (obj instanceof DeviceCapsule) {
                    DeviceCapsule capsule = (DeviceCapsule)obj;
                    if (!capsule.isRegistered()) {
                        String serverParam = getServerRegParam(capsule, requestType);
                        if (compareParams(serverParam, requestedParam, requestType)) {
                            capsule.setSocketService(socketService);
                            capsule.setRegistered(true);
                            return capsule.getInstanceId();
                        }
                    }
                }
            }

            // Wait for connection to be ready.
            // If the server does not register in 5 seconds we assume communication is not ready.
            registerMutex = getMutex("", "REGISTRATION", true, true);
            registerMutex.setTypeObject(requestedParam);
            registerMutex.setReqParamType(requestType);
        }

        synchronized (registerMutex) {
            try {
                registerMutex.wait(5000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // A lock that no server took in time is not left listed.
        synchronized (registrationMutex) {
            vectLocks.removeElement(registerMutex);
        }
        synchronized (registerMutex) {

            // If empty then no matching server registered in time.
            clientInstanceId = registerMutex.getId();
            if (clientInstanceId != null && clientInstanceId.length() != 0) {

                // Get device capsule and assign socket service to it and set status to registered.
                DeviceCapsule deviceCapsule = getCapsule(clientInstanceId);
                if (deviceCapsule != null ) {
                    deviceCapsule.setSocketService(socketService);
                    deviceCapsule.setRegistered(true);
                } else {
                    System.out.println("Communication Server for the device found but cannot assign Capsule!");
                }
            } else {

				// Create error message
				String message = "Registration throught the bridge arrived but no matching integration was running...\n";
				if (vectRegisteredServers.size() == 0) {
					message += "Currently there is not any running integration running...";
				} else {
					message += "Client registration param: " + requestedParam + "\n";
					message += "Currently there is following running integrations available for the bridge =>";
					for (int k=0; k<vectRegisteredServers.size(); k++) {
						DeviceCapsule deviceCapsule = (DeviceCapsule)vectRegisteredServers.elementAt(k);
						String registered = deviceCapsule.isRegistered() ? "Registered" : "Unregistered";
						String serverParam = getServerRegParam(deviceCapsule, requestType);
						message += "\n" + "[" + registered + "]" + " Instance id: " + deviceCapsule.getInstanceId() + " COMPARABLE PARAMETERS:  Product param:" + serverParam;
					}				
				}
				System.out.println(message);
            }
        }

        // May be empty or null when no matching server registered.
        return clientInstanceId;
    }


	private String getServerRegParam(DeviceCapsule deviceCapsule, int requestType) {
		// Registration parameter is the product home (0) or the product id (1)
		if (requestType == IBridgeConstants.MODE_DEFAULT) {
			return deviceCapsule.getProductHome();
		}
    	
		if (requestType == IBridgeConstants.MODE_ALT) {
			String instanceId = deviceCapsule.getInstanceId();
			Product product = getProductByInstanceId(instanceId);
			if (product != null) {
				return product.getProductId();
			}
		}
		return null;        	
	}
	
	private boolean compareParams(String serverParam, String clientParam, int requestType) {
		// Product homes (0) are compared as absolute paths, product ids (1) as strings
		if (serverParam == null || clientParam == null) return false;
		
		if (requestType == IBridgeConstants.MODE_DEFAULT) {
			File clientFile = new File(clientParam);
			File serverFile = new File(serverParam);
			serverParam = serverFile.getAbsolutePath();
			if (serverParam.equalsIgnoreCase(clientFile.getAbsolutePath())) return true;
			else return false;
		}
		
		if (requestType == IBridgeConstants.MODE_ALT) {
			return serverParam.equals(clientParam);
		}
		return false;
	}

    /**
     * Method to notify the reception of an 'UnRegister Message'.
     * The status changes to unregistered and the capsules of the instance
     * are removed.
     *
     * @param instanceId String
     */
    public void clientRequestedUnRegistration(String instanceId) {
        // Remove all device capsules of the instanceId from the vector.
        int size = vectRegisteredServers.size() - 1;
        for (int i = size; i >= 0; i--) {
            Object obj = vectRegisteredServers.elementAt(i);
            if (obj instanceof DeviceCapsule) {
                DeviceCapsule capsule = (DeviceCapsule) obj;
                if (instanceId != null && instanceId.equals(capsule.getInstanceId())) {
                    capsule.setRegistered(false);
                    vectRegisteredServers.remove(i);
                }
            }
        }
    }


    /**
     * Method to notify the reception of an message indicating that
     * the client wants to start receiving messages the device sends..
     *
     * @param client the client that sent the request
     * @param contentType the message type to receive
     */
    void clientRequestReceiveMessage(IBridgeClient client,
                                     String contentType) {
        clientRequestMessage(client, contentType);
    }


    /**
     * Method to notify the reception of a message that a client wants to send to
     * a device.
     *
     * @param client -- the client sending the message
     * @param contentType -- message type
     * @param contentData -- message as a byte array
     */
    public void clientRequestSend(IBridgeClient client,
                                  String contentType, byte[] contentData) {
        String applicationId = client.getInstanceId();
        DeviceCapsule capsule = getCapsule(applicationId);
        if (capsule != null) {
            IDeviceCommunicationServer server = capsule.getServer(contentType);
            if (server != null) {
                server.messageFromDevice(contentData);
            }
        }
    }

    public void clientRequestShutdownDelay(String instanceId, int delay) {
        Product product = getProductByInstanceId(instanceId);
        if (product != null) {
            product.setShutdownDelay(delay);
        }
    }

    public void clientRequestStateChangeEvent(IBridgeClient client) {
        DeviceCapsule capsule = getCapsule(client.getInstanceId());
        if (capsule != null) {
            capsule.addStateListener(client);
        }
    }

    public void clientRequestRemoveStateListener(IBridgeClient client) {
        DeviceCapsule capsule = getCapsule(client.getInstanceId());
        if (capsule != null) {
            capsule.removeStateListener(client);
        }
    }

    public void productGoingDown(Product product) {
        DeviceCapsule capsule;
        String instanceId;

        try {
            instanceId = product.getInstanceId();
        } catch (Exception e) {
            return;
        }

        capsule = getCapsule(instanceId);
        if (capsule == null || capsule.getSocketService() == null) {
            return;
        }

        IBridgeClient clients[] = capsule.getStateListeners();
        for (int i=0; i<clients.length; i++) {
            capsule.getSocketService().writeResponse(clients[i], 0, IBridgeConstants.TYPE_START_LISTEN, "STATE_GOING_DOWN".getBytes());
        }
    }



    /**
     * Method to notify the reception of a message that the client wants to know the possible
     * ways the device can be controlled.
     *
     * @param applicationId -- instance id of the client.
     */
    public String[] clientRequestedAvailableTechnologies(String applicationId) {
        Vector vect = new Vector();

        DeviceCapsule capsule = getCapsule(applicationId);
        if (capsule != null) {
            if (capsule.getServer("SMS") != null) {
                vect.add("SMS");
            }
            if (capsule.getServer("MMS") != null) {
                vect.add("MMS");
            }
            if (capsule.getServer("") != null) {
                vect.add("");
            }
            if (capsule.getServer("") != null) {
                vect.add("");
            }
        }
        String[] codes = new String[vect.size()];
        vect.copyInto(codes);
        return codes;
    }

    private void clientRequestMessage(IBridgeClient client, String contentType) {
        int corrId;

        DeviceCapsule capsule = getCapsule(client.getInstanceId(), false);
        if (capsule == null) {
            return;
        }

        // Set client as a receiver
        if (contentType.equals("SMS")) {
            corrId = DeviceCapsule.TYPE_SMS;
        } else if (contentType.equals("MMS")) {
            corrId = DeviceCapsule.TYPE_MMS;
        } else if (contentType.equals("")) {
            corrId = DeviceCapsule.TYPE_THIRD;
        } else if (contentType.equals("")) {
            corrId = DeviceCapsule.TYPE_FOURTH;
        } else {
            System.out.println("DeviceAdaterPeer=> UNKNOWN MESSAGE TYPE: " + contentType + ". " +
                    "CANNOT DELIVER MESSAGE!" );
            return;
        }
        capsule.addMessageListener(corrId, client);
    }


    /**
     * Finds the device capsule of the given instance id.
     *
     * @param instanceId String
     * @return the capsule, or null if there is none
     */

    protected DeviceCapsule getCapsule(String instanceId) {
        DeviceCapsule capsule = null;
        for (int i = 0; i < vectRegisteredServers.size(); i++) {
            capsule = (DeviceCapsule) vectRegisteredServers.elementAt(i);
            if (capsule.getInstanceId().equals(instanceId)) {
                return capsule;
            }
        }

        return null;
    }

    protected DeviceCapsule getCapsule(String instanceId, boolean addIfNotExists) {
        int size = vectRegisteredServers.size();
        DeviceCapsule capsule = null;
        for (int i = 0; i < size; i++) {
            capsule = (DeviceCapsule) vectRegisteredServers.elementAt(i);
            if (capsule.getInstanceId().equals(instanceId)) {
                return (capsule);
            }
        }
        if (addIfNotExists) {
            capsule = new DeviceCapsule(instanceId);
            vectRegisteredServers.add(capsule);
            return (capsule);
        }
        return null;
    }

    // get the instanceid we need to connect to for this device
    // returns an empty string when no product is registered for the alias
    private String getInstanceIdByAliasId(String aliasId) {
        String instanceId = "";

        Product product = getProductByAliasId(aliasId);

        if (product != null) {
            instanceId = product.getInstanceId();
        }

        return instanceId;
    }


    Product getProductByAliasId(String aliasId) {
        Product product = null;
        IProductManagement pm = NCFCoreResources.getProductManagement();

        try {
            product = pm.getRegisteredProductByAliasId(aliasId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return product;
    }


    Product getProductByInstanceId(String instanceId) {
        Product product = null;
        IProductManagement pm = NCFCoreResources.getProductManagement();

        try {
            product = pm.getRegisteredProductByInstanceId(instanceId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return product;
    }

    private String bytesToString(byte[] buf) {
        String lpsStr = "";
        for (int i = 0; i < buf.length; i++) {
            lpsStr += "" + Integer.toHexString(buf[i]);
            lpsStr += " ";
        }
        return lpsStr;
    }


    public void shutdown() {
    }
}
