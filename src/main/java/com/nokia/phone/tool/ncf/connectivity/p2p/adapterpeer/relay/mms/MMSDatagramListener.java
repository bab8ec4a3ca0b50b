/*
 * Receives MMS datagrams from the relay service and passes each one to the owning MMSPeerAdapter.
 * Each call logs the sender and recipient, then hands the payload to adapter.deliverMessage once
 * per listed recipient. When MMSPeerAdapter.toggleCount is nonzero at entry, only the first
 * recipient is handled and PeerAdapter.bluetoothFlag is flipped.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.mms;

import com.nokia.connect.p2p.MMSRelayService.MMSRelayEventListener;
import com.nokia.phone.tool.ncf.connectivity.p2p.adapterpeer.relay.PeerAdapter;

class MMSDatagramListener implements MMSRelayEventListener {
//>>>>>>>>>>>>>>>>>>>>>>>>>>> fields

    private final MMSPeerAdapter adapter;

    //<<<<<<<<<<<<<<<<<<<<<<<<<<< fields
//>>>>>>>>>>>>>>>>>>>>>>>>>>> constructor

    MMSDatagramListener(MMSPeerAdapter adapter) {
        this.adapter = adapter;
    }

//<<<<<<<<<<<<<<<<<<<<<<<<<<< constructor

//>>>>>>>>>>>>>>>>>>>>>>>>>>> overrides

    /**
     * MMSRelayEventListener.receivedMMSDatagram()
     */
    public void receivedMMSDatagram(String from,
                                    String[] allRecipients,
                                    String thisRecipient, byte[] payload) {
        // Read once, so the check in the loop uses the value from when the callback began.
        int start = MMSPeerAdapter.toggleCount;
        MMSPeerAdapter.logMessage(deCode("") + from +
                deCode("") + thisRecipient);
        for (int i = 0; i < allRecipients.length; i++) {
            MMSPeerAdapter.logMessage(deCode("") +
                    allRecipients[i]);
            // thisRecipient is the listener lookup key, and the list entry is used only in error
            // logs; each call can block up to 30 seconds waiting for a registered listener.
            adapter.deliverMessage(thisRecipient, allRecipients[i], payload);
            if (start != 0) {
                PeerAdapter.bluetoothFlag = !PeerAdapter.bluetoothFlag;
                break;
            }
        }
    }
//<<<<<<<<<<<<<<<<<<<<<<<<<<< overrides

    /**
     * Decodes an obfuscated string literal.
     */
    private static String deCode(String s) {
        char[] chars = s.toCharArray();
        int i = 0;
        // XORs each char with a key picked by index mod 5, so index 7 uses key 15; applying it
        // twice restores the input.
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 18;
                    break;
                case 1:
                    key = 106;
                    break;
                case 2:
                    key = 15;
                    break;
                case 3:
                    key = 30;
                    break;
                default:
                    key = 36;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        return new String(chars);
    }
}
