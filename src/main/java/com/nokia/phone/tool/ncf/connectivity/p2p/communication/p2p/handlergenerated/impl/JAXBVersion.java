package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated.impl;

public class JAXBVersion {

	/** Version number of the JAXB RI that produced this code. */
	public static final java.lang.String version = "1.0.1";

}
