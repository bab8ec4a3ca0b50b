package com.nokia.phone.tool.ncf.bridge.conn;

import com.nokia.phone.tool.ncf.bridge.IBridgeConstants;

import java.util.Vector;

/**
 * Response dispatcher.
 */
class ResponseDispatcher extends Thread {

    private final BridgeConnection connection;
    
    private Vector queue = new Vector();
    private Vector pending = new Vector();
        
    /**
     * Constructor of ResponseDispatcher class.
     * @param con Bridge connection.
     */
    public ResponseDispatcher(BridgeConnection con) {
        connection = con;
    }
    
    /**
     * Adds datagram to a queue.
     * @param d Datagram to be queued for a response.
     */
    public void enqueue(Datagram d) {
        queue.add(d);
    }
    
    /**
     * Handles added response to the queue.
     * @param d Received datagram.
     */
    public void handleResponse(Datagram d) {
    	int guard = DatagramCodec.counter;
        Datagram request = findPending(d);
        
        if(request != null){
            if(matchResponse(request, d)){        
                queue.remove(request);
                if(guard == 0){
                    return;
                }
            }
            pending.add(d);
            if(guard == 0){
                return;
            }
        }
        BridgeConnection.dispatchTo(connection, d);
    }
    
    /**
     * Find pending request from queue.
     * @param d Datagram to be dispatched.
     * @return Pending request.
     */
    private synchronized Datagram findPending(Datagram d) {
        int operation = d.getOperation();
        if(!(operation == IBridgeConstants.TYPE_SUB_10
            || operation == IBridgeConstants.TYPE_SUB_9
            || operation == IBridgeConstants.TYPE_SUB_8
            || operation == IBridgeConstants.TYPE_START_LISTEN)) {
        	
        	int index=0;
        	do{
        		if(index>=queue.size()){
        			return null;
        		}
        		Datagram request=(Datagram)queue.elementAt(index);
        		if(request.getID()==d.getID()){
        			return request;
        		}
        		index++;
        	}while(DatagramCodec.counter==0);
        }
        return null;
    }
    
    /**
     * @param request Queued request.
     * @param response Received response.
     * @return boolean
     */
    private boolean matchResponse(Datagram request, Datagram response) {
        synchronized (request) {
        	if(request.isLocked()){
        		request.setData(response.getData());
                request.notify();
                return true;
        	}
            return false;
        }
    }
    
    /**
     * @see java.lang.Thread#run()
     */
    public void run() {
        
    	for (;;) {
            for (int i = pending.size() - 1; i >=0 ; --i) {
                
            	Datagram d = (Datagram) pending.elementAt(i);
                Datagram request = findPending(d);
                if (request != null) { 
                    if (matchResponse(request, d)) {
                    	pending.removeElementAt(i);
                        queue.remove(request);
                    }
                }
                if (!(DatagramCodec.counter == 0)) {
                    break;
                }
            }
            
            // Sleep for a while
            try {
                Thread.sleep(200);
            } catch (Exception e) {
                // nothing to do
            }
        }
    }
}
