/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.conn.p2p;

import com.nokia.connect.p2p.RendezvousService;

/**
 * Runs the rendezvous in this process.
 */
public class RendezvousApp {

    public static void main(String[] args) {
        RendezvousService.getRendezvousService().start();
        System.out.println("[P2P] rendezvous running");
    }
}
