/*
 * Holds a constant version string that sibling classes reference through their static version
 * fields.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.impl;

public class JAXBVersion {

    public static final String version = "1.0.1";

}
