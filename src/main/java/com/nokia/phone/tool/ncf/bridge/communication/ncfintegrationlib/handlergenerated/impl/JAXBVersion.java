package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated.impl;

/**
 * A constant container of version of JAXB
 *
 */
public class JAXBVersion {


    /**
     * A constant containing the version of JAXB
     */
    public final static String version = "1.0.1";

}
