/*
 * Holds one version string that the implementation classes point to through their static version
 * fields.
 */
package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.impl;

public class JAXBVersion {
    
    public static final String version = "1.0.1";
    
}
