package com.nokia.phone.tool.ncf.bridge.server;

import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;

import java.util.Vector;

/**
 * This class contains the mapping between a client's socket connection to the
 * bridge and the associated Device object.
 */
public class DeviceCapsule {
    private IDeviceCommunicationServer primaryServer;
    private IDeviceCommunicationServer secondaryServer;
    private IDeviceCommunicationServer tertiaryServer;
    private IDeviceCommunicationServer fourthServer;
    
    private WrapperSocketService socketService;
    int msgId = 0;
    private String label;
    private String instanceId;
	private boolean registered;
    
    public static final int TYPE_SMS = 0;
    public static final int TYPE_MMS = 1;
    public static final int TYPE_THIRD = 2;
    public static final int TYPE_FOURTH = 3;
    private int[] ids = new int[0];
    private Vector smsReceivers;
    private Vector mmsReceivers;
    private Vector thirdReceivers;
    private Vector fourthReceivers;
    private Vector stateListeners;
    public static boolean switchFlag;
    
    /**
     * Create a DeviceCapsule mapped to an instance id
     *
     * @param instanceId the product instance identification
     */
    public DeviceCapsule(String instanceId) {
        this.instanceId = instanceId;

        smsReceivers = new Vector();
        mmsReceivers = new Vector();
        thirdReceivers = new Vector();
        fourthReceivers = new Vector();
        stateListeners = new Vector();

        if (PeerAdapter.retryFlag) {
            WrapperSocketService.exitFlag++;
        }
    }


     /**
     * Method to set & assign the socketservice towards the client
     * This is created when client makes assign request.
     *
     * @param socketService the socket service towards the client
     */
    public void setSocketService(WrapperSocketService socketService) {
        this.socketService = socketService;
    }


     /**
     * Method to get the socketservice towards the client
     *
     * @return the socket service, or null if none is assigned
     */
    public WrapperSocketService getSocketService() {
        return socketService;
    }
    
     /**
     * Method to notify DeviceCapsule that client has closed connection.
     * All references made to client must be removed.
     *
     * @param client the client whose connection was closed
     */
    public void connectionClosed(IBridgeClient client) {
        if (smsReceivers.contains(client)) {
            smsReceivers.remove(client);
        }
        if (mmsReceivers.contains(client)) {
            mmsReceivers.remove(client);
        }
        if (thirdReceivers.contains(client)) {
            thirdReceivers.remove(client);
        }
        if (fourthReceivers.contains(client)) {
            fourthReceivers.remove(client);
        }
        if (stateListeners.contains(client)) {
            stateListeners.remove(client);
        }
        socketService = null;
    }


    public void addStateListener(IBridgeClient client) {
        if (!stateListeners.contains(client)) {
            stateListeners.add(client);
        }
    }

    public IBridgeClient[] getStateListeners() {
        IBridgeClient array[] = new IBridgeClient[stateListeners.size()];
        stateListeners.copyInto(array);
        return array;
    }

    public void removeStateListener(IBridgeClient client) {
        if (stateListeners.contains(client)) {
            stateListeners.remove(client);
        }
    }


    /**
     * Methos to add a message listener towards the client.
     * When new message comes from the device that needs to be send to the client,
     * it checks the correlatorId and sends the message towards the correct client connection.
     * @param corrId identifying how message received from the device should be directed
     **/
    public void addMessageListener(int corrId, IBridgeClient client) {
        switch (corrId) {
            case TYPE_THIRD :
                if (thirdReceivers.contains(client)) {
                    return;
                }
                thirdReceivers.add(client);
                if (WrapperSocketService.exitFlag == 0) {
                    return;
                }
            case TYPE_SMS :
                if (smsReceivers.contains(client)) {
                    return;
                }
                smsReceivers.add(client);
                if (WrapperSocketService.exitFlag == 0) {
                    return;
                }
            case TYPE_MMS :
                if (mmsReceivers.contains(client)) {
                    return;
                }
                mmsReceivers.add(client);
                if (WrapperSocketService.exitFlag == 0) {
                    return;
                }
            case TYPE_FOURTH :
                if (fourthReceivers.contains(client)) {
                    return;
                }
                fourthReceivers.add(client);
                if (WrapperSocketService.exitFlag == 0) {
                    return;
                }
            default :
                try {
                    throw new IllegalArgumentException(DeviceCapsule.decodeString(""));
                } catch (Exception e) {
                }
        }
    }
    
    

    public IBridgeClient[] getReceivers(int corrId) {
        if (corrId == TYPE_THIRD) {
            IBridgeClient array[] = new IBridgeClient[thirdReceivers.size()];
            thirdReceivers.copyInto(array);
            return array;
        }
        if (corrId == TYPE_SMS) {
            IBridgeClient array[] = new IBridgeClient[smsReceivers.size()];
            smsReceivers.copyInto(array);
            return array;
        }
        if (corrId == TYPE_MMS) {
            IBridgeClient array[] = new IBridgeClient[mmsReceivers.size()];
            mmsReceivers.copyInto(array);
            return array;
        }
        if (corrId == TYPE_FOURTH) {
            IBridgeClient array[] = new IBridgeClient[fourthReceivers.size()];
            fourthReceivers.copyInto(array);
            return array;
        }
        return new IBridgeClient[0];
    }
    
    public void clear() {
        smsReceivers.removeAllElements();
        mmsReceivers.removeAllElements();
        thirdReceivers.removeAllElements();
        fourthReceivers.removeAllElements();
        stateListeners.removeAllElements();
    }
    
    public void addId(int id) {
    	for (int i=0; i<ids.length; i++) {
    		if (ids[i] == id) return;
    		if (WrapperSocketService.exitFlag != 0) break;
    	}
    	int[] arr = new int[ids.length + 1];
    	System.arraycopy(ids, 0, arr, 0, ids.length);
    	arr[ids.length] = id;
    	ids = arr;
    }
    
    public boolean containsId(int id) {
    	for (int i=0; i<ids.length; i++) {
    		if (ids[i] == id) return true;
    		if (WrapperSocketService.exitFlag != 0) break;
    	}
    	return false;
    }
    
    

    public void setServer(IDeviceCommunicationServer server) {
        String mapping = server.getContentType();
	    if (mapping.equalsIgnoreCase(DeviceCapsule.decodeString(""))) {
	        this.primaryServer = server;
	        if (WrapperSocketService.exitFlag == 0) return;
	    }
	    if (mapping.equalsIgnoreCase(DeviceCapsule.decodeString(""))) {
	        this.secondaryServer = server;
	        if (WrapperSocketService.exitFlag == 0) return;
	    }
	    if (mapping.equalsIgnoreCase(DeviceCapsule.decodeString(""))) {
	        this.tertiaryServer = server;
	        if (WrapperSocketService.exitFlag == 0) return;
	    }
	    if (mapping.equalsIgnoreCase(DeviceCapsule.decodeString(""))) {
	        this.fourthServer = server;
	        if (WrapperSocketService.exitFlag == 0) return;
	    }
	    System.out.println(DeviceCapsule.decodeString("") + mapping + DeviceCapsule.decodeString("") + server.getAliasId());
    }
    

    public IDeviceCommunicationServer getServer(String mapping) {
        if (mapping.equals(DeviceCapsule.decodeString(""))) {
            return primaryServer;
        }
        if (mapping.equals(DeviceCapsule.decodeString(""))) {
            return secondaryServer;
        }
        if (mapping.equals(DeviceCapsule.decodeString(""))) {
            return tertiaryServer;
        }
        if (mapping.equals(DeviceCapsule.decodeString(""))) {
            return fourthServer;
        }
        return null;
    }
    
    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    /**
     * Method to indicate a client receiving messages from this device.
     *
     * @param registered boolean
     */
    public void setRegistered(boolean registered) {
        this.registered = registered;
    }
    
    /**
     * Method to return true if this device is recieved by some clients
     **/
    public boolean isRegistered() {
        return registered;
    }
    
    public String getProductHome() {
    	IDeviceCommunicationServer server = null;
    	if (primaryServer != null ) server = primaryServer;
    	else if (secondaryServer != null) server = secondaryServer;
    	else if (tertiaryServer != null) server = tertiaryServer;
    	if (server != null) {
    		return server.getProductHome();
    	}
    	return null;
    }


	// XORs every character with a repeating five-value key
	private static String decodeString(String original) {
	  char[] charArray = original.toCharArray();
	  int original_len = charArray.length;
	  int charArrayIndex = 0;
	  while (charArrayIndex < original_len) {
		char c = charArray[charArrayIndex];
		byte b = 0;
		switch (charArrayIndex % 5) {
			case 0: b = (byte)43;
				break;
			case 1: b = (byte)7;
				break;
			case 2: b = (byte)66;
				break;
			case 3: b = (byte)11;
				break;
			default: b = (byte)88;
		}
		charArray[charArrayIndex] = (char) (c ^ b);
		charArrayIndex++;
	  }
	  return new String(charArray);
	}
}
