/*
 * Empty schema type interface that the P2PHandlerData element interface extends.
 */
package com.nokia.phone.tool.ncf.connectivity.p2p.communication.p2p.handlergenerated;

public abstract interface P2PHandlerDataType {
	
}
