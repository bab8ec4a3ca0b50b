package com.nokia.phone.tool.ncf.bridge.communication.ncfintegrationlib.handlergenerated;

/**
 * Object model component.
 *
 */
public interface HandlerDataType {


}
