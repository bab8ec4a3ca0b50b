package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated;

/**
 * Java content class for ServerData element declaration.
 */
public interface ServerData
    extends javax.xml.bind.Element, com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated.ServerDataType
{


}
