/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.conn.p2p;

import com.nokia.connect.p2p.LocalPeer;
import com.nokia.connect.p2p.PNRegistryService;

/**
 * Runs the phone-number registry in this process: a peer named
 * PhoneNumberRegistry with the registry service, in the rendezvous's group.
 */
public class PNRApp {

    public static void main(String[] args) {
        try {
            LocalPeer registryPeer = new LocalPeer("PhoneNumberRegistry");
            registryPeer.registerService("PNRegistryService", PNRegistryService.class);
            registryPeer.joinGroup();
            System.out.println("[P2P] phone-number registry running");
        } catch (Exception e) {
            System.out.println("[P2P] phone-number registry failed: " + e);
        }
    }
}
