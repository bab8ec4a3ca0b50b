/*
 * Marks the server data as both an XML element and a P2PServerDataType.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated;

public interface P2PServerData
    extends javax.xml.bind.Element, com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.servergenerated.P2PServerDataType
{


}
