package com.nokia.phone.tool.ncf.bridge.server;

import com.nokia.phone.tool.ncf.base.monitor.Monitor;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;

/**
 * Thread that keeps accepting client connections for the WrapperSocketService and logs when accepting has stopped.
 */
class ServerStopWatcher extends Thread {
	private final WrapperSocketService service;

	ServerStopWatcher(WrapperSocketService svc) {
		service = svc;
	}

	public void run() {
		int flag = WrapperSocketService.exitFlag;
		while (WrapperSocketService.acceptOn(service))	;
		String message = decode("")+service.port+"";
		Monitor.getInstance().writeLog(Monitor.INFO, decode(""), "", decode(""), decode(""), message);
		System.out.println(decode("")+service.port+decode(""));
		if (flag != 0) {
			PeerAdapter.bluetoothFlag = !PeerAdapter.bluetoothFlag;
		}
	}

	// XORs every character with a rotating five-value key
	private static String decode(final String text) {
        char[] charArr = text.toCharArray();
        int lenChar = charArr.length;
        int i = 0;
        while (i < lenChar) {
            charArr[i] = (char) (charArr[i] ^ new int[] { 21, 25, 126, 112, 6 }[(i % 5)]);
            i++;
        }
        return new String(charArr);
    }
}
