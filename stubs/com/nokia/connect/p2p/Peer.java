/*
 * Stand-in for the P2P library, which is outside code that no registry
 * serves: a small in-process replacement written from its callers in
 * com.nokia.phone.tool.ncf.connectivity.p2p.
 */
package com.nokia.connect.p2p;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * A peer of the P2P network: a name and the services registered on it,
 * by name. Its profiles are the names of its services.
 */
public class Peer {

    final String name;
    final Hashtable services;

    Peer(String name, Hashtable services) {
        this.name = name;
        this.services = services;
    }

    /**
     * @return the service registered under the name, or null
     */
    public Object getService(String serviceName) {
        return services.get(serviceName);
    }

    public String[] getProfiles() {
        String[] profiles = new String[services.size()];
        int i = 0;
        for (Enumeration e = services.keys(); e.hasMoreElements();) {
            profiles[i++] = (String) e.nextElement();
        }
        return profiles;
    }

    /**
     * @return the first service of the type registered on this peer, or null
     */
    Object findService(Class type) {
        for (Enumeration e = services.elements(); e.hasMoreElements();) {
            Object service = e.nextElement();
            if (type.isInstance(service)) {
                return service;
            }
        }
        return null;
    }

    public String toString() {
        return name;
    }
}
