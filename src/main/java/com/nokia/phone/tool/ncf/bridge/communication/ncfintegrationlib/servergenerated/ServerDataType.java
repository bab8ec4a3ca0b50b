package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.servergenerated;

/**
 * Java content class for ServerDataType complex type.
 */
public interface ServerDataType {


}
